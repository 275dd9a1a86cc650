package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** How a message's time is shown: the time today, "昨天" the day before, else the date. */
public class TimeUtil {

    /** abbreviate drops the time of day from dates before today. */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(milliseconds);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(at.getTime());
        boolean sameYear = now.get(Calendar.YEAR) == at.get(Calendar.YEAR);
        int days = now.get(Calendar.DAY_OF_YEAR) - at.get(Calendar.DAY_OF_YEAR);
        if (sameYear && days == 0) return time;
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = yesterday.get(Calendar.YEAR) == at.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == at.get(Calendar.DAY_OF_YEAR);
        String day;
        if (isYesterday) day = "昨天";
        else day = new SimpleDateFormat(sameYear ? "M月d日" : "yyyy年M月d日", Locale.CHINA).format(at.getTime());
        return abbreviate ? day : day + " " + time;
    }
}
