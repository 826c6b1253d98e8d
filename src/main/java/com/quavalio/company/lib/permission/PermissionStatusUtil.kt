/*
 * Maps Flutter permission names to Android permission strings and tracks, per pair of section id
 * and permission, an in-app on/off switch plus the day a tip dialog was last shown, both kept in
 * PreferenceHolder. getKey joins the two into one key; the switch is stored under "app:" plus that
 * key and the date under the bare key, so the two never clash. isPermissionGranted combines the
 * switch with the system check. isPermissionDenied combines the switch with the stored date, which
 * setPermissionRequestDate must write first, and the live grant state.
 */
package com.quavalio.company.lib.permission

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.quavalio.company.lib.bean.AppPermissionBean
import com.obdatix.common.util.SystemPermissionUtil

import java.text.SimpleDateFormat
import java.util.Date

import com.quavalio.company.lib.utils.PreferenceHolder

/**
 * 动态权限管理工具类
 */
object PermissionStatusUtil {

    /**
     * Created on first use and shared by every date write and read. Dates are compared as
     * "yyyy-MM-dd" strings, so two instants count as the same day only when they format to the
     * same text.
     */
    val dayFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    /**
     * 从flutter权限转换为android权限
     */
    @JvmStatic
    fun getPermissionByFlutter(flutterPermission: String): String {
        // Any name not listed, including an empty one, yields "", which callers get instead of an
        // exception.
        return when (flutterPermission) {
            "permissionCamera" -> {
                android.Manifest.permission.CAMERA
            }
            "permissionRecordAudio" -> {
                android.Manifest.permission.RECORD_AUDIO
            }
            "permissionDeviceStatus" -> {
                android.Manifest.permission.READ_PHONE_STATE
            }
            "permissionLocation" -> {
                android.Manifest.permission.ACCESS_FINE_LOCATION
            }
            "permissionCall" -> {
                android.Manifest.permission.CALL_PHONE
            }
            "permissionStorageWrite" -> {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            else -> ""
        }
    }

    /**
     * 获取权限信息实体对象
     * 说明：若新加动态权限，需在此处加入
     */
    @JvmStatic
    fun getAppPermissionBean(context: Context, id: Long, permission: String): AppPermissionBean? {
        // The bean is built before the id is matched, but only a known section id returns it. Each
        // branch reads its switch with default false, so a switch never set shows as off.
        val appPermissionBean = AppPermissionBean()
        appPermissionBean.id = id
        if (id == PermissionComplianceManager.CODE_JOB_LOCATION) {//定位权限
            appPermissionBean.title = "职位服务"
            appPermissionBean.content = "提供本地职位相关服务"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_WEB) {//网页权限
            appPermissionBean.title = "H5页面浏览和使用"
            appPermissionBean.content = "在网页中使用该权限"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_FEEDBACK) {//反馈权限
            appPermissionBean.title = "投诉和反馈"
            appPermissionBean.content = "在投诉和反馈过程中使用该服务"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_IM) {//im聊天权限
            appPermissionBean.title = "聊天消息"
            appPermissionBean.content = "聊天中发送图片需要该权限"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_IM_LOCATION) {//im定位权限
            appPermissionBean.title = "定位消息"
            appPermissionBean.content = "聊天中发送位置需要该权限"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_USER_INFO) {//公司信息
            appPermissionBean.title = "修改商家信息"
            appPermissionBean.content = "商家信息中的头像修改需要该权限"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_USER_AUTH) {//自助认证
            appPermissionBean.title = "身份认证"
            appPermissionBean.content = "身份认证需要该权限"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_SAVE_QR) {//二维码保存
            appPermissionBean.title = "二维码存储"
            appPermissionBean.content = "保存职位二维码需要该权限"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_PUBLISH_LOCATION) {//发布职位
            appPermissionBean.title = "发布职位"
            appPermissionBean.content = "获取具体工作地址"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_PUBLISH_IMAGE) {//发布职位
            appPermissionBean.title = "发布职位"
            appPermissionBean.content = "识别图片内容辅助发布职位"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else if (id == PermissionComplianceManager.CODE_PUBLISH_AUDIO) {//发布职位
            appPermissionBean.title = "发布职位"
            appPermissionBean.content = "识别语音辅助发布职位"
            appPermissionBean.state = isAppPermission(context, id, permission, false)
        } else {
            // An unknown section id yields null, so callers must check the result before using it.
            return null
        }
        return appPermissionBean
    }


    /**
     * 根据sectionId获取唯一标识key
     */
    @JvmStatic
    fun getKey(sectionId: Long, permission: String): String {
        // No separator is added, so CAMERA with section 3 gives "android.permission.CAMERA3".
        return permission + sectionId
    }

    /**
     * 判断该权限组合在app管理中是否已开启
     */
    @JvmStatic
    fun isAppPermission(context: Context, sectionId: Long, permission: String, default: Boolean = true): Boolean {
        // The caller's default is returned when nothing was stored. isPermissionGranted passes
        // false, while isPermissionDenied relies on the true default, so an unset switch counts as
        // off for granting and as on for denial.
        return PreferenceHolder.getBoolean("app:" + getKey(sectionId, permission), default)
    }

    /**
     * 判断该权限组合是否已授权
     * app内权限管理已打开 && 系统权限管理已打开
     */
    @JvmStatic
    fun isPermissionGranted(context: Context, sectionId: Long, permission: String): Boolean {
        // The in-app switch is checked first. If it is off, the system check is skipped and the
        // result is false.
        return isAppPermission(context, sectionId, permission, false) &&
                isSystemPermission(context, permission)
    }

    /**
     * 判断该权限组合是否已被拒绝
     * 两种情况：app管理开关未开启 || 今天已弹窗提示过且系统权限仍未允许
     */
    @JvmStatic
    fun isPermissionDenied(context: Context, sectionId: Long, permission: String): Boolean {
        //未开启app管理，则直接返回权限被拒绝
        return !isAppPermission(context, sectionId, permission) ||
                //开启了app管理，申请过权限，且权限还是未允许状态,则权限被禁止
                (isPermissionShowed(context, sectionId, permission) && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED)
    }

    /**
     * 判断系统权限管理是否已打开
     */
    @JvmStatic
    fun isSystemPermission(context: Context, permission: String): Boolean {
        // This check is done by SystemPermissionUtil. isPermissionDenied does not use it; it calls
        // ContextCompat.checkSelfPermission directly instead.
        return SystemPermissionUtil.checkSystemPermissionStatus(context, permission)
    }

    /**
     * 设置app内权限管理
     */
    @JvmStatic
    fun setAppPermission(context: Context, sectionId: Long, permission: String, status: Boolean) {
        // The key gets the same "app:" prefix that isAppPermission reads, so a value written here
        // is the one read back there.
        PreferenceHolder.putBoolean("app:" + getKey(sectionId, permission), status)
    }

    /**
     * sp设置权限请求日期
     * 此处非动态权限管理做保存，仅做在一天内，不重复弹窗提示而做的处理标记
     */
    fun todayHasShowTipDialog(key: String) {
        // Any earlier date under this key is overwritten, so only the most recent showing is kept.
        val currentDate = dayFormat.format(Date())
        PreferenceHolder.putString(key, currentDate)
    }

    /**
     * 判断是该权限，是否已经弹窗提示过用户开启
     */
    @JvmStatic
    fun isPermissionShowed(context: Context, code: Long, permission: String): Boolean {
        // True only if setPermissionRequestDate ran for the same code and permission earlier on
        // the current day.
        return isTodayShowTipDialog(getKey(code, permission))
    }

    /**
     * sp设置权限请求日期
     * 此处非动态权限管理做保存，仅做在一天内，不重复弹窗提示而做的处理标记
     */
    @JvmStatic
    fun setPermissionRequestDate(context: Context, code: Long, permission: String) {
        // Uses the bare key without the "app:" prefix, so the stored date and the in-app switch
        // never overwrite each other.
        todayHasShowTipDialog(getKey(code, permission))
    }

    /**
     * 判断是否在一天内已经弹窗提示过用户开启
     */
    fun isTodayShowTipDialog(key: String): Boolean {
        // Returns null or empty when the key was never written, meaning no dialog has been
        // recorded for it.
        var record = PreferenceHolder.getString(key)
        //未设置过，即没有申请过权限
        if (TextUtils.isEmpty(record)) {
            return false
        }
        //今天是否申请过该权限
        var currentDate = dayFormat.format(Date())
        // A date stored on any earlier day no longer matches, so the tip may show again from the
        // next day on.
        return TextUtils.equals(currentDate, record)
    }
}
