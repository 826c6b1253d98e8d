/*
 * Load-more footer for resume lists: it gives the base class its layout and the ids of the views
 * shown while loading and once loading has ended.
 */
package com.quavalio.company.resume.widget;

import com.quavalio.company.resume.R;
import com.obdatix.common.commonadapter.base.BaseLoadMoreView;

public class ResumeLoadMoreView extends BaseLoadMoreView {



    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.resume_list_load_more_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
