// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served): TimePickerBuilder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a date picker (year, month, day).
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean dialog;
    private int visibleCount = 5;
    private float lineSpacing = 1.6f;
    private boolean alphaGradient;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        dialog = isDialog;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int itemVisibleCount) {
        visibleCount = itemVisibleCount;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        lineSpacing = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean isAlphaGradient) {
        alphaGradient = isAlphaGradient;
        return this;
    }

    /** The range of dates that can be picked (either end may be null: no limit). */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        startDate = start;
        endDate = end;
        return this;
    }

    public TimePickerView build() {
        // Visible count, line spacing and alpha gradient are ignored here, while the library's
        // picker applies them.
        return new TimePickerView(context, listener, dialog, startDate, endDate);
    }
}
