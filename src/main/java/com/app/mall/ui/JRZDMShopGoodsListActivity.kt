/*
 * Two-column grid of JRZDMGoodsEntity, fetched once in onCreate with no paging or refresh. The
 * adapter is created with the activity, so doList can fill it whenever the presenter replies. Each
 * doList call replaces the whole data set and sets the item click handler, which opens
 * HdkShopGoodsDetailComActivity with the item's itemid.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.JRZDMShopGoodsListContract
import com.app.mall.presenter.JRZDMShopGoodsListPresenter
import com.app.mall.ui.adapter.JRZDMShopAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.core.utils.StatusBarUtil
import kotlinx.android.synthetic.main.mall_activity_goods_list_jrzdm.*

@Route(path = "/mall/JRZDMShopGoodsListActivity")
class JRZDMShopGoodsListActivity : BaseAppActivity<JRZDMShopGoodsListPresenter>(),
    JRZDMShopGoodsListContract.View {

    // Created at construction, so it exists before the request in onCreate is answered.
    private var mAdapter = JRZDMShopAdapter(null)

    private fun initOnclick() {

    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_jrzdm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initOnclick()

        mPresenter?.getGoodsList()

        // 列表相关
        val layoutManager = GridLayoutManager(mContext, 2)
        rvList.layoutManager = layoutManager
        rvList.adapter = mAdapter
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): JRZDMShopGoodsListPresenter {
        return JRZDMShopGoodsListPresenter()
    }

    override fun doList(list: List<JRZDMGoodsEntity>) {
        // setNewData replaces any earlier list. The click listener set below replaces the previous
        // one each time, and entity?.itemid passes a null id when the cast item is null.
        mAdapter.setNewData(list)

        // 点击处理
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter!!.data[position] as JRZDMGoodsEntity?
            ARouter.getInstance()
                .build("/mall/HdkShopGoodsDetailComActivity")
                .withString("id", entity?.itemid)
                .navigation()
        }
    }
}
