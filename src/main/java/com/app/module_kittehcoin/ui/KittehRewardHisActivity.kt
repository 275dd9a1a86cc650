/*
 * Shows a paged list of past draw results for the id passed in the intent, using the shared list
 * base class. getData asks the presenter for the page at pageIndex, and the presenter returns
 * results through getKittehCoinList, which passes them to doSucNew. The id is read in initUIView
 * after super.initUIView().
 */
package com.app.module_kittehcoin.ui

import android.support.v4.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehRewardListAdapter
import com.app.module_kittehcoin.contract.KittehRewardHisContract
import com.app.module_kittehcoin.presenter.KittehRewardHisPresenter
import com.frame.core.entity.KittehUserListEntity
import kotlinx.android.synthetic.main.activity_kitteh_list.*

/**
 * 往期开奖
 */
@Route(path = "/Kitteh/KittehRewardHisActivity")
class KittehRewardHisActivity : KittehCoinBaseListActivity<KittehUserListEntity?, KittehRewardListAdapter,KittehRewardHisPresenter>(), KittehRewardHisContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_kitteh_list
    }

    override fun createPresenter(): KittehRewardHisPresenter {
        return KittehRewardHisPresenter()
    }

    private var id: String? = null
    override fun getData() {
        mPresenter.getKittenCoinRewardHis(id, pageIndex)
    }

    override fun getAdapter(): KittehRewardListAdapter {
        return KittehRewardListAdapter()
    }

    override fun getKittehCoinList(data: MutableList<KittehUserListEntity>?) {
        // The list is copied into a list of nullable elements to match the element type the base
        // class is declared with.
        doSucNew(data?.toMutableList<KittehUserListEntity?>())
    }

    override fun initUIView() {
        super.initUIView()
        llLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f4f4f4))
        tv_title.text = "往期开奖"
        id = intent.getStringExtra("id")
    }
}
