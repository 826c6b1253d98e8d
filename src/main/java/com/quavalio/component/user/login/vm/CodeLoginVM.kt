/*
 * Drives a phone-number code login through LiveData that a view observes. checkPhone validates the
 * number into phoneStateLD, getVerify asks AccountService for a code and posts the result to
 * verifyResultLD, and fastLogin submits phone and code. Both requests compose DefaultTransformer,
 * show loading on subscribe and dismiss it on error or completion.
 */
package com.quavalio.component.user.login.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quavalio.company.lib.bean.UserLoginEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.StringUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.component.user.login.service.AccountService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import com.quanovan.mobile.qpm.QPM

import com.quanovan.mobile.qpm.LogTags

class CodeLoginVM(application: Application):BaseViewModel(application){
    val service: AccountService by lazy {
        DiscipleHttp.create(AccountService::class.java)!!
    }

    val phoneStateLD by lazy { MutableLiveData<Boolean>() }
    fun checkPhone(phone:String?){
        // Setting value directly means this must be called on the main thread.
        phoneStateLD.value = StringUtils.checkMobileNumber(phone)
    }
    private var isPhoneAble = false
    val verifyResultLD by lazy { MutableLiveData<Boolean>() }
    val loginInInfo by lazy { MutableLiveData<UserLoginEntity>() }
    val loginStatus by lazy { MutableLiveData<Boolean>() }
    fun getVerify(phone:String?){
        service.getCode(phone).compose(DefaultTransformer(getApplication<Application>())).doOnSubscribe {
            showLoading()
        }.subscribe(object: BaseObserver<BaseResponse<Any>>(getApplication<Application>()) {
            override fun onError(e: Throwable) {
                super.onError(e)
                verifyResultLD.value = false
                // Dismissing here as well as in onComplete is needed because an error ends the
                // stream without calling onComplete.
                dismissLoading()
                QPM.getCommonLogProbe().probe(LogTags.TAG_VERIFY, 1)
            }

            override fun onNext(t: BaseResponse<Any>) {
                // Any delivered response probes 0, even when success is false.
                verifyResultLD.value = t.success
                QPM.getCommonLogProbe().probe(LogTags.TAG_VERIFY, 0)
            }

            override fun onComplete() {
                dismissLoading()
            }
        })
    }
    fun fastLogin(phone:String,code:String){
        service.loginWithCode(phone, code).compose(DefaultTransformer(getApplication<Application>())).doOnSubscribe {
            showLoading()
        }.subscribe(object : ToastObserver<BaseResponse<UserLoginEntity>>(getApplication<Application>()) {
            override fun onError(e: Throwable) {
                super.onError(e)
                dismissLoading()
                loginStatus.value = false
            }

            override fun onComplete() {
                dismissLoading()
            }

            override fun onNext(t: BaseResponse<UserLoginEntity>) {
                // loginStatus is never set true here, so a new entity in loginInInfo is the only
                // success signal this class emits.
                if (t.success) {
                    loginInInfo.value = t.data
                } else {
                    // Falls back to a fixed message when the server message is null or empty, so
                    // the toast is never blank.
                    ToastUtils.showLongToast( if (t.msg.isNullOrEmpty()) "服务器错误，请稍后重试" else t.msg)

                    loginStatus.value = false
                }
            }
        })
    }

}
