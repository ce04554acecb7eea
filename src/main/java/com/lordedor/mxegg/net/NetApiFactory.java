/*
 * Builds Retrofit clients for NetApi lazily, one per base URL, and keeps each in a static field
 * for the life of the process. Both getters use one shared builder with the OkHttp client from
 * OkHttpClientUtil, Gson parsing and the RxJava2 adapter, and change only the base URL.
 */
package com.lordedor.mxegg.net;

import com.module.base.net.OkHttpClientUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetApiFactory {

    /**
     * Read once at class load from a system property, falling back to the given host when unset.
     */
    private static final String URL_HEAD = System.getProperty("mxegg.url", "https://www.server.example");

    private static final String WX_URL_HEAD = System.getProperty("mxegg.wxUrl", "https://api.weixin.qq.com");

    private static volatile NetApi httpApi;

    private static volatile NetApi httpsApi;

    private static volatile NetApi wxHttpApi;

    static Retrofit.Builder builder = new Retrofit.Builder()
            .client(OkHttpClientUtil.getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    public static NetApi getHttpApi() {
        if (httpApi == null) {
            // The volatile field and the second check inside the lock yield one instance; the same
            // class lock also keeps the shared builder's baseUrl change from racing with
            // getwxHttpApi.
            synchronized (NetApiFactory.class) {
                if (httpApi == null) {
                    httpApi = builder.baseUrl(URL_HEAD).build().create(NetApi.class);
                }
            }
        }
        return httpApi;
    }

    public static NetApi getwxHttpApi() {
        if (wxHttpApi == null) {
            synchronized (NetApiFactory.class) {
                if (wxHttpApi == null) {
                    wxHttpApi = builder.baseUrl(WX_URL_HEAD).build().create(NetApi.class);
                }
            }
        }
        return wxHttpApi;
    }
}
