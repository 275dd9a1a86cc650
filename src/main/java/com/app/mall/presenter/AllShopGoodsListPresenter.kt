/*
 * Presenter that fetches a page of price-comparison goods for a keyword and sort, then turns the
 * raw response into Goods items for the attached view. Each response is re-parsed into
 * SearchClipbordResultEntity items, and createData maps them by platform. Any failure to get a
 * usable list reports null to the view. A request error shows a toast instead.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.AllShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.CutPriceComparisonParams
import com.frame.common.entity.SearchClipbordResultEntity
import com.frame.core.entity.Goods
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import app.fee.PriceUtils

class AllShopGoodsListPresenter : BaseAppPresenter(), AllShopGoodsListContract.Presenter {
    private var mView: AllShopGoodsListContract.View? = null

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun attachView(view: AllShopGoodsListContract.View?) {
        mView = view
    }

    override fun getGoodsList(pageIndex: Int, keyWord: String?, sort: String?, sortName: String?) {
        // Only the first page (index 1 or lower) shows the loading indicator. Later pages load
        // without it.
        if (pageIndex <= 1) mView?.showLoading(true)
        val params = CutPriceComparisonParams(keyWord, pageIndex.toString(), sort, sortName)
        startTask(MallApp.getInstance().getService().appCutPriceComparison(params), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                // The data arrives untyped, so a list is serialized back to JSON and parsed into
                // SearchClipbordResultEntity items.
                if (it.data is MutableList<*>) {
                    val data = Gson().toJson(it.data)
                    val list = GsonUtils.jsonToArrayList(data, SearchClipbordResultEntity::class.java)
                    // A null or empty parse, non-list data and a non-OK response all pass null to
                    // the view.
                    if (list.isNullOrEmpty()) {
                        mView?.getGoodsList(null)
                    } else {
                        mView?.getGoodsList(createData(list))
                    }
                } else {
                    mView?.getGoodsList(null)
                }
            } else {
                mView?.getGoodsList(null)
            }
        }, Consumer {
            // On error the view gets no getGoodsList call. Only the indicator is hidden, and a
            // toast appears if the message is not null.
            mView?.hideLoading()
            val error = it.message
            if (error != null) {
                mView?.showToast(error)
            }
        })
    }

    /**
     * Builds one Goods per entry in input order, using that platform's factory method. A null
     * input returns an empty list.
     */
    private fun createData(data: ArrayList<SearchClipbordResultEntity>?): ArrayList<Goods> {
        val list: ArrayList<Goods> = ArrayList()
        data?.let {
            for (item in it) {
                // Entries without a known platform are skipped
                val platform = item.type?.let { type -> PriceUtils.parsePlatform(type) }
                    ?: continue
                when (platform) {
                    // TAOBAO, HDK and DTK share the Taobao item builder. Any parsed platform not
                    // listed here is dropped as well.
                    PriceUtils.Platform.TAOBAO, PriceUtils.Platform.HDK, PriceUtils.Platform.DTK -> list.add(item.createTbGoodsItem())
                    PriceUtils.Platform.JD -> list.add(item.createJdGoodsItem())
                    PriceUtils.Platform.PDD -> list.add(item.createPddGoodsBijiaItem())
                    PriceUtils.Platform.WPH -> list.add(item.createWphGoodsItem())
                    PriceUtils.Platform.SN -> list.add(item.createSNGoodsBijiaItem())
                    else -> {}
                }
            }
        }
        return list
    }
}
