package com.quavalio.company.lib.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * True for null or text made only of whitespace.
     */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null becomes "".
     */
    public static String getNotNull(String str) {
        return str == null ? "" : str;
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[0-9]+", str);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * Colours the first occurrence of keyword in text.
     */
    public static SpannableString changeKeywordColor(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text != null && !TextUtils.isEmpty(keyword)) {
            int start = text.indexOf(keyword);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Colours the first occurrence of keyword in text with the app's green.
     */
    public static SpannableString changeKeywordColor(Context context, String text, String keyword) {
        return changeKeywordColor(ContextCompat.getColor(context, R.color.greenStandard), text, keyword);
    }

    /**
     * Sets the first occurrence of keyword in text to sizeDp.
     */
    public static SpannableString changeKeywordSize(String text, String keyword, int sizeDp) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text != null && !TextUtils.isEmpty(keyword)) {
            int start = text.indexOf(keyword);
            if (start >= 0) {
                spannable.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * A remaining time in milliseconds as HH:mm:ss, e.g. 3723000 gives "01:02:03".
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * A date text read with the pattern, as milliseconds (device time zone); 0 when it doesn't match,
     * e.g. ("2026121610:05", "yyyyMMddHH:mm").
     */
    public static long dateToStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Width in pixels of the view's text drawn with its paint.
     */
    public static float getTextStringWidth(TextView textView) {
        return textView.getPaint().measureText(textView.getText().toString());
    }

    /**
     * A duration (ms) as HH:mm:ss, e.g. 3725000 gives "01:02:05".
     */
    public static String formatTimeHHssmm(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
