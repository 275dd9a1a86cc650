package com.app.mall;

import com.app.mall.http.MallApiService;
import com.frame.core.http.RetrofitUtil;

/**
 * The mall part's entry to its backend: MallApp.getInstance().getService() (MallApp.instance.service
 * from Kotlin) gives the Retrofit service for com.app.mall.http.MallApiService.
 */
public class MallApp {
    public static final MallApp instance = new MallApp();

    public static MallApp getInstance() {
        return instance;
    }

    public MallApiService getService() {
        return RetrofitUtil.getInstance().createApi(MallApiService.class);
    }
}
