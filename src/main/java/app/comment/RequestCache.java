/*
 * Caches response bodies by URL in a local database through a single shared instance, which
 * exposes loading and saving as a CacheCallback. init must run before any other use, because the
 * database helper, context and Gson are all set there. Reads and writes run on the io scheduler.
 * clearExpired drops rows older than one week.
 */
package app.comment;

import android.content.Context;
import android.text.format.DateUtils;

import app.store.DbHelper;
import app.store.DbManager;
import lib.db.DataCallback;
import com.drabetro.cloud.entities.RequestCacheEntity;
import com.drabetro.ctmediacloud.base.CacheCallback;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.google.gson.Gson;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestCache {
    private Context context;
    private Gson gson;
    private static RequestCache instance;
    private DataCallback<RequestCacheEntity> cache;

    private void deleteBefore(String time){
        // Removes every row whose created_date is at or before the given epoch-milliseconds value,
        // passed as a string.
        DbManager.getInstance(context).deleteWhere(cache,RequestCacheEntity.class," where created_date <= ? ",new String[]{time});
    }

    /**
     * Returns the first row stored for the URL, or null when there is none.
     */
    private RequestCacheEntity queryByUrl(String url){
        List<RequestCacheEntity> requestCacheEntities = DbManager.getInstance(context).queryWhere(cache, RequestCacheEntity.class,"request_caches", " where url = ?",  new String[]{url});
        if(requestCacheEntities!=null&&requestCacheEntities.size()>0){
            return requestCacheEntities.get(0);
        }
        return null;
    }

    public static RequestCache getInstance(){
        if(instance==null){
            instance = new RequestCache();
        }
        return instance;
    }

    /**
     * On a miss the subscriber gets onError. On a hit it gets onNext, with null if the stored text
     * fails to parse into cls. Neither path calls onCompleted. Results arrive on the Android main
     * thread.
     */
    private <T> void loadCache(final String url, final Class<T> cls , Subscriber<T> callback){
        Observable.create(new Observable.OnSubscribe<T>() {
                   @Override
                   public void call(Subscriber<? super T> subscriber) {
                       T entity=null;
                       RequestCacheEntity requestCacheEntity = queryByUrl(url);
                       if(requestCacheEntity==null){
                           subscriber.onError(new Throwable());
                       }else{
                           try {
                               entity = FastJsonTools.createJsonBean(requestCacheEntity.getContent(),cls);
                           }catch (Exception e){

                           }

                           subscriber.onNext(entity);
                       }


                   }
               }

        ).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Content is written as Gson JSON but read back by FastJsonTools in loadCache. The subscriber
     * is empty, so failures while saving are dropped.
     */
    private <T> void saveCache(final String url, final T content){
         Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String text = gson.toJson(content);
                storeEntry(url, text);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }
    public void init(Context context){
        this.context = context;
        this.cache = new DbHelper<>(context);
        gson = new Gson();
    }

    /**
     * Keeps one row per URL: any existing row is deleted before the new one is saved, and
     * created_date is reset to now.
     */
    private void storeEntry(String url, String content) {
        RequestCacheEntity entity = new RequestCacheEntity();
        entity.setUrl(url);
        entity.setContent(content);
        entity.setCreated_date(System.currentTimeMillis());
        if(DbManager.getInstance(context).existsWhere(cache,RequestCacheEntity.class,"request_caches"," where url = ? ",new String[]{url})){
            DbManager.getInstance(context).deleteWhere(cache,RequestCacheEntity.class," url = ? ",new String[]{url});
        }

        DbManager.getInstance(context).saveItem(cache,entity);

    }

    public void clearExpired(){
        // Cutoff is now minus one week. For example, if now is 1,000,000,000 ms, the cutoff is
        // 1,000,000,000 - 604,800,000 = 395,200,000, so rows created at or before that are
        // deleted.
        final long expiredTime = System.currentTimeMillis() - DateUtils.WEEK_IN_MILLIS;
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                deleteBefore(expiredTime + "");
            }
        }).subscribeOn(Schedulers.io()).subscribe();

    }


    /**
     * Both methods go through getInstance() rather than this, so they use the shared instance that
     * init configured.
     */
    public CacheCallback createCallback(){
        return new CacheCallback() {
            @Override
            public <T> void getCacheContent(String url, Class<T> cls, Subscriber<T> callback) {
                getInstance().loadCache(url,cls,callback);
            }

            @Override
            public <T> void saveCacheContent(String url, T content) {
                getInstance().saveCache(url,content);
            }


        };
    }











}
