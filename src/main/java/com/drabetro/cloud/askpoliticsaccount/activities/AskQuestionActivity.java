/*
 * Hosts an AskQuestionFragment that does the question editing, while this activity provides the
 * title bar and back handling. initData reads the department entity and the "zhuiwen" text from
 * the intent. initView passes both to the fragment under the same argument keys before adding it
 * to the container. Back presses from the title button or the hardware key first go to the
 * fragment's goBack, and permission results are forwarded to the fragment as well.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.lornerio.AskQuestionFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.views.TitleView;

/**
 * 提问界面
 */
public class AskQuestionActivity extends BaseFragmentActivity {
    private TitleView titleView;
    private AskQuestionFragment questionFragment;
    private TextView leftButton;
    private ConsultDepartmentEntity department;
    private String followUpContent;
    public static int TYPE_DEFAULT;
    public static int TYPE_ADD = 1;
    public static int TYPE_FOLLOW = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_edit_select;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without an intent both fields stay null, so the fragment then receives a null entity and
        // null text.
        if (this.getIntent() == null) {
            return;
        }
        this.department = (ConsultDepartmentEntity) this.getIntent().getSerializableExtra("entity");
        // Empty string when the extra is missing, so the fragment gets non-null text whenever an
        // intent exists.
        followUpContent =getIntent().getStringExtra("zhuiwen")!=null?getIntent().getStringExtra("zhuiwen"):"";
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.put_question_label);
        leftButton = (TextView) findViewById(R.id.title_left);
        leftButton.setOnClickListener(this);
        questionFragment = new AskQuestionFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("entity", department);
        arguments.putString("zhuiwen", followUpContent);
        questionFragment.setArguments(arguments);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(com.mobile.auth.R.id.container, questionFragment);
        beginTransaction.commit();
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_left) {
            // A true result means the fragment handled the back step itself; only a false result
            // closes the activity.
            boolean goBack = questionFragment.goBack();
            if (!goBack) {
                finishActi(this,1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key so the activity stays open; otherwise the default
            // key handling applies.
            if (questionFragment.goBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment receives the same request code and arrays after the activity's own
        // handling.
        questionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
