package com.obdatix.canary

import android.content.Context
import com.obdatix.disciplehttp.DiscipleHttp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Asks the server for a newer version (misc/ng/version/upgrade). A forced update is always
 * offered; an optional one only while it has been shown fewer times than the listener's limit.
 * The count goes up in updateCount, when the update dialog is shown.
 */
object DefaultQtsCanary : IQtsCanary {

    override fun checkCanaryWithoutUpdateCount(context: Context, listener: IQtsCanary.CanaryResultListener) {
        val appContext = context.applicationContext
        val params = HashMap<String, String>()
        try {
            val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            params["versionCode"] = info.versionCode.toString()
            params["versionName"] = info.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DiscipleHttp.create(ICanaryService::class.java).getAppVersionInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val versionVo = response.body()?.data
                if (versionVo == null || !response.isSuccessful || response.body()?.success != true) {
                    listener.onUpToDate(null)
                } else if (versionVo.forceUpdate ||
                    CanaryUtils.getUpdateCount(appContext, versionVo.versionCode ?: "") < listener.getShowLimitCount()) {
                    listener.onUpgrade(versionVo)
                } else {
                    listener.onUpToDate(versionVo)
                }
            }, {
                listener.onUpToDate(null)
            })
    }

    override fun updateCount(context: Context, versionVo: VersionVo) {
        CanaryUtils.setUpdateCount(context, versionVo.versionCode ?: "")
    }
}
