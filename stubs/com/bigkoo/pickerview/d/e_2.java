// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served): OnTimeSelectListener under its obfuscated name.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface e_2 {
    /** onTimeSelect: the date picked, and the view that confirmed it. */
    void a(Date date, View v);
}
