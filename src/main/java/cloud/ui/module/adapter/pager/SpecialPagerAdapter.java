package cloud.ui.module.adapter.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.BaseFragmentPagerAdapter;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.fragments.SpecialListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a special topic: one news list (SpecialListFragment) per tag of the topic, or a single
 * list when the topic has no tags. Each page's fragment is made once and kept by getFragment.
 */
public class SpecialPagerAdapter extends BaseFragmentPagerAdapter {
    private final List<SpecialItemListEntity.TagListEntity> tags = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();

    public SpecialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(Context context, List<SpecialItemListEntity.TagListEntity> tagList, NewItem newItem) {
        tags.clear();
        fragments.clear();
        if (tagList != null) {
            tags.addAll(tagList);
        }
        int count = tags.isEmpty() ? 1 : tags.size();
        for (int i = 0; i < count; i++) {
            SpecialListFragment fragment = new SpecialListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("newItem", newItem);
            if (!tags.isEmpty()) {
                bundle.putSerializable("tag", tags.get(i));
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        notifyDataSetChanged();
    }

    public BaseFragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public String getItemId(int position) {
        return tags.isEmpty() ? String.valueOf(position) : tags.get(position).getTagid();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.isEmpty() ? "" : tags.get(position).getTag();
    }
}
