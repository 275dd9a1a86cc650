/*
 * Exposes one lazily created FindApp through a holder object. It also hands out the ApiService
 * interface built by RetrofitUtil's shared instance.
 */
package com.app.find

import com.frame.core.base.BaseApp
import com.frame.core.http.RetrofitUtil

import app.presenter.model.model.ApiService
import kotlin.jvm.JvmStatic

class FindApp : BaseApp() {

    companion object {
        @JvmStatic
        val instance: FindApp by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = FindApp()
    }

    fun getService(): ApiService {
        val api = RetrofitUtil.getInstance().createApi(ApiService::class.java)
        return api as ApiService
    }


}
