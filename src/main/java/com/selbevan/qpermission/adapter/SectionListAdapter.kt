/*
 * Shows one row per section, each bound through SectionListViewHolder.render.
 */
package com.selbevan.qpermission.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selbevan.qpermission.R
import com.selbevan.qpermission.bean.SectionPermissionBean
import com.selbevan.qpermission.vh.SectionListViewHolder

/**
 * 权限详情页中使用该权限的页面列表，每项一个开关
 */
class SectionListAdapter : RecyclerView.Adapter<SectionListViewHolder>() {
    private val dataSet = mutableListOf<SectionPermissionBean>()

    /**
     * Clearing before copying makes each call replace all rows. notifyDataSetChanged redraws them
     * all at once, since no item-level change is computed.
     */
    fun update(list: List<SectionPermissionBean>) {
        dataSet.clear()
        dataSet.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionListViewHolder {
        return SectionListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.pms_item_detail, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SectionListViewHolder, position: Int) {
        holder.render(dataSet[position])
    }

    override fun getItemCount(): Int = dataSet.size
}
