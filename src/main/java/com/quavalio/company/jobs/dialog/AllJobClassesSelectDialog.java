/*
 * A full-width bottom dialog, 600 dp tall, that holds a two-tab layout and a ViewPager for picking
 * job classes. The constructor first configures the window and then inflates the layout. It fills
 * the tabs with offline and online position labels and wires cancel to record the click with both
 * trackers and dismiss. No pager adapter or tab-to-page link is set here; the getters expose both
 * widgets for that.
 */
package com.quavalio.company.jobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.quavalio.company.jobs.entity.TabEntity;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.QtsCommonTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class AllJobClassesSelectDialog extends Dialog {
    public TextView tvCancel;
    public QtsCommonTabLayout tabLayout;
    public ViewPager viewPager;

    public AllJobClassesSelectDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        // initDialog must run before setContentView, because Android allows requestWindowFeature
        // only before content is added.
        initDialog();
        // The layout is inflated with a null parent, so the root's XML layout params are dropped;
        // the window params set in initDialog decide the size.
        View view = LayoutInflater.from(getContext()).inflate(com.quavalio.company.jobs.R.layout.jobs_vertical_item, null);
        setContentView(view);
        tvCancel = findViewById(com.quavalio.company.jobs.R.id.tvCancel);
        tabLayout = (QtsCommonTabLayout) findViewById(com.quavalio.company.jobs.R.id.tabLayout);
        viewPager = (ViewPager) findViewById(com.quavalio.company.jobs.R.id.vpJobClasses);
        initTabLayout(tabLayout);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });
    }


    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ScreenUtils.dp2px(getContext(), 600.0F);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
            }
            getWindow().setWindowAnimations(R.style.stype_bottom_dialog_animation);
        }
    }

    /**
     * Static and null-tolerant, it changes only the layout passed in: the offline tab goes at
     * index 0, the online tab at index 1, and index 0 is selected.
     */
    public static void initTabLayout(QtsCommonTabLayout mTabLayout) {
        if (mTabLayout == null) {
            return;
        }

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("线下职位"));
        mTabEntities.add(new TabEntity("线上职位"));

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setCurrentTab(0);
        mTabLayout.notifyDataSetChanged();
    }

    public QtsCommonTabLayout getTabLayout() {
        // The fields are public and can be reassigned, so a null field falls back to a fresh
        // lookup of the same view id.
        return tabLayout == null ? findViewById(com.quavalio.company.jobs.R.id.tabLayout) : tabLayout;
    }

    public ViewPager getViewPager() {
        return viewPager==null?findViewById(com.quavalio.company.jobs.R.id.vpJobClasses):viewPager;
    }
}
