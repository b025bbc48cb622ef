package com.drabetro.ctmediacloud.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of one request to the CMS.
 */
public class Params {

    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            urlParams.put(key, String.valueOf(value));
        }
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
