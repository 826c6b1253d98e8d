/*
 * Shows one row per configured permission, each bound through PermissionListViewHold.render.
 */
package com.selbevan.qpermission.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selbevan.qpermission.R
import com.selbevan.qpermission.bean.AppPermissionV2Bean
import com.selbevan.qpermission.vh.PermissionListViewHold

/**
 * 权限管理页的权限列表
 */
class PermissionListAdapter : RecyclerView.Adapter<PermissionListViewHold>() {
    private val dataSet = mutableListOf<AppPermissionV2Bean>()

    /**
     * Copies the list into its own, so later changes to the caller's list don't reach it. It does
     * not notify, so the caller must refresh the RecyclerView after calling it.
     */
    fun setupDataSet(list: List<AppPermissionV2Bean>) {
        dataSet.clear()
        dataSet.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionListViewHold {
        return PermissionListViewHold(
            LayoutInflater.from(parent.context).inflate(R.layout.pms_item_manager, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PermissionListViewHold, position: Int) {
        holder.render(dataSet[position])
    }

    override fun getItemCount(): Int = dataSet.size
}
