/*
 * A plain dialog with the default theme and no content or behaviour of its own.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class DateWheelDialog extends Dialog {

    public DateWheelDialog(@NonNull Context context) {
        super(context);
    }

}
