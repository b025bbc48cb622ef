package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.consult.callback.ConsultStateListener;
import app.consult.callback.ConsultUploadListener;
import app.consult.fragment.ConsultFillFragment;
import app.consult.fragment.ConsultSubmitFragment;
import app.consult.fragment.PoaConsultSelectFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;

/**
 * Asking a consult (isConsult) or a political official account's consult in three steps: pick the department or
 * media, write the question with its media, then the contact details and submit. "Next" is enabled once a step is complete.
 */
public class ConsultEditTabActivity extends BaseFragmentActivity implements ConsultStateListener, ConsultUploadListener {

    private boolean isConsult;
    private int step;
    private TextView nextButton;
    private PoaConsultSelectFragment selectFragment;
    private ConsultFillFragment fillFragment;
    private ConsultSubmitFragment submitFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_edit_tab;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isConsult = getIntent().getBooleanExtra("isConsult", false);
        Bundle args = new Bundle();
        args.putBoolean("isConsult", isConsult);
        args.putBoolean("isPOA", !isConsult);
        selectFragment = new PoaConsultSelectFragment();
        selectFragment.setArguments(args);
        selectFragment.setCallback(this);
        fillFragment = new ConsultFillFragment();
        fillFragment.setArguments(args);
        fillFragment.setValidityListener(this);
        submitFragment = new ConsultSubmitFragment();
        submitFragment.setArguments(args);
        submitFragment.setStateListener(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(isConsult ? R.string.consult : R.string.political_official_account);
        findViewById(R.id.title_left).setOnClickListener(this);
        nextButton = findView(R.id.consult_edit_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        showStep(0);
    }

    private Fragment stepFragment(int index) {
        return index == 0 ? selectFragment : index == 1 ? fillFragment : submitFragment;
    }

    private void showStep(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment next = stepFragment(index);
        if (index != step && stepFragment(step).isAdded()) {
            transaction.hide(stepFragment(step));
        }
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.consult_edit_container, next);
        }
        transaction.commitAllowingStateLoss();
        step = index;
        nextButton.setText(index == 2 ? R.string.consult_submit : R.string.consult_next_step);
        onStateChanged(index == 2 && submitFragment.formValid);
    }

    @Override
    public void onStateChanged(boolean complete) {
        nextButton.setEnabled(complete);
        nextButton.setAlpha(complete ? 1f : 0.5f);
    }

    @Override
    public void onFileUploaded(ConsultUploadFileEntity fileEntity) {
        fileEntity.setGroupId(selectFragment.getSelectedCid());
        submitFragment.setStartData(selectFragment.getStartData());
        submitFragment.setConsultEntity(fileEntity);
        showStep(2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.consult_edit_next) {
            if (step == 0) {
                showStep(1);
            } else if (step == 1) {
                fillFragment.submit(this);
            } else {
                submitFragment.checkSensitiveWords();
            }
        } else if (v.getId() == R.id.title_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (step > 0) {
            showStep(step - 1);
            onStateChanged(true);
        } else {
            super.onBackPressed();
        }
    }
}
