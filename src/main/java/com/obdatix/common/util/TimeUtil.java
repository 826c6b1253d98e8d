/*
 * Converts millisecond and second counts into padded clock strings or strings with Chinese unit
 * words, and converts between date strings and epoch milliseconds using SimpleDateFormat patterns.
 * Every method is static and keeps no shared state, so the methods can be called in any order.
 * getTimeType is the one exception that depends on another method: it measures its day offset from
 * the midnight value that getTodayStartMill returns. Parse and format helpers catch their
 * exceptions and return a sentinel instead: false, -1, null, or a locale string.
 */
package com.obdatix.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TimeUtil {
    @SuppressLint("SimpleDateFormat")
    public static int GetIntervalSecTime(Long time) {
        int second = 0;
        Date date = new Date();
        if (time != 0) {
            try {
                long nd = 1000 * 60;
                long diff = date.getTime() - time;
                // diff % nd discards whole minutes, and the division by 1000 then truncates the
                // leftover milliseconds.
                long sec = diff % nd / 1000;
                second = (int) sec;
            } catch (Exception e) {
            }
        } else {
            second = -1;
        }

        return second;
    }

    /**
     * 格式化时间
     */
    public static String convertSecond(long total) {
        // Input is in milliseconds. For example, 3725000 ms becomes 3725 s, which gives hour 1,
        // minute 2, second 5 and the string "01:02:05". Hours are not wrapped at 24, and values
        // above 99 keep all their digits.
        long diff = total / 1000;
        int hour = (int) (diff / 3600);
        diff = diff % 3600;
        int minute = (int) (diff / 60);
        diff = diff % 60;
        int second = (int) (diff);
        StringBuilder buffer = new StringBuilder();

        String h = String.valueOf(hour);
        if (h.length() < 2) {
            h = "0" + h;
        }

        String m = String.valueOf(minute);
        if (m.length() < 2) {
            m = "0" + m;
        }
        String s = String.valueOf(second);
        if (s.length() < 2) {
            s = "0" + s;
        }

        buffer.append(h).append(":").append(m).append(":").append(s);
        return buffer.toString();
    }

    /**
     * 格式化时间,仅显示分钟秒
     */
    public static String convertSecondMin(long total) {
        long diff = total / 1000;
        // Whole hours are discarded here, so 3725000 ms yields "02:05", not "62:05".
        diff = diff % 3600;
        int minute = (int) (diff / 60);
        diff = diff % 60;
        int second = (int) (diff);
        StringBuilder buffer = new StringBuilder();


        String m = String.valueOf(minute);
        if (m.length() < 2) {
            m = "0" + m;
        }
        String s = String.valueOf(second);
        if (s.length() < 2) {
            s = "0" + s;
        }

        buffer.append(m).append(":").append(s);
        return buffer.toString();
    }

    /**
     * 格式化时间，仅显示天数
     */
    public static String convertSecondToDay(long total) {
        // Input is in seconds, unlike convertSecond. Whole days are counted and padded to two
        // digits, so 200000 s gives 55 h, 2 days and the string "02".
        long diff = total / 3600;
        int hour = (int) (diff / 24);
        StringBuilder buffer = new StringBuilder();

        String h = String.valueOf(hour);
        if (h.length() < 2) {
            h = "0" + h;
        }

        buffer.append(h);
        return buffer.toString();
    }

    /**
     * 格式化时间，屏蔽天数段
     */
    public static String convertSecondWithoutDay(long total) {
        // Input is in seconds. The hour is taken modulo 24 so that whole days are dropped. For
        // example, 90061 s gives 25 % 24 = 1 hour, 1 minute and 1 second, which yields "01:01:01".
        long diff = total / 3600;
        int hour = (int) (diff % 24);
        diff = total % 3600;
        int minute = (int) (diff / 60);
        diff = diff % 60;
        int second = (int) (diff);
        StringBuilder buffer = new StringBuilder();

        String h = String.valueOf(hour);
        if (h.length() < 2) {
            h = "0" + h;
        }

        String m = String.valueOf(minute);
        if (m.length() < 2) {
            m = "0" + m;
        }
        String s = String.valueOf(second);
        if (s.length() < 2) {
            s = "0" + s;
        }

        buffer.append(h).append(":").append(m).append(":").append(s);
        return buffer.toString();
    }


    @SuppressLint("SimpleDateFormat")
    public static String formatDate(String dateFormat, Date date) {
        try {
            // An invalid pattern makes the constructor throw IllegalArgumentException, and the
            // catch then falls back to the date's locale string.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
            return dateFormatter.format(date);
        } catch (Exception e) {
            return date.toLocaleString();
        }
    }

    /**
     * format time mm:ss
     */
    public static String getTimeStringForPlayTime(long time) {
        // A negative position is clamped to 0, so the result is "00:00" rather than a negative
        // value.
        if (time < 0) {
            time = 0;
        }
        // Math.rint rounds half to even. For example, 59500 ms becomes 59.5 and rounds to 60, so
        // the result is "01:00". Minutes are not capped, and 100 minutes shows as "100:00".
        double doubleSecond = Math.rint(time / 1000d);
        int minute = (int) (doubleSecond / 60d);
        int second = (int) (Math.rint(doubleSecond % 60d));
        String timeString = "";
        if (minute < 10) {
            timeString += "0";
        }
        timeString += minute;

        timeString += ":";

        if (second < 10) {
            timeString += "0";
        }
        timeString += second;
        return timeString;
    }

    /**
     * Expects StartTime shaped like "yyyy-MM-dd HH:mm", with at least the date and time split by
     * one space; a string with no space throws ArrayIndexOutOfBoundsException. Returns null for
     * empty input. Otherwise the map holds the raw date parts under "date", the time parts under
     * "time", and a single display string under "display". With isDetail false, the display string
     * uses a relative day word. With isDetail true, the year is included only when it differs from
     * the current year.
     */
    public static Map<String, String[]> getTimeType(String StartTime, boolean isDetail) {
        Map<String, String[]> result = new HashMap<>();

        if (TextUtils.isEmpty(StartTime)) {
            return null;
        }
        StringBuilder stringBuilder;
        if (!isDetail) {
            stringBuilder = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            String[] date_time = StartTime.split(" ");
            String[] date = date_time[0].split("-");
            String[] time = date_time[1].split(":");
            // The full calendar date is compared with today. A difference of 0, 1 or 2 days picks
            // the relative word, and anything else shows month and day.
            calendar.clear();
            // clear() first zeroes the hour and smaller fields, so the calendar points at local
            // midnight of the target date. Months in Calendar are zero-based, hence the -1.
            calendar.set(Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 1, Integer.valueOf(date[2]));
            // Rounding the millisecond gap divided by 86400000 absorbs days that are an hour
            // shorter or longer. For example, a gap of 90000000 ms (25 h) still counts as 1 day.
            int checkDay = (int) Math.round((calendar.getTimeInMillis() - getTodayStartMill()) / 86400000d);

            stringBuilder.setLength(0);
            switch (checkDay) {
                case 0:
                    stringBuilder.append("今天");
                    break;
                case 1:
                    stringBuilder.append("明天");
                    break;
                case 2:
                    stringBuilder.append("后天");
                    break;
                default:
                    stringBuilder.append(date[1]).append("月").append(date[2]).append("日");
            }

            // Only the hour and minute parts are shown, so any seconds in the input are ignored.
            stringBuilder.append(time[0]).append(":").append(time[1]).append("开抢");
            result.put("date", date);
            result.put("time", time);
            result.put("display", new String[]{stringBuilder.toString()});

        } else {
            stringBuilder = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);

            String[] date_time = StartTime.split(" ");
            String[] date = date_time[0].split("-");
            String[] time = date_time[1].split(":");

            stringBuilder.setLength(0);

            // The check is a plain string comparison, so a year written with a different width,
            // such as "024", counts as another year.
            if (date[0].equals(String.valueOf(year))) {
                stringBuilder.append(date[1]).append("月").append(date[2]).append("日").append(time[0]).append("点").append(time[1]).append("开抢");
            } else {
                stringBuilder.append(date[0]).append("年").append(date[1]).append("月").append(date[2]).append("日").append(time[0]).append("时").append(time[1]).append("分开抢");
            }
            result.put("date", date);
            result.put("time", time);
            result.put("display", new String[]{stringBuilder.toString()});
        }

        return result;
    }

    /**
     * Returns local midnight of the current day in the default time zone, as epoch milliseconds.
     */
    public static Long getTodayStartMill() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date = calendar.getTime();
        return date.getTime();
    }

    /**
     * 判断当前时间是否在时间段内
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isTimeInRang(String startDateStr, String endDateStr) throws ParseException {
        // Both bounds must be present. An empty or null bound means the check fails rather than
        // being treated as open-ended.
        if (TextUtils.isEmpty(startDateStr)) {
            return false;
        }

        if (TextUtils.isEmpty(endDateStr)) {
            return false;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            Date startDate = sdf.parse(startDateStr);
            Date endDate = sdf.parse(endDateStr);

            // Both ends are inclusive. Parse errors are caught below, so despite the throws clause
            // the caller receives false instead.
            return startDate != null && endDate != null && startDate.getTime() <= now
                    && endDate.getTime() >= now;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param timeFormat like "yyyy-MM-dd"
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDateStringToTime(String dateStr, String timeFormat) {
        // Returns -1 when the pattern is invalid, when dateStr does not match it, or when parsing
        // yields no date. A real instant of -1 ms cannot be told apart from failure.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            Date date = sdf.parse(dateStr);

            if (date != null) {
                return date.getTime();
            }
        } catch (Exception e) {

        }

        return -1;
    }

    /**
     * @param timeFormat hh:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    public static String parseTimeToDateString(Long time, String timeFormat) {
        try {
            // Failures return null, including an invalid pattern and a null time, whose unboxing
            // throws inside the try.
            SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);

            return dateFormat.format(new Date(time));
        } catch (Exception e) {
            return null;
        }
    }

    public static String secondToChineseUnitTime(long time, boolean isMs){
        if (isMs) {
            time = time/1000;
        }
        StringBuilder result = new StringBuilder();
        // Seconds and sub-minute remainders are dropped, and any unit equal to zero is skipped.
        // For example, 90061 s gives "1天1小时1分钟". Input under 60 seconds returns an empty string.
        long day = time/86400;
        if(day>0){
            result.append(day).append("天");
            time %= 86400;
        }

        long hour = time/3600;
        if(hour>0) {
            result.append(hour).append("小时");
        }

        long minute = time%3600/60;
        if(minute>0){
            result.append(minute).append("分钟");
        }

        return result.toString();
    }

    public static String secondToChineseUnitTimeSecond(long time,boolean isMs){
        if (isMs) {
            time = time/1000;
        }
        StringBuilder result = new StringBuilder();
        long day = time/86400;
        if(day>0){
            result.append(day).append("天");
            time %= 86400;
        }

        long hour = time/3600;
        if(hour>0) {
            result.append(hour).append("小时");
        }

        long minute = time%3600/60;
        if(minute>0){
            result.append(minute).append("分钟");
        }
        // Unlike secondToChineseUnitTime, the seconds unit is always appended, even when it is 0.
        // This means 86400 s becomes "1天0秒".
        result.append(time%3600%60).append("秒");
        return result.toString();
    }

    public static String secondToTimeFormat(long time){
        StringBuilder result = new StringBuilder();
        // No day unit is used, so hours can exceed 23. For example, 3725 s gives "1小时2分5秒".
        long hour = time/3600;
        if(hour>0) {
            result.append(hour).append("小时");
        }

        long minute = time%3600/60;
        if(minute>0){
            result.append(minute).append("分");
        }
        result.append(time%3600%60).append("秒");

        return result.toString();
    }
}
