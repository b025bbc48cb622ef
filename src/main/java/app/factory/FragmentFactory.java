/*
 * Picks the content fragment for a column type: values 2 and 4 give one implementation, 3 gives
 * another, and any other value gives the default.
 */
package app.factory;

import android.content.Context;

import com.drabetro.cloud.cjy.fragment.CjySpecialTagFragment;
import com.drabetro.cloud.cjy.fragment.SpecialTabFragment;
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment;

public final class FragmentFactory {
    public static ContentFragment create(Context context, int columnType) {
        return columnType == 4 || columnType == 2 ? new CjySpecialTagFragment() : columnType == 3 ? new SpecialTabFragment() : new CjyNewsSpecialFragment();
    }
}
