/*
 * Popup that shows a full-width, wrap-height tip with white text on a dark background. It sits
 * above the bottom of the screen by the given offset and closes on a tap, on an outside touch, or
 * when SHOW_TIME runs out.
 */
package com.quavalio.company.resume.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.utils.ScreenUtils;

/**
 * 候选人未联系提示：贴在底部导航上方，点一下消失，几秒后自动消失
 */
public class NotContactTipsPopupWindow extends PopupWindow {

    /**
     * In milliseconds, so the tip stays at most three seconds.
     */
    public static final long SHOW_TIME = 3000L;

    public final TextView mTips;

    public NotContactTipsPopupWindow(Activity activity) {
        super(activity);
        mTips = new TextView(activity);
        // 12 dp is converted to pixels for the current display before it is used as padding.
        int padding = ScreenUtils.dp2px(activity, 12);
        mTips.setPadding(padding, padding, padding, padding);
        mTips.setTextColor(Color.WHITE);
        mTips.setBackgroundColor(0xCC000000);
        mTips.setOnClickListener(v -> dismiss());
        setContentView(mTips);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touch enabled, a touch outside the window also dismisses it; the
        // transparent drawable keeps the tip's own background as the only one visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * @param type         1: 待录用的候选人，其他：新报名的候选人
     * @param bottomOffset 距屏幕底部的距离（px），即底部导航等的高度
     */
    public void show(View anchor, int type, int bottomOffset) {
        mTips.setText(type == 1 ? "您有待录用的候选人还未联系，及时联系可提升到岗率" : "您有新报名的候选人还未联系，及时联系可提升到岗率");
        // With Gravity.BOTTOM, the y offset is measured up from the bottom edge, so an offset of
        // 150 puts the tip 150 px above it.
        showAtLocation(anchor, Gravity.BOTTOM, 0, bottomOffset);
        // The timer is posted on the anchor; a dismiss after the tip is already closed does
        // nothing.
        anchor.postDelayed(this::dismiss, SHOW_TIME);
    }
}
