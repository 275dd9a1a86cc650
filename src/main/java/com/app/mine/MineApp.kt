package com.app.mine

import com.app.mine.http.MineApiService
import com.frame.core.base.BaseApp
import com.frame.core.http.RetrofitUtil

/**
 * The mine part's entry to its backend: MineApp.getInstance().service (or MineApp.instance.service
 * from Kotlin) gives the Retrofit service for com.app.mine.http.MineApiService.
 */
open class MineApp : BaseApp() {
    companion object {
        private val INSTANCE: MineApp by lazy { MineApp() }

        @JvmStatic
        fun getInstance(): MineApp = INSTANCE

        val instance: MineApp
            @JvmName("instance") get() = INSTANCE
    }

    val service: MineApiService
        get() = RetrofitUtil.getInstance().createApi(MineApiService::class.java)
}
