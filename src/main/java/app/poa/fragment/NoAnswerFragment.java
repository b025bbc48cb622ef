/*
 * Lists question items requested with the signed-in member's id in a swipe-menu list whose rows
 * can be swiped open to delete them on the server. loadAnswers requests pageNo, and its callback
 * stops the refresh and load-more indicators. showAnswers then replaces the rows on page 1 or
 * appends them, and updatePaging advances pageNo. The first load starts in afterViewInit, once the
 * swipe menu and adapter exist; refresh, load-more and the retry button all reuse loadAnswers. A
 * row is removed from answers only after the server confirms the delete.
 */
package app.poa.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.politicalofficialaccount.entity.POADataEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.swipelistview.PullToRefreshSwipeMenuListView;
import app.poa.adapter.NoAnswerAdapter;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenu;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenuItem;
import com.drabetro.swipelistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.drabetro.swipelistview.swipemenu.interfaces.SwipeMenuCreator;
import com.drabetro.swipelistview.xlistview.listener.XListViewListener;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class NoAnswerFragment extends BaseFragment implements XListViewListener  {

    /**
     * This list instance is given to NoAnswerAdapter, and deletes index into it with the row
     * position that the swipe menu reports.
     */
    private List<POAItemEntity> answers;
    private NoAnswerAdapter adapter;
    private int pageNo=1;
    private int pageSize=20;
    /**
     * Separate handles let onDestroy cancel a pending list load and a pending delete
     * independently.
     */
    private OpenCmsClient requestHandle;
    private OpenCmsClient deleteHandle;
    /**
     * Stays false until a response reports a next page, so load-more before then only marks the
     * list as finished.
     */
    private boolean hasNextPage;
    private long lastRefreshTime;
    private PullToRefreshSwipeMenuListView refreshView;
    private LoadingView loadingView;

    private void finishRefresh(boolean success){
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
        if(success){
            saveRefreshTime();
        }
    }

    /**
     * A null body returns early, leaving pageNo and hasNextPage as they were; for example, a null
     * page 3 leaves pageNo at 3.
     */
    private void updatePaging(POADataEntity entity){
        if(entity==null)
            return;
        hasNextPage=entity.isNextpage();
        pageNo++;
        if(!hasNextPage)
            refreshView.setHasMoreData(false);
    }

    private void showAnswers(POADataEntity entity){
        if(entity==null)
            return;
        List<POAItemEntity> items=entity.getData();
        // A missing item list returns before the page-1 clear, so the earlier rows stay on screen.
        if(items==null)
            return;
        if(pageNo==1){
            adapter.clear();
        }
        adapter.addAll(items);
    }
    private void deleteAnswer(final int position){
        // Reads the question id at the swipe position now; the same position is reused to remove
        // the row when the reply arrives.
        int faqid=answers.get(position).getFaqid();
        deleteHandle=CTMediaCloudRequest.getInstance().deletePOAFaq(getMemberId(), "" + faqid, PlatformCommon.class, new CmsSubscriber<PlatformCommon>(currentActivity) {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.broke_delete_exception));
            }

            @Override
            public void onSuccess(PlatformCommon commonlyEntity) {
                onDeleteResult(commonlyEntity, position);
            }
        });
    }
    private void onDeleteResult(PlatformCommon entity, int pos){
        // The server signals a completed delete with data equal to 1; any other value, or a null
        // body, only shows the failure message.
        if(entity!=null&&entity.getData()==1){
            answers.remove(pos);
            adapter.notifyDataSetChanged();
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.platfom_delete_success));
        }else{
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.broke_delete_exception));
        }
    }
    /**
     * Scales by the screen density and truncates; 100 dp at density 2.0 gives 200 px.
     */
    private int dpToPx(int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }
    private String memberId;
    /**
     * Caches the first non-null member id. While no account is stored it returns null and checks
     * again on the next call.
     */
    private String getMemberId(){
        if(memberId!=null)
            return memberId;
        AccountEntity accountEntity= AccountUtils.getAccountEntity(currentActivity);
        if(accountEntity!=null)
            memberId=accountEntity.getMemberid();
        return memberId;
    }
    private void loadAnswers(){
        loadingView.setVisibility(View.GONE);

        requestHandle=CTMediaCloudRequest.getInstance().requestPOAFaqList(0,
                getMemberId(), null, 2, pageNo, pageSize, POADataEntity.class, new CmsSubscriber<POADataEntity>(currentActivity) {

            @Override
            public void onSuccess(POADataEntity entitiesBean) {
                finishRefresh(true);
                // Only an empty first page shows the empty state
                if (entitiesBean != null && entitiesBean.getData() != null && entitiesBean.getData().size() != 0 || pageNo != 1) {
                    loadingView.showSuccess();
                    showAnswers(entitiesBean);
                    updatePaging(entitiesBean);
                    return;
                }
                // An empty first page leaves pageNo at 1 and does not touch the adapter.
                loadingView.showEmpty();
            }

            @Override
            public void onFailure(String msg) {
                finishRefresh(false);
                // A failure on a later page keeps the current rows and only stops the indicators.
                if(pageNo==1)
                    loadingView.showFailed();
            }
        });
    }
    private void saveRefreshTime(){
        String lastDate = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis()/1000;
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_NO_ANSWER", lastRefreshTime);
        refreshView.setRefreshTime(lastDate);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_platform_no_answer;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void afterViewInit() {
        // Each row gets one delete item, 100 dp wide with an 18-size white title. The click
        // callback ignores the item index because this is the only item.
        SwipeMenuCreator creator=new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item=new SwipeMenuItem(currentActivity);
                item.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,0x25)));
                item.setWidth(dpToPx(100));
                item.setTitle(currentActivity.getString(R.string.delete));
                item.setTitleSize(18);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);

            }
        };
        refreshView.setMenuCreator(creator);
        refreshView.setOnMenuItemClickListener(new OnMenuItemClickListener(){
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                deleteAnswer(position);
            }
        });
        // answers must already exist from initData. The adapter is created here, after initView
        // has found refreshView, and the first page is requested directly rather than through a
        // pull gesture.
        adapter=new NoAnswerAdapter(currentActivity,answers);
        refreshView.setAdapter(adapter);
        loadAnswers();
    }

    @Override
    public void onLoadMore() {
        // With no next page known, load-more ends at once instead of sending a request.
        if(hasNextPage)
            loadAnswers();
        else
            refreshView.setHasMoreData(false);
    }

    @Override
    public void onRefresh() {
        // Resetting the page first makes showAnswers clear the old rows when the response arrives.
        pageNo=1;
        loadAnswers();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        answers=new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        loadingView=(LoadingView)findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry always starts again from the first page.
                pageNo=1;
                loadAnswers();
            }
        });
        refreshView=(PullToRefreshSwipeMenuListView)findView(R.id.no_answer_listview);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXListViewListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(requestHandle);
        cancelApiRequest(deleteHandle);
    }
}
