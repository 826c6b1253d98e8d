package com.quavalio.company.jobs.vm

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.jobs.entity.AddressEntity
import com.quavalio.company.jobs.entity.CityEntity
import com.quavalio.company.jobs.service.JobsService
import com.quavalio.company.jobs.transform.MapSelectAddressTransform
import com.quavalio.company.lib.constant.BaseParamsConstants
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.location.entity.PoiSearchItem
import com.quavalio.company.lib.location.entity.PoiSearchParams
import com.quavalio.company.lib.location.poi.IPoiSearchListener
import com.quavalio.company.lib.location.poi.PoiSearchFactory
import com.quavalio.company.lib.utils.PreferenceHolder
import com.quavalio.company.lib.utils.UserCacheUtils
import com.obdatix.common.commonadapter.simple.TemplateData
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * The map page's state: the city shown, the point the nearby addresses are searched around (the
 * caller's point, else the last location fix), the addresses found, and the city's id and centre
 * from the server.
 */
class SelectAddressViewModel(application: Application) : BaseViewModel(application) {
    var curCityName: String? = null
    var currentLat = 0.0
    var currentLon = 0.0
    val locationListData = MutableLiveData<MutableList<TemplateData>>()
    val cityInfoLD = MutableLiveData<CityEntity>()

    fun parseBundle(intent: Intent) {
        curCityName = intent.getStringExtra("cityName") ?: UserCacheUtils.getInstance(getApplication()).townName
        intent.getStringExtra("lat")?.toDoubleOrNull()?.let { currentLat = it }
        intent.getStringExtra("lon")?.toDoubleOrNull()?.let { currentLon = it }
        if (!hasLocation()) {
            refreshLocation()
        }
    }

    fun hasLocation() = currentLat != 0.0 && currentLon != 0.0

    /**
     * The point of the last location fix.
     */
    fun refreshLocation() {
        PreferenceHolder.getString(BaseParamsConstants.KEY_LATITUDE)?.toDoubleOrNull()?.let { currentLat = it }
        PreferenceHolder.getString(BaseParamsConstants.KEY_LONGITUDE)?.toDoubleOrNull()?.let { currentLon = it }
    }

    /**
     * Another city: its point and addresses are dropped until the city's centre arrives.
     */
    fun reset() {
        currentLat = 0.0
        currentLon = 0.0
        locationListData.value = ArrayList()
    }

    /**
     * The addresses around the current point; none when there is no point yet or nothing is found.
     */
    fun getLocation() {
        if (!hasLocation()) {
            return
        }
        PoiSearchFactory.getPoiSearchInstance(getApplication()).setSearchListener(object : IPoiSearchListener {
            override fun onSuccess(list: List<PoiSearchItem>) {
                locationListData.postValue(MapSelectAddressTransform.buildData(list.map { AddressEntity(it) }))
            }

            override fun onFailed(code: Int, msg: String?) {
                locationListData.postValue(ArrayList())
            }
        }).search(PoiSearchParams.newInstance().setLat(currentLat).setLon(currentLon))
    }

    fun findTownId(cityName: String) {
        cityInfo(cityName) { cityInfoLD.value = it }
    }

    /**
     * The id of the picked address's city, handed to the callback.
     */
    fun selectAddress(cityName: String, callback: (CityEntity) -> Unit) {
        cityInfo(cityName, callback)
    }

    private fun cityInfo(cityName: String, callback: (CityEntity) -> Unit) {
        DiscipleHttp.create(JobsService::class.java).getCityInfo(cityName)
            .compose(DefaultTransformer<BaseResponse<CityEntity>>(getApplication()))
            .subscribe(object : BaseObserver<BaseResponse<CityEntity>>(getApplication()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onNext(response: BaseResponse<CityEntity>) {
                    response.data?.let(callback)
                }
            })
    }
}
