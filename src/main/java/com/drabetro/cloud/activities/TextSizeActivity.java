package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

// The article text size: one of R.array.setting_text_sizes, kept under "text_size_level" (default the second).
public class TextSizeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String KEY_TEXT_SIZE = "text_size_level";

    protected int getTitleRes() {
        return R.string.setting_text_size;
    }

    protected int getChoicesRes() {
        return R.array.setting_text_sizes;
    }

    protected String getKey() {
        return KEY_TEXT_SIZE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitleText(getTitleRes());
        RadioGroup group = findView(R.id.rg_choices);
        String[] choices = getResources().getStringArray(getChoicesRes());
        int checked = XmlUtils.getInstance(this).getKeyIntValue(getKey(), 1);
        for (int i = 0; i < choices.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(choices[i]);
            button.setPadding(20, 30, 20, 30);
            group.addView(button);
        }
        group.check(checked + 1);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        XmlUtils.getInstance(this).saveKey(getKey(), checkedId - 1);
    }

    @Override
    public void onClick(View v) {
    }
}
