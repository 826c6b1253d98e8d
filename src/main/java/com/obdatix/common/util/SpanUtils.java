/*
 * Builds styled text one segment at a time; each style call covers the range from the last
 * append's start to the current end.
 */
package com.obdatix.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接带样式的文字：append 开始一段，其后的样式作用于这一段，create 得到结果
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int segmentStart;

    public SpanUtils append(CharSequence text) {
        // Set before appending, so appending "ab" and then "cd" leaves the segment at 2..4.
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        builder.setSpan(new ForegroundColorSpan(color), segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
