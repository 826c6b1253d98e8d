/*
 * Lets the user pick a work address from a list of nearby addresses held by
 * SelectAddressViewModel, and offers a city picker and an address search page. onCreate loads the
 * intent into the view model, wires the views, subscribes to LiveData and bus events, then asks
 * the view model for addresses. Tapping an address builds a
 * PublishJobUpdateJobLocationNotification, resolves its city id through the view model when
 * needed, posts it on RxBus and finishes. If the view model has no location yet, device location
 * is started. A failure with location services off shows a dialog that opens system settings, and
 * onActivityResult retries when the user comes back.
 */
package com.quavalio.company.jobs.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.entity.AddressEntity
import com.quavalio.company.jobs.entity.ChooseCityEvent
import com.quavalio.company.jobs.transform.MapSelectAddressTransform
import com.quavalio.company.jobs.vm.SelectAddressViewModel
import com.quavalio.company.lib.event.PublishJobUpdateJobLocationNotification
import com.quavalio.company.lib.listener.GetLocationInfoEvent
import com.quavalio.company.lib.listener.LocationFailedEvent
import com.quavalio.company.lib.location.RouteTrackUtil
import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.lib.utils.UserCacheUtils
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.SystemPermissionUtil
import com.obdatix.lib.base.mvvm.BaseViewModelActivity
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil

import com.quavalio.company.lib.utils.RxBus

@Route(path = "/jobs/map_select_address")
class MapSelectAddressActivity : BaseViewModelActivity() {
    /**
     * Shared state for every handler here: the current city name, coordinates and the address list
     * all live in this view model.
     */
    private val viewModel by lazy { getViewModel(SelectAddressViewModel::class.java) }
    private val multiAdapter by lazy { CommonMuliteAdapter(this) }

    /**
     * Built lazily once and reused. Its single confirm button dismisses the dialog and opens
     * system location settings with REQUEST_LOCATION, whose result arrives in onActivityResult.
     */
    private val locationServiceDialog: QtsNormalDialog by lazy {
        QtsNormalDialog(this).apply {
            setTitleIcon(QUtils.getContext().getString(R.string.if_location_center))
            setTitle("请开启手机定位服务")
            setContentStr("请前往系统设置，打开手机定位服务，以便获取附近工作地址")
            setBtnDouble(false)
            setConfirm("立即开启", { _ ->
                dismiss()
                AppUtil.toLocation(this@MapSelectAddressActivity, REQUEST_LOCATION)
            })
            setIvInsideClose { dismiss() }
        }
    }

    companion object {
        private const val REQUEST_LOCATION: Int = 1882
    }

