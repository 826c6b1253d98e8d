/*
 * Static date helpers that convert between epoch milliseconds, Date, Calendar and strings using
 * caller-supplied SimpleDateFormat instances. They also do age and month arithmetic against the
 * current clock, build Chinese weekday and month labels, and add or delete events in the Android
 * system calendar provider. The getXxxByYyy converters chain through getDateByLong or
 * getDateByString into getCalendarByDate. On null, empty or unparsable input most of them fall
 * back to the current time or an empty string instead of throwing. Each format constant is one
 * shared SimpleDateFormat, which keeps parsing state, so a constant must not be used from two
 * threads at once.
 */
package com.obdatix.common.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.obdatix.common.util.extensions.StringExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日期、日历相关工具类
 */
public class QTDateUtils {
    public static final String TAG = "QTDateUtils";

    /**
     * 中文周格式，例如：星期一
     */
    public static final int TYPE_WEEK_ONE = 1;

    /**
     * 中文周格式，例如：周一
     */
    public static final int TYPE_WEEK_TWO = 2;

    // 系统日历
    public static final Uri calendarURL = CalendarContract.Calendars.CONTENT_URI;
    public static final Uri calendarEventURL = CalendarContract.Events.CONTENT_URI;
    public static final Uri calendarReminderURL = CalendarContract.Reminders.CONTENT_URI;

    // 日期格式
    // "HH:mm:ss:SSS" - 时间，精确到毫秒
    public static final SimpleDateFormat DATE_FORMAT_yMdHmsS_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    // "HH:mm:ss" - 时间，精确到秒
    public static final SimpleDateFormat DATE_FORMAT_yMdHms_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_yMdHms_2 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
    public static final SimpleDateFormat DATE_FORMAT_yMdHm_3 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    /**
     * There are no separators here, so parsing splits the adjacent numeric fields by the width of
     * each pattern letter, for example four digits for the year and two for the month.
     */
    public static final SimpleDateFormat DATE_FORMAT_yMdHms_4 = new SimpleDateFormat("yyyyMMddHHmmss");
    // "HH:mm" - 时间，精确到分钟
    public static final SimpleDateFormat DATE_FORMAT_yMdHm_5 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    // "yyyy-MM-dd" - 日期
    public static final SimpleDateFormat DATE_FORMAT_yMd_1 = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_FORMAT_yMd_2 = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat DATE_FORMAT_yMd_3 = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * The single M accepts a one- or two-digit month when parsing and prints it without zero
     * padding.
     */
    public static final SimpleDateFormat DATE_FORMAT_yMd_4 = new SimpleDateFormat("yyyy-M-dd");
    public static final SimpleDateFormat DATE_FORMAT_yMd_5 = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat DATE_FORMAT_yMd_6 = new SimpleDateFormat("yy-MM-dd");
    public static final SimpleDateFormat DATE_FORMAT_Md_1 = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat DATE_FORMAT_Md_2 = new SimpleDateFormat("MM.dd");
    public static final SimpleDateFormat DATE_FORMAT_Md_3 = new SimpleDateFormat("MM月dd日");
    // "HH:mm" - 时间，精确到分钟
    public static final SimpleDateFormat DATE_FORMAT_Hm_1 = new SimpleDateFormat("HH:mm");

