/*
 * A PopupWindow that ties its content view into view tracking while it is on screen. Each
 * showAsDropDown or showAtLocation call wraps the content view in a ViewTrackerHelper, prepares
 * it, adds it as an observer of the lifecycle from ViewTrackerLifecycleManager.getTopLifecycle(),
 * and registers the view with ActivityTrackerHelper. dismiss reverses this, using the lifecycle
 * recorded at show time.
 */
package com.obdatix.common.dataengine.widget

import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.viewtracker.ActivityTrackerHelper
import com.obdatix.common.dataengine.viewtracker.TrackerTagHelper
import com.obdatix.common.dataengine.viewtracker.ViewTrackerHelper
import com.obdatix.common.dataengine.viewtracker.ViewTrackerLifecycleManager

/**
 * @desc PopupWindow
 */
open class TrackerPopupWindow : PopupWindow() {
    /**
     * Helper built at the latest show; dismiss does not clear it.
     */
    private var viewTrackerHelper: ViewTrackerHelper? = null
    /**
     * Set to null on dismiss, so a second dismiss removes nothing again.
     */
    private var observedLifecycle: Lifecycle? = null

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        // With no content view set, nothing is tracked or registered.
        contentView?.let {
            val helper = ViewTrackerHelper(it)
            helper.prepareData()
            viewTrackerHelper = helper
            // If no top lifecycle is returned, the helper is never observed.
            observedLifecycle = ViewTrackerLifecycleManager.getTopLifecycle()
            observedLifecycle?.addObserver(helper)
            ActivityTrackerHelper.instance.addWindowView(it)
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        contentView?.let {
            val helper = ViewTrackerHelper(it)
            helper.prepareData()
            viewTrackerHelper = helper
            observedLifecycle = ViewTrackerLifecycleManager.getTopLifecycle()
            observedLifecycle?.addObserver(helper)
            ActivityTrackerHelper.instance.addWindowView(it)
        }
    }


    override fun dismiss() {
        super.dismiss()
        // Removal uses the lifecycle that was recorded at show time.
        viewTrackerHelper?.let {
            observedLifecycle?.removeObserver(it)
        }
        observedLifecycle = null
        contentView?.let {
            ActivityTrackerHelper.instance.removeWindowView(it)
        }
    }

    /**
     * 任意视图绑定埋点信息
     */
    fun makeTrackerTag(view: View?, id: String, positionId: String, trace: BaseTrace? = null, ignoreChild: Boolean = false) {
        // Passes straight to TrackerTagHelper.makeTag.
        TrackerTagHelper.makeTag(view, id, positionId, trace, ignoreChild)
    }
}
