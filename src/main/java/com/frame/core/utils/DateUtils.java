package com.frame.core.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text as the server sends it ("yyyy-MM-dd HH:mm:ss", or millisecond timestamps as
 * text) and as the screens show it.
 */
public class DateUtils {
    public static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static long getNowMillTime() {
        return System.currentTimeMillis();
    }

    /** The time in milliseconds formatted with the pattern. */
    public static String getDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String getStringTime(long millis) {
        return getStringTime(millis, FULL_PATTERN);
    }

    public static String getStringTime(long millis, String pattern) {
        return getDate(millis, pattern);
    }

    public static long getMillTime(String date) {
        return getMillTime(date, FULL_PATTERN);
    }

    /** Seconds from now until the time (yyyy-MM-dd HH:mm:ss); 0 or less once it has passed. */
    public static long nowToTomorrowSec(String date) {
        return (getMillTime(date) - System.currentTimeMillis()) / 1000;
    }

    /** The date text read with the pattern, in milliseconds; 0 where it can't be read. */
    public static long getMillTime(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }
        try {
            Date parsed = format(pattern).parse(date);
            return parsed == null ? 0L : parsed.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long convert2long(String date) {
        return getMillTime(date, FULL_PATTERN);
    }

    public static String timestampToDateString(String timestamp) {
        return timestampToDateString(timestamp, FULL_PATTERN);
    }

    /** A millisecond timestamp given as text, formatted with the pattern; "" where it isn't a number. */
    public static String timestampToDateString(String timestamp, String pattern) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        try {
            return getDate(Long.parseLong(timestamp.trim()), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A span of milliseconds as HH:mm:ss. */
    public static String toHHmmss(long millis) {
        long seconds = Math.max(0L, millis / 1000L);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A countdown in milliseconds as HH:mm:ss. */
    public static String converLongTimeToStr(long millis) {
        return toHHmmss(millis);
    }

    /** The time of day ("HH:mm" or "HH:mm:ss") on the day of the server time, in milliseconds. */
    public static long timeToTodayMils(String time, long serviceTime) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        String[] parts = time.trim().split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(serviceTime);
        try {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        } catch (NumberFormatException e) {
            return 0L;
        }
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long timeToTodayMils(String time, String serviceTime) {
        long service;
        try {
            service = TextUtils.isEmpty(serviceTime) ? getNowMillTime() : Long.parseLong(serviceTime.trim());
        } catch (NumberFormatException e) {
            service = getNowMillTime();
        }
        return timeToTodayMils(time, service);
    }

    /** Hours, minutes and seconds (two digits each) from now until the end time text; all "00" once it has passed. */
    public static java.util.List<String> countDownTime(long now, String endTime) {
        long left = Math.max(0L, (getMillTime(endTime) - now) / 1000);
        java.util.List<String> parts = new java.util.ArrayList<>();
        parts.add(String.format(java.util.Locale.ROOT, "%02d", left / 3600));
        parts.add(String.format(java.util.Locale.ROOT, "%02d", left / 60 % 60));
        parts.add(String.format(java.util.Locale.ROOT, "%02d", left % 60));
        return parts;
    }

    /** The date text read with one pattern and written with another; "" where it can't be read. */
    public static String dateStrToDateStr(String date, String fromPattern, String toPattern) {
        long millis = getMillTime(date, fromPattern);
        return millis == 0L ? "" : getDate(millis, toPattern);
    }

    /** A time given as millisecond text or as "yyyy-MM-dd HH:mm:ss", in milliseconds; 0 where it can't be read. */
    public static long timestampToDateLong(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return 0L;
        }
        try {
            return Long.parseLong(timestamp.trim());
        } catch (NumberFormatException e) {
            return getMillTime(timestamp.trim());
        }
    }

    /** How long before the server time (now where it is 0) the time was: 刚刚, n分钟前, n小时前, 昨天, else its date. */
    public static String timeStampConver(String time, long serviceTime) {
        long at = timestampToDateLong(time);
        if (at == 0L) {
            return "";
        }
        long now = serviceTime > 0 ? serviceTime : getNowMillTime();
        long minutes = (now - at) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 48 * 60) {
            return "昨天";
        }
        return getDate(at, "yyyy-MM-dd");
    }
    public static String dateToStr(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /** The date text of the full pattern written with another; "" where it can't be read. */
    public static String dateStrToDateStr(String date, String toPattern) {
        return dateStrToDateStr(date, FULL_PATTERN, toPattern);
    }

    /** The start of today, in milliseconds. */
    public static long getTodayMils() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Now less the months, in milliseconds. */
    public static long getReduceMonthMils(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -months);
        return c.getTimeInMillis();
    }

    /** The Monday and the Sunday (yyyy-MM-dd) of the week the time falls in. */
    public static String[] getWeekStartEndResult(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String start = getDate(c.getTimeInMillis(), "yyyy-MM-dd");
        c.add(Calendar.DAY_OF_MONTH, 6);
        return new String[]{start, getDate(c.getTimeInMillis(), "yyyy-MM-dd")};
    }

    /** The first and the last day (yyyy-MM-dd) of the month the time falls in. */
    public static String[] getMonthStartEndResult(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.DAY_OF_MONTH, 1);
        String start = getDate(c.getTimeInMillis(), "yyyy-MM-dd");
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new String[]{start, getDate(c.getTimeInMillis(), "yyyy-MM-dd")};
    }

    /** The date that the text gives in the pattern; null where it can't be read. */
    public static Date strToDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return null;
        try {
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The start of the date's day, in milliseconds; 0 for no date. */
    public static long getDateYMDMils(Date date) {
        if (date == null) return 0L;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The minutes of the date's time of day (hours * 60 + minutes); 0 for no date. */
    public static int getDateHMMinute(Date date) {
        if (date == null) return 0;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** Whether the start text (in the pattern) is not after the end text; false where either can't be read. */
    public static boolean compareStartBelowEndDate(String start, String end, String pattern) {
        Date s = strToDate(start, pattern);
        Date e = strToDate(end, pattern);
        return s != null && e != null && !s.after(e);
    }
}
