// Stand-in for the maker's fork of ViewPagerIndicator (com.viewpagerindicator, AndroidX; not served): IconPagerAdapter.
package com.viewpagerindicator;

/**
 * A pager adapter whose tabs may carry a logo: the logo's image URL ("" for none) and its width to height ratio.
 */
public interface IconPagerAdapter {
    String getPageLogo(int index);

    float getLogoRatio(int index);

    int getCount();
}
