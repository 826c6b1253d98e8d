/*
 * Holds the tag data and a set of pre-checked positions for a flow layout. A single
 * OnDataChangedListener is called whenever the selection is replaced or notifyDataChanged runs,
 * and the layout rebuilds through getCount, getView and getPreCheckedList. Subclasses must supply
 * getView. They may override the onSelected, unSelected and setSelected hooks, which do nothing or
 * return false here.
 */
package com.quavalio.company.lib.widget;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * QTagFlowLayout 的适配器：提供标签 View，记录预选中的位置，数据变化时通知布局重建
 */
public abstract class QTagAdapter<T> {
    public List<T> mTagDatas;
    public OnDataChangedListener mOnDataChangedListener;
    public HashSet<Integer> mCheckedPosList = new HashSet<Integer>();

    public QTagAdapter(List<T> datas) {
        // Keeps the caller's list itself, so outside changes show up on the next rebuild.
        mTagDatas = datas;
    }

    public QTagAdapter(T[] datas) {
        // The array is copied into an ArrayList, so add and remove on mTagDatas work later.
        mTagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Duplicates collapse in the set, e.g. (1, 1, 3) stores {1, 3}. No positions are checked
     * against getCount.
     */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces the selection rather than merging with it; null clears it.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set, so changes the caller makes alter the adapter's state without any
     * notification.
     */
    public HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        // A null data list counts as zero tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /**
     * Lets an item ask to be selected when the layout is (re)built.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
