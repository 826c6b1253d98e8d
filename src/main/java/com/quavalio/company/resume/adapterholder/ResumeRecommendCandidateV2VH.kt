/*
 * Binds one recommended-candidate row in a resume list and reports what the user does with it.
 * onBindViewHolder fills the status label, the invite or chat button, the blur state, the tags and
 * the source and view-time rows. It also rebuilds three tracking events that each holder keeps and
 * reuses. It stores the bound item and its position in fields so that onViewClick and the tip's
 * close icon can act on the row later. Click handling is passed to an optional
 * RecommendItemCallback, or posted on RxBus for chat and for the once-a-day invite-tip event.
 */
package com.quavalio.company.resume.adapterholder

import android.content.Context
import android.graphics.BlurMaskFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavalio.company.lib.candidate.widget.CandidateTagEntity
import com.quavalio.company.lib.commonwidget.MultiLayout
import com.quavalio.company.lib.event.StartP2PSessionEvent
import com.quavalio.company.lib.utils.GsonUtil
import com.quavalio.company.lib.utils.updateIndex
import com.quavalio.company.lib.utils.updateInfo
import com.obdatix.common.commonwidget.IconFontMixView
import com.quavalio.company.resume.R
import com.quavalio.company.resume.entity.ResumeRecommend
import com.quavalio.company.resume.entity.UserLabel
import com.quavalio.company.resume.event.NotShowInvitePopTodayEvent
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.util.QTDateUtils
import com.obdatix.common.util.ScreenUtil
import com.obdatix.common.util.extensions.dp2px
import com.quanovan.gartefen.entity.EventEntity

import app.common.image.ImageLoaderProvider
import com.quavalio.company.lib.utils.PreferenceHolder
import com.quavalio.company.lib.utils.RxBus

/**
 * Holder for one recommended candidate; the optional holderCallback decides blur, tracking remarks
 * and what invite and item clicks do.
 */
