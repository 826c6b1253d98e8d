// Stand-in for gongwen's SimpleMarqueeView (com.gongwen.marqueen): a MarqueeView of text views.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleMarqueeView<E> extends MarqueeView<TextView, E> {

    public SimpleMarqueeView(Context context) {
        super(context);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
