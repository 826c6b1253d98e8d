/*
 * A RelativeLayout that tells a registered listener whenever a touch event reaches it, before the
 * normal dispatch to its children runs.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Description: 自定义RelativeLayout,提供dispatchTouchEvent监听
 */
public class OnTouchRelativeLayout extends RelativeLayout {
    public dispatchListener mDispatchListener;

    public OnTouchRelativeLayout(Context context) {
        super(context);
    }

    public OnTouchRelativeLayout(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
    }

    public OnTouchRelativeLayout(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires for every event of a gesture, down, moves and up alike, and passes no event. The
        // result of super is returned as is, so the listener cannot consume or change the touch.
        if (mDispatchListener != null) {
            mDispatchListener.onDispatch();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchListener(dispatchListener mDispatchListener) {
        this.mDispatchListener = mDispatchListener;
    }

    /**
     * Callback with no arguments; setting null stops the notifications.
     */
    public interface dispatchListener {
        void onDispatch();
    }
}
