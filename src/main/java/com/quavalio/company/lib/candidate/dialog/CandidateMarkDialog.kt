/*
 * Shows a popup for marking a candidate as contacted, not contacted, suitable or not suitable,
 * placed above or below an anchor with an arrow pointing at it. bindData restores the radio icons
 * from the candidate's process status and fills the tracking records, markListener sets the
 * callback, and one of the show methods measures the content, picks a position and arrow
 * placement, then displays the window and logs exposure. A tap on an option stores a selection
 * code and usually closes the window. The dismiss listener then turns that code into one listener
 * call and clears it. bindData should run before any show call so the icons and tracking data
 * match the candidate.
 */
package com.quavalio.company.lib.candidate.dialog

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.quavalio.company.lib.R
import com.quavalio.company.lib.bean.CandidateTraceEntity
import com.quavalio.company.lib.candidate.CandidateProcessStatus
import com.quavalio.company.lib.candidate.imp.CandidateMarkParams
import com.quavalio.company.lib.candidate.imp.ICandidateMarkListener
import com.quavalio.company.lib.utils.GsonUtil
import com.quavalio.company.lib.utils.ScreenUtils
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil

import com.obdatix.common.dataengine.widget.PopupWindowTracker

/**
 * 候选人标记弹窗
 */
class CandidateMarkDialog(val context: Context) {
    /**
     * Read once, on first use, and reused for every later placement; the horizontal and vertical
     * fit checks compare against these values.
     */
    private val screenHeight by lazy { ScreenUtils.getScreenHeight(context) }
    private val screenWidth by lazy { ScreenUtils.getScreenWidth(context) }

