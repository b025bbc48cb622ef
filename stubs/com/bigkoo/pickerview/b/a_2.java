// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served): TimePickerBuilder under its obfuscated name.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e_2;
import com.bigkoo.pickerview.f.b_2;

import java.util.Calendar;

/**
 * Builds a date picker (year, month, day). Obfuscated members: c = isDialog, d = setItemVisibleCount,
 * e = setLineSpacingMultiplier, b = isAlphaGradient, f = setRangDate, a = build.
 */
public class a_2 {

    private final Context context;
    private final e_2 listener;
    private boolean dialog;
    private int visibleCount = 5;
    private float lineSpacing = 1.6f;
    private boolean alphaGradient;
    private Calendar startDate;
    private Calendar endDate;

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 c(boolean isDialog) {
        dialog = isDialog;
        return this;
    }

    public a_2 d(int itemVisibleCount) {
        visibleCount = itemVisibleCount;
        return this;
    }

    public a_2 e(float lineSpacingMultiplier) {
        lineSpacing = lineSpacingMultiplier;
        return this;
    }

    public a_2 b(boolean isAlphaGradient) {
        alphaGradient = isAlphaGradient;
        return this;
    }

    /** The range of dates that can be picked (either end may be null: no limit). */
    public a_2 f(Calendar start, Calendar end) {
        startDate = start;
        endDate = end;
        return this;
    }

    public b_2 a() {
        return new b_2(context, listener, dialog, startDate, endDate);
    }
}
