/*
 * Maps positive integer module types to Gson TypeTokens: initModuleType registers a token and
 * returns the same id, getTypeToken looks it up, and unregisterModuleType removes it.
 */
package com.obdatix.common.amodularization.entity

import android.util.SparseArray
import com.google.gson.reflect.TypeToken

open class ModuleArray {
    val MODULETYPE: SparseArray<TypeToken<*>> = SparseArray()

    fun getTypeToken(moduleType: Int) : TypeToken<*>?{
        return MODULETYPE.get(moduleType)
    }

    fun initModuleType(dataType: Int, token: TypeToken<*>?): Int {
        registerModuleType(dataType, token)
        return dataType
    }

    fun registerModuleType(moduleType: Int, token: TypeToken<*>?) {
        // Ids of zero or below and null tokens are ignored silently, and a repeated id throws
        // instead of overwriting the earlier token.
        if (moduleType <= 0 || token==null) return
        if (MODULETYPE.indexOfKey(moduleType) >= 0) throw RuntimeException("GroupId 定义重叠！！！！！！")
        MODULETYPE.put(moduleType, token)
    }

    fun unregisterModuleType(moduleType: Int) {
        if (moduleType <= 0) return
        MODULETYPE.remove(moduleType)
    }

}
