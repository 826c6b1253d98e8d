/*
 * A view model whose repository comes from the subclass's initRepository and whose repository
 * subscriptions are disposed when the view model is cleared.
 */
package com.obdatix.lib.base.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;

public abstract class AbsRepositoryViewModel<T extends AbsRepository> extends BaseViewModel {

    public T repository;

    public AbsRepositoryViewModel(@NonNull Application application) {
        super(application);
        repository = initRepository();
    }

    @Override
    public void onCleared() {
        if (repository != null) {
            repository.unDisposable();
        }
        super.onCleared();
    }

    /**
     * Called from this class's constructor, before subclass field initializers have run, so it
     * must not depend on them.
     */
    public abstract T initRepository();
}
