/*
 * Decides whether the tracking tip may be shown and counts how often it has been shown.
 * needMainShow combines a remote config switch, the per-launch showAble flag and a QUtils time
 * check keyed by TAG, and deniedMain turns that gate off. showCount loads a JSON cache from
 * preferences on first use. addShowCount raises that count at most once per calendar day and saves
 * it, but does nothing until showCount (for example through trackShowOverLimit) has loaded the
 * cache.
 */
package com.quavalio.company.lib.utils

import android.content.Context
import android.text.TextUtils
import com.quavalio.company.lib.config.ConfigManager
import com.quavalio.company.lib.event.TipsSwitchEvent
import com.quavalio.company.lib.event.WeChatSwitchEvent
import com.obdatix.common.util.QTDateUtils

class TrackTipsManager private constructor() {

    /**
     * 追踪提示的远程配置开关
     */

    private val switchShow by lazy {
        // Only the value "1" turns tips on, and "1" is also the default when no value is set.
        ConfigManager.getValue("trackTipsStatus", "1") == "1"
    }

    private var trackTipShowInfo: TrackTipShowInfoCache? = null

     var showAble = true //每次打开app重置一次开关

    private val countLimit by lazy {
         var num = 5
        try {
            val max = ConfigManager.getValue("trackTipMaxShowCount", "5")
            // If the value cannot be parsed as an integer, the exception is swallowed and the
            // limit stays 5.
            num = Integer.parseInt(max)
        }catch (e:Exception){
        }
        return@lazy num
    }

    private fun postSwitchEvent(isOn: Boolean) {
        val event = WeChatSwitchEvent()
        event.isOn = isOn
        RxBus.getInstance().post(event)
    }

    private fun showCount(): Int {
        if (trackTipShowInfo == null) {
            val json = PreferenceHolder.getString(keyShowCount)
            if (!TextUtils.isEmpty(json)) {
                try {
                    // If the JSON is empty or fails to parse, the cache is set to count 0 below,
                    // so preferences are not read again.
                    trackTipShowInfo = GsonUtil.GsonToBean(json, TrackTipShowInfoCache::class.java)
                }catch(e:Exception){
                }
            }
        }
        if (trackTipShowInfo == null) {
            trackTipShowInfo = TrackTipShowInfoCache(null, 0)
        }
        return trackTipShowInfo?.hasShowCount ?: 0
    }

    fun addShowCount() {
        // If the cache has not been loaded yet, nothing is counted or saved.
        if (trackTipShowInfo == null) return
        val today = QTDateUtils.getNowTime(QTDateUtils.DATE_FORMAT_yMd_2)
        // Only one show per day is counted: three shows on the same date still add just 1.
        if (trackTipShowInfo!!.lastShowDate == today) {
            return
        } else {
            trackTipShowInfo!!.hasShowCount = showCount() + 1
            trackTipShowInfo!!.lastShowDate = today
        }
        val infoStr = GsonUtil.GsonString(trackTipShowInfo)
        PreferenceHolder.putString(keyShowCount, infoStr)
    }

    fun deniedMain(context: Context){
        showAble = false
        // Stores the current time under TAG so that the time check in needMainShow starts again
        // from now.
        SPUtil.updatePermissionTime(context, TAG, System.currentTimeMillis())
        RxBus.getInstance().post(TipsSwitchEvent())
    }

    fun needMainShow(context: Context):Boolean{
        return switchShow && showAble && QUtils.isOut24Time(context, TAG)
    }

    fun trackShowOverLimit():Boolean{
        // The comparison is strict: with a limit of 5, this returns true only once the count
        // reaches 6.
        return showCount() > countLimit
    }

    private object SingletonHolder {
        val holder = TrackTipsManager()
    }

    companion object {
        fun getInstance(): TrackTipsManager = SingletonHolder.holder

        const val keyShowCount = "trackTipShowInfo"  //展示次数及最后展示日期

        val TAG = "TrackTipsManager"


    }
}
