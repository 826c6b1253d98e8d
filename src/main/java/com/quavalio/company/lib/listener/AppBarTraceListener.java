/*
 * Splits each offset callback into two hooks. The raw offset is always forwarded first. The offset
 * is then classified, and onStateChanged fires only when the class changes.
 */
package com.quavalio.company.lib.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reports an AppBarLayout's offset (onOffsetChang) and, when it changes, whether it is fully
 * expanded, fully collapsed or in between (onStateChanged).
 */
public class AppBarTraceListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a bar that is first seen partly scrolled reports nothing until it reaches
     * an end.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        onOffsetChang(appBarLayout, verticalOffset);
        State state;
        // Offset 0 is fully open. Offsets go negative while scrolling, so their absolute value is
        // compared with the range: -300 with a range of 300 is COLLAPSED.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Repeated offsets of the same class do not fire the hook again.
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public void onOffsetChang(AppBarLayout appBarLayout, int verticalOffset) {
    }

    public void onStateChanged(AppBarLayout appBarLayout, State state) {
    }
}
