/*
 * Function object that builds, on each call, a focus listener switching a view's background
 * between two stroked drawables.
 */
package com.quavalio.component.user.login.fragment

import android.view.View

object FocusChangeListenerProvider : () -> View.OnFocusChangeListener {
    override fun invoke(): View.OnFocusChangeListener {
        // The listener only touches the view it receives, so one instance can serve several views.
        return View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.setBackgroundResource(com.quavalio.component.user.R.drawable.bg_009c8b_stroke_r8)
            } else {
                v.setBackgroundResource(com.quavalio.component.user.R.drawable.white_bg_stroke_r8)
            }
        }
    }
}
