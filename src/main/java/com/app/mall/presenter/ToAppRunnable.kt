/*
 * Closes the link-conversion loading dialog and, when the response is OK, parses its JSON data
 * into a WphGoodsEntity and opens the deeplink and long URL through ToActivityUtils. The presenter
 * posts it through a Handler and passes in the dialog, the activity and the response. Parse errors
 * go to the presenter's view as a toast.
 */
package com.app.mall.presenter

import android.app.Activity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.http.bean.BaseResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONException

/**
 * 处理转链结果并跳转唯品会
 */
class ToAppRunnable(
        private val presenter: WphShopGoodsDetailPresenter,
        private val loadingDialog: GoodsChainLoadingDialog,
        private val activity: Activity,
        private val baseResponse: BaseResponse<String>
) : Runnable {

    override fun run() {
        // Dismissed before the result is checked, so the dialog closes on every outcome, including
        // a response that is not OK.
        loadingDialog.dismiss()
        if (baseResponse.isOk) {
            try {
                //url：以json形式保存的字符串
                val entity = Gson().fromJson(baseResponse.data, WphGoodsEntity::class.java)
                // Both URLs go to goToWPH; which one it opens is decided inside ToActivityUtils.
                ToActivityUtils.goToWPH(activity, entity.deeplinkUrl, entity.longUrl)
                presenter.mView?.hideLoading()
            } catch (e: JSONException) {
                presenter.mView?.showToast(e.message)
                presenter.mView?.hideLoading()
            } catch (e: JsonParseException) {
                presenter.mView?.showToast(e.message)
                presenter.mView?.hideLoading()
            }

        }
    }
}
