/*
 * Drives the high-commission section. getTitle loads the categories and puts a local 全部 entry with
 * an empty cid in front of them. getGoodsList loads ten goods per page for one category. Each
 * request shows loading when it starts and hides it in both the success and the error callback.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.GYZQShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/**
 * 高佣专区：分类标题与分类下的商品（每页10个，页码作为min_id发送）
 */
class GYZCShopGoodsListPresenter : BaseAppPresenter(), GYZQShopGoodsListContract.Presenter {
    private var mView: GYZQShopGoodsListContract.View? = null

    override fun getGoodsList(page: Int, categoryId: String?) {
        mView?.showLoading(true)
        val params = HDKGoodsEntity.param()
        // The page number travels as min_id, so page 1 sends min_id "1".
        params.setMin_id(page.toString())
        params.setPageSize("10")
        params.setCat_id(categoryId)
        startTask(MallApp.instance.getService().getGyGoods(params), { baseResponse: BaseResponse<BaseResponse<List<HDKGoodsEntity>>> ->
            mView?.hideLoading()
            // The goods sit one level down in a nested BaseResponse. A missing inner list becomes
            // an empty list, so doList always receives a list.
            mView?.doList(baseResponse.data?.data ?: arrayListOf())
        }, { e: Throwable ->
            mView?.hideLoading()
            mView?.showToast(e.message)
        })
    }

    override fun getTitle() {
        mView?.showLoading()
        startTask(MallApp.instance.service.selectDtkCategoryDerailAppList(DtkGoodsEntity.DtkGoodsParam()), Consumer {
            mView?.hideLoading()
            // A non-ok answer only hides loading: doTitleList is not called and no toast is shown.
            if (it.isOk()) {
                val list: MutableList<DtkGoodsEntity> = mutableListOf()
                val item = DtkGoodsEntity()
                item.cid = ""
                item.cname = "全部"
                list.add(item)
                list.addAll(it.data)
                mView?.doTitleList(list)
            }
        }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    override fun attachView(view: GYZQShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
