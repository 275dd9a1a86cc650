/*
 * Routed screen that supplies its layout id, titles itself and hosts one FreeChargeIndexFragment,
 * with an empty presenter to satisfy the base contract.
 */
package com.app.mall.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.FreeChargeIndexFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

@Route(path = "/mall/FreeChargeIndexActivity")
class FreeChargeIndexActivity  : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_free_charge_index_layout
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }
    private fun initData(){
        (findViewById<View>(R.id.tv_title) as? TextView)?.text = "0元免单"
        // After recreation the restored fragment is found, so no second copy is stacked.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // Allowing state loss lets the add run after state is saved, though it may be lost.
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, FreeChargeIndexFragment.newInstance())
                    .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

}
