// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the authorised account of a platform, kept in memory.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    /**
     * Lost with the process, whereas ShareSDK stores the account on disk.
     */
    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    public long getExpiresTime() {
        String v = get("expiresTime");
        return v == null ? 0 : Long.parseLong(v);
    }

    public boolean isValid() {
        return getToken() != null && (getExpiresTime() == 0 || getExpiresTime() > System.currentTimeMillis());
    }

    public void removeAccount() {
        values.clear();
    }
}
