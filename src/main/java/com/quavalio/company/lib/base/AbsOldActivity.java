/*
 * Activity base that hides the toolbar view after BaseActivity's onCreate has run.
 */
package com.quavalio.company.lib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.mvp.QBasePresenter;

/**
 * 隐藏默认toolbar的Activity基类
 *
 */
@Deprecated
public abstract class AbsOldActivity extends BaseActivity<QBasePresenter>  {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.toolbar by the time super.onCreate returns, since the
        // result is used without a null check.
        View toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }
}
