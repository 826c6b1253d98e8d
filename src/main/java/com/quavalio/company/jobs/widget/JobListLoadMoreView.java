/*
 * Supplies BaseLoadMoreView with the job list's load-more footer layout and the ids of the child
 * views shown while loading and once loading has ended.
 */
package com.quavalio.company.jobs.widget;

import com.quavalio.company.jobs.R;
import com.obdatix.common.commonadapter.base.BaseLoadMoreView;

public class JobListLoadMoreView extends BaseLoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.jobs_list_load_more_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
