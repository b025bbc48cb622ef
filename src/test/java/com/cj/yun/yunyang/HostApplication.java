package com.cj.yun.yunyang;

import com.drabetro.cloud.base.CmsCloudApplication;

import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;

import cms.CmsServer;

/**
 * The app's Application as Robolectric hosts it, for the tests and the start example: the CMS stand-in
 * (stubs/cms) serves on this machine before the app runs, and as Robolectric reports pid 0 where a device
 * gives the process its own, AntiTamper's guard is handed this JVM's pid to read its /proc status.
 */
public class HostApplication extends CmsCloudApplication {

    @Override
    public void onCreate() {
        try {
            CmsServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        super.onCreate();
    }
}
