/*
 * Each call fetches the default MMKV instance again and reads or writes one typed key; missing
 * ints and longs read as 0, while booleans take the caller's default.
 */
package com.quavalio.company.lib.utils

import com.tencent.mmkv.MMKV

/**
 * 默认 MMKV 存储上的键值读写（与 UserCacheUtils 同一个存储，退出登录时一起清空）。
 * 没有存过的字符串读出为空串。
 */
object PreferenceHolder {

    private fun mmkv(): MMKV = MMKV.defaultMMKV()

    fun getString(key: String): String? = mmkv().decodeString(key, "")

    fun putString(key: String, value: String?) {
        mmkv().encode(key, value)
    }

    fun getInt(key: String): Int = mmkv().decodeInt(key, 0)

    fun putInt(key: String, value: Int) {
        mmkv().encode(key, value)
    }

    fun getLong(key: String): Long = mmkv().decodeLong(key, 0L)

    fun putLong(key: String, value: Long) {
        mmkv().encode(key, value)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = mmkv().decodeBool(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        mmkv().encode(key, value)
    }

    /**
     * After removal, later reads fall back to the defaults above.
     */
    fun remove(key: String) {
        mmkv().removeValueForKey(key)
    }
}
