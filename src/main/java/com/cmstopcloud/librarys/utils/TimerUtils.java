package com.cmstopcloud.librarys.utils;

import android.content.Context;

import com.cj.yun.yunyang.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times (milliseconds) for lists: refresh labels, comments, live posts.
 */
public class TimerUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The "last updated" label of a pull-to-refresh list. */
    public static String formatFreshDateTime(long time) {
        return format("MM-dd HH:mm", time);
    }

    /** Comment time: just now, minutes or hours ago, yesterday, then the date. */
    public static String friendly_time_comment(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return context.getString(R.string.lib_time_just_now);
        }
        if (diff < HOUR) {
            return context.getString(R.string.lib_time_minutes_ago, diff / MINUTE);
        }
        if (isSameDay(time, System.currentTimeMillis())) {
            return context.getString(R.string.lib_time_hours_ago, diff / HOUR);
        }
        if (isSameDay(time, System.currentTimeMillis() - DAY)) {
            return context.getString(R.string.lib_time_yesterday, format("HH:mm", time));
        }
        if (isSameYear(time, System.currentTimeMillis())) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /** Reply time: just now (also for times ahead of the clock), minutes or hours ago, then the date. */
    public static String friendly_time_zerodis(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return context.getString(R.string.lib_time_just_now);
        }
        if (diff < HOUR) {
            return context.getString(R.string.lib_time_minutes_ago, diff / MINUTE);
        }
        if (diff < DAY) {
            return context.getString(R.string.lib_time_hours_ago, diff / HOUR);
        }
        if (isSameYear(time, System.currentTimeMillis())) {
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }

    /** Live post time: the clock time today, else the date with the time. */
    public static String friendly_time_live(Context context, long time) {
        long now = System.currentTimeMillis();
        if (isSameDay(time, now)) {
            return format("HH:mm", time);
        }
        if (isSameDay(time, now - DAY)) {
            return context.getString(R.string.lib_time_yesterday, format("HH:mm", time));
        }
        if (isSameYear(time, now)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }
}
