/*
 * Backs the "my tokens" screen. It pages the coins the user issued, reads the most recently
 * entered personal data or the entry for one id, and submits updates to it. Each method builds its
 * parameter object and runs the service Observable through startTask with a success consumer and
 * an error consumer. Results reach the view through the nullable mView, so callbacks after
 * detachView do nothing. Untyped response data is converted to entities by serializing it with
 * Gson and parsing it again.
 */
package com.app.module_kittehcoin.presenter

import com.app.module_kittehcoin.app.KittehCoinApp
import com.app.module_kittehcoin.contract.KittehCoinMyContract
import com.app.module_kittehcoin.entity.KitteCoinMyListParams
import com.app.module_kittehcoin.entity.KittehRewardListResEntity
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.entity.KittehWlParams
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.KitteCoinDetailParams
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

/**
 * 我的代币
 */
class KittehCoinMyPresenter : BaseAppPresenter(),
		KittehCoinMyContract.Presenter {
	var mView: KittehCoinMyContract.View? = null

	override fun attachView(view: KittehCoinMyContract.View?) {
		mView = view
	}

	override fun detachView() {
		super.detachView()
		mView = null
	}
	/**
	 * sortType goes into the constructor and the page index is set afterwards. On a non-ok
	 * response or an error, the view gets a null list, which lets it end a refresh or a load-more.
	 * The non-ok branch also shows the server message.
	 */
	override fun getKittehMyList(sortType: Int, pageIndex: Int) {
		val params = KitteCoinMyListParams(sortType)
		params.pageIndex=pageIndex
		startTask(KittehCoinApp.getInstance().service.getKittenCoinListMy(params),
				Consumer { t: BaseResponse<Any> ->
					mView?.hideLoading()
					if (t?.isOk()!!) {
						val entity = GsonUtils.parseJSON(Gson().toJson(t.data),
								KittehRewardListResEntity::class.java)
						// If the parsed entity or its list is null, the view receives null.
						// Otherwise toMutableList hands it a mutable list it can append pages to.
						mView?.getKittehCoinList(entity?.list?.toMutableList())
					} else {
						mView?.getKittehCoinList(null)
						mView?.showToast(t.message)
					}
				}, Consumer { throwable: Throwable ->
					mView?.getKittehCoinList(null)
					mView?.hideLoading()
					// An error toast appears only when the throwable has a message. The null list
					// above is delivered either way.
					if (throwable?.message != null) mView?.showToast(throwable.message)
				})
	}

	/**
	 * Shows loading before the request and hides it on every path. A non-ok response only shows a
	 * toast, so getKittehWl is called only on success, and even then the entity may be null.
	 */
	override fun getKittenCoinWLRecent() {
		val params = RequestParams()
		mView?.showLoading()
		startTask(KittehCoinApp.getInstance().service.getKittenCoinWLRecent(params),
				Consumer { t: BaseResponse<Any> ->
					mView?.hideLoading()
					if (t?.isOk()!!) {
						val entity: KittehWlEntity? = GsonUtils.parseJSON(Gson().toJson(t.data),
								KittehWlEntity::class.java)
						mView?.getKittehWl(entity)
					} else {
						mView?.showToast(t.message)
					}
				}, Consumer { throwable: Throwable ->
					mView?.hideLoading()
					if (throwable?.message != null) mView?.showToast(throwable.message)
				})
	}

	/**
	 * Copies the entity's fields into KittehWlParams. A null data gives all-null fields because of
	 * the safe calls, and goldId is sent as issueUserId. No loading indicator is shown here. On
	 * success the server message is shown before getKittehWlUpdate tells the view.
	 */
	override fun getKittenCoinWLUpdate(data: KittehWlEntity?,  goldId: String?) {
		val params = KittehWlParams()
		params.address = data?.address
		params.name = data?.name
		params.mobile = data?.mobile
		params.province = data?.province
		params.city = data?.city
		params.area = data?.area
		params.county = data?.county
		params.address = data?.address
		params.issueUserId = goldId
		startTask(KittehCoinApp.getInstance().service.getKittenCoinWLUpdate(params),
				Consumer { t: BaseResponse<Any> ->
					if (t?.isOk()!!) {
						mView?.showToast(t.message)
						mView?.getKittehWlUpdate()
					} else {
						mView?.showToast(t.message)
					}
				}, Consumer { throwable: Throwable ->
					if (throwable?.message != null) mView?.showToast(throwable.message)
				})
	}
	/**
	 * The toString parameter is the id wrapped in KitteCoinDetailParams. This method is not part
	 * of the contract, so callers must hold the concrete presenter. Success passes the parsed
	 * entry, possibly null, to getKittehWlInfo; failure only shows a toast.
	 */
	fun getKittenCoinWlInfo(toString: String) {
		val params = KitteCoinDetailParams(toString)
		mView?.showLoading()
		startTask(KittehCoinApp.getInstance().service.getKittenCoinWlInfo(params),
				Consumer { t: BaseResponse<Any> ->
					mView?.hideLoading()
					if (t?.isOk()!!) {
						val entity: KittehWlEntity? = GsonUtils.parseJSON(Gson().toJson(t.data),
								KittehWlEntity::class.java)
						mView?.getKittehWlInfo(entity)
					} else {
						mView?.showToast(t.message)
					}
				}, Consumer { throwable: Throwable ->
					mView?.hideLoading()
					if (throwable?.message != null) mView?.showToast(throwable.message)
				})
	}


}
