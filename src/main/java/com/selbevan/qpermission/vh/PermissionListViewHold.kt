/*
 * Binds one permission row in a RecyclerView: it sets the bean's title, styles the state label by
 * hasAgree, and opens PermissionDetailActivity for that permission on tap. Label text, color and
 * bold are all set on every render, so a recycled row keeps no styling from its previous item.
 */
package com.selbevan.qpermission.vh

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selbevan.qpermission.R
import com.selbevan.qpermission.bean.AppPermissionV2Bean
import com.selbevan.qpermission.page.PermissionDetailActivity
import com.selbevan.qpermission.ThemeConfig

class PermissionListViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun render(appPermissionV2Bean: AppPermissionV2Bean) {
        itemView.apply {
            findViewById<TextView>(R.id.permission).text = appPermissionV2Bean.title
            // A row that is not granted gets the theme's main color and fake bold; a granted row
            // gets a fixed grey at normal weight.
            if (!appPermissionV2Bean.hasAgree) {
                findViewById<TextView>(R.id.permission_state).text = "权限设置"
                findViewById<TextView>(R.id.permission_state).setTextColor(
                    ContextCompat.getColor(
                        context,
                        ThemeConfig.palette.mainColor
                    )
                )
                findViewById<TextView>(R.id.permission_state).paint.isFakeBoldText = true
            } else {
                findViewById<TextView>(R.id.permission_state).text = "允许访问"
                findViewById<TextView>(R.id.permission_state).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_6c6c6c
                    )
                )
                findViewById<TextView>(R.id.permission_state).paint.isFakeBoldText = false
            }
            // Every render replaces the listener, so a tap always targets the current bean, whose
            // permission value is passed as the "permission" extra.
            setOnClickListener {
                with(it) {
                    val intent = Intent(context, PermissionDetailActivity::class.java)
                    intent.putExtra("permission", appPermissionV2Bean.permission)
                    context.startActivity(intent)
                }
            }
        }
    }
}
