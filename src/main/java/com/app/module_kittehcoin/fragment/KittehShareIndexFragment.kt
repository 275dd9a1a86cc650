/*
 * Shows the winners' shares as a paged list. getData asks the presenter for the page the base list
 * is due to load next. The answer comes back through getKittehCoinList, which hands it to
 * doSucNew. Item clicks, child clicks, submits and file results are left empty here.
 */
package com.app.module_kittehcoin.fragment

import android.view.View
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehShareListAdapter
import com.app.module_kittehcoin.contract.KittehShareListContract
import com.app.module_kittehcoin.entity.KittehShareListEntity
import com.app.module_kittehcoin.presenter.KittehSharePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import kotlin.jvm.JvmStatic

/**
 * The cat-coin "晒单" tab: every winner's share, paged.
 */
class KittehShareIndexFragment : BaseListFragment<KittehShareListEntity?, KittehSharePresenter>(), KittehShareListContract.View {

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list

    override fun createPresenter(): KittehSharePresenter = KittehSharePresenter()

    override fun getAdapter(): KittehShareListAdapter = KittehShareListAdapter()

    override fun getData() {
        // The first argument is passed as null; the second is the base list's current page index.
        mPresenter.getKittenShareList(null, getPageIndex())
    }

    override fun getKittehCoinList(list: MutableList<KittehShareListEntity>?) {
        // The list is converted to a list of nullable entries to match the adapter's element type
        // before doSucNew takes it.
        doSucNew(list?.toMutableList<KittehShareListEntity?>())
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}

    override fun submitSuccess() {}

    override fun fileSuccess(s: String?) {}

    companion object {
        @JvmStatic
        fun newInstance(): KittehShareIndexFragment = KittehShareIndexFragment()
    }
}
