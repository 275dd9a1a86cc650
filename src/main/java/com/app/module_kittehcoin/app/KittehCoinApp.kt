package com.app.module_kittehcoin.app

import com.app.module_kittehcoin.http.KittehCoinApiService
import com.frame.core.base.BaseApp
import com.frame.core.http.RetrofitUtil

class KittehCoinApp: BaseApp() {

    /**
     * Holds the instance that `instance` hands out, created on first read of `instance`.
     */
    private object Holder {
        val INSTANCE = KittehCoinApp()
    }

    /**
     * Reads through to RetrofitUtil.createApi on every access; nothing is cached in this class.
     */
    val service: KittehCoinApiService get() = RetrofitUtil.getInstance().createApi(KittehCoinApiService::class.java)

    companion object {
        @JvmStatic
        val instance: KittehCoinApp by lazy { Holder.INSTANCE }
    }
}
