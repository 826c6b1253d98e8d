/*
 * Drives a runtime-permission request for one section id and one permission string. It shows an
 * explanation dialog and records request state through PermissionStatusUtil. It then either
 * reports an already-held system permission straight to the result handler or asks the system, and
 * sends the system's answer to a PermissionListener. The companion object holds the section ids, a
 * permission-to-sections table used to switch every pair on at once, and lookups that build dialog
 * titles, texts and icons. A caller builds one manager per request, sets permissionListener, calls
 * a request method and passes its own permission results to onRequestPermissionsResult;
 * showDeniedDialog leads on to an in-app detail page read from an asset JSON file or to the system
 * app settings screen.
 */
package com.quavalio.company.lib.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.quavalio.company.lib.R
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.widget.dialog.PermissionInstructionsDialog
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.lib.base.listener.PermissionListener
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * requestCode defaults to 0xffff and must come back unchanged in onRequestPermissionsResult; two
 * managers given the same code and permission would both accept one result.
 */
class PermissionComplianceManager @JvmOverloads constructor(
    sectionId: Long,
    permission: String,
    requestCode: Int = 0xffff
) {

    /**
     * Set only by requestPermissionsV2 and dismissed at the start of every result, so the
     * instruction dialog stays up until the system answers.
     */
    private var permissionInstructionsDialog: PermissionInstructionsDialog? = null

    companion object {
        /**
         * Section ids 1001 to 1011 name the screens that ask for a permission; getSectionTips and
         * getSectionTitle switch on them, and map lists which of them use each permission.
         */
        @JvmStatic
        val CODE_JOB_LOCATION = 1001L

        @JvmStatic
        val CODE_WEB = 1002L

        @JvmStatic
        val CODE_FEEDBACK = 1003L

        @JvmStatic
        val CODE_IM = 1004L

        @JvmStatic
        val CODE_USER_INFO = 1005L

        @JvmStatic
        val CODE_USER_AUTH = 1006L

        @JvmStatic
        val CODE_SAVE_QR = 1007L

        @JvmStatic
        val CODE_IM_LOCATION = 1008L

        @JvmStatic
        val CODE_PUBLISH_LOCATION = 1009L

        @JvmStatic
        val CODE_PUBLISH_IMAGE = 1010L

        @JvmStatic
        val CODE_PUBLISH_AUDIO = 1011L

        // permission -> section ids that use it
        @JvmStatic
        val map: Map<String, Array<Long>> by lazy {
            // hashMapOf fixes no iteration order, so setupAllPermission visits permissions in an
            // unspecified order; a section can appear under several permissions, e.g. CODE_WEB
            // (1002) under CAMERA, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE.
            hashMapOf(
                Pair(
                    Manifest.permission.ACCESS_FINE_LOCATION, arrayOf(
                        CODE_JOB_LOCATION,
                        CODE_IM_LOCATION,
                        CODE_PUBLISH_LOCATION
                    )
                ),

                Pair(
                    Manifest.permission.CAMERA, arrayOf(
                        CODE_WEB,
                        CODE_IM,
                        CODE_USER_INFO,
                        CODE_USER_AUTH
                    )
                ),

                Pair(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, arrayOf(
                        CODE_WEB,
                        CODE_FEEDBACK,
                        CODE_IM,
                        CODE_USER_INFO,
                        CODE_USER_AUTH,
                        CODE_SAVE_QR,
                        CODE_PUBLISH_IMAGE,
                        CODE_PUBLISH_AUDIO
                    )
                ),

                Pair(
                    Manifest.permission.READ_EXTERNAL_STORAGE, arrayOf(
                        CODE_WEB,
                        CODE_USER_INFO,
                        CODE_USER_AUTH
                    )
                ),

                Pair(
                    Manifest.permission.RECORD_AUDIO, arrayOf(
                        CODE_PUBLISH_AUDIO
                    )
                )
            )
        }

        @JvmStatic
        fun setupAllPermission(context: Context) {
            // Calls setAppPermission with true once per (permission, section) pair in map: 3 + 4 +
            // 8 + 3 + 1 = 19 calls, because a section id listed under several permissions is set
            // once for each of them.
            map.forEach { entry ->
                val permission = entry.key
                val sectionIds = entry.value
                sectionIds.forEach {
                    PermissionStatusUtil.setAppPermission(context = context, sectionId = it, permission = permission, true)
                }
            }
        }

        /**
         * The default request code, 0xffff (65535), used when the constructor gets no other code.
         */
        private const val PERMISSION_REQUEST_CODE = 0xffff

        /**
         * Builds the dialog body from a per-section purpose sentence ending in the name from
         * getPermissionName, so one section gives different text for different permissions; an
         * unknown section id falls back to a generic request text with no permission name.
         */
        private fun getSectionTips(sectionId: Long, permission: String): String {
            return when (sectionId) {
                CODE_JOB_LOCATION -> {
                    "为了基于您所在的位置向您推荐候选人，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_WEB -> {
                    "上传图片，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_FEEDBACK -> {
                    "上传图片，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_IM -> {
                    "为了发送图片，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_IM_LOCATION -> {
                    "为了发送位置，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_USER_INFO -> {
                    "为了修改公司或用户的头像，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_USER_AUTH -> {
                    "为了完成身份认证，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_SAVE_QR -> {
                    "为了保存二维码，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_PUBLISH_LOCATION -> {
                    "为了获取具体工作地址，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_PUBLISH_IMAGE -> {
                    "上传图片，我们需要使用您的${getPermissionName(permission)}"
                }

                CODE_PUBLISH_AUDIO -> {
                    "上传语音，我们需要使用您的${getPermissionName(permission)}"
                }
                else -> "请开启权限"
            }
        }

        /**
         * Only CODE_JOB_LOCATION has its own title; every other section, including the location
         * sections 1008 and 1009, gets the generic fallback. The permission parameter is not read.
         */
        private fun getSectionTitle(sectionId: Long, permission: String): String {
            return when (sectionId) {
                CODE_JOB_LOCATION -> {
                    "开启定位，获取附近地址"
                }
                else -> "请开启权限"
            }
        }

        /**
         * Returns a string resource only for ACCESS_FINE_LOCATION and an empty string otherwise;
         * it reads through QUtils.getContext() rather than the dialog's activity.
         */
        @SuppressLint("StringFormatInvalid")
        private fun geTitleIcon(permission: String): String {
            return when(permission){
                Manifest.permission.ACCESS_FINE_LOCATION->{
                    QUtils.getContext().getString(R.string.if_location_center)
                }
                else->""
            }
        }

        /**
         * READ_EXTERNAL_STORAGE has no case of its own, so sections asking for it get the bare
         * generic name.
         */
        private fun getPermissionName(permission: String): String =
            when (permission) {
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储权限"
                Manifest.permission.CAMERA -> "相机权限"
                Manifest.permission.RECORD_AUDIO -> "录音权限"
                Manifest.permission.ACCESS_FINE_LOCATION -> "定位权限"
                else -> "权限"
            }
    }

    /**
     * Receives onGranted and onDenied; while it is null, results and negative clicks are still
     * handled but nobody is told.
     */
    var permissionListener: PermissionListener? = null

    /**
     * These three queries forward this manager's section id and permission to
     * PermissionStatusUtil.
     */
    fun isPermissionGranted(context: Context): Boolean {
        return PermissionStatusUtil.isPermissionGranted(context, mSectionId, mPermission)
    }

    fun isPermissionShowed(context: Context): Boolean {
        return PermissionStatusUtil.isPermissionShowed(context, mSectionId, mPermission)
    }

    fun isPermissionUserDenied(context: Context): Boolean {
        return PermissionStatusUtil.isPermissionDenied(context, mSectionId, mPermission)
    }

    /**
     * Filled from the constructor in init. Property initializers and init blocks run in
     * declaration order, so these defaults are overwritten before any method can run.
     */
    private var mPermission: String = ""
    private var nRequestCode: Int = PERMISSION_REQUEST_CODE

    fun getSectionId(): Long = mSectionId

    private var mSectionId: Long = 0

    init {
        mPermission = permission
        mSectionId = sectionId
        nRequestCode = requestCode
    }

    /**
     * A result also counts as this manager's when the system answered READ_MEDIA_IMAGES for a
     * storage permission, because requestSystemPermission swaps storage for media permissions on
     * Android 13 and later; e.g. mPermission WRITE_EXTERNAL_STORAGE with permissions[0]
     * READ_MEDIA_IMAGES matches.
     */
    private fun matchesPermission(permission: String): Boolean =
        permission == mPermission || (permission == Manifest.permission.READ_MEDIA_IMAGES &&
            (mPermission == Manifest.permission.READ_EXTERNAL_STORAGE || mPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE))

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ): Boolean {
        // Runs before any check, so the instruction dialog closes even for results this manager
        // then ignores.
        permissionInstructionsDialog?.dismiss()
        return when {
            // A result is ignored (false) unless its request code matches and its first permission
            // matches this manager's permission; a caller gets true only for a result it handled.
            requestCode != nRequestCode || permissions.isEmpty() || grantResults.isEmpty() || !matchesPermission(permissions[0]) -> {
                false
            }
            // Only the first grant result decides. For an Android 12+ location request the array
            // holds fine then coarse, so a user who grants only approximate location has
            // grantResults[0] denied and onDenied fires.
            grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                permissionListener?.onGranted()
                true
            }
            else -> {
                // Reports the manager's own permission, not the one the system named, so a storage
                // manager on Android 13 reports the storage permission even though
                // READ_MEDIA_IMAGES was asked.
                permissionListener?.onDenied(listOf(mPermission))
                true
            }
        }
    }

    /**
     * Below API 23 nothing happens and the listener is never called. The system request only
     * follows a positive click in the tips dialog, and it asks for mPermission directly without
     * the location and media substitutions of requestSystemPermission.
     */
    fun requestPermissions(activity: Activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            showTipsDialog(activity, nRequestCode) {
                ActivityCompat.requestPermissions(activity, arrayOf(mPermission), nRequestCode)
            }
        }
    }

    /**
     * 申请系统权限
     */
    fun requestPermissionsV2(fragment: Fragment) {
        //is Android Version 6.0 and running version is 6.0 or higher
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Unlike requestPermissions, no confirming click is needed: the instruction dialog is
            // shown, setAppPermission is called with true and the system request is made in this
            // one call.
            val activity = fragment.requireActivity()

            permissionInstructionsDialog = PermissionInstructionsDialog(activity)
                .withPermissionName(getSectionTitle(mSectionId, mPermission))
                .withPermissionInstructions(getSectionTips(mSectionId, mPermission))
            permissionInstructionsDialog?.show()

            PermissionStatusUtil.setAppPermission(
                context = fragment.requireActivity(),
                sectionId = mSectionId,
                permission = mPermission,
                status = true
            )

            val requestPermissions = arrayOf(mPermission)
            // When isSystemPermission is true the system is not asked; a granted result goes to
            // onRequestPermissionsResult, which dismisses the dialog just shown and calls
            // onGranted at once.
            if (PermissionStatusUtil.isSystemPermission(fragment.requireActivity(), mPermission)) {
                onRequestPermissionsResult(nRequestCode, arrayOf(mPermission), intArrayOf(PackageManager.PERMISSION_GRANTED))
            } else {
                requestSystemPermission(fragment, nRequestCode, requestPermissions)
            }

            // Runs after either branch, so the request date is stored even when the permission was
            // already held.
            PermissionStatusUtil.setPermissionRequestDate(fragment.requireContext(), mSectionId, mPermission)
        }
    }

    /**
     * Checks run in order: a location request on API 31+ is widened to fine plus coarse, storage
     * on API 33+ becomes images plus video, and only otherwise is the array passed unchanged;
     * below API 23 nothing is requested. The answer arrives in the fragment's
     * onRequestPermissionsResult.
     */
    private fun requestSystemPermission(fragment: Fragment, requestCode: Int, permissions: Array<String>) {
        if (permissions.isEmpty()) {
            return
        }
        // e.g. on API 33 an array holding ACCESS_FINE_LOCATION takes this first branch, so the
        // storage branch is reached only for arrays without it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), requestCode)
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
                (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            ) {
                fragment.requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), requestCode)
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                fragment.requestPermissions(permissions, requestCode)
            }
        }
    }

    /**
     * Asks the user first and runs onShowPermission only after a positive click; requestCode is
     * passed on so the shortcut result for an already-held permission carries the code
     * onRequestPermissionsResult checks.
     */
    private fun showTipsDialog(activity: Activity, requestCode: Int, onShowPermission: () -> Unit) {
        val dialog = QtsNormalDialog(activity).apply {
            setTitleIcon(geTitleIcon(mPermission))
            setTitle(getSectionTitle(mSectionId, mPermission))
            setContentStr(getSectionTips(mSectionId, mPermission) + "，请开启相应权限")
            // Both buttons carry a click trace holding the section id, attached together with the
            // given tag strings.
            val negativeClickTrace = BaseTrace()
            negativeClickTrace.appendDistinctFields("sectionId", mSectionId.toString())
            makeNegativeTagWithTrace("", "QTS106113781002", negativeClickTrace)
            val positiveClickTrace = BaseTrace()
            positiveClickTrace.appendDistinctFields("sectionId", mSectionId.toString())
            makePositiveTagWithTrace("", "QTS106113781001", positiveClickTrace)
            setClickListener("立即开启", "暂不开启", object : QtsNormalDialog.OnClickListener {
                override fun onClickPositive() {
                    PermissionStatusUtil.setAppPermission(
                        context = activity,
                        sectionId = mSectionId,
                        permission = mPermission,
                        status = true
                    )
                    // Same shortcut as requestPermissionsV2: an already-held system permission
                    // skips the system prompt and calls onGranted at once.
                    if (PermissionStatusUtil.isSystemPermission(activity, mPermission)) {
                        onRequestPermissionsResult(requestCode, arrayOf(mPermission), intArrayOf(PackageManager.PERMISSION_GRANTED))
                    } else {
                        onShowPermission()
                    }
                    PermissionStatusUtil.setPermissionRequestDate(activity, mSectionId, mPermission)
                }

                override fun onClickNegative() {
                    // Declining here reports a denial straight away and no system prompt is shown.
                    permissionListener?.onDenied(listOf(mPermission))
                }
            })
            setCanceledOnTouchOutside(false)
        }

        dialog.show()
    }

    /**
     * Single-button dialog: confirm dismisses and hands off to toPermissionDetailSetting, while
     * the inner close button only dismisses and calls no listener.
     */
    fun showDeniedDialog(activity: Activity) {
        val dialog = QtsNormalDialog(activity).apply {
            setTitleIcon(geTitleIcon(mPermission))
            setTitle(getSectionTitle(mSectionId, mPermission))
            setContentStr(getSectionTips(mSectionId, mPermission) + "，请前往系统设置开启权限")
            setBtnDouble(false)
            setConfirm("立即开启") {
                dismiss()
                toPermissionDetailSetting(activity, mSectionId, mPermission)
            }
            setIvInsideClose {
                dismiss()
            }
        }
        dialog.show()
    }

    /**
     * @param sectionId 业务id
     * @param permission 申请的权限
     */
    fun toPermissionDetailSetting(activity: Activity, sectionId: Long, permission: String) {
        //跳转Flutter 详情
        if (!PermissionStatusUtil.isAppPermission(context = activity, sectionId = sectionId, permission = permission)) {
            // While the app-level status for this pair is false, the in-app detail page is opened
            // instead of system settings, using the first asset entry whose name
            // getPermissionByFlutter maps to the requested permission.
            var permissionBean: PermissionListBean.Permissionlist? = null
            val jsonStr = getJson(activity, "permissionList.json")
            val bean = JSON.parseObject(jsonStr, PermissionListBean::class.java)
            for (permissionlist in bean.permissionlist) {
                if (PermissionStatusUtil.getPermissionByFlutter(permissionlist.name) == permission) {
                    permissionBean = permissionlist
                    break
                }
            }
            // With no matching entry no page is opened and the method returns without telling the
            // listener.
            if (permissionBean == null) {
                return
            }
            val bundle = Bundle()
            bundle.putString("name", permissionBean!!.name)
            bundle.putString("desc", permissionBean.desc)
            bundle.putString("title", permissionBean.title)
            bundle.putString("state", permissionBean.state)
            // All five extras are strings; the section id is turned into text with toString.
            bundle.putString("sectionId", sectionId.toString())
            JumpUtil.jumpPage(activity, "PERMISSION_LIST_DETAIL", bundle)
        } else {
            //跳转系统
            if (!PermissionStatusUtil.isSystemPermission(activity, permission)) {
                // Reached only when the app-level status is on but the system permission is
                // missing; when the system permission is held, nothing opens. The package URI
                // points the settings screen at this app's own details.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + activity.packageName)
                activity.startActivity(intent)
            }
        }
    }

    //获取权限配置信息
    private fun getJson(activity: Activity, fileName: String): String {
        // Lines are joined without their line breaks, which JSON allows since breaks are only
        // whitespace between tokens; use closes the reader even when readLine throws.
        val stringBuilder = StringBuilder()
        try { //读取assets文件读写流
            val assetManager = activity.assets
            BufferedReader(InputStreamReader(assetManager.open(fileName))).use { bf ->
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    //转化成String类型的数据文件
                    stringBuilder.append(line)
                }
            }
            return stringBuilder.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            // A missing or unreadable asset yields an empty string rather than an exception.
            return ""
        }
    }
}
