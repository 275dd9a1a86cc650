/*
 * Backs the ten-billion subsidy search screen. It keeps a most-recent-first search history of at
 * most ten words in shared preferences as a JSON array. It also requests the activity details and
 * the paged goods list through the app service and passes the results to the attached view.
 * Responses arrive typed as Any, so each is re-serialized with Gson and parsed into its entity.
 * attachView sets the view reference and detachView clears it, and every view call is null-safe,
 * so responses that arrive after detach do nothing.
 */
package com.app.mall.presenter

import android.app.Activity

import com.app.mall.MallApp
import com.app.mall.contract.TenBillionSearchContract
import com.app.mall.entity.SearchSuggestionEntity
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.entity.TenBillionActivityRequest
import com.app.mall.entity.TenBillionRequest
import com.app.mall.entity.TenBillionResEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

import app.activity.handler.BaseActivityPresenter

class TenBillionSearchPresenter : BaseActivityPresenter(),
    TenBillionSearchContract.Presenter {

    var mView: TenBillionSearchContract.View? = null
    var mActivity: Activity? = null
    override fun attachView(view: TenBillionSearchContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * 获取关键字列表
     */
    fun getKeyWords(): ArrayList<SearchSuggestionEntity>? {
        // The stored value comes back untyped, and anything other than a String is passed on as
        // null.
        val s = SPUtils.get("TEN_BILLION_SEARCH_HISTORY", "")
        return GsonUtils.jsonToArrayList(if(s is String) s else null, SearchSuggestionEntity::class.java)
    }

    /**
     * 保存关键字
     */
    fun savaKeyWord(keyWord: String?) {
        var list = getKeyWords()
        if (list == null) {
            list = ArrayList<SearchSuggestionEntity>()
        }

        val list1 = ArrayList<SearchSuggestionEntity>()

        // A history longer than ten is trimmed to its first ten entries, so twelve stored words
        // become ten before the new word is handled.
        if (list.size > 9) {
            list.forEachIndexed { index, searchSuggestionEntity ->
                if (index < 10) {
                    list1.add(searchSuggestionEntity)
                }
            }

            if (!list1.isNullOrEmpty()) {
                list = list1
            }

        }

        val list2 = ArrayList<SearchSuggestionEntity>()
        list.forEach {
            if (keyWord == it.searchWord) {
                list2.add(it)
            }
        }
        // A new word evicts the oldest entry when the list is full: with ten stored entries the
        // last one is removed and the word is inserted at index 0, keeping ten.
        if (list2.isEmpty()) {
            if (list.size > 9) {
                list.removeAt(list.size -1)
            }

            val entity = SearchSuggestionEntity()
            entity.searchWord = keyWord
            list.add(0, entity)
            SPUtils.put("TEN_BILLION_SEARCH_HISTORY", Gson().toJson(list))
        } else {
            // For a repeated word, its first matching entry is removed and a fresh entry is put at
            // the front, so the word moves to the top without changing the size.
            val list3 = ArrayList<SearchSuggestionEntity>()
            list.forEach {
                if (keyWord == it.searchWord) {
                    list3.add(it)
                }
            }
            list.remove(list3[0])
            val entity = SearchSuggestionEntity()
            entity.searchWord = keyWord
            list.add(0, entity)
            SPUtils.put("TEN_BILLION_SEARCH_HISTORY", Gson().toJson(list))
        }
    }


    /**
     *  获取活动详情
     *  @param id 活动id
     */
    override fun getTenBillionGoodsActivity(id: String?) {
        startTask(MallApp.getInstance().service.getTenBillionGoodsActivity(TenBillionActivityRequest(id)),
            Consumer<BaseResponse<Any>> { response ->
                if (response.isOk) {
                    // response.data is typed Any, so it is turned back into JSON and then parsed
                    // into the activity entity.
                    val entity = GsonUtils.parseJSON(Gson().toJson(response.data), TenBillionActivityEntity::class.java)
                    mView?.getTenBillionActivity(entity)
                } else {
                    // A failed status and a request error both report null, so the view handles a
                    // single missing-data path.
                    mView?.getTenBillionActivity(null)
                }
            }, Consumer<Throwable> {
                mView?.getTenBillionActivity(null)
            })
    }
    /**
     *  获取商品列表
     * @param subsidyActivityId 活动 id
     * @param page 页码
     * @param keyWord 搜索词
     */
    override fun getTenBillionGoodsList(page: String?, keyWord: String?, subsidyActivityId: String?) {

        val request = TenBillionRequest()
        request.subsidyActivityId = subsidyActivityId

        // A null page falls back to the first page, sent as the string "1".
        request.pageIndex = page ?: "1"
        request.goodsName = keyWord
        // The loading indicator is shown before the request and hidden first in both callbacks.
        mView?.showLoading(true)
        startTask(MallApp.getInstance().service.getTenBillionGoodsList(request),
            Consumer<BaseResponse<Any>> { response ->
                mView?.hideLoading()
                if (response.isOk) {
                    val entity = GsonUtils.parseJSON(Gson().toJson(response.data), TenBillionResEntity::class.java)
                    mView?.getTenBillionList(entity?.list)
                } else {
                    // On failure a null list is still delivered after the toast, so the view
                    // always receives a list callback.
                    mView?.showToast(response.message)
                    mView?.getTenBillionList(null)
                }

            }, Consumer<Throwable> {
                mView?.hideLoading()
                mView?.showToast(it.message)
                mView?.getTenBillionList(null)
            })
    }



}
