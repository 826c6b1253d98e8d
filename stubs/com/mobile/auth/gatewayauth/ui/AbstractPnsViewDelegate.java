// Stand-in for Aliyun one-tap login's AbstractPnsViewDelegate (com.mobile.auth.gatewayauth.ui): binds a
// layout that the login page adds; the page calls onViewCreated with the inflated root.
package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
        onViewCreated(rootView);
    }

    public abstract void onViewCreated(View rootView);

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
