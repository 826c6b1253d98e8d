/*
 * Shows a full-screen dialog pinned to the top with a transparent window background, holding a
 * permission name and its explanation text, both set through two chaining setters.
 */
package com.quavalio.company.lib.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.quavalio.company.lib.R

/**
 * 权限说明弹窗
 */
class PermissionInstructionsDialog(context: Context) : Dialog(context) {

    /**
     * Both views are bound in init, so they are ready as soon as the constructor returns.
     */
    lateinit var titleTv: TextView
    lateinit var instructionsTv: TextView

    init {
        setContentView(R.layout.dialog_permission_instructions)
        // MATCH_PARENT in both directions plus the transparent background leaves the layout itself
        // to decide what is drawn over the screen.
        window?.apply {
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            setGravity(Gravity.TOP)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        titleTv = findViewById(R.id.permission_name_tv)
        instructionsTv = findViewById(R.id.permission_instructions_tv)
    }

    /**
     * 设置权限说明
     */
    fun withPermissionInstructions(instructions: String): PermissionInstructionsDialog {
        // Returns this so both setters can be chained before show().
        this.instructionsTv.text = instructions
        return this
    }

    /**
     * 设置权限名称
     */
    fun withPermissionName(permissionName: String): PermissionInstructionsDialog {
        this.titleTv.text = permissionName
        return this
    }
}
