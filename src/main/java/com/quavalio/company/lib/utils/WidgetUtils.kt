/*
 * Binds several EditTexts to one listener through a single shared TextWatcher, which rechecks
 * every field after any change.
 */
package com.quavalio.company.lib.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Small helpers for views.
 */
class WidgetUtils {
    companion object {
        /**
         * Watches the inputs; after each change tells the listener whether all of them hold text.
         */
        fun bindEditStatus(editTexts: Array<EditText>, listener: onEditListener) {
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Checks the whole array on each edit, so emptying any one field reports
                    // onMissEdit.
                    if (editTexts.all { !it.text.isNullOrEmpty() }) {
                        listener.onAllEdit()
                    } else {
                        listener.onMissEdit()
                    }
                }
            }
            // Nothing is reported until the first edit, so callers set the initial state
            // themselves.
            editTexts.forEach { it.addTextChangedListener(watcher) }
        }
    }
}
