package com.quavalio.companynew.ui.wheel.adapter;

/**
 * Interface for simple wheel adapter
 */
public interface WheelAdapter {
	/**
	 * Gets items count 获得滚轮adapter数是多少 滚轮条数
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);
	
	/**
	 * Gets maximum item length. It is used to determine the wheel width.
	 * If -1 is returned there will be used the default wheel width.
	 * @return the maximum item length or -1
	 */
	int getMaximumLength();
}
