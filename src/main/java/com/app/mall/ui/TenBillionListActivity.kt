/*
 * Hosts one TenBillionFragment under a transparent status bar and passes it the "id" extra. Every
 * TenBillionContract.View callback is left empty here.
 */
package com.app.mall.ui

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.TenBillionContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.entity.TenBillionRedEntity
import com.app.mall.presenter.TenBillionListPresenter
import com.app.mall.ui.fragment.TenBillionFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.StatusBarUtil

import java.util.ArrayList

@Route(path = "/mall/TenBillionListActivity")
class TenBillionListActivity : BaseAppActivity<TenBillionListPresenter>(), TenBillionContract.View {

    override fun setStatusBar() {
        // The status bar is made transparent over the content, and the next call sets its text
        // colour.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_ten_billion_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the extra is missing; it goes to newInstance unchanged, together with
        // true.
        var id=intent.getStringExtra("id")

        // Adding only on a fresh start keeps a second fragment from being stacked after
        // recreation, when the fragment manager restores the first; commitAllowingStateLoss lets
        // the commit go through even after the state has been saved.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, TenBillionFragment.newInstance(id,true)).commitAllowingStateLoss()
    }

    /**
     * This and the other view callbacks below do nothing in this activity.
     */
    override fun getTenBillionActivity(data: TenBillionActivityEntity?) {
    }

    override fun getActivityDeleted() {
    }

    override fun getTenBillionList(list: MutableList<TenBillionListEntity>?) {
    }

    override fun createPresenter(): TenBillionListPresenter {
        return TenBillionListPresenter()
    }

    override fun getTenBillionGoodsCateList(data: ArrayList<TenBillionListEntity>?) {
    }

    override fun getShortLink(s: String?) {
    }

    override fun getTenBillionActivityRed(entity: TenBillionRedEntity?) {
    }
}
