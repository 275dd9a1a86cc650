/*
 * Shows a titled page whose body is a SnShopGoodsListFragment for one category, with the title and
 * category id taken from the "id1" and "id" launch extras. Its SnShopGoodsListContract.View
 * callbacks are all empty, so anything listed on this page comes from the fragment.
 */
package com.app.mall.ui

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.SnShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.SnShopGoodsListPresenter
import com.app.mall.ui.fragment.SnShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.core.utils.StatusBarUtil
import kotlin.jvm.JvmField

/**
 * 商品列表页，按分类 id 加载列表碎片
 */
@Route(path = "/mall/SnOtherShopGoodsListActivity")
class SnOtherShopGoodsListActivity : BaseAppActivity<SnShopGoodsListPresenter>(),
    SnShopGoodsListContract.View {
    /**
     * These contract callbacks ignore what they receive, so lists passed here are never shown.
     */
    override fun doTitleList(list: List<SnGoodsEntity>) {

    }

    override fun doTitleList() {
    }

    override fun doList(list: List<SnGoodsEntity>) {

    }

    override fun doBannerList(list: List<BannerListEntity>?) {
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
    }

    override fun doGridList(list: List<GridListEntity>) {
    }
    /**
     * The empty-string default is overwritten on injection, with null when the extra is absent.
     */
    @Autowired(name = "id")
    @JvmField
    var categoryId: String? = ""


    @Autowired(name = "id1")
    @JvmField
    var title: String? = ""


    var contactFragment: SnShopGoodsListFragment? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_sn_other
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // A null title shows as empty text.
        tvTitle.text = title
        // A null categoryId skips the fragment, so addFragment receives null; the 2 is passed to
        // newInstance unchanged.
        contactFragment = categoryId?.let { SnShopGoodsListFragment.newInstance(it, 2) }
        addFragment(R.id.fl_container, contactFragment)
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): SnShopGoodsListPresenter {
        return SnShopGoodsListPresenter()
    }
}
