// Stand-in for HMS base (com.huawei.hms.utils.Util): EMUI is recognised by its ro.build.version.emui property.
package com.huawei.hms.utils;

public class Util {

    public static boolean isEMUI() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            String v = (String) c.getMethod("get", String.class, String.class).invoke(null, "ro.build.version.emui", "");
            return v != null && !v.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
