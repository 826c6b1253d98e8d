/*
 * BaseFragment with no layout, presenter or data, so it shows only the shared empty frame. A
 * layout id of 0 makes onCreateView skip inflating content, and a null presenter makes
 * getPresenter return null.
 */
package com.quavalio.company.lib.base;

import android.os.Bundle;
import android.view.View;

public class EmptyFragment extends BaseFragment {

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View rootView) {

    }
}
