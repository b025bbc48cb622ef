/*
 * Shows one consultation record fetched by id: the question, its first reply, an optional
 * follow-up question with its own first reply, attachment grids, like and dislike counts, and a
 * five-step rating bar. initData reads the stored key and the "id" extra and seeds five unselected
 * rating entries. initView binds the views and routes clicks to onClick and rating taps to
 * onItemClick. afterViewInit calls loadDetails, whose success callback passes the response to
 * bindDetails. bindDetails fills the text and grids, then shows or hides sections from the
 * record's cstatus, scope_type and had_chase, and from whether the signed-in member id matches
 * mtid; a second pass does the same for the follow-up's cstatus. Clicks open a follow-up question,
 * send a like or dislike, or submit the rating held in evaluateLevel.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ask.ui.adapter.DetailsFileAdapter;
import app.ask.ui.adapter.EvaluateAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.DepTypeEntity;
import com.drabetro.cloud.askpoliticsaccount.entity.DetailsActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.EvaluateEntity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.DrawableUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */
public class AskNewsDetailsActivity extends BaseFragmentActivity implements RefreshRecyclerAdapter.RefreshListener {
    private RoundImageView replyIcon;
    private TextView replyNameText;
    private TextView replyTimeText;
    private TextView replyContentText;
    private ScrollViewGridView replyImageGrid;
    private RelativeLayout replyRelativeLayout;
    private TitleView titleView;
    private TextView askTimeTextView;
    private ImageView zanIcon;
    private ImageView caiIcon;

