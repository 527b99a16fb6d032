/*
 * Builds Retrofit instances for ServiceApi. Each one reads GetServiceApi.BASE_URL when it is built
 * and uses the RxJava2 call adapter, so service methods return Observables.
 */
package com.pelvaro.netpda.appupdate.utils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitFactory {
    private static Retrofit apiRetrofit;

    public static Retrofit createApiRetrofit() {
        // A new instance is built on every call and overwrites apiRetrofit; the Gson converter
        // maps JSON replies onto beans.
        apiRetrofit = new Retrofit.Builder()
                .baseUrl(GetServiceApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return apiRetrofit;
    }

    public static Retrofit createApiRetrofitString() {
        // The scalars converter returns the reply body as a plain String, for the String-typed
        // service methods.
        apiRetrofit = new Retrofit.Builder()
                .baseUrl(GetServiceApi.BASE_URL)
                .addConverterFactory( ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return apiRetrofit;
    }

}
