/*
 * A dialog that shows a spinning image as a loading indicator and is configured through the nested
 * Builder. The init block sets the layout, turns off background dimming, applies clickCancelable
 * to outside touches and finds the image. show then starts an endless one-second linear rotation.
 * The back key is always consumed, and it dismisses the dialog only when backCancelable is true.
 */
package ui.loading

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import com.quanovan.mobile.qtscore.R

class LoadingDialog(context: Context?, builder: Builder) : Dialog(
    context, R.style.LoadingDialog
) {
    private var builder: Builder = builder
    private var imageView: ImageView? = null

    private fun startRotation() {
        // The pivot in pixels, used on both axes, comes from a dimension resource; if it resolves
        // to 0, the image turns around its top-left corner.
        val pivotXY = context?.resources?.getDimensionPixelSize(R.dimen.core_loading_pivot_x_y) ?: 0
        // Posted to the view's queue, so the animation starts after show has returned.
        imageView?.post {
            RotateAnimation(0f, 360f, pivotXY.toFloat(), pivotXY.toFloat()).apply {
                interpolator = LinearInterpolator()
                duration = 1000
                repeatCount = Animation.INFINITE
                imageView?.startAnimation(this)
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (builder.backCancelable) {
                dismiss()
            }
            // Returns true even when not cancelable, so the back key never reaches the default
            // handling and the dialog stays up.
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun show() {
        super.show()
        startRotation()
    }

    class Builder {
        var backCancelable: Boolean = true
        var clickCancelable: Boolean = false
        var loadingMsg: String? = null

        fun withBackCancelable(backCancelable: Boolean): Builder {
            this.backCancelable = backCancelable
            return this
        }
        fun withClickCancelable(clickCancelable: Boolean): Builder {
            this.clickCancelable = clickCancelable
            return this
        }
        fun withLoadingMsg(loadingMsg: String): Builder {
            this.loadingMsg = loadingMsg
            return this
        }
        fun build(context: Context?): LoadingDialog {
            return LoadingDialog(context, this)
        }
    }

    /**
     * Runs after the builder property above is set, because property initializers and init blocks
     * run in declaration order, so this.builder is ready here.
     */
    init {
        //去除Loading时的背景变暗
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setContentView(R.layout.core_dialog_loading)
        setCanceledOnTouchOutside(this.builder.clickCancelable)
        imageView = findViewById<ImageView>(R.id.imageView)
    }
}
