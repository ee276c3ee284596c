/*
 * Lazily builds a single Retrofit client shared across the process. Its OkHttp interceptor adds
 * the token header to each request, and its Gson and RxJava2 adapters turn answers into
 * Observables of models. request() subscribes such an Observable on the IO scheduler and delivers
 * results on the Android main thread.
 */
package com.fenvinor.writenovel.presenter;

import com.imread.corelibrary.utils.CommonUtil;
import com.yoka.baselib.BaseConfig;
import com.yoka.baselib.net.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over BaseConfig.HOST, sending the session token with every request.
 */
public class ApiManager {
    private static ApiManager instance;
    private final ApiService apiService;

    private ApiManager() {
        // The token is read on every request, not once, so signing in or out takes effect on the
        // next call without rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("token", CommonUtil.getToken()).build())).build();
        // BaseConfig.HOST must be set before the first getInstance call. The added slash makes the
        // relative paths in ApiService resolve under the host.
        apiService = new Retrofit.Builder().baseUrl(BaseConfig.HOST + "/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * synchronized stops two threads from each building a client on first use.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** Sends the request off the main thread and hands its answer to the observer on it. */
    public static <T> void request(Observable<T> call, BaseObserver<T> observer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
