package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Hands a request's entity to onSuccess, or the server's error to onFailure.
 */
public abstract class CmsSubscriber<T> extends Subscriber<T> {

    protected Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof CmsException && e.getCause() != null) {
            onFailure(e.getCause().getMessage());
        } else {
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onCompleted() {
    }
}
