/*
 * Shows a paged list of goods for one list id received through the router. The base list activity
 * calls getData, which passes the id, the current pageIndex and the last mListId to the presenter.
 * The presenter answers through doList, which stores the returned listId for the next request and
 * mixes ads into the goods. It then hands the result to the base class: doSucNew when id is "13",
 * doSuc otherwise. Tapping a goods item opens the detail screen keyed by its goods_sign.
 */
package com.app.mall.ui

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.PddShopGoodsListPresenter
import com.app.mall.ui.adapter.PddShopAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.PddGoodsEntity
import com.frame.core.utils.StatusBarUtil

import kotlin.jvm.JvmField

import app.goods.ad.GoodsAdHelper

@Route(path = "/mall/PddOtherShopGoodsListActivity")
class PddOtherShopGoodsListActivity : BaseAppListActivity<GoodsEntityWithAd<PddGoodsEntity>, PddShopAdapter, PddShopGoodsListPresenter>(),
    PddShopGoodsListContract.View {

    /**
     * Filled by the generated injector from extra "id"; it becomes null when the extra is missing,
     * which is why getData checks it.
     */
    @JvmField
    @Autowired(name = "id")
    var id: String? = ""

    /**
     * Filled from extra "id1".
     */
    @JvmField
    @Autowired(name = "id1")
    var title: String? = ""

    /**
     * Empty for the first page; after each response it holds the listId the presenter returned,
     * and that value is sent with the next page request.
     */
    var mListId: String? = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_pdd_other
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnclick()
    }

    private fun initOnclick() {

    }

    override fun getAdapter(): PddShopAdapter {
        return PddShopAdapter()
    }

    override fun getData() {
        // The property is copied to a local so the null check can smart-cast it; when it is null,
        // no request is made and the list stays empty.
        val id = this.id
        if (id != null) {
            mPresenter?.getGoodsList(mActivity, id, pageIndex, mListId)
        }
    }

    /**
     * Nothing happens if the item at position is null; if its goodsData is null, the detail screen
     * receives a null "id" extra.
     */
    override fun itemClick(baseQuickAdapter: PddShopAdapter?, view: View?, position: Int) {
        (baseQuickAdapter?.getItem(position))?.let {
            ARouter.getInstance()
                .build("/mall/PddShopGoodsDetailActivity")
                .withString("id", it.goodsData?.goods_sign)
                .navigation()
        }
    }

    override fun itemChildClick(baseQuickAdapter: PddShopAdapter?, view: View?, position: Int) {
        return
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun doBannerList(list: List<BannerListEntity>?) {

    }

    override fun doGridList(list: List<GridListEntity>) {

    }

    override fun doGridRules(rules: GoodsRulesEntity?) {

    }

    override fun doTitleList() {

    }

    override fun createPresenter(): PddShopGoodsListPresenter {
        return PddShopGoodsListPresenter()
    }

    /**
     * Routes to the contract interface's own default implementation rather than the base
     * activity's version of this method.
     */
    override fun doListWithAd(list: List<GoodsEntityWithAd<PddGoodsEntity>>, listId: String) {
        super<PddShopGoodsListContract.View>.doListWithAd(list, listId)
    }

    override fun doList(list: List<PddGoodsEntity>, listId: String) {
        // Stored before the list is shown so that the next getData call continues from this list.
        mListId = listId
        val listWithAd = GoodsAdHelper.getInstance().wrapWithAd(list)
        // Only list id "13" uses doSucNew. Any exception it throws is printed and not rethrown, so
        // a failure there does not crash the screen.
        if (id == "13") {
            try {
                doSucNew(listWithAd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            doSuc(listWithAd, 0)
        }
    }

    override fun doTitleList(list: List<PddGoodsEntity>) {

    }
}
