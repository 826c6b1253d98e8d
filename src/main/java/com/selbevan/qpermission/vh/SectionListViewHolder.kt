/*
 * Binds one section row: title and description text, plus a switch tinted from ThemeConfig's
 * palette that reads and writes this section's stored setting through PermissionUtil.
 */
package com.selbevan.qpermission.vh

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selbevan.qpermission.R
import com.selbevan.qpermission.bean.SectionPermissionBean
import com.selbevan.qpermission.utils.PermissionUtil
import com.selbevan.qpermission.ThemeConfig

class SectionListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun render(sectionPermission: SectionPermissionBean) {
        itemView.apply {
            // The old listener is cleared before isChecked is set, so restoring the stored value
            // on a recycled row does not write it under the previous item's sectionId.
            findViewById<SwitchCompat>(R.id.section_switch).setOnCheckedChangeListener { _, _ -> }
            findViewById<SwitchCompat>(R.id.section_switch).isChecked =
                PermissionUtil.isSectionPermission(sectionPermission.sectionId, false)
            findViewById<SwitchCompat>(R.id.section_switch).thumbTintList = ContextCompat.getColorStateList(
                context,
                ThemeConfig.palette.mainThumb
            )
            findViewById<SwitchCompat>(R.id.section_switch).trackTintList = ContextCompat.getColorStateList(
                context,
                ThemeConfig.palette.mainTrack
            )
            findViewById<TextView>(R.id.section_title).text = sectionPermission.sectionTitle
            findViewById<TextView>(R.id.section_content).text = sectionPermission.sectionDes
            // This listener is attached last, so only toggles made after binding save the new
            // state under this row's sectionId.
            findViewById<SwitchCompat>(R.id.section_switch).setOnCheckedChangeListener { _, isChecked ->
                PermissionUtil.setSectionPermission(sectionPermission.sectionId, isChecked)
            }
        }
    }
}
