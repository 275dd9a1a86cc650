/*
 * Presenter for a goods-list screen: each call builds a parameter object, submits it through the
 * base presenter's startTask, and passes results or error messages to the attached view.
 * attachView sets the view reference and detachView clears it; every callback goes through mView?,
 * so results that arrive after detaching are ignored. Keyword searches send the page index, a
 * fixed page size of 10, a coupon flag and a mapped sort type. Type-based queries get a JSON array
 * string and turn it into SnGoodsEntity items by hand. getGridList and getGridRules each also
 * start the banner request, so one call sends two requests.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.SnShopGoodsListContract
import com.app.mall.entity.GridListEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.core.http.bean.BaseResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.functions.Consumer
import org.json.JSONException

class SnShopGoodsListPresenter : BaseAppPresenter(), SnShopGoodsListContract.Presenter{

    /**
     * Null until attachView runs and again after detachView; the callbacks read it when they run,
     * not when the request was sent.
     */
    private var mView: SnShopGoodsListContract.View? = null
    /**
     * 获取轮播图list
     */
    private fun getBannerList() {
        // Both callbacks hide the loading indicator, but this method never shows one itself.
        val entity = BannerListEntity.param()
        entity.genre = "SN"
        startTask(MallApp.instance.service.selectSlideshowList(entity), Consumer
        {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doBannerList(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }
        ,
            Consumer {
                mView?.showToast(it.message)
                mView?.hideLoading()
            }
        )
    }
    /**
     * 查询商品列表
     */
    override fun getGoodsListSearch(page: Int,keyWord : String?,order : String?,isCoupon : Boolean) {
        // A null or empty keyword returns before loading is shown or a request is sent, so the
        // view gets no callback at all.
        if(keyWord.isNullOrEmpty()) return
        mView?.showLoading(true)
        val entity = SnGoodsEntity.param()
        entity.keyword = keyWord
        entity.pageIndex = page.toString()
        entity.pageSize = "10"
        // The boolean is sent as the string "1" or "0".
        if(isCoupon){
            entity.coupon = "1"
        }else{
            entity.coupon = "0"
        }
        // Order codes map to sortType as "1"→"1", "2"→"2", "3"→"2", "4"→"3", "5"→"4". Any other
        // value, null included, leaves sortType unset on the new parameter object.
        when (order) {
            "1" -> {
                entity.sortType = "1"
            }
            "2" -> {
                entity.sortType = "2"
            }
            "3" -> {
                entity.sortType = "2"
            }
            "4" -> {
                entity.sortType = "3"
            }
            "5" -> {
                entity.sortType = "4"
            }
        }
        startTask(MallApp.instance.service.searchCommodityQuery(entity), Consumer<BaseResponse<SnGoodsEntity>>{
            mView?.hideLoading()
            if (it.isOk) {
                // A successful response with null data produces no doList call, so the view gets
                // no list for that page.
                it.data?.let {
                    mView?.doList(it.querySearchcommodity)
                }
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }
    /**
     * 按 type 查询商品列表
     */
    override fun getGoodsListType(page: Int, code: String?,type : Int) {
        // Only type 1 runs the category query, with code sent as categoryId. Every other type runs
        // the recommend query, with code sent as eliteId.
        if(type == 1){
            inverstmentCommodityQuery(page,code)
        }else{
            selectRecommendCommodityQuery(page,code)
        }
    }

    /**
     * 查询推荐商品列表(type != 1)
     */
    private fun selectRecommendCommodityQuery(page: Int, code: String?) {
        mView?.showLoading(true)
        val entity = SnGoodsEntity.param()
        entity.eliteId = code
        // The self-support filter is always sent as "0" for this query.
        entity.selfSupport = "0"
        entity.pageIndex = page.toString()
        entity.pageSize = "10"
        // The response data is a raw JSON string rather than a typed list, so the success callback
        // parses it itself.
        startTask(MallApp.instance.service.selectRecommendCommodityQuery(entity), Consumer<BaseResponse<String>>{
            mView?.hideLoading()
            if (it.isOk) {
                try {
                    val list: MutableList<SnGoodsEntity> = ArrayList()
                    // The data must be a JSON array, and its elements are converted to
                    // SnGoodsEntity in order. For an empty array the range 0..-1 is empty, so
                    // doList receives an empty list.
                    val jsonElement = JsonParser().parse(it.data)
                    val jsonArray = jsonElement.asJsonArray //returns a json array
                    for(k in 0..jsonArray.size()-1){
                        val goods = Gson().fromJson(jsonArray.get(k),SnGoodsEntity :: class.java)
                        list.add(goods)
                    }
                    mView?.doList(list)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }
    /**
     * 按分类查询商品列表(type = 1)
     */
    private fun inverstmentCommodityQuery(page: Int, code: String?) {
        mView?.showLoading(true)
        val entity = SnGoodsEntity.param()
        entity.categoryId = code
        entity.pageIndex = page.toString()
        entity.pageSize = "10"
        startTask(MallApp.instance.service.inverstmentCommodityQuery(entity), Consumer<BaseResponse<String>>{
            mView?.hideLoading()
            if (it.isOk) {
                try {
                    val list: MutableList<SnGoodsEntity> = ArrayList()
                    // Uses the same array-to-list parsing as the recommend query; the two differ
                    // only in the parameter fields and the service call.
                    val jsonElement = JsonParser().parse(it.data)
                    val jsonArray = jsonElement.asJsonArray //returns a json array
                    for(k in 0..jsonArray.size()-1){
                        val goods = Gson().fromJson(jsonArray.get(k),SnGoodsEntity :: class.java)
                        list.add(goods)
                    }
                    mView?.doList(list)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    /**
     * 获取分类list
     */
    override fun getGridList() {
        // The banner request is sent first, but the two requests run independently, so
        // doBannerList and doGridList may arrive in either order.
        getBannerList()
        val entity = GridListEntity.param()
        entity.genre = "SN"
        startTask(MallApp.instance.service.appSelectNavigationList(entity), Consumer
        {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doGridList(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }
        ,
            Consumer {
                mView?.showToast(it.message)
                mView?.hideLoading()
            }
        )
    }
    /*
     *获取活动规则
     */
    override fun getGridRules() {
        getBannerList()
        val entity = GridListEntity.param()
        entity.genre = "SN"
        // Shares the genre "SN" parameter with the navigation list but asks the rules endpoint.
        startTask(MallApp.instance.service.appGoodsRules(entity), Consumer
        {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doGridRules(it.data)
            } else {

                mView?.showToast(it.message)
                // When the result is not OK, doGridRules gets null so the view still receives a
                // call; the error callback does the same.
                mView?.doGridRules(null)
            }
        }
            ,
            Consumer {
                mView?.showToast(it.message)
                mView?.hideLoading()
                mView?.doGridRules(null)
            }
        )
    }

    override fun getTitle() {
        val entity = SnGoodsEntity.param()
        // No loading indicator is shown or hidden for the title request.
        startTask(MallApp.instance.service.commodityCategoryQuery(entity), Consumer
        {
            if (it.isOk) {
                // Null or empty data calls the no-argument doTitleList overload; a non-empty list
                // is passed through unchanged.
                if(it.data == null || it.data!!.isEmpty()){
                    mView?.doTitleList()
                }else{
                    mView?.doTitleList(it.data)
                }
            } else {
                mView?.showToast(it.message)
            }
        }
            ,
            Consumer {
                mView?.showToast(it.message)
            }
        )
    }

    override fun attachView(view: SnShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }
}