    /**
     * 添加到系统日历 （需要获取日历读写权限）
     * @param context
     * @param remindData    提醒时间段
     * @param title         标题
     * @param content       内容
     * @param calendar
     * @param remindDatePos 提醒日期所在位置
     */
    @SuppressLint("MissingPermission")
    public static boolean addCalendarEvent(Context context, Map<String, String[]> remindData, String title, String content, Calendar calendar, int remindDatePos) {
        // The first row of the calendars table is taken as the target calendar; if the cursor is
        // null or has no rows, calId stays empty and the method returns false before inserting
        // anything.
        String calId = "";
        Cursor cursor = context.getContentResolver().query(calendarURL, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int calIdIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID);
            calId = cursor.getString(calIdIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (TextUtils.isEmpty(calId)) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, content);
        event.put(CalendarContract.Events.CALENDAR_ID, calId); //插入账户的id
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // remindData must map "date" to at least three numeric strings with the 1-based month at
        // index 1 and the day at index 2, and "time" to hour at index 0 and minute at index 1. A
        // missing key throws NullPointerException and a non-numeric value throws
        // NumberFormatException. Year, seconds and milliseconds are kept from the passed calendar.
        String[] dayTar = remindData.get("date");
        String[] timeTar = remindData.get("time");
        // Calendar.MONTH is zero-based, so a month string of "3" is stored as 2.
        calendar.set(Calendar.MONTH, Integer.valueOf(dayTar[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dayTar[2]));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeTar[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(timeTar[1]));
        long reminderTimeStart = calendar.getTime().getTime();

        // 结束时间为开始后5分钟
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeTar[0]));
        calendar.set(Calendar.MINUTE, Integer.valueOf(timeTar[1]) + 5);
        long reminderTimeEnd = calendar.getTime().getTime();

        event.put(CalendarContract.Events.DTSTART, reminderTimeStart);
        event.put(CalendarContract.Events.DTEND, reminderTimeEnd);
        // HAS_ALARM marks the event as having reminders, which the provider uses together with
        // rows in the reminders table.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri newEvent = context.getContentResolver().insert(calendarEventURL, event); //添加事件
        if (newEvent == null) {
            //添加日历事件失败
            return false;
        }

        // A reminder row is inserted only for a negative remindDatePos; a zero or positive value
        // still returns true, with HAS_ALARM set but no reminder row.
        if (remindDatePos < 0) {
            //===============================添加事件提醒
            //新建一个 ContentValues 用于存储提醒相关信息
            long id = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            //提前多少分钟有提醒
            values.put(CalendarContract.Reminders.MINUTES, 3);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(calendarReminderURL, values);
        }

