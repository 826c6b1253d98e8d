/*
 * Shows a title-less dialog with a Lottie animation, a close icon and a positive button, which the
 * caller configures after construction. initView() runs from init, so the views exist before
 * getLottie(), setTitle(), setPositive() or setClose() are called.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.quavalio.company.lib.R
import com.quavalio.company.lib.utils.setOnClickWithoutLambda
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.widget.TrackerDialog

class SpeedJobDialog(context: Context) : TrackerDialog(context, R.style.user_style_translucentDialog) {
    init {
        initView()
    }

    private fun initView(){
         // The no-title feature is requested before setContentView, because Android needs window
         // features set before content is added.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.dialog_speed_job);
        // By default the close icon dismisses; setClose() puts a different listener on the same
        // view.
        findViewById<IconFontTextView>(R.id.ivCloseInside).setOnClickWithoutLambda{
            this.dismiss()
        }
        // The positive button has no action until setPositive() supplies one.
        findViewById<FrameLayout>(R.id.btn_positive).makeTag("", pId ="QTS106514461047")
        findViewById<IconFontTextView>(R.id.ivCloseInside).makeTag("", pId = "QTS106514461048")
    }


    /**
     * Hands the animation view to the caller, which controls playback.
     */
    fun getLottie():LottieAnimationView{
        return findViewById(R.id.speed_job_lottie)
    }

    fun setClose(callback: View.OnClickListener){
        findViewById<IconFontTextView>(R.id.ivCloseInside).setOnClickListener(callback)
    }

    fun setPositive(title:String,callback: View.OnClickListener){
        findViewById<FrameLayout>(R.id.btn_positive).setOnClickListener(callback)
        findViewById<TextView>(R.id.tv_positive).text = title
    }

    fun setTitle(title:String){
        findViewById<TextView>(R.id.tv_title).text = title
    }
}
