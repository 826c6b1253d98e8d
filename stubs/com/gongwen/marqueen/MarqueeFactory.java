// Stand-in for gongwen's MarqueeFactory (com.gongwen.marqueen, MarqueeView): makes one view per datum
// for a MarqueeView to flip through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<T> mViews;
    protected List<E> dataList;
    private MarqueeView<T, E> mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        if (datas == null) {
            return;
        }
        this.dataList = datas;
        mViews = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            E data = datas.get(i);
            T view = generateMarqueeItemView(data);
            view.setTag(new Object[]{data, i});
            mViews.add(view);
        }
        if (mMarqueeView != null) {
            mMarqueeView.refresh();
        }
    }

    public List<T> getMarqueeViews() {
        return mViews != null ? mViews : new ArrayList<T>();
    }

    public List<E> getData() {
        return dataList;
    }

    void attachedToMarqueeView(MarqueeView<T, E> marqueeView) {
        this.mMarqueeView = marqueeView;
    }
}
