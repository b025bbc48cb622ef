package com.drabetro.ctmediacloud.base;

import android.content.Context;

import rx.Subscriber;

/**
 * Like CmsSubscriber, but onFailure gets the Throwable itself, so a CmsException's reply
 * (e.g. the sensitive words of a refused comment) can be read.
 */
public abstract class ErrorInfoSubscriber<T> extends Subscriber<T> {

    protected Context context;

    public ErrorInfoSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted() {
    }
}
