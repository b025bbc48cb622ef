/*
 * Sends POST requests through a Retrofit service built once per client, turns each JSON response
 * body into an instance of the caller's class, and delivers it to an RxJava subscriber.
 * getInstance lazily creates one shared client. postRequest subscribes at once and returns a
 * wrapper around the subscription so the caller can cancel it.
 */
package app.net;

import com.drabetro.cloud.utils.Logger2;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.ApiService;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.converter.FastJsonConverterFactory;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.drabetro.ctmediacloud.util.StringUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiClient {

    private static ApiClient instance = null;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class){
                if(instance == null){
                    instance =  new ApiClient();
                }
            }
        }
        return instance;
    }

    private Retrofit retrofit;
    private ApiService apiService;
    public ApiClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(FastJsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        // The cms.api.url system property can replace the base URL; otherwise the built-in default
        // is used. Retrofit requires the base URL to end in a slash for relative request paths.
        builder.baseUrl(System.getProperty("cms.api.url", "https://m-api.media.example/v2/"));
        retrofit = builder.build();
        apiService = retrofit.create(ApiService.class);
    }

    public <T> OpenCmsClient postRequest(String url, Params params, final Class<T> clazz, Subscriber<T> subscriber){
        Logger2.debug("postUrlData", "request:" + StringUtils.getUrlWithQueryString(url, params.getUrlParams()));
        // The network call runs on the io scheduler. Because map comes after observeOn, reading
        // and parsing the body run on the Android main thread, as does the subscriber.
        Subscription subscription = apiService.postUrlData(url, params.getUrlParams())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ResponseBody, T>(){

                    @Override
                    public T call(ResponseBody responseBody) {
                        String result;
                        try {
                            // A response body can be read only once. The finally block closes it
                            // whether or not the read succeeds, and a read failure becomes a
                            // RuntimeException that ends the stream with an error.
                            result = responseBody.string();
                        } catch (IOException e) {
                            throw new RuntimeException(e.getMessage());
                        }finally {
                            responseBody.close();
                        }
                        T model = null;
                        try {
                            // A parse failure is only printed, so the subscriber's onNext can
                            // receive null.
                            model = FastJsonTools.createJsonBean(result, clazz);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return model;
                    }

                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        return Observable.error(throwable);
                    }
                }).subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }
}
