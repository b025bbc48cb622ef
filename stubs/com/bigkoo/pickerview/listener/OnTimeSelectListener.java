// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served): OnTimeSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The date picked, and the view that confirmed it. */
    void onTimeSelect(Date date, View v);
}
