/*
 * Fetches the coin config through the app service and hands the view a parsed entity on success,
 * or null when the response is not ok or the request throws; loading is hidden in both callbacks.
 */
package com.app.module_kittehcoin.presenter

import com.app.module_kittehcoin.app.KittehCoinApp
import com.app.module_kittehcoin.contract.KittehCoinIndexContract
import com.app.module_kittehcoin.entity.KittehCoinConfigEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

class KittehCoinIndexPresenter : BaseAppPresenter(),
		KittehCoinIndexContract.Presenter {
	/**
	 * Set by attachView and cleared by detachView, so callbacks arriving after detach reach no
	 * view.
	 */
	var mView: KittehCoinIndexContract.View? = null

	override fun attachView(view: KittehCoinIndexContract.View?) {
		mView = view
	}

	override fun detachView() {
		super.detachView()
		mView = null
	}

	fun getKittenCoinConfig() {
		val params = RequestParams()
		startTask(KittehCoinApp.getInstance().service.getKittenCoinConfig(params),
				Consumer { t: BaseResponse<Any> ->
					mView?.hideLoading()
					if (t.isOk) {
						// The untyped data is serialized back to JSON and reparsed, turning
						// whatever Gson built for Any into the typed entity.
						val entity: KittehCoinConfigEntity? = GsonUtils.parseJSON(
								Gson().toJson(t.data),
								KittehCoinConfigEntity::class.java)
						mView?.getKittehCoinConfig(entity)
					} else {
						mView?.getKittehCoinConfig(null)
					}
				}, Consumer { throwable: Throwable ->
					mView?.hideLoading()
					mView?.getKittehCoinConfig(null)
				})
	}
}
