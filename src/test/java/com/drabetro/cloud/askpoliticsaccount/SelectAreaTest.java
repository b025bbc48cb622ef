package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.askpoliticsaccount.activities.SelectAreaActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.CityNeiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Ask wizard, department step: the department-type picker lists the types it is given and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaTest {

    @Test
    public void departmentTypePickerReturnsThePickedType() {
        ArrayList<CityNeiEntity> types = new ArrayList<>();
        types.add(type("1", "县直部门"));
        types.add(type("2", "乡镇街道"));
        // "city" set to "dep_type" puts the picker into its department-type list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAreaActivity.class)
                .putExtra("dep_type_list", types).putExtra("city", "dep_type");
        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) ((PullToRefreshRecyclerView) picker.findViewById(R.id.public_platform)).getRefreshableView();
        // Rows bind asynchronously; row() returns null until then, which keeps the wait polling.
        Screens.until("the type rows", () -> row(rows, "乡镇街道") != null);
        assertNotNull(row(rows, "县直部门"));

        row(rows, "乡镇街道").performClick();
        // The pick is returned as a result, not by starting a screen.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("乡镇街道", result.getStringExtra("result"));
        // The returned id is the picked type's type_id, not its position.
        assertEquals("2", result.getStringExtra("id"));
        assertEquals("bure", result.getStringExtra("bure"));
    }

    /**
     * Only id and name are set; the picker is expected to need no other field.
     */
    private static CityNeiEntity type(String id, String name) {
        CityNeiEntity type = new CityNeiEntity();
        type.setType_id(id);
        type.setType_name(name);
        return type;
    }

    /**
     * Returns the first row whose texts contain the given text, or null if none does.
     */
    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
