/*
 * Lazily builds the app's single Retrofit the first time it is asked for, under the class lock, so
 * concurrent callers share one instance.
 */
package com.garrevio.transport.network;

import com.garrevio.transport.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the transport API at AppConfig.getHost(): Gson replies, RxJava 1 Observables.
 */
public class RetrofitFactory {

    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        // The host is read only here, so a later change to AppConfig's host does not reach this
        // instance; Retrofit also rejects a base URL whose path does not end in a slash.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getHost())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