        return true;

    }

    /**
     * 计算年龄
     *
     * @param c
     * @return
     */
    public static int calculateAge(Calendar c) {
        // A null calendar gives 0.
        int retAge = 0;
        if (c != null) {
            Calendar curC = Calendar.getInstance();
            int curY = curC.get(Calendar.YEAR);
            int curM = curC.get(Calendar.MONTH) + 1;
            int curD = curC.get(Calendar.DAY_OF_MONTH);
            int birthY = c.get(Calendar.YEAR);
            int birthM = c.get(Calendar.MONTH) + 1;
            int birthD = c.get(Calendar.DAY_OF_MONTH);
            int age = curY - birthY;
            // One year is subtracted while this year's birthday has not been reached. For a birth
            // date on day 11 of the current month checked on day 10, a year difference of 24 gives
            // 23. A future birth date gives a negative value.
            retAge = (curM > birthM || (curM == birthM && curD >= birthD)) ? age : age - 1;
        }
        return retAge;
    }

    /**
     * 计算年龄（有月份模式）
     *
     * @param c
     * @return 算出来的的数值小于1时，需要考虑计算月份
     */
    public static String calculateAgeEx(Calendar c) throws Exception {
        // A positive age gives "N岁". An age of 0 switches to calculateMonth: a positive count
        // gives "N个月" and 0 gives "未满月". Null input, a negative age or a negative month count all
        // fall through to the exception.
        if (c != null) {
            int age = calculateAge(c);
            if (age > 0) {
                return age + "岁";
            }
            if (age == 0) {
                int month = calculateMonth(c);
                if (month > 0) {
                    return month + "个月";
                }
                if (month == 0) {
                    return "未满月";
                }
            }
        }
        throw new Exception("请填写正确的年龄");
    }

    /**
     * 两个时间相差多少个月
     * @param c
     * @return
     */
    public static int calculateMonth(Calendar c){
        // A null calendar gives 0.
        int ageMonth = 0;
        if (c != null) {
            Calendar curC = Calendar.getInstance();
            int curY = curC.get(Calendar.YEAR);
            int curM = curC.get(Calendar.MONTH);
            int curD = curC.get(Calendar.DAY_OF_MONTH);
            int birthY = c.get(Calendar.YEAR);
            int birthM = c.get(Calendar.MONTH);
            int birthD = c.get(Calendar.DAY_OF_MONTH);
            int age = curY - birthY;
            int month = curM - birthM;
            int day = curD - birthD;

            // A month counts only once its day-of-month is reached. For a birth in month index 3
            // on day 20, checked in the same year in month index 5 on day 10, month = 2 and day =
            // -10, so the result is 1.
            month = day >= 0 ? month : month - 1;
            ageMonth = age * 12 + month;
        }
        return ageMonth;
    }

    /**
     * 由时间戳 得到 String时间
     *
     * @param s      时间戳
     * @return String形式时间
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // s must be a decimal millisecond count; a null or non-numeric value throws
        // NumberFormatException. This method makes its own formatter and formats in the default
        // time zone.
        long lt = new Long(s);//精确到毫秒的s字符串
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 获取时间日历
     * @param date
     */
    public static Calendar getCalendarByDate(Date date) {
        // A null date gives a Calendar for the current time.
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } else {
            return Calendar.getInstance();
        }
    }

    /**
     * 获取时间日历
     * @param time
     * @param dateFormat
     */
    public static Calendar getCalendarByLong(long time, SimpleDateFormat dateFormat) {
        // A zero or negative time gives the current time. Otherwise the value passes through
        // getDateByLong, so fields the pattern lacks are cut off.
        if (time > 0) {
            return getCalendarByDate(getDateByLong(time, dateFormat));
        } else {
            return Calendar.getInstance();
        }
    }

    /**
     * 获取时间日历
     * @param dateStr
     * @param dateFormat
     */
    public static Calendar getCalendarByString(String dateStr, SimpleDateFormat dateFormat) {
        // When isNotNull rejects dateStr, the current time is returned. A string that does not
        // parse also ends at the current time, through getDateByString's fallback.
        if (StringExtensionsKt.isNotNull(dateStr)) {
            return getCalendarByDate(getDateByString(dateStr, dateFormat));
        } else {
            return Calendar.getInstance();
        }
    }

    /**
     * 获取时间
     * @param time
     * @param dateFormat
     * @return
     */
    public static Date getDateByLong(long time, SimpleDateFormat dateFormat) {
        Date date = null;
        try {
            if (time > 0) {
                // Formatting and then parsing drops every field the pattern lacks. With
                // DATE_FORMAT_yMd_1, any moment of a day becomes midnight of that day in the
                // default time zone. With DATE_FORMAT_Hm_1, the day is lost and the result falls
                // on the epoch day.
                date = dateFormat.parse(dateFormat.format(new Date(time)));
            }
        } catch (Exception e) {

        }
        // A non-positive time and a parse failure both give the current time, so callers cannot
        // tell a failure from a real result.
        return date == null ? new Date() : date;
    }

    /**
     * 获取时间
     * @param time
     * @param dateFormat
     * @return
     */
    public static Date getDateByString(String time, SimpleDateFormat dateFormat) {
        Date date = null;
        try {
            if (StringExtensionsKt.isNotNull(time)) {
                // SimpleDateFormat.parse reads only as much of the text as the pattern needs and
                // ignores trailing characters; a failure is swallowed and the current time is
                // returned.
                date = dateFormat.parse(time);
            }
        } catch (Exception e) {

        }
        return date == null ? new Date() : date;
    }

    /**
     * 根据时间字符串获取时间戳
     * @param dateStr
     * @param dateFormat
     * @return
     */
    public static long getLongByString(String dateStr, SimpleDateFormat dateFormat) {
        Date date = null;
        // Both branches give the current time for rejected input, because getDateByString has the
        // same fallback.
        if (StringExtensionsKt.isNotNull(dateStr)) {
            date = getDateByString(dateStr, dateFormat);
        } else {
            date = new Date();
        }
        return date.getTime();
    }

    /**
     * format Data to String
     * @param date
     * @param dateFormat
     * @return
     */
    public static String getStringByDate(Date date, SimpleDateFormat dateFormat) {
        // A null date gives an empty string instead of throwing.
        if (date != null) {
            return dateFormat.format(date);
        } else {
            return "";
        }
    }

    /**
     * format Calendar to String
     * @param calendar
     * @param dateFormat
     * @return
     */
    public static String getStringByCalendar(Calendar calendar, SimpleDateFormat dateFormat) {
        if (calendar != null) {
            Date date = calendar.getTime();
            return getStringByDate(date, dateFormat);
        } else {
            return "";
        }
    }

    /**
     * format long to String
     * @param time
     * @param dateFormat
     * @return
     */
    public static String getStringByLong(long time, SimpleDateFormat dateFormat) {
        // Zero and negative times both give an empty string, so the epoch instant itself cannot be
        // formatted here.
        if (time > 0) {
            return getStringByDate(new Date(time), dateFormat);
        } else {
            return "";
        }
    }

    /**
     * 当前时间
     * @param dateFormat
     * @return
     */
    public static String getNowTime(SimpleDateFormat dateFormat) {
        return getStringByDate(new Date(), dateFormat);
    }

    /**
     * 判断是闰年
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        boolean d = false;
        // Gregorian rule for positive years: 1900 is divisible by 100 but not 400, so false; 2000
        // is divisible by 400, so true. Zero and negative years always give false.
        if (year > 0) {
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                d = true;
            }
        }
        return d;
    }

    /**
     * 判断是大月
     * @param month
     * @return
     */
    public static boolean isLeapMonth(int month) {
        // True exactly for the 1-based month numbers with 31 days; February and the 30-day months
        // give false.
        return month == 1 || month == 3 || month == 5 || month == 7 || month == 8 ||
                month == 10 || month == 12;
    }

    /**
     * 获取星期数 -- 中文
     * @param x 取值 1 2 3 4 5 6 7  ： 周日 周一 周二 周三 周四 周五 周六
     * @param i 1 2  : [星期天, 星期一, 星期二, 星期三, 星期四, 星期五, 星期六]    [周日, 周一, 周二, 周三, 周四, 周五, 周六]
     * @return
     */
    public static String getWeek(int x, int i) {
        String one[] = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        String two[] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        // x follows Calendar.DAY_OF_WEEK numbering (SUNDAY = 1 to SATURDAY = 7), so x - 1 indexes
        // the Sunday-first arrays. An x outside 1..7 or an unknown style gives an empty string.
        if (x > 0 && x < 8) {
            if (i == TYPE_WEEK_ONE) {
                return one[x - 1];
            } else if (i == TYPE_WEEK_TWO) {
                return two[x - 1];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 获取星期数 - 中文
     * @param time 时间
     * @param i    1 2  : [星期天, 星期一, 星期二, 星期三, 星期四, 星期五, 星期六]    [周日, 周一, 周二, 周三, 周四, 周五, 周六]
     * @return
     */
    public static String getWeekByDate(Date time, int i) {
        if (time != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(time);
            // DAY_OF_WEEK is taken in the default time zone, which matches the numbering getWeek
            // expects.
            return getWeek(cal.get(Calendar.DAY_OF_WEEK), i);
        } else {
            return "";
        }
    }

    /**
     * 根据具体时间 获取 星期 -- 中文
     * @param str  时间
     * @param type 1 2  : [星期天, 星期一, 星期二, 星期三, 星期四, 星期五, 星期六]    [周日, 周一, 周二, 周三, 周四, 周五, 周六]
     */
    public static String getWeekByString(String str, SimpleDateFormat dateFormat, int type) {
        if (StringExtensionsKt.isNull(str)) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        try {
            // A string that does not parse gives an empty string instead of a weekday.
            cal.setTime(dateFormat.parse(str));
        } catch (Exception e) {
            return "";
        }
        return getWeek(cal.get(Calendar.DAY_OF_WEEK), type);
    }

    /**
     * 获取星期数 --中文 1-7
     * @param x    取值 1 2 3 4 5 6 7  ： 周一 周二 周三 周四 周五 周六 周日
     * @param type 1 2  : [星期一, ..., 星期天]    [周一, ..., 周日]
     * @return
     */
    public static String getWeekByNum(int x, int type) {
        String one[] = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
        String two[] = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

        // Monday-first numbering, unlike getWeek: x = 1 gives 星期一 here but 星期天 there.
        if (x > 0 && x < 8) {
            if (type == TYPE_WEEK_ONE) {
                return one[x - 1];
            } else if (type == TYPE_WEEK_TWO) {
                return two[x - 1];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 数字转汉字月份
     * @param month
     * @return
     */
    public static String getMonthByNum(int month) {
        String[] num = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

        // Only 1 to 12 map, for example 12 gives "十二月"; any other value gives an empty string.
        if (month < 13 && month > 0) {
            return num[month - 1] + "月";
        } else {
            return "";
        }
    }

    /**
     * 判断是否满足日期格式
     * @param dateStr
     * @param dateFormat
     * @return
     */
    public static boolean isDate(String dateStr, SimpleDateFormat dateFormat) {
        Date date;
        try {
            if (StringExtensionsKt.isNotNull(dateStr)) {
                date = dateFormat.parse(dateStr);
                // The string counts as a date only if formatting the parsed value gives back the
                // exact input. This rejects values that lenient parsing rolls over, such as month
                // 13, and a month written as 1 instead of 01 under yyyy-MM-dd.
                String newDate = dateFormat.format(date);
                if (newDate.equals(dateStr)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 格式化日期格式
     *
     * @param dateStr
     * @param oldFormat
     * @param newFormat
     * @return
     */
    public static String dateStrFormatChange(String dateStr, SimpleDateFormat oldFormat, SimpleDateFormat newFormat) {
        if (StringExtensionsKt.isNull(dateStr)) {
            return "";
        }
        try {
            // Any parse failure, or a null result, gives an empty string.
            Date date = oldFormat.parse(dateStr);
            if (date != null) {
                return newFormat.format(date);
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 两个日历是否是同一天
     *
     * @param date
     * @param date1
     * @return
     */
    public static boolean isTheSameDay(Date date, Date date1) {
        if (date != null && date1 != null) {
            Calendar c = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();
            c.setTime(date);
            c1.setTime(date1);
            // Year, month and day are compared in the default time zone; a null argument on either
            // side gives false.
            if (c.get(Calendar.YEAR) == c1.get(Calendar.YEAR) &&
                    c.get(Calendar.MONTH) == c1.get(Calendar.MONTH) &&
                    c.get(Calendar.DAY_OF_MONTH) == c1.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This non-final static string is the URI deleteCalendarEvent queries, while its deletions go
     * through calendarEventURL.
     */
    public static String CALENDER_EVENT_URL = "content://com.android.calendar/events";

    /**
     * 删除老的提醒事件
     *
     * @param context   上下文
     * @param cancelStr 标题
     */
    @SuppressLint("MissingPermission")
    public static void deleteCalendarEvent(Context context, String cancelStr) {
        if (context == null) {
            return;
        }
        // Every event row is fetched with no selection, and titles are matched in Java. The query
        // is outside the try, so exceptions it throws reach the caller.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);

        try {
            if (eventCursor == null) {
                return;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String title = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // An empty cancelStr matches nothing, but every row is still visited. Every
                    // event whose title equals cancelStr exactly is deleted, not just the first.
                    if (!TextUtils.isEmpty(cancelStr) && cancelStr.equals(title)) {
                        // Calendars._ID and the events table's ID column are both "_id", so this
                        // reads the event's own ID.
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));//取得id
                        Uri deleteUri = ContentUris.withAppendedId(calendarEventURL, id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // A result of -1 stops the scan early; the finally block still closes the
                        // cursor.
                        if (rows == -1) {
                            return;
                        }
                    }
                    //event集合中游标继续往下
                    eventCursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Exceptions inside the loop are printed and swallowed, so the caller gets no signal
            // that some deletions did not run.
            e.printStackTrace();
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }
}
