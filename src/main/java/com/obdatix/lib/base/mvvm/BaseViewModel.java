/*
 * Base view model that keeps a lazily created set of RxJava subscriptions, disposed when the model
 * is cleared. It turns login, network, server and loading events into CommonViewModelActionEntity
 * values set on actionLiveData. A hosting activity or fragment observes that LiveData and maps
 * each action code to a UI reaction, so view models report UI state only through these methods.
 */
package com.obdatix.lib.base.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel implements ICommonViewModelAction {
    public CompositeDisposable mCompositeDisposable;

    /**
     * Written with setValue, so every event method below must run on the main thread. LiveData
     * holds only the latest value, so an inactive observer that resumes sees just the last event.
     */
    public final MutableLiveData<CommonViewModelActionEntity> actionLiveData = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes after the superclass hook, so subscriptions added so far are cancelled once the
        // model is no longer used.
        unDisposable();
    }


    @Override
    public void onLoginException(int code, String msg) {
        // The code argument is dropped, and only msg reaches observers.
        actionLiveData.setValue(CommonViewModelActionEntity.newInstance(CommonViewModelActionEntity.ACTION_LOGIN_EXCEPTION, msg));
    }

    @Override
    public void onBadNetworkError(Throwable e) {
        // e must not be null because its message is read, though the message itself may be null.
        actionLiveData.setValue(CommonViewModelActionEntity.newInstance(CommonViewModelActionEntity.ACTION_BAD_NETWORK, e.getMessage()));
    }

    @Override
    public void onServerException(Throwable e) {
        actionLiveData.setValue(CommonViewModelActionEntity.newInstance(CommonViewModelActionEntity.ACTION_SERVER_EXCEPTION, e.getMessage()));
    }

    @Override
    public void showLoading() {
        // Default text used when no message is given.
        showLoading("加载中");
    }

    @Override
    public void showLoading(String msg) {
        actionLiveData.setValue(CommonViewModelActionEntity.newInstance(CommonViewModelActionEntity.ACTION_SHOW_LOADING_DIALOG, msg));
    }

    @Override
    public void dismissLoading() {
        // The message is null because observers ignore it for this action.
        actionLiveData.setValue(CommonViewModelActionEntity.newInstance(CommonViewModelActionEntity.ACTION_DISMISS_LOADING_DIALOG, null));
    }

    @Override
    public MutableLiveData<CommonViewModelActionEntity> getActionLiveData() {
        return actionLiveData;
    }

}
