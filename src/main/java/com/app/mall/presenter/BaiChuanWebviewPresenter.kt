/*
 * Presenter for a web view that opens a stored link through ToActivityUtils.goToTaoBao after an ad
 * flow that needs login. getOpenThirdApp stores the activity and link in fields before starting
 * the flow, and the success callback reads them back. A second call before the flow finishes
 * therefore changes what the first flow opens. onResumed runs the same flow with no-op callbacks.
 * onActivityResult passes login results to CallbackContext.
 */
package com.app.mall.presenter

import android.app.Activity
import android.content.Intent
import com.ali.auth.third.ui.context.CallbackContext
import com.app.mall.contract.BaichuanWebviewContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.utils.ToActivityUtils
import io.reactivex.functions.Consumer
import app.goods.ad.GoodsAdHelper

class BaiChuanWebviewPresenter : BaseAppPresenter(),
    BaichuanWebviewContract.Presenter {

    private var mView: BaichuanWebviewContract.BaichuanWebviewView? = null
    private var mActivity: Activity? = null
    private var url: String? = null
    private var isToApp = false


    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun attachView(mView: BaichuanWebviewContract.BaichuanWebviewView?) {
        this.mView = mView
    }

    override fun getOpenThirdApp(activity: Activity, chainUrl: String) {
        mActivity = activity
        url = chainUrl

        GoodsAdHelper.getInstance().runAdFlowWithLogin(activity, true, true, false,
            Consumer {
                if (it) {
                    // This runs only when the flow reports true. The !! depend on both fields
                    // having been set in getOpenThirdApp.
                    toApp(mActivity!!, url!!)
                }
            }, Consumer { }
        )
    }

    /**
     * 跳转
     */
    private fun toApp(mActivity: Activity, mGoodsId: String) {
        // Opens the url field, or an empty string if it is null, with no-op callbacks.
        ToActivityUtils.goToTaoBao(mActivity, url ?: "", { }, { })
    }

    /**
     * 登陆回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        CallbackContext.onActivityResult(requestCode, resultCode, data)
    }


    override fun onResumed(activity: Activity) {
        GoodsAdHelper.getInstance().runAdFlowWithLogin(
            activity,
            true,
            true,
            false,
            Consumer { },
            Consumer { }
        )
    }
}
