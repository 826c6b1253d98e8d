package com.obdatix.common.util.extensions

import android.content.Context
import androidx.fragment.app.Fragment

/** dp to px, rounded to the nearest pixel. */
@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Int): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()

fun Context.dp2px(dp: Int): Int = dp2px(this, dp)

fun Fragment.dp2px(dp: Int): Int = dp2px(requireContext(), dp)
