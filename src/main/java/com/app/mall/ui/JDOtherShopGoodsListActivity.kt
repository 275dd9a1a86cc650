/*
 * JD goods list screen built on BaseAppListActivity, which owns the list, the JdShopAdapter and
 * the JdShopGoodsListPresenter. Results come back through the contract callbacks. doList wraps the
 * plain JdGoodsEntity rows with ad entries through GoodsAdHelper and passes them to the base
 * doSuc, so the adapter always holds GoodsEntityWithAd items. A tap routes to the JD detail screen
 * with the item's skuId. The header title comes from the "id1" route extra.
 */
package com.app.mall.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.JdShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.JdShopGoodsListPresenter
import com.app.mall.ui.adapter.JdShopAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.JdGoodsEntity
import com.frame.core.utils.StatusBarUtil
import app.goods.ad.GoodsAdHelper
import kotlin.jvm.JvmField

/**
 * 京东 其他列表
 */

@Route(path = "/mall/JDOtherShopGoodsListActivity")
class JDOtherShopGoodsListActivity :
    BaseAppListActivity<GoodsEntityWithAd<JdGoodsEntity>, JdShopAdapter, JdShopGoodsListPresenter>(),
    JdShopGoodsListContract.View {

    /**
     * Declared for ARouter injection under the key "id". No code in this class reads it.
     */
    @Autowired(name = "id")
    @JvmField
    var id: String? = ""

    /**
     * Filled from the "id1" extra, despite the key name. onCreate shows it in tv_title.
     */
    @Autowired(name = "id1")
    @JvmField
    var title: String? = ""

    private fun initOnclick() {

    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_pdd_other
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initOnclick()

        // 根据传值设置标题
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // title is nullable. TextView.setText with null shows empty text rather than failing.
        tvTitle.text = title
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): JdShopGoodsListPresenter {
        return JdShopGoodsListPresenter()
    }

    /**
     * 获取 Adapter
     */
    override fun getAdapter(): JdShopAdapter {
        return JdShopAdapter()
    }

    /**
     * 获取数据
     */
    override fun getData() {
    }

    /**
     * adapter!! throws if the base passes a null adapter. Each item is a GoodsEntityWithAd, so the
     * id comes from its wrapped goodsData. When goodsData is null, the detail screen receives a
     * null "id".
     */
    override fun itemClick(adapter: JdShopAdapter?, view: View?, position: Int) {
        val entity = adapter!!.data[position]

        ARouter.getInstance()
            .build("/mall/JdShopGoodsDetailActivity")
            .withString("id", entity?.goodsData?.skuId)
            .navigation()
    }

    override fun doList(list: List<JdGoodsEntity>) {
        // The list is wrapped with ads first, because the adapter's item type is
        // GoodsEntityWithAd<JdGoodsEntity>. The result is then handed to the base doSuc with 0 as
        // its second argument.
        doSuc(GoodsAdHelper.getInstance().wrapWithAd(list), 0)
    }

    override fun doGridList(list: List<GridListEntity>) {

    }

    /**
     * Adds nothing of its own and defers entirely to the base handling of ad-wrapped lists.
     */
    override fun doListWithAd(list: List<GoodsEntityWithAd<JdGoodsEntity>>) {
        super.doListWithAd(list)
    }

    /**
     * This callback and the ones below are required by JdShopGoodsListContract.View and do nothing
     * on this screen.
     */
    override fun doBannerList(list: List<BannerListEntity>?) {}

    override fun doTitleList(list: List<JdGoodsEntity>) {}

    override fun doGridRules(rules: GoodsRulesEntity?) {}

    override fun doTitleList() {}
}
