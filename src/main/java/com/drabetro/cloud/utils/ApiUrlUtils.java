/*
 * Builds a picture-endpoint URL from a fixed API base and decides from a result code whether a
 * request should be retried.
 */
package com.drabetro.cloud.utils;

public class ApiUrlUtils {

    public static String getPicApiUrl() {
        String apiPicApiUrl = "https://m-api.news.example/v2/";
        // The host prefix m-api. (or m.api.) becomes app., the /v2/ segment is removed, and the
        // picture path ending in ? is appended so query parameters can follow.
        apiPicApiUrl = apiPicApiUrl.replace("m.api.", "app.").replace("m-api.", "app.").replace("/v2/", "") + "/pic/tupian/get?";
        return apiPicApiUrl;
    }

    public static boolean shouldRetry(int code) {
        // Returns false only for codes 3, -15 and 1060.
        if (code != 3 && code != -15 && code != 1060) {
            return true;
        }
        return false;
    }
}
