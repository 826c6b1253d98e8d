/*
 * Handles UserUtil's first-post check for a CommonPswLoginFragment; only onNoConsume acts,
 * dismissing loading through the fragment's viewModel and handing its activity to
 * LoginUtils.gotoNextAfterLoginSuccess.
 */
package com.quavalio.component.user.login.fragment

import com.quavalio.company.lib.utils.LoginUtils
import com.quavalio.company.lib.utils.UserUtil
import io.reactivex.disposables.Disposable

class FirstPostCallback(private val fragment: CommonPswLoginFragment) :
    UserUtil.CheckFirstPostCallBack {
    /**
     * The disposable is not stored, so this callback cannot cancel the check.
     */
    override fun onStart(disposable: Disposable) {

    }

    override fun onNoConsume() {
        fragment.viewModel.dismissLoading()
        LoginUtils.gotoNextAfterLoginSuccess(fragment.activity)
    }

    override fun onComplete() {

    }

}
