/*
 * A vertical stack of three reminder bars built in code: push notifications, account follow and
 * position tracking. All of them stay hidden until showTipsView decides each one from a
 * TipsStateBean and the matching switch manager. Each close icon records the dismissal through its
 * manager's deniedMain and hides its bar. Tapping the push bar opens the system notification
 * settings for this app. initTracker registers exposure tracking on the three bars.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.lib.bean.TipsStateBean;
import com.quavalio.company.lib.utils.AppSwitchManager;
import com.quavalio.company.lib.utils.TrackTipsManager;
import com.quavalio.company.lib.utils.WechatSwitchManager;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;

/**
 * 首页/消息页顶部的提醒条：推送未开启、公众号未关注、职位跟踪提醒，按 TipsStateBean 决定显示哪几条。
 * 每条的关闭按钮交给对应的开关管理器记下"今日不再提醒"
 */
public class MultiTipsView extends LinearLayout {
    /**
     * These are the three bar containers, in the order they are stacked.
     */
    public LinearLayout pushTipsView;
    public LinearLayout wechatTipsView;
    public LinearLayout trackTipsView;
    // the push bar's text and the close buttons that buildTips makes (tagged for tracking)
    public View pushView;
    public View pushCloseView;
    public View wechatCloseView;

    public MultiTipsView(Context context) {
        this(context, null);
    }

    public MultiTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The close listener hides the bar right after deniedMain, without waiting for the next
        // showTipsView.
        pushTipsView = buildTips(context, "开启推送通知，及时获取求职者消息", new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSwitchManager.getInstance().deniedMain(getContext());
                pushTipsView.setVisibility(GONE);
            }
        });
        // Only the push bar has a body click; FLAG_ACTIVITY_NEW_TASK lets the settings screen
        // start from a context that need not be an activity.
        pushTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        wechatTipsView = buildTips(context, "关注公众号，求职者消息不错过", new OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatSwitchManager.getInstance().deniedMain(getContext());
                wechatTipsView.setVisibility(GONE);
            }
        });
        trackTipsView = buildTips(context, "开启职位跟踪，报名变化及时提醒", new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackTipsManager.Companion.getInstance().deniedMain(getContext());
                trackTipsView.setVisibility(GONE);
            }
        });
        // Child 0 is the text and child 1 the close icon, the order in which buildTips adds them.
        pushView = pushTipsView.getChildAt(0);
        pushCloseView = pushTipsView.getChildAt(1);
        wechatCloseView = wechatTipsView.getChildAt(1);
        addView(pushTipsView);
        addView(wechatTipsView);
        addView(trackTipsView);
    }

    /**
     * Builds one bar with 10dp padding: the text takes the remaining width through weight 1, and
     * the close icon sits at the end. The bar starts GONE, so nothing shows before showTipsView.
     */
    public LinearLayout buildTips(Context context, String text, OnClickListener onClose) {
        LinearLayout tips = new LinearLayout(context);
        tips.setOrientation(HORIZONTAL);
        tips.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        tips.setPadding(padding, padding, padding, padding);
        TextView tvText = new TextView(context);
        tvText.setText(text);
        tips.addView(tvText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView ivClose = new ImageView(context);
        ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ivClose.setOnClickListener(onClose);
        tips.addView(ivClose);
        tips.setVisibility(GONE);
        return tips;
    }

    /**
     * A bar shows when its switch is off and its manager still wants it on the main page.
     */
    public void showTipsView(TipsStateBean bean) {
        Context context = getContext();
        pushTipsView.setVisibility(!bean.isPushOn() && AppSwitchManager.getInstance().needMainShow(context) ? VISIBLE : GONE);
        wechatTipsView.setVisibility(!bean.isWechatOn() && WechatSwitchManager.getInstance().needMainShow(context) ? VISIBLE : GONE);
        // The track bar needs a non-null show info whose canShow is true, plus the manager's
        // needMainShow.
        boolean showTrack = bean.getTrackTipShowInfo() != null && bean.getTrackTipShowInfo().getCanShow()
                && TrackTipsManager.Companion.getInstance().needMainShow(context);
        // addShowCount runs only when the bar goes from hidden to visible, so repeated calls while
        // it stays up count it once.
        if (showTrack && trackTipsView.getVisibility() != VISIBLE) {
            TrackTipsManager.Companion.getInstance().addShowCount();
        }
        trackTipsView.setVisibility(showTrack ? VISIBLE : GONE);
    }

    /**
     * Exposure tracking of the three bars, told apart by typeName p / w / t.
     */
    public void initTracker() {
        // Tracking is set up here rather than in the constructor, so the bars are not tracked
        // until initTracker is called.
        TrackerCompact.INSTANCE.trackerTag(pushTipsView, EventEntityCompat.buildEvent("", "QTS108515890000", null, typeTrace("p")), false, false);
        TrackerCompact.INSTANCE.trackerTag(wechatTipsView, EventEntityCompat.buildEvent("5518", "QTS108515890000", null, typeTrace("w")), false, false);
        TrackerCompact.INSTANCE.trackerTag(trackTipsView, EventEntityCompat.buildEvent("6306", "QTS108515890000", null, typeTrace("t")), false, false);
    }

    /**
     * Each call returns a new BaseTrace holding one typeName field.
     */
    public BaseTrace typeTrace(String typeName) {
        BaseTrace baseTrace = new BaseTrace();
        baseTrace.appendDistinctFields("typeName", typeName);
        return baseTrace;
    }

    /**
     * These return the bar containers, not their text or close views.
     */
    public View getPushTipsView() {
        return pushTipsView;
    }

    public View getWechatTipsView() {
        return wechatTipsView;
    }

    public View getTrackTipsView() {
        return trackTipsView;
    }
}
