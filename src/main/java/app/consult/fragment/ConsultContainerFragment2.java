/*
 * Replaces the parent's text tabs with an indicator view kept in step with the view pager in both
 * directions. Tapping an indicator tab moves the pager, and each page selection highlights the
 * matching tab and hides tabSelectLayout. The number of tab names depends on startData's force
 * flag.
 */
package app.consult.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.ConsultIndicatorView;

import java.util.List;

public class ConsultContainerFragment2 extends ConsultContainerFragment implements ViewPager.OnPageChangeListener, ConsultIndicatorView.OnChangeTabListener {

    protected ConsultIndicatorView indicatorView;


    protected RelativeLayout leftLayout;

    protected RelativeLayout centerLayout;

    protected RelativeLayout rightLayout;

    @Override
    protected void setupTextTabs(View rootView, List<ConsultAreaItemEntity> areaItems) {
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.rl_right);
        centerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_center);
        indicatorView = (ConsultIndicatorView) rootView.findViewById(R.id.indicator);
        // Registers this fragment so indicator taps arrive in onChangeTab.
        indicatorView.setOnChangeTabListener(this);
        // When forced, areaItems needs at least three entries, otherwise at least two, and the
        // third tab name is null.
        if (startData.isIs_force())
            indicatorView.setTabNames(areaItems.get(0).getName(), areaItems.get(1).getName(), areaItems.get(2).getName());
        else
            indicatorView.setTabNames(areaItems.get(0).getName(), areaItems.get(1).getName(), null);
    }

    @Override
    public void onChangeTab(int index) {
        // The pager then reports the change through onPageSelected, which marks the same tab on
        // the indicator.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageSelected(int position) {
        tabSelectLayout.setVisibility(View.GONE);
        indicatorView.selectTab(position);
    }


    @Override
    protected int getLayoutId() {
        // This layout must contain rl_left, rl_right, rl_center and indicator, because
        // setupTextTabs looks these ids up.
        return R.layout.fragment_consult_container_five;
    }
}
