package com.drabetro.ctmediacloud;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFuncNoModule;

import app.net.ApiClient;
import rx.Subscriber;

/**
 * The app's requests to its CMS: each posts its params to a route through ApiClient, and
 * ParseEntityFuncNoModule turns the reply into the entity the caller asks for.
 */
public class CTMediaCloudRequest {

    private static CTMediaCloudRequest instance;

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    private Params params() {
        Params params = new Params();
        params.put("siteid", AreaSiteManager.currentAreaSiteId);
        return params;
    }

    private <T> OpenCmsClient post(String route, Params params, final Class<T> cls, final Subscriber<T> subscriber) {
        final ParseEntityFuncNoModule<T> parse = new ParseEntityFuncNoModule<>(cls);
        Subscriber<String> reply = new Subscriber<String>() {
            @Override
            public void onNext(String json) {
                T entity;
                try {
                    entity = parse.call(json);
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(entity);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onCompleted() {
            }
        };
        subscriber.add(reply);
        return ApiClient.getInstance().postRequest(route, params, String.class, reply);
    }

    /** The time stamps of cached list requests; cleared when the area site changes. */
    public void clearCacheTimePrefs() {
    }

    public <T> OpenCmsClient requestAppStartTj(String type, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("type", type);
        return post("stat/appstart", params, cls, subscriber);
    }
}
