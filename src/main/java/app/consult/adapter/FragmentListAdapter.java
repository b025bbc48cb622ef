/*
 * Pager adapter that shows a fragment list supplied by the caller. setFragments stores the given
 * list itself, not a copy, and notifies the pager. A null list is ignored, so the previous pages
 * stay.
 */
package app.consult.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.BaseFragmentPagerAdapter2;

import java.util.LinkedList;
import java.util.List;

public class FragmentListAdapter extends BaseFragmentPagerAdapter2 {

	protected List<Fragment> fragments = new LinkedList<>();

	public FragmentListAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * Takes a raw List. Later changes to the caller's list are visible here but are not announced
	 * to the pager.
	 */
	public void setFragments(List fragments) {
		if (fragments == null) {
			return;
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

}
