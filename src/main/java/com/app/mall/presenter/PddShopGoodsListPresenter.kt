/*
 * Presenter for a shopping goods screen: it loads banners, a navigation grid, grid rules, category
 * titles and paged goods lists through MallApp.instance.service and passes each result to the
 * attached view. Every request goes through startTask with a success callback, which checks isOk,
 * and a failure callback. getGoodsList sends a numeric id either straight to the rank list or,
 * once GoodsAdHelper's invite check passes, to a channel lookup that opens a Pdd link or a web
 * view. Paged lists go through GoodsAdHelper before reaching doListWithAd, and the response's
 * list_id is handed back to the view.
 */
package com.app.mall.presenter

import android.app.Activity
import android.text.TextUtils
import app.goods.ad.GoodsAdHelper
import com.app.mall.MallApp
import com.app.mall.contract.PddShopGoodsListContract
import com.app.mall.entity.GridListEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.ToActivityUtils

class PddShopGoodsListPresenter : BaseAppPresenter(),
    PddShopGoodsListContract.Presenter {

    /**
     * Set by attachView and cleared by detachView. Every callback reads it through ?. so a
     * response that arrives after detach is dropped without touching the view.
     */
    private var mView: PddShopGoodsListContract.View? = null
    override fun attachView(view: PddShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * 查询banner位数据
     */
    private fun getBannerList() {
        // getGridList and getGridRules both call this, so each of them sends two requests, and
        // whichever finishes first calls hideLoading.
        val param = BannerListEntity.param()
        param.genre = "PDD"
        startTask(MallApp.instance.service.selectSlideshowList(param), {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doBannerList(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    //生成记录
    override fun getGenerateRecords(mActivity: Activity) {
        GoodsAdHelper.getInstance()
            .runAdFlow(mActivity, false, true, {

            }, {

            })
    }

    /**
     * The loading indicator appears only when listId is null or empty, which is the request made
     * without a list_id from an earlier response. Requests that carry one load without it.
     */
    override fun getGoodsListType(page: Int, code: String?, listId: String?, needAd: Boolean) {
        if (TextUtils.isEmpty(listId))
            mView?.showLoading(true)
        val param = PddGoodsEntity.param1()
        param.cat_id = code
        param.pageIndex = page.toString()
        param.pageSize = "10"
        param.list_id = listId
        param.with_coupon = true
        startTask(MallApp.instance.service.selectPddGoodsListPage(param), {
            mView?.hideLoading()
            if (it.isOk) {
                if (needAd) {
                    // Ad insertion is asynchronous, so the view gets the list through this
                    // callback, with list_id falling back to "". The page is passed as page - 1,
                    // so page 1 becomes 0.
                    GoodsAdHelper.getInstance()
                        .loadAdListWithCount(1, 10, page - 1, it.data.goods_search_response.goods_list, { res ->
                            mView?.doListWithAd(res, it.data?.goods_search_response?.list_id ?: "")
                        })
                } else {
                    // Without ads the list is still wrapped by wrapWithAd, so the view gets the
                    // same element type from doListWithAd on both branches.
                    mView?.doListWithAd(GoodsAdHelper.getInstance().wrapWithAd(it.data.goods_search_response.goods_list), it.data?.goods_search_response?.list_id ?: "")
                }
            } else {
                // A non-ok response delivers an empty list and an empty list_id instead of a
                // toast. The failure callback below only toasts and hides loading.
                mView?.doListWithAd(mutableListOf(), "")
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    override fun getGoodsList(mActivity: Activity, id: String, pageIndex: Int, listId: String?) {

        // Id "13" skips checkInviteAndRun entirely and loads the rank list with the given page and
        // listId.
        if (id == "13") {
            getRankList(pageIndex, listId)
            return
        }
        GoodsAdHelper.getInstance()
            .checkInviteAndRun(mActivity, true, true, false, true,
                {
                    // A lookup runs only when the check passes true. Ids outside the listed cases
                    // do nothing, and a failure only shows its message.
                    if (it) {
                        when (id) {
                            // 1.9包邮
                            "11" -> getChannelTwo(mActivity, "0", "1.9包邮")
                            // 今日爆款
                            "12" -> getChannelTwo(mActivity, "1", "今日爆款")
                            "16" -> getChannelTwo(mActivity, "4", "专属商城")
                            "17" -> getDayRedPack(mActivity)
                            "18" -> getChannelTwo(mActivity, "2", "品牌清仓")
                            "19" -> getFreeOrder(mActivity)
                            // 百亿补贴
                            "20" -> getChannel(mActivity, "39996", "百亿补贴")
                        }
                    }
                }, {
                    mView?.showToast(it.message)
                })
    }

    override fun getTitle() {
        val param = PddGoodsEntity.param()
        startTask(MallApp.instance.service.selectPddCategoryDerailAppList(param), {
            if (it.isOk) {
                // Null or empty data calls the no-argument doTitleList overload instead of passing
                // the list.
                if (it.data.isNullOrEmpty()) {
                    mView?.doTitleList()
                } else {
                    mView?.doTitleList(it.data)
                }
            } else {
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
        })
    }

    override fun getGridList() {
        getBannerList()
        val param = GridListEntity.param()
        param.genre = "PDD"
        startTask(MallApp.instance.service.appSelectNavigationList(param), {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doGridList(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    override fun getGoodsListSearch(page: Int, keyWord: String?, order: String?, list_id: String?, isCoupon: Boolean) {
        // The loading indicator shows only for page values below 2.
        if (page < 2)
            mView?.showLoading(true)
        val param = PddGoodsEntity.param()
        // Order codes "1" to "5" each map to a sort_type, so order "2" sends sort_type "6". Any
        // other code, or a null order, leaves sort_type as PddGoodsEntity.param() set it.
        order?.let {
            when (order) {
                "1" -> param.sort_type = "0"
                "2" -> param.sort_type = "6"
                "3" -> param.sort_type = "5"
                "4" -> param.sort_type = "4"
                "5" -> param.sort_type = "3"
            }
        }
        param.keyword = keyWord
        param.pageIndex = "$page"
        param.list_id = list_id
        param.pageSize = "10"
        // Unlike getGoodsListType, which always sends true, with_coupon here follows the caller's
        // isCoupon flag.
        param.with_coupon = isCoupon
        startTask(MallApp.instance.service.selectPddGoodsListPage(param), {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doListWithAd(GoodsAdHelper.getInstance().wrapWithAd(it.data.goods_search_response.goods_list), it.data?.goods_search_response?.list_id ?: "")
            } else {
                mView?.doListWithAd(mutableListOf(), "")
            }
        }, {
            // Unlike getGoodsListType, a failed request here also delivers an empty list and an
            // empty list_id, so the view gets a list callback on every path.
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.doListWithAd(mutableListOf(), "")
        })
    }

    private fun getRankList(pageIndex: Int, listId: String?) {
        mView?.showLoading(true)
        val param = PddGoodsEntity.param()
        param.channel_type = "5"
        param.limit = "10"
        param.list_id = listId
        // Paging is offset-based with a fixed limit of 10. pageIndex 1 gives offset 0, and
        // pageIndex 3 gives offset 20.
        param.offset = ((pageIndex - 1) * 10).toString()
        startTask(MallApp.instance.service.getRankList(param), {
            mView?.hideLoading()
            if (it.isOk) {
                // The goods come from goods_basic_detail_response, while list_id is read from
                // goods_search_response and falls back to "". The result goes to doList, not
                // doListWithAd, so no ad wrapping happens here.
                mView?.doList(it.data.goods_basic_detail_response.list, it.data?.goods_search_response?.list_id ?: "")
            } else {
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    override fun getGridRules() {
        getBannerList()
        val param = GridListEntity.param()
        param.genre = "PDD"
        startTask(MallApp.instance.service.appGoodsRules(param), {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.doGridRules(it.data)
            } else {
                // Both error paths call doGridRules(null), so the view gets a rules callback
                // whether or not the request succeeds.
                mView?.doGridRules(null)
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()
            mView?.doGridRules(null)
        })
    }

    /**
     * 获取频道推广链接并跳转拼多多
     */
    private fun getChannelTwo(mActivity: Activity, type: String, showName: String) {
        mView?.showLoading(true)
        val param = PddGoodsEntity.param()
        param.channel_type = type
        startTask(MallApp.instance.service.getChannelTwo(param), {
            mView?.hideLoading()
            if (it.isOk) {
                // The first entry of url_list is cast to PddGoodsEntity. Its schema_url and
                // we_app_web_view_url go to goToPdd, with "" for any missing value.
                val entity = it.data.cms_promotion_url_generate_response.url_list[0] as PddGoodsEntity
                ToActivityUtils.goToPdd(mActivity, entity?.single_url_list?.schema_url ?: "", entity?.single_url_list?.we_app_web_view_url ?: "")
            } else {
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()

        })
    }

    /**
     * 活动频道(百亿补贴)
     */
    private fun getChannel(mActivity: Activity, type: String, showName: String) {
        mView?.showLoading(true)
        val param = PddGoodsEntity.param()
        // This request sends resource_type, where getChannelTwo sends channel_type. The id "20"
        // case passes "39996" here.
        param.resource_type = type
        startTask(MallApp.instance.service.getChannel(param), {
            mView?.hideLoading()
            if (it.isOk) {
                val pushDemoEntity = it.data
                // we_app_web_view_url is used when it is non-blank, otherwise url. The result is
                // null when single_url_list is null, and it opens in WebViewActivity titled with
                // showName.
                val url = pushDemoEntity.resource_url_response.single_url_list?.let {
                    it.we_app_web_view_url?.takeIf { !it.isBlank() } ?: it.url
                }
                WebViewActivity.create(mActivity, showName, url)
            } else {
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()

        })
    }

    /**
     * 每日红包
     */
    private fun getDayRedPack(mActivity: Activity) {
        mView?.showLoading(true)
        val param = PddGoodsEntity.param()
        startTask(MallApp.instance.service.getDayRedPack(param), {
            mView?.hideLoading()
            // Data must also be non-null before url_list is read. This response supplies
            // mobile_url as the second link, where the other channels use we_app_web_view_url.
            if (it.isOk && null != it.data) {
                val entity = it.data.rp_promotion_url_generate_response.url_list[0]
                ToActivityUtils.goToPdd(mActivity, entity?.schema_url ?: "", entity?.mobile_url ?: "")
            } else {
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    /**
     * 免单
     */
    private fun getFreeOrder(mActivity: Activity) {
        mView?.showLoading(true)
        val param = PddGoodsEntity.param()
        startTask(MallApp.instance.service.getFreeOrder(param), {
            mView?.hideLoading()
            if (it.isOk) {
                // The link is read from the first entry of lottery_url_response.url_list and
                // passed to goToPdd the same way as in getChannelTwo.
                val entity = it.data.lottery_url_response.url_list[0]
                ToActivityUtils.goToPdd(mActivity, entity?.single_url_list?.schema_url ?: "", entity?.single_url_list?.we_app_web_view_url ?: "")
            } else {
                mView?.showToast(it.message)
            }
        }, {
            mView?.showToast(it.message)
            mView?.hideLoading()

        })
    }
}
