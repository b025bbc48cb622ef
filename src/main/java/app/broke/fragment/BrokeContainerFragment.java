/*
 * Shows a row of report-category tabs above a swipeable pager whose pages come from
 * BrokePagerAdapter, plus a drop-down button that opens a category popup. setMenu stores the menu
 * and settings that initView later feeds to the adapter, and the tab header is inflated only when
 * that menu has entries. EBBrokeMenuEntity events arrive through EventBus from registration in
 * afterViewInit until onDestroy, and either swap the menu list or jump to a tab. Each selected
 * page is reported to the parent BrokeTabFragment and kept in currentPage for the popup.
 */
package app.broke.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.EBBrokeMenuEntity;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.views.SlideViewPager;
import com.cmstopcloud.librarys.utils.BgTool;
import com.viewpagerindicator.TabPageIndicator;

import app.broke.list.BrokePagerAdapter;
import de.greenrobot.event.EventBus;

import java.util.List;

public class BrokeContainerFragment extends BaseFragment {
    private SlideViewPager containerPager;
    private TabPageIndicator tabIndicator;
    private View headerView;
    private ViewStub headerStub;
    private BrokePagerAdapter pagerAdapter;
    private BrokeMenuEntity menuEntity;
    private NewsBrokeSettingItem settingItem;
    private View locationLine;

    private RelativeLayout dragLayout;
    private TextView  dragText;

    /**
     * Index of the tab last selected; reset to 0 on every initView and handed to the menu popup.
     */
    private int currentPage = 0;

    /**
     * Binds the inflated header: the drop-down area sends clicks to onClick, and the indicator is
     * tied to containerPager, which needs the pager to have its adapter first, as initView
     * arranges. When the second nav is pinned to the top and topTitleHeight is known (not -1), the
     * header is forced to that height.
     */
    private void setupTabs(View view) {
        dragText =  (TextView) view.findViewById(R.id.mfragedragview);
        dragLayout = (RelativeLayout)view.findViewById(R.id.rl_frag_dragView);
        dragLayout.setOnClickListener(this);
        BgTool.setTextColorAndIcon(this.currentActivity, dragText,R.string.text_icon_drop_down);
        dragText.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        if (secondNavIsTop && topTitleHeight != -1) {
                headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topTitleHeight));
        }

        this.tabIndicator.setTop(secondNavIsTop);// 置顶
        this.tabIndicator.setViewPager(this.containerPager);
        this.tabIndicator.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Only stores the values; initView reads them, so this has to be called before the view is
     * created.
     */
    public void setMenu(BrokeMenuEntity menuEntity, NewsBrokeSettingItem mSettingItem) {
        this.menuEntity = menuEntity;
        this.settingItem = mSettingItem;
    }


    /**
     * Event handler registered under this exact method name in afterViewInit, so renaming it stops
     * delivery. Type 1 replaces the menu list, reloads the adapter, redraws the tabs and then
     * selects position; a null list leaves everything, selection included, unchanged. Type 2 only
     * selects position, and any other type is ignored.
     */
    public void EBBrokeMenuUpdate(EBBrokeMenuEntity ebBrokeMenuEntity) {
        switch (ebBrokeMenuEntity.type){
            case 1:
                List<BrokeMenuItem> lists = ebBrokeMenuEntity.lists;
                if (lists != null) {
                    this.menuEntity.setList(lists);
                    this.pagerAdapter.setData(menuEntity, settingItem);
                    this.tabIndicator.notifyDataSetChanged();
                    int position = ebBrokeMenuEntity.position;
                    this.tabIndicator.setCurrentItem(position);
                }
                break;
            case 2:
                int position = ebBrokeMenuEntity.position;
                this.tabIndicator.setCurrentItem(position);
                break;
            default:break;
        }
    }

    @Override
    protected void afterViewInit() {
        EventBus.getDefault().register(this, "EBBrokeMenuUpdate", EBBrokeMenuEntity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broke_container;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        locationLine =  findView(R.id.popwindow_location_line);
        containerPager = (SlideViewPager) findView(R.id.broke_containerpager);
        headerStub = (ViewStub) findView(R.id.broke_container_header);
        pagerAdapter = new BrokePagerAdapter(getChildFragmentManager());
        containerPager.setAdapter(pagerAdapter);
        pagerAdapter.setData(menuEntity, settingItem);
        // Tabs appear only for a non-empty menu; otherwise the stub stays uninflated and
        // tabIndicator stays unset.
        boolean showTitles = menuEntity != null && menuEntity.getList().size() > 0;
        if (showTitles) {
            headerView = headerStub.inflate();
            setupTabs(headerView);
        }

        currentPage = 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_frag_dragView){
            Rect outRect = new Rect();
            locationLine.getGlobalVisibleRect(outRect);
            // The popup gets the top edge of the location line in screen coordinates, the menu
            // list and the current tab index.
            com.drabetro.cloud.broken.views.BrokeMenuPopWindow menuPopwindow = new com.drabetro.cloud.broken.views.BrokeMenuPopWindow(this.menuEntity.getList(), outRect.top, currentActivity, currentPage);
            if(!menuPopwindow.isShowing()){
                menuPopwindow.show(locationLine);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }
        @Override
        public void onPageSelected(int i) {
            // Assumes this fragment is nested in a BrokeTabFragment; any other parent makes this
            // cast fail.
            BrokeTabFragment parentFragment = (BrokeTabFragment) getParentFragment();
            parentFragment.setMenuPosition(i);
            currentPage =  i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
