package com.obdatix.lib.base.mvvm;

import f.b.s0.a_2;
import f.b.s0.b;

/**
 * The container is created on the first addDisposable, so unDisposable does nothing until
 * something has been added.
 */
public abstract class AbsRepository {

    public a_2 mCompositeDisposable;

    public void addDisposable(b subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new a_2();
        }
        mCompositeDisposable.add(subscription);
    }

    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
