package com.cmstopcloud.librarys.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class AppUtil {

    private static final String READED_STRING_KEY = "readed_string";
    private static final int READED_MAX_LENGTH = 20000;

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device's IPv4 address on its network, or "". */
    public static String getLocalIP() {
        return NetWorkUtil.getLocalAddress();
    }

    /** Whether the app has a task (an activity stack) alive. */
    public static boolean getRunningProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        return tasks != null && !tasks.isEmpty();
    }

    /** Keeps an object (Serializable) in the app's files under the key; what isn't Serializable is not kept. */
    public static void saveDataToLocate(Context context, String key, Object data) {
        if (context == null || key == null) {
            return;
        }
        File file = new File(context.getFilesDir(), "cache_" + key);
        if (!(data instanceof Serializable)) {
            file.delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(data);
        } catch (Exception e) {
            file.delete();
        } finally {
            close(out);
        }
    }

    /** The object kept under the key, or null. */
    public static Object loadDataFromLocate(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), "cache_" + key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Adds a read content id to the list of read ids (kept newest last, trimmed from the oldest). */
    public static void addStringToReadedString(Context context, String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        XmlUtils xmlUtils = XmlUtils.getInstance(context);
        String readed = xmlUtils.getKeyStringValue(READED_STRING_KEY, "");
        if (("," + readed + ",").contains("," + id + ",")) {
            return;
        }
        readed = readed.length() == 0 ? id : readed + "," + id;
        if (readed.length() > READED_MAX_LENGTH) {
            readed = readed.substring(readed.indexOf(',', readed.length() - READED_MAX_LENGTH) + 1);
        }
        xmlUtils.saveKey(READED_STRING_KEY, readed);
    }

    /** Marks the items already read (by content id, else by link) as read; returns the same list. */
    public static <T extends NewItem> List<T> setReadedProperty(Context context, List<T> items) {
        if (items == null || context == null) {
            return items;
        }
        String readed = XmlUtils.getInstance(context).getKeyStringValue(READED_STRING_KEY, "");
        for (T item : items) {
            if (item == null) {
                continue;
            }
            String id = item.getContentid() != null && item.getContentid().length() > 0 ? item.getContentid() : item.getUrl();
            if (id != null && id.length() > 0 && ("," + readed + ",").contains("," + id + ",")) {
                item.setIsReaded(1);
            }
        }
        return items;
    }

    /** Marks the official-account items already read (read ids "PLATFORM" + content id) as read. */
    public static List<PlatformItem> setPlatformReadedProperty(Context context, List<PlatformItem> items) {
        if (items == null || context == null) {
            return items;
        }
        String readed = XmlUtils.getInstance(context).getKeyStringValue(READED_STRING_KEY, "");
        for (PlatformItem item : items) {
            if (item != null && item.getContentId() != null
                    && ("," + readed + ",").contains(",PLATFORM" + item.getContentId() + ",")) {
                item.setIsReaded(1);
            }
        }
        return items;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // closed anyway
            }
        }
    }
}
