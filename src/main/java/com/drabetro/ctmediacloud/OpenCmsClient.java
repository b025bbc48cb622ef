package com.drabetro.ctmediacloud;

import rx.Subscription;

/**
 * A running request; cancelling it stops its delivery.
 */
public class OpenCmsClient {

    private final Subscription subscription;

    public OpenCmsClient(Subscription subscription) {
        this.subscription = subscription;
    }

    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void cancelRequests() {
        cancelRequest();
    }
}
