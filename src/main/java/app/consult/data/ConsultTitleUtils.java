/*
 * Resolves a screen title from launch data, falling back to the consult string resource.
 */
package app.consult.data;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.StringUtils;

public class ConsultTitleUtils {
    public static String getActivityTitle(Activity activity) {
        String title = activity.getString(R.string.consult);
        if (activity.getIntent() != null) {
            // When StringUtils.isEmpty reports the "consult_title" extra empty, the default stays;
            // otherwise the extra replaces it.
            if (StringUtils.isEmpty(activity.getIntent().getStringExtra("consult_title"))) {
                title = activity.getString(R.string.consult);
            } else {
                title = activity.getIntent().getStringExtra("consult_title");
            }
        }
        return title;
    }

    public static String getFragmentTitle(Fragment fragment) {
        String title = fragment.getString(R.string.consult);
        if (fragment.getArguments() != null) {
            // Same rule for fragments, but using the "title" argument; with no arguments bundle at
            // all the default resource title is returned.
            if (StringUtils.isEmpty(fragment.getArguments().getString("title"))) {
                title = fragment.getString(R.string.consult);
            } else {
                title = fragment.getArguments().getString("title");
            }
        }
        return title;
    }
}
