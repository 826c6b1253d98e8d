/*
 * Routes deletes to an optional OnDelKeyEventListener. onCreateInputConnection wraps the
 * keyboard's connection in ZanyInputConnection, which rewrites a one-character backward
 * deleteSurroundingText into DEL key down and up events. Those key events reach onKeyDown, which
 * calls the listener and consumes the key. With no listener set, deletes behave as in a normal
 * EditText.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 钱包支付密码输入框：页面自己保存已输入的密码并清空输入框，
 * 所以输入框为空时按删除键也要通知页面（OnDelKeyEventListener）
 */
public class QtbPwdEditText extends AppCompatEditText {
    public OnDelKeyEventListener delKeyEventListener;

    public QtbPwdEditText(Context context) {
        super(context);
    }

    public QtbPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QtbPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // A null connection from super is returned as is rather than wrapped. mutable is true, so
        // the wrapper's target can be replaced later through setTarget.
        return target == null ? null : new ZanyInputConnection(target, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so when a listener is set the delete does not edit the
        // text itself.
        if (keyCode == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
            delKeyEventListener.onDeleteClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Soft keyboards delete through deleteSurroundingText; it is turned into a delete key press.
     */
    public class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only the plain backspace case, one character before the cursor and none after, is
            // rewritten. Other cases, e.g. (2, 0) or (0, 1), go to the target unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                // && sends the up event only if the down event succeeded, and the result is true
                // only when both did.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }
}
