/*
 * Contract for moving on from an activity, optionally finishing it afterwards.
 */
package com.quavalio.company.vm

import android.app.Activity

interface JumpStrategy {
    fun jump(activity: Activity, withFinish: Boolean)
}
