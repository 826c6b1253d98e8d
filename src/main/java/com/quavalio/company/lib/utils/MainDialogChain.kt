/*
 * Chains main-screen dialog steps as a singly linked list. Each step's process decides when to
 * call processNext, and disposableNext walks forward disposing every step's subscription.
 * Once-a-day checks compare a preference-stored date string with today's formatted date.
 */
package com.quavalio.company.lib.utils

import com.obdatix.common.util.QTDateUtils
import io.reactivex.disposables.Disposable
import com.quavalio.company.lib.utils.PreferenceHolder
import java.util.Calendar
import java.util.Date

abstract class MainDialogChain {
    private var next: MainDialogChain? = null
    var chainDisposable: Disposable? = null
    abstract fun process()

    fun link(chain: MainDialogChain) {
        next = chain
    }

    fun processNext() {
        if (next == null) {
            return
        } else {
            next?.process()
        }
    }

    fun disposableNext() {
        chainDisposable?.dispose()
        next?.disposableNext()
    }

    /**
     * True whenever the stored string differs from today's formatted date; after saveToday(key) it
     * stays false until the date changes.
     */
    fun isOtherDay(key: String): Boolean{
        return PreferenceHolder.getString(key)!=
                QTDateUtils.DATE_FORMAT_yMd_3.format(Date(Calendar.getInstance().timeInMillis))
    }
    fun saveToday(key: String){
        val today=QTDateUtils.DATE_FORMAT_yMd_3.format(Date(Calendar.getInstance().timeInMillis))
        PreferenceHolder.putString(key,today)
    }
}
