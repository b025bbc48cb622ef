package app.core.ui.special.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * The special topic's pager under the name the Kotlin special screens import; it is the
 * cloud.ui.module pager (their field is typed as that one).
 */
public class SpecialPagerAdapter extends cloud.ui.module.adapter.pager.SpecialPagerAdapter {

    public SpecialPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
