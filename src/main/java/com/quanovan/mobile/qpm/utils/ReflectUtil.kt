package com.quanovan.mobile.qpm.utils

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reads a field and finds a method of an object by name, through its class and its superclasses
 * (private members included), for the probes that reach into the framework's internals.
 */
object ReflectUtil {

    /**
     * The value of the field [name] of [instance], or [defaultValue] when there is no such field or
     * it can't be read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> reflectObject(instance: Any, name: String, defaultValue: T?): T? {
        return try {
            val field = findField(instance.javaClass, name) ?: return defaultValue
            field.isAccessible = true
            (field.get(instance) as T?) ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * The method [name] with the parameter types [types] of [instance]'s class, made accessible;
     * null when there is none.
     */
    @JvmStatic
    fun reflectMethod(instance: Any?, name: String, vararg types: Class<*>): Method? {
        var clazz: Class<*>? = instance?.javaClass
        while (clazz != null) {
            try {
                val method = clazz.getDeclaredMethod(name, *types)
                method.isAccessible = true
                return method
            } catch (e: NoSuchMethodException) {
                clazz = clazz.superclass
            }
        }
        return null
    }

    private fun findField(start: Class<*>, name: String): Field? {
        var clazz: Class<*>? = start
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(name)
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        return null
    }
}
