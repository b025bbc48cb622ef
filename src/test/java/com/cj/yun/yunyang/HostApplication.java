package com.cj.yun.yunyang;

import com.drabetro.cloud.base.CmsCloudApplication;

import org.robolectric.shadows.ShadowProcess;

/**
 * The app's Application as Robolectric hosts it: Robolectric reports pid 0, where a device gives the
 * process its own, so AntiTamper's guard is handed this JVM's pid to read its /proc status.
 */
public class HostApplication extends CmsCloudApplication {

    @Override
    public void onCreate() {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        super.onCreate();
    }
}
