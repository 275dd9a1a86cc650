/*
 * Application base that stores itself in a static field during onCreate and exposes it as
 * instance, alongside app-wide flags and a shared ReceiveRedDialog reference. Startup also
 * initializes AppContext and installs the default SmartRefreshLayout header and layout settings.
 */
package com.frame.common.base

import app.dialog.ReceiveRedDialog
import app.goods.link.app.AppContext
import com.frame.common.R
import com.frame.common.widget.smart.MRefreshHeader
import com.frame.core.base.BaseApp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class CommonApp : BaseApp() {

    var isAppIn: Boolean=false
    var orderRedDialog: ReceiveRedDialog?=null
    var isNeedUpdateChecked: Boolean = true
    var isTickDialogShow: Boolean = false
    companion object {


        private lateinit var sInstance: CommonApp

        /**
         * Reading instance before onCreate has run throws, because sInstance is lateinit and is
         * only assigned there.
         */
        @JvmStatic
        val instance: CommonApp get() = sInstance
    }

    private fun initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            val colorResIds = intArrayOf(R.color.transparent, R.color.transparent)
            layout.setPrimaryColorsId(*colorResIds)
            MRefreshHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshInitializer { ctx, layout ->
            layout.setEnableHeaderTranslationContent(true)//下拉时是否跟随内容
            layout.setEnableOverScrollBounce(false)//越界弹回
        }
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        AppContext.getInstance().init(this)
        initSmartRefresh()
    }

    private object Holder {
        val INSTANCE = CommonApp()
    }
}
