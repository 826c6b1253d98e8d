/*
 * Keeps per-section grant flags and once-a-day dialog dates in PermissionHelper.storageOperator,
 * and combines a section flag with the system permission check to decide if a permission is
 * usable. The daily check compares a stored yyyy-MM-dd string with today's formatted date, so it
 * resets when the calendar day changes. The rest maps permission names to icon strings, reads a
 * JSON permission config from assets and parses it into AppPermissionV2Bean items, and opens the
 * app's system settings page.
 */
package com.selbevan.qpermission.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.selbevan.qpermission.R
import com.selbevan.qpermission.bean.AppPermissionV2Bean
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.obdatix.common.util.SystemPermissionUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import com.selbevan.qpermission.PermissionHelper
import com.selbevan.qpermission.PermissionSettingState

@SuppressLint("SimpleDateFormat")
object PermissionUtil {
    /**
     * Shared by the date writer and the date reader below, so both use the same day-level format
     * and compare equal within one day.
     */
    val dayFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }

    /**
     * Returns false when nothing is stored under the key; otherwise it is true only if the stored
     * text matches today's date exactly, so a date from any earlier day reads as not shown.
     */
    private fun todayHasShowTipDialog(key: String): Boolean {
        val yesterdayTime = PermissionHelper.storageOperator.getString(key, "")
        return if (TextUtils.isEmpty(yesterdayTime)) {
            false
        } else yesterdayTime == dayFormat.format(Date())
    }

    private fun recordTodayDate(key: String) {
        //将今天的日期yyyy-MM-dd写入存储
        val today = dayFormat.format(Date())
        PermissionHelper.storageOperator.setString(key, today)
    }

    /**
     * 页面权限与系统权限是否均已授予
     */
    @JvmStatic
    fun isPermissionGranted(context: Context, sectionId: Long, permission: String): Boolean =
        isSectionPermission(sectionId, false) && isSystemPermission(context, permission)

    /**
     * 获取权限展示弹窗的标记(弹窗是否展示过)
     */
    @JvmStatic
    fun isPermissionShowed(permission: String): Boolean = PermissionHelper.storageOperator.getBoolean(permission, false)

    /**
     * The code becomes a bare decimal key, such as 42 becoming "42", which is the key
     * isSectionShowed reads. That check stays true for the rest of today. A null code or
     * permission skips only its own write.
     */
    @JvmStatic
    fun setPermissionRequestDate(code: Long?, permission: String?) {
        code?.let {
            recordTodayDate(code.toString())
        }
        // 记录该权限弹窗已展示过
        permission?.let {
            PermissionHelper.storageOperator.setBoolean(permission, true)
        }

    }

    /**
     * 获取页面的权限授予状态(不包括系统权限授予状态)
     */
    @JvmStatic
    fun isSectionPermission(sectionId: Long, default: Boolean = false): Boolean =
        PermissionHelper.storageOperator.getBoolean("qpermission:$sectionId", default)

    /**
     * 页面今天是否显示过权限弹窗
     */
    @JvmStatic
    fun isSectionShowed(code: Long): Boolean = todayHasShowTipDialog(code.toString())

    /**
     * The "qpermission:" prefix keeps this flag apart from the bare-number date keys. For section
     * 42 the flag uses "qpermission:42" and the date uses "42".
     */
    @JvmStatic
    fun setSectionPermission(sectionId: Long, boolean: Boolean) {
        PermissionHelper.storageOperator.setBoolean("qpermission:$sectionId", boolean)
    }

    /**
     * 某权限是否获取了系统授权
     */
    @JvmStatic
    fun isSystemPermission(context: Context, permission: String): Boolean = SystemPermissionUtil.checkSystemPermissionStatus(context, permission)


    /**
     * 权限未通过时的提示文案
     */
    fun getErrorMsg(permission: String) = "缺少${permission}权限，请到设置中打开相应权限"

    /**
     * 获取权限类型对应的布局ICON
     */
    fun getIconFontByPermission(permission: String, context: Context): CharSequence {
        // Read and write calendar share one icon, as do fine and coarse location and read and
        // write storage. Any other permission yields an empty string.
        return when (permission) {
            Manifest.permission.CAMERA -> context.getString(R.string.if_CAMERA)
            Manifest.permission.READ_CALENDAR -> context.getString(R.string.if_CALENDAR)
            Manifest.permission.ACCESS_FINE_LOCATION -> context.getString(R.string.if_LOCATION)
            Manifest.permission.READ_EXTERNAL_STORAGE -> context.getString(R.string.if_STORAGE)
            Manifest.permission.WRITE_CALENDAR -> context.getString(R.string.if_CALENDAR)
            Manifest.permission.ACCESS_COARSE_LOCATION -> context.getString(R.string.if_LOCATION)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(R.string.if_STORAGE)
            Manifest.permission.RECORD_AUDIO -> context.getString(R.string.if_RECORD_AUDIO)
            else -> ""
        }
    }


    /**
     * 将权限Json配置解析为列表
     */
    fun getPermissionConfigBeanListByString(config: String): MutableList<AppPermissionV2Bean> {
        // On malformed JSON the exception is logged and a new empty list is returned instead of
        // throwing.
        try {
            val type = AppPermissionListTypeToken().type
            return Gson().fromJson(config, type)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
        return mutableListOf<AppPermissionV2Bean>()
    }

    /**
     * 从assets读取权限Json配置文件内容
     */
    fun getPermissionConfigStrListByJsonV2(context: Context, fileName: String): String? {
        val sb = StringBuilder()
        try {
            val assetManager = context.assets
            // Lines are joined without separators, so the line breaks in the file are dropped.
            // `use` closes the reader even when reading fails.
            BufferedReader(InputStreamReader(assetManager.open(fileName))).use { bf ->
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    sb.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Null tells the caller the asset could not be opened or read, which is distinct from
            // a file that is empty.
            return null
        }
        return sb.toString()
    }

    /**
     * The anonymous subclass keeps the generic element type at runtime, so Gson builds
     * AppPermissionV2Bean items rather than untyped maps.
     */
    class AppPermissionListTypeToken : TypeToken<List<AppPermissionV2Bean>>()

    /**
     * 跳转到系统应用详情设置页
     */
    fun toPermissionSystemSetting(activity: Activity) {
        /**
         * The flag is set before startActivity, so it is already true when this activity leaves
         * the foreground.
         */
        PermissionSettingState.isGoingToSetting = true
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        /**
         * The "package:" URI picks this app's own details page.
         */
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.startActivity(intent)
    }
}
