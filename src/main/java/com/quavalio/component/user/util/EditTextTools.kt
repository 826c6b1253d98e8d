package com.quavalio.component.user.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Number input of the speed-up set screen: keeps at most maxLength integer digits and
 * decimalLength decimals, shows the integer part grouped by thousands ("12,000") and hands each
 * settled change to the given watcher.
 */
class EditTextTools(
    private val editText: EditText, private val maxLength: Int, private val decimalLength: Int,
    private val watcher: TextWatcher
) : TextWatcher {

    init {
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        watcher.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        watcher.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        val origin = getOriginText(s?.toString() ?: "")
        var intPart = origin.substringBefore('.').trimStart('0').ifEmpty { if (origin.isEmpty()) "" else "0" }
        if (intPart.length > maxLength) {
            intPart = intPart.substring(0, maxLength)
        }
        val limited = if (decimalLength > 0 && origin.contains('.')) {
            intPart + "." + origin.substringAfter('.').take(decimalLength)
        } else {
            intPart
        }
        val formatted = if (limited.isEmpty()) "" else getDotStr(limited)
        if (formatted != (s?.toString() ?: "")) {
            // the formatted text comes back through this watcher and is handed on then
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            return
        }
        watcher.afterTextChanged(s)
    }

    companion object {
        /**
         * Groups the integer part by thousands: "12000" gives "12,000", "1234.5" gives "1,234.5".
         */
        @JvmStatic
        fun getDotStr(text: String): String {
            val origin = getOriginText(text)
            val intPart = origin.substringBefore('.')
            val grouped = StringBuilder()
            for (i in intPart.indices) {
                if (i > 0 && (intPart.length - i) % 3 == 0) {
                    grouped.append(',')
                }
                grouped.append(intPart[i])
            }
            return if (origin.contains('.')) grouped.toString() + "." + origin.substringAfter('.') else grouped.toString()
        }

        /** The number without its grouping commas. */
        @JvmStatic
        fun getOriginText(text: String): String {
            return text.replace(",", "")
        }
    }
}