    private TextView askTitleText;
    private TextView askTimeText;
    private TextView askStateText;
    private TextView askContentText;
    private ScrollViewGridView askImageGrid;
    private TextView zhuiwenButton;
    private RelativeLayout zhuiwenLayout;
    private TextView zhuiwenTimeText;
    private TextView zhuiwenContentText;
    private ScrollViewGridView zhuiwenImageGrid;
    private RelativeLayout secondReplyLayout;
    private TextView secondReplyNameText;
    private TextView secondReplyContentText;
    private TextView secondReplyTimeText;
    private RoundImageView secondReplyIcon;
    private ScrollViewGridView secondReplyImageGrid;
    /**
     * Holds app.sug from the latest response. onClick, the praise callback and the follow-up pass
     * of bindDetails all read it, so it stays null until a load succeeds with a non-null sug.
     */
    private DetailsActivity.DetailsEntity details;
    /**
     * Holds the "id" extra, or an empty string when the extra is absent. It is used for reloads,
     * for the share entity and as the parent id of a follow-up, and it is parsed with
     * Integer.valueOf for the praise and appraise requests.
     */
    private String askId;
    private LinearLayout replyEvaluateLayout;
    private RecyclerView evaluateRecyclerView;
    private EvaluateAdapter evaluateAdapter;
    private LinearLayout askCaiLayout;
    private LinearLayout askZanLayout;
    private LinearLayout bottomCaiLayout;
    private TextView caiNumText;
    private TextView zanNumText;
    private TextView nextStepText;
    private ScrollView scrollView;
    protected ImageLoader imageLoader;
    private LoadingView loadingView;
    /**
     * Key read from stored preferences under "askkey" and sent with every request made here. It is
     * empty when nothing was stored.
     */
    private String askKey;
    /**
     * One entry per step of the rating bar. The adapter is handed this same list, and both
     * onItemClick and selectEvaluate change isSelect in place before refreshing it.
     */
    private List<EvaluateEntity> evaluateEntities = new ArrayList<>();
    private OldNewsDetailBottomView bottomView;
    private TextView evaluateText;
    /**
     * Rating from 1 to 5, set by showEvaluateLevel as the tapped index plus one. It stays 0 until
     * a step is chosen, and the next-step click sends a rating only when this is non-zero.
     */
    private int evaluateLevel;
    private View oneLineView;
    private View twoLineView;
    private LinearLayout evaluateLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        askKey = XmlUtils.getInstance(activity).getKeyStringValue("askkey", "");
        askId = (getIntent().getStringExtra("id") != null ? getIntent().getStringExtra("id") : "");
        // Exactly five entries, matching the five indexes (0 to 4) that showEvaluateLevel maps to
        // a label and level.
        for (int i = 0; i < 5; i++) {
            EvaluateEntity evaluateEntity = new EvaluateEntity();
            evaluateEntity.isSelect = false;
            evaluateEntities.add(evaluateEntity);
        }

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitleText(R.string.consult_detail);
        titleView.applyDefaultStyle();
        titleView.initRightButton();
        // The title's right button goes through onClick, which forwards it to bottomView.
        findViewById(R.id.title_right).setOnClickListener(this);
        // The bottom view is created in code rather than found in the layout; bindDetails later
        // attaches it to the window's decor view with the share data.
        bottomView = new OldNewsDetailBottomView(activity);
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retrying from the failed state reloads the same askId; loadDetails ignores the call if a
        // load is already running.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadDetails(askId);
            }
        });
        scrollView = findView(R.id.ask_sc);
        askTitleText = findView(R.id.ask_detail_title);
        askTimeText = findView(R.id.ask_detail_time);
        askStateText = findView(R.id.ask_detail_state);
        askContentText = findView(R.id.ask_detail_content);
        askImageGrid = findView(R.id.ask_detail_imag_grid);
        replyRelativeLayout = findView(R.id.rl_reply);
        replyIcon = findView(R.id.detail_reply_icon);
        zhuiwenButton = findView(R.id.button_zhuiwen);
        zhuiwenButton.setOnClickListener(this);
        replyNameText = findView(R.id.reply_name);
        replyTimeText = findView(R.id.reply_time);
        replyContentText = findView(R.id.reply_content);
        replyImageGrid = findView(R.id.ask_reply_imag_grid);
        imageLoader = ImageLoader.getInstance();
        zhuiwenLayout = findView(R.id.rl_zhuiwen);
        zhuiwenTimeText = findView(R.id.zhuiwen_time);
        zhuiwenContentText = findView(R.id.zhuiwen_content);
        zhuiwenImageGrid = findView(R.id.ask_zhunwen_imag_grid);
        secondReplyLayout = findView(R.id.second_reply);
        secondReplyIcon = findView(R.id.second_reply_headimg);
        secondReplyNameText = findView(R.id.second_reply_name);
        secondReplyContentText = findView(R.id.second_reply_content);
        secondReplyTimeText = findView(R.id.second_reply_time);
        secondReplyImageGrid = findView(R.id.second_ask_reply_imag_grid);
        replyEvaluateLayout = findView(R.id.ll_reply_evaluate);
        evaluateRecyclerView = findView(R.id.evaluate_ry);
        askCaiLayout = findView(R.id.ll_ask_cai);
        askZanLayout = findView(R.id.ll_ask_zan);
        bottomCaiLayout = findView(R.id.ll_bottom_cai);
        askCaiLayout.setOnClickListener(this);
        caiNumText = findView(R.id.cai_num);
        askZanLayout.setOnClickListener(this);
        zanNumText = findView(R.id.zan_num);
        nextStepText = findView(R.id.nextstep);
        nextStepText.setOnClickListener(this);
        evaluateAdapter = new EvaluateAdapter(activity);
        // The rating bar scrolls horizontally. The activity is set as the adapter's listener, so a
        // tap on a step arrives in onItemClick with its position.
        evaluateRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        evaluateRecyclerView.setAdapter(evaluateAdapter);
        evaluateAdapter.setListener(this);
        evaluateText = findView(R.id.evalute_tv);
        oneLineView = findView(R.id.one_line);
        twoLineView = findView(R.id.two_line);
        evaluateLayout = findView(R.id.ll_eva);
        zanIcon = (ImageView) findView(R.id.iv_zan);
        caiIcon = (ImageView) findViewById(R.id.iv_cai);
        askTimeTextView = (TextView) findViewById(R.id.ask_time);
    }

    @Override
    protected void afterViewInit() {
        // The first load runs here, after initView, because loadDetails uses loadingView and
        // scrollView.
        loadDetails(askId);
    }

    /**
     * Binds a successful response in two passes. The first pass uses app.sug: if sug is null, or
     * it has no replies, hideAllViews collapses every section below the question. Otherwise it
     * shows only the first reply and lets cstatus choose the visible sections. The second pass
     * runs whenever app and app.zwen are present and can re-show follow-up views that the first
     * pass hid. If app itself is null, neither pass changes any view.
     */
    private void bindDetails(DetailsActivity details) {
        DetailsActivity app = details.app;
        if (app != null) {
            this.details = app.sug;
            if (this.details != null) {
                // The share entity uses the record's title, its content as the summary and its
                // url, with askId as the content id.
                NewsDetailEntity shared = new NewsDetailEntity();
                shared.setContentid(askId);
                shared.setTitle(this.details.title);
                shared.setSummary(this.details.content);
                shared.setShare_url(this.details.url);
                bottomView.bindDetail(null, shared, getWindow().getDecorView());
                askTitleText.setText(this.details.title);
                askTimeText.setText(this.details.created_at);
                askStateText.setText(this.details.status_str);
                // Four tab characters indent the first line of the text. Replies and the follow-up
                // use the same prefix.
                askContentText.setText("\t\t\t\t" + this.details.content);
                // With no scope_desc, a notice is built from auto_evaluatetime: more than N hours
                // without a rating means the system gives a good rating by default. For example,
                // 72 gives "超过72小时未评价，系统默认好评".
                if (StringUtils.isEmpty(this.details.scope_desc)) {
                    askTimeTextView.setText("超过" + this.details.auto_evaluatetime + "小时未评价，系统默认好评");
                } else {
                    askTimeTextView.setText(this.details.scope_desc);
                }
                // The badge color comes only from cstatus; see styleStateText for how each value
                // picks a color.
                styleStateText(activity, askStateText, this.details.cstatus, this.details.status_str);
                // The grid gets an adapter only when attachments is non-empty; otherwise it keeps
                // whatever the layout gave it.
                if (app.sug.attachments != null && app.sug.attachments.size() > 0) {
                    DetailsFileAdapter leaderboardAdapter = new DetailsFileAdapter(activity, this.details.attachments, "");
                    // A transparent selector removes the default highlight drawn on the tapped
                    // cell.
                    askImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    askImageGrid.setAdapter(leaderboardAdapter);
                    askImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent pictureIntent = new Intent(activity, PicPreviewActivity.class);
                            // Reads the details field when the tap happens, so after a reload the
                            // preview uses the newest attachment list. The URL order matches the
                            // grid order, so the tapped position serves as the start index.
                            pictureIntent.putStringArrayListExtra("photoList", attachmentUrls(AskNewsDetailsActivity.this.details.attachments));
                            pictureIntent.putExtra("index", position);
                            pictureIntent.putExtra("isShowDownload", false);
                            pictureIntent.putExtra("appid", -14);
                            activity.startActivity(pictureIntent);
                        }
                    });
                    leaderboardAdapter.notifyDataSetChanged();
                }
                // Only the first reply is displayed; any later replies are ignored here.
                final List<DetailsActivity.ReplyDetail> reply = AskNewsDetailsActivity.this.details.reply;
                if (reply != null && reply.size() > 0) {
                    final DetailsActivity.ReplyDetail replyDetail = AskNewsDetailsActivity.this.details.reply.get(0);
                    replyContentText.setText("\t\t\t\t" + replyDetail.reply);
                    imageLoader.displayImage(replyDetail.dept_pic, replyIcon, ImageOptionsUtils.getHeadOptions());
                    replyNameText.setText(replyDetail.dept_title);
                    replyTimeText.setText(replyDetail.created_at);
                    if (replyDetail.attachments != null && replyDetail.attachments.size() > 0) {
                        DetailsFileAdapter leaderboardAdapter = new DetailsFileAdapter(activity, replyDetail.attachments, "reply");
                        replyImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        replyImageGrid.setAdapter(leaderboardAdapter);
                        replyImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent pictureIntent = new Intent(activity, PicPreviewActivity.class);
                                pictureIntent.putStringArrayListExtra("photoList", attachmentUrls(replyDetail.attachments));
                                pictureIntent.putExtra("index", position);
                                pictureIntent.putExtra("isShowDownload", false);
                                pictureIntent.putExtra("appid", -14);
                                activity.startActivity(pictureIntent);
                            }
                        });
                        leaderboardAdapter.notifyDataSetChanged();
                    }
                    // Branches on the record's cstatus. Any value other than 1, 2, 3, 4, 5 and 301
                    // leaves the layout's default visibility for these sections.
                    if (AskNewsDetailsActivity.this.details.cstatus == 1) {
                        // When a follow-up has already been sent, the follow-up button is removed;
                        // the rating and vote sections are hidden in either case.
                        if (AskNewsDetailsActivity.this.details.had_chase) {
                            zhuiwenButton.setVisibility(View.GONE);
                        }
                        zhuiwenLayout.setVisibility(View.GONE);
                        oneLineView.setVisibility(View.GONE);
                        replyEvaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    } else if (AskNewsDetailsActivity.this.details.cstatus == 3) {
                        // showChaseLayout(true) runs only when the viewer is the author (member id
                        // equal to mtid as a string) and has not followed up yet. It shows the
                        // rating bar, the submit button and the follow-up button; otherwise all
                        // three are hidden.
                        if (AskNewsDetailsActivity.this.details.had_chase || !AccountUtils.getMemberId(activity).equals(String.valueOf(AskNewsDetailsActivity.this.details.mtid))) {
                            showChaseLayout(false);
                        } else {
                            showChaseLayout(true);
                        }
                        // Gives the adapter the five entries as they stand (unselected after
                        // initData) so the viewer can choose a rating.
                        evaluateAdapter.setList(evaluateEntities);
                        // For scope_type 1 the rating section is shown only to the author.
                        // Scope_type 2 hides it and the submit button for everyone. Other values
                        // keep what showChaseLayout set.
                        if (AskNewsDetailsActivity.this.details.scope_type == 1 && AccountUtils.getMemberId(activity).equals(String.valueOf(AskNewsDetailsActivity.this.details.mtid))) {
                            setScopeVisibility(true);
                        } else if (AskNewsDetailsActivity.this.details.scope_type == 2) {
                            setScopeVisibility(false);
                            nextStepText.setVisibility(View.GONE);

                        }
                        // For an author who already followed up, the earlier
                        // showChaseLayout(false) hid the rating bar and buttons; calling it again
                        // with true shows them again. The follow-up pass may then hide the button
                        // once more.
                        if (AccountUtils.getMemberId(activity).equals(String.valueOf(AskNewsDetailsActivity.this.details.mtid))) {
                            if (AskNewsDetailsActivity.this.details.had_chase) {
                                showChaseLayout(true);
                            }
                        }
                    } else if (AskNewsDetailsActivity.this.details.cstatus == 301) {
                        // Status 301 keeps the first reply but hides the follow-up, the second
                        // reply, the rating section and the vote bar.
                        zhuiwenButton.setVisibility(View.GONE);
                        zhuiwenLayout.setVisibility(View.GONE);
                        zhuiwenImageGrid.setVisibility(View.GONE);
                        secondReplyLayout.setVisibility(View.GONE);
                        oneLineView.setVisibility(View.GONE);
                        secondReplyContentText.setVisibility(View.GONE);
                        replyEvaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    } else if (AskNewsDetailsActivity.this.details.cstatus == 4) {
                        // Status 4 picks the rating section by scope_type, then
                        // showSecondReplyLayout(true) hides the follow-up blocks and buttons, and
                        // selectEvaluate preselects the stored score.
                        if (AskNewsDetailsActivity.this.details.scope_type == 1) {
                            setScopeVisibility(true);
                        } else if (AskNewsDetailsActivity.this.details.scope_type == 2) {
                            setScopeVisibility(false);
                            nextStepText.setVisibility(View.GONE);
                        }
                        showSecondReplyLayout(true);
                        selectEvaluate(AskNewsDetailsActivity.this.details.scope);
                    } else if (AskNewsDetailsActivity.this.details.cstatus == 5) {
                        if (AskNewsDetailsActivity.this.details.scope_type == 1) {
                            setScopeVisibility(true);
                        } else if (AskNewsDetailsActivity.this.details.scope_type == 2) {
                            setScopeVisibility(false);
                            nextStepText.setVisibility(View.GONE);
                        }
                        showSecondReplyLayout(true);
                        // Status 5 is like 4 but also shows the vote bar with the loaded counts;
                        // for example, cnum 2 gives "踩(2)".
                        bottomCaiLayout.setVisibility(View.VISIBLE);
                        selectEvaluate(AskNewsDetailsActivity.this.details.scope);
                        caiNumText.setText("踩(" + String.valueOf(AskNewsDetailsActivity.this.details.cnum) + ")");
                        zanNumText.setText("赞(" + String.valueOf(AskNewsDetailsActivity.this.details.znum) + ")");
                    } else if (AskNewsDetailsActivity.this.details.cstatus == 2) {
                        // Status 2 removes the follow-up button unless the viewer is the author
                        // and has not followed up yet.
                        if (!AccountUtils.getMemberId(activity).equals(String.valueOf(AskNewsDetailsActivity.this.details.mtid)) || AskNewsDetailsActivity.this.details.had_chase) {
                            zhuiwenButton.setVisibility(View.GONE);
                        }
                        oneLineView.setVisibility(View.GONE);
                        secondReplyIcon.setVisibility(View.GONE);
                        replyEvaluateLayout.setVisibility(View.GONE);
                        bottomCaiLayout.setVisibility(View.GONE);
                    }
                } else {
                    hideAllViews();
                }
            } else {
                hideAllViews();
            }
        }

        // Follow-up pass. It fills the follow-up text, attachment grid and first reply from
        // app.zwen, then sets visibility from zwen.cstatus. Cases 3, 4 and 5 apply only when the
        // main record's had_chase is true.
        if (details.app != null && details.app.zwen != null) {
            zhuiwenTimeText.setText(details.app.zwen.created_at);
            zhuiwenContentText.setText("\t\t\t\t" + details.app.zwen.content);
            // The loop body runs only when the attachment list is non-null and non-empty. Each
            // pass installs an adapter over the whole list, so the grid ends with one adapter
            // showing all attachments.
            for (int i = 0; details.app.zwen.attachments != null && i < details.app.zwen.attachments.size(); i++) {
                DetailsFileAdapter leaderboardAdapter = new DetailsFileAdapter(activity, details.app.zwen.attachments, "reply");
                zhuiwenImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                zhuiwenImageGrid.setAdapter(leaderboardAdapter);
                zhuiwenImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent pictureIntent = new Intent(activity, PicPreviewActivity.class);
                        // The listener captures the response object passed to bindDetails, not the
                        // field, so it previews that response's follow-up attachments.
                        pictureIntent.putStringArrayListExtra("photoList", attachmentUrls(details.app.zwen.attachments));
                        pictureIntent.putExtra("index", position);
                        pictureIntent.putExtra("isShowDownload", false);
                        pictureIntent.putExtra("appid", -14);
                        activity.startActivity(pictureIntent);
                    }
                });
                leaderboardAdapter.notifyDataSetChanged();
            }
            final List<DetailsActivity.ReplyDetail> reply = details.app.zwen.reply;
            if (reply != null && reply.size() > 0) {
                // Only the first reply to the follow-up is shown, in the second-reply views.
                final DetailsActivity.ReplyDetail replyDetail = details.app.zwen.reply.get(0);
                imageLoader.displayImage(replyDetail.dept_pic, secondReplyIcon, ImageOptionsUtils.getHeadOptions());
                secondReplyNameText.setText(replyDetail.dept_title);
                secondReplyContentText.setText("\t\t\t\t" + replyDetail.reply);
                secondReplyTimeText.setText(replyDetail.created_at);
                if (replyDetail.attachments != null && replyDetail.attachments.size() > 0) {
                    DetailsFileAdapter leaderboardAdapter = new DetailsFileAdapter(activity, replyDetail.attachments, "reply");
                    secondReplyImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    secondReplyImageGrid.setAdapter(leaderboardAdapter);
                    secondReplyImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent pictureIntent = new Intent(activity, PicPreviewActivity.class);
                            pictureIntent.putStringArrayListExtra("photoList", attachmentUrls(replyDetail.attachments));
                            pictureIntent.putExtra("index", position);
                            pictureIntent.putExtra("isShowDownload", false);
                            pictureIntent.putExtra("appid", -14);
                            activity.startActivity(pictureIntent);
                        }
                    });
                    leaderboardAdapter.notifyDataSetChanged();
                }
            }

            // Follow-up status 1 shows the follow-up block but hides the second reply icon, the
            // rating section and the vote bar.
            if (details.app.zwen.cstatus == 1) {
                secondReplyIcon.setVisibility(View.GONE);
                replyEvaluateLayout.setVisibility(View.GONE);
                bottomCaiLayout.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
            } else if (details.app.zwen.cstatus == 3 && this.details.had_chase) {
                replyEvaluateLayout.setVisibility(View.VISIBLE);
                zhuiwenButton.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
                zhuiwenContentText.setVisibility(View.VISIBLE);
                secondReplyLayout.setVisibility(View.VISIBLE);
                secondReplyContentText.setVisibility(View.VISIBLE);
                if (this.details.scope_type == 1) {
                    setScopeVisibility(true);
                } else if (this.details.scope_type == 2) {
                    setScopeVisibility(false);
                    nextStepText.setVisibility(View.GONE);
                }
            } else if (details.app.zwen.cstatus == 4 && this.details.had_chase) {
                // Statuses 4 and 5 show the same follow-up views as 3 but do not force the
                // evaluation container visible. That is left to scope_type.
                zhuiwenButton.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
                zhuiwenContentText.setVisibility(View.VISIBLE);
                secondReplyLayout.setVisibility(View.VISIBLE);
                secondReplyContentText.setVisibility(View.VISIBLE);
                if (this.details.scope_type == 1) {
                    setScopeVisibility(true);
                } else if (this.details.scope_type == 2) {
                    setScopeVisibility(false);
                    nextStepText.setVisibility(View.GONE);
                }
            } else if (details.app.zwen.cstatus == 5 && this.details.had_chase) {
                zhuiwenButton.setVisibility(View.GONE);
                zhuiwenLayout.setVisibility(View.VISIBLE);
                zhuiwenContentText.setVisibility(View.VISIBLE);
                secondReplyLayout.setVisibility(View.VISIBLE);
                secondReplyContentText.setVisibility(View.VISIBLE);
                if (this.details.scope_type == 1) {
                    setScopeVisibility(true);
                } else if (this.details.scope_type == 2) {
                    setScopeVisibility(false);
                    nextStepText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Maps each attachment to its url, keeping the list order, so the index sent to the preview
     * matches the tapped grid cell.
     */
    private ArrayList<String> attachmentUrls(List<DetailsActivity.File> files) {
        ArrayList<String> sources = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            sources.add(files.get(i).url);
        }
        return sources;
    }

    /**
     * Calls made while a load is running return at once, so repeated retry taps start only one
     * request. The content stays hidden until a load succeeds. A null body shows the empty state,
     * a failure shows the failed state (which retries on click), and a non-null body is bound.
     */
    private void loadDetails(String answerId) {
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        scrollView.setVisibility(View.GONE);
        // answerId is sent as the record id together with askKey, and the response is parsed into
        // DetailsActivity.
        CTMediaCloudRequest.getInstance().requestAskDetails(askKey, answerId, DetailsActivity.class, new CmsSubscriber<DetailsActivity>(activity) {
            @Override
            public void onSuccess(DetailsActivity askdetails) {
                if (askdetails == null) {
                    loadingView.showEmpty();
                    scrollView.setVisibility(View.GONE);
                } else {
                    loadingView.stopLoading();
                    scrollView.setVisibility(View.VISIBLE);
                    bindDetails(askdetails);


                }
            }

            @Override
            public void onFailure(String e) {
                loadingView.showFailed();
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_news_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_zhuiwen:
                // Opens the question screen for a follow-up, passing the same department, the area
                // values and askId as parent id.
                Intent intent = new Intent();
                intent.setClass(activity, AskQuestionActivity.class);
                String proid = "";
                String cityid = "";
                String areaid = "";
                if (details != null) {
                    // area is split on the escaped pipe because split takes a regex. For example,
                    // "11|1101|110101" gives proid "11", cityid "1101" and areaid "110101".
                    String[] areas = details.area.split("\\|");
                    proid = areas[0];
                    cityid = areas[1];
                    areaid = areas[2];
                }
                // The department entity carries the record's dept id and name, with askId as pid,
                // so the new question is tied to this record.
                ConsultDepartmentEntity department = new ConsultDepartmentEntity();
                department.setId(details.dept_id);
                department.setName(details.dept_name);
                department.setPid(askId);
                intent.putExtra("entity", department);
                intent.putExtra("zhuiwen", "zhuiwen");
                intent.putExtra("dept_name", details.dept_name);
                intent.putExtra("dept_id", details.dept_id);
                intent.putExtra("proid", proid);
                intent.putExtra("cityid", cityid);
                intent.putExtra("area", details.area);
                intent.putExtra("pid", askId);
                intent.putExtra("cityid", cityid);
                intent.putExtra("areaid", areaid);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(MobSDK.getContext(), 0);
                break;
            case R.id.ll_ask_cai:
                // Dislike sends type 2 and like sends type 1. Integer.valueOf throws
                // NumberFormatException if askId is not numeric, including when it is empty.
                submitPraise(askKey, Integer.valueOf(askId), 2);
                break;
            case R.id.ll_ask_zan:
                submitPraise(askKey, Integer.valueOf(askId), 1);
                break;
            case R.id.title_right:
                bottomView.onTitleRightClick();
                break;
            case R.id.nextstep:
                // A rating is sent only after a step has been chosen, so evaluateLevel is between
                // 1 and 5. On success, submitAppraise closes the screen.
                if (evaluateLevel != 0) {
                    submitAppraise(askKey, Integer.valueOf(askId), evaluateLevel);
                }
                break;
            default:
        }
    }

    /**
     * Sends a like (index 1) or a dislike (any other index) for record id. On success it switches
     * the icon to its red drawable and shows the loaded count plus one; for example, znum 7 shows
     * "赞(8)". On failure it shows the server's message.
     */
    private void submitPraise(String ask_key, int id, final int index) {
        CTMediaCloudRequest.getInstance().requestAppZan(ask_key, id, index, DepTypeEntity.class, new CmsSubscriber<DepTypeEntity>(activity) {

            @Override
            public void onSuccess(DepTypeEntity dept) {
                if (index == 1) {
                    //赞
                    zanIcon.setImageResource(R.drawable.top_red_zan);
                    zanNumText.setText("赞(" + String.valueOf(details.znum + 1) + ")");
                } else {
                    //踩
                    caiIcon.setImageResource(R.drawable.bottom_red_zan);
                    caiNumText.setText("踩(" + String.valueOf(details.cnum + 1) + ")");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(activity, errMsg);
            }
        });
    }

    /**
     * Tapping an unselected step selects it and every step before it. Tapping a selected step
     * keeps it and clears every step after it. For example, with steps 0 to 3 selected, tapping 1
     * leaves 0 and 1 selected; with nothing selected, tapping 2 selects 0 to 2. Either way, the
     * tapped step ends up selected.
     */
    @Override
    public void onItemClick(int position, View view) {
        EvaluateEntity evaluateEntity = evaluateEntities.get(position);
        if (evaluateEntity.isSelect) {
            for (int i = 0; i < evaluateEntities.size(); i++) {
                if (i > position) {
                    evaluateEntities.get(i).isSelect = false;
                }
            }
        } else {
            for (int i = 0; i < evaluateEntities.size(); i++) {
                if (position >= i) {
                    evaluateEntities.get(i).isSelect = true;
                }
            }
        }
        // Sets evaluateLevel to position plus one and updates the label before the adapter redraws
        // the steps.
        showEvaluateLevel(position);
        evaluateAdapter.notifyDataSetChanged();
        if (evaluateEntity.isSelect) {
            highlightNextStep(nextStepText);
        } else {
            resetNextStep(nextStepText);
        }
    }

    /**
     * Maps indexes 0 to 4 to the labels very dissatisfied, dissatisfied, average, fairly satisfied
     * and very satisfied, with levels 1 to 5. Any other index, such as -1 from selectEvaluate with
     * a scope of 0, shows an empty label and leaves evaluateLevel unchanged.
     */
    private void showEvaluateLevel(int evaluateIndex) {
        String evaluate = "";
        if (evaluateIndex == 0) {
            evaluate = "非常不满意";
            evaluateLevel = 1;
        } else if (evaluateIndex == 1) {
            evaluate = "不满意";
            evaluateLevel = 2;
        } else if (evaluateIndex == 2) {
            evaluate = "一般";
            evaluateLevel = 3;
        } else if (evaluateIndex == 3) {
            evaluate = "比较满意";
            evaluateLevel = 4;
        } else if (evaluateIndex == 4) {
            evaluate = "非常满意";
            evaluateLevel = 5;
        }
        evaluateText.setText(evaluate);
    }

    /**
     * Draws the state badge as a rounded rectangle with a white fill. Its border and text share
     * one color picked by type: 5 uses color_2CD696, 1 uses color_FF6D4A, and every other value
     * (for example 3) uses color_4D84FF.
     */
    private void styleStateText(Context context, TextView stateText, int type, String text) {
        float mBorderWidth = context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_1DP);
        int mFillColor = context.getResources().getColor(R.color.color_ffffff);
        int mRadius = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_D5P);
        int color = ((type == 5) ? context.getResources().getColor(R.color.color_2CD696) :
                ((type == 1) ? context.getResources().getColor(R.color.color_FF6D4A) : context.getResources().getColor(R.color.color_4D84FF)
                ));
        stateText.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawableWithBorder(mBorderWidth, color, mFillColor, mRadius));
        stateText.setTextColor(color);
    }

    /**
     * Shows white bold text on a solid fill of the next-step background. The background of the
     * nextStepText field is cast to GradientDrawable, so the layout must give that view a shape
     * drawable.
     */
    private void highlightNextStep(TextView nextStepText) {
        nextStepText.setTextColor(Color.parseColor("#ffffff"));
        nextStepText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        DrawableUtils.setSolidColor((GradientDrawable) this.nextStepText.getBackground(), Color.parseColor("#EB5A5A"));
    }

    /**
     * Shows grey, normal-weight text. The background fill set by highlightNextStep is left
     * unchanged.
     */
    private void resetNextStep(TextView nextStepText) {
        nextStepText.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        nextStepText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Collapses everything below the question: the reply, the follow-up, the second reply, the
     * rating section, the vote controls and both dividers.
     */
    private void hideAllViews() {
        zhuiwenLayout.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        replyEvaluateLayout.setVisibility(View.GONE);
        evaluateRecyclerView.setVisibility(View.GONE);
        askCaiLayout.setVisibility(View.GONE);
        askZanLayout.setVisibility(View.GONE);
        replyRelativeLayout.setVisibility(View.GONE);
        oneLineView.setVisibility(View.GONE);
        twoLineView.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);
    }

    /**
     * Always hides the follow-up block, the second reply and the vote bar. true shows the rating
     * bar, the submit button and the follow-up button. false hides those three along with the
     * evaluation container and both dividers.
     */
    private void showChaseLayout(boolean showEvaluate) {
        zhuiwenLayout.setVisibility(View.GONE);
        zhuiwenContentText.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        secondReplyContentText.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);
        nextStepText.setVisibility(View.VISIBLE);
        if (showEvaluate) {
            evaluateRecyclerView.setVisibility(View.VISIBLE);
            zhuiwenButton.setVisibility(View.VISIBLE);
        } else {
            nextStepText.setVisibility(View.GONE);
            zhuiwenButton.setVisibility(View.GONE);
            evaluateRecyclerView.setVisibility(View.GONE);
            replyEvaluateLayout.setVisibility(View.GONE);
            oneLineView.setVisibility(View.GONE);
            twoLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the follow-up block, the second reply, the vote bar and both buttons. true then shows
     * the rating bar and hides the lower divider. The follow-up pass in bindDetails may later
     * re-show the follow-up views.
     */
    private void showSecondReplyLayout(boolean bol) {
        zhuiwenLayout.setVisibility(View.GONE);
        zhuiwenContentText.setVisibility(View.GONE);
        secondReplyLayout.setVisibility(View.GONE);
        secondReplyContentText.setVisibility(View.GONE);
        bottomCaiLayout.setVisibility(View.GONE);
        nextStepText.setVisibility(View.GONE);
        zhuiwenButton.setVisibility(View.GONE);
        if (bol) {
            evaluateRecyclerView.setVisibility(View.VISIBLE);
            twoLineView.setVisibility(View.GONE);
        } else {
            bottomCaiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the two dividers, the evaluation container and the rating layout together, so
     * they always share one visibility.
     */
    private void setScopeVisibility(boolean showEva) {
        if (showEva) {
            oneLineView.setVisibility(View.VISIBLE);
            replyEvaluateLayout.setVisibility(View.VISIBLE);
            evaluateLayout.setVisibility(View.VISIBLE);
            twoLineView.setVisibility(View.VISIBLE);
        } else {
            oneLineView.setVisibility(View.GONE);
            replyEvaluateLayout.setVisibility(View.GONE);
            evaluateLayout.setVisibility(View.GONE);
            twoLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the first index steps and clears the rest, then shows the label for step index - 1.
     * For example, a scope of 3 selects steps 0, 1 and 2 and shows "一般" with level 3. A scope of 0
     * selects nothing and shows an empty label; a scope above 5 selects all five steps, shows an
     * empty label and leaves the level unchanged.
     */
    private void selectEvaluate(int index) {
        if (evaluateEntities != null && evaluateEntities.size() > 0) {
            for (int i = 0; i < evaluateEntities.size(); i++) {
                if (i >= index) {
                    evaluateEntities.get(i).isSelect = false;
                } else {
                    evaluateEntities.get(i).isSelect = true;
                }
            }
            evaluateAdapter.setList(evaluateEntities);
            showEvaluateLevel(index - 1);
        }
    }

    /**
     * Sends the chosen rating (1 to 5) for record id and closes the screen on success. On failure,
     * nothing happens and the screen stays open.
     */
    private void submitAppraise(final String ask_key, final int id, final int scope) {
        CTMediaCloudRequest.getInstance().requestAppraise(ask_key, (id), scope, DepTypeEntity.class, new CmsSubscriber<DepTypeEntity>(activity) {

            @Override
            public void onSuccess(DepTypeEntity dept) {
                activity.finish();
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });

    }
}
