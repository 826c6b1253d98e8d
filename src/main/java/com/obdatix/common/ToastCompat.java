package com.obdatix.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast built directly (not through makeText), so it can show a custom view.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }
}
