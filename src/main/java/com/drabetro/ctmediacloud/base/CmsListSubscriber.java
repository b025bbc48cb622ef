package com.drabetro.ctmediacloud.base;

import android.content.Context;

import java.util.List;

/**
 * A CmsSubscriber for requests whose data is a JSON array: onSuccess gets the list.
 */
public abstract class CmsListSubscriber<T> extends CmsSubscriber<List<T>> {

    public CmsListSubscriber(Context context) {
        super(context);
    }
}
