package com.quavalio.companynew.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.companynew.ui.view.wheel.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A wheel adapter over a list of texts (hours, minutes, cities). The text of the current item is
 * maxTextSize; each step away shrinks it by (maxTextSize - minTextSize) / 3, down to minTextSize.
 * Every text view made is kept, tagged with its index, so the screen can resize them as the wheel
 * turns (getTestViews).
 */
public class TimeWheelListAdapter implements WheelViewAdapter {
	private final Context context;
	private final List<String> list;
	private final int currentIndex;
	private final int maxTextSize;
	private final int minTextSize;
	private final ArrayList<View> testViews = new ArrayList<View>();
	private final List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

	public TimeWheelListAdapter(Context context, List<String> list, int currentIndex, int maxTextSize, int minTextSize) {
		this.context = context;
		this.list = list;
		this.currentIndex = currentIndex;
		this.maxTextSize = maxTextSize;
		this.minTextSize = minTextSize;
	}

	@Override
	public int getItemsCount() {
		return list == null ? 0 : list.size();
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return list.get(index);
	}

	public ArrayList<View> getTestViews() {
		return testViews;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTag(index);
		textView.setText(getItemText(index));
		int distance = Math.abs(index - currentIndex);
		if (distance == 0) {
			textView.setTextSize(maxTextSize);
		} else if (distance <= 3) {
			textView.setTextSize(maxTextSize - (maxTextSize - minTextSize) / 3 * distance);
		} else {
			textView.setTextSize(minTextSize);
		}
		testViews.add(textView);
		return textView;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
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
