/*
 * Requests one system permission, named in the "permission" argument, when the fragment attaches,
 * with no section lookup and no explanatory dialog. onAttach builds a PermissionManager with
 * section 0. If the permission is already on, it reports success(false) at once; otherwise it
 * requests the permission and records the request date. The listener turns a grant into
 * success(true). It turns a denial into a toast and the settings screen, then reports denied.
 */
package com.selbevan.qpermission.page

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.selbevan.qpermission.utils.PermissionManager
import com.selbevan.qpermission.utils.PermissionUtil
import com.obdatix.lib.base.listener.PermissionListener

/**
 * 系统权限申请回调Fragment。
 */
internal class SystemPermissionCallbackFragment : PermissionCallbackFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments != null) {
            //取出系统权限
            val targetPermission = arguments?.getString("permission", "")
            // An empty or missing permission string gives error 10003; missing arguments as a
            // whole give 10002.
            if (!TextUtils.isEmpty(targetPermission)) {
                initManager(PermissionManager(0, targetPermission!!, "", ""))
            } else {
                callback?.error(10003, "缺少权限描述")
                removeFragment()
            }
            val manager = permissionManager
            if (manager != null) {
                manager.permissionListener = object : PermissionListener {
                    override fun onDenied(deniedPermissions: List<String>?) {
                        //申请失败
                        showDenied(requireActivity(), manager.mPermission, true)
                        callback?.denied()
                        removeFragment()
                    }

                    override fun onGranted() {
                        //申请成功
                        callback?.success(true)
                        removeFragment()
                    }
                }
                if (manager.isSystemPermissionGranted(context)) {
                    //该权限已开启,直接回调成功
                    callback?.success(false)
                    removeFragment()
                } else {
                    //发起权限申请
                    manager.requestSystemPermissionWithoutTips(this)
                    // null passes no section id, unlike the section fragment, which records its
                    // targetSectionId.
                    PermissionUtil.setPermissionRequestDate(
                        null, manager.mPermission
                    )
                }
            }
        } else {
            callback?.error(10002, "缺少必要参数")
            removeFragment()
        }
    }

    override fun showDenied(activity: Activity?, permission: String, isToSet: Boolean) {
        activity ?: return
        Toast.makeText(activity, "已拒绝，请去设置中开启", Toast.LENGTH_SHORT).show()
        PermissionUtil.toPermissionSystemSetting(activity)
    }
}
