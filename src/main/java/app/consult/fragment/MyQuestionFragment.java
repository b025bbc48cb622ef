/*
 * Shows the signed-in member's consultation questions in a paged pull-to-refresh list, and lets
 * the user rate a reply through a three-row assessment panel kept in the same layout. Pages come
 * from CTMediaCloudRequest through loadQuestions: a first-page load replaces the adapter's items,
 * and later pages are appended, with pageNumber and hasNextPage tracking progress. Each finished
 * load stores the refresh time in seconds under "MYQUESTION", and reloadData uses that stamp to
 * skip refreshes made within five minutes. The adapter's onAction callback opens the panel,
 * onClick records one choice per row, and submitAssessment sends all three choices and then
 * reloads the list.
 */
package app.consult.fragment;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ConsultDetailAdapter;
import app.consult.data.ConsultStartDataRepository;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.views.BrokeDetailAudioView;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultDetailEntity;
import com.drabetro.cloud.entities.ConsultMyQuestionDataEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's refresh listener and as the adapter's reply-action listener, so list gestures
 * and row buttons both come back into this fragment.
 */
public class MyQuestionFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView>, ConsultDetailAdapter.ReplyActionListener {


    private PullToRefreshListView refreshList;
    private ListView listView;
    private LoadingView loadingView;
    private ConsultDetailAdapter adapter;
    /**
     * Number of questions requested per page.
     */
    private int pageSize = 15;
    /**
     * Time of the last completed load, in seconds since the epoch (not milliseconds). Zero means
     * no refresh is recorded, which makes reloadData refresh unconditionally.
     */
    private long lastRefreshTime = 0;
    /**
     * Next page to request. It stays 1 until a first-page load returns at least one item, and then
     * becomes 2, so onPullUpToRefresh can tell whether a first page has been shown yet.
     */
    private int pageNumber = 1;
    /**
     * Only written by loads that clear the list (first-page loads). It is read by
     * onPullUpToRefresh to decide whether another page is requested.
     */
    private boolean hasNextPage;
    /**
     * Start data passed in the fragment arguments. It is handed to the adapter until loadStartData
     * delivers a newer copy.
     */
    private ConsultStartDataEntity startData;

    /*评价*/
    private ImageView closeButton;
    /**
     * Assessment panel, shown by onAction and hidden after closing or a successful submit.
     */
    private RelativeLayout assessmentLayout;
    private Button confirmButton;
    private TextView satisfiedOption;
    private TextView commonOption;
    private TextView dissatisfiedOption;
    private TextView satisfiedOption2;
    private TextView commonOption2;
    private TextView dissatisfiedOption2;
    private TextView satisfiedOption3;
    private TextView commonOption3;
    private TextView dissatisfiedOption3;
    /**
     * The three ratings use 0 for "not chosen yet" and 1, 2 or 3 for the satisfied, common and
     * dissatisfied options of their row. Confirm refuses to submit while any of them is 0.
     */
    private int attitudeLevel;
    private int solveLevel;
    private int satisfactionLevel;
    private Dialog progressDialog;
    private AccountEntity account;
    /**
     * Id of the entity being rated, taken from onAction and sent with the assessment.
     */
    private String evaluationTarget;
    /**
     * Kept so that pausing the fragment can cancel an assessment request still in flight.
     */
    private OpenCmsClient assessmentRequest;
    private AppData appData;


    @Override
    protected int getLayoutId() {
        return R.layout.my_question_consult_two_fragment;
    }

