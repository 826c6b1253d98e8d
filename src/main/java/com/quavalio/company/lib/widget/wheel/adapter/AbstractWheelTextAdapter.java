/*
 * Base adapter for a text wheel; subclasses supply getItemText and the count. getItem builds or
 * reuses an item view through getView, finds its text view through getTextView, and sets the text
 * and size. The item at currentIndex uses maxsize and every other item uses minsize. Data-change
 * observers are kept in a list created on first registration, and notifyDataChangedEvent calls
 * each of them.
 */
package com.quavalio.company.lib.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.companynew.ui.wheel.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 文字滚轮的适配器基类：每项用 itemResource 布局（或一个 TextView）显示 getItemText，
 * 当前选中项用 maxsize 字号，其余用 minsize
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /**
     * As itemResourceId, this makes getView build a bare TextView instead of inflating a layout.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * As the text id, the item view itself is used when it is a TextView; as the layout id,
     * getView returns no view.
     */
    public static final int NO_RESOURCE = 0;

    public Context context;
    public LayoutInflater inflater;
    public int itemResourceId;
    public int itemTextResourceId;
    /**
     * Read each time an item is bound. Changing it only affects items bound after the change.
     */
    public int currentIndex;
    public int maxsize;
    public int minsize;
    public List<DataSetObserver> datasetObservers;

    public AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                    int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
        // The inflater comes from the given context, so item views get that context's theme.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 to getItemsCount() - 1 gets no view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled view is refilled; a new one is made only when none is passed in.
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null item text is shown as an empty string.
            textView.setText(text == null ? "" : text);
            // setTextSize(float) works in sp. For example, with currentIndex 2, maxsize 18 and
            // minsize 14, item 2 is drawn at 18 sp and the others at 14 sp.
            textView.setTextSize(index == currentIndex ? maxsize : minsize);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        return convertView;
    }

    public TextView getTextView(View view, int textResource) {
        // With no text id, only a view that is itself a TextView is used; any other view gives
        // null, and getItem then leaves it blank.
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != NO_RESOURCE) {
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    public View getView(int resource, ViewGroup parent) {
        // An inflated view is not attached here (false); the wheel adds it itself.
        if (resource == NO_RESOURCE) {
            return null;
        } else if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            return new TextView(context);
        }
        return inflater.inflate(resource, parent, false);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Created lazily, so an adapter with no observers holds no list.
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    public void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            // Observers are called in the order they registered.
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }
}
