/*
 * Shows each array element as centred text, reusing a cached TextView when one is passed in;
 * positions outside the array get a blank view. register and unregister keep a plain list of
 * observers.
 */
package com.quavalio.companynew.ui.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel adapter over an array: each item is shown as centred text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	/**
	 * setTextSize(float) reads this as sp, so the text follows the user's font scale.
	 */
	private static final int TEXT_SIZE = 18;

	private final Context context;
	/**
	 * Kept as the reference given; a null array counts as 0 items.
	 */
	private final T[] items;
	private final List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// A cached view that is not a TextView is ignored and a new one is made.
		TextView textView = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TEXT_SIZE);
		// index must lie in 0 to length-1; WheelView.rebuild checks this before it calls getItem.
		T item = items[index];
		// Text items keep their styling; others show String.valueOf, so a null element reads
		// "null".
		textView.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
		return textView;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		// The cached view is returned as it is, otherwise a blank view with no content.
		return cachedView != null ? cachedView : new View(context);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
