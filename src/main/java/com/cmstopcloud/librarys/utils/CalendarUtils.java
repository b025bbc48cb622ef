package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the TV programme list and the ask-politics rankings (times in seconds, as the CMS sends them).
 */
public class CalendarUtils {

    /** "HH:mm-HH:mm" of a programme that runs from start to end (seconds). */
    public static String getStartEndTimeStr(long startTime, long endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(new Date(startTime * 1000)) + "-" + format.format(new Date(endTime * 1000));
    }

    /** The first and the last second of the calendar's day. */
    public static long[] getDayOfStartEndTimeStamp(Calendar calendar) {
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long startSeconds = start.getTimeInMillis() / 1000;
        return new long[]{startSeconds, startSeconds + 24 * 60 * 60 - 1};
    }

    /** This year, for the ranking page's copyright line. */
    public static String getAskYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** The date the ranking counts up to: today. */
    public static String getAskRankTime() {
        return new SimpleDateFormat("截至yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }
}
