package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

/**
 * A store for request replies keyed by request URL (app.comment.RequestCache makes one).
 */
public interface CacheCallback {

    <T> void getCacheContent(String url, Class<T> cls, Subscriber<T> callback);

    <T> void saveCacheContent(String url, T content);
}
