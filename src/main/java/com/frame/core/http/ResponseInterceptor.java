/*
 * Checks connectivity, runs the request, then post-processes the reply. The body is read into a
 * string and parsed as a BaseResponse. HTTP 401 and 500 become AppException, and a 401 also posts
 * LOGIN_TIME_OUT. A new body is built from the string so callers can still read it.
 */
package com.frame.core.http;

import com.frame.core.base.BaseApp;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        if (!NetworkUtil.isConnected(BaseApp.getInstance())) {
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.NOT_NETWORK));
            throw new AppException("500", "请检查您的网络连接");
        }

        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.body() == null || response.body().contentType() == null) {
            return response;
        }

        MediaType mediaType = response.body().contentType();
        // string() consumes the original body, so every later return carries a body rebuilt from
        // this string.
        String string = response.body().string();
        if(string.length() > 10L * 1024 *  1024 * 1024 ) {
            throw new AppException("500","数据量异常");
        }
        ResponseBody resultBody = ResponseBody.create(mediaType, string);
        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();
        BaseResponse baseResponse;
        // If the body is not a BaseResponse JSON object, baseResponse is left null instead of
        // failing, and the raw string is still returned.
        try {
            baseResponse = mGson.getAdapter(TypeToken.get(BaseResponse.class)).fromJson(string);
        } catch (IOException | RuntimeException e) {
            baseResponse = null;
        }
        int code = 200;
        try {
            code = response.code();
            switch (code) {
                case 401:
                    if (baseResponse != null) {
                        // The parsed business code is sent with the event when the body could be
                        // read.
                        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.LOGIN_TIME_OUT, baseResponse.getCode()));
                    } else {
                        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.LOGIN_TIME_OUT));
                    }
                    throw new AppException("401", "帐号已失效");

                case 500:
                    throw new AppException("500", "服务器连接错误");
            }
        } catch (Exception e) {
            throw e;
        }
        if(baseResponse != null && baseResponse.getData() == null) {
            // Only the first "data" : null, with any spacing around the colon, becomes "data":{}.
            // For example, {"code":0,"data" : null} turns into {"code":0,"data":{}}. If "data" is
            // absent, the body stays as read.
            resultBody = ResponseBody.create(mediaType,string.replaceFirst("\"data\"\\s*:\\s*null", "\"data\":{}"));
            return response.newBuilder().body(resultBody).build();
        } else {
            return response.newBuilder().body(resultBody).build();
        }
    }
}
