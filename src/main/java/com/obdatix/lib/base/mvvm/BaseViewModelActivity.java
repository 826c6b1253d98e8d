/*
 * Activity base that obtains view models through ViewModelProviders and subscribes this activity
 * to each one's actionLiveData. Each action code becomes a page reaction: the loading dialog is
 * shown or hidden, or the page state changes on network or server errors. Subclasses override
 * onLoginException, onBadNetworkError or onServerError to change those reactions.
 */
package com.obdatix.lib.base.mvvm;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.obdatix.common.commonpage.PageActivity;

public class BaseViewModelActivity extends PageActivity {

    public <T extends BaseViewModel> T getViewModel(Class<T> clazz) {
        T viewModel = ViewModelProviders.of(this).get(clazz);
        // Each call registers a new observer, so fetch a given view model once per activity or its
        // handlers run once per registration.
        commonActionObserver(viewModel);
        return viewModel;
    }

    /**
     * The model is scoped to the given activity and shared by everything using that scope, but the
     * observer is still tied to this activity's lifecycle.
     */
    public <T extends BaseViewModel> T getViewModel(AppCompatActivity activity, Class<T> clazz) {
        T viewModel = ViewModelProviders.of(activity).get(clazz);
        commonActionObserver(viewModel);
        return viewModel;
    }

    private void commonActionObserver(BaseViewModel viewModel) {
        // Bound to this activity's lifecycle: events arrive only while it is started, and the
        // observer is removed when it is destroyed.
        viewModel.getActionLiveData().observe(this, commonViewModelActionEntity -> {
            if (commonViewModelActionEntity != null) {
                switch (commonViewModelActionEntity.getAction()) {
                    case CommonViewModelActionEntity.ACTION_LOGIN_EXCEPTION:
                        onLoginException(commonViewModelActionEntity.getMsg());
                        break;
                    case CommonViewModelActionEntity.ACTION_BAD_NETWORK:
                        onBadNetworkError();
                        break;
                    case CommonViewModelActionEntity.ACTION_SERVER_EXCEPTION:
                        onServerError(commonViewModelActionEntity.getMsg());
                        break;
                    case CommonViewModelActionEntity.ACTION_SHOW_LOADING_DIALOG:
                        // A null or empty message falls back to the fixed default text.
                        if (!TextUtils.isEmpty(commonViewModelActionEntity.getMsg())) {
                            showDialogLoading(commonViewModelActionEntity.getMsg());
                        } else {
                            showDialogLoading("加载中");
                        }
                        break;
                    case CommonViewModelActionEntity.ACTION_DISMISS_LOADING_DIALOG:
                        hideDialogLoading();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Does nothing by default, so subclasses override it to react to login failures.
     */
    public void onLoginException(String msg) {

    }

    public void onBadNetworkError() {
        // Sets page state 1, the state this class uses for bad-network errors.
        setPageState(1);
    }

    public void onServerError(String msg) {
        // Sets page state 2, the state this class uses for server errors. The message is not
        // shown.
        setPageState(2);
    }
}
