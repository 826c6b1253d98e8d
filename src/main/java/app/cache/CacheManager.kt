/*
 * Stores primitive values and Gson-serialized objects in one private SharedPreferences file named
 * by spName, which is opened on first use. Every method calls initPrefs first, so one preferences
 * instance and one shared editor serve all calls. Primitive puts and remove write with commit,
 * which is synchronous, while keep writes with apply. read undoes keep by building the same
 * class-name-plus-suffix key. Writes skip an empty key, and reads with an empty key return the
 * type's default.
 */
package app.cache

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.google.gson.Gson
import com.quavalio.company.lib.utils.QUtils

/**
 * 功能描述：共用SharedPreferences的工具类,带上下文
 */
object CacheManager {
    private var spName = "cache_sp"
    private var preferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    /**
     * Opens the file only while either field is still null, so later calls reuse the same
     * preferences and editor.
     */
    private fun initPrefs() {
        if (preferences == null || editor == null) {
            preferences =
                QUtils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE)
            editor = preferences!!.edit()
        }
    }

    fun getBoolean(key: String): Boolean {
        initPrefs()
        return if (!TextUtils.isEmpty(key)) {
            preferences!!.getBoolean(key, false)
        } else false
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        initPrefs()
        return if (!TextUtils.isEmpty(key)) {
            preferences!!.getBoolean(key, defValue)
        } else defValue
    }

    fun remove(key: String) {
        initPrefs()
        if (!TextUtils.isEmpty(key)) {
            editor!!.remove(key)
            editor!!.commit()
        }
    }

    fun getFloat(key: String): Float {
        initPrefs()
        return if (!TextUtils.isEmpty(key)) {
            preferences!!.getFloat(key, 0f)
        } else 0f
    }

    fun getInt(key: String): Int {
        initPrefs()
        return if (!TextUtils.isEmpty(key)) {
            preferences!!.getInt(key, 0)
        } else 0
    }

    fun getLong(key: String): Long {
        initPrefs()
        return if (!TextUtils.isEmpty(key)) {
            preferences!!.getLong(key, 0)
        } else 0
    }

    fun getString(key: String): String? {
        initPrefs()
        return if (!TextUtils.isEmpty(key)) {
            // An empty key and a missing entry both give "", so callers can't tell the two apart.
            preferences!!.getString(key, "")
        } else ""
    }


    fun <T> keep(bean: T?, tClass: Class<T>, withKey: String) {
        initPrefs()
        // The key joins the class's full name with the suffix; a class app.User with withKey "_a"
        // gives "app.User_a".
        val key = tClass.name + withKey
        if (bean == null) {
            // A null bean is stored as "", which read treats as absent and turns back into null.
            editor!!.putString(key, "")
        } else {
            editor!!.putString(key, Gson().toJson(bean))
        }
        editor!!.apply()
    }


    fun putBoolean(key: String, value: Boolean) {
        initPrefs()
        if (!TextUtils.isEmpty(key)) {
            editor!!.putBoolean(key, value)
            editor!!.commit()
        }
    }

    fun putFloat(key: String, value: Float) {
        initPrefs()
        if (!TextUtils.isEmpty(key)) {
            editor!!.putFloat(key, value)
            editor!!.commit()
        }
    }

    fun putInt(key: String, value: Int) {
        initPrefs()
        if (!TextUtils.isEmpty(key)) {
            editor!!.putInt(key, value)
            editor!!.commit()
        }
    }

    fun putLong(key: String, value: Long) {
        initPrefs()
        if (!TextUtils.isEmpty(key)) {
            editor!!.putLong(key, value)
            editor!!.commit()
        }
    }

    fun putString(key: String, value: String) {
        initPrefs()
        // An empty value is skipped as well, so this method can't blank an existing entry; only
        // remove deletes it.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            editor!!.putString(key, value)
            editor!!.commit()
        }
    }

    fun <T> read(tClass: Class<T>, withKey: String): T? {
        initPrefs()
        val key = tClass.name + withKey
        val value = preferences!!.getString(key, "")
        // An empty or missing string returns null without calling Gson; otherwise the JSON is
        // parsed into tClass.
        return if (TextUtils.isEmpty(value)) null else Gson().fromJson<T>(value, tClass)
    }
}
