/*
 * Turns view requests into service calls on MallApp's shared service and reports the results back
 * to an attached view. Each public method builds a parameter object and hands the request to
 * startTask with a success and an error callback. Those callbacks hide loading and pass data or a
 * message to mView, so attachView must run first. getGridList and getGridRules also fire the
 * private banner request, so each of them produces two independent replies.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.WphShopGoodsListContract
import com.app.mall.entity.GridListEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.WphGoodsEntity
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class WphShopGoodsListPresenter : BaseAppPresenter(), WphShopGoodsListContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; every callback uses safe calls on it, so
     * replies that arrive after detaching are dropped.
     */
    internal var mView: WphShopGoodsListContract.View? = null
    override fun getGoodsListSearch(page: Int, keyWord: String?,order:String) {
        // A null or empty keyword returns before loading is shown or any request is sent.
        if (keyWord == null || keyWord.isEmpty()) {
            return
        }
        mView?.showLoading(true)
        val goodsEntityParam =WphGoodsEntity.param()
        // Codes "2" and "3" sort by SALES with order "1" and "0", and "4" and "5" do the same by
        // PRICE; "1" and any other code leave both fields as WphGoodsEntity.param() created them.
        when (order) {
            "1" ->{//综合排序
            }
            "2" ->{
            goodsEntityParam.fieldName="SALES"
            goodsEntityParam.order="1"
            }
            "3" ->{
            goodsEntityParam.fieldName="SALES"
            goodsEntityParam.order="0"
            }
            "4" ->{
            goodsEntityParam.fieldName="PRICE"
            goodsEntityParam.order="1"
            }
            "5" ->{
            goodsEntityParam.fieldName="PRICE"
            goodsEntityParam.order="0"
            }

        }
        goodsEntityParam.keyword = keyWord
        // Page size is fixed at 20, and the page number is sent as text, so page 3 becomes "3".
        goodsEntityParam.pageSize = "20"
        goodsEntityParam.page = page.toString()
        startTask(MallApp.getInstance().service.queryWithOauth(goodsEntityParam),
                Consumer {
                    mView?.hideLoading()
                    // A reply that is not ok only clears loading; the view gets neither a list nor
                    // a message.
                    if (it.isOk) {
                        mView?.doList(it.data.goodsInfoList)
                    }
                },
                Consumer {
                    mView?.hideLoading()
                })
    }

    override fun getGridList() {
        // The banner request runs alongside the grid request, and each reply calls hideLoading on
        // its own.
        getBannerList()
        val navigationParam = GridListEntity.param()
        navigationParam.genre = "WPH"
        startTask(MallApp.getInstance().service.appSelectNavigationList(navigationParam),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doGridList(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                })
    }

    override fun getGridRules() {
        getBannerList()
        val navigationRulesParam = GridListEntity.param()
        navigationRulesParam.genre = "WPH"
        startTask(MallApp.getInstance().service.appGoodsRules(navigationRulesParam),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doGridRules(it.data)
                    } else {
                        mView?.showToast(it.message)
                        // Unlike getGridList, both failure paths still call doGridRules with null,
                        // so the view hears back on every outcome.
                        mView?.doGridRules(null)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                    mView?.doGridRules(null)
                })
    }

    /**
     * Shared by getGridList and getGridRules, so calling both fetches and delivers the banner list
     * twice.
     */
    private fun getBannerList() {
        val bannerListParam = BannerListEntity.param()
        bannerListParam.genre = "WPH"
        startTask(MallApp.getInstance().service.selectSlideshowList(bannerListParam),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doBannerList(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                })
    }


    /**
     * 按频道类型获取商品列表，无频道类型时按 jxCode 获取
     */
    override fun getGoodsListType(page: Int, jxCode: String?, channelType: String?) {
        mView?.showLoading(true)
        val goodsEntityParam = WphGoodsEntity.param()
        // With no channelType, jxCode "xsgy" sends channelType "0" and sourceType "0", and any
        // other jxCode sends sourceType "1" with that jxCode. A non-empty channelType is sent
        // as-is with sourceType "0".
        if (channelType == null || channelType.isEmpty()) {
            if (jxCode == "xsgy") {
                goodsEntityParam.channelType = "0"
                goodsEntityParam.sourceType = "0"
            } else {
                goodsEntityParam.sourceType = "1"
                goodsEntityParam.jxCode = jxCode
            }
        } else {
            goodsEntityParam.channelType = channelType
            goodsEntityParam.sourceType = "0"
        }
        goodsEntityParam.pageSize = "20"
        goodsEntityParam.page = page.toString()
        startTask(MallApp.getInstance().service.vipGoodsList(goodsEntityParam),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        try {
                            val list = mutableListOf<WphGoodsEntity>()
                            // Here data is a JSON string; a missing or JSON-null goodsInfoList key
                            // gives the view an empty list.
                            val jsonObject = JSONObject(it.data)
                            if (jsonObject.isNull("goodsInfoList")) {
                                mView?.doList(list)
                                return@Consumer
                            }
                            // getString returns the array as JSON text, which JsonParser re-parses
                            // so that Gson can map each element to WphGoodsEntity.
                            val jsonArray = jsonObject.getString("goodsInfoList")
                            val parse = JsonParser()
                            val element = parse.parse(jsonArray)
                            val asJsonArray = element.asJsonArray
                            for (j in 0 until asJsonArray.size()) {
                                val wphGoodsEntity = Gson().fromJson(asJsonArray.get(j), WphGoodsEntity::class.java)
                                list.add(wphGoodsEntity)
                            }
                            mView?.doList(list)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                },
                Consumer {
                    mView?.hideLoading()
                })
    }

    override fun getTitle() {
        val classifyParam = WphGoodsEntity.param()
        startTask(MallApp.getInstance().service.appSelectWphClassifyList(classifyParam),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        // Null or empty data calls the no-argument doTitleList overload instead of
                        // passing a list.
                        if (it.data.isNullOrEmpty()) {
                            mView?.doTitleList()
                        } else {
                            mView?.doTitleList(it.data)
                        }
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                })
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun attachView(view: WphShopGoodsListContract.View?) {
        mView = view
    }
}
