/*
 * Shows a bottom-anchored dialog that offers to end every job still being recruited for in one
 * step. The constructor inflates the layout and routes three buttons to one click handler, and
 * bindData can fill the title before show. Close and continue only dismiss. Stop sends one request
 * through DiscipleHttp and dismisses at once, leaving the response to toast its message. Each show
 * reports an exposure event.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.lib.R
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.ActiveInfo
import com.quavalio.company.lib.http.DefaultTransformer
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.widget.TrackerDialog
import com.obdatix.common.util.ToastUtils
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import tracking.click.ClickTracker

class NotActiveStopJobTipsDialog(val mContext: Context) :
    TrackerDialog(
        mContext, R.style.user_style_translucentDialog
    ), View.OnClickListener {

    /**
     * The content view must be set before the window is sized and before any findViewById call,
     * because the buttons come from this layout. The window then spans the full width at the
     * bottom with a wrap-content height.
     */
    init {
        setContentView(R.layout.lib_dialog_not_active_stop_job_tip)
        window?.apply {
            setWindowAnimations(R.style.stype_bottom_dialog_animation)
            setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
        // Outside taps do not close this dialog, so it closes through the buttons here or through
        // Dialog's own cancel handling.
        setCanceledOnTouchOutside(false)
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_continue).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_stop).setOnClickListener(this)
        // Each button is passed to makeTag with its own pair of ids, and the close icon gets an
        // empty first id.
        makeTag(findViewById<TextView>(R.id.tv_stop), "6444", "QTS106514131002", null, true)
        makeTag(findViewById<TextView>(R.id.tv_continue), "6445", "QTS106514131003", null, true)
        makeTag(findViewById<IconFontTextView>(R.id.if_close), "", "QTS106514131004", null, true)
    }

    /**
     * Returns the same dialog for chaining. A null info leaves the layout's title untouched, while
     * a missing backEndInfo or subTitle clears the title to an empty string.
     */
    fun bindData(info: ActiveInfo?): NotActiveStopJobTipsDialog {
        if (info == null) return this
        findViewById<TextView>(R.id.tv_title).text = info.backEndInfo?.subTitle ?: ""
        return this
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        // Matches the clicked view by identity against fresh lookups of the three buttons. Any
        // other view falls through with no effect.
        when (v) {
            findViewById<IconFontTextView>(R.id.if_close) -> {
                dismiss()
            }
            findViewById<TextView>(R.id.tv_continue) -> {
                dismiss()
            }
            findViewById<TextView>(R.id.tv_stop) -> {
                stopAllJob()
            }
        }
    }

    /**
     * 一键关闭招聘中兼职
     */
    private fun stopAllJob() {
        // The request sends an empty parameter map and is composed with a DefaultTransformer bound
        // to the dialog's context.
        DiscipleHttp.create(CommonApiService::class.java)
            .stopAllJobs(hashMapOf<String, String>()).compose(
                DefaultTransformer(mContext)
            ).subscribe(object : ToastObserver<BaseResponse<String?>>(mContext) {
                override fun onNext(t: BaseResponse<String?>) {
                    // A null or empty server message shows no toast.
                    if (!TextUtils.isEmpty(t.msg)) {
                        ToastUtils.shortToast(t.msg)
                    }
                }

                override fun onComplete() {

                }
            })
        // Dismisses right after subscribing, without waiting for the response, so the toast can
        // appear after the dialog is gone.
        dismiss()
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so the exposure event is sent on every show call, including
        // repeated ones.
        TrackerCompact.trackerExposureEvent(
            EventEntityCompat.buildEvent(
                "",
                "QTS106514130000"
            )
        )
    }
}
