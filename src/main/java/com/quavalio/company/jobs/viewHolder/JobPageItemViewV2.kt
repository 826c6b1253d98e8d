/*
 * Binds one job posting row: onBindViewHolder stores the JobsEntity.JobResult and its position,
 * then a chain of resolve methods sets the text, colour and visibility of the title, status line,
 * stats, buttons, tips and refresh area, mostly keyed on buttonType, and finally registers the
 * trace areas. Clicks return through onViewClick and lead to page jumps, RxBus events or calls on
 * the host's JobPageItemBtnClickCallBack. The host also drives the refresh countdown through a
 * callback it is handed, and it triggers anim with a job id to play the refresh-success animation.
 * Because data is lateinit, attachWindow, detachWindow, anim and clicks all need a bind first.
 */
package com.quavalio.company.jobs.viewHolder

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.quavalio.company.jobs.JobsConstant
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.transform.JobPageV2Transform
import com.quavalio.company.jobs.util.JobPageItemUtil
import com.quavalio.company.jobs.util.JobPageV2Helper
import com.quavalio.company.lib.bean.JobsEntity
import com.quavalio.company.lib.event.ResumeTabEvent
import com.quavalio.company.lib.event.SwitchTabEvent
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.SPUtil
import com.obdatix.common.commonwidget.IconFontMixView
import com.obdatix.common.commonadapter.dataEngine.DataEngineMultiV2Holder
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.util.ScreenUtil
import com.obdatix.common.util.TimeUtil
import com.obdatix.common.util.ToastUtils
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import com.quavalio.company.lib.utils.RxBus

/**
 * Each view is looked up once in the property initializers below and reused on every rebind. Every
 * resolve method therefore has to set each state it touches, or a recycled holder keeps the
 * previous job's look.
 */
class JobPageItemViewV2(context: Context, parent: ViewGroup?) : DataEngineMultiV2Holder<JobsEntity.JobResult>(context, parent, R.layout.jobs_item_jobs_page_v2_position_layout) {
    private val titleTv: TextView = itemView.findViewById(R.id.jobs_item_title_tv)//标题
    private val statusIfm: TextView = itemView.findViewById(R.id.jobs_item_status_ifm)//状态
    private val statusTimeTv: TextView = itemView.findViewById(R.id.jobs_item_status_time_tv)//时间
    private val viewTv: TextView = itemView.findViewById(R.id.jobs_item_views_tv)//浏览量
    private val infoLayout: View = itemView.findViewById(R.id.jobs_item_info_ll)//信息
    private val seeTV: TextView = itemView.findViewById(R.id.jobs_item_see_tv)//谁看过我
    private val applyTV: TextView = itemView.findViewById(R.id.jobs_item_apply_tv)//报名数

    private val topTipsTv: IconFontMixView = itemView.findViewById(R.id.jobs_item_top_tips_ifm)//顶部TIPS
    private val refreshTv: IconFontMixView = itemView.findViewById(R.id.jobs_item_refresh_tv)//刷新按钮
    private val refreshTipTv: TextView = itemView.findViewById(R.id.jobs_item_refresh_tips_tv)//刷新TIPs
    private val majorTv: IconFontMixView = itemView.findViewById(R.id.jobs_item_major_function_tv)//主要按钮
    private val minorTv: TextView = itemView.findViewById(R.id.jobs_item_minor_tv)//次要按钮
    private val reportTopsLl: LinearLayout = itemView.findViewById(R.id.jobs_item_report_tips_cl)//底部TIPS
    private val reportTipsIfm: IconFontMixView = itemView.findViewById(R.id.jobs_item_report_tips_ifm)//底部TIPS文案
    private val moreFunctionIFM: IconFontMixView = itemView.findViewById(R.id.jobs_item_more_function_ift)//更多
    private val tipsIFM: IconFontMixView = itemView.findViewById(R.id.jobs_item_tips_ift)//提示图标
    private val refreshSuccessTipsLl: LinearLayout = itemView.findViewById(R.id.jobs_item_refresh_success_tips_ll)//刷新成功
    private val functionCl: ConstraintLayout = itemView.findViewById(R.id.jobs_item_function_cl)//功能区
    /**
     * This Lottie view plays while showRefreshLottieAnim holds and again after the success
     * animation ends. It is paused when hidden or detached.
     */
    private val refreshLav: LottieAnimationView = itemView.findViewById(R.id.jobs_item_refresh_lav)
    private val guideTipsLl: View = itemView.findViewById(R.id.jobs_item_guide_tips_ll)//引导
    private val tvTips: IconFontMixView = itemView.findViewById(R.id.tv_tips)
    private val refreshInfoLl: LinearLayout = itemView.findViewById(R.id.jobs_item_refresh_info_ll) //置顶条信息
    /**
     * This Lottie view is played in attachWindow and paused in detachWindow, but only while
     * showRefreshInfo accepts refreshExposureText.
     */
    private val refreshInfoLav: LottieAnimationView = itemView.findViewById(R.id.jobs_item_refresh_info_lav) //置顶条图片
    private val refreshInfoTv: TextView = itemView.findViewById(R.id.jobs_item_refresh_info_tv)//置顶条文案
    /**
     * The set is cached between calls to anim. animTarget remembers which view its translation
     * animators move, so a change of target forces a rebuild.
     */
    private var animatorSet: AnimatorSet? = null
    private var animTarget: View? = null
    /**
     * This is set at the start of onBindViewHolder. Any read before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: JobsEntity.JobResult
    /**
     * This is the position at bind time. resolveGuideTips compares it with
     * JobPageItemUtil.guideTipsPos.
     */
    private var pos = 0

