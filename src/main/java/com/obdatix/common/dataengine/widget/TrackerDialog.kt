package com.obdatix.common.dataengine.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.viewtracker.TrackerTagHelper
import com.obdatix.common.dataengine.viewtracker.ViewTrackerHelper

/**
 * 带曝光埋点的对话框：显示后上报其中带埋点标记的视图
 */
open class TrackerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var viewTrackerHelper: ViewTrackerHelper? = null

    override fun show() {
        super.show()
        window?.decorView?.let { root ->
            val helper = ViewTrackerHelper(root)
            viewTrackerHelper = helper
            // Reported once laid out, when the views know whether they are on screen.
            root.post { helper.pepareDataAndReport() }
        }
    }

    override fun dismiss() {
        super.dismiss()
        viewTrackerHelper?.destory()
        viewTrackerHelper = null
    }

    /**
     * Tags a view of this dialog with its page and point id.
     *
     * @param autoTrack report the view's exposure at once, for views tagged after the dialog showed
     */
    @JvmName("makeViewTag")
    fun View.makeTag(pageId: String, pId: String, trace: BaseTrace? = null, autoTrack: Boolean = false) {
        TrackerTagHelper.makeTag(this, pageId, pId, trace)
        if (autoTrack) {
            post { viewTrackerHelper?.report() }
        }
    }

    fun makeTag(view: View?, pageId: String, pId: String, trace: BaseTrace? = null, autoTrack: Boolean = false) {
        view?.makeTag(pageId, pId, trace, autoTrack)
    }
}
