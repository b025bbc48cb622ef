package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

/**
 * Receives a file upload: its progress on the main thread, then the uploaded file's entity or the error.
 */
public abstract class UploadSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    /** Bytes sent so far of the bytes this upload sends. */
    public abstract void onLoading(long current, long total);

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
