/*
 * Receives a permission request's outcome: success with a first-grant flag, cancel, or error.
 */
package com.quavalio.company.lib.permission

interface IPermissionCallback {
    fun success(isFirstGranted: Boolean)
    fun cancel()
    fun error()
}
