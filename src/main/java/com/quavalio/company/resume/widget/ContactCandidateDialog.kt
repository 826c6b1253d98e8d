/*
 * A bottom dialog that lets the user contact a job candidate in one of two ways: dialing a virtual
 * phone number fetched from the server, or copying the candidate's WeChat contact and opening
 * WeChat. Callers use showDialog with a way constant and a candidate entity. It stores both, binds
 * the header and the tracking ids, sets the button labels for that way, records exposures and
 * shows the sheet. The four lazy tracking events come in two pairs, WeChat and phone, and every
 * click listener picks the pair by reading contactWay at click time.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.quavalio.company.lib.bean.VirtualPhoneEntity
import com.quavalio.company.lib.candidate.CandidateProcessStatus
import com.quavalio.company.lib.candidate.dialog.CandidateOperateEntity
import com.quavalio.company.lib.candidate.imp.CandidateMarkParams
import com.quavalio.company.lib.candidate.imp.DefCandidateMarkImpl
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.ClipboardUtil
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.lib.utils.updateInfo
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.dialog.ResumeBottomShowDialog
import com.quavalio.company.resume.R
import com.quavalio.company.resume.service.ResumeServiceV2
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.extensions.dp2px
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.quanovan.gartefen.entity.EventEntity
import app.common.image.ImageLoaderProvider

class ContactCandidateDialog(context: Context) : ResumeBottomShowDialog(context) {


    /**
     * Selects the flow served by the dialog, and both click listeners read it when tapped, so
     * showDialog must set it before the sheet appears; it defaults to dialing.
     */
    var contactWay = wayDial
    /**
     * While this is null the contact button only dismisses and records its click, and bindData and
     * showDialogByProcessStatus do nothing.
     */
    var candidateEntity: CandidateOperateEntity? = null

    /**
     * Confirm-button event of the WeChat flow, fired on exposure and on contact click; traceDataC
     * is the close-button counterpart, and the two Tel events mirror them for dialing. Each is
     * built once per dialog instance, and every showDialog call overwrites its ids and remark.
     */
    private val traceData: EventEntity by lazy {
        EventEntityCompat.buildEvent("", "QTS106514291016")
    }

    private val traceDataC: EventEntity by lazy {
        EventEntityCompat.buildEvent("", "QTS106514291017")
    }

    private val traceDataTel: EventEntity by lazy {
        EventEntityCompat.buildEvent("", "QTS106514321025")
    }

    private val traceDataCTel: EventEntity by lazy {
        EventEntityCompat.buildEvent("", "QTS106514321026")
    }

    companion object {
        //1拨打电话 2复制微信号
        const val wayDial = 1
        const val wayWechat = 2
    }

    init {
        // A tap outside the sheet does not dismiss it, so closing normally goes through the
        // contact or close button, which record their clicks.
        setCanceledOnTouchOutside(false)
    }

    /**
     * An empty name or job title leaves the layout's existing text unchanged, but the avatar load
     * always runs with an 8dp corner radius.
     */
    private fun bindData() {
        candidateEntity?.run {
            if (!TextUtils.isEmpty(userName)) {
                findViewById<TextView>(R.id.tv_candidate_name).text = "${userName}报名的职位"
            }

            if (!TextUtils.isEmpty(partJobTitle)) {
                findViewById<TextView>(R.id.tv_job_title).text = "${partJobTitle}"
            }

            ImageLoaderProvider.getLoader().displayRoundCornersImage(this@ContactCandidateDialog.findViewById<ImageView>(R.id.iv_head),
                userLogo, context.dp2px(8), 0)

            try {
                // A null apply id gives 0, while a non-numeric one such as "abc" throws here,
                // before any assignment, so all four events keep their previous ids and info.
                val ppId = partJobApplyId?.toLong() ?: 0L
                traceDataC.businessId = ppId
                traceDataC.businessType = 6

                traceData.businessId = ppId
                traceData.businessType = 6

                traceDataCTel.businessId = ppId
                traceDataCTel.businessType = 6

                traceDataTel.businessId = ppId
                traceDataTel.businessType = 6

                traceDataC.updateInfo(userId, partJobId)
                traceData.updateInfo(userId, partJobId)
                traceDataCTel.updateInfo(userId, partJobId)
                traceDataTel.updateInfo(userId, partJobId)
            }catch (e: Exception){

            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.resume_contact_candidate_dialog
    }

    override fun initView() {
        super.initView()
        // The dialog is dismissed before acting, and the click event is recorded even when
        // candidateEntity is null.
        findViewById<TextView>(R.id.tv_contact).setOnClickListener {
            dismiss()
            candidateEntity?.let { entity ->
                if (contactWay == wayDial) {
                    // The dial flow waits for a usable number from the server before showing the
                    // follow-up dialog or marking the contact.
                    getVirtualPhone(entity.partJobApplyId)
                } else if (contactWay == wayWechat) {
                    //复制微信号
                    ClipboardUtil.clipboardCopyText(context, entity.wechatContact)
                    AppUtil.launchWeixin(context)

                    // The WeChat flow shows the follow-up dialog and marks the contact right after
                    // copying, without waiting on any result.
                    showDialogByProcessStatus()

                    //更新标记状态
                    DefCandidateMarkImpl(context).run {
                        checkCandidateContact(
                            CandidateMarkParams(
                                entity.partJobApplyId,
                                entity.processStatus
                            ),
                            1
                        )
                    }
                }
            }

            // Any value other than wayWechat is tracked with the phone event.
            if (contactWay == wayWechat) {
                TraceDataUtil.traceClickEvent(traceData)
            } else {
                TraceDataUtil.traceClickEvent(traceDataTel)
            }
        }

        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener {
            dismiss()

            if (contactWay == wayWechat) {
                TraceDataUtil.traceClickEvent(traceDataC)
            } else {
                TraceDataUtil.traceClickEvent(traceDataCTel)
            }
        }
    }

    /**
     * Order matters here: the way and entity are stored and bound first, so the ids are set before
     * the exposures fire and the labels are set before show. A way matching neither constant skips
     * the labels and exposures but still shows the sheet.
     */
    fun showDialog(way: Int, candidateEntity: CandidateOperateEntity){
        contactWay = way
        this.candidateEntity = candidateEntity

        bindData()

        if (contactWay == wayDial) {
            showDialDialog()
            // Both events of the chosen pair get an exposure, plus a page-level event that is
            // built fresh on each call.
            TraceDataUtil.traceExposureEvent(traceDataTel)
            TraceDataUtil.traceExposureEvent(traceDataCTel)
            TrackerCompact.trackerExposureEvent(EventEntityCompat.buildEvent("",
                    "QTS106514320000"))
        } else if (contactWay == wayWechat) {
            showWechatDialog()
            TraceDataUtil.traceExposureEvent(traceData)
            TraceDataUtil.traceExposureEvent(traceDataC)
            TrackerCompact.trackerExposureEvent(EventEntityCompat.buildEvent("",
                    "QTS106514290000"))
        }
        show()
    }

    private fun showWechatDialog() {
        findViewById<TextView>(R.id.tv_contact).text = "复制微信号"
        findViewById<TextView>(R.id.tv_contact_way).text = "联系候选人微信"
        findViewById<IconFontTextView>(R.id.ift_icon).setText(R.string.if_wechat)

        // Only the WeChat pair's remarks change here; the phone pair gets its remarks in
        // showDialDialog.
        traceData.remark = "复制微信号"
        traceDataC.remark = "复制微信号"
    }

    private fun showDialDialog() {
        findViewById<TextView>(R.id.tv_contact).text = "确认拨打"
        findViewById<TextView>(R.id.tv_contact_way).text = "拨打候选人电话"
        findViewById<IconFontTextView>(R.id.ift_icon).setText(R.string.if_phone)

        traceDataTel.remark = "确认拨打"
        traceDataCTel.remark = "确认拨打"
    }

    /**
     * Uncontacted candidates get CandidateHasContactDialog, candidates already marked as contacted
     * get CandidateSuitableDialog, and any other status shows nothing. It runs only after a call
     * or WeChat launch has started.
     */
    private fun showDialogByProcessStatus() {
        candidateEntity?.run {
            when {
                CandidateProcessStatus.isUnContact(processStatus) ->
                    //弹出是否符合要求弹框
                    CandidateHasContactDialog(context).bindData(this).show()
                CandidateProcessStatus.isMarkContact(processStatus) ->
                    //弹出符合要求弹框
                    CandidateSuitableDialog(context).bindData(this).show()
                else -> {
                }
            }
        }
    }

    private fun getVirtualPhone(partJobApplyId: String?) {
        // A null apply id is sent as an empty string rather than omitted.
        val params = hashMapOf<String, Any>("partJobApplyId" to (partJobApplyId ?: ""))
        DiscipleHttp.create(ResumeServiceV2::class.java)
            .getVirtualPhoneNum(params)
            .compose(DefaultTransformer(context))
            .subscribe(object : ToastObserver<BaseResponse<VirtualPhoneEntity>>(context) {
                override fun onError(t: Throwable) {
                    // Error handling is left entirely to ToastObserver.
                    super.onError(t)
                }

                override fun onNext(response: BaseResponse<VirtualPhoneEntity>) {
                    // A response that is not successful is ignored silently. A successful response
                    // with an empty number, or with any "*" such as 138****1234, shows a format
                    // toast instead of dialing.
                    if (response.success) {
                        if (!TextUtils.isEmpty(response.data.virtualPhone) && !response.data.virtualPhone.contains(
                                "*"
                            )
                        ) {
                            // Only a complete number leads to the call, the follow-up dialog and
                            // the contact mark, in the same order as the WeChat flow.
                            QUtils.callOk(context, response.data.virtualPhone)

                            showDialogByProcessStatus()

                            //更新标记状态
                            candidateEntity?.let { entity ->
                                DefCandidateMarkImpl(context).run {
                                    // The same mark request, with the same trailing 1, is sent in
                                    // the WeChat flow.
                                    checkCandidateContact(
                                        CandidateMarkParams(
                                            entity.partJobApplyId,
                                            entity.processStatus
                                        ),
                                        1
                                    )
                                }
                            }
                        } else {
                            ToastUtils.showShortToast("电话号码格式错误")
                        }
                    }
                }

                // Nothing runs on completion, because all result handling happens in onNext.
                override fun onComplete() {
                }
            })
    }
}
