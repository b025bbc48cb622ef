package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.cjy.ad.AdCallback;
import com.drabetro.cloud.cjy.ad.SplashAdView;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.List;

import app.comment.ExpiryChecker;

/**
 * The launcher: past this version's expiry it says so and goes no further. Else it loads the site's start
 * configuration (kept in AppData; the last one kept when the request fails), shows its launch ad (SplashAdView:
 * skip, countdown, a tap opens the ad's item) and then opens the home.
 */
public class SplashActivity extends BaseActivity {
    private SplashAdView adView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        adView = findView(R.id.splash_ad);
    }

    @Override
    protected void afterViewInit() {
        if (ExpiryChecker.isExpired()) {
            ((TextView) findView(R.id.splash_tips)).setText(R.string.version_expired);
            return;
        }
        start();
    }

    /** What the splash does once the expiry check has passed. */
    void start() {
        CTMediaCloudRequest.getInstance().requestStartConfig(SplashStartEntity.class, new CmsSubscriber<SplashStartEntity>(this) {
            @Override
            public void onSuccess(SplashStartEntity data) {
                AppData.getInstance().setSplashStartEntity(SplashActivity.this, data);
                showAd(data);
            }

            @Override
            public void onFailure(String msg) {
                showAd(AppData.getInstance().getSplashStartEntity(SplashActivity.this));
            }
        });
    }

    private void showAd(SplashStartEntity start) {
        List<SplashStartEntity.Launch.Ad> poster = start == null || start.getLaunch() == null ? null : start.getLaunch().getPoster();
        if (poster == null || poster.isEmpty()) {
            openHome();
            return;
        }
        adView.setVisibility(View.VISIBLE);
        adView.showAd(poster, new AdCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Throwable throwable) {
                openHome();
            }

            @Override
            public void onDismiss() {
                openHome();
            }
        });
    }

    /** Back from the page the ad opened: on to the home. */
    @Override
    protected void onRestart() {
        super.onRestart();
        openHome();
    }

    @Override
    protected void onDestroy() {
        adView.release();
        super.onDestroy();
    }

    private void openHome() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, HomeAppFiveActivity.class));
        finish();
    }
}
