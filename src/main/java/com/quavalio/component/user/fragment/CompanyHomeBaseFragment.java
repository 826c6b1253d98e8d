package com.quavalio.component.user.fragment;

import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.component.user.widget.ScrollableHelper;

/**
 * Description: 企业主页 activity 对应的  fragment 基类
 **/
public abstract class CompanyHomeBaseFragment extends BaseSimpleFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * 刷新list
     */
    public abstract void pullToRefresh();

    /**
     * 刷新完成
     */
    public abstract void refreshComplete();
}
