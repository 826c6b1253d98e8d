/*
 * Runs one permission request for the section id given in the arguments. onCreate finds that
 * section in the V2 config list and builds a PermissionManager from it. It then does one of four
 * things: reports success at once, requests the system permission, shows a section-level dialog,
 * or reports denial. Outcomes are reported through callback, after which the fragment removes
 * itself. A fragment recreated from saved state removes itself at once. If the user is sent to
 * system settings, onResume checks the permission again on return and reports the result.
 */
package com.selbevan.qpermission.page

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.selbevan.qpermission.bean.AppPermissionV2Bean
import com.selbevan.qpermission.dialog.QtsNormalDialog
import com.selbevan.qpermission.utils.PermissionManager
import com.selbevan.qpermission.utils.PermissionUtil
import com.selbevan.qpermission.PermissionHelper
import com.obdatix.lib.base.listener.PermissionListener

/**
 * 团体权限申请回调Fragment。
 */
internal class SectionPermissionCallbackFragment : PermissionCallbackFragment() {

    //目标的权限Id
    private var targetSectionId: Long = 0

    //是否从系统设置返回
    private var fromSystemSettings: Boolean = false

    //是否由保存的状态重建
    private var fromInstanceState: Boolean = false

    //首次onResume时不检查权限
    private var needCheck: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only onSaveInstanceState writes "fromIS", so true means the system recreated this
        // fragment; the earlier request is dropped instead of being run again.
        fromInstanceState = savedInstanceState?.getBoolean("fromIS", false) ?: false
        if (fromInstanceState) {
            removeFragment()
            return
        }

        if (context == null || arguments == null) {
            callback?.error(10002, "缺少必要参数")
            removeFragment()
            return
        }
        // A missing or zero section skips the lookup, so targetAppPermission stays null and
        // onCreate ends with error 10001.
        val section = arguments?.getLong("section", 0) ?: 0
        var targetAppPermission: AppPermissionV2Bean? = null
        var mDialogTips: String = ""
        if (section != 0L) {
            //从表中查询对应的权限详情
            for (permission in PermissionHelper.getPermissionConfigListV2()) {
                for (item in permission.sections) {
                    // The break leaves only the inner loop and the outer loop keeps scanning, so
                    // if one sectionId appears under several permissions, the last match wins.
                    if (item.sectionId == section) {
                        targetSectionId = item.sectionId
                        mDialogTips = item.dialogTips
                        targetAppPermission = permission
                        break
                    }
                }
            }
        }

