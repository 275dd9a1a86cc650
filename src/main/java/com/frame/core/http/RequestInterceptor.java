/*
 * Blocks requests while the device reports no connection, posting NOT_NETWORK on RxBus and
 * throwing AppException with code 500. Otherwise it forwards a request rebuilt with the same
 * method and body.
 */
package com.frame.core.http;

import android.content.Context;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {


    public Context mContext;

    public RequestInterceptor(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // The connectivity check runs before the chain is touched, so offline calls never reach
        // the network.
        if (!NetworkUtil.isConnected(mContext)) {
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.NOT_NETWORK));
            throw new AppException("500", "请检查您的网络连接");
        }
        if (chain == null) {
            throw new AppException("500", "请求异常");
        }

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder()
                .method(request.method(), request.body());
        Request finalRequest = requestBuilder.build();
        return chain.proceed(finalRequest);
    }
}
