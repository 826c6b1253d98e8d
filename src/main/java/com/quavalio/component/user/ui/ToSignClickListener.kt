package com.quavalio.component.user.ui

import android.view.View
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

/** The empty speed-up list's button: publish a job to speed up. */
object ToSignClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        QtsRouter.newInstance("/jobs/publish_job").navigation()
    }
}
