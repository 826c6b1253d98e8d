/*
 * Shows image addresses one at a time in a full-screen black dialog, loaded into one ImageView by
 * Glide. Callers chain setters on the instance from with, then call show. Lifting a finger in the
 * left or right third of the view steps to the neighbouring image, and lifting it anywhere else
 * closes the dialog.
 */
package com.obdatix.mobile.qtsui.image

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 大图浏览：全屏黑底显示 images 中第 index 张，左右轻点切换上一张/下一张，点中间关闭。
 */
class QtsViewImage private constructor(private val context: Context) {

    private var images: ArrayList<String> = ArrayList()
    private var index = 0
    private var showSave = true

    fun images(images: ArrayList<String>?): QtsViewImage {
        // A null list becomes empty, so show opens nothing.
        this.images = images ?: ArrayList()
        return this
    }

    fun index(index: Int): QtsViewImage {
        this.index = index
        return this
    }

    fun isShowSave(showSave: Boolean): QtsViewImage {
        this.showSave = showSave
        return this
    }

    fun show(from: View?) {
        show()
    }

    fun show() {
        if (images.isEmpty()) return
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Clamps the start: with 3 images, index 7 opens image 2 and -1 opens image 0.
        var current = index.coerceIn(0, images.size - 1)
        Glide.with(context).load(images[current]).into(imageView)
        imageView.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_UP) {
                val third = v.width / 3f
                when {
                    // On the first image current is 0, so a left-third tap falls through to the
                    // else and closes the dialog; the last image does the same on the right.
                    event.x < third && current > 0 -> Glide.with(context).load(images[--current]).into(imageView)
                    event.x > 2 * third && current < images.size - 1 -> Glide.with(context).load(images[++current]).into(imageView)
                    else -> dialog.dismiss()
                }
            }
            // Consuming every event, ACTION_DOWN included, is what makes the view receive the
            // later ACTION_UP.
            true
        }
        dialog.setContentView(imageView)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.BLACK))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun with(context: Context): QtsViewImage = QtsViewImage(context)
    }
}
