/*
 * Shows a paged list of shared reviews for the id passed in the intent. It reuses
 * KittehSharePresenter and its contract with the review screen: getData requests the page at
 * pageIndex, and getKittehCoinList passes results to doSucNew. The upload and submit callbacks of
 * that contract are implemented empty, so this screen ignores them.
 */
package com.app.module_kittehcoin.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehShareListAdapter
import com.app.module_kittehcoin.contract.KittehShareListContract
import com.app.module_kittehcoin.entity.KittehShareListEntity
import com.app.module_kittehcoin.presenter.KittehSharePresenter
import kotlinx.android.synthetic.main.activity_kitteh_list.*

/**
 * 晒单分享
 */
@Route(path = "/Kitteh/KittehRewardShareActivity")
class KittehRewardShareActivity : KittehCoinBaseListActivity<KittehShareListEntity?, KittehShareListAdapter,KittehSharePresenter>(), KittehShareListContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_kitteh_list
    }

    override fun createPresenter(): KittehSharePresenter {
        return KittehSharePresenter()
    }

    private var id: String? = null
    override fun getData() {
        mPresenter.getKittenShareList(id, pageIndex)
    }

    override fun getAdapter(): KittehShareListAdapter {
        return KittehShareListAdapter()
    }

    override fun fileSuccess(s: String?) {

    }

    override fun submitSuccess() {

    }

    override fun getKittehCoinList(data: MutableList<KittehShareListEntity>?) {
        // The list is copied into a list of nullable elements to match the base class element
        // type.
        doSucNew(data?.toMutableList<KittehShareListEntity?>())
    }

    override fun initUIView() {
        super.initUIView()
        tv_title.text = "晒单分享"
        id = intent.getStringExtra("id")

    }
}