    init {
        // The DIN font is loaded from assets once per holder and applies only to the status time
        // text.
        statusTimeTv.typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/dinexp.ttf")
    }

    /**
     * These are the host actions the holder delegates to. Every call site casts holderCallback
     * with as?, so if the host does not implement this interface, each such click or event is
     * silently dropped.
     */
    interface JobPageItemBtnClickCallBack : HolderCallBack {
        fun checkRejectReason(partJobId: String)
        fun refresh(partJobId: String, pos: Int)
        fun refreshAnimEnd(partJobId: String)
        fun showMoreFunctionPop(anchor: View, data: JobsEntity.JobResult)
        fun doModify(partJobId: String, publishType: Int)
        fun doRestartRecruit(partJobId: Int)
        fun requestRefreshList(partJobId: String)
        fun dismissRefreshGuideTips()
        fun doAccelerateRecruitment(partJobId: String)
        fun doDelete(data: JobsEntity.JobResult)
        fun showChargeRecruitCountDialog(data: JobsEntity.JobResult)
        fun startCountDown(partJobId: String, callbacks: JobPageV2Transform.CountDownCallBack, time: Long)
    }

    /**
     * 动画
     */
    fun anim(partJobId: String) {
        // Only the holder currently bound to the given job animates. A recycled holder that now
        // shows another job returns here.
        if (partJobId != data.partJobId.toString()) {
            return
        }
        // 生成动画
        // The info bar is pushed down when it is shown; otherwise the function area is.
        val targetView = if (refreshInfoLl.visibility == View.VISIBLE) refreshInfoLl else functionCl
        // On the first call the set is built for whichever view is the target. If the info bar
        // later becomes visible or gone, the target differs and a new set is built; otherwise the
        // cached set is simply restarted.
        if (animatorSet == null || animTarget != targetView) {
            animTarget = targetView
            // RefreshSuccessTipsLl 向上滑入
            val successTipsDown1 = ObjectAnimator.ofFloat(refreshSuccessTipsLl,
                    View.TRANSLATION_Y,
                    48f,
                    0f)
            // The success tip values 48f and 168f are raw pixels, while the refresh tip below is
            // moved in dp converted with dp2px.
            successTipsDown1.duration = 150

            val successTipsUp = ObjectAnimator.ofFloat(refreshSuccessTipsLl,
                    View.TRANSLATION_Y,
                    0f,
                    168f)
            successTipsUp.startDelay = 2000
            successTipsUp.duration = 150

            // refreshInfoLl 向下滑动
            val refreshInfoLlAnimator1 = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, 0f, 30f).apply {
                duration = 150
            }

            // refreshInfoLl 向上滑动
            val refreshInfoLlAnimator2 = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, 30f, 0f).apply {
                startDelay = 2150
                duration = 150
            }

            // RefreshTipTv 向下滑动
            val successTipsUp2 = ObjectAnimator.ofFloat(refreshTipTv,
                    View.TRANSLATION_Y,
                    ScreenUtil.dp2px(itemView.context, 5).toFloat(),
                    ScreenUtil.dp2px(itemView.context, 30).toFloat()
            ).apply {
                duration = 250
            }
            // RefreshTipTv 向上滑动
            val successTipsDown2 = ObjectAnimator.ofFloat(refreshTipTv,
                    View.TRANSLATION_Y,
                    ScreenUtil.dp2px(itemView.context, 30).toFloat(),
                    ScreenUtil.dp2px(itemView.context, 5).toFloat()
            ).apply {
                startDelay = 2150
                duration = 150
            }

            // Builder.with always links to the play() node, so all five other animators are tied
            // to successTipsDown1. The timeline runs as follows. At 0 ms the tip slides in (150
            // ms), the target moves down 30px (150 ms) and the refresh tip moves 5dp to 30dp (250
            // ms). successTipsUp starts after the first animator ends plus its 2000 ms delay,
            // which is 2150 ms. The two return animators start at 0 with a 2150 ms delay. So all
            // three returns run from 2150 to 2300 ms, and the whole set ends at 2300 ms.
            animatorSet = AnimatorSet().apply {
                play(successTipsDown1).with(refreshInfoLlAnimator1).with(successTipsUp2) // 组合动画1
                        .before(successTipsUp) // 单独动画
                        .with(refreshInfoLlAnimator2).with(successTipsDown2)
                // The listener reads the holder's data field when it fires, not a copy taken when
                // the set was built. A cached set reused after a rebind therefore toasts and
                // reports the job bound at that moment.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        refreshSuccessTipsLl.visibility = View.VISIBLE
                    }

