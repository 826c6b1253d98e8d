/*
 * Fragment base that inflates the subclass's layout and obtains view models whose actionLiveData
 * this fragment observes. Each action code is routed to a page reaction: loading dialog shown or
 * hidden, or page state 1 or 2 for network or server errors. Login failures go to an overridable
 * empty hook. The getViewModel methods are final, so every view model obtained here gets the same
 * observer wiring.
 */
package com.obdatix.lib.base.mvvm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.obdatix.common.commonpage.PageFragment;

public abstract class BaseViewModelFragment extends PageFragment {

    public final <T extends BaseViewModel> T getViewModel(Class<T> clazz) {
        // Scoped to this fragment, so the model survives configuration changes along with it.
        T viewModel = ViewModelProviders.of(this).get(clazz);
        commonActionObserver(viewModel);
        return viewModel;
    }

    /**
     * Scoped to the given activity, so fragments of that activity share one instance. Each call
     * still registers another observer for this fragment.
     */
    public final <T extends BaseViewModel> T getViewModel(FragmentActivity activity, Class<T> clazz) {
        T viewModel = ViewModelProviders.of(activity).get(clazz);
        commonActionObserver(viewModel);
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Layout resource inflated as this fragment's view.
     */
    public abstract int getLayoutId();

    private void commonActionObserver(BaseViewModel viewModel) {
        // Observes with the fragment as owner, not its view lifecycle, so the observer lasts until
        // the fragment is destroyed even across view recreation.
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
                        // With a null or empty message, the no-argument overload is called instead
                        // of passing default text.
                        if (!TextUtils.isEmpty(commonViewModelActionEntity.getMsg())) {
                            showDialogLoading(commonViewModelActionEntity.getMsg());
                        } else {
                            showDialogLoading();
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
     * Empty by default, so override it to handle login failures.
     */
    public void onLoginException(String msg) {

    }

    public void onBadNetworkError() {
        // Page state 1 is the value this class uses for bad-network errors.
        setPageState(1);
    }

    public void onServerError(String msg) {
        // Page state 2 is the value this class uses for server errors. msg is not used.
        setPageState(2);
    }
}
