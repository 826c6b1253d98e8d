/*
 * Shows a bottom-anchored share sheet whose rows start platform shares through ShareManager or
 * copy a link to the clipboard. Callers set it up through the chainable with/add methods before
 * show(): withMediaTypeMap stores per-platform media and at once sets which rows are visible,
 * while mediaType is the fallback for any platform missing from that map. A click on any row
 * records it through the optional ITrackerRecord, acts on the chosen media and then dismisses the
 * dialog.
 */
package com.obdatix.share.ui

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import com.obdatix.share.R
import com.obdatix.share.ShareManager
import com.obdatix.share.base.IShareListener
import com.obdatix.share.entity.SharePlatform
import com.obdatix.share.interfaces.ITrackerRecord
import com.obdatix.share.media.MediaType

import tracking.click.ClickTracker

/**
 * 弹出式分享窗口
 */
class ShareBottomDialog(context: Context) : Dialog(context), View.OnClickListener {
    private var mediaType: MediaType? = null
    private var action: IShareListener? = null
    /**
     * Starts empty, so until withMediaTypeMap is called every click falls back to mediaType.
     */
    private var mediaTypeMap = HashMap<SharePlatform, MediaType>()
    /**
     * Read only in show(), so a change through addCopyLink is seen on the next show.
     */
    private var isAdd = false
    private var trackRecord: ITrackerRecord? = null

    /**
     * Hides the WeChat, Moments, QQ, QZone and Sina rows, then reshows one row per map value from
     * the platform of its default entry; a COPY key only ever makes the top copy row visible here,
     * and show() later sets that row from isAdd anyway.
     */
    private fun handleMediaTypeList(map: HashMap<SharePlatform, MediaType>) {
        if (map.containsKey(SharePlatform.COPY)) findViewById<LinearLayout>(R.id.ll_copy_link_top).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layWeChat).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layCircle).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layQQ).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layQZone).visibility = View.GONE
        findViewById<LinearLayout>(R.id.laySina).visibility = View.GONE
        for ((_, value) in map) {

            // A null default leaves no row shown for this entry.
            var type = value.default
            type?.run {
                showHideSharePlatform(sharePlatform)
            }

        }
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so isAdd decides the top copy row over anything
        // handleMediaTypeList set; sheetShow is reported on every show.
        if(isAdd) findViewById<LinearLayout>(R.id.ll_copy_link_top).visibility = View.VISIBLE
        else findViewById<LinearLayout>(R.id.ll_copy_link_top).visibility = View.GONE
        trackRecord?.sheetShow()
    }

    init {
        val window = window
        // The layout must be set before initView, which looks up the rows in it.
        setContentView(R.layout.share_popup_window)
        window!!.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(null)
        // For a non-Activity context ownerActivity stays null, and that null is what the share
        // calls receive.
        if (context is Activity) {
            ownerActivity = context as Activity
        }
        initView()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.layWeChat)
                .setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layCircle).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layQQ).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layQZone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.laySina).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layLink).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_copy_link_top).setOnClickListener(this)
    }

    /**
     * Only the WeChat, Moments, QQ and QZone platforms reveal a row; any other value, null
     * included, changes nothing.
     */
    private fun showHideSharePlatform(platform: SharePlatform?) {
        when (platform) {
            SharePlatform.WEIXIN -> {
                findViewById<LinearLayout>(R.id.layWeChat).visibility = View.VISIBLE
            }
            SharePlatform.WEIXIN_CIRCLE -> {
                findViewById<LinearLayout>(R.id.layCircle).visibility = View.VISIBLE
            }
            SharePlatform.QQ -> {
                findViewById<LinearLayout>(R.id.layQQ).visibility = View.VISIBLE
            }
            SharePlatform.QZONE -> {
                findViewById<LinearLayout>(R.id.layQZone).visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Each share branch takes the media stored for its platform, else mediaType; for example with
     * only WEIXIN in the map, a QQ click shares mediaType, and if both are null nothing is shared.
     */
    override fun onClick(view: View) {
        ClickTracker.onClick(view)
        if (view == findViewById<LinearLayout>(R.id.layWeChat)) {
            if (null != trackRecord) trackRecord!!.ClickWx()
            val type = mediaTypeMap[SharePlatform.WEIXIN] ?: mediaType
            if (type != null) {
                ShareManager
                    .setPlatform(SharePlatform.WEIXIN)
                    .share(ownerActivity, type, action)
            }
        } else if (view == findViewById<LinearLayout>(R.id.layCircle)) {
            if (null != trackRecord) trackRecord!!.ClickPYQ()
            val type = mediaTypeMap[SharePlatform.WEIXIN_CIRCLE] ?: mediaType
            if (type != null) {
                ShareManager
                    .setPlatform(SharePlatform.WEIXIN_CIRCLE)
                    .share(ownerActivity, type, action)
            }

        } else if (view == findViewById<LinearLayout>(R.id.layQQ)) {
            if (null != trackRecord) trackRecord!!.ClickQQ()
            val type = mediaTypeMap[SharePlatform.QQ] ?: mediaType
            if (type != null) {
                ShareManager
                    .setPlatform(SharePlatform.QQ)
                    .share(ownerActivity, type, action)
            }

        } else if (view == findViewById<LinearLayout>(R.id.layQZone)) {
            if (null != trackRecord) trackRecord!!.ClickQZONE()
            val type = mediaTypeMap[SharePlatform.QZONE] ?: mediaType
            if (type != null) {
                ShareManager
                    .setPlatform(SharePlatform.QZONE)
                    .share(ownerActivity, type, action)
            }

        } else if (view == findViewById<LinearLayout>(R.id.laySina)) {
            if (null != trackRecord) trackRecord!!.ClickSINA()
            val type = mediaTypeMap[SharePlatform.SINA] ?: mediaType
            if (type != null) {
                ShareManager
                    .setPlatform(SharePlatform.SINA)
                    .share(ownerActivity, type, action)
            }

        } else if (view == findViewById<LinearLayout>(R.id.layLink) || view == findViewById<LinearLayout>(R.id.ll_copy_link_top)) {
            if (null != trackRecord) trackRecord!!.ClickCOPY()
            val type = mediaTypeMap[SharePlatform.COPY] ?: mediaType
            // A null type or empty copyLink both end in the failure toast, so the !! below only
            // runs on a non-null type.
            if (!TextUtils.isEmpty(type?.copyLink)) {
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("targetUrl", type!!.copyLink))
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show()
            }
        }
        // Reached for every clicked row, whether or not a share or copy happened.
        dismiss()
    }

    fun withMediaType(mediaType: MediaType): ShareBottomDialog {
        this.mediaType = mediaType
        return this
    }

    fun withAction(action: IShareListener?): ShareBottomDialog {
        this.action = action
        return this
    }

    fun withMediaTypeMap(mediaTypeMap: HashMap<SharePlatform, MediaType>): ShareBottomDialog {
        this.mediaTypeMap = mediaTypeMap
        // The content view exists from init, so row visibility is updated at once, before show.
        handleMediaTypeList(mediaTypeMap)
        return this
    }

    fun addCopyLink(isAdd: Boolean): ShareBottomDialog {
        this.isAdd = isAdd
        return this
    }

    /**
     * Null turns off all click and sheetShow tracking.
     */
    fun addTrackRecord(trackRecord: ITrackerRecord?): ShareBottomDialog {
        this.trackRecord = trackRecord
        return this
    }
}
