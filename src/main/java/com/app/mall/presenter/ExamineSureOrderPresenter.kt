/*
 * Connects the order confirmation view to the mall service: it loads a shipping address and picks
 * one, submits an order, loads recommended goods and loads price history. Each method builds a
 * params object, gets an Observable from MallApp's service, and passes it with an onNext and an
 * onError Consumer to startTask. Results reach the screen only through mView, which attachView
 * sets and detachView clears. All callbacks call mView with safe calls, so a result that arrives
 * after detach is dropped.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.ExamineSureOrderContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.DtkPriceHistoryEntity
import com.frame.common.entity.ExamineInsertParams
import com.frame.core.entity.AddressListEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class ExamineSureOrderPresenter : BaseAppPresenter(), ExamineSureOrderContract.Presenter {

    /**
     * Null before attachView and after detachView; callers must tolerate the view never receiving
     * a callback.
     */
    var mView: ExamineSureOrderContract.View? = null

    override fun attachView(view: ExamineSureOrderContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        // The view reference is cleared before the base class detach runs.
        super.detachView()
    }

    override fun getAddressList(expressId: String?) {
        // expressId is not part of the request; the whole list is fetched and filtered locally
        // below.
        val params = AddressListEntity.param()
        val result: Observable<BaseResponse<List<AddressListEntity>>> =
            MallApp.getInstance().service.selectExpressAddressList(params)
        val onNext: Consumer<BaseResponse<List<AddressListEntity>>> =
            Consumer { reponse ->
                if (reponse.isOk) {
                    // data is re-serialized with Gson and parsed back so that the elements become
                    // typed AddressListEntity objects; a non-list payload sends null to
                    // getAddress.
                    if (reponse.data is MutableList<*>) {
                        val list =
                            GsonUtils.jsonToArrayList(Gson().toJson(reponse.data),
                                AddressListEntity::class.java)

                        //缺省
                        if (list.isNullOrEmpty()) {
                            mView?.getAddress(null)
                        } else {
                            // With no expressId, the first address whose defaultStatus is 1 wins,
                            // otherwise the first address in the list. Example: [A(0), B(1), C(1)]
                            // selects B; [A(0), B(0)] selects A.
                            if (expressId.isNullOrEmpty()) {
                                val tempDefaultList = ArrayList<AddressListEntity>()
                                for (item: AddressListEntity in list) {
                                    if (item.defaultStatus == 1) {
                                        tempDefaultList.add(item)
                                    }
                                }
                                //地址是默认状态的地址信息
                                if (tempDefaultList.isNullOrEmpty()) {
                                    mView?.getAddress(list[0])
                                } else {
                                    mView?.getAddress(tempDefaultList[0])
                                }
                            } else {
                                val tempList = ArrayList<AddressListEntity>()
                                for (item: AddressListEntity in list) {
                                    // The id is compared in its string form, so expressId "12"
                                    // matches an item with id 12; the first match is used.
                                    if (expressId == "${item.id}") {
                                        tempList.add(item)
                                    }
                                }
                                //地址是选择的地址信息
                                if (tempList.isNullOrEmpty()) {
                                    // No address matches the id, so the same default-then-first
                                    // rule as the branch without an id applies.
                                    val tempDefaultList = ArrayList<AddressListEntity>()
                                    for (item: AddressListEntity in list) {
                                        if (item.defaultStatus == 1) {
                                            tempDefaultList.add(item)
                                        }
                                    }
                                    if (tempDefaultList.isNullOrEmpty()) {
                                        mView?.getAddress(list[0])
                                    } else {
                                        mView?.getAddress(tempDefaultList[0])
                                    }
                                } else {
                                    mView?.getAddress(tempList[0])
                                }
                            }

                        }
                    } else {
                        mView?.getAddress(null)
                    }
                } else {
                    mView?.getAddress(null)
                }
            }
        // On failure getAddress is not called at all, unlike the null sent for a failed response.
        // The loading indicator is hidden here even though this method never shows it.
        val onError = Consumer<Throwable> { error ->
            mView?.hideLoading()
            mView?.showToast(error.message)
        }
        startTask(result, onNext, onError)
    }

    override fun insertOrder(content: String?) {
        // Loading is shown before the request and hidden in both onNext and onError, so it is
        // cleared on every outcome.
        mView?.showLoading()
        val params = ExamineInsertParams(content)
        val result: Observable<BaseResponse<Any>> =
            MallApp.getInstance().service.appInsertOrder(params)
        val onNext: Consumer<BaseResponse<Any>> =
            Consumer { response ->
                mView?.hideLoading()
                if (response.isOk) {
                    mView?.insertSucc()
                } else {
                    // A rejected order shows the server's message, and insertSucc is not called.
                    mView?.showToast(response.message)
                }
            }
        val onError = Consumer<Throwable> { error ->
            mView?.hideLoading()
            mView?.showToast(error.message)
        }
        startTask(result, onNext, onError)
    }

    /**
     * 根据商品id获取推荐商品列表
     */
    fun getGoodsLikeList(id: String?) {
        // Requests only the first page of 15 recommendations for the given goods id; paging values
        // are sent as strings.
        val params = DtkGoodsEntity.DtkGoodsParam().apply {
            this.goodsId = id
            this.pageSize = "15"
            this.pageIndex = "1"
        }
        val result: Observable<BaseResponse<DtkGoodsEntity>> =
            MallApp.getInstance().service.getTBkCnxhGoodsList(params)
        val onNext: Consumer<BaseResponse<DtkGoodsEntity>> =
            Consumer { response ->
                if (response.data != null && response.data.result_list != null &&
                    response.data.result_list.map_data != null && !response.data.result_list.map_data.isNullOrEmpty()
                ) {
                    val goodsList: List<DtkGoodsEntity> =
                        response.data.result_list?.map_data ?: arrayListOf()
                    mView?.doLikeList(goodsList)
                } else {
                    mView?.doLikeList(arrayListOf())
                }
            }
        // 错误忽略
        val onError: Consumer<Throwable> = Consumer { }

        // Because onError is empty, a failed request leaves the view with no doLikeList call, not
        // even an empty one.
        startTask(result, onNext, onError)
    }

    /**
     * 获取历史价格
     */
    fun appDtkPriceHistory(id: String?, goodsId: String?) {
        // DtkPriceHistoryEntity takes goodsId first and id second, the reverse of this method's
        // parameter order.
        val params = DtkPriceHistoryEntity(goodsId, id)
        val result: Observable<BaseResponse<Any>> =
            MallApp.getInstance().service.appDtkPriceHistory(params)
        val onNext: Consumer<BaseResponse<Any>> =
            Consumer { response ->
                if (response.isOk) {
                    // The payload is re-serialized and parsed into DtkPriceHistoryBean; a non-ok
                    // response and a network error both pass null, so the view must handle null.
                    mView?.dtkPriceHistoryList(
                        GsonUtils.parseJSON(Gson().toJson(response.data),
                            DtkPriceHistoryBean::class.java)
                    )
                } else {
                    mView?.dtkPriceHistoryList(null)
                }
            }
        val onError: Consumer<Throwable> = Consumer { _ ->
            mView?.dtkPriceHistoryList(null)
        }

        startTask(result, onNext, onError)
    }


}
