package com.drabetro.cloud.base;

/**
 * The data the app keeps in memory while it runs.
 */
public class AppData {

    private static AppData instance;

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /** Drops everything held, as when the area site changes. */
    public void cleanAllData() {
        synchronized (AppData.class) {
            instance = null;
        }
    }
}
