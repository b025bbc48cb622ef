package com.cj.yun.yunyang;

import app.consult.data.ConsultStartDataRepository;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;

import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.lang.reflect.Field;

import cms.CmsServer;

/**
 * The app's Application as Robolectric hosts it, for the tests and the start example: the CMS stand-in
 * (stubs/cms) serves on this machine before the app runs, and as Robolectric reports pid 0 where a device
 * gives the process its own, AntiTamper's guard is handed this JVM's pid to read its /proc status. Each test starts
 * the app as a device starts its process: the settings and start data of the test before are not kept.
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
        try {
            Field settings = XmlUtils.class.getDeclaredField("instance");
            settings.setAccessible(true);
            settings.set(null, null);
            Field consultStart = ConsultStartDataRepository.class.getDeclaredField("cachedEntity");
            consultStart.setAccessible(true);
            consultStart.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        XmlUtils.getInstance(this);
        AppData.getInstance().cleanAllData(this);
        super.onCreate();
    }
}
