/*
 * Contract for a view model to report errors and loading state, and to expose the LiveData that
 * carries them to views.
 */
package com.obdatix.lib.base.mvvm;

import androidx.lifecycle.MutableLiveData;

public interface ICommonViewModelAction {
    void onLoginException(int code, String msg);

    void onBadNetworkError(Throwable e);

    void onServerException(Throwable e);

    void showLoading();

    void showLoading(String msg);

    void dismissLoading();

    MutableLiveData<CommonViewModelActionEntity> getActionLiveData();
}
