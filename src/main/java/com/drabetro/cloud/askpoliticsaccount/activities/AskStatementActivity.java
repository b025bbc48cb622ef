/*
 * Shows a statement page for the consult department passed in the intent's "entity" extra. It does
 * this by placing a fragment in the container and giving the fragment the same object under the
 * same key. The activity registers with EventBus for EBBackToConsultEntity events delivered to
 * backToConsult, which closes the screen. It unregisters in onDestroy.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.lornerio.AskStatementFragment;

import com.drabetro.cloud.askpoliticsaccount.entity.EBBackToConsultEntity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.views.TitleView;
import com.mobile.auth.R;

import de.greenrobot.event.EventBus;

public class AskStatementActivity extends BaseFragmentActivity {
    private TitleView titleView;
    private ConsultDepartmentEntity department;

    @Override
    protected int getLayoutId() {
        return com.cj.yun.yunyang.R.layout.ask_statement_activity;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no intent, department stays null and the EventBus registration is skipped, but a
        // fragment is still opened in afterViewInit.
        if (getIntent() == null) {
            return;
        }
        department = (ConsultDepartmentEntity) getIntent().getSerializableExtra("entity");
        // This form of register names the handler method and the event type, so it must match
        // backToConsult's name and parameter.
        EventBus.getDefault().register(this, "backToConsult", EBBackToConsultEntity.class);

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(com.cj.yun.yunyang.R.id.title_view);
        titleView.setTitle("问政声明");
    }

    @Override
    protected void afterViewInit() {
        open(department);
    }


    private void open(ConsultDepartmentEntity department) {
        Fragment statementFragment = new AskStatementFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", department);
        statementFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace, rather than add, leaves only one statement fragment in the container.
        fragmentTransaction.replace(R.id.container, statementFragment);
        fragmentTransaction.commit();

    }


    /**
     * Called by EventBus when an EBBackToConsultEntity is posted. The event's content is ignored
     * and the screen simply closes.
     */
    public void backToConsult(EBBackToConsultEntity entity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
