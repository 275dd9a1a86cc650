/*
 * Holds one process-wide Retrofit built by init and used by createApi to make service proxies.
 * init must run first, because mRetrofit stays null until then. init builds an OkHttp client with
 * the cached-address resolver, logging, the request and response interceptors, a persistent cookie
 * jar, timeouts in seconds and no proxy. It adds custom SSL settings when the base URL starts with
 * https.
 */
package com.frame.core.http;

import android.content.Context;

import com.frame.core.utils.LogUtils;
import com.frame.core.utils.SslUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    public Retrofit mRetrofit;
    public final String TAG = RetrofitUtil.class.getSimpleName();

    public static RetrofitUtil getInstance() {
        return RetrofitSingletonInstance.INSTANCE;
    }

    private static class RetrofitSingletonInstance {
        public static final RetrofitUtil INSTANCE = new RetrofitUtil();
    }

    private RetrofitUtil() {

    }

    public <T> T createApi(Class<T> clicent) {
        return mRetrofit.create(clicent);
    }

    /**
     * 创建Retrofit
     */
    public void init(Context context, String baseUrl, int connectTimeout, int readTimeout) {
        // log output is discarded
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache()
                , new SharedPrefsCookiePersistor(context));
        //创建Retrofit对象
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl);


        // Application interceptors run in the order they are added. Logging is outermost and
        // ResponseInterceptor sits nearest the network, so RequestInterceptor and logging receive
        // the body that ResponseInterceptor rebuilt.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .dns(OkHttpDns.getInstance())
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new RequestInterceptor(context))
                .addInterceptor(new ResponseInterceptor())
                .cookieJar(cookieJar)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY);

        if (baseUrl.startsWith("https")) {//https的请求的操作
            SslUtils.SslParams sslParams = SslUtils.getHttpsSslSocketFactory();
            okHttpBuilder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
            okHttpBuilder.hostnameVerifier((hostname, session) -> {
                LogUtils.i(TAG, "hostname:" + hostname);
                if (baseUrl.contains(hostname)) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }

                return false;
            });
        }


        mRetrofit = retrofitBuilder.client(okHttpBuilder.build())
                .build();
    }
}
