/*
 * Loads the paged coin list for the index screen. getKittenCoinList builds KitteCoinListParams
 * from the sort type and page index, posts it through startTask, and passes the parsed list to the
 * attached view. Non-ok responses and errors only hide loading and show a toast. Unlike the list
 * in KittehCoinMyPresenter, failure never calls getKittehCoinList here.
 */
package com.app.module_kittehcoin.presenter

import com.app.module_kittehcoin.app.KittehCoinApp
import com.app.module_kittehcoin.contract.KittehIndexContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.KitteCoinListParams
import com.frame.core.entity.KittehListResEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

/**
 * kiteh coin index
 */
class KittehIndexPresenter : BaseAppPresenter(),
		KittehIndexContract.Presenter {
	var mView: KittehIndexContract.View? = null

	override fun attachView(view: KittehIndexContract.View?) {
		mView = view
	}

	override fun detachView() {
		super.detachView()
		mView = null
	}

	override fun getKittenCoinList(sortType: Int,pagerIndex:Int) {
		val params = KitteCoinListParams(sortType)
		params.pageIndex=pagerIndex
		startTask(KittehCoinApp.getInstance().service.getKittenCoinList(params),
				Consumer { t: BaseResponse<Any> ->
					mView?.hideLoading()
					if (t?.isOk()!!) {
						val entity = GsonUtils.parseJSON(Gson().toJson(t.data),
								KittehListResEntity::class.java
						)
						// The data is serialized back to JSON and parsed as KittehListResEntity. A
						// null entity or list reaches the view as null; otherwise it receives a
						// mutable copy of the list.
						mView?.getKittehCoinList(entity?.list?.toMutableList())
					} else {
						mView?.showToast(t.message)
					}
				}, Consumer { throwable: Throwable ->
					mView?.hideLoading()
					if (throwable?.message != null) mView?.showToast(throwable.message)
				})
	}
}
