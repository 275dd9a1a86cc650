/*
 * A titled screen that hosts JXDJShopGoodsListFragment. It reads a category id and a title from
 * the ARouter extras "id" and "id1", shows the title in tv_title, and adds the fragment, built
 * with that id, to fl_container. It takes a SnShopGoodsListPresenter, but every
 * SnShopGoodsListContract.View callback it implements is empty, so the activity itself shows
 * nothing from that presenter.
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
import com.app.mall.ui.fragment.JXDJShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.core.utils.StatusBarUtil
import kotlin.jvm.JvmField

@Route(path = "/mall/JXDJShopGoodsListActivity")
class JXDJShopGoodsListActivity : BaseAppActivity<SnShopGoodsListPresenter>(),
    SnShopGoodsListContract.View {

    /**
     * Defaults to an empty string, so the fragment receives "" when no "id" value is injected.
     */
    @Autowired(name = "id")
    @JvmField
    var cid = ""

    /**
     * Taken from the "id1" extra. An empty default leaves tv_title blank.
     */
    @Autowired(name = "id1")
    @JvmField
    var title = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_jxdj
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 根据传值设置标题
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title

        contactFragment = JXDJShopGoodsListFragment.newInstance(cid)
        addFragment(R.id.fl_container, contactFragment)
    }

    /**
     * Set only in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contactFragment: JXDJShopGoodsListFragment

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): SnShopGoodsListPresenter {
        return SnShopGoodsListPresenter()
    }
    /**
     * These contract callbacks are required by the interface and ignore their data here.
     */
    override fun doGridList(list: List<GridListEntity>) {}
    override fun doBannerList(list: List<BannerListEntity>?) {}
    override fun doTitleList(list: List<SnGoodsEntity>) {}
    override fun doGridRules(rules: GoodsRulesEntity?) {}
    override fun doList(list: List<SnGoodsEntity>) {}
    override fun doTitleList() {}
}
