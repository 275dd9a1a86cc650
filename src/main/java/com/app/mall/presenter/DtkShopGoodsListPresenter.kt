/*
 * Loads Taobao banners and categories, a paged and filtered goods list, and keyword search
 * results, then pushes each result to a view that may be detached. Requests are started via
 * startTask or DtkGoodsRepository, and every callback reaches the view through mView?. so
 * responses arriving after detachView are dropped. Two fields carry state between getGoodsList
 * calls. minId is taken from each response and sent with the next request. mDataSourceType picks
 * both the repository source and the sort codes, and moves to 2 when the response code is 0700008.
 */
package com.app.mall.presenter

import app.core.data.repository.DtkGoodsRepository
import app.goods.ad.GoodsAdHelper
import com.app.mall.MallApp
import com.app.mall.contract.DtkShopGoodsListContract
import com.app.mall.entity.GridListEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class DtkShopGoodsListPresenter : DtkShopGoodsListContract.Presenter, BaseAppPresenter() {
    
    private var mView: DtkShopGoodsListContract.View? = null
    
    // 数据源类型：默认1，接口返回0700008时切换为2
    var mDataSourceType = 1
    
    // 用于分页加载的ID，第三方接口会返回
    var minId = "1"
    
    override fun attachView(view: DtkShopGoodsListContract.View?) {
        this.mView = view
    }
    
    override fun detachView() {
        super.detachView()
        this.mView = null
    }
    
    /**
     * Starts the banner request and the category request independently, so either callback may
     * call hideLoading first; this method never calls showLoading itself.
     */
    override fun selectTbCategoryList() {
        // 获取淘宝品牌轮播图
        getBannerList()
        
        // 获取tb分类
        val param = GridListEntity.param()
        param.genre = "TAOBAO"  // 项目类型
        startTask(MallApp.getInstance().service.appSelectNavigationList(param),
            Consumer<BaseResponse<List<GridListEntity>>> { response ->
                mView?.hideLoading()
                // A successful response with null or empty data also takes the else branch and
                // shows the response message as a toast.
                if (response.isOk && response.data?.isNotEmpty() == true) {
                    // 转换接口数据
                    val dtkGoodsEntityList = ArrayList<DtkGoodsEntity>()
                    for (shopEntity in response.data) {
                        // Only cname and id are filled, so the view receives categories in the
                        // same entity type it uses for goods.
                        val dtkGoodsEntity = DtkGoodsEntity()
                        dtkGoodsEntity.cname = shopEntity.showName
                        dtkGoodsEntity.id = shopEntity.id
                        dtkGoodsEntityList.add(dtkGoodsEntity)
                    }
                    mView?.doList(dtkGoodsEntityList)
                } else {
                    mView?.showToast(response.message)
                }
            }, Consumer { throwable ->
                mView?.showToast(throwable.message)
                mView?.hideLoading()
            })
    }
    
    // 获取轮播图
    private fun getBannerList() {
        val param = BannerListEntity.param()
        param.genre = "TAOBAO" // 项目类型
        startTask(MallApp.getInstance().service.selectSlideshowList(param), 
            Consumer<BaseResponse<List<BannerListEntity>>> { response ->
                mView?.hideLoading()
                if (response.isOk) {
                    // The data is passed as returned, including null, with no empty check.
                    mView?.doBannerList(response.data)
                } else {
                    mView?.showToast(response.message)
                }
            }, Consumer { throwable ->
                mView?.showToast(throwable.message)
                mView?.hideLoading()
            })
    }
    
    // 根据条件获取商品列表
    override fun getGoodsList(page: Int, keyWord: String?, cid: String?, subcid: String?, secondCid: String?, order: String?, needShowAd: Boolean) {
        mView?.showLoading(true)
        // 将界面排序值转换为接口排序值，结果取决于数据源类型
        var sort = ""
        order?.let {
            // Example: order "2" becomes "5" under source type 1 but "2" under type 2, while a
            // null or unrecognised order leaves sort as "".
            sort = when (it) {
                "1" -> "0"
                "2" -> if (mDataSourceType == 1) "5" else "2"
                "3" -> if (mDataSourceType == 1) "6" else "2"
                "4" -> if (mDataSourceType == 1) "2" else "4"
                "5" -> if (mDataSourceType == 1) "2" else "7"
                else -> ""
            }
        }
        
        val listParm = DtkGoodsEntity.DtkGoodsParam()
        listParm.cids = cid           // 一级类目
        listParm.subcid = subcid      // 二级类目
        listParm.keyword = keyWord    // 搜索关键词
        listParm.cid = secondCid
        listParm.sort = sort          // 排序
        listParm.pageSize = "10"      // 页大小
        listParm.pageId = page.toString()  // 页码
        listParm.back = "10"
        // The minId sent is whatever the previous response stored, or "1" before the first
        // response.
        listParm.minId = minId        // 分页起点
        
        // 获取商品列表
        DtkGoodsRepository.fetchDtkGoods(listParm, mDataSourceType, Consumer<DtkGoodsEntity> { dtkGoodsEntity ->
            mView?.hideLoading()
            
            // 保存返回的min_id，为空时重置为1
            minId = dtkGoodsEntity.min_id?.takeIf { it.isNotEmpty() } ?: "1"
            
            // If the list is empty and the code is anything other than 0700008, the view receives
            // no list update, although loading has already been hidden.
            if (dtkGoodsEntity.getDataList()?.isNotEmpty() == true) {
                if (needShowAd) {
                    // 获取广告列表
                    GoodsAdHelper.getInstance().loadAdListWithCount(1, 10, page - 1, 
                        dtkGoodsEntity.getDataList(), Consumer { list ->
                            mView?.doListWithAd(list)
                        })
                } else {
                    // Even without ads, the list goes through wrapWithAd so the view always gets
                    // the same wrapped type from doListWithAd.
                    mView?.doListWithAd(GoodsAdHelper.getInstance().wrapWithAd(dtkGoodsEntity.getDataList()))
                }
            } else {
                // 接口返回0700008时切换数据源并刷新
                if ("0700008" == dtkGoodsEntity.respondCode) {
                    // The source type is switched before refresh is requested, so any request made
                    // after the refresh uses source type 2 and its sort codes.
                    mDataSourceType = 2
                    mView?.doListWithAd(ArrayList())
                    mView?.refresh()
                }
            }
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
            // On failure the view gets an empty list as well as the toast.
            mView?.doListWithAd(ArrayList())
        })
    }

    private fun refresh() {
    }
    
    // 搜索商品获取商品列表
    override fun getSearchGoodsList(page: Int, keyWord: String?, order: String?) {
        var order2 = ""
        order?.let {
            // Unlike getGoodsList, this mapping ignores mDataSourceType, and "1" maps to the same
            // empty value as an unknown order.
            order2 = when (it) {
                // 综合排序 2.销量由高到低 3.销量由低到高 4.价格由高到低 5.价格由低到高
                "1" -> ""
                "2" -> "total_sales_des"
                "3" -> "total_sales_asc"
                "4" -> "price_des"
                "5" -> "price_asc"
                else -> ""
            }
        }
        
        mView?.showLoading(true)
        val parmerModg = DtkGoodsEntity.DtkGoodsParam()
        // This search sets keyWords, not keyword, and sends neither minId nor a source type; it
        // also calls the service directly instead of going through the repository.
        parmerModg.keyWords = keyWord     // 关键词
        parmerModg.pageSize = "10"        // 页大小
        parmerModg.sort = order2          // 排序方式
        parmerModg.pageId = page.toString()  // 页数
        
        startTask(MallApp.getInstance().service.selectDtkSearchGoods(parmerModg), 
            Consumer<BaseResponse<TotalEntity<DtkGoodsEntity>>> { response ->
                mView?.hideLoading()
                if (response.isOk) {
                    // The list inside the response data is passed directly, without a null or
                    // empty check.
                    mView?.doList(response.data.list)
                } else {
                    // Failures here only send an empty list and show no toast, unlike the other
                    // requests in this class.
                    mView?.doList(ArrayList())
                }
            }, Consumer { throwable ->
                mView?.hideLoading()
                mView?.doList(ArrayList())
            })
    }
}
