/*
 * Hosts a Dtk2ShopGoodsListFragment in fragment_container under a title that comes from the
 * "title" extra. No screen logic lives here beyond setting the title and adding the fragment.
 */
package com.app.mall.ui

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.Dtk2ShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

import kotlin.jvm.JvmField

@Route(path = "/mall/GoodsRecomdListActivity")
class GoodsRecomdListActivity : BaseAppActivity<EmptyPresenter>(), BaseEmptyContract.View2 {

    /**
     * Defaults to "猜你喜欢" and is applied by setTitleText in onCreate.
     */
    @JvmField
    @Autowired(name = "title")
    var titleTextTemp: String = "猜你喜欢"

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_goods_recomd_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(titleTextTemp)
        val fragment = Dtk2ShopGoodsListFragment.newInstance()
        // The fragment is added only on a first launch; after recreation the fragment manager
        // restores the earlier one, so a duplicate is never stacked and the instance built above
        // goes unused.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()

    }


    /**
     * An EmptyPresenter is used because the screen makes no requests itself.
     */
    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
