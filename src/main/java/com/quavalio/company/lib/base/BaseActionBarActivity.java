/*
 * Activity base that turns the support action bar, when one exists, into an up-arrow bar whose
 * title comes from the subclass.
 */
package com.quavalio.company.lib.base;

import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.quavalio.company.lib.R;

/**
 * actionbar基类
 *
 *
 */
@Deprecated
public abstract class BaseActionBarActivity extends BaseActivity {
    public ActionBar mActionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
            // setActionBarTitleId is called during onCreate, so the subclass must return a valid
            // string resource id without relying on state it sets later.
            mActionBar.setTitle(setActionBarTitleId());
        }
    }

    public void setActionBarTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    @StringRes
    public abstract int setActionBarTitleId();
}
