/*
 * Serves the consult start data through RxJava, keeping the last network result in static fields
 * tagged with the area site id it was fetched for. loadStartData first emits the cached entity if
 * that tag matches the current site id, and null if it does not. A flatMap then either re-emits
 * the cached entity or hands its subscriber to requestStartData. requestStartData fetches,
 * refreshes the cache and forwards onNext, onCompleted and onError. Results are observed on the
 * Android main thread.
 */
package app.consult.data;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConsultStartDataRepository {
    /**
     * Concatenated once at class initialisation, so the key carries whichever site id was current
     * at that moment.
     */
    public static final String CACHE_PATH_KEY = "CONSULT_START_DATA_CACHE_PATH_" + AreaSiteManager.currentAreaSiteId;
    /**
     * Together with cachedSiteId this forms a one-entry cache, and the entity is reused only while
     * that tag equals the current site id.
     */
    private static ConsultStartDataEntity cachedEntity;
    private static String cachedSiteId;

    // Emits the cached entity, falling back to a network request when nothing is cached yet.
    public static void loadStartData(final Context context, final Subscriber<ConsultStartDataEntity> subscriber) {
        Observable.create(new Observable.OnSubscribe<ConsultStartDataEntity>() {
            @Override
            public void call(Subscriber<? super ConsultStartDataEntity> cacheSubscriber) {
                // Emitting null instead of an entity from another site is what sends the flatMap
                // below to the network; for example, cached for site A with site B now current
                // yields null.
                cacheSubscriber.onNext(TextUtils.equals(cachedSiteId, AreaSiteManager.currentAreaSiteId) ? cachedEntity : null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ConsultStartDataEntity, Observable<ConsultStartDataEntity>>() {
                    @Override
                    public Observable<ConsultStartDataEntity> call(final ConsultStartDataEntity entity) {
                        return Observable.create(new Observable.OnSubscribe<ConsultStartDataEntity>() {
                            @Override
                            public void call(Subscriber<? super ConsultStartDataEntity> fetchSubscriber) {
                                // Null means no usable cache for this site, so the inner
                                // subscriber is passed straight to the request, whose callbacks
                                // then drive it.
                                if (entity == null) {
                                    requestStartData(context, fetchSubscriber);
                                } else {
                                    fetchSubscriber.onNext(entity);
                                }
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * A null subscriber returns before any request is made, so the cache also stays as it was.
     */
    public static void requestStartData(Context context, final Subscriber<? super ConsultStartDataEntity> subscriber) {
        if (subscriber == null) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestConsultStartData(ConsultStartDataEntity.class,
                new Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onNext(ConsultStartDataEntity entity) {
                // The cache is written before forwarding, with the site id read at response time,
                // so code reacting to onNext already sees the new entry.
                cachedEntity = entity;
                cachedSiteId = AreaSiteManager.currentAreaSiteId;
                subscriber.onNext(entity);
            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are forwarded without touching the previously cached entity or site id.
                subscriber.onError(throwable);
            }
        });
    }
}
