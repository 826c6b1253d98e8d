/*
 * Base of the view-less fragments that carry out a permission request and report the outcome
 * through Callback.
 */
package com.selbevan.qpermission.page

import android.app.Activity
import androidx.fragment.app.Fragment
import com.selbevan.qpermission.utils.PermissionManager

/**
 * 无界面的权限申请 Fragment：持有一个 PermissionManager，把系统授权结果交给它，结束时移除自己。
 */
internal abstract class PermissionCallbackFragment : Fragment() {

    interface Callback {
        /**
         * @param newlyGranted true when the grant came from this request, false when it existed
         */
        fun success(newlyGranted: Boolean)

        fun denied()

        fun error(code: Int, msg: String)
    }

    var callback: Callback? = null

    var permissionManager: PermissionManager? = null
        private set

    fun initManager(manager: PermissionManager) {
        permissionManager = manager
    }

    abstract fun showDenied(activity: Activity?, permission: String, isToSet: Boolean)

    /**
     * Forwards the system's answer to the manager set by initManager. Without a manager the result
     * is dropped.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun removeFragment() {
        // The isAdded check skips a fragment that was never added or is already gone.
        // commitAllowingStateLoss lets the removal happen after the activity has saved its state.
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
