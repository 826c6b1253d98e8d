package com.quavalio.company.lib.bean

import com.quavalio.company.lib.config.ConfigManager
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.StorageUtil
import java.util.Calendar

/**
 * How often the organisation-verification guide was shown: the count and the last time, kept in
 * storage. The count is limited by the remote config (authOrgGuideMaxCount, 3 by default).
 */
class AuthOrgStateBean {
    var showCount: Int = 0
    var lastShowTime: Long = 0L

    fun loadCache() {
        val storage = StorageUtil.getPrfStorage(QUtils.getContext())
        showCount = storage.getInt(KEY_COUNT, 0)
        lastShowTime = storage.getLong(KEY_TIME, 0L)
    }

    fun updateTime() {
        lastShowTime = System.currentTimeMillis()
        StorageUtil.getPrfStorage(QUtils.getContext()).setLong(KEY_TIME, lastShowTime)
    }

    fun incCount() {
        showCount++
        StorageUtil.getPrfStorage(QUtils.getContext()).setInt(KEY_COUNT, showCount)
    }

    /**
     * The guide was shown as often as the config allows.
     */
    fun isShowOver(): Boolean {
        val limit = ConfigManager.getValue("authOrgGuideMaxCount", "3").toIntOrNull() ?: 3
        return showCount >= limit
    }

    /**
     * The guide was already shown today.
     */
    fun isShowed(): Boolean {
        if (lastShowTime <= 0L) return false
        val last = Calendar.getInstance().apply { timeInMillis = lastShowTime }
        val now = Calendar.getInstance()
        return last.get(Calendar.YEAR) == now.get(Calendar.YEAR) && last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        const val KEY_COUNT = "KEY_AUTH_ORG_GUIDE_COUNT"
        const val KEY_TIME = "KEY_AUTH_ORG_GUIDE_TIME"
    }
}