    /**
     * parseBundle runs before initObserve and the first getLocation call, so the view model
     * already holds the intent's data when hasLocation and the list request read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_select_address)
        parseBundle()
        initView()
        initObserve()
        viewModel.getLocation()
        refreshCityView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from settings. Without fine location
        // permission the screen shows a toast and closes, so it never stays open without that
        // permission.
        if (!checkLocationPermission()) {
            ToastUtils.showShortToast("请打开定位权限")
            finish()
        }
    }

    private fun checkLocationPermission() =
        SystemPermissionUtil.checkSystemPermissionStatus(this, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun parseBundle() {
        viewModel.parseBundle(intent)
    }

    private fun initView() {
        ImmersedHelper.setImmersedMode(this, true)
        val statusBarHeight = ImmersedHelper.getStatusBarHeight(this)
        // Immersed mode draws content under the status bar, so the title bar is padded down by the
        // bar's height.
        findViewById<ConstraintLayout>(R.id.title_bar_cl).setPadding(0, statusBarHeight, 0, 0)
        findViewById<IconFontTextView>(R.id.ift_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.city_ll).setOnClickListener {
            val flutterDialogBundle = Bundle()
            // The city name goes to the picker dialog only when it is non-empty.
            if (!TextUtils.isEmpty(viewModel.curCityName)) {
                flutterDialogBundle.putString("cityName", viewModel.curCityName)
            }
            flutterDialogBundle.putString(
                "flutterUrl",
                "job/choose_city"
            )
            QtsRouter.newInstance("/flutter/flutter_dialog")
                .withBundle(flutterDialogBundle)
                .navigation()
        }
        findViewById<LinearLayout>(R.id.search_ll).setOnClickListener {
            val bundle = Bundle().apply {
                // Unlike the city picker, this passes cityName even when it is null.
                putString("cityName", viewModel.curCityName)
                putInt("fromAddressHome", 1)
            }
            JumpUtil.jumpPage(this, "PUBLISH_JOB_SEARCH_ADDRESS", bundle)
        }
        MapSelectAddressTransform.registerHolder(multiAdapter)
        MapSelectAddressTransform.registerItemClickCallback(multiAdapter) { entity ->
            itemAddressClick(entity)
        }
        findViewById<RecyclerView>(R.id.address_rcv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.address_rcv).adapter = multiAdapter
    }

    private fun initObserve() {
        // Each emitted list replaces the adapter data. The view scrolls back to the top only when
        // the list has items, and the city label is refreshed as well.
        viewModel.locationListData.observe(this) {
            refreshCityView()
            multiAdapter.datas = it
            if (it.isNotEmpty()) {
                findViewById<RecyclerView>(R.id.address_rcv).scrollToPosition(0)
            }
        }
        viewModel.cityInfoLD.observe(this) {
            // A null city info is ignored. Otherwise its coordinates become the current position
            // and the address list is requested again.
            it?.let { cityInfo ->
                viewModel.currentLon = cityInfo.lon
                viewModel.currentLat = cityInfo.lat
                viewModel.getLocation()
            }
        }
        RxBus.getInstance().toObservable(this, ChooseCityEvent::class.java)
            .subscribe {
                // Empty names and the city already shown are ignored. A new city resets the view
                // model, looks up its town id, then updates the name and label.
                if (!TextUtils.isEmpty(it.cityName) && it.cityName != viewModel.curCityName) {
                    viewModel.reset()
                    viewModel.findTownId(it.cityName)
                    viewModel.curCityName = it.cityName
                    refreshCityView()
                }
            }
        // The listener is registered only when the view model has no location. It is subscribed
        // before startLocation, so a result event posted by that call finds a listener.
        if (!viewModel.hasLocation()) {
            RxBus.getInstance()
                .toObservable(this, GetLocationInfoEvent::class.java, LocationFailedEvent::class.java)
                .subscribe {
                    if (it is GetLocationInfoEvent) {
                        // 定位成功
                        locationSuccess()
                    } else if (it is LocationFailedEvent) {
                        // 定位失败
                        locationFail()
                    }
                }
            startLocation()
        }
    }

    private fun refreshCityView() {
        // A null or empty name shows the placeholder. Otherwise both suffix characters are
        // stripped, so a name ending in 市 is shown without it.
        bindCityView(if (QTStringUtils.isEmpty(viewModel.curCityName ?: ""))
            "请选择"
        else (viewModel.curCityName ?: "").replace("市", "").replace("省", ""))
    }

    private fun bindCityView(cityName: String?) {
        if (cityName == null) {
            return
        }
        findViewById<TextView>(R.id.city_tv).text = cityName
    }


    private fun itemAddressClick(entity: AddressEntity) {
        val eventBean = PublishJobUpdateJobLocationNotification()
        eventBean.title = entity.name
        eventBean.address = entity.address
        eventBean.cityName = entity.city
        eventBean.district = entity.district
        eventBean.cityId = entity.cityId
        try {
            eventBean.point = PublishJobUpdateJobLocationNotification.Point(
                entity.lon?.toDouble() ?: 0.0,
                entity.lat?.toDouble() ?: 0.0
            )
            // Shortcut: the entity already has a positive cityId and is in the current city, so no
            // lookup is needed. Otherwise the view model resolves the city by name (empty if null)
            // and the callback stores its id before returning.
            if (eventBean.cityId > 0 && viewModel.curCityName == entity.city) {
                selectAndBack(eventBean)
                return
            }
            viewModel.selectAddress(entity.city ?: "") {
                eventBean.cityId = it.id
                selectAndBack(eventBean)
            }
        } catch (e: Exception) {
        }
    }

    private fun selectAndBack(eventBean: PublishJobUpdateJobLocationNotification) {
        // Listeners on the bus receive the chosen address, and only then does this screen close.
        RxBus.getInstance().post(eventBean)
        finish()
    }

    private fun locationSuccess() {
        // After a successful fix, the city comes from the cached user town name, and the list and
        // label are reloaded for it.
        viewModel.refreshLocation()
        // 定位成功后更新为当前地址
        viewModel.curCityName = UserCacheUtils.getInstance(QUtils.getContext()).townName
        viewModel.getLocation()
        refreshCityView()
    }

    private fun locationFail() {
        // Services on means the failure has another cause, so only a toast is shown. Services off
        // brings up the settings dialog.
        if (AppUtil.isLocationAble(this)) {
            ToastUtils.showShortToast("请检查网络，权限，开启后重启app进入")
        } else {
            showLocationServiceTip()
        }
    }

    private fun showLocationServiceTip() {
        // Several failure events can arrive, and this guard keeps the dialog from being shown
        // twice.
        if (!locationServiceDialog.isShowing) {
            locationServiceDialog.show()
        }
    }

    private fun startLocation() {
        RouteTrackUtil.getInstance().startLocation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from settings, location is restarted if services are now on. Otherwise the
        // dialog is shown again.
        if (requestCode == REQUEST_LOCATION) {
            if (AppUtil.isLocationAble(this)) {
                showDialogLoading()
                startLocation()
            } else {
                showLocationServiceTip()
            }
        }
    }
}
