package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.drabetro.cloud.activities.EditAccountActivity;
import com.drabetro.cloud.activities.MultiCollectActivity;
import com.drabetro.cloud.activities.MultiCommentActivity;
import com.drabetro.cloud.activities.NewSettingActivity;
import com.drabetro.cloud.activities.SysMsgActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.cjy.activityapply.ActivityApplyActivity;
import com.drabetro.cloud.cjy.changeareas.ChangeAreasActivity;
import com.drabetro.cloud.cjy.task.activity.MyGradeActivity;
import com.drabetro.cloud.cjy.task.learn.SelectUnitActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BaseMenuEntity;
import com.drabetro.cloud.listener.LoginType;

// The member's page: avatar and nickname (sign-in when signed out), collections, messages, comments, grade, activity
// applications and unit, the area switch and settings; a back button when shown in MineActivity.
public class MineFragment extends BaseFragment {
    private ImageView avatarView;
    private TextView nameView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        avatarView = (ImageView) view.findViewById(R.id.mine_avatar);
        nameView = (TextView) view.findViewById(R.id.mine_name);
        TextView back = (TextView) view.findViewById(R.id.mine_back);
        BgTool.setTextColorAndIcon(currentActivity, back, R.string.text_icon_back);
        back.setVisibility(getArguments() != null && getArguments().getBoolean("isFromActivity") ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        view.findViewById(R.id.mine_header).setOnClickListener(this);
        view.findViewById(R.id.mine_collect).setOnClickListener(this);
        view.findViewById(R.id.mine_message).setOnClickListener(this);
        view.findViewById(R.id.mine_setting).setOnClickListener(this);
        for (int row : new int[]{R.id.mine_comment, R.id.mine_grade, R.id.mine_apply, R.id.mine_unit, R.id.mine_area}) {
            view.findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountEntity account = AccountUtils.isLogin(currentActivity) ? AccountUtils.getAccountEntity(currentActivity) : null;
        if (account == null) {
            avatarView.setImageResource(R.drawable.mine_default_avatar);
            nameView.setText(R.string.mine_login);
        } else {
            imageLoader.displayImage(account.getThumb(), avatarView, ImageOptionsUtils.getHeadOptions());
            nameView.setText(account.getNickname());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_back) {
            currentActivity.finish();
        } else if (id == R.id.mine_setting) {
            startActivity(new Intent(currentActivity, NewSettingActivity.class));
        } else if (id == R.id.mine_area) {
            startActivity(new Intent(currentActivity, ChangeAreasActivity.class));
        } else if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
        } else if (id == R.id.mine_header) {
            startActivity(new Intent(currentActivity, EditAccountActivity.class));
        } else if (id == R.id.mine_collect) {
            startActivity(withPostsUrl(new Intent(currentActivity, MultiCollectActivity.class)));
        } else if (id == R.id.mine_message) {
            startActivity(new Intent(currentActivity, SysMsgActivity.class));
        } else if (id == R.id.mine_comment) {
            startActivity(withPostsUrl(new Intent(currentActivity, MultiCommentActivity.class)));
        } else if (id == R.id.mine_grade) {
            startActivity(new Intent(currentActivity, MyGradeActivity.class));
        } else if (id == R.id.mine_apply) {
            startActivity(new Intent(currentActivity, ActivityApplyActivity.class));
        } else if (id == R.id.mine_unit) {
            startActivity(new Intent(currentActivity, SelectUnitActivity.class));
        }
    }

    /** The page of the posts tab (帖子) of the collections and comments: the site's community menu (app 3010), when it has one. */
    private Intent withPostsUrl(Intent intent) {
        BaseMenuEntity posts = ActivityUtils.getAppMenu(currentActivity, 3010);
        return posts == null ? intent : intent.putExtra("url", posts.getUrl());
    }
}
