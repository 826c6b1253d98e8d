/*
 * Persists a few small app-state values in the key-value store named by CANARY_KEY: two
 * architecture flags, a per-version update counter, an open counter, and when an update dialog was
 * last shown. Each accessor looks up the store by context on every call, so callers share state
 * only through that store. convertSpToMMKV brings values from the same-named SharedPreferences
 * file into the store.
 */
package com.obdatix.canary

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.quavalio.company.lib.utils.KeyValueStorage
import java.text.SimpleDateFormat
import java.util.Date

object CanaryUtils {

    /**
     * Names both the key-value store and the SharedPreferences file that convertSpToMMKV reads
     * from.
     */
    const val CANARY_KEY = "canary-v1"
    const val TYPE_V7_KEY = "TYPE_V7_KEY"
    const val TYPE_V8_KEY = "TYPE_V8_KEY"

    fun setARMV7(context: Context, boolean: Boolean) {
        KeyValueStorage.getInstance(context, CANARY_KEY).setBoolean(TYPE_V7_KEY, boolean)
    }

    /**
     * Returns true when the flag has never been written, so the check passes until false is
     * stored.
     */
    fun isARMV7(context: Context): Boolean {
       return  KeyValueStorage.getInstance(context, CANARY_KEY).getBoolean(TYPE_V7_KEY, true)
    }

    fun  setARMV8(context: Context, boolean:Boolean) {
        KeyValueStorage.getInstance(context, CANARY_KEY).setBoolean(TYPE_V8_KEY, boolean)
    }

    /**
     * Defaults to true when unset, like isARMV7.
     */
    fun  isARMV8(context: Context) :Boolean {
        return  KeyValueStorage.getInstance(context, CANARY_KEY).getBoolean(TYPE_V8_KEY, true)
    }

    /**
     * The count is kept per version: stored "41,3" with versionCode "41" becomes "41,4", while
     * versionCode "42" reads 0 and writes "42,1", which drops the old version's count.
     */
    fun setUpdateCount(context: Context, versionCode: String) {
        val count = getUpdateCount(context, versionCode)
        val info = "$versionCode,${(count + 1)}"
        KeyValueStorage.getInstance(context, CANARY_KEY).setString("updateInfo", info)
    }

    /** Stored as "versionCode,count"; returns 0 when the stored version differs or the value is unreadable. */
    fun getUpdateCount(context: Context, versionCode: String): Long {
        val info = KeyValueStorage.getInstance(context, CANARY_KEY).getString("updateInfo", "")
        if (!TextUtils.isEmpty(info)) {
            if (info!!.contains(",")) {
                val dates = info.split(",").toTypedArray()
                if (dates.size > 1) {
                    val version = dates[0]
                    if (version == versionCode) {
                        var count:Long = 0
                        // A non-numeric count such as "41,x" is swallowed here and reported as 0.
                        try {
                            count = dates[1].toLong()
                        } catch (e: Exception) {
                        }
                        return count
                    }
                }
            }
        }
        return 0
    }

    fun setOpenCount(context: Context, value: Long) {
        KeyValueStorage.getInstance(context, CANARY_KEY).setLong("OpenCount", value) }

    fun getOpenCount(context: Context, defaultValue:Long): Long {
        return KeyValueStorage.getInstance(context, CANARY_KEY).getLong( "OpenCount", defaultValue)
    }

    /**
     * Stores epoch milliseconds, and getLastDialogShow reads 0 until this has run once.
     */
    fun updateDialogTime(context: Context) {
        KeyValueStorage.getInstance(context, CANARY_KEY).setLong("lastUpdateTime", System.currentTimeMillis())
    }

    fun getLastDialogShow(context: Context): Long {
        return KeyValueStorage.getInstance(context, CANARY_KEY).getLong("lastUpdateTime", 0L)
    }

    fun setupDialogShowDate(context: Context) {
        val date = Date()
        // The pattern uses the default locale and time zone, so the stored day is the device's
        // local date, and getDialogShowDate returns "" until this runs.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val updateDialogTime = dateFormat.format(date)
        KeyValueStorage.getInstance(context, CANARY_KEY).setString("updateDialogTime", updateDialogTime)
    }

    fun getDialogShowDate(context: Context): String? {
        return KeyValueStorage.getInstance(context, CANARY_KEY).getString("updateDialogTime","")
    }

    /** Moves the old SharedPreferences values into MMKV and clears the SharedPreferences file. */
    fun convertSpToMMKV(context: Context) {
        val sp: SharedPreferences =
                context.getSharedPreferences(CANARY_KEY, Context.MODE_PRIVATE)
        KeyValueStorage.getInstance(context, CANARY_KEY).mmkv.importFromSharedPreferences(sp)
        // The file is cleared after the import, so a later call finds it empty and leaves the
        // stored values unchanged.
        sp.edit().clear().apply()
    }
}
