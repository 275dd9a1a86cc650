/*
 * Supplies the history-low-price screen with two things: a fixed list of four category titles
 * built locally, and pages of ten goods for the current category fetched from
 * selectHdkHistoryLowPrice. getDataList reads curCid when it is called, so setCurCid must run
 * first for any category other than the empty default. Each answer ends in onDataSuccess. On
 * success the goods are wrapped by GoodsAdHelper; on a failed answer or an error the view gets
 * null.
 */
package com.app.mall.presenter

import app.goods.ad.GoodsAdHelper
import com.app.mall.MallApp
import com.app.mall.contract.DtkHisLowContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import io.reactivex.functions.Consumer

/**
 * 历史低价：分类标题（本地）与分类下的商品（每页10个）
 */
class DtkGoodsHisLowPresenterImpl : BaseAppPresenter(), DtkHisLowContract.Presenter, DtkHisLowContract.SubListPresenter {
    private var mView: DtkHisLowContract.View? = null
    private var curCid = ""

    fun setCurCid(cid: String) {
        curCid = cid
    }

    override fun getTitleList(): List<HdkGoodsEntity> {
        val names = arrayOf("全部", "居家", "厨房", "出行")
        return names.mapIndexed { index, name ->
            HdkGoodsEntity().apply {
                // The first title gets an empty cat_id and the rest get their index as a string:
                // 全部 "", 居家 "1", 厨房 "2", 出行 "3".
                cat_id = if (index == 0) "" else index.toString()
                cat_name = name
            }
        }
    }

    override fun getDataList(page: Int) {
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.cids = curCid
        param.pageId = page.toString()
        param.pageSize = "10"
        startTask(MallApp.getInstance().service.selectHdkHistoryLowPrice(param), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                mView?.onDataSuccess(GoodsAdHelper.getInstance().wrapWithAd(it.data?.list))
            } else {
                mView?.showToast(it.message)
                // Null is still delivered after the toast, so the view hears back on a non-ok
                // answer as well as on success.
                mView?.onDataSuccess(null)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.onDataSuccess(null)
        })
    }

    override fun attachView(view: DtkHisLowContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
