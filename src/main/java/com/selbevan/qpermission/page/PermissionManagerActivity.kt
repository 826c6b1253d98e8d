/*
 * Lists the app's permissions in a RecyclerView under a title that names the app. The list comes
 * from PermissionHelper in onCreate and is loaded again in onRestart, so rows show the current
 * state when the user comes back to this screen.
 */
package com.selbevan.qpermission.page

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selbevan.qpermission.R
import com.selbevan.qpermission.adapter.PermissionListAdapter
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.util.ImmersedHelper

import com.selbevan.qpermission.PermissionHelper

class PermissionManagerActivity : AppCompatActivity() {

    private var permissionListAdapter: PermissionListAdapter = PermissionListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersedHelper.setImmersedMode(this, false)
        setContentView(R.layout.pms_activity_manager)

        findViewById<FrameLayout>(R.id.navigation_bar)
            .setPadding(0, ImmersedHelper.getStatusBarHeight(this), 0, 0)

        findViewById<TextView>(R.id.manager_title).text =
            getString(R.string.manage_title, PermissionHelper.getAppName())
        val list = PermissionHelper.getAppPermissionList(this)
        // This replaces the adapter created at field initialisation before it is attached, so the
        // field and the RecyclerView share this instance, which onRestart then updates.
        permissionListAdapter = PermissionListAdapter()
        permissionListAdapter.setupDataSet(list)
        findViewById<RecyclerView>(R.id.permission_rv).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.permission_rv).adapter = permissionListAdapter
        findViewById<IconFontTextView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // update views
        val list = PermissionHelper.getAppPermissionList(this)
        permissionListAdapter.setupDataSet(list)
        // notifyDataSetChanged makes the RecyclerView rebind every row with the reloaded list.
        permissionListAdapter.notifyDataSetChanged()
    }
}
