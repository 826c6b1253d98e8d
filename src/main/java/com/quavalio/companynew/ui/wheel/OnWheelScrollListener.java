package com.quavalio.companynew.ui.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel starts its scrolling
 * <p> The onScrollingFinished() method is called when the wheel stops its scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * Callback method to be invoked when scrolling finished
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
