package com.quavalio.companynew.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in a pattern, "yyyy-MM-dd" when none is given.
 */
public class DateUtil {
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

	public static String formatDate(String pattern, Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).format(date);
	}

	/** null when the text does not match the pattern. */
	public static Date parseDate(String dateStr, String pattern) {
		if (dateStr == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).parse(dateStr);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String getCurrentDateStr() {
		return formatDate(DEFAULT_PATTERN, new Date());
	}
}