    /**
     * Built on first access from the inflated content. With wrap-content size, the measured
     * content decides how big the window is. Outside touch together with focus lets a tap outside
     * the window close it, and that runs the dismiss listener like any other dismissal. The
     * background is a fully transparent drawable.
     */
    private val popupWindow by lazy {
         PopupWindow(contentView).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    /**
     * Inflated with no parent, so layout params on the layout's root element are not applied. The
     * init block reads views from it, so it is inflated as soon as the dialog is constructed.
     */
    private val contentView by lazy {
        LayoutInflater.from(context).inflate(R.layout.resume_candidate_mark_dialog, null)

    }

    //是否上边 箭头向下
    private var isShowAnchorTop = false

    /**
     * The caller's preferred arrow corner. Only topRight and bottomRight change anything: they pin
     * the popup to the screen's right edge. It starts as topLeft until show or showByView
     * overwrites it.
     */
    private var defArrowPosition = topLeft

    /**
     * Click handlers only change state and icons. Listener calls wait for the dismiss listener, so
     * each selection is reported once, after the window closes, whether an option or an outside
     * tap closed it.
     */
    init {
        // Choosing contacted clears any suitability mark and keeps the window open, because
        // contactStatusChanged reveals the suitability row for a further choice. If the user then
        // taps outside, the dismiss listener still reports hasContact.
        contentView.findViewById<LinearLayout>(R.id.ll_contact).setOnClickListener {
            curContactStatus = statusHasContact
            suitableStatus = -1
            contactStatusChanged()
            selectType = selectHasContact
            TraceDataUtil.traceClickEvent(tdHasContact)
            // The suitability row has just become visible, so its two options are logged as
            // exposed here as well as at show time.
            traceExposeSuit()
        }
        // Not contacted hides the suitability row and closes the window at once, so notContact is
        // reported through the dismiss listener.
        contentView.findViewById<LinearLayout>(R.id.ll_not_contact).setOnClickListener {
            curContactStatus = statusNotContact
            contactStatusChanged()
            selectType = selectNotContact
            popupWindow.dismiss()
            TraceDataUtil.traceClickEvent(tdUnContact)
        }
        contentView.findViewById<LinearLayout>(R.id.ll_suit).setOnClickListener {
            // Tapping the option that is already marked only logs the click and leaves the window
            // open. Otherwise the selection is recorded and the dismissal reports it.
            // suitableStatus itself is not written here; the next bindData restores it from the
            // process status.
            if (suitableStatus != statusSuit) {
                // A suitability mark implies the candidate was contacted, so the contact state is
                // forced to contacted.
                curContactStatus = statusHasContact
                selectType = selectSuit
                popupWindow.dismiss()
            }
            TraceDataUtil.traceClickEvent(tdSuit)
        }
        contentView.findViewById<LinearLayout>(R.id.ll_not_suit).setOnClickListener {
            // When suitableStatus is already statusNotSuit, the tap is only traced and the
            // window stays open.
            if (suitableStatus != statusNotSuit) {
                curContactStatus = statusHasContact
                selectType = selectNotSuit
                popupWindow.dismiss()
            }
            TraceDataUtil.traceClickEvent(tdNotSuit)
        }

        // Runs on every dismissal. With no recorded selection (selectType -1) nothing is reported.
        // Each case builds CandidateMarkParams from the bound candidate, so nothing is sent if
        // bindData was never called, and nothing is sent when listener is null.
        popupWindow.setOnDismissListener {
            if (selectType > 0) {
                candidateEntity?.let {
                    when (selectType) {
                        selectHasContact -> listener?.hasContact(
                            CandidateMarkParams(
                                it.partJobApplyId,
                                it.processStatus
                            )
                        )
                        selectNotContact -> {
                            // A candidate whose processStatus equals 10000 gets no notContact
                            // call. Any other status is reported with only the application id and
                            // a second argument of 0.
                            if (it.processStatus != 10000) {
                                listener?.notContact(
                                    CandidateMarkParams(
                                        it.partJobApplyId,
                                    ), 0
                                )
                            }
                        }
                        selectSuit -> listener?.suit(
                            CandidateMarkParams(
                                it.partJobApplyId,
                                it.processStatus
                            )
                        )
                        // notSuit receives null as its second argument, unlike notContact, which
                        // receives 0.
                        selectNotSuit -> listener?.notSuit(
                            CandidateMarkParams(
                                it.partJobApplyId,
                                it.processStatus
                            ), null
                        )
                    }
                }
                // Cleared so that a later dismissal without a new tap does not repeat the
                // callback.
                selectType = -1
            }
        }
    }


    /**
     * Receives the callbacks from the dismiss listener. While null, selections are dropped without
     * a call.
     */
    private var listener: ICandidateMarkListener? = null

    /**
     * Set by bindData. Supplies the id and status for callbacks and the business id for the
     * tracking records.
     */
    private var candidateEntity: CandidateOperateEntity? = null

    /**
     * Checks processStatus in a fixed order and applies only the first match: un-contacted, marked
     * contacted, suitable, not suitable, otherwise reset. suitableStatus is written only in the
     * suitable and not-suitable branches and by resetStatus. The method returns this so
     * markListener and a show call can be chained after it.
     */
    fun bindData(candidate: CandidateOperateEntity, traceEntity: CandidateTraceEntity?): CandidateMarkDialog {
        candidateEntity = candidate
        // 根据候选人所处阶段恢复联系状态和合适状态
        if (CandidateProcessStatus.isUnContact(candidate.processStatus)) {
            curContactStatus = statusNotContact
            contactStatusChanged()
        } else if (CandidateProcessStatus.isMarkContact(candidate.processStatus)) {
            curContactStatus = statusHasContact
            contactStatusChanged()
        } else if (CandidateProcessStatus.isSuit(candidate.processStatus)) {
            curContactStatus = statusHasContact
            suitableStatus = statusSuit
            contactStatusChanged()
        } else if (CandidateProcessStatus.isNotSuit(candidate.processStatus)) {
            curContactStatus = statusHasContact
            suitableStatus = statusNotSuit
            contactStatusChanged()
        } else {
            resetStatus()
        }

        // A missing trace entity is replaced by a default one, so remarks are still built. This
        // runs after candidateEntity is assigned because traceAssemble reads its id.
        traceAssemble(traceEntity?:CandidateTraceEntity())
        return this
    }

    //是否选择了 1 已联系  2未联系  3 合适  4不合适
    private var selectType = -1

    //当前 已联系（1）  或未联系（2）状态
    private var curContactStatus = -1
    /**
     * 1 means suitable, 2 not suitable, -1 unmarked. Its icons are only visible in the contacted
     * state, because every other contact state hides the suitability row.
     */
    private var suitableStatus = -1

    /**
     * Returns this, so it can sit in a chain between bindData and a show call.
     */
    fun markListener(markListener: ICandidateMarkListener): CandidateMarkDialog {
        listener = markListener
        return this
    }

    /**
     * Uses the anchor's visible rectangle in window coordinates. offsetY always moves the popup
     * away from the anchor. Example: a computed y of 500 with offsetY 10 gives 490 when the popup
     * opens above and 510 when it opens below. offsetX is simply added.
     */
    fun show(anchorView: View, defArrowPosition: Int, offsetX: Int, offsetY: Int) {
        this.defArrowPosition = defArrowPosition
        val rect = Rect()
        anchorView.getGlobalVisibleRect(rect)
        val pos = calculatePopWindowPos(rect)
        val yOffSet = if (isShowAnchorTop) pos[1] - offsetY else pos[1] + offsetY

        val xOffSet = pos[0] + offsetX
        popupWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.START, xOffSet, yOffSet)
        traceExpose()
        PopupWindowTracker.setupPopupWindow(popupWindow, context)
    }

