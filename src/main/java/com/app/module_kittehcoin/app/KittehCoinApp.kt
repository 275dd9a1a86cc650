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
    @get:JvmName("serviceValue")
    val service: KittehCoinApiService get() = RetrofitUtil.getInstance().createApi(KittehCoinApiService::class.java)

    /** Callers read it as `service` and as `getService()`. */
    fun getService(): KittehCoinApiService = service

    companion object {
        @get:JvmName("instanceValue")
        val instance: KittehCoinApp by lazy { Holder.INSTANCE }

        /** Callers read it as `instance` and as `getInstance()`. */
        @JvmStatic
        fun getInstance(): KittehCoinApp = instance
    }
}
