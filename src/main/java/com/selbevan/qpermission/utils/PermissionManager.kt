/*
 * Wraps one runtime permission tied to a numeric section id. It can show an explanation dialog,
 * start the system request through a Fragment, and turn the result into a permissionListener
 * callback plus a PermissionUtil.setSectionPermission call. A caller builds it, sets
 * permissionListener, calls requestSystemPermissionsV3 or requestSystemPermissionWithoutTips, then
 * must forward the Fragment's onRequestPermissionsResult here. Location, storage and calendar
 * requests are rewritten into other permission groups on newer Android versions, and the result
 * handler maps those answers back to mPermission.
 */
package com.selbevan.qpermission.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import com.obdatix.lib.base.listener.PermissionListener
import com.quavalio.company.lib.widget.dialog.PermissionInstructionsDialog
import com.selbevan.qpermission.page.PermissionDetailActivity
import com.obdatix.common.util.SystemPermissionUtil

class PermissionManager @JvmOverloads constructor(
        sectionId: Long,
        permission: String,
        title: String,
        dialogContent: String
) {

    var mPermission: String = ""

    var mSectionId: Long

    var mTitle: String = ""

    var mContent: String = ""

    var permissionListener: PermissionListener? = null

    /**
     * Both the outgoing request and the result check use this value, and nothing in this class
     * changes it from REQUEST_CODE_NONE.
     */
    private var nRequestCode: Int = REQUEST_CODE_NONE

    /**
     * Null until requestSystemPermissionsV3 runs. It is kept so onRequestPermissionsResult can
     * dismiss it.
     */
    private var permissionInstructionsDialog: PermissionInstructionsDialog? = null

    init {
        mPermission = permission
        mSectionId = sectionId
        mTitle = title
        mContent = dialogContent
        nRequestCode = REQUEST_CODE_NONE
    }

    fun getSectionId(): Long {
        return mSectionId
    }

    /**
     * Calendar permissions expand to a pair with the given one first, e.g. WRITE_CALENDAR gives
     * [WRITE_CALENDAR, READ_CALENDAR]. Any other permission gives a one-element array.
     */
    private fun getPermissionArray(): Array<String> {
        return when (mPermission) {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR -> {
                val nsPermission = Array(2) { "" }
                nsPermission[0] = mPermission
                nsPermission[1] =
                        if (nsPermission[0] == Manifest.permission.READ_CALENDAR) Manifest.permission.WRITE_CALENDAR else Manifest.permission.READ_CALENDAR
                nsPermission
            }
            else -> {
                arrayOf(mPermission)
            }
        }
    }

    /**
     * Chooses the array actually sent to the system, and only the first matching branch applies.
     * Location puts COARSE first, so the result's permissions[0] can be either location
     * permission. Storage on API 33+ is replaced by media image and video permissions.
     */
    private fun requestSystemPermission(fragment: Fragment, requestCode: Int, nsPermission: Array<String>) {

        // 1.如果系统权限为清单都为空，则不进行授权，直接return
        if (nsPermission.isEmpty()) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && nsPermission.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 定位权限需要粗略和精确同时申请
            fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (nsPermission.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || nsPermission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            // 存储权限需要换为图片和视频权限
            fragment.requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), requestCode)
        } else if (nsPermission.contains(Manifest.permission.READ_CALENDAR) || nsPermission.contains(Manifest.permission.WRITE_CALENDAR)) {
            //日历权限需要读写同时申请
            fragment.requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), requestCode)
        } else {
            // Only the last branch has its own version check. The public callers already return
            // below API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.requestPermissions(nsPermission, requestCode)
            }
        }
    }

    /**
     * Skips the system prompt when mPermission is already granted and feeds a synthetic single
     * grant into onRequestPermissionsResult, so the listener and dialog dismissal follow the same
     * path. For calendar this one-element result fails the size > 1 check and reaches the
     * single-permission branch, which grants it.
     */
    fun requestSystemPermissionWithoutTips(fragment: Fragment) {
        //1.版本检查
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        // Computed before the grant check but only used when the system prompt is needed.
        val nsNeedAppPermission = getPermissionArray()
        val activity = fragment.requireActivity()
        // 当前的关联权限都已授权，禁止再次调起系统授权
        if (isSystemPermissionGranted(activity)) {
            onRequestPermissionsResult(nRequestCode, arrayOf(mPermission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        } else {
            requestSystemPermission(fragment, nRequestCode, nsNeedAppPermission)
        }
    }

    /**
     * The dialog is shown before the request and stays up until onRequestPermissionsResult
     * dismisses it, which happens at once on the already-granted path.
     */
    fun requestSystemPermissionsV3(fragment: Fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val activity = fragment.requireActivity()
        permissionInstructionsDialog = PermissionInstructionsDialog(activity)
                .withPermissionName(mTitle)
                .withPermissionInstructions(mContent)
        permissionInstructionsDialog?.show()
        requestSystemPermissionWithoutTips(fragment)
    }

    /**
     * Returns true only when the code matches and some branch reported to the listener. The dialog
     * is dismissed first, even for a foreign request code. Empty arrays, as from a cancelled
     * request, give false and no callback.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        permissionInstructionsDialog?.dismiss()
        var bHandled = false
        if (requestCode == nRequestCode) {
            if ((permissions.isNotEmpty()) && (grantResults.isNotEmpty())) {
                // 高版本上申请存储权限时，回调的是图片或视频权限的结果
                if ((mPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE || mPermission == Manifest.permission.READ_EXTERNAL_STORAGE)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && (permissions[0] == Manifest.permission.READ_MEDIA_IMAGES || permissions[0] == Manifest.permission.READ_MEDIA_VIDEO)
                ) {
                    // Only the first result is read, so granting images but denying video still
                    // counts as granted.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        PermissionUtil.setSectionPermission(mSectionId, true)
                        permissionListener?.onGranted()
                    } else {
                        permissionListener?.onDenied(listOf(mPermission))
                    }
                    bHandled = true
                }
                // Only grantResults[0] decides. For example, [COARSE, FINE] with [GRANTED, DENIED]
                // calls onGranted.
                if (mPermission == Manifest.permission.ACCESS_FINE_LOCATION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION || permissions[0] == Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        PermissionUtil.setSectionPermission(mSectionId, true)
                        permissionListener?.onGranted()
                    } else {
                        permissionListener?.onDenied(listOf(mPermission))
                    }
                    bHandled = true
                }
                // Calendar needs both results granted. A single result falls through to the
                // else-if branch.
                if ((mPermission == Manifest.permission.WRITE_CALENDAR || mPermission == Manifest.permission.READ_CALENDAR) && grantResults.size > 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        PermissionUtil.setSectionPermission(mSectionId, true)
                        permissionListener?.onGranted()
                    } else {
                        permissionListener?.onDenied(listOf(mPermission))
                    }
                } else if (mPermission == permissions[0] && !bHandled) {
                    // Reached for any other permission whose first result matches mPermission. The
                    // !bHandled guard keeps the storage and location cases from calling the
                    // listener twice.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        PermissionUtil.setSectionPermission(mSectionId, true)
                        permissionListener?.onGranted()
                    } else {
                        permissionListener?.onDenied(listOf(mPermission))
                    }
                } else {
                    // Gives true if the storage or location block already answered, and false when
                    // the first result belongs to another permission.
                    return bHandled
                }
                bHandled = true
            }
        }
        return bHandled
    }

    /**
     * Passes the section id as well, while isSystemPermissionGranted passes mPermission alone.
     */
    fun isPermissionGranted(context: Context): Boolean {
        return PermissionUtil.isPermissionGranted(context, mSectionId, mPermission)
    }

    fun isSystemPermissionGranted(context: Context): Boolean {
        return PermissionUtil.isSystemPermission(context, mPermission)
    }

    // 是否禁止过申请
    fun shouldShowRequestPermissionRationaleState(activity: Activity): Boolean {
        return SystemPermissionUtil.shouldShowRequestPermissionRationaleState(activity, mPermission)
    }

    /**
     * When the section flag is not set, opens PermissionDetailActivity with "permission" and
     * "section" extras. When it is set but the system permission is missing, goes to the system
     * settings. Otherwise it does nothing.
     */
    fun toPermissionDetailSetting(activity: Activity) {
        if (!PermissionUtil.isSectionPermission(mSectionId, false)) {
            val intent = Intent()
            intent.setClass(activity, PermissionDetailActivity::class.java)
            intent.putExtra("permission", mPermission)
            intent.putExtra("section", mSectionId)
            activity.startActivity(intent)
        } else if (!isSystemPermissionGranted(activity)) {
            PermissionUtil.toPermissionSystemSetting(activity)
        }
    }

    companion object {
        /**
         * Used as the real request code. 65535 is the largest value that fits in 16 bits.
         */
        const val REQUEST_CODE_NONE = 65535

        /**
         * Section ids passed as sectionId. The map below lists which of them use each permission.
         */
        @JvmStatic
        val CODE_JOB_LOCATION = 1001L // 职位相关定位
        @JvmStatic
        val CODE_WEB = 1002L // H5相关
        @JvmStatic
        val CODE_FEEDBACK = 1003L // 意见反馈相关
        @JvmStatic
        val CODE_IM = 1004L  //聊天相关
        @JvmStatic
        val CODE_USER_INFO = 1005L // 个人资料相关
        @JvmStatic
        val CODE_USER_AUTH = 1006L // 去认证相关
        @JvmStatic
        val CODE_SAVE_QR = 1007L // 保存二维码
        @JvmStatic
        val CODE_IM_LOCATION = 1008L  //聊天定位相关
        @JvmStatic
        val CODE_PUBLISH_LOCATION = 1009L  //发布定位相关
        @JvmStatic
        val CODE_PUBLISH_IMAGE = 1010L  //发布图片
        @JvmStatic
        val CODE_PUBLISH_AUDIO = 1011L  //发布语音

        /**
         * Built once on first access. Only WRITE_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION are
         * keys, so READ_EXTERNAL_STORAGE or COARSE look-ups find nothing.
         */
        @JvmStatic
        val map: Map<String, Array<Long>> by lazy {
            HashMap<String, Array<Long>>().apply {
                put(Manifest.permission.CAMERA, arrayOf(CODE_WEB, CODE_FEEDBACK, CODE_IM, CODE_USER_INFO, CODE_USER_AUTH, CODE_PUBLISH_IMAGE))
                put(Manifest.permission.ACCESS_FINE_LOCATION, arrayOf(CODE_JOB_LOCATION, CODE_IM_LOCATION, CODE_PUBLISH_LOCATION))
                put(Manifest.permission.WRITE_EXTERNAL_STORAGE, arrayOf(CODE_WEB, CODE_FEEDBACK, CODE_IM, CODE_USER_INFO, CODE_SAVE_QR, CODE_PUBLISH_IMAGE))
                put(Manifest.permission.RECORD_AUDIO, arrayOf(CODE_PUBLISH_AUDIO))
            }
        }

        /**
         * Covers the four keys of map. Any other permission, including READ_EXTERNAL_STORAGE, gets
         * the generic label.
         */
        private fun getPermissionLabel(permission: String): String {
            when (permission) {
                Manifest.permission.CAMERA -> {
                    return "相机权限"
                }
                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    return "定位权限"
                }
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    return "存储权限"
                }
                Manifest.permission.RECORD_AUDIO -> {
                    return "录音权限"
                }
            }
            return "权限"
        }
    }
}
