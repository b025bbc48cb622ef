package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to beans and back, with fastjson.
 */
public class FastJsonTools {

    @SuppressWarnings("unchecked")
    public static <T> T createJsonBean(String json, Class<?> cls) {
        if (cls == String.class) {
            return (T) json;
        }
        return (T) JSON.parseObject(json, cls);
    }

    public static <T> List<T> createJsonToListBean(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
