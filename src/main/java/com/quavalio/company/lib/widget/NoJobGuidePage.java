/*
 * Builds a white, vertically stacked guide page in code: a title, a grey tip line and a green
 * publish button, all padded by 20dp. The constructor only creates and styles the three views.
 * bindData fills the fixed tip and button texts and wires the button, and setTitle sets the title.
 * Clicking the button posts a ToPublishJobsEvent through RxBus. Exposure is reported only after
 * initPublishBtnTrace has built publishEvent, so it must run before onVisibilityChanged can report
 * anything.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.event.ToPublishJobsEvent;
import com.quavalio.company.lib.utils.RxBus;
import com.obdatix.common.dataengine.TrackerCompact;
import com.quanovan.gartefen.entity.EventEntity;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;

/**
 * 还没有职位时的引导页：标题 + 提示 + "发布职位" 按钮，按钮发出 ToPublishJobsEvent 走发布流程
 */
public class NoJobGuidePage extends LinearLayout {
    public TextView tvTitle;
    public TextView tvTips;
    public TextView tvPublish;
    /**
     * Stays null until initPublishBtnTrace runs; onVisibilityChanged checks it.
     */
    public EventEntity publishEvent;

    public NoJobGuidePage(Context context) {
        this(context, null);
    }

    public NoJobGuidePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        // 20dp in pixels, e.g. 60 px at density 3.0. The page padding, the tip's vertical padding
        // and the button's horizontal padding all reuse it, and the button gets half of it
        // vertically.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(getResources().getColor(R.color.font_101d37));
        tvTips = new TextView(context);
        tvTips.setTextColor(getResources().getColor(R.color.font_838d99));
        tvTips.setPadding(0, padding, 0, padding);
        tvPublish = new TextView(context);
        tvPublish.setGravity(Gravity.CENTER);
        tvPublish.setTextColor(getResources().getColor(R.color.white));
        tvPublish.setBackgroundColor(getResources().getColor(R.color.greenStandard));
        tvPublish.setPadding(padding, padding / 2, padding, padding / 2);
        // The order of the addView calls fixes the top-to-bottom order: title, tips, button.
        addView(tvTitle);
        addView(tvTips);
        addView(tvPublish);
    }

    /**
     * The texts are set here and not in the constructor, so the page shows empty views until this
     * is called. Calling it again replaces the click listener rather than adding a second one.
     */
    public void bindData() {
        tvTips.setText("您还没有发布职位，发布职位后即可收到求职者报名");
        tvPublish.setText("发布职位");
        tvPublish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new ToPublishJobsEvent());
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void initPublishBtnTrace(String pageId, String pointId) {
        // Builds the event from pageId and pointId and hands it, with the button, to
        // TrackerCompact.
        publishEvent = EventEntityCompat.buildEvent(pageId, pointId);
        TrackerCompact.INSTANCE.trackerTag(tvPublish, publishEvent, false, false);
    }

    /**
     * Each time the page comes into view the publish button counts as shown again.
     */
    public void onVisibilityChanged(boolean visible) {
        // Nothing is reported while hidden, or before initPublishBtnTrace has run.
        if (visible && publishEvent != null) {
            TraceDataUtil.traceExposureEvent(publishEvent);
        }
    }
}
