package com.app.group.app

import com.app.group.http.GroupApiService
import com.frame.core.base.BaseApp
import com.frame.core.http.RetrofitUtil

/**
 * The group-buying module's entry: hands out the group api service; callers read it as
 * `GroupApp.instance` or `GroupApp.getInstance()`.
 */
class GroupApp : BaseApp() {

    private object Holder {
        val INSTANCE = GroupApp()
    }

    @get:JvmName("serviceValue")
    val service: GroupApiService get() = RetrofitUtil.getInstance().createApi(GroupApiService::class.java)

    /** Callers read it as `service` and as `getService()`. */
    fun getService(): GroupApiService = service

    companion object {
        @get:JvmName("instanceValue")
        val instance: GroupApp by lazy { Holder.INSTANCE }

        @JvmStatic
        fun getInstance(): GroupApp = instance
    }
}
