/*
 * Detects the soft keyboard from the visible height of the activity's content. The first non-zero
 * height becomes the baseline. Each later change is reported as a keyboard whose height is the
 * baseline minus the current height. It registers itself on construction; a null activity or a
 * missing content view leaves it unregistered.
 */
package com.quavalio.company.company.component;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：根据内容区可见高度的变化判断
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private View mContentView;
    /**
     * Baseline visible height, taken once from the first non-zero layout and never updated.
     */
    private int mOriginHeight;
    private int mPreHeight;
    private KeyBoardListener mKeyBoardListener;

    public KeyboardChangeListener(Activity activity) {
        if (activity == null) {
            return;
        }
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int currHeight = rect.bottom - rect.top;
        // A zero height means the frame is not measured yet; it is skipped so it never becomes the
        // baseline.
        if (currHeight == 0) {
            return;
        }
        if (mPreHeight == 0) {
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
            return;
        }
        // Layout passes that leave the height unchanged report nothing, so each change is reported
        // once.
        if (mPreHeight == currHeight) {
            return;
        }
        mPreHeight = currHeight;
        // Example: baseline 2000 and current 1200 give 800, reported as shown. Returning to 2000
        // gives 0, reported as hidden with height 0. A height above the baseline is also reported
        // as hidden with 0.
        int keyboardHeight = mOriginHeight - currHeight;
        boolean isShow = keyboardHeight > 0;
        if (mKeyBoardListener != null) {
            mKeyBoardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
        }
    }
}
