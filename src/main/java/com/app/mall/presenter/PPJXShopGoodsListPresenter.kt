/*
 * Presenter that loads brand lists and brand goods lists from the app service and hands them to an
 * attached view, and also builds a fixed category title list locally. The view is held in mView
 * between attachView and detachView, and every callback reaches it through a safe call, so a
 * result that arrives after detach is dropped. Each request builds the same parameter object:
 * min_id as the page cursor, a page size and a brandcat filter.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.PPJXShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity

import io.reactivex.functions.Consumer

class PPJXShopGoodsListPresenter : BaseAppPresenter(), PPJXShopGoodsListContract.Presenter {
    private var mView : PPJXShopGoodsListContract.View? = null

    override fun attachView(view: PPJXShopGoodsListContract.View?) {
        this.mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }


    /**
     * pageIndex goes out as min_id, and the min_id in the response is passed back to the view so
     * it can request the next page. A null data list is replaced with an empty list, so doList
     * always gets a non-null list.
     */
    override fun getShopsList(pageIndex: String, cid: String) {
        mView?.showLoading(true)

        val mw = PPJXGoodsEntity.param()
        mw.setMin_id(pageIndex)
        mw.setPageSize("10")
        mw.setBrandcat(cid)

        startTask(MallApp.getInstance().service.getBrandList(mw),
                Consumer {
                    mView?.hideLoading()
                    // When isOk is false, loading is hidden but the view gets neither a list nor a
                    // toast.
                    if (it.isOk) {
                        mView?.doList(it.data.data?:ArrayList(), it.data.min_id)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                })
    }

    override fun selectTbCategoryList() {
        var list = ArrayList<HdkGoodsEntity>()
        val category = arrayOf("全部","母婴童品","百变女装", "食品酒水", "居家日用", "美妆洗护", "品质男装", "舒适内衣","箱包配饰","男女鞋靴","宠物用品","数码家电","车品文体")
        for (index in category.indices){
            var mEntity = HdkGoodsEntity()
            // The id is the array position, except the first entry, which gets an empty id. For
            // example, "百变女装" at index 2 gets "2". Reordering the array changes the ids that are
            // sent out.
            mEntity.cat_id = if (index == 0) "" else "$index"
            mEntity.cat_name = category[index]
            list.add(mEntity)
        }

        mView?.doTitleList(list)
    }

    override fun getGoodsList(cat: String) {

    }

    /**
     * Builds the same parameters as getShopsList but calls getBrandGoodsList, with shopId as
     * brandcat. The data goes to doGoodsList unchanged and may be null.
     */
    override fun getShopsLists(mPageIndex: String, shopId: String) {
        val mw = PPJXGoodsEntity.param()
        mw.setMin_id(mPageIndex)
        mw.setPageSize("10")
        mw.setBrandcat(shopId)

        startTask(MallApp.getInstance().service.getBrandGoodsList(mw),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doGoodsList(it.data.data)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                })
    }

    /**
     * Always asks for the first page ("1") with 20 entries, whatever was loaded before.
     */
    override fun getShopsLOGOList(cid: String) {
        mView?.showLoading(true)

        val mw = PPJXGoodsEntity.param()
        mw.setMin_id("1")
        mw.setPageSize("20")
        mw.setBrandcat(cid)

        startTask(MallApp.getInstance().service.getBrandList(mw),
                Consumer {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doShopLogoList(it.data.data)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                })
    }
}
