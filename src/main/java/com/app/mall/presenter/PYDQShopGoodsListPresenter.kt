/*
 * Presenter that loads one page of goods, filtered by category and sort order, from
 * getPybyGoodsList and also supplies a fixed local list of category titles. The view is kept in
 * mView from attachView until detachView, and callbacks use safe calls so late results are
 * ignored.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.PYDQShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HDKGoodsEntity

import io.reactivex.functions.Consumer

class PYDQShopGoodsListPresenter : BaseAppPresenter(), PYDQShopGoodsListContract.Presenter {
    /**
     * page is converted to a string and sent as min_id. cid and order are passed through as they
     * are, even when null.
     */
    override fun getGoodsList(page: Int, cid: String?, order: String?) {
        mView?.showLoading(true)

        val release = HDKGoodsEntity.param()
        release.setCat_id(cid)
        release.setPageSize("10")
        release.setOrder(order)
        release.setMin_id(page.toString())

        startTask(MallApp.getInstance().service.getPybyGoodsList(release),
                Consumer {
                    mView?.hideLoading()

                    if (it.isOk) {
                        // data?.data can be null, and the view receives it without a fallback.
                        mView?.doList(it.data?.data)
                    }
                },
                Consumer {
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                })
    }

    override fun getTitle() {
        var list = ArrayList<DtkGoodsEntity>()
        val category = arrayOf("全部","女装", "男装","内衣", "美妆", "配饰", "鞋品", "箱包", "儿童", "母婴", "居家", "美食", "数码", "家电", "其他", "车品", "文体")
        for (index in category.indices){
            val mEntity = DtkGoodsEntity()
            // Every entry, including the first, gets its index as cid. For example, "全部" is "0"
            // and "男装" is "2".
            mEntity.setCid(index.toString())
            mEntity.setCname(category[index])
            list.add(mEntity)
        }

        mView?.doTitleList(list)
    }


    private var mView : PYDQShopGoodsListContract.View? = null
    override fun attachView(view: PYDQShopGoodsListContract.View?) {
        this.mView = view
    }

    override fun detachView() {
        mView = null
    }
}