                    // After the slide-out, the tip is hidden and the refresh Lottie is shown and
                    // played. refreshTips is then toasted and the host is told the animation
                    // finished.
                    override fun onAnimationEnd(animation: Animator) {
                        refreshSuccessTipsLl.visibility = View.GONE
                        refreshLav.visibility = View.VISIBLE
                        refreshLav.playAnimation()
                        ToastUtils.shortToast(data.refreshTips)
                        (holderCallback as? JobPageItemBtnClickCallBack)?.refreshAnimEnd(data.partJobId.toString())
                    }

                    // Android calls onAnimationEnd after a cancel as well, so a cancelled set
                    // still runs the end steps above.
                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        }
        animatorSet?.start()
        // While the animation runs, the refresh button switches to the in-progress label without
        // its icon. Its width grows to 124dp, and it gets the teal text and rounded light
        // background.
        refreshTv.setContentText("刷新中")
        refreshTv.setIconVisibility(View.GONE)
        val params = refreshTv.layoutParams
        params.width = ScreenUtil.dp2px(itemView.context, 124)
        // Assigning the params back requests a layout pass, so the new width takes effect at once.
        refreshTv.layoutParams = params
        refreshTipTv.visibility = View.GONE
        refreshTv.setContentTextColor(itemView.resources.getColor(R.color.c_00A5A8))
        refreshTv.setBackground(itemView.resources.getDrawable(R.drawable.jobs_f6f7fb_round_8_shape_bg))
    }

    /**
     * 更新数据
     */
    override fun onBindViewHolder(data: JobsEntity.JobResult, pos: Int) {
        // Both fields are stored before the resolve calls because every resolve method reads them
        // rather than taking parameters.
        this.data = data
        this.pos = pos
        titleTv.text = data.title
        // The title gets the dark colour only for button types 500 and 501. Every other type gets
        // the grey colour.
        titleTv.setTextColor(itemView.resources.getColor(if (data.buttonType == 500 || data.buttonType == 501) R.color.c_172238 else R.color.c_808999))
        resolveTopTipsTv()
        resolveStatusTv()
        resolveInfo()
        resolveButton()
        resolveReportTipsArea()
        resolveGuideTips()
        // This runs after resolveButton. anim later picks its target from the visibility of
        // refreshInfoLl, which is set here.
        resolveRefreshInfoArea()

        // These ids are the ones handled in onViewClick. They are registered again on every bind.
        setOnClick(R.id.jobs_item_root_cl)
        setOnClick(R.id.jobs_item_more_function_ift)
        setOnClick(R.id.jobs_item_refresh_tv)
        setOnClick(R.id.jobs_item_minor_tv)
        setOnClick(R.id.jobs_item_major_function_tv)
        setOnClick(R.id.jobs_item_report_tips_cl)
        setOnClick(R.id.jobs_item_top_tips_ifm)
        setOnClick(R.id.jobs_item_apply_tv)
        setOnClick(R.id.jobs_item_see_tv)
        setOnClick(R.id.jobs_item_views_tv)
        // Closing the guide stores today's date, formatted yyyy-MM-dd in the default locale and
        // time zone, under KEY_JOBS_GUIDE_REFRESH_TIMES. A refresh click writes the same key.
        tvTips.setOnIconFontClick {
            SPUtil.setFlutterString(itemView.context, "KEY_JOBS_GUIDE_REFRESH_TIMES", SimpleDateFormat("yyyy-MM-dd").format(
                    Date()))
            hideGuideTips()
        }
        // Trace registration comes last so it sees the same data and visibility decisions as the
        // resolve methods.
        buildTrace(pos)
    }

    private var tempRecordTime = -1L
    /**
     * Each trace object belongs to this holder and survives rebinds. Its fields are overwritten in
     * place on each bind rather than replaced by a new object.
     */
    private var traceItem = TraceData()
    private var traceMore = TraceData()
    private var traceRefresh = TraceData()
    private var traceMinorFunction = TraceData()
    private var traceMajorFunction = TraceData()
    private var traceBottomTips = TraceData()



    /**
     * 注册各区域埋点
     */
    private fun buildTrace(position: Int) {
        // Trace positions are one-based. For example, the row bound at adapter position 0 is
        // reported as 1.
        registerPartHolderView(R.id.jobs_item_root_cl, "item_root_cl", "QTS107014780000", position + 1, traceItem.also {
            it.remark = data.buttonType.toString()
            it.businessId = data.partJobId.toLong()
            it.appendDistinctFields("buttonType", data.buttonType.toString())
            it.appendDistinctFields("partJobId", data.partJobId.toLong())
        })
        registerPartHolderView(R.id.jobs_item_views_tv, "6177", "833630190000", position + 1, traceItem.apply {
            appendDistinctFields("partJobId",this@JobPageItemViewV2.data.partJobId.toString())
            businessId = this@JobPageItemViewV2.data.partJobId.toLong()
        })
        registerPartHolderView(R.id.jobs_item_see_tv, "6178", "833630200000", position + 1, traceItem.apply {
            appendDistinctFields("partJobId",this@JobPageItemViewV2.data.partJobId.toString())
            businessId = this@JobPageItemViewV2.data.partJobId.toLong()
        })
        registerPartHolderView(R.id.jobs_item_apply_tv, "6179", "833630210000", position + 1, traceItem.apply {
            appendDistinctFields("partJobId",this@JobPageItemViewV2.data.partJobId.toString())
            businessId = this@JobPageItemViewV2.data.partJobId.toLong()
        })
        // Each optional area is registered only under the same JobPageItemUtil predicate that
        // makes it visible in resolveButton or resolveReportTipsArea. Otherwise it is removed, so
        // a recycled holder does not keep a registration for a hidden view.
        if (JobPageItemUtil.showMoreFunction(data.buttonType)) {
            registerPartHolderView(R.id.jobs_item_more_function_ift, "more_function_ift", "QTS107014781007", position + 1, traceMore.apply {
                businessId = data.partJobId.toLong()
                remark = data.buttonType.toString()
                appendDistinctFields("buttonType", data.buttonType.toString())
                appendDistinctFields("partJobId", data.partJobId.toLong())
            })
        } else {
            removePartHolderView(R.id.jobs_item_more_function_ift)
        }
        if (JobPageItemUtil.showRefreshCode(data.buttonType, data.buttonStatus)) {
            registerPartHolderView(R.id.jobs_item_refresh_tv, "item_refresh_tv", "QTS107014781009", position + 1, traceRefresh.apply {
                businessId = data.partJobId.toLong()
                // The remark joins the refresh code and the button type with a pipe. For example,
                // refreshCode 2 and buttonType 500 give "2|500".
                remark = data.refreshCode.toString() + "|" + data.buttonType.toString()
                appendDistinctFields("buttonType", data.buttonType.toString())
                appendDistinctFields("partJobId", data.partJobId.toLong())
            })
        } else {
            removePartHolderView(R.id.jobs_item_refresh_tv)
        }
        if (JobPageItemUtil.showMinorButton(data.buttonType, data.verified)) {
            registerPartHolderView(R.id.jobs_item_minor_tv, "item_minor_tv", "QTS107014781004", position + 1, traceMinorFunction.apply {
                remark = data.buttonType.toString()
                businessId = data.partJobId.toLong()
                appendDistinctFields("buttonType", data.buttonType.toString())
                appendDistinctFields("partJobId", data.partJobId.toLong())
            })
        } else {
            removePartHolderView(R.id.jobs_item_minor_tv)
        }
        if (JobPageItemUtil.showMajorButton(data.buttonType)) {
            registerPartHolderView(R.id.jobs_item_major_function_tv, "item_major_function_tv", "QTS107014781002", position + 1, traceMajorFunction.apply {
                remark = data.buttonType.toString()
                businessId = data.partJobId.toLong()
                appendDistinctFields("buttonType", data.buttonType.toString())
                appendDistinctFields("partJobId", data.partJobId.toLong())
            })
        } else {
            removePartHolderView(R.id.jobs_item_major_function_tv)
        }
        if (JobPageItemUtil.showBottomTips(data.buttonType)) {
            registerPartHolderView(R.id.jobs_item_report_tips_cl, "item_report_tips_cl", "QTS107014781011", position + 1, traceBottomTips.apply {
                remark = data.buttonType.toString()
                businessId = data.partJobId.toLong()
                appendDistinctFields("buttonType", data.buttonType.toString())
                appendDistinctFields("partJobId", data.partJobId.toLong())
            })
        } else {
            removePartHolderView(R.id.jobs_item_report_tips_cl)
        }
    }

    /**
     * 应用了窗口，方便显示切换的时候，动画的播放与暂停
     */
    override fun attachWindow() {
        // Lottie playback resumes only when the same predicates that made each animation view
        // visible still hold for the bound data. detachWindow mirrors this with pauses, so hidden
        // rows stop animating.
        super.attachWindow()
        if (JobPageItemUtil.showRefreshLottieAnim(data.buttonType, data.buttonStatus, data.refreshCode)) {
            refreshLav.playAnimation()
        }
        if (JobPageItemUtil.showRefreshInfo(data.refreshExposureText)) {
            refreshInfoLav.playAnimation()
        }
    }

    override fun detachWindow() {
        super.detachWindow()
        if (JobPageItemUtil.showRefreshLottieAnim(data.buttonType, data.buttonStatus, data.refreshCode)) {
            refreshLav.pauseAnimation()
        }
        if (JobPageItemUtil.showRefreshInfo(data.refreshExposureText)) {
            refreshInfoLav.pauseAnimation()
        }
    }

    /**
     * 更新刷新按钮的倒计时文案
     */
    private fun setRefreshTvCountDownContent() {
        // client_p_countDownTime is kept in seconds and formatTimeMS is given milliseconds. For
        // example, 90 becomes 90000 before formatting.
        val countDownTv = if (data.client_p_countDownTime == 0L) {
            JobPageItemUtil.formatTimeMS(0)
        } else {
            JobPageItemUtil.formatTimeMS(data.client_p_countDownTime * 1000)
        }
        refreshTv.setContentText("再次刷新 " + countDownTv)
    }

    /**
     * 刷新时间的倒计时
     */
    private fun countDown(time: Long, partJobId: String) {
        // Negative ticks are clamped to 0. For example, time -3 stores 0, updates the label and
        // then asks the host to reload the list for this job.
        data.client_p_countDownTime = if (time <= 0) 0 else time
        setRefreshTvCountDownContent()
        if (data.client_p_countDownTime == 0L) {
            //刷新列表
            (holderCallback as? JobPageItemBtnClickCallBack)?.requestRefreshList(partJobId)
        }
    }

    /**
     * 解析底部提示
     */
    private fun resolveReportTipsArea() {
        // The alert text is written even when the area is hidden, so the view never keeps a
        // previous job's message.
        reportTopsLl.visibility = if (JobPageItemUtil.showBottomTips(data.buttonType)) View.VISIBLE else View.GONE
        reportTipsIfm.setContentText(data.alertMsg)
    }

    /**
     * 解析刷新区域的
     */
    private fun resolveRefreshInfoArea() {
        refreshInfoLl.visibility = if (JobPageItemUtil.showRefreshInfo(data.refreshExposureText)) View.VISIBLE else View.GONE
        // A null exposure text becomes an empty string, which avoids showing "null".
        refreshInfoTv.text = data.refreshExposureText ?: ""
    }

    /**
     * 处理刷新按钮的显示
     */
    private fun resolveRefreshButton() {
        refreshTv.gravity = Gravity.CENTER
        // Any refresh code other than 2 shows the refresh action: the label, the icon, white text
        // on the gradient background, 108dp wide. Code 2 instead shows a countdown on a
        // transparent background, 124dp wide.
        if (data.refreshCode != 2) {
            refreshTv.setContentText("职位刷新")
            refreshTv.setIconVisibility(View.VISIBLE)
            refreshTv.setContentTextColor(itemView.resources.getColor(R.color.white))
            refreshTv.background = itemView.resources.getDrawable(R.drawable.jobs_item_page_v2_refresh_gradient_tv_bg)
            refreshTv.layoutParams.width = ScreenUtil.dp2px(itemView.context, 108)
        } else {
            refreshTv.setIconVisibility(View.GONE)
            refreshTv.layoutParams.width = ScreenUtil.dp2px(itemView.context, 124)
            refreshTv.setContentTextColor(itemView.resources.getColor(R.color.c_00A5A8))
            refreshTv.setBackgroundColor(itemView.resources.getColor(R.color.transparent))
            // The countdown is seeded only when nothing is stored. It counts seconds until
            // refreshNextTime measured against serverTime, not the device clock. For example, a
            // gap of 125000 ms gives 125. Because the value lives on the data object, a rebind
            // keeps the running count.
            if (data.client_p_countDownTime == 0L) {
                data.client_p_countDownTime = (data.refreshNextTime - data.serverTime) / 1000
            }
            setRefreshTvCountDownContent()
            val callback = object : JobPageV2Transform.CountDownCallBack {
                // The host may tick this callback after the holder has been rebound to another
                // job. The id check makes sure only ticks for the currently bound job update the
                // label.
                override fun countdown(partJobId: String, time: Long) {
                    if (partJobId == data.partJobId.toString()) {
                        countDown(time, partJobId)
                    }
                }
            }
            (holderCallback as? JobPageItemBtnClickCallBack)?.startCountDown(data.partJobId.toString(), callback, data.client_p_countDownTime)
        }
    }

    /**
     * 处理状态更新
     */
    private fun resolveStatusTv() {
        val created = data.createTime
        // createTime is parsed as yyyy-MM-dd HH:mm:ss. A post from the current calendar year shows
        // month.day, and an older one also shows the year. The second element of the pair is not
        // read.
        val createTs = TimeUtil.parseDateStringToTime(created, "yyyy-MM-dd HH:mm:ss")
        val pair = if (Calendar.getInstance().get(Calendar.YEAR) == Calendar.getInstance().apply { timeInMillis = createTs }.get(Calendar.YEAR)) {
            Pair("MM.dd", "")
        } else {
            Pair("yyyy.MM.dd", "")
        }
        // Only the else branch of the status switch below uses this separator. It appends the
        // "published on" text between the status and the date.
        val separator = when (data.buttonType) {
            200, 201, 202, 203 -> ""
            300, 400 -> ""
            else -> "·发布于"
        }

        // Types 200 to 203 and 300 show alertMsg alone. Type 400 shows only jobStatusText. Every
        // other type shows the status, the separator and the creation date. The time view is
        // cleared in the first three cases so a recycled row drops the old date.
        when (data.buttonType) {
            200, 201, 202, 203 -> {
                statusIfm.text = data.alertMsg
                statusTimeTv.text = ""
            }
            300 -> {
                statusIfm.text = data.alertMsg
                statusTimeTv.text = ""
            }
            400 -> {
                statusIfm.text = data.jobStatusText.toString()
                statusTimeTv.text = ""
            }
            else -> {
                statusIfm.text = data.jobStatusText + separator
                statusTimeTv.text = TimeUtil.parseTimeToDateString(createTs, pair.first)
            }
        }
    }

    /**
     * 处理标题上部的TIPS文案
     */
    private fun resolveTopTipsTv() {
        // Only types 403 and 501 show the top tip. Since the text below uses the rejected-change
        // wording only for 403, type 501 gets the change-under-review wording.
        topTipsTv.visibility = when (data.buttonType) {
            403 -> View.VISIBLE
            501 -> View.VISIBLE
            else -> View.GONE
        }
        topTipsTv.setContentText(if (data.buttonType == 403) "修改申请已驳回，查看原因" else "已提交修改，正在审核中")
    }

    /**
     * 显示数据信息
     */
    private fun showInfo() {
        infoLayout.visibility = View.VISIBLE
        // Stats are shown only when verified equals the string "2". Each value passes through
        // getUnitFormatNum before display.
        val viewNum: String = if (data.verified == "2") data.todayExpPv else "--"
        val seeNum: String = if (data.verified == "2") data.seenMeCount else "--"
        val applyNum: String = if (data.verified == "2") data.entryCountString else "--"

        viewTv.text = JobPageItemUtil.getUnitFormatNum(viewNum)
        seeTV.text = JobPageItemUtil.getUnitFormatNum(seeNum)
        applyTV.text = JobPageItemUtil.getUnitFormatNum(applyNum)
    }

    /**
     * 隐藏数据信息
     */
    private fun hideInfo() {
        infoLayout.visibility = View.GONE
    }

    /**
     * 处理信息显示
     */
    private fun resolveInfo() {
        if (data.verified == "2") {
            showInfo()
        } else {
            hideInfo()
        }
    }

    /**
     * 显示引导
     */
    private fun showGuideTips() {
        guideTipsLl.visibility = View.VISIBLE
    }

    /**
     * 隐藏引导
     */
    private fun hideGuideTips() {
        guideTipsLl.visibility = View.GONE
    }

    /**
     * 解析引导
     */
    private fun resolveGuideTips() {
        // The guide appears only on the row bound at the position stored in
        // JobPageItemUtil.guideTipsPos. Every other row hides it, which also clears it on recycled
        // holders.
        if (JobPageItemUtil.guideTipsPos == pos) {
            showGuideTips()
        } else {
            hideGuideTips()
        }
    }

    /**
     * 解析动画
     */
    private fun resolveLottieAnim(isShow: Boolean) {
        // The animation is paused as well as hidden, so a gone Lottie view does not keep running.
        if (isShow) {
            refreshLav.visibility = View.VISIBLE
            refreshLav.playAnimation()
        } else {
            refreshLav.visibility = View.GONE
            refreshLav.pauseAnimation()
        }
    }

    /**
     * 处理主按钮和次按钮的显示
     */
    private fun resolveButton() {
        moreFunctionIFM.visibility = if (JobPageItemUtil.showMoreFunction(data.buttonType)) View.VISIBLE else View.GONE
        tipsIFM.visibility = if (JobPageItemUtil.showTips(data.buttonType)) View.VISIBLE else View.GONE
        tipsIFM.setContentText(JobPageItemUtil.getTips(data.buttonType))
        //刷新
        if (JobPageItemUtil.showRefreshCode(data.buttonType, data.buttonStatus)) {
            refreshTv.visibility = View.VISIBLE
            // The free-refresh hint shows only when freeRemindCount is above zero and the button
            // is not in the countdown state (refreshCode 2).
            refreshTipTv.visibility = if (data.freeRemindCount > 0 && data.refreshCode != 2) View.VISIBLE else View.GONE
            resolveRefreshButton()
        } else {
            refreshTv.visibility = View.GONE
            refreshTipTv.visibility = View.GONE
        }
        //刷新动画
        resolveLottieAnim(JobPageItemUtil.showRefreshLottieAnim(data.buttonType, data.buttonStatus, data.refreshCode))
        //主要按钮
        majorTv.visibility = if (JobPageItemUtil.showMajorButton(data.buttonType)) View.VISIBLE else View.GONE
        majorTv.gravity = Gravity.CENTER
        // Types 201 and 600 get fixed labels, "contact support" and "delete job". Every other type
        // shows the server's buttonName.
        when (data.buttonType) {
            201 -> {
                majorTv.setContentText("联系客服")
            }
            600 -> {
                majorTv.setContentText("删除职位")
            }
            else -> {
                majorTv.setContentText(data.buttonName)
            }
        }
        // The text and the icon share the colour from majorTextColor, so both always match for a
        // given type.
        majorTv.setContentTextColor(itemView.resources.getColor(JobPageItemUtil.majorTextColor(data.buttonType)))
        majorTv.background = (JobPageItemUtil.getMajorTvBg(data.buttonType, itemView.resources))
        majorTv.setIconColor(itemView.resources.getColor(JobPageItemUtil.majorTextColor(data.buttonType)))
        //招聘中主要按钮显示图标
        majorTv.setIconVisibility(if (JobPageItemUtil.isRecruitment(data.buttonType)) View.VISIBLE else View.GONE)
        //次要按钮
        minorTv.visibility = if (JobPageItemUtil.showMinorButton(data.buttonType, data.verified)) View.VISIBLE else View.GONE
        // For 301, 510 and 511 the "modify job" label is set only when isShowModify allows it.
        // Otherwise minorTv keeps whatever text it had from the layout or a previous bind.
        when (data.buttonType) {
            301, 510, 511 -> {
                if (JobPageItemUtil.isShowModify(data.buttonType, data.verified)) minorTv.text = "修改职位"
            }
            402 -> {
                minorTv.text = "修改职位"
            }
        }
    }

    /**
     * 按钮点击事件集合
     */
    override fun onViewClick(viewId: Int) {
        // The super call runs first so the base class handles the click before the per-view
        // actions here.
        super.onViewClick(viewId)
        when (viewId) {
            R.id.jobs_item_root_cl -> {
                val bundle = Bundle()
                // A root click opens the job detail page, passing the id as a string under
                // "partJobId".
                bundle.putString("partJobId", data.partJobId.toString())
                JumpUtil.jumpPage(itemView.context, "PUSH_COMPANY_PART_JOB_DETAIL_PAGE", bundle)
            }
            R.id.jobs_item_more_function_ift -> {
                (holderCallback as? JobPageItemBtnClickCallBack)?.showMoreFunctionPop(moreFunctionIFM, data)
            }
            R.id.jobs_item_refresh_tv -> {
                // Any code other than 2 asks the host to refresh, using adapterPosition, which
                // reflects moves since the bind, instead of pos. Code 2 only toasts refreshTips.
                // In both cases the guide is dismissed and today's date is stored.
                if (data.refreshCode != 2) {
                    (holderCallback as? JobPageItemBtnClickCallBack)?.refresh(data.partJobId.toString(), adapterPosition)
                }
                if (data.refreshCode == 2) {
                    ToastUtils.shortToast(data.refreshTips)
                }
                (holderCallback as? JobPageItemBtnClickCallBack)?.dismissRefreshGuideTips()
                SPUtil.setFlutterString(itemView.context, "KEY_JOBS_GUIDE_REFRESH_TIMES", SimpleDateFormat("yyyy-MM-dd").format(Date()))
            }
            R.id.jobs_item_minor_tv -> {
                minorFunctionClickEvent()
            }
            R.id.jobs_item_major_function_tv -> {
                majorFunctionClickEvent()
            }
            R.id.jobs_item_report_tips_cl -> {
                //跳转签到页
                if (data.buttonType == 301) {
                    ARouter.getInstance().build("/user/center/sign").navigation()
                } else if (511 == data.buttonType) {
                    //充值
                    (holderCallback as? JobPageItemBtnClickCallBack)?.showChargeRecruitCountDialog(data)
                }
            }
            R.id.jobs_item_top_tips_ifm -> {
                val bundle = Bundle()
                bundle.putString("partJobId", data.partJobId.toString())
                // Type 403 opens the rejected-change page. Every other visible type, which in
                // practice is 501, opens the under-review page.
                if (data.buttonType == 403) {
                    JumpUtil.jumpPage(itemView.context, "JOB_DETAIL_MODIFY_REJECT", bundle)
                } else {
                    JumpUtil.jumpPage(itemView.context, "JOB_DETAIL_MODIFY_VERIFYING", bundle)
                }
            }
            R.id.jobs_item_apply_tv -> {
                // With status 1, tapping the apply count opens the job detail page. Otherwise a
                // resume-tab event for tab 0, carrying the job id, is posted first, and then a
                // switch to tab 0.
                if (data.status == 1) {
                    val bundle = Bundle()
                    bundle.putString("partJobId", data.partJobId.toString())
                    JumpUtil.jumpPage(itemView.context, "PUSH_COMPANY_PART_JOB_DETAIL_PAGE", bundle)
                } else {
                    val eventEntity = ResumeTabEvent(0)
                    val params: MutableMap<String, Any> = HashMap()
                    params["partJobId"] = data.partJobId
                    eventEntity.params = params
                    RxBus.getInstance().post(eventEntity)
                    RxBus.getInstance().post(SwitchTabEvent(0))
                }
            }
            R.id.jobs_item_see_tv -> {
                // Tapping "who saw me" posts a resume-tab event for tab 2 with the job id, then
                // switches to tab 0.
                val eventEntity = ResumeTabEvent(2)
                val params: MutableMap<String, Any> = HashMap()
                params["partJobId"] = data.partJobId
                eventEntity.params = params
                RxBus.getInstance().post(eventEntity)
                RxBus.getInstance().post(SwitchTabEvent(0))
            }
            R.id.jobs_item_views_tv -> {
                // Exposure details open only for status 3, passing the id as a Long. Any other
                // status shows the "start recruiting to see exposure data" toast.
                if (data.status == 3) {
                    QtsRouter.newInstance("/user/center/flowPointDetail").withLong("partJobId", data.partJobId.toLong()).navigation()
                } else {
                    ToastUtils.shortToast("请开始招聘，查看曝光数据")
                }
            }
            else -> {
            }
        }
    }

    /**
     * 主要按钮事件
     */
    private fun majorFunctionClickEvent() {
        // The major button maps by type. 100 opens verification, 201 and 202 open online support,
        // and 402 shows the reject reason. 400 and 510 restart recruiting, while 403, 500 and 501
        // accelerate it. 600 deletes, 511 opens the charge dialog, 300, 301 and 203 open the sign
        // page, and 200 opens the member page. Any unlisted type does nothing.
        when (data.buttonType) {
            100 -> {
                ARouter.getInstance().build("/user/main/VerifyContainer").navigation()
            }
            201, 202 -> {
                //联系客服
                QUtils.contactToQiYuOnline(itemView.context)
            }
            402 -> {
                //查看拒绝原因
                (holderCallback as? JobPageItemBtnClickCallBack)?.checkRejectReason(data.partJobId.toString())
            }
            400 -> {
                //重新开始招聘
                (holderCallback as? JobPageItemBtnClickCallBack)?.doRestartRecruit(data.partJobId)
            }
            510 -> {
                //重新开始招聘
                (holderCallback as? JobPageItemBtnClickCallBack)?.doRestartRecruit(data.partJobId)
            }
            403 -> {
                //加速招聘
                (holderCallback as? JobPageItemBtnClickCallBack)?.doAccelerateRecruitment(data.partJobId.toString())
            }
            500 -> {
                (holderCallback as? JobPageItemBtnClickCallBack)?.doAccelerateRecruitment(data.partJobId.toString())
            }
            600 -> {
                (holderCallback as? JobPageItemBtnClickCallBack)?.doDelete(data)
            }
            501 -> {
                //加速招聘
                (holderCallback as? JobPageItemBtnClickCallBack)?.doAccelerateRecruitment(data.partJobId.toString())
            }
            511 -> {
                (holderCallback as? JobPageItemBtnClickCallBack)?.showChargeRecruitCountDialog(data)
            }
            300, 301, 203 -> {
                //签到
                ARouter.getInstance().build("/user/center/sign").navigation()
            }
            200 -> {
                //跳转会员页
                val townId = data.townId
                val c1 = data.c1
                // The member page is opened with the fixed first argument 1, plus the job's townId
                // and c1.
                JobPageV2Helper.jumpToMemberPage(1, townId, c1)
            }
            else -> {
            }
        }
    }

    /**
     * 次要按钮的处理事件
     */
    private fun minorFunctionClickEvent() {
        // Modify is sent with the ordinal of a PublishType entry. Reordering that enum's entries
        // would therefore change the value the host receives. For 301, 510 and 511 it is sent only
        // when isShowModify allows it, matching when the label is set in resolveButton.
        when (data.buttonType) {
            301,
            510,
            511
            -> {
                //需判断是否可修改
                if (JobPageItemUtil.isShowModify(data.buttonType, data.verified)) {
                    (holderCallback as? JobPageItemBtnClickCallBack)?.doModify(data.partJobId.toString(), JobsConstant.PublishType.modify.ordinal)
                }
            }
            402 -> {
                //修改重新审核
                (holderCallback as? JobPageItemBtnClickCallBack)?.doModify(data.partJobId.toString(), JobsConstant.PublishType.rejectPublish.ordinal)
            }
            else -> {
            }
        }
    }
}
