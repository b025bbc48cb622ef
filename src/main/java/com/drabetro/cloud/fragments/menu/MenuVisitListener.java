package com.drabetro.cloud.fragments.menu;

import com.drabetro.cloud.fragments.LinkFragment;

/**
 * The home's listener handed to MenuPagerAdapter2: its menus' link pages change the home's view through it.
 */
public interface MenuVisitListener extends LinkFragment.ChangeViewByLinkListener {
}