    /**
     * Ends both refresh indicators and records the refresh time whether the load succeeded or
     * failed. A null entity (the failure path) skips the has-more check.
     */
    private void onLoadComplete(ConsultMyQuestionDataEntity one) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        if (one != null) {
            // This local shadows the field of the same name, so this method only switches off
            // "more data" on the list and leaves the field unchanged.
            boolean hasNextPage = one.isNextpage();
            if (!hasNextPage) {
                //没有更多的数据
                refreshList.setHasMoreData(false);
            }
        }
        saveRefreshTime();
    }

    /**
     * shouldClearData is true for first-page loads. The page number is final so the callback can
     * compute the next page from the page that was actually requested.
     */
    private void loadQuestions(final boolean shouldClearData, final int pageNumber) {
        loadingView.stopLoading();
        // The request is keyed by the signed-in member's id, which initData reads before any load
        // can start.
        CTMediaCloudRequest.getInstance().requestConsultMyQuestion(account.getMemberid(), pageSize, pageNumber, ConsultMyQuestionDataEntity.class, new CmsSubscriber<ConsultMyQuestionDataEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultMyQuestionDataEntity data) {
                onLoadComplete(data);
                List<ConsultDetailEntity> items;
                if (shouldClearData) {
                    // For example, if page 1 returns 15 items with nextpage true, pageNumber
                    // becomes 2, the adapter holds those 15 items, and pull-up requests page 2.
                    hasNextPage = data.isNextpage();
                    if (data.getData() != null && data.getData().size() > 0) {
                        MyQuestionFragment.this.pageNumber = pageNumber + 1;
                        adapter.clear();
                        items = data.getData();
                        adapter.addAll(items);
                        loadingView.stopLoading();
                    } else {
                        // An empty first page leaves the adapter's previous items in place and
                        // pageNumber unchanged, so a later pull-up retries page 1.
                        loadingView.showEmptyView();
                    }
                } else {
                    // Appending an empty but non-null list still advances pageNumber.
                    if (data.getData() != null) {
                        MyQuestionFragment.this.pageNumber = pageNumber + 1;
                        items = data.getData();
                        adapter.addAll(items);
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                onLoadComplete(null);
                // The failure view's click handler, set in initView, retries through a pull-down
                // refresh.
                loadingView.showFailedView();
            }
        });
    }


    /**
     * Fetches consult start data through the repository and pushes each emitted value into the
     * adapter. Errors and completion are ignored, so the adapter keeps the start data taken from
     * the arguments.
     */
    private void loadStartData() {
        ConsultStartDataRepository.loadStartData(currentActivity, new rx.Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ConsultStartDataEntity consultStartDataEntity) {
                adapter.setStartData(consultStartDataEntity);
            }
        });
    }

    /**
     * Always requests page 1 and clears the list on success. Both pull-down and the first pull-up
     * go through this method.
     */
    private void loadFirstPage() {
        loadQuestions(true, 1);
    }

    /**
     * 提交评价
     * @param satisfactionLevel
     * @param solveLevel
     * @param attitudeLevel
     */
    private void submitAssessment(int satisfactionLevel, int solveLevel, int attitudeLevel) {
        // The request handle is stored in assessmentRequest so onFragmentPause and
        // onTabPauseFragment can cancel it.
        assessmentRequest = CTMediaCloudRequest.getInstance().requestAssetmentConsult(satisfactionLevel, solveLevel, attitudeLevel, evaluationTarget, new CmsSubscriber(currentActivity) {
            @Override
            public void onSuccess(Object result) {

                ToastUtils.show(currentActivity, currentActivity.getString(R.string.evaluate_success));
                // On success the panel is closed and all three rows and ratings are reset, so the
                // next opening starts blank.
                assessmentLayout.setVisibility(View.GONE);
                updateRatingButtons(0);
                updateRatingButtons(1);
                updateRatingButtons(2);
                MyQuestionFragment.this.attitudeLevel = MyQuestionFragment.this.solveLevel = MyQuestionFragment.this.satisfactionLevel = 0;
                // Zeroing the stamp forces any reloadData call before the reload finishes to
                // refresh. The reload itself writes a new stamp in saveRefreshTime.
                lastRefreshTime = 0;
                loadQuestions(true, 1);
            }

            @Override
            public void onFailure(String errMsg) {
                // On failure the panel stays open with its choices intact, so the user can press
                // confirm again.
                ToastUtils.show(currentActivity, errMsg);
            }

        });

    }

    /**
     * 记录刷新状态
     */
    private void saveRefreshTime() {
        // Both values are read from the clock separately. The label is formatted from
        // milliseconds, while the stored stamp is in whole seconds, the unit reloadData compares
        // against.
        String updateTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        // Persisted so that the "last updated" label survives recreating the fragment.
        // afterViewInit reads it back.
        XmlUtils.getInstance(currentActivity).saveKey("MYQUESTION", lastRefreshTime);
        refreshList.setLastUpdatedLabel(updateTime);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // A pageNumber above 1 means a first page has loaded. Otherwise the pull-up falls back to
        // loading the first page.
        if (pageNumber > 1) {
            if (hasNextPage) {
                loadQuestions(false, pageNumber);
            } else {
                // Both indicators are completed by hand here because no request runs, so
                // onLoadComplete never gets called.
                refreshList.onPullDownRefreshComplete();
                refreshList.onPullUpRefreshComplete();
                refreshList.setHasMoreData(false);
                ToastUtils.show(currentActivity, getString(R.string.dataisover));
            }
        } else {
            loadFirstPage();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadFirstPage();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires arguments carrying a serializable "startData" entry. getArguments() returning
        // null would throw here.
        startData = (ConsultStartDataEntity) getArguments().getSerializable("startData");
        progressDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        appData = AppData.getInstance();
        account = AccountUtils.getAccountEntity(currentActivity);
    }

    @Override
    protected void initView(View view) {
        refreshList = (PullToRefreshListView) findView(R.id.my_question_ptrlv);
        loadingView = (LoadingView) findView(R.id.loading_view);
        // A click on the failure view starts a pull-down refresh, which reaches
        // onPullDownToRefresh and reloads page 1.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                refreshList.doPullRefreshing(true, 50);
            }
        });

        closeButton = (ImageView) findView(R.id.close_dialog);
        assessmentLayout = (RelativeLayout) findView(R.id.assetment_dialog_rl);
        satisfiedOption = (TextView) findView(R.id.satisfied_consult);
        commonOption = (TextView) findView(R.id.common_consult);
        dissatisfiedOption = (TextView) findView(R.id.dissatisfied_consult);
        satisfiedOption2 = (TextView) findView(R.id.satisfied_consult_2);
        commonOption2 = (TextView) findView(R.id.common_consult_2);
        dissatisfiedOption2 = (TextView) findView(R.id.dissatisfied_consult_2);
        satisfiedOption3 = (TextView) findView(R.id.satisfied_consult_3);
        commonOption3 = (TextView) findView(R.id.common_consult_3);
        dissatisfiedOption3 = (TextView) findView(R.id.dissatisfied_consult_3);
        confirmButton = (Button) findView(R.id.confirm);

    }

    /**
     * Wires the panel's controls to onClick, builds the adapter with an empty list, restores the
     * saved refresh stamp, and then starts the first pull-down refresh. loadStartData runs last
     * because it writes into the adapter created here.
     */
    @Override
    protected void afterViewInit() {
        //评价数据
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        satisfiedOption.setOnClickListener(this);
        commonOption.setOnClickListener(this);
        dissatisfiedOption.setOnClickListener(this);
        satisfiedOption2.setOnClickListener(this);
        commonOption2.setOnClickListener(this);
        dissatisfiedOption2.setOnClickListener(this);
        satisfiedOption3.setOnClickListener(this);
        commonOption3.setOnClickListener(this);
        dissatisfiedOption3.setOnClickListener(this);


        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView = (ListView) refreshList.getRefreshableView();
        adapter = new ConsultDetailAdapter();
        adapter.setStartData(startData);
        adapter.setData(currentActivity, new ArrayList<ConsultDetailEntity>());
        adapter.setReplyActionListener(this);
        listView.setAdapter(adapter);
        // A BitmapDrawable with no bitmap draws nothing, so rows show no selector highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setDividerHeight((int) getResources().getDimension(com.zt.player.R.dimen.DIMEN_5DP));
        refreshList.setOnRefreshListener(this);
        // The stamp is stored in seconds, so it is multiplied by 1000 for formatting. A default of
        // 0 formats the epoch itself.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("MYQUESTION", 0);
        if (null != refreshList) {
            String updateTime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshList.setLastUpdatedLabel(updateTime);
        }
        // Triggers onPullDownToRefresh, which loads the first page.
        refreshList.doPullRefreshing(true, 50);
        loadStartData();
    }

    /**
     * Fragment界面暂停时进行exit界面销毁进行网络请求的取消
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Only the assessment request is cancelled here. Question-list requests are not kept in
        // any field.
        cancelApiRequest(assessmentRequest);

    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        cancelApiRequest(assessmentRequest);
    }

    @Override
    public void onClick(View v) {
        // The panel's rows are matched to ratings as follows: the first row sets attitudeLevel,
        // the second sets solveLevel, and the third sets satisfactionLevel. Each choice first
        // resets its row through updateRatingButtons and then highlights the tapped option, so
        // only one option per row is highlighted.
        switch (v.getId()) {
            case R.id.close_dialog:
                // Closing discards every choice, so reopening the panel for another entity does
                // not carry over old ratings.
                updateRatingButtons(0);
                updateRatingButtons(1);
                updateRatingButtons(2);
                attitudeLevel = solveLevel = satisfactionLevel = 0;
                assessmentLayout.setVisibility(View.GONE);
                break;
            case R.id.satisfied_consult:
                attitudeLevel = 1;
                updateRatingButtons(0);
                satisfiedOption.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                satisfiedOption.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.common_consult:
                attitudeLevel = 2;
                updateRatingButtons(0);
                commonOption.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                commonOption.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.dissatisfied_consult:
                attitudeLevel = 3;
                updateRatingButtons(0);
                dissatisfiedOption.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                dissatisfiedOption.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.satisfied_consult_2:
                solveLevel = 1;
                updateRatingButtons(1);
                satisfiedOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                satisfiedOption2.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.common_consult_2:
                solveLevel = 2;
                updateRatingButtons(1);
                commonOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                commonOption2.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.dissatisfied_consult_2:
                solveLevel = 3;
                updateRatingButtons(1);
                dissatisfiedOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                dissatisfiedOption2.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.satisfied_consult_3:
                satisfactionLevel = 1;
                updateRatingButtons(2);
                satisfiedOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                satisfiedOption3.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.common_consult_3:
                satisfactionLevel = 2;
                updateRatingButtons(2);
                commonOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                commonOption3.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.dissatisfied_consult_3:
                satisfactionLevel = 3;
                updateRatingButtons(2);
                dissatisfiedOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector);
                dissatisfiedOption3.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case R.id.confirm:
                // Checks run in the order satisfaction, solve, attitude, and only the first
                // missing rating is reported. With satisfaction=2, solve=0, attitude=1, the "solve
                // question" prompt is shown and nothing is sent.
                if (satisfactionLevel == 0) {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.evaluate_result_satisfaction_level));
                    return;
                }
                if (solveLevel == 0) {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.evaluate_solve_question_or_not));
                    return;
                }
                if (attitudeLevel == 0) {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.evaluate_staff_attitude));
                    return;
                }
                submitAssessment(satisfactionLevel, solveLevel, attitudeLevel);

                break;
            default:
                break;
        }
    }

    /**
     * Consult Fragment刷新数据
     */
    @Override
    public void reloadData() {
        // refreshList is null before initView runs, so a call made that early does nothing.
        if (refreshList != null) {
            long nowTime = System.currentTimeMillis() / 1000;
            // Refreshes when more than 300 seconds have passed or no stamp exists. For example, a
            // stamp of 1000 and a current time of 1250 skip the refresh, while a current time of
            // 1301 refreshes.
            if (nowTime - lastRefreshTime > 5 * 60 || lastRefreshTime == 0) {
                refreshList.doPullRefreshing(true, 50);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Media is released before the base class tears down, while appData is still set from
        // initData.
        releaseMediaResources();
        super.onDestroy();
    }

    /**
     * Pauses all shared players first and then clears AppData's player and audio-view maps.
     * Clearing first would drop the references while audio kept playing.
     */
    public void releaseMediaResources() {
        // 暂停播放器，并清空播放器缓存
        try {
            pauseAllPlayers();
            appData.clearBrokeDetailAudioViewMap();
            appData.clearPlayerMap();
        } catch (IllegalStateException e) {
            // MediaPlayer.pause throws IllegalStateException when a player is in a state that
            // cannot pause. Catching it here stops one bad player from crashing teardown, but it
            // also skips clearing the maps.
            e.printStackTrace();
        }
    }

    /**
     * 更新评价弹窗状态
     *
     * @param index
     */
    public void updateRatingButtons(int index) {
        // Index 0 resets the attitude row, 1 the solve row and 2 the satisfaction row to the
        // unselected background and blue text. Any other index does nothing.
        if (index == 0) {
            satisfiedOption.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            commonOption.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            dissatisfiedOption.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            satisfiedOption.setTextColor(getResources().getColor(R.color.color_2589ff));
            commonOption.setTextColor(getResources().getColor(R.color.color_2589ff));
            dissatisfiedOption.setTextColor(getResources().getColor(R.color.color_2589ff));
        } else if (index == 1) {
            satisfiedOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            commonOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            dissatisfiedOption2.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            satisfiedOption2.setTextColor(getResources().getColor(R.color.color_2589ff));
            commonOption2.setTextColor(getResources().getColor(R.color.color_2589ff));
            dissatisfiedOption2.setTextColor(getResources().getColor(R.color.color_2589ff));
        } else if (index == 2) {
            satisfiedOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            commonOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            dissatisfiedOption3.setBackgroundResource(R.drawable.shape_oval_bg_selector_no);
            satisfiedOption3.setTextColor(getResources().getColor(R.color.color_2589ff));
            commonOption3.setTextColor(getResources().getColor(R.color.color_2589ff));
            dissatisfiedOption3.setTextColor(getResources().getColor(R.color.color_2589ff));
        }
    }

    /**
     * 暂停播放
     */
    public void pauseAllPlayers() {

        // Iterates over AppData's shared maps, so every registered player is paused, including
        // those added by other screens. The values are cast to MediaPlayer and
        // BrokeDetailAudioView, so entries of other types would throw ClassCastException.
        for (String key : appData.getPlayerMap().keySet()) {
            ((MediaPlayer) appData.getPlayerMap().get(key)).pause();
        }
        for (String key : appData.getBrokeDetailAudioViewMap().keySet()) {
            ((BrokeDetailAudioView) appData.getBrokeDetailAudioViewMap().get(key)).pause();
        }
    }

    @Override
    public void onAction(View view, int position, String entityID) {
        // A position of -1 is the adapter's signal to rate the entity identified by entityID. Any
        // other position is a click on an expand control inside a row.
        if (position == -1) {
            evaluationTarget = entityID;
            assessmentLayout.setVisibility(View.VISIBLE);
        } else {
            // The reply container is looked up from the view passed in. Both expansion controls
            // only make it visible and never collapse it.
            LinearLayout replyContentLl = (LinearLayout) view.findViewById(R.id.consultdetail_suggest_content);
            int viewId = view.getId();
            switch (viewId) {
                case R.id.expansion_tv:
                    replyContentLl.setVisibility(View.VISIBLE);
                    break;
                case R.id.expansion_icon_tv:
                    replyContentLl.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }
}
