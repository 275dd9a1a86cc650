/*
 * Shows a two-column grid of goods with ads for one category id and opens a goods detail page when
 * an item is tapped. The id arrives in the argument bundle built by newInstance, is read into cid
 * in initView, and getData hands it to the presenter before asking for the current page. Results
 * come back through onDataSuccess, and onResume triggers a refresh each time the fragment returns
 * to the foreground.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.DtkHisLowContract
import com.app.mall.presenter.DtkGoodsHisLowPresenterImpl
import com.app.mall.ui.adapter.DtkGoodsShopAdapterWithAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd

/**
 * 历史低价
 */
class DtkHistoryLowListFragment : BaseListFragment<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>, DtkGoodsHisLowPresenterImpl>(),
        DtkHisLowContract.View {

    /**
     * Category id used for requests. The initial "0" makes getData skip loading until initView
     * replaces it with the argument value.
     */
    var cid: String = "0"


    companion object {
        /**
         * Stores cid under the key "cid", which is the key initView reads back.
         */
        fun newInstance(cid: String): DtkHistoryLowListFragment {
            val fragment = DtkHistoryLowListFragment()
            val bundle = Bundle()
            bundle.putString("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getAdapter(): BaseQuickAdapter<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>, *> {
        return DtkGoodsShopAdapterWithAd()
    }

    /* 请求数据的接口 */
    override fun getData() {
        // A cid of "0" means no request is made. A missing argument becomes an empty string in
        // initView, which does not match here, so loading still happens.
        if (cid == "0") {
            return
        }
        // The presenter receives the cid before the page request, so getDataList works against the
        // current category.
        mPresenter?.let {
            it.setCurCid(cid)
        }
        mPresenter?.let {
            it.getDataList(getPageIndex())
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.layout_sub_his_low
    }

    override fun getRecyclerviewLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(mContext, 2)
    }


    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        cid = arguments?.getString("cid") ?: ""
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Looks up the tapped entry by position in the adapter's data. If the entry has no goods
        // data, goodsId is null and the route is still opened.
        val data = (mAdapter as DtkGoodsShopAdapterWithAd).data[position]


        ARouter.getInstance()
                //商品详情
                .build("/mall/DtkShopGoodsDetailActivity")
                .withString("id", data?.goodsData?.goodsId)
                .navigation()

    }

    override fun onDataSuccess(dataList: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>?) {
        doSucNew(dataList)
    }


    override fun onResume() {
        super.onResume()
        // Calls refresh on every resume, including after returning from the detail page.
        refresh()
    }

    override fun createPresenter(): DtkGoodsHisLowPresenterImpl {
        return DtkGoodsHisLowPresenterImpl()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }



}
