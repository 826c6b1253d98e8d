/*
 * Backs a password login screen. checkAccount and checkPsw each record whether their field is
 * non-empty, then push the combined result to loginStateLD. loginByPsw sends the credentials
 * through the lazily built AccountService and shows loading on subscribe. It then posts the
 * response data to loginResultLD and records a login probe.
 */
package com.quavalio.component.user.login.vm

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.lib.bean.UserLoginEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.component.user.login.service.AccountService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import com.quanovan.mobile.qpm.QPM

import com.quanovan.mobile.qpm.LogTags

class PswLoginVM(application: Application) : BaseViewModel(application) {
    /**
     * The double-bang throws NullPointerException on first access if create returns null.
     */
    val service by lazy { DiscipleHttp.create(AccountService::class.java)!! }
    @JvmField
    var isAccountAble = false

    @JvmField
    var isPwsAble = false
    val loginStateLD by lazy { MutableLiveData<Boolean>() }
    val loginResultLD by lazy { MutableLiveData<UserLoginEntity>() }

    /**
     * 账号 可用性 检测
     */
    fun checkAccount(account: String?) {
        isAccountAble = !TextUtils.isEmpty(account)
        // Both flags start false, so entering only an account posts false; a later non-empty
        // password makes checkPsw post true.
        loginStateLD.value = isAccountAble && isPwsAble
    }

    /**
     * 密码 可用性 检测
     */
    fun checkPsw(pws: String?) {
        isPwsAble = !TextUtils.isEmpty(pws)
        loginStateLD.value = isAccountAble && isPwsAble
    }

    /**
     * 密码登录
     */
    fun loginByPsw(account: String?, pws: String?) {
        service.loginWithPassword(account, pws)
                .compose(DefaultTransformer(getApplication<Application>()))
                .doOnSubscribe { showLoading() }
                .subscribe(object : ToastObserver<BaseResponse<UserLoginEntity?>?>(getApplication<Application>()) {
                    // On completion loading is dismissed.
                    override fun onComplete() {
                        dismissLoading()
                    }
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // Under RxJava an error ends the stream without calling onComplete, so
                        // loading must be dismissed here as well.
                        dismissLoading()
                        QPM.getCommonLogProbe().probe(LogTags.TAG_LOGIN, 1)
                    }

                    override fun onNext(t: BaseResponse<UserLoginEntity?>) {
                        // The entity is nullable, so observers may receive null here.
                        loginResultLD.value = t.data
                        QPM.getCommonLogProbe().probe(LogTags.TAG_LOGIN, 0)
                    }
                })
    }
}
