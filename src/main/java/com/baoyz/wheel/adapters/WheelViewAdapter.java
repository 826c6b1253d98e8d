package com.baoyz.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for View adapter.
 */
public interface WheelViewAdapter {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Get a View that displays an indexed element from the set. Content of the
	 * view should be filled accordingly to { selection}.
	 * 
	 * @param selection
	 *            the selection for list item that should be rendered
	 * @param convertView
	 *            reusable view
	 * @param parent
	 *            the parent
	 * @return Returns a View corresponding to the element at the specified
	 *         position.
	 */
	View getItem(int selection, View convertView, ViewGroup parent);
	
	/**
	 * Gets empty View that displays outside the wheel
	 * @param convertView
	 *            reusable view
	 * @param parent
	 *            the parent
	 * @return the empty view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter.
	 * 
	 * @param observer
	 *            the observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
