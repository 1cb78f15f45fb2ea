package com.talveno.mall.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as strings in a given pattern; a date string without a pattern is read as yyyy-MM-dd.
 */
public class DateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /**
     * Today moved by offset in the Calendar field (e.g. Calendar.DATE), in format.
     */
    public static String getCurrentDateByOffset(String format, int calendarField, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(calendarField, offset);
        return getStringByFormat(calendar.getTime(), format);
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * Rewrites a yyyy-MM-dd date in format, e.g. "2030-01-09" as "01月09日"; null when it cannot be read.
     */
    public static String getStringByFormat(String strDate, String format) {
        Date date = getDateByFormat(strDate, DATE_PATTERN);
        return date == null ? null : getStringByFormat(date, format);
    }

    /**
     * The date that strDate gives in format, or null when it cannot be read.
     */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole days from the start date to the end date (negative when the end is earlier).
     */
    public static int getOffsetDay(long endMillis, long startMillis) {
        return (int) Math.round((endMillis - startMillis) / (24 * 60 * 60 * 1000d));
    }

    /**
     * The weekday of a date in format, as 周一 ... 周日.
     */
    public static String getWeekNumber(String strDate, String format) {
        Date date = getDateByFormat(strDate, format);
        return date == null ? "" : getWeek(date);
    }

    public static String getTodayWeek() {
        return getWeek(new Date());
    }

    public static String getMorrowWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return getWeek(calendar.getTime());
    }

    private static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
