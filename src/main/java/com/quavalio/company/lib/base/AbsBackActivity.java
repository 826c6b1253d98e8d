/*
 * Adds a toolbar with a back arrow on top of AbsActivity. setContentView inflates the layout, then
 * looks up the toolbar, divider and title views by ids that subclasses may change by overriding
 * the three get...Res methods. Any of these views may be missing, and the setters below then do
 * nothing. The toolbar becomes the support action bar with its own title cleared, so visible title
 * text appears only in toolbarTitle.
 */
package com.quavalio.company.lib.base;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 带回退按钮的基类  可设置一些回退属性
 *
 */
@Deprecated
public abstract class AbsBackActivity extends AbsActivity {
    /**
     * The navigation listener reads this at click time, so setting it to false blocks back
     * navigation even while an icon is still shown.
     */
    public boolean backEnable = true;
    public Toolbar toolbar;
    public View toolbarDivider;
    public AppCompatTextView toolbarTitle;

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The navigation icon shows the back arrow when enabled and is cleared otherwise. toolbar must
     * already be set by setContentView, or this throws.
     */
    public void setBackEnable(boolean enable) {
        backEnable = enable;
        if (enable) {
            toolbar.setNavigationIcon(R.drawable.basic_back_arrow_icon);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(getToolbarRes());
        toolbarDivider = findViewById(getToolbarDividerRes());
        toolbarTitle = findViewById(getToolbarTitleRes());
        if(toolbar != null){
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.basic_back_arrow_icon);
            toolbar.setTitle("");
            // A String argument resolves to the setTitle(String) overload below, so this clears
            // toolbarTitle rather than the window title.
            setTitle("");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both trackers record the tap before backEnable is checked, so taps are
                    // logged even when back navigation is blocked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (backEnable) {
                        onBackPressed();
                    }
                }
            });
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
    }

    @IdRes
    public int getToolbarDividerRes() {
        return R.id.toolbarDivider;
    }

    @IdRes
    public int getToolbarRes() {
        return R.id.toolbar;
    }

    @IdRes
    public int getToolbarTitleRes() {
        return R.id.toolbarTitle;
    }

    /**
     * Replaces the platform behaviour: the text goes only to toolbarTitle, and nothing happens
     * when the layout has none.
     */
    @Override
    public void setTitle(@StringRes int id) {
        if(toolbarTitle != null){
            toolbarTitle.setText(id);
        }
    }

    public void setTitle(String title) {
        if(toolbarTitle != null){
            toolbarTitle.setText(title);
        }
    }

    public void setToolbarBackgroundRes(@DrawableRes int resId) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(resId);
        }
    }

    public void setToolbarDividerVisible(boolean visible) {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolbarNavigationIcon(@DrawableRes int navigationIcon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(navigationIcon);
        }
    }
}
