// Stand-in for Toaster's ToastParams (com.hjq.toast): one toast's text, duration and style.
package com.hjq.toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {
    public CharSequence text;
    /** Toast.LENGTH_SHORT / LENGTH_LONG; -1: long for text over 20 characters, else short. */
    public int duration = -1;
    /** null: the style given to init. */
    public IToastStyle<?> style;
}