    /**
     * Takes a rectangle supplied by the caller instead of measuring an anchor. It does not set
     * defArrowPosition, so right pinning follows the value from the last show or showByView call,
     * or topLeft if neither has run.
     */
    fun showByPos(view: View, rect: Rect, offsetX: Int, offsetY: Int) {
        showBottomArrow()
        val pos = calculatePopWindowPos(rect)
        val yOffSet = if (isShowAnchorTop) pos[1] - offsetY else pos[1] + offsetY

        val xOffSet = pos[0] + offsetX
        popupWindow.showAtLocation(view, Gravity.TOP or Gravity.START, xOffSet, yOffSet)
        traceExpose()
        PopupWindowTracker.setupPopupWindow(popupWindow, context)
    }

    /**
     * 根据View位置显示，isCenterX 为 true 时水平居中
     */
    fun showByView(anchorView: View, defArrowPosition: Int,isCenterX:Boolean, offsetX: Int, offsetY: Int) {
        // Same flow as show, but placement goes through calculatePopWindowPosNew, which also sets
        // an arrow margin so the arrow points at the anchor's centre.
        this.defArrowPosition = defArrowPosition
        val rect = Rect()
        anchorView.getGlobalVisibleRect(rect)
        val pos = calculatePopWindowPosNew(rect,isCenterX)
        val yOffSet = if (isShowAnchorTop) pos[1] - offsetY else pos[1] + offsetY

        val xOffSet = pos[0] + offsetX
        popupWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.START, xOffSet, yOffSet)
        traceExpose()
        PopupWindowTracker.setupPopupWindow(popupWindow, context)
    }

    /**
     * Syncs the two contact icons with curContactStatus. Only the contacted state shows the
     * suitability row, and showSuitView then syncs its icons with suitableStatus. Any value other
     * than 1 or 2 clears both contact icons and hides the row.
     */
    private fun contactStatusChanged() {
        if (curContactStatus == statusHasContact) {
            contentView.findViewById<ImageView>(R.id.iv_contact).setImageResource(R.drawable.ic_cyan_radio)
            contentView.findViewById<ImageView>(R.id.iv_not_contact).setImageResource(R.drawable.resume_radio_normal_bold)
            showSuitView()
        } else if (curContactStatus == statusNotContact) {
            contentView.findViewById<ImageView>(R.id.iv_not_contact).setImageResource(R.drawable.ic_cyan_radio)
            contentView.findViewById<ImageView>(R.id.iv_contact).setImageResource(R.drawable.resume_radio_normal_bold)
            hiddenSuitView()
        } else {
            hiddenSuitView()
            contentView.findViewById<ImageView>(R.id.iv_contact).setImageResource(R.drawable.resume_radio_normal_bold)
            contentView.findViewById<ImageView>(R.id.iv_not_contact).setImageResource(R.drawable.resume_radio_normal_bold)
        }
    }

    /**
     * Used by bindData when the process status matches no known stage; it leaves every icon
     * unselected.
     */
    private fun resetStatus() {
        curContactStatus = -1
        suitableStatus = -1
        contactStatusChanged()
    }

    /**
     * 隐藏合适view
     */
    private fun hiddenSuitView() {
        contentView.findViewById<View>(R.id.divider).visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.ll_suitable).visibility = View.GONE
    }

    /**
     * 显示合适view
     */
    private fun showSuitView() {
        contentView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.ll_suitable).visibility = View.VISIBLE
        if (suitableStatus == statusSuit) {
            contentView.findViewById<ImageView>(R.id.iv_suit).setImageResource(R.drawable.ic_cyan_radio)
            contentView.findViewById<ImageView>(R.id.iv_not_suit).setImageResource(R.drawable.resume_radio_normal_bold)
        } else if (suitableStatus == statusNotSuit) {
            contentView.findViewById<ImageView>(R.id.iv_not_suit).setImageResource(R.drawable.ic_cyan_radio)
            contentView.findViewById<ImageView>(R.id.iv_suit).setImageResource(R.drawable.resume_radio_normal_bold)
        } else {
            contentView.findViewById<ImageView>(R.id.iv_suit).setImageResource(R.drawable.resume_radio_normal_bold)
            contentView.findViewById<ImageView>(R.id.iv_not_suit).setImageResource(R.drawable.resume_radio_normal_bold)
        }
    }

    /**
     * measure(0, 0) passes unspecified specs, so the content is measured at its natural size. The
     * popup opens below the anchor unless the space beneath the anchor is smaller than the popup's
     * height. Example: screen height 2000, anchor top 1700, height 100, popup height 300: 200 <
     * 300, so the popup opens above at y 1400 with the arrow at its bottom.
     */
    private fun calculatePopWindowPos(anchorRect: Rect): IntArray {
        val windowPos = IntArray(2)
        contentView.measure(0, 0)
        val windowHeight = contentView.measuredHeight
        val windowWidth = contentView.measuredWidth

        isShowAnchorTop = (screenHeight - anchorRect.top - anchorRect.height()) < windowHeight
        if (isShowAnchorTop) {
            windowPos[0] = anchorRect.left
            windowPos[1] = anchorRect.top - windowHeight
            showBottomArrow()
        } else {
            windowPos[0] = anchorRect.left
            windowPos[1] = anchorRect.top + anchorRect.height()
            showTopArrow()
        }
        // Example: screen width 1080, anchor left 700, popup width 500: 380 < 500, so x becomes
        // 580 and the arrow moves to the end edge. A right-side defArrowPosition forces the same
        // pinning even when the popup would fit.
        val isOverflowRight = (screenWidth - anchorRect.left) < windowWidth
        when {
            defArrowPosition == topRight || defArrowPosition == bottomRight || isOverflowRight -> {
                windowPos[0] = screenWidth - windowWidth
                if (isShowAnchorTop) {
                    bottomArrowPosition(true)
                } else {
                    topArrowPosition(true)
                }
            }
            else -> {
                if (isShowAnchorTop) {
                    bottomArrowPosition(false)
                } else {
                    topArrowPosition(false)
                }
            }
        }

        return windowPos
    }

    /**
     * Makes the same vertical choice and right pinning as calculatePopWindowPos. It then always
     * sets an explicit arrow margin, either centred or measured from the end edge.
     */
    private fun calculatePopWindowPosNew(anchorRect: Rect,isCenterX:Boolean): IntArray {
        val windowPos = IntArray(2)
        contentView.measure(0, 0)
        val windowHeight = contentView.measuredHeight
        val windowWidth = contentView.measuredWidth

        isShowAnchorTop = (screenHeight - anchorRect.top - anchorRect.height()) < windowHeight
        if (isShowAnchorTop) {
            windowPos[0] = anchorRect.left
            windowPos[1] = anchorRect.top - windowHeight
            showBottomArrow()
        } else {
            windowPos[0] = anchorRect.left
            windowPos[1] = anchorRect.top + anchorRect.height()
            showTopArrow()
        }
        val isOverflowRight = (screenWidth - anchorRect.left) < windowWidth
        when {
            defArrowPosition == topRight || defArrowPosition == bottomRight || isOverflowRight -> {
                windowPos[0] = screenWidth - windowWidth
                if (isShowAnchorTop) {
                    bottomArrowPosition(true)
                } else {
                    topArrowPosition(true)
                }
            }
            else -> {
                if (isShowAnchorTop) {
                    bottomArrowPosition(false)
                } else {
                    topArrowPosition(false)
                }
            }
        }

        // This overrides the x and arrow placement chosen above. Example: screen width 1080 and
        // popup width 600 give x = 240; an anchor at left 400, width 200 has its centre at 500, so
        // the arrow margin is 500 - 240 = 260. The margin is set on whichever arrow is shown.
        if(isCenterX){
            windowPos[0] = (screenWidth - windowWidth)/2
            if (isShowAnchorTop) {
                // The bottom arrow is placed from the start edge here, the same way the top arrow
                // is.
                bottomArrowPositionByMargin(anchorRect.left+anchorRect.width()/2-windowPos[0], false)
            } else {
                topArrowPositionByMargin(anchorRect.left+anchorRect.width()/2-windowPos[0])
            }
        }else{
            // The margin is the distance from the anchor's centre to the popup's right edge.
            val marginEnd = windowPos[0]+windowWidth-(anchorRect.left+anchorRect.width()/2)
            // Example: popup at x 580, width 500, and anchor left 700, width 200 give a margin of
            // 580 + 500 - 800 = 280 from the end edge.
            if (isShowAnchorTop) {
                bottomArrowPositionByMargin(marginEnd, true)
            } else {
                topArrowPositionByMarginEnd(marginEnd)
            }
        }

        return windowPos
    }


    /**
     * Only one arrow is visible at a time. The other is GONE, so it takes up no space in the
     * layout.
     */
    private fun showTopArrow() {
        contentView.findViewById<IconFontTextView>(R.id.ift_bottom).visibility = View.GONE
        contentView.findViewById<IconFontTextView>(R.id.ift_top).visibility = View.VISIBLE
    }

    private fun showBottomArrow() {
        contentView.findViewById<IconFontTextView>(R.id.ift_bottom).visibility = View.VISIBLE
        contentView.findViewById<IconFontTextView>(R.id.ift_top).visibility = View.GONE
    }

    //调整下箭头位置
    private fun bottomArrowPosition(isShowRight: Boolean) {
        // Gravity changes only when the arrow's params are FrameLayout params. Assigning
        // layoutParams back triggers a new layout so the change shows. A margin set earlier by
        // bottomArrowPositionByMargin is kept.
        val layoutParams = contentView.findViewById<IconFontTextView>(R.id.ift_bottom).layoutParams
        if (isShowRight) {
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.END
            }
        } else {
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.START
            }
        }
        contentView.findViewById<IconFontTextView>(R.id.ift_bottom).layoutParams = layoutParams
    }

    //上面箭头位置
    private fun topArrowPosition(isShowRight: Boolean) {
        // Same gravity switch for the top arrow. Any marginStart or marginEnd set earlier is kept.
        val layoutParams = contentView.findViewById<IconFontTextView>(R.id.ift_top).layoutParams
        if (isShowRight) {
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.TOP or Gravity.END
            }
        } else {
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.TOP or Gravity.START
            }
        }
        contentView.findViewById<IconFontTextView>(R.id.ift_top).layoutParams = layoutParams
    }

    /**
     * Called only for centred placement. The margin is the distance from the popup's start edge to
     * the arrow.
     */
    private fun topArrowPositionByMargin(marginStart:Int) {
        val layoutParams = contentView.findViewById<IconFontTextView>(R.id.ift_top).layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.gravity = Gravity.TOP or Gravity.START
            layoutParams.marginStart = marginStart
        }
        contentView.findViewById<IconFontTextView>(R.id.ift_top).layoutParams = layoutParams
    }

    /**
     * Pins the top arrow to the end edge, with the given gap from the popup's right side.
     */
    private fun topArrowPositionByMarginEnd(marginEnd:Int) {
        val layoutParams = contentView.findViewById<IconFontTextView>(R.id.ift_top).layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.gravity = Gravity.TOP or Gravity.END
            layoutParams.marginEnd = marginEnd
        }
        contentView.findViewById<IconFontTextView>(R.id.ift_top).layoutParams = layoutParams
    }

    /**
     * isEnd chooses the edge the margin is measured from. Only that side's margin is written, so a
     * margin set earlier on the other side is kept.
     */
    private fun bottomArrowPositionByMargin(margin: Int, isEnd: Boolean) {
        val layoutParams = contentView.findViewById<IconFontTextView>(R.id.ift_bottom).layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            if (isEnd) {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.END
                layoutParams.marginEnd = margin
            } else {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.START
                layoutParams.marginStart = margin
            }
        }
        contentView.findViewById<IconFontTextView>(R.id.ift_bottom).layoutParams = layoutParams
    }

    /**
     * topLeft to bottomRight are the values callers pass as defArrowPosition. Only the two
     * right-hand values change the placement.
     */
    companion object {
        const val topLeft = 1
        const val bottomLeft = 2
        const val topRight = 3
        const val bottomRight = 4

        /**
         * 已联系、未联系
         */
        private const val statusHasContact = 1
        private const val statusNotContact = 2

        /**
         * Codes for selectType. They share numbers with the contact status codes but are only ever
         * compared with selectType.
         */
        private const val selectHasContact = 1
        private const val selectNotContact = 2
        private const val selectSuit = 3
        private const val selectNotSuit = 4

        /**
         * 合适、不合适
         */
        private const val statusSuit = 1
        private const val statusNotSuit = 2
    }

    //埋点相关
    private val tdUnContact by lazy { TraceData(8261, 1973, -1) }
    /**
     * All four records are created with the same arguments. They differ only in the remark that
     * traceAssemble gives each one.
     */
    private val tdSuit by lazy { TraceData(8261, 1973, -1) }
    private val tdNotSuit by lazy { TraceData(8261, 1973, -1) }
    private val tdHasContact by lazy { TraceData(8261, 1973, -1) }

    /**
     * Gives every record the candidate's business id, business type 6, and a remark. The remark is
     * made by copying the trace entity with the option's label as the first argument and
     * serialising the copy through GsonUtil.
     */
    private fun traceAssemble(traceEntity: CandidateTraceEntity) {
        try {
            var businessId = 0L
            // Without a candidate or an id, businessId stays 0. Any exception in this block is
            // caught and ignored, and the records keep whatever values they already held.
            if (candidateEntity != null) {
                candidateEntity!!.partJobApplyId?.let {
                    businessId = it.toLong()
                }
            }

            tdHasContact.businessId = businessId
            tdUnContact.businessId = businessId
            tdSuit.businessId = businessId
            tdNotSuit.businessId = businessId

            tdHasContact.businessType = 6
            tdUnContact.businessType = 6
            tdSuit.businessType = 6
            tdNotSuit.businessType = 6

            tdHasContact.remark = GsonUtil.GsonString(traceEntity.copy("已联系"))
            tdUnContact.remark = GsonUtil.GsonString(traceEntity.copy("未联系"))
            tdSuit.remark = GsonUtil.GsonString(traceEntity.copy("合适"))
            tdNotSuit.remark = GsonUtil.GsonString(traceEntity.copy("不合适"))
        }catch (e:Exception){ }

    }

    /**
     * Called after every show. The two contact options are always logged as exposed; the
     * suitability options are logged only when their row is visible.
     */
    private fun traceExpose() {
        TraceDataUtil.traceExposureEvent(tdHasContact)
        TraceDataUtil.traceExposureEvent(tdUnContact)
        traceExposeSuit()
    }

    private fun traceExposeSuit(){
        // Exposure depends on visibility, so this must run after contactStatusChanged has updated
        // the row.
        if(contentView.findViewById<LinearLayout>(R.id.ll_suitable).visibility == View.VISIBLE){
            TraceDataUtil.traceExposureEvent(tdSuit)
            TraceDataUtil.traceExposureEvent(tdNotSuit)
        }
    }

}
