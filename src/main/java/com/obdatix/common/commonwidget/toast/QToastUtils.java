/*
 * Static facade over the Toaster library for short or long toasts at the center, top or bottom,
 * with or without an icon glyph. init must run first: it stores the Application used to resolve
 * string ids, computes the pixel offsets used by every top or bottom toast, and installs
 * QBlackToastStyle as the global style. Every show helper funnels into showToast, which reuses the
 * global style, or showWithIcon, which builds a fresh QBlackToastWithIconStyle per call; both wrap
 * the style in a LocationStyle only for TOP and BOTTOM.
 */
package com.obdatix.common.commonwidget.toast;

import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.obdatix.common.commonwidget.toast.style.QBlackToastStyle;
import com.obdatix.common.commonwidget.toast.style.QBlackToastWithIconStyle;
import com.obdatix.common.util.ScreenUtil;
import com.obdatix.component.R;

import com.hjq.toast.style.LocationStyle;
import com.hjq.toast.Toaster;
import com.hjq.toast.ToastParams;
import com.hjq.toast.config.IToastStyle;

public class QToastUtils {
    /**
     * Null, and both offsets 0, until init runs; the int overloads need mContext, so init is a
     * precondition for them.
     */
    public static Application mContext;
    public static int verticalMargin;
    public static int topOffset;

    public static void init(Application application) {
        mContext = application;

        // Converted once here; e.g. if dp2px yields 260 and 60, bottom toasts sit 260 px from the
        // bottom edge and top toasts 320 px from the top.
        verticalMargin = ScreenUtil.dp2px(application, 130);
        topOffset = ScreenUtil.dp2px(application, 30);
        Toaster.init(application, new QBlackToastStyle());
    }

    /**
     * 短toast，框内无图标，中间位置
     */
    public static void showShortStr(String msg) {
        showToast(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public static void showShortStr(int msgId) {
        String msg = mContext.getResources().getString(msgId);
        // getString throws for an unknown id, so this check only drops ids that resolve to an
        // empty string.
        if (TextUtils.isEmpty(msg)) return;
        showToast(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    /**
     * 长toast，框内无图标，中间位置
     */
    public static void showLongStr(String msg) {
        showToast(msg, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    public static void showLongStr(int msgId) {
        String msg = mContext.getResources().getString(msgId);
        if (TextUtils.isEmpty(msg)) return;
        showToast(msg, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    /**
     * 短toast，框内无图标，底部位置
     */
    public static void showShortBottom(String msg) {
        showToast(msg, Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    public static void showShortTop(String msg) {
        showToast(msg, Gravity.TOP, Toast.LENGTH_SHORT);
    }

    /**
     * 长toast，框内无图标，底部位置
     */
    public static void showLongBottom(String msg) {
        showToast(msg, Gravity.BOTTOM, Toast.LENGTH_LONG);
    }

    public static void showLongTop(String msg) {
        showToast(msg, Gravity.TOP, Toast.LENGTH_LONG);
    }

    /**
     * 短toast，框内有图标，底部位置
     */
    public static void showBottomShortWithIcon(CharSequence text, @StringRes int icon) {
        showWithIcon(text, icon, Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    /**
     * 短toast，框内有图标，顶部位置
     */
    public static void showTopShortWithIcon(CharSequence text, @StringRes int icon) {
        showWithIcon(text, icon, Gravity.TOP, Toast.LENGTH_SHORT);
    }

    /**
     * 长toast，框内有图标，底部位置
     */
    public static void showBottomLongWithIcon(CharSequence text, @StringRes int icon) {
        showWithIcon(text, icon, Gravity.BOTTOM, Toast.LENGTH_LONG);
    }

    /**
     * 长toast，框内有图标，顶部位置
     */
    public static void showTopLongWithIcon(CharSequence text, @StringRes int icon) {
        showWithIcon(text, icon, Gravity.TOP, Toast.LENGTH_LONG);
    }

    /**
     * 短toast，框内有图标，居中显示
     */
    public static void showCenterShortWithIcon(CharSequence text, @StringRes int icon) {
        showWithIcon(text, icon, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    /**
     * 长toast，框内有图标，居中显示
     */
    public static void showCenterLongWithIcon(CharSequence text, @StringRes int icon) {
        showWithIcon(text, icon, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    /**
     * 短toast，成功
     */
    public static void showSuccess(CharSequence text) {
        showCenterShortWithIcon(text, R.string.component_if_success);
    }

    /**
     * 短toast，警告
     */
    public static void showWarning(CharSequence text) {
        showCenterShortWithIcon(text, R.string.component_if_warning);
    }

    /**
     * 短toast，信息
     */
    public static void showInfo(CharSequence text) {
        showCenterShortWithIcon(text, R.string.component_if_info);
    }

    /**
     * 短toast，失败
     */
    public static void showFailure(CharSequence text) {
        showCenterShortWithIcon(text, R.string.component_if_failure);
    }

    /**
     * 短toast，无网络
     */
    public static void showNoNet(CharSequence text) {
        showCenterShortWithIcon(text, R.string.component_if_no_net);
    }

    /**
     * 带图标的toast，底部和顶部位置时加上偏移
     */
    public static void showWithIcon(CharSequence text, @StringRes int icon, int gravity, int duration) {
        ToastParams toastMessage = new ToastParams();
        toastMessage.text = text;
        toastMessage.duration = duration;

        IToastStyle<View> style = new QBlackToastWithIconStyle(icon);

        // Any gravity other than TOP or BOTTOM gets no LocationStyle, so the gravity argument has
        // no effect and the bare icon style's own placement is used.
        if (Gravity.BOTTOM == gravity) {
            style =
                    new LocationStyle(style, gravity, 0, verticalMargin, 0.0F, 0.0F);
        } else if (Gravity.TOP == gravity) {
            // Top toasts add topOffset to the shared margin, placing them farther from their edge
            // than bottom toasts.
            style =
                    new LocationStyle(style, gravity, 0, verticalMargin + topOffset,
                            0.0F, 0.0F);
        }
        toastMessage.style = style;

        Toaster.show(toastMessage);
    }

    public static void showToast(CharSequence text, int gravity, int duration) {
        ToastParams toastMessage = new ToastParams();
        toastMessage.text = text;
        toastMessage.duration = duration;
        // Wraps whatever Toaster.getStyle() currently returns, normally the style installed by
        // init; for other gravities params.style is left as constructed.
        if (Gravity.BOTTOM == gravity) {
            toastMessage.style =
                    new LocationStyle(Toaster.getStyle(), gravity, 0, verticalMargin, 0.0F, 0.0F);
        } else if (Gravity.TOP == gravity) {
            toastMessage.style = new LocationStyle(Toaster.getStyle(), gravity, 0, verticalMargin + topOffset,
                    0.0F, 0.0F);
        }
        Toaster.show(toastMessage);
    }
}
