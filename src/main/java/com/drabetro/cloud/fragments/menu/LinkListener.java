package com.drabetro.cloud.fragments.menu;

import com.drabetro.cloud.fragments.LinkFragment;

/**
 * The listener handed to MenuFragmentFactoryAdapter: its menus' link pages change the host's view through it.
 */
public interface LinkListener extends LinkFragment.ChangeViewByLinkListener {
}
