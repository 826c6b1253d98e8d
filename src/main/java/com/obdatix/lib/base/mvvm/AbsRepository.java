/*
 * Collects a repository's RxJava subscriptions in one container so they can all be disposed
 * together. The container is created lazily on the first add.
 */
package com.obdatix.lib.base.mvvm;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class AbsRepository {

    public CompositeDisposable mCompositeDisposable;

    public void addDisposable(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    public void unDisposable() {
        if (mCompositeDisposable != null) {
            // Once disposed, the container stays disposed, and any later add disposes the new
            // subscription at once.
            mCompositeDisposable.dispose();
        }
    }
}
