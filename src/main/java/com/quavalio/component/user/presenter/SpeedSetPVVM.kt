/*
 * Holds the PV speed-up settings a form edits: a target PV and a begin and end time, each mirrored
 * into LiveData for commits and for display text. getPreSpeed prices the current target and keeps
 * only the latest request's answer in speedPvPrinceLD.
 */
package com.quavalio.component.user.presenter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.component.user.entity.PreSpeedResp
import com.quavalio.component.user.entity.SpeedTimeBean
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date

//曝光（PV）加速设置
class SpeedSetPVVM(application: Application) : BaseViewModel(application) {

    private val service by lazy { DiscipleHttp.create(UserService::class.java) }

    /**
     * 0 means no target; getPreSpeed then skips the request.
     */
    var targetPvTotal = 0L
    /**
     * Type 1 is shown with a fixed label instead of a time; type 2 is a set time that the order
     * checks compare.
     */
    var beginTime: SpeedTimeBean = SpeedTimeBean()
    var endTime: SpeedTimeBean = SpeedTimeBean()
    /**
     * The subscription of the newest price request, disposed when a newer one starts or the target
     * is cleared.
     */
    private var preSpeedDisposable: Disposable? = null

    //目标PV确定提交
    val commitPvLD: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }
    val commitBeginTimeLD: MutableLiveData<SpeedTimeBean> by lazy { MutableLiveData<SpeedTimeBean>() }
    val commitEndTimeLD: MutableLiveData<SpeedTimeBean> by lazy { MutableLiveData<SpeedTimeBean>() }
    val startTimeLD: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val endTimeLD: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    //加速价格反馈
    val speedPvPrinceLD: MutableLiveData<PreSpeedResp> by lazy { MutableLiveData<PreSpeedResp>() }

    private fun getTimeMsg(time: Long): String {
        // Formats in the device's default locale and time zone as month, day, short weekday and
        // 24-hour time.
        return SimpleDateFormat("MM月dd日EE HH:mm").format(Date(time))
    }

    /**
     * Targets below 1000 PV count as none, as in SpeedSetVM.setupPv.
     */
    fun updatePv(pv: Long, commit: Boolean) {
        // Example: 999 becomes 0 and 1000 stays 1000.
        targetPvTotal = if (pv < 1000) 0 else pv
        if (commit) {
            commitPvLD.value = targetPvTotal
        }
    }

    /**
     * A quick pick was chosen: the target now in the input is committed.
     */
    fun reviseSpeedPoint() {
        commitPvLD.value = targetPvTotal
    }

    fun updateBeginTime(time: Long, type: Int) {
        beginTime = SpeedTimeBean(type, time)
        commitBeginTimeLD.value = beginTime
        if (type == 1) startTimeLD.value = "立即开始"
        else startTimeLD.value = getTimeMsg(time)
    }

    fun updateEndTime(time: Long, type: Int) {
        endTime = SpeedTimeBean(type, time)
        commitEndTimeLD.value = endTime
        if (type == 1) endTimeLD.value = "达成目标即结束"
        else endTimeLD.value = getTimeMsg(time)
    }

    /** As SpeedSetApplyVM: two set times must have the start before the end. */
    fun isBeginTimeAble(time: Long, type: Int): Boolean {
        // Only two set times (both type 2) are compared. For example, an end at 10:00 and a chosen
        // start at 11:00 fails, while a type-1 value on either side always passes.
        return !((endTime.type == 2) and (type == 2)) || (time < endTime.time)
    }

    fun isEndTimeAble(time: Long, type: Int): Boolean {
        // Mirror of isBeginTimeAble: when both sides are type 2, the end must be strictly after
        // the begin time.
        return !((beginTime.type == 2) and (type == 2)) || (time > beginTime.time)
    }

    fun getPreSpeed(jobId: Long, speedId: Long = 0) {
        // With no target, any pending request is dropped and an empty price is published.
        if (targetPvTotal == 0L) {
            preSpeedDisposable?.dispose()
            speedPvPrinceLD.value = PreSpeedResp()
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["jobId"] = jobId.toString()
        // A speedId of 0 means none and is left out of the request.
        if (speedId != 0L) map["speedId"] = speedId.toString()
        map["apiVersion"] = "2"
        map["payType"] = "1"
        map["pv"] = targetPvTotal.toString()
        service.getPreSpeed(map).compose(DefaultTransformer(getApplication()))
            .subscribe(object : ToastObserver<BaseResponse<PreSpeedResp>>(getApplication()) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                    // A failed price publishes the empty PreSpeedResp, the same as having no
                    // target.
                    speedPvPrinceLD.value = PreSpeedResp()
                }

                // Disposing the previous subscription here means a slow older answer can no longer
                // overwrite the price of a newer target.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    preSpeedDisposable?.dispose()
                    preSpeedDisposable = d
                }

                override fun onNext(t: BaseResponse<PreSpeedResp>) {
                    speedPvPrinceLD.value = t.data
                }

                override fun onComplete() {
                }
            })
    }
}
