/*
 * String helpers for parsing HTML across platform levels and for testing null or empty values.
 */
package com.obdatix.common.util.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.fromHtml(): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(this)
        }

/**
 * Returns true only when the value is non-null and non-empty. isNull below returns the exact
 * opposite.
 */
fun String?.isNotNull(): Boolean
{
    return (this != null) && (this != "") && (this.length > 0)
}

fun String?.isNull(): Boolean
{
    return (this == null) || ("" == this) || (this.length == 0);
}
