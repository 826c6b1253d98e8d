/*
 * Resizes a content view to match the visible part of the window, so that when the soft keyboard
 * opens, the view ends above it. The constructor only builds a global-layout listener. listener()
 * attaches it and removeListener() detaches it, so the host should pair these calls over its
 * lifetime. On each layout pass the listener reads the bottom of the visible display frame. When
 * that value has changed, it sets the view's layout height to it, or back to MATCH_PARENT once it
 * exceeds the view's first measured height.
 */
package com.quavalio.company.lib.widget.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * App通过WebView加载H5页面，当有输入框输入的时候，输入框被键盘挡住不可见
 */

public class AndroidBug5497Workaround {

    public View mChildOfContent;
    public int usableHeightPrevious;
    public ViewGroup.LayoutParams frameLayoutParams;
    public View decorView;
    public int originalHeight;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public AndroidBug5497Workaround(Activity activity, View mChildOfContent) {
        // Any exception here, such as a null view, is swallowed and leaves globalLayoutListener
        // null, so listener() and removeListener() then do nothing.
        try {
            this.mChildOfContent = mChildOfContent;
            // This height is 0 if the view has not been laid out yet; the listener then takes the
            // first positive height it sees.
            originalHeight = mChildOfContent.getHeight();
            this.frameLayoutParams = mChildOfContent.getLayoutParams();
            decorView = activity.getWindow().getDecorView();
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (originalHeight <= 0) {
                        originalHeight = AndroidBug5497Workaround.this.mChildOfContent.getHeight();
                    }
                    possiblyResizeChildOfContent();
                }
            };
        } catch (Exception e) {

        }

    }


    public void listener() {
        if (globalLayoutListener != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public void removeListener() {
        if (globalLayoutListener != null) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        // This is the bottom edge of the visible frame, not its height. For example, with a 2000
        // px window and an 800 px keyboard it returns 1200.
        return r.bottom;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass always applies. Afterwards, only a
        // change triggers requestLayout, which itself causes another global layout pass; without
        // this check the view would be laid out again on every pass.
        if (usableHeightNow != usableHeightPrevious) {
            // For example, with an original height of 1900: a keyboard-closed bottom of 2000
            // restores MATCH_PARENT, while an open keyboard with bottom 1200 sets the height to
            // 1200.
            if (originalHeight > 0 && usableHeightNow > originalHeight) {
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                frameLayoutParams.height = usableHeightNow;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
