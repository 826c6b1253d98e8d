/*
 * Keeps the view behind a WeakReference, so the presenter does not hold a gone screen. getView may
 * therefore return null even after attachView.
 */
package com.quavalio.company.lib.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter holding its view weakly between attachView and detachView.
 */
public class QBasePresenter<V extends IView> implements IPresenter {

    public WeakReference<V> mViewRef;

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(IView view) {
        // Unchecked cast: a view that is not a V fails only where getView's result is used.
        mViewRef = new WeakReference<>((V) view);
    }

    @Override
    public void detachView() {
        // Calling this again, or before attachView, does nothing.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }
}
