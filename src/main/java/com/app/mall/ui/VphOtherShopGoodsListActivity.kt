/*
 * Hosts a WphShopGoodsListFragment under a header title, both driven by two router extras that are
 * injected into channelType and title. onCreate writes title into tv_title and passes channelType
 * to the fragment, so both fields must already hold their values by then. A WPH presenter is
 * created, but every list, rules, grid and banner callback is empty, so results delivered through
 * them change nothing on this screen.
 */
package com.app.mall.ui

import android.os.Bundle
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.WphShopGoodsListContract
import com.app.mall.entity.GoodsRulesEntity
import com.app.mall.entity.GridListEntity
import com.app.mall.presenter.WphShopGoodsListPresenter
import com.app.mall.ui.fragment.WphShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.utils.StatusBarUtil

import kotlin.jvm.JvmField

@Route(path = "/mall/VphOtherShopGoodsListActivity")
class VphOtherShopGoodsListActivity: BaseAppActivity<WphShopGoodsListPresenter>(),
    WphShopGoodsListContract.View {
    /**
     * Filled from the "id" extra and passed to the fragment as its second argument; it is null
     * when the extra is absent.
     */
    @Autowired(name = "id")
    @JvmField
    var channelType: String? = ""

    @Autowired(name = "id1")
    @JvmField
    var title: String? = ""

    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contactFragment : WphShopGoodsListFragment
    override fun doTitleList() {
    }
    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_list_wph_other


    override fun doList(list: List<WphGoodsEntity>?) {
    }

    override fun doGridRules(rules: GoodsRulesEntity?) {
    }

    override fun doGridList(list: List<GridListEntity>) {
    }

    override fun doBannerList(list: List<BannerListEntity>?) {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var view= findViewById<TextView>(R.id.tv_title)
        view.text=title
        contactFragment = WphShopGoodsListFragment.newInstance("",channelType)

        addFragment(R.id.fl_container, contactFragment)
    }
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }
    override fun createPresenter(): WphShopGoodsListPresenter = WphShopGoodsListPresenter()
    override fun doTitleList(list: List<WphGoodsEntity>) {
    }
}
