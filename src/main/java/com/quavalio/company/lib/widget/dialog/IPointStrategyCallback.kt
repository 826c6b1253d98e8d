/*
 * A single-method callback that is handed the View passed to performStrategyC.
 */
package com.quavalio.company.lib.widget.dialog

import android.view.View

interface IPointStrategyCallback {
    fun performStrategyC(view: View)
}
