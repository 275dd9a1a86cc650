/*
 * Loads JD goods data (category titles, navigation grid, grid rules, banners and paged goods
 * lists) from the MallApp service and passes each result to the attached view. Every request goes
 * through startTask with a success Consumer that branches on isOk and a Throwable Consumer for
 * failures. All callbacks reach the view through the nullable mView, so responses that arrive
 * after detachView are dropped. getGridList and getGridRules each also start the banner request,
 * so several responses can arrive in any order and hideLoading may run more than once.
 */
package com.app.mall.presenter

import app.goods.ad.GoodsAdHelper
import com.app.mall.MallApp
import com.app.mall.contract.JdShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class JdShopGoodsListPresenter : BaseAppPresenter(), JdShopGoodsListContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; callbacks use safe calls because a response can
     * arrive after the view is gone.
     */
    private var mView: JdShopGoodsListContract.View? = null

    override fun attachView(view: JdShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getTitle() {
        startTask(
                MallApp.getInstance().service
                        .selectJdCategoryDerailAppList(JdGoodsEntity.param()),
                Consumer<BaseResponse<List<JdGoodsEntity>>> {
                    if (it.isOk) {
                        // A null or empty list goes to the no-argument doTitleList, so the view
                        // handles the empty case through a separate overload.
                        if (it.data == null || it.data.isEmpty()) {
                            mView?.doTitleList()
                        } else {
                            mView?.doTitleList(it.data)
                        }
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer<Throwable> {
            mView?.showToast(it.message)
        })
    }

    override fun getGridList() {
        // Runs alongside the grid request, and nothing orders the banner and grid responses
        // relative to each other.
        getBannerList()

        startTask(
                MallApp.getInstance().service
                        .appSelectNavigationList(GridListEntity.param().apply { genre = "JD" }),
                Consumer<BaseResponse<List<GridListEntity>>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doGridList(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer<Throwable> {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    override fun getGridRules() {
        getBannerList()

        startTask(
                MallApp.getInstance().service
                        .appGoodsRules(GridListEntity.param().apply { genre = "JD" }),
                Consumer<BaseResponse<GoodsRulesEntity>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doGridRules(it.data)
                    } else {
                        // The view gets null on both failure paths as well as success, so it is
                        // always told once the rules request ends.
                        mView?.doGridRules(null)
                        mView?.showToast(it.message)
                    }
                }, Consumer<Throwable> {
            mView?.doGridRules(null)
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    /**
     * Shared by getGridList and getGridRules, so each of those screens makes two requests, and
     * each request hides loading when it finishes.
     */
    private fun getBannerList() {
        startTask(
                MallApp.getInstance().service
                        .selectSlideshowList(BannerListEntity.param().apply { genre = "JD" }),
                Consumer<BaseResponse<List<BannerListEntity>>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doBannerList(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer<Throwable> {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })

    }

    override fun getGoodsListSearch(page: Int, keyWord: String?, order: String?, isCoupon: Boolean) {
        mView?.showLoading(true)

        val param = JdGoodsEntity.param().apply {
            this.keyword = keyWord
            pageIndex = page.toString()
            pageSize = "10"
        }
        // Maps order codes to sorting: "2" and "3" sort by inOrderCount30Days descending and
        // ascending, "4" and "5" sort by price descending and ascending. For example, order "4"
        // sets sort="desc" and sortName="price". A null or any other code leaves both fields
        // unset.
        order?.run {
            when (this) {
                "2" -> {//销量倒叙
                    param.sort = "desc"
                    param.sortName = "inOrderCount30Days"
                }
                "3" -> {//销量正序
                    param.sort = "asc"
                    param.sortName = "inOrderCount30Days"
                }
                "4" -> {//价格倒叙
                    param.sort = "desc"
                    param.sortName = "price"
                }
                "5" -> {//价格正序
                    param.sort = "asc"
                    param.sortName = "price"
                }
            }
        }

        // When the flag is false, isCoupon is left unset rather than given an explicit value.
        if (isCoupon) {
            param.isCoupon = "1"
        }
        startTask(
                MallApp.getInstance().service
                        .selectJdGoodsListPage(param),
                Consumer<BaseResponse<TotalEntity<JdGoodsEntity>>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        // it.data is the TotalEntity page, and its inner data list is what gets
                        // wrapped with ads.
                        mView?.doListWithAd(GoodsAdHelper.getInstance().wrapWithAd(it.data.data))
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer<Throwable> {
            // On a network error the view gets an empty list and no toast, unlike the isOk failure
            // branch, which shows a message.
            mView?.doListWithAd(ArrayList())
            mView?.hideLoading()
        })
    }

    override fun getGoodsListType(page: Int, code: String?, needAd: Boolean) {
        mView?.showLoading(true)
        val param = JdGoodsEntity.param().apply {
            cid1 = code
            pageIndex = page.toString()
            pageSize = "10"
        }
        startTask(
                MallApp.getInstance().service
                        .selectJdGoodsListPage(param),
                Consumer<BaseResponse<TotalEntity<JdGoodsEntity>>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        if (needAd) {
                            // The page is passed as page - 1, so page 1 becomes 0. The wrapped
                            // list reaches the view through the callback rather than as a return
                            // value.
                            GoodsAdHelper.getInstance().loadAdListWithCount(1, 10, page - 1, it.data.data) {
                                mView?.doListWithAd(it)
                            }
                        } else {
                            mView?.doListWithAd(GoodsAdHelper.getInstance().wrapWithAd(it.data.data))
                        }
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer<Throwable> {
            // This error path calls doList with an empty list, while the success path always
            // reports through doListWithAd.
            val list = ArrayList<JdGoodsEntity>()
            mView?.doList(list)
            mView?.hideLoading()
        })
    }
}
