/*
 * Each call builds its own SimpleDateFormat or Calendar, so no formatter is shared between calls.
 * Patterns use the default locale and time zone, and getDateStr2 reuses dateFormat with a
 * minute-precision pattern.
 */
package com.example.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: formatting and parsing with a pattern, month arithmetic, the weekday name, and the
 * greeting and clock strings shown in the UI.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String dateFormat(Date date, String pattern) {
        // A null date formats as "" instead of throwing.
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date dateParse(String dateStr, String pattern) {
        try {
            // Parsing reads from the start of the text; text whose start doesn't fit the pattern
            // gives null, so callers must check.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date dateAddMonths(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps the day to the target month: January 31 plus one month gives the last
        // day of February.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes WEEK_DAYS from 周日; a
        // null date gives today's weekday.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Greeting for the current time of day, put in front of the user's name. */
    public static String getDateStr() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 0–11 give the morning greeting, 12–17 the afternoon one and 18–23 the evening one;
        // 17:59 gives 下午好.
        if (hour < 12) {
            return "上午好，";
        } else if (hour < 18) {
            return "下午好，";
        }
        return "晚上好，";
    }

    /** The current time as shown next to a chat message. */
    public static String getDateStr2() {
        return dateFormat(new Date(), "yyyy-MM-dd HH:mm");
    }
}
