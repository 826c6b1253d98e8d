/*
 * Tracks whether the fragment is really on screen by combining three signals: the resume state
 * held in mParentVisible, the framework's isVisible, and the user-visible hint. Attach and detach,
 * resume and pause, hidden changes and the root view's window attach and detach all call
 * checkVisibility. That method recomputes the combined value and calls onVisibilityChanged only
 * when the value flips.
 */
package com.quavalio.company.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quanovan.mobile.qtscore.base.mvp.AbsFragment;
import com.obdatix.common.dataengine.viewtracker.ViewTrackerHelper;

import mvp.presenter.Presenter;

@Deprecated
public class BaseSimpleFragment<T extends Presenter> extends AbsFragment<T>
        implements View.OnAttachStateChangeListener {

    public ViewTrackerHelper trackerHelper;
    /**
     * Set to true in onResume and false in onPause through onParentVisibilityChanged.
     */
    public boolean mParentVisible = false;
    /**
     * Last combined value passed to onVisibilityChanged; isFragmentVisible returns it.
     */
    public boolean mVisible = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkVisibility(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the root view's window attach and detach feed into checkVisibility.
        view.addOnAttachStateChangeListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        onParentVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onParentVisibilityChanged(false);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        checkVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The listener is removed on detach, so a later reattach of the same view is not seen
        // until onViewCreated adds it again.
        v.removeOnAttachStateChangeListener(this);
        checkVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        checkVisibility(false);
    }

    public void onParentVisibilityChanged(boolean parentVisible) {
        mParentVisible = parentVisible;
        // The parent state is stored before the check, because adjustVisibility reads it.
        checkVisibility(mParentVisible);
    }

    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Example: resumed, added and shown, with the hint true, gives true; if any one of the three
     * is false, the result is false.
     */
    public boolean adjustVisibility() {
        boolean userVisible = getUserVisibleHint();
        boolean visible = super.isVisible();
        return mParentVisible && visible && userVisible;
    }


    //做可见的判断
    private void checkVisibility(boolean setVisible) {
        // A request that matches the stored state returns early; for example,
        // checkVisibility(true) while mVisible is already true does nothing.
        if (setVisible == mVisible) {
            return;
        }

        boolean visible = adjustVisibility();
        if (visible != mVisible) {
            mVisible = visible;
            onVisibilityChanged(visible);
        }
    }

    public void initTrackerHelp(View view) {
        // Built once, and only for a non-null view; later calls keep the first helper.
        if (view != null && trackerHelper == null) {
            trackerHelper = new ViewTrackerHelper(view);
        }
    }


    /**
     * True only while the fragment is added, not detached, and its host activity is neither
     * finishing nor destroyed.
     */
    public boolean isAddAndAttachSafe() {
        return getActivity() != null && isAdded() && !isDetached() && !getActivity().isDestroyed() && !getActivity().isFinishing();
    }

    /**
     * @return 是否可见
     */
    public boolean isFragmentVisible() {
        return mVisible;
    }

}