class ResumeRecommendCandidateV2VH(context: Context, group: ViewGroup?) //简历
    : DataEngineMuliteHolder<ResumeRecommend>(context, group, R.layout.resume_holder_job_item_v2) {
    /**
     * Last bound item, read later by the click handlers; null until the first bind, and
     * onViewClick ignores clicks while it is null.
     */
    private var recommendItem: ResumeRecommend? = null
    /**
     * Read from the inflated layout when the holder is built, before any bind changes it, so a
     * recycled row can put the chat button back to its layout text when buttonStr is empty.
     */
    private val imDefaultText: String =
        (itemView.findViewById<View>(R.id.ifm_im) as IconFontMixView).getContentText().toString()
    /**
     * Adapter position from the last bind, written into the tracking events and passed to
     * invite().
     */
    var index = 0
    private val dp8: Int by lazy {
        dp2px(context,8)
    }

    /**
     * Each lazy event below is one object per holder that every bind changes in place with the new
     * index, ids and remark.
     */
    private val ydTrack: EventEntity by lazy {
        EventEntityCompat.buildEvent("", "QTS106514350000")
    }
    private val tdItem: EventEntity by lazy {
        EventEntityCompat.buildEvent( "", "QTS106514280000")
    }
    private val tdInvite : EventEntity by lazy {
        EventEntityCompat.buildEvent("", "QTS106514281015")
    }
    /**
     * Every branch sets visibility both ways, because the holder is recycled and would otherwise
     * keep the state of the previous row.
     */
    override fun onBindViewHolder(data: ResumeRecommend, postion: Int) {
        recommendItem = data
        index = postion
        updateIndex(ydTrack, index)
        updateInfo(ydTrack, data.accountId.toString(), data.partJobId)

        //显示标签
        if (!TextUtils.isEmpty(data.activityLabel)) {
            val info = data.activityLabel
            val startsWith = info.startsWith("\u00b7")
            if (startsWith) {
                itemView.findViewById<View>(R.id.ivStatus_dot).visibility = View.VISIBLE
                (itemView.findViewById<View>(R.id.tvStatus) as TextView).text =
                    info.substring(1)
                itemView.findViewById<View>(R.id.tvStatus).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.ivStatus_dot).visibility = View.GONE
                (itemView.findViewById<View>(R.id.tvStatus) as TextView).text =
                    data.activityLabel
                itemView.findViewById<View>(R.id.tvStatus).visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<View>(R.id.ivStatus_dot).visibility = View.GONE
            itemView.findViewById<View>(R.id.tvStatus).visibility = View.GONE
        }

        //按钮
        if (data.hasInvite()) {
            itemView.findViewById<View>(R.id.ifm_invite).visibility = View.GONE
            itemView.findViewById<View>(R.id.ifm_im).visibility = View.VISIBLE
            if (!TextUtils.isEmpty(data.buttonStr)) {
                (itemView.findViewById<View>(R.id.ifm_im) as IconFontMixView).setContentText(data.buttonStr)
            } else {
                (itemView.findViewById<View>(R.id.ifm_im) as IconFontMixView).setContentText(imDefaultText)
            }
        } else {
            itemView.findViewById<View>(R.id.ifm_invite).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.ifm_im).visibility = View.GONE
            if (TextUtils.isEmpty(data.buttonStr)) {

                (itemView.findViewById<View>(R.id.ifm_invite) as IconFontMixView).setContentText(
                    "\u7acb\u5373\u9080\u7ea6"
                )
                (itemView.findViewById<View>(R.id.ifm_invite) as IconFontMixView).setIconText(
                    context.getString(
                        R.string.if_plane
                    )
                )
            } else {
                (itemView.findViewById<View>(R.id.ifm_invite) as IconFontMixView).setContentText(data.buttonStr)
                (itemView.findViewById<View>(R.id.ifm_invite) as IconFontMixView).setIconText(
                    context.getString(
                        R.string.if_plane
                    )
                )
            }
        }


        //邀请引导
        if (data.client_p_show_invite_tip) {
            // The guide tip's exposure is tracked on every bind that shows it, so a row scrolled
            // back into view reports it again.
            itemView.findViewById<View>(R.id.ll_guide_tips).visibility = View.VISIBLE
            TrackerCompact.trackerExposureEvent(ydTrack)
        } else {
            itemView.findViewById<View>(R.id.ll_guide_tips).visibility = View.GONE
        }

        // Copying the property into a local val lets the `is` checks below smart-cast it.
        val holderCallback = holderCallback
        // The blur is a mask filter on the name TextView's own Paint, so the else branch has to
        // clear it or a recycled row would stay blurred.
        if (holderCallback is RecommendItemCallback  && holderCallback.needBlur()) {
            val paint = (itemView.findViewById<View>(R.id.tvName) as TextView).paint
            paint.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
            (itemView.findViewById<View>(R.id.tvDes) as TextView).setText(data.getUserInfo(false))
            // INVISIBLE hides the distance but keeps its space, so the layout does not shift
            // between blurred and plain rows.
            itemView.findViewById<View>(R.id.tvDistance).visibility = View.INVISIBLE
            ImageLoaderProvider.getLoader().displayRoundCornersImage(itemView.findViewById<View>(R.id.ivHead) as ImageView,
                data.headImg,
                dp8,
                R.mipmap.default_user_head, 0)
        } else {
            (itemView.findViewById<View>(R.id.tvName) as TextView).paint.maskFilter = null
            (itemView.findViewById<View>(R.id.tvDes) as TextView).setText(data.getUserInfo(true))
            itemView.findViewById<View>(R.id.tvDistance).visibility = View.VISIBLE
            ImageLoaderProvider.getLoader().displayRoundCornersImage(itemView.findViewById<View>(R.id.ivHead) as ImageView,
                data.headImg,
                dp8,
                R.mipmap.default_user_head, 0)
        }
        // Tracking is set up only when a RecommendItemCallback is attached; otherwise tdItem and
        // tdInvite keep whatever values they last held.
        if (holderCallback != null) {
            if (holderCallback is RecommendItemCallback) {
                val callback= holderCallback
                //埋点
                val tdMapStatic: Map<String, String>? = callback.commonRemark()
                // A fresh map each bind, seeded with the callback's shared fields, so keys from an
                // earlier row never carry over.
                val tdMap: MutableMap<String, String> = HashMap()
                tdMapStatic?.let { tdMap.putAll(it) }
                tdMap["accountId"] = data.accountId.toString() + ""
                tdMap["activityLabel"] = data.activityLabel ?: ""
                tdMap["distance"] = data.distanceDecimals.toString()
                //button
                val inviteTxt: String =
                    (itemView.findViewById<View>(R.id.ifm_invite) as IconFontMixView).getContentText().toString()
                // Stores the invite button's text as it stands at this point, after the button
                // branch above has run.
                tdMap["ab"] = inviteTxt
                if (data.recommendReason != null) tdMap["recommendReason"] =
                    GsonUtil.GsonString(data.recommendReason)
                // Both events get the same JSON remark, index and ids, so item and invite events
                // for a row match.
                val remark: String = GsonUtil.GsonString(tdMap)
                tdInvite.remark = remark
                tdItem.remark = remark
                updateIndex(tdItem, index)
                updateIndex(tdInvite, index)
                updateInfo(tdItem, data.accountId.toString() + "", data.partJobId)
                updateInfo(tdInvite, data.accountId.toString() + "", data.partJobId)
                // Links each clickable view id with the event for that view.
                registerPartHolderView(R.id.item_view, tdItem)
                registerPartHolderView(R.id.ifm_invite, tdInvite)
            }
        }
        (itemView.findViewById<View>(R.id.tvDistance) as TextView).text = data.getDistanceNew()
        (itemView.findViewById<View>(R.id.tvName) as TextView).text = data.name
        buildTags(data.userLabel)
        // These three ids are the ones onViewClick handles.
        setOnClick(R.id.item_view)
        setOnClick(R.id.ifm_invite)
        setOnClick(R.id.ifm_im)


        (itemView.findViewById<View>(R.id.tv_tips) as IconFontMixView).setOnIconFontClick { view: View? ->
            updateInviteTime()
            TrackerCompact.trackerClickEvent(ydTrack)
            itemView.findViewById<View>(R.id.ll_guide_tips).visibility = View.GONE
            recommendItem?.client_p_show_invite_tip = false
        }



        //最近浏览时间浏览
        if (TextUtils.isEmpty(data.seeLabel)) {
            itemView.findViewById<View>(R.id.if_view_time).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.if_view_time).visibility = View.VISIBLE
            (itemView.findViewById<View>(R.id.if_view_time) as TextView).text = data.seeLabel
        }
        //招聘来源
        if (!TextUtils.isEmpty(data.userSource)) {
            (itemView.findViewById<View>(R.id.tv_from) as TextView).text = data.userSource
            itemView.findViewById<View>(R.id.tv_from).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.tv_from).visibility = View.GONE
        }
        // The source container is hidden only when both the source text and the view-time text are
        // gone; if either one shows, the container shows.
        if (itemView.findViewById<View>(R.id.tv_from).visibility == View.GONE && itemView.findViewById<View>(R.id.if_view_time).visibility == View.GONE) {
            itemView.findViewById<View>(R.id.cl_from).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.cl_from).visibility = View.VISIBLE
        }
    }

    /**
     * Turns API labels into tag entities; a null or empty list hides the tag area. Each entry is
     * dereferenced with !!, so entries must be non-null.
     */
    private fun buildTags(userLabel: List<UserLabel?>?) {
        if (userLabel == null || userLabel.isEmpty()) {
            itemView.findViewById<View>(R.id.tag_layout).visibility = View.GONE
            return
        }
        val userTags: MutableList<CandidateTagEntity> = ArrayList()
        for (label in userLabel) {
            val tagEntity = CandidateTagEntity(
                null,
                label!!.title,
                label.style
            )
            userTags.add(tagEntity)
        }
        buildTagsView(userTags)
        itemView.findViewById<View>(R.id.tag_layout).visibility = View.VISIBLE
    }

    /**
     * Rebuilds the tag area from scratch on each bind: removeAllViews clears the tags of the
     * previous row before new ones are added.
     */
    private fun buildTagsView(userTags: List<CandidateTagEntity?>?) {
        if (userTags == null || userTags.isEmpty()) {
            itemView.findViewById<View>(R.id.tag_layout).visibility = View.GONE
            return
        }
        val margin = dp2px(context, 4)
        itemView.findViewById<View>(R.id.tag_layout).visibility = View.VISIBLE
        (itemView.findViewById<View>(R.id.tag_layout) as MultiLayout).removeAllViews()
        for (userLabel in userTags) {
            val infoView =
                FrameLayout.inflate(context, com.quavalio.company.lib.R.layout.common_candidate_item_tag, null)
            val label = infoView.findViewById<View>(com.quavalio.company.lib.R.id.tv_tag) as TextView
            val des = infoView.findViewById<View>(com.quavalio.company.lib.R.id.iv_tag) as ImageView
            label.text = userLabel!!.tag
            // The icon shows only when the entity carries a drawable id; otherwise it is GONE so
            // it takes no space.
            if (userLabel.drawableId != null) {
                des.setImageResource(userLabel.drawableId!!)
                des.visibility = View.VISIBLE
            } else {
                des.visibility = View.GONE
            }
            // tagStyle 1 gets one background and text colour pair; every other value, null
            // included, gets the other pair.
            if (userLabel.tagStyle == 1) {
                //蓝色
                infoView.findViewById<View>(com.quavalio.company.lib.R.id.ll_tag).setBackgroundResource(com.quavalio.company.lib.R.drawable.bg_e7f1ff_round_4)
                label.setTextColor(ContextCompat.getColor(context, com.quavalio.company.lib.R.color.c_1277FF))
            } else {
                infoView.findViewById<View>(com.quavalio.company.lib.R.id.ll_tag).setBackgroundResource(com.quavalio.company.lib.R.drawable.bg_f6f7fb_round_4)
                label.setTextColor(ContextCompat.getColor(context, com.quavalio.company.lib.R.color.c_808999))
            }
            // Each tag is content-wide and 24dp tall, with 4dp to its right and below so tags that
            // wrap to a new line keep a gap.
            val params: MultiLayout.XYLayoutParams = MultiLayout.XYLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(
                    context, 24
                )
            )
            params.rightMargin = margin
            params.bottomMargin = margin
            (itemView.findViewById<View>(R.id.tag_layout) as MultiLayout).addView(infoView, params)
        }
    }

    /**
     * Runs the base handling first, then returns without doing anything if no item has been bound
     * yet.
     */
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        if (recommendItem == null) {
            return
        }
        // An invite also dismisses the guide tip for this item and records today's date, the same
        // way the tip's close icon does.
        if (viewId == R.id.ifm_invite) {
            val holder = holderCallback
            if (holder != null) {
                if (holder is RecommendItemCallback) {
                    val callback= holder
                    callback.invite(recommendItem!!,index)
                }
            }
            itemView.findViewById<View>(R.id.ll_guide_tips).visibility = View.GONE
            updateInviteTime()
            recommendItem!!.client_p_show_invite_tip = false
        } else if (viewId == R.id.item_view) {
            val holder = holderCallback
            if (holder != null) {
                if (holder is RecommendItemCallback) {
                    val callback= holder
                    // Passes hasInvite so the callback can tell apart candidates that have or have
                    // not been invited.
                    callback.itemClick(recommendItem!!,recommendItem!!.hasInvite())
                }
            }
        } else if (viewId == R.id.ifm_im) {
            // Without a tengxunId a chat cannot start, so the chat button falls back to the same
            // invite callback as the invite button.
            if (TextUtils.isEmpty(
                    recommendItem!!.client_p_imInfo?.tengxunId)
            ) {
                val holder = holderCallback
                if (holder != null) {
                    if (holder is RecommendItemCallback) {
                        val callback= holder
                        callback.invite(recommendItem!!,index)
                    }
                }
            } else {
                val event = StartP2PSessionEvent(
                    recommendItem!!.client_p_imInfo?.tengxunId
                )
                // partJobId comes from the callback and defaults to 0 when none is attached or it
                // does not override it.
                val holderCallback = holderCallback
                if (holderCallback is RecommendItemCallback) {
                    event.partJobId = holderCallback.partJobId(recommendItem!!)
                }
                // If imInfo or its accountId is null, recommendUserId becomes 0.
                event.recommendUserId = recommendItem!!.client_p_imInfo?.accountId?:(0).toLong()
                RxBus.getInstance().post(event)
            }
        }
    }

    /**
     * Posts NotShowInvitePopTodayEvent at most once per calendar day. The first tap today stores
     * today's date under "invite_tips_time" and posts the event; a later tap the same day finds
     * the same string and returns early.
     */
    private fun updateInviteTime() {
        val nowTime: String = QTDateUtils.getNowTime(QTDateUtils.DATE_FORMAT_yMd_2)
        if (nowTime == PreferenceHolder.getString("invite_tips_time")) {
            return
        }
        PreferenceHolder.putString("invite_tips_time", nowTime)
        RxBus.getInstance().post(NotShowInvitePopTodayEvent())
    }

    /**
     * Every method has a default, so a subclass overrides only what it needs: no remark, no blur,
     * partJobId 0, and invite and itemClick that do nothing.
     */
    abstract class RecommendItemCallback : HolderCallBack {
         /**
          * Fields returned here are copied into every row's tracking remark before the
          * row-specific keys, so keys with the same name are overwritten by the row values.
          */
         open  fun commonRemark(): HashMap<String, String>? {
            return null
        }

        /**
         * Checked on every bind; returning true blurs the name, passes false to getUserInfo and
         * hides the distance.
         */
        open fun needBlur(): Boolean {
            return false
        }

        /**
         * Supplies the job id put on the chat-session event when the chat button is tapped.
         */
        open fun partJobId(data: ResumeRecommend): Long {
            return 0
        }

        /**
         * Called from the invite button, and from the chat button when the item has no tengxunId;
         * position is the adapter index from the last bind.
         */
        open fun invite(data: ResumeRecommend,position: Int) {

        }
        /**
         * Called on a tap on the row itself, with the item's hasInvite value.
         */
        open fun itemClick(data: ResumeRecommend,hasInvite: Boolean) {

        }
    }
}
