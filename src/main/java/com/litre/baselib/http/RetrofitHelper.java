/*
 * Builds one lazily created Retrofit client: OkHttp with a 15 s connect timeout and a 30 s read
 * timeout, Gson for bodies, and RxJava2 call adapters so that service methods can return
 * Observables.
 */
package com.litre.baselib.http;

import com.talvenor.callshow.App;
import com.talvenor.callshow.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's server, whose address is the string resource server_url.
 */
public class RetrofitHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RetrofitHelper instance;

    private final Retrofit retrofit;

    private RetrofitHelper(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    // The URL is read only once, here. Retrofit rejects a base URL whose path does
                    // not end in "/", so the resource must keep that trailing slash.
                    instance = new RetrofitHelper(getServerUrl());
                }
            }
        }
        return instance;
    }

    public static String getServerUrl() {
        return App.getApp().getString(R.string.server_url);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
