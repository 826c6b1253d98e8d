/*
 * Shows one app permission's state and the sections that use it, and lets the user request the
 * permission or open system settings. The permission key and section id come from intent extras,
 * fall back to saved state, and are saved again in onSaveInstanceState. PermissionHelper supplies
 * the AppPermissionV2Bean that renderView draws. updateView reloads the bean after a grant in the
 * request callback, or in onRestart when mToRequestPermission shows a request was made. When no
 * bean exists for the key, a toast is shown and the screen finishes.
 */
package com.selbevan.qpermission.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selbevan.qpermission.R
import com.selbevan.qpermission.adapter.SectionListAdapter
import com.selbevan.qpermission.bean.AppPermissionV2Bean
import com.selbevan.qpermission.utils.PermissionUtil
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.util.ImmersedHelper

import com.selbevan.qpermission.PermissionHelper
import com.selbevan.qpermission.ThemeConfig

class PermissionDetailActivity : AppCompatActivity() {

    private val sectionListAdapter = SectionListAdapter()
    private var targetPermission: String = ""
    /**
     * Zero means no section; setSectionPermission is called only when this is non-zero.
     */
    private var sectionId: Long = 0
    private var appPermissionV2Bean: AppPermissionV2Bean? = null
    /**
     * Set when the request button is tapped, so onRestart re-checks and redraws only after the
     * user may have changed the permission outside this screen.
     */
    private var mToRequestPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersedHelper.setImmersedMode(this, false)
        setContentView(R.layout.pms_activity_detail)
        findViewById<FrameLayout>(R.id.navigation_bar)
            .setPadding(0, ImmersedHelper.getStatusBarHeight(this), 0, 0)
        val intent = this.intent
        intent?.let {
            targetPermission = intent.getStringExtra("permission") ?: ""
            sectionId = intent.getLongExtra("section", 0)
        }
        // Saved state is consulted only when the intent gave an empty key or a zero section, so
        // intent extras take priority.
        if (TextUtils.isEmpty(targetPermission) && savedInstanceState != null) {
            targetPermission = savedInstanceState.getString("permission", "")
        }
        if (sectionId == 0L && savedInstanceState != null) {
            sectionId = savedInstanceState.getLong("section", 0)
        }

        // If neither source gave a key, the lookup runs with an empty string.
        appPermissionV2Bean = PermissionHelper.getAppPermissionV2Bean(this, targetPermission)
        if (appPermissionV2Bean != null) {
            findViewById<RecyclerView>(R.id.permission_rv).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.permission_rv).adapter = sectionListAdapter
            renderView(appPermissionV2Bean!!)
            findViewById<LinearLayout>(R.id.to_set).setOnClickListener {
                PermissionUtil.toPermissionSystemSetting(this)
            }
            findViewById<TextView>(R.id.state_btn)
                .setOnClickListener {
                    mToRequestPermission = true
                    // Only a granted result marks the section and redraws. A denial leaves the
                    // view unchanged, and errors go to the empty lambda.
                    PermissionHelper.requestSystemPermission(this, appPermissionV2Bean!!.permission)
                        .subscribe(
                            { result ->
                                if (result.isGranted) {
                                    if (sectionId != 0L) {
                                        PermissionUtil.setSectionPermission(sectionId, true)
                                    }
                                    updateView()
                                }
                            },
                            { }
                        )
                }
        } else {
            Toast.makeText(this, "找不到对应权限", Toast.LENGTH_SHORT).show()
            finish()
        }
        // The back listener is set in both branches, so it is attached even when the activity is
        // already finishing.
        findViewById<IconFontTextView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (mToRequestPermission) {
            mToRequestPermission = false
            // This reads the live system state rather than the request result, so a grant made in
            // system settings is also recorded for the section.
            if (!TextUtils.isEmpty(targetPermission) &&
                PermissionUtil.isSystemPermission(this, targetPermission)
            ) {
                if (sectionId != 0L) {
                    PermissionUtil.setSectionPermission(sectionId, true)
                }
            }
            // The redraw runs whether or not the permission is now held, so a refusal is shown as
            // well.
            updateView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("permission", targetPermission)
        outState.putLong("section", sectionId)
    }

    private fun getTips(): String {
        return "${PermissionHelper.getAppName()}将保护你的信息安全"
    }

    private fun getStateTitle(permissionV2Bean: AppPermissionV2Bean): String {
        val isSystemPermission = PermissionUtil.isSystemPermission(
            this,
            permissionV2Bean.permission
        )
        // The allow/not-allow prefix comes from a live isSystemPermission check on every render.
        return "${if (isSystemPermission) "允许" else "未允许"}${PermissionHelper.getAppName()}访问${permissionV2Bean.title}"
    }

    private fun getStateContent(permissionV2Bean: AppPermissionV2Bean): String {
        return permissionV2Bean.pageDes
    }

    /**
     * hasAgree chooses the icon and makes exactly one of the request button and the settings row
     * visible: when agreed, the button is hidden and the settings row is shown.
     */
    private fun renderView(permissionV2Bean: AppPermissionV2Bean) {
        val hasAgree = permissionV2Bean.hasAgree
        findViewById<TextView>(R.id.permission_title).text = permissionV2Bean.title
        findViewById<ImageView>(R.id.permission_icon)
            .setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (hasAgree) R.drawable.permission_list_detail_allow
                    else R.drawable.permission_list_detail_refused
                )
            )
        findViewById<TextView>(R.id.state_title).text = getStateTitle(permissionV2Bean)
        findViewById<TextView>(R.id.content).text = getStateContent(permissionV2Bean)
        findViewById<TextView>(R.id.tips).text = getTips()
        findViewById<TextView>(R.id.state_btn).setBackgroundResource(ThemeConfig.getMainBtnDrawable())
        findViewById<TextView>(R.id.state_btn)
            .setTextColor(ContextCompat.getColor(this, ThemeConfig.getMainTextColor()))
        findViewById<TextView>(R.id.state_btn)
            .visibility = if (hasAgree) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.to_set)
            .visibility = if (hasAgree) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.set_title).text =
            "管理${permissionV2Bean.title}"

        sectionListAdapter.update(permissionV2Bean.sections)
    }

    private fun updateView() {
        // The bean is fetched again so the view shows current state. If the lookup now returns
        // null, the field is cleared and the previous content stays on screen.
        appPermissionV2Bean = PermissionHelper.getAppPermissionV2Bean(this, targetPermission)
        if (appPermissionV2Bean != null) {
            renderView(appPermissionV2Bean!!)
        }
    }
}
