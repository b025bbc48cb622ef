package com.drabetro.cloud.rongjun;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.rongjun.code.RongJunCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H3 the veteran's QR code page. */
@RunWith(RobolectricTestRunner.class)
public class RongJunCodeTest {

    @Test
    public void codePageShowsTheCertifiedVeteran() {
        Screens.signIn();
        RongJunCodeActivity page = Robolectric.buildActivity(RongJunCodeActivity.class).setup().get();
        TextView name = page.findViewById(R.id.nameView);
        TextView number = page.findViewById(R.id.numView);
        // The page fills in after loading, so the name is polled; the number is checked only once
        // it shows.
        Screens.until("the veteran's name", () -> name.getText().toString().contains("张建国"));
        // endsWith allows text before the number.
        assertTrue(number.getText().toString(), number.getText().toString().endsWith("420102199001011234"));
    }
}
