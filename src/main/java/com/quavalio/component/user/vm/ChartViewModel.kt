/*
 * Loads the two charts of a speed-up's detail for partJobId, which must be set before either call.
 * getChartPvData posts the whole response to speedPvData. getChartPvByDay posts just the day list
 * to speedPvDay. A failure in either request goes to speedResult after the base observer has
 * handled it.
 */
package com.quavalio.component.user.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.component.user.entity.PvListEntity
import com.quavalio.component.user.entity.PvMinutesEntity
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.lib.base.mvvm.BaseViewModel

/** The speed-up detail's charts: one day's exposure in 5-minute steps, and the exposure of each of the last days. */
class ChartViewModel(application: Application) : BaseViewModel(application) {
    private val service by lazy { DiscipleHttp.create(UserService::class.java) }
    /**
     * This stays 0 until it is set, and it is sent as a string.
     */
    var partJobId = 0L

    val speedPvData by lazy { MutableLiveData<BaseResponse<List<PvMinutesEntity>>>() }
    val speedPvDay by lazy { MutableLiveData<List<PvListEntity>>() }
    /** Set when a chart's data could not be loaded. */
    val speedResult by lazy { MutableLiveData<Throwable>() }

    /** date: the day as yyyyMMdd; null for today. */
    fun getChartPvData(date: Long?) {
        // Without a date, only partJobId is sent.
        val map = HashMap<String, String>()
        map["partJobId"] = partJobId.toString()
        if (date != null) {
            map["date"] = date.toString()
        }
        service.getSpeedPvMinutes(map).compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : BaseObserver<BaseResponse<List<PvMinutesEntity>>>(getApplication<Application>()) {
                override fun onNext(t: BaseResponse<List<PvMinutesEntity>>) {
                    // The whole response is posted, so observers unwrap the data themselves.
                    speedPvData.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Both requests report into this one LiveData, so an observer cannot tell
                    // which chart failed.
                    speedResult.value = e
                }

                override fun onComplete() {
                }
            })
    }

    fun getChartPvByDay() {
        service.getSpeedPvDay(partJobId.toString()).compose(DefaultTransformer(getApplication<Application>()))
            .subscribe(object : BaseObserver<BaseResponse<List<PvListEntity>>>(getApplication<Application>()) {
                override fun onNext(t: BaseResponse<List<PvListEntity>>) {
                    // Missing data becomes an empty list, so observers are always given a list.
                    speedPvDay.value = t.data ?: emptyList()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    speedResult.value = e
                }

                override fun onComplete() {
                }
            })
    }
}
