/*
 * Shows a full-screen, focusable popup with three nation meal lines and three town meal lines.
 * Each line is a days description and a cost description joined by " = ". The constructor inflates
 * the layout and caches the seven text views. setContent fills the six lines, and the confirm
 * button only records the click and closes the window. The texts stay as the layout defines them
 * until setContent is called.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.PriorEntity;
import com.quavalio.company.lib.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * Full-screen popup listing the nation and town prior meals (days = cost).
 */
public class PriorIntroPopupWindow extends PopupWindow {
    public TextView tvNationFirst;
    public TextView tvNationSecond;
    public TextView tvNationThird;
    public TextView tvTownForst;
    public TextView tvTownSecond;
    public TextView tvTownThird;
    public TextView tvSure;
    public Context mContext;
    public View mRootView;

    public PriorIntroPopupWindow(Context context) {
        this.mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.jobs_popup_prior_intro, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // PopupWindow needs a non-null background to act on outside touches and the back key on
        // older platform versions. The empty BitmapDrawable supplies one and draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        tvNationFirst = mRootView.findViewById(R.id.tv_prior_intro_nation_first);
        tvNationSecond = mRootView.findViewById(R.id.tv_prior_intro_nation_second);
        tvNationThird = mRootView.findViewById(R.id.tv_prior_intro_nation_third);
        tvTownForst = mRootView.findViewById(R.id.tv_prior_intro_town_first);
        tvTownSecond = mRootView.findViewById(R.id.tv_prior_intro_town_second);
        tvTownThird = mRootView.findViewById(R.id.tv_prior_intro_town_third);
        tvSure = mRootView.findViewById(R.id.tv_prior_intro_submit);

        // The click is reported to both analytics trackers before dismiss, so it is recorded even
        // though the window then closes.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                dismiss();
            }
        });
    }

    /**
     * Each list must hold at least three entries. Indexes 0 to 2 are read directly, so a shorter
     * list throws IndexOutOfBoundsException, and entries past the third are ignored. Example: an
     * entry with days description "7" and cost description "10" shows as "7 = 10".
     */
    public void setContent(List<PriorEntity.Meals> nationMeals, List<PriorEntity.Meals> townMeals) {
        tvNationFirst.setText(StringUtils.getNotNull(nationMeals.get(0).getDaysDesc()) + " = " + StringUtils.getNotNull(nationMeals.get(0).getCostDesc()));
        tvNationSecond.setText(StringUtils.getNotNull(nationMeals.get(1).getDaysDesc()) + " = " + StringUtils.getNotNull(nationMeals.get(1).getCostDesc()));
        tvNationThird.setText(StringUtils.getNotNull(nationMeals.get(2).getDaysDesc()) + " = " + StringUtils.getNotNull(nationMeals.get(2).getCostDesc()));

        // The town lines mirror the nation lines, and the field tvTownForst holds the first town
        // entry.
        tvTownForst.setText(StringUtils.getNotNull(townMeals.get(0).getDaysDesc()) + " = " + StringUtils.getNotNull(townMeals.get(0).getCostDesc()));
        tvTownSecond.setText(StringUtils.getNotNull(townMeals.get(1).getDaysDesc()) + " = " + StringUtils.getNotNull(townMeals.get(1).getCostDesc()));
        tvTownThird.setText(StringUtils.getNotNull(townMeals.get(2).getDaysDesc()) + " = " + StringUtils.getNotNull(townMeals.get(2).getCostDesc()));

    }
}
