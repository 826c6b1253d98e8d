// Stand-in for gongwen's MarqueeView (com.gongwen.marqueen): a ViewFlipper that flips through the views a
// MarqueeFactory made, every 3 s once startFlipping is called; a tap reports the item shown.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

public class MarqueeView<T extends View, E> extends ViewFlipper {
    protected MarqueeFactory<T, E> factory;
    private OnItemClickListener<T, E> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setOnClickListener(new OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                View current = getCurrentView();
                if (onItemClickListener != null && current != null && current.getTag() instanceof Object[]) {
                    Object[] tag = (Object[]) current.getTag();
                    onItemClickListener.onItemClickListener((T) current, (E) tag[0], (Integer) tag[1]);
                }
            }
        });
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        factory.attachedToMarqueeView(this);
        refresh();
    }

    void refresh() {
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (T view : factory.getMarqueeViews()) {
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }
}
