/*
 * Holds the permission configuration and the settings given at init, and turns a system or section
 * permission request into an Observable. The configuration is a list parsed from a JSON string.
 * Lookups by permission or by section id search that list and fill each found entry's hasAgree
 * with the live system grant. A request adds a view-less callback fragment to the activity when
 * the Observable is subscribed, and the fragment's success, denial or error becomes one
 * PermissionResult followed by completion. StorageOperator keeps small values in the app's private
 * preferences and needs init to have run first.
 */
package com.selbevan.qpermission

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.selbevan.qpermission.bean.AppPermissionV2Bean
import com.selbevan.qpermission.bean.PermissionResult
import com.selbevan.qpermission.contract.IPermissionSection
import com.selbevan.qpermission.page.PermissionCallbackFragment
import com.selbevan.qpermission.page.SectionPermissionCallbackFragment
import com.selbevan.qpermission.page.SystemPermissionCallbackFragment
import com.selbevan.qpermission.utils.PermissionUtil
import io.reactivex.Observable

/**
 * 权限配置与申请入口：持有权限配置（每项系统权限与使用它的页面），发起系统 / 页面权限申请。
 */
object PermissionHelper {

    /**
     * Lets Java callers write PermissionHelper.instance for the object itself.
     */
    @JvmField
    val instance: PermissionHelper = this

    private var application: Application? = null
    private var appName: String = ""
    private var themeType: Int = 0
    private var permissionSection: IPermissionSection? = null
    /**
     * Replaced as a whole when a new configuration parses. It keeps the old list when the string
     * is empty or fails to parse.
     */
    private var configList: MutableList<AppPermissionV2Bean> = mutableListOf()
    private var refreshConfig: (() -> Unit)? = null

    /**
     * 页面权限等状态的存储
     */
    @JvmStatic
    val storageOperator = StorageOperator()

    /**
     * @param config the permission configuration, a JSON array of AppPermissionV2Bean
     */
    fun init(application: Application, appName: String, config: String?, themeType: Int, section: IPermissionSection) {
        this.application = application
        this.appName = appName
        this.themeType = themeType
        this.permissionSection = section
        setupConfig(config)
    }

    /**
     * @param refresh fetches the configuration again; run when a section is asked for that the
     * configuration does not know
     */
    fun privacyAgreeInit(refresh: () -> Unit) {
        // Only stored here. It runs from requestSectionPermission when a section isn't found.
        refreshConfig = refresh
    }

    fun setupConfig(config: String?) {
        if (TextUtils.isEmpty(config)) {
            return
        }
        try {
            // The non-null assertion holds because isEmpty returned false, which rules out null.
            configList = PermissionUtil.getPermissionConfigBeanListByString(config!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getAppName(): String = appName

    @JvmStatic
    fun getPermissionConfigListV2(): List<AppPermissionV2Bean> = configList

    /**
     * The configured permissions, each with its live system grant in hasAgree.
     */
    @JvmStatic
    fun getAppPermissionList(context: Context): List<AppPermissionV2Bean> {
        // Each call refreshes hasAgree on the stored beans themselves, and the returned list is
        // the stored one, so every holder of it sees the new values.
        configList.forEach { it.hasAgree = PermissionUtil.isSystemPermission(context, it.permission) }
        return configList
    }

    @JvmStatic
    fun getAppPermissionV2Bean(context: Context, permission: String): AppPermissionV2Bean? {
        val bean = configList.firstOrNull { it.permission == permission } ?: return null
        bean.hasAgree = PermissionUtil.isSystemPermission(context, bean.permission)
        return bean
    }

    /**
     * Both the page (section) grant and the system grant of its permission.
     */
    @JvmStatic
    fun isPermissionGranted(context: Context, sectionId: Long): Boolean {
        // A section with no configured permission counts as not granted, without asking the
        // system.
        val permission = findPermissionBySection(sectionId) ?: return false
        return PermissionUtil.isPermissionGranted(context, sectionId, permission.permission)
    }

    @JvmStatic
    fun requestSystemPermission(activity: FragmentActivity, permission: String): Observable<PermissionResult> {
        return request(activity, SystemPermissionCallbackFragment(), Bundle().apply {
            putString("permission", permission)
        })
    }

    @JvmStatic
    fun requestSectionPermission(activity: FragmentActivity, sectionId: Long): Observable<PermissionResult> {
        // The request goes on right after refresh returns, using whatever configuration is then in
        // place.
        if (findPermissionBySection(sectionId) == null) {
            refreshConfig?.invoke()
        }
        return request(activity, SectionPermissionCallbackFragment(), Bundle().apply {
            putLong("section", sectionId)
        })
    }

    private fun findPermissionBySection(sectionId: Long): AppPermissionV2Bean? =
        configList.firstOrNull { bean -> bean.sections.any { it.sectionId == sectionId } }

    private fun request(activity: FragmentActivity, fragment: PermissionCallbackFragment, args: Bundle): Observable<PermissionResult> {
        // Nothing happens until the Observable is subscribed. Only then are the arguments and
        // callback set and the fragment added.
        return Observable.create { emitter ->
            fragment.arguments = args
            fragment.callback = object : PermissionCallbackFragment.Callback {
                override fun success(newlyGranted: Boolean) {
                    emitter.onNext(PermissionResult(true))
                    emitter.onComplete()
                }

                override fun denied() {
                    emitter.onNext(PermissionResult(false, "权限未开启"))
                    emitter.onComplete()
                }

                override fun error(code: Int, msg: String) {
                    emitter.onNext(PermissionResult(false, msg))
                    emitter.onComplete()
                }
            }
            // commitAllowingStateLoss lets the request start even after the activity has saved its
            // state, though the transaction may then be lost on restore.
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, fragment.javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    class StorageOperator {
        private fun prefs(): SharedPreferences =
            application!!.getSharedPreferences("qpermission", Context.MODE_PRIVATE)

        fun getString(key: String, default: String): String = prefs().getString(key, default) ?: default

        fun setString(key: String, value: String) {
            prefs().edit().putString(key, value).apply()
        }

        fun getBoolean(key: String, default: Boolean): Boolean = prefs().getBoolean(key, default)

        fun setBoolean(key: String, value: Boolean) {
            prefs().edit().putBoolean(key, value).apply()
        }
    }
}
