package com.drabetro.cloud.entities;

import android.content.Context;
import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 节目单的一天：星期、日期（dd 和 MM.dd）、这一天的起止时间（秒）和是否选中
 */
public class TvBroadcastDateEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String week;
    private String day;
    private String day_dot;
    private long startTime;
    private long endTime;
    private boolean selected;

    public TvBroadcastDateEntity() {
    }

    public TvBroadcastDateEntity(Context context, Calendar calendar) {
        String[] weeks = context.getResources().getStringArray(R.array.tv_broadcast_weeks);
        this.week = weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        this.day = new SimpleDateFormat("dd", Locale.CHINA).format(calendar.getTime());
        this.day_dot = new SimpleDateFormat("MM.dd", Locale.CHINA).format(calendar.getTime());
        long[] timestamps = CalendarUtils.getDayOfStartEndTimeStamp(calendar);
        this.startTime = timestamps[0];
        this.endTime = timestamps[1];
    }

    public String getWeek() {
        return week;
    }

    public String getDay() {
        return day;
    }

    public String getDay_dot() {
        return day_dot;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDay_dot(String day_dot) {
        this.day_dot = day_dot;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
