package com.drabetro.cloud.activities;

import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.BgTool;

/**
 * The picture set screen of the five templates (TemplateManager.getTemplates >= 5): the same screen, with
 * the five templates' white back icon.
 */
public class DetailPicItemFiveActivity extends DetailPicItemActivity {

    @Override
    protected void setBackIcon(TextView backView) {
        BgTool.setTextColorAndIcon(this, backView, R.string.text_icon_back, R.color.color_ffffff, true);
    }
}
