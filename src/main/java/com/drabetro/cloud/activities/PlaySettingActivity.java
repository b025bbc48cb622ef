package com.drabetro.cloud.activities;

import com.cj.yun.yunyang.R;

// When videos play by themselves: one of R.array.setting_play_modes, kept under "auto_play_mode" (default on Wi-Fi only).
public class PlaySettingActivity extends TextSizeActivity {
    public static final String KEY_AUTO_PLAY = "auto_play_mode";

    @Override
    protected int getTitleRes() {
        return R.string.setting_play;
    }

    @Override
    protected int getChoicesRes() {
        return R.array.setting_play_modes;
    }

    @Override
    protected String getKey() {
        return KEY_AUTO_PLAY;
    }
}
