/*
 * Settings screen that opens the account, text-size and playback sub-screens and shows and clears
 * the app's cache size. Cache work runs on background threads that write the shared cacheSize
 * field and then message the Handler built in afterViewInit, which updates cacheSizeText and
 * dismisses the progress dialog. The threads use that handler without a null check, so
 * afterViewInit must run before any cache work starts.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ClearDataUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;

import java.io.File;

/**
 * 设置
 *
 */
public class NewSettingActivity extends BaseActivity {

    private TitleView titleView;
    private RelativeLayout accountSettingLayout, textSizeLayout, playSettingLayout, clearCacheLayout;
    private TextView cacheSizeText, accountRightText, textSizeRightText, playSettingRightText;

    private Handler handler;
    private Dialog progressDialog;
    /**
     * Written by the worker threads and read on the handler's thread; it holds the last computed
     * total.
     */
    private long cacheSize;

    // 清除缓存
    private void clearCache() {

        // Skips the work if the dialog is already showing, so a second tap while clearing does
        // nothing; it also does nothing if afterViewInit has not created the dialog yet.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            new Thread() {

                @Override
                public void run() {
                    // Clears the external cache, the contents of the internal cache dir, and the
                    // image loader's disk and memory caches, then measures what is left.
                    ClearDataUtils.clearExternalCache(NewSettingActivity.this);
                    ClearDataUtils.deleteFolderFile(NewSettingActivity.this.getCacheDir()
                            .getPath(), false);
                    imageLoader.clearDiskCache();
                    imageLoader.clearMemoryCache();
                    File cacheFile = getCacheDir();
                    File diskCacheFile = imageLoader.getDiskCache().getDirectory();
                    try {
                        long cacheSize1 = ClearDataUtils.getFolderSize(cacheFile);
                        long cacheSize2 = ClearDataUtils.getFolderSize(diskCacheFile);
                        long cacheSize3 = 0;
                        // The external cache counts only when storage is mounted; for example, 2
                        // MB internal plus 3 MB image cache with no mounted storage gives 5 MB.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            cacheSize3 = ClearDataUtils.getFolderSize(getExternalCacheDir());
                        }
                        cacheSize = cacheSize1 + cacheSize2 + cacheSize3;
                    } catch (Exception e) {
                        // If measuring fails, cacheSize keeps its previous value, and that value
                        // is what gets shown.
                        e.printStackTrace();
                    }
                    // A new Message has what 0, which the handler routes to case 0; the handler
                    // does not read arg1.
                    Message message = new Message();
                    message.obj = cacheSize;
                    message.arg1 = 0;
                    handler.sendMessage(message);
                }
            }.start();
        }

    }

    /**
     * Measures only the internal cache dir and the image disk cache, not the external cache. It
     * always sends message 1 even when measuring failed, so the text shows whatever cacheSize
     * holds.
     */
    private void calculateCacheSize() {
        new Thread(() -> {
            try {
                File cacheFile = getCacheDir();

                File diskCacheFile = imageLoader.getDiskCache().getDirectory();
                try {
                    cacheSize = ClearDataUtils.getFolderSize(cacheFile)
                            + ClearDataUtils.getFolderSize(diskCacheFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(1);
        }).start();
    }

    @Override
    protected void afterViewInit() {
        titleView.setTitleText(R.string.setting);
        // Case 0 follows a clear: it closes the progress dialog and shows the size carried in
        // msg.obj. Case 1 follows the first measurement and reads the field directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (progressDialog != null && progressDialog.isShowing()) {

                            progressDialog.dismiss();
                        }
                        // Unboxes the Long that clearCache put into obj.
                        long obj = (long) msg.obj;
                        cacheSizeText.setText(ClearDataUtils.getFormatSizeMB(obj));
                        break;
                    case 1:
                        cacheSizeText.setText(ClearDataUtils.getFormatSizeMB(cacheSize));
                }
            }
        };
        // Created before measuring starts so that clearCache can find it; the handler above must
        // also exist before calculateCacheSize posts to it.
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        calculateCacheSize();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleView = findView(R.id.titleView);
        accountSettingLayout = findView(R.id.ll_account_setting);
        textSizeLayout = findView(R.id.ll_textsize);
        playSettingLayout = findView(R.id.ll_play_setting);
        clearCacheLayout = findView(R.id.ll_clear_cache);
        cacheSizeText = findView(R.id.my_cleancache_size);
        accountRightText = findView(R.id.tv_account_right);
        textSizeRightText = findView(R.id.tv_textsize_right);
        playSettingRightText = findView(R.id.tv_play_right);
        accountSettingLayout.setOnClickListener(this);
        textSizeLayout.setOnClickListener(this);
        playSettingLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);

        BgTool.setTextColorAndIcon(this, accountRightText, R.string.text_icon_scroll_right);
        BgTool.setTextColorAndIcon(this, textSizeRightText, R.string.text_icon_scroll_right);
        BgTool.setTextColorAndIcon(this, playSettingRightText, R.string.text_icon_scroll_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account_setting:
                // Account settings need a logged-in user; without one the login screen opens
                // instead.
                if (ActivityUtils.isLogin(this)) {
                    startActi(EditAccountActivity.class);
                } else {
                    ActivityUtils.startLoginActivity(this, LoginType.LOGIN);
                }
                break;
            case R.id.ll_textsize:
                startActi(TextSizeActivity.class);
                break;
            case R.id.ll_play_setting:
                startActi(PlaySettingActivity.class);
                break;
            case R.id.ll_clear_cache:
                clearCache();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_setting;
    }
}
