/*
 * Builds the Retrofit services over one OkHttp client and caches them in a static instance keyed
 * by base URL. create picks the URL and rebuilds the Api only when the URL differs from the cached
 * one. The constructor sets up the timeouts, an optional host-rewriting interceptor, the
 * converters and the RxJava call adapter.
 */
package com.rennovia.bianzw.service;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit services. The base URL is the system property "bianzw.server" when set (then every
 * absolute URL to another host, e.g. the Yuntu upload, goes to that host too, keeping its path),
 * else ConstantsService's address.
 */
public class Api {
    private static Api sApi;

    public final ApiService apiService;
    public final UserService userService;
    /**
     * Kept so that create can compare the URL it wants with the one this instance was built for.
     */
    private final String baseUrl;

    private Api(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        // The interceptor is added only when the override property is set; with the built-in
        // addresses, requests go out unchanged.
        if (System.getProperty("bianzw.server") != null) {
            final HttpUrl base = HttpUrl.parse(baseUrl);
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    // Rewritten when either the host or the port differs. For example, a request
                    // to host A on port 443, with a base of host B on port 8080, takes the base's
                    // scheme, host and port and keeps its own path and query.
                    if (!url.host().equals(base.host()) || url.port() != base.port()) {
                        url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            });
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        userService = retrofit.create(UserService.class);
    }

    /**
     * Built again only when the base URL has changed since the last call.
     */
    public static synchronized Api create() {
        String url = System.getProperty("bianzw.server");
        if (url == null) {
            url = ConstantsService.ISDEBUG ? ConstantsService.DEBUG_URL : ConstantsService.RELEASE_URL;
        }
        // Because equals compares the URL, changing the property at run time gives a new Api on
        // the next create, while references taken earlier keep the old services.
        if (sApi == null || !sApi.baseUrl.equals(url)) {
            sApi = new Api(url);
        }
        return sApi;
    }
}
