/*
 * Shows a page with a grid of account categories and two short account lists, editor picks and
 * most influential, where each row has a subscribe button. initData reads the category list from
 * the launching intent and the member id, and initView relies on both. initView fills the grid
 * with at most the first 15 categories and starts the editor-pick request, and afterViewInit
 * starts the influence request. Each successful response is stored in its list field and rendered
 * by inflating one row per entry into that section's container. The shared isEditorTab flag tells
 * subscribeAccount which list and container a tapped row index belongs to, and the expand toggle
 * swaps the grid between the first 15 and all categories, resizing it with fitGridHeight.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangahao.adapter.PlatformTypeAdapter;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.utils.DrawableUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多分类
 */
public class HotCategroyActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView moreText;
    private ImageView moreIcon;
    private PlatformTypeAdapter categoryAdapter;
    private ScrollViewGridView categoryGrid;
    /**
     * Holds whichever account-list request was started most recently, since both fetch methods
     * assign it; onDestroy cancels the one held here.
     */
    private OpenCmsClient request;
    //加载参数
    private int page = 1;
    /**
     * Both account lists ask for page 1 with this size, so each section requests four entries.
     */
    private int pageSize = 4;
    /**
     * Replaced in initData with the logged-in member id and sent with both list requests.
     */
    private String memberId = "";
    private LinearLayout moreLayout;

    /**
     * Full list from the intent extra "category_list"; stays null if the extra is absent, and
     * onItemClick indexes into it by grid position.
     */
    private List<PlatformTypeListEntity.PlatformTypeEntity> categories;
    /**
     * The collapsed grid contents: either categories itself or a subList view of its first 15
     * entries, so it is always a prefix of categories.
     */
    private List<PlatformTypeListEntity.PlatformTypeEntity> visibleCategories;
    /**
     * Replaced by each successful editor response; subscribeAccount looks entries up here by row
     * index, so it must match the rows built from it.
     */
    private ArrayList<PlatformDetailEntity> editorList = new ArrayList<>();
    private ArrayList<PlatformDetailEntity> influenceList = new ArrayList<>();

    private TextView editorStateView;
    /**
     * Reassigned for every row while building the list, so after the loop it points at the last
     * row's button only.
     */
    private TextView influenceStateView;
    private LinearLayout editorContainer;
    private LinearLayout influenceContainer;
    //判断当前操作的是编辑精选还是最具影响力
    private boolean isEditorTab = true;//true为编辑精选

    /**
     * isChoice is passed straight into the subscribe-list request. On success the response
     * replaces editorList before rendering, so later row indices match it; on failure only a toast
     * appears and the section gets no rows.
     */
    private void fetchEditorList(String isChoice) {
        request = CTMediaCloudRequest.getInstance().requestNewOASubscribeList(memberId, page, pageSize, "",
                isChoice, "", "", PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {

                    @Override
                    public void onSuccess(PlatformListEntity data) {
                        editorList = data.getData();
                        showEditorList(editorList);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(HotCategroyActivity.this, getString(R.string.load_fail));
                    }
                });
    }


    /**
     * Same request as fetchEditorList with a different isChoice flag; the result replaces
     * influenceList and is rendered into the influence section.
     */
    private void fetchInfluenceList(String isChoice) {
        request = CTMediaCloudRequest.getInstance().requestNewOASubscribeList(memberId, page, pageSize, "",
                isChoice, "", "", PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {

                    @Override
                    public void onSuccess(PlatformListEntity data) {
                        influenceList = data.getData();
                        showInfluenceList(influenceList);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(HotCategroyActivity.this, getString(R.string.load_fail));
                    }
                });
    }

    /**
     * 更改关注状态
     */
    private void updateSubscribeButton(TextView textView, String text, boolean isEnable, int colorId) {
        textView.setText(text);
        // With isEnable true, colorId is a color resource id resolved through getColor; with false
        // it is applied directly as a color int. The background must be a GradientDrawable or the
        // cast throws ClassCastException, and its stroke width is one DIMEN_1DP.
        if (isEnable) {
            DrawableUtils.setStroke(((GradientDrawable) textView.getBackground()), (int) activity.getResources().getDimension(com.zt.player.R.dimen.DIMEN_1DP),
                    activity.getResources().getColor(colorId));
            textView.setTextColor(activity.getResources().getColor(colorId));
        } else {
            textView.setTextColor(colorId);
            DrawableUtils.setStroke(((GradientDrawable) textView.getBackground()), (int) activity.getResources().getDimension(com.zt.player.R.dimen.DIMEN_1DP), colorId);
        }
    }

    /**
     * Sets the section header, then inflates one row per entry. Rows are added in list order, so
     * row i becomes child i of influenceContainer, which the subscribe callback depends on.
     */
    private void showInfluenceList(final ArrayList<PlatformDetailEntity> list) {
        influenceContainer = (LinearLayout) findViewById(R.id.child_influence_ll);
        ((LinearLayout) findViewById(R.id.influence_ll_flex)).setOnClickListener(this);
        TextView chooiceText = (TextView) findViewById(R.id.influence_tv_content);
        TextView chooiceMoreTxt = (TextView) findViewById(R.id.influence_hot_more);
        ImageView chooiceMoreIv = (ImageView) findViewById(R.id.influence_iv_more);
        chooiceText.setText("最具影响力");
        chooiceMoreTxt.setText("更多");
        chooiceMoreIv.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));

        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.editor_choiceness_item, null);
            // The index tag lets the shared-style click handler recover which entry was tapped
            // without capturing the loop variable.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = (int) view.getTag();
                    Intent intent = new Intent(activity, PublicPlatformDetailActivity.class);
                    intent.putExtra("accountid", list.get(i).getAccountId());
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(activity, 0);
                }
            });
            RoundImageView platform_icon = (RoundImageView) view.findViewById(R.id.platform_icon);
            TextView platform_title = (TextView) view.findViewById(R.id.platform_title);
            TextView platform_msg = (TextView) view.findViewById(R.id.platform_msg);
            influenceStateView = (TextView) view.findViewById(R.id.platform_indicator_state);
            // The button carries the same index so its subscribe handler can pass it to
            // subscribeAccount.
            influenceStateView.setTag(i);
            ImageLoader.getInstance().displayImage(list.get(i).getAvatar(),
                    platform_icon, ImageOptionsUtils.getListOptions(16));
            platform_title.setText(list.get(i).getAccountName());
            platform_msg.setText(list.get(i).getDesc());
            // An issubscribed value of 0 gets the red subscribe label and a click handler; any
            // other value gets the gray subscribed label and no handler.
            if (list.get(i).getIssubscribed() == 0) {
                influenceStateView.setText(activity.getString(R.string.subscribe_jcw));
                influenceStateView.setTextColor(Color.parseColor("#f24444"));
                influenceStateView.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_25));
                influenceStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = (int) view.getTag();
                        // Must be set before subscribeAccount so the lookup reads influenceList
                        // and the callback updates influenceContainer.
                        isEditorTab = false;
                        subscribeAccount(i);

                    }
                });
            } else {
                influenceStateView.setText(activity.getString(R.string.booked_jcw));
                influenceStateView.setTextColor(Color.parseColor("#ffffff"));
                influenceStateView.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_gray_25));
            }
            influenceContainer.addView(view);
        }
        // Leaves the flag false after rendering; buttons still set it themselves when tapped.
        isEditorTab = false;
    }

    /**
     * Mirror of showInfluenceList for the editor section, building rows into editorContainer from
     * editorList-backed data.
     */
    private void showEditorList(final ArrayList<PlatformDetailEntity> list) {
        editorContainer = (LinearLayout) findViewById(R.id.child_editor_ll);
        ((LinearLayout) findViewById(R.id.chooice_ll_flex)).setOnClickListener(this);
        TextView chooiceText = (TextView) findViewById(R.id.chooice_tv_content);
        TextView chooiceMoreTxt = (TextView) findViewById(R.id.chooice_hot_more);
        ImageView chooiceMoreIv = (ImageView) findViewById(R.id.chooice_iv_more);
        chooiceText.setText("编辑精选");
        chooiceMoreTxt.setText("更多");
        chooiceMoreIv.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));

        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.editor_choiceness_item, null);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = (int) view.getTag();
                    Intent intent = new Intent(activity, PublicPlatformDetailActivity.class);
                    intent.putExtra("accountid", list.get(i).getAccountId());
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(activity, 0);
                }
            });
            RoundImageView platform_icon = (RoundImageView) view.findViewById(R.id.platform_icon);
            TextView platform_title = (TextView) view.findViewById(R.id.platform_title);
            TextView platform_msg = (TextView) view.findViewById(R.id.platform_msg);
            editorStateView = (TextView) view.findViewById(R.id.platform_indicator_state);
            editorStateView.setTag(i);
            ImageLoader.getInstance().displayImage(list.get(i).getAvatar(),
                    platform_icon, ImageOptionsUtils.getListOptions(16));
            platform_title.setText(list.get(i).getAccountName());
            platform_msg.setText(list.get(i).getDesc());
            if (list.get(i).getIssubscribed() == 0) {
                editorStateView.setText(activity.getString(R.string.subscribe_jcw));
                editorStateView.setTextColor(Color.parseColor("#f24444"));
                editorStateView.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_25));
                editorStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = (int) view.getTag();
                        // Set before the call so subscribeAccount reads editorList and the
                        // callback updates editorContainer.
                        isEditorTab = true;
                        subscribeAccount(i);
                    }
                });
            } else {
                editorStateView.setText(activity.getString(R.string.booked_jcw));
                editorStateView.setTextColor(Color.parseColor("#ffffff"));
                editorStateView.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_gray_25));
            }

            editorContainer.addView(view);
        }
        // Leaves the flag true after rendering; buttons still set it themselves when tapped.
        isEditorTab = true;
    }

    /**
     * 关注公众号
     */
    private void subscribeAccount(final int pos) {
        //没登录跳转到登录页
        if (!ActivityUtils.isLogin(this)) {
            // A user who is not logged in is sent to the login screen; the subscription is not
            // retried after login.
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            return;
        }
        final PlatformDetailEntity dateEntity;
        // pos is the row index from the button tag, valid for whichever list the flag selects.
        if (isEditorTab) {
            dateEntity = editorList.get(pos);
        } else {
            dateEntity = influenceList.get(pos);
        }

        //获取accountID
        String accountID = dateEntity.getAccountId();
        // Uses a fresh member id lookup instead of the memberId field read in initData.
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(this),
                accountID, PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
                    @Override
                    public void onSuccess(PlatformCommon data) {
                        // The flag is read again when the response arrives to choose which
                        // container's row to update.
                        if (isEditorTab) {
                            // Relies on row pos being child pos of the container, as the show
                            // methods add rows in list order.
                            View v = editorContainer.getChildAt(pos);
                            TextView stateTxt = (TextView) v.findViewById(R.id.platform_indicator_state);
                            // A disabled view no longer delivers clicks, so the kept listener
                            // cannot fire a second subscription.
                            stateTxt.setEnabled(false);
                            // Passing true makes updateSubscribeButton resolve color_cccccc as a
                            // resource id.
                            updateSubscribeButton(stateTxt, activity.getString(R.string.booked_jcw), true, R.color.color_cccccc);
                        } else {
                            View v = influenceContainer.getChildAt(pos);
                            TextView stateTxt = (TextView) v.findViewById(R.id.platform_indicator_state);
                            stateTxt.setEnabled(false);
                            updateSubscribeButton(stateTxt, activity.getString(R.string.booked_jcw), true, R.color.color_cccccc);
                        }
                        showToast(R.string.attention_success);
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the button is left unchanged, so the user can tap it again.
                        showToast(R.string.attention_fail);
                    }
                });
    }

    private void loadEditorChoices() {
        // "1" requests the editor-pick list.
        fetchEditorList("1");//请求编辑精选
    }

    @Override
    protected void afterViewInit() {
        // "0" requests the most-influential list.
        fetchInfluenceList("0");//请求最具影响力
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast requires the extra to be an ArrayList of category entries; a missing extra
        // leaves categories null.
        categories = (ArrayList<PlatformTypeListEntity.PlatformTypeEntity>) getIntent()
                .getSerializableExtra("category_list");
        memberId = AccountUtils.getMemberId(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_hot_activity;
    }

    @Override
    protected void initView() {
        View backButton = (ImageView) findViewById(R.id.hot_back);
        moreLayout = (LinearLayout) findViewById(R.id.ll_flex);
        TextView fixedChoice = (TextView) findViewById(R.id.tv_content);
        moreText = (TextView) findViewById(R.id.hot_more);
        moreIcon = (ImageView) findViewById(R.id.iv_more);
        fixedChoice.setText("全部分类");
        moreText.setText("展开更多");
        moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.onclick_more));
        moreLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        categoryGrid = (ScrollViewGridView) findViewById(R.id.gr_hot);
        // A transparent selector hides the grid's press highlight.
        categoryGrid.setSelector(new ColorDrawable(0));
        categoryGrid.setOnItemClickListener(this);
        visibleCategories = new ArrayList<PlatformTypeListEntity.PlatformTypeEntity>();
        // With 20 categories the grid starts with subList(0, 15), entries 0 to 14; with 10 it
        // shows all 10; with null or none it gets an empty list.
        if (categories != null && categories.size() > 0) {
            if (categories.size() > 15) {
                visibleCategories = categories.subList(0, 15);
            } else {
                visibleCategories = categories;
            }
        }
        categoryAdapter = new PlatformTypeAdapter(activity, visibleCategories);
        categoryGrid.setAdapter(categoryAdapter);
        // The editor section loads from here, while the influence section loads from
        // afterViewInit.
        loadEditorChoices();//加载编辑精选
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hot_back) {
            finish();
        } else if (id == R.id.ll_flex) {
            // The expanded state is kept only in the label text, so these comparisons must match
            // the strings set in initView and below exactly.
            if (moreText.getText().toString().trim().equals("展开更多")) {
                moreText.setText("收起更多");
                moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.pack_up));
                if (categoryAdapter == null) {
                    categoryAdapter = new PlatformTypeAdapter(activity, categories);
                    fitGridHeight(categoryGrid);
                    categoryAdapter.notifyDataSetChanged();
                    categoryGrid.setAdapter(categoryAdapter);
                } else {
                    // Items are swapped before fitGridHeight so adapter.getView measures the new
                    // item set.
                    categoryAdapter.setItems(categories);
                    fitGridHeight(categoryGrid);
                    categoryAdapter.notifyDataSetChanged();
                    categoryAdapter.notifyDataSetChanged();
                }
            } else if (moreText.getText().toString().trim().equals("收起更多")) {
                moreText.setText("展开更多");
                moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.onclick_more));
                if (categoryAdapter == null) {
                    categoryAdapter = new PlatformTypeAdapter(activity, visibleCategories);
                    fitGridHeight(categoryGrid);
                    categoryAdapter.notifyDataSetChanged();
                    categoryGrid.setAdapter(categoryAdapter);
                } else {
                    // Collapsing restores the 15-entry prefix; visibleCategories is still a view
                    // of categories.
                    categoryAdapter.setItems(visibleCategories);
                    fitGridHeight(categoryGrid);
                    categoryAdapter.notifyDataSetChanged();
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        } else if (id == R.id.chooice_ll_flex) {
            Intent intent = new Intent(activity, JCWPickListActivity.class);
            // The "type" extra tells JCWPickListActivity which list to show: "isChooice" here,
            // "isInfluence" below.
            intent.putExtra("type", "isChooice");
            startActivity(intent);
            AnimationUtil.setActivityAnimation(activity, 0);
        } else if (id == R.id.influence_ll_flex) {
            Intent intent = new Intent(activity, JCWPickListActivity.class);
            intent.putExtra("type", "isInfluence");
            startActivity(intent);
            AnimationUtil.setActivityAnimation(activity, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request held in the field is cancelled.
        cancelApiRequest(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String areaId = "";
        String name = "";
        // position indexes categories directly; this matches the collapsed grid too because
        // visibleCategories is a prefix. Position 0 opens the same-city screen, any other position
        // opens the pick list with that category's area id and name.
        if (categories != null && categories.size() > 0) {
            areaId = categories.get(position).getArea_id();
            name = categories.get(position).getName();
            if (position == 0) {
                startActivity(new Intent(activity, JcwSameCityAcitivity.class));
                AnimationUtil.setActivityAnimation(activity, 0);
            } else {
                Intent intent = new Intent(activity, JCWPickListActivity.class);
                intent.putExtra("area_id", areaId);
                intent.putExtra("tittle", name);//区域名称
                startActivity(intent);
                AnimationUtil.setActivityAnimation(activity, 0);
            }
        }
    }

    /**
     * Sizes the grid to fit all its rows, by measuring the first item of each row and summing
     * their heights into the grid's layout height.
     */
    public void fitGridHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int column = gridView.getNumColumns();
        // Stepping by the column count samples one item per row: 15 items in 4 columns visits 0,
        // 4, 8 and 12, so four rows; at 100px each the height becomes 400.
        for (int i = 0; i < adapter.getCount(); i += column) {
            View listItem = adapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Setting an explicit height makes the grid show every row instead of scrolling inside its
        // parent.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
