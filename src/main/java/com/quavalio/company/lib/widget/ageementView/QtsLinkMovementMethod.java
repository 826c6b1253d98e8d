/*
 * A link movement method that handles a down or up touch only when it lands on a ClickableSpan. A
 * down touch selects the span's text range, and an up touch calls the span's onClick. A touch off
 * any span clears the selection and returns false, leaving the event unconsumed. All other actions
 * go to LinkMovementMethod.
 */
package com.quavalio.company.lib.widget.ageementView;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 协议文字的点击处理：只有点在 ClickableSpan 上才消费事件，
 * 点在普通文字上交给 TextView 自己（例如父布局的点击）
 */
public class QtsLinkMovementMethod extends LinkMovementMethod {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    public static QtsLinkMovementMethod sInstance;

    public static QtsLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new QtsLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates to text layout coordinates by removing the padding and
            // adding the current scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length range returns the spans that cover the touched character offset.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                return true;
            }
            // Clearing the selection removes the highlight left over from an earlier down touch on
            // a link.
            Selection.removeSelection(buffer);
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
