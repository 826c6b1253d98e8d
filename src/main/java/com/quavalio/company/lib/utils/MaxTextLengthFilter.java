package com.quavalio.company.lib.utils;

import android.text.InputFilter;

/**
 * Keeps an input to at most max characters; text typed or pasted beyond that is cut off.
 */
public class MaxTextLengthFilter extends InputFilter.LengthFilter {

    public MaxTextLengthFilter(int max) {
        super(max);
    }
}
