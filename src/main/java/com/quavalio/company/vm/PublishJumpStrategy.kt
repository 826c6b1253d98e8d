/*
 * Opens MainActivity with the isLaunch extra set to true and, when withFinish is true, then
 * finishes the calling activity.
 */
package com.quavalio.company.vm

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.quavalio.company.ui.MainActivity

class PublishJumpStrategy : JumpStrategy {
    override fun jump(activity: Activity, withFinish: Boolean) {
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("isLaunch", true)
        ContextCompat.startActivity(activity, intent, null)
        if (withFinish) {
            activity.finish()
        }
    }
}