        if (targetAppPermission != null) {
            //初始化权限管理
            initManager(
                PermissionManager(
                    targetSectionId,
                    targetAppPermission!!.permission,
                    targetAppPermission!!.title,
                    mDialogTips
                )
            )
        } else {
            callback?.error(10001, "权限不足请稍后重试:$section")
            removeFragment()
        }
        permissionManager?.permissionListener = object : PermissionListener {
            override fun onDenied(deniedPermissions: List<String>?) {
                callback?.denied()
                removeFragment()
            }

            override fun onGranted() {
                callback?.success(true)
                removeFragment()
            }
        }
        // If permissionManager is null here, onCreate stops without requesting anything.
        val manager = permissionManager ?: return
        // success(false) is reported when no system request in this fragment produced the grant;
        // only onGranted, after a request, passes true.
        if (manager.isPermissionGranted(requireContext())) {
            callback?.success(false)
            removeFragment()
        } else {
            if (!PermissionUtil.isSystemPermission(requireContext(), manager.mPermission)) {
                //系统权限都没有开启
                if (PermissionUtil.isPermissionShowed(manager.mPermission)) {
                    //权限已弹出，判断是否永久拒绝,如果未永久拒绝，才允许申请
                    if (!manager.shouldShowRequestPermissionRationaleState(requireActivity())) {
                        //已永久拒绝
                        showSystemDenied(requireActivity())
                    } else {
                        //未永久拒绝，申请系统权限
                        manager.requestSystemPermissionsV3(this)
                    }
                } else {
                    //权限未弹出，弹出申请
                    manager.requestSystemPermissionsV3(this)
                }
            } else if (!PermissionUtil.isSectionPermission(manager.mSectionId)) {
                //只没有团体权限
                if (PermissionUtil.isSectionShowed(targetSectionId)) {
                    // Both branches show the same dialog that does not lead to settings, so an
                    // earlier showing of the section does not change the outcome.
                    showDenied(requireActivity(), manager.mPermission, false)
                } else {
                    showDenied(requireActivity(), manager.mPermission, false)
                }
            } else {
                // Both the system and the section permission report as on, yet isPermissionGranted
                // was false; the fragment only removes itself and makes no callback.
                removeFragment()
            }
            // The request date is recorded on every not-granted path, including the dialog, toast
            // and plain-removal cases.
            PermissionUtil.setPermissionRequestDate(targetSectionId, manager.mPermission)
        }
    }

    override fun onResume() {
        super.onResume()
        // needCheck is cleared after the first onResume, so the check runs only on a later resume,
        // and only after the "去开启" button has set fromSystemSettings.
        if (!needCheck && fromSystemSettings) {
            checkPermissionAndFinish()
            fromSystemSettings = false
        }
        needCheck = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("fromIS", true)
        super.onSaveInstanceState(outState)
    }

    /**
     * With isToSet false there are two buttons: "立即使用" stores the section permission as granted
     * and reports success(false), and "暂不使用" reports denied. With isToSet true the single button
     * opens system settings and keeps the fragment alive for onResume to check. The close icon and
     * cancel both report denied.
     */
    override fun showDenied(activity: Activity?, permission: String, isToSet: Boolean) {
        activity ?: return
        val manager = permissionManager ?: return
        val dialogInfo = QtsNormalDialog(activity)
        dialogInfo.setStyleByType()
        dialogInfo.setTitleIcon(
            PermissionUtil.getIconFontByPermission(permission, activity)
        )
        dialogInfo.setTitle(manager.mTitle)
        dialogInfo.setContentStr(
            manager.mContent + '，' + (if (isToSet) "请前往系统设置开启权限" else "是否使用权限")
        )
        if (isToSet) {
            dialogInfo.setConfirm("去开启") {
                dialogInfo.dismiss()
                fromSystemSettings = true
                manager.toPermissionDetailSetting(activity)
            }
        } else {
            dialogInfo.setBtnDouble(true)
            dialogInfo.setNegative("暂不使用") {
                dialogInfo.dismiss()
                callback?.denied()
                removeFragment()
            }
            dialogInfo.setPositive("立即使用") {
                dialogInfo.dismiss()
                PermissionUtil.setSectionPermission(targetSectionId, true)
                callback?.success(false)
                removeFragment()
            }
        }
        dialogInfo.setIvInsideClose {
            callback?.denied()
            removeFragment()
            dialogInfo.dismiss()
        }
        dialogInfo.setOnCancelListener {
            callback?.denied()
            removeFragment()
        }
        dialogInfo.show()
    }

    /**
     * Used when the system permission was shown before and no rationale is offered, which the code
     * treats as permanent denial; the user only gets a hint to go to settings.
     */
    fun showSystemDenied(activity: Activity?) {
        Toast.makeText(activity, "请前往系统设置开启权限", Toast.LENGTH_SHORT).show()
        callback?.denied()
        removeFragment()
    }

    private fun checkPermissionAndFinish() {
        context ?: return
        val manager = permissionManager ?: return
        // Unlike onCreate, this re-check looks only at isPermissionGranted and not at the section
        // permission.
        if (manager.isPermissionGranted(requireContext())) {
            callback?.success(false)
            removeFragment()
        } else {
            callback?.denied()
            removeFragment()
        }
    }
}
