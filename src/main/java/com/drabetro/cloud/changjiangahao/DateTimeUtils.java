/*
 * Parses "yyyy-MM-dd HH:mm:ss" timestamps into epoch milliseconds and tells whether the current
 * time is still before a fixed cutoff.
 */
package com.drabetro.cloud.changjiangahao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
    public static long parseTime(String timeString) throws ParseException {
        // A new formatter is made on each call, and it parses in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsedDate = simpleDateFormat.parse(timeString);
        return parsedDate.getTime();
    }

    public static boolean isBeforeDeadline() {
        long now = System.currentTimeMillis();
        long deadline = 0;
        try {
            deadline = parseTime("2020-04-05 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the cutoff is treated as already passed.
            return false;
        }

        return deadline > now;
    }
}
