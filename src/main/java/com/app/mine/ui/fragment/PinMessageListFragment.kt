/*
 * Shows a paged list of notice entries for the type given to newInstance. The type is stored in
 * the fragment arguments under the key "id" and copied into the type field in initView. getData
 * sends it with every getNoticeList request. The presenter's result comes back through
 * doNoticeList and goes to the base list's doSucNew. Tapping an item opens a fixed route.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.PinMessageContract
import com.app.mine.presenter.PinMessagePresenter
import com.app.mine.ui.adapter.PinMessageListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.ClickUtils

import kotlin.jvm.JvmStatic

class PinMessageListFragment : BaseListFragment<NoticeEntity, PinMessagePresenter>(),PinMessageContract.View {
    /**
     * Stays 0 when the fragment has no arguments or no "id" entry.
     */
    var   type =0
    companion object {
        @JvmStatic
        fun newInstance(type:Int) : PinMessageListFragment{
            val args = Bundle()
            val fragment = PinMessageListFragment()

            args.putInt("id", type)

            fragment.arguments = args
            return fragment
        }
    }
    override fun doNoticeList(list: List<NoticeEntity>) {
        doSucNew(list)
    }

    override fun onReadSuccess() {
    }

    override fun getData() {
        // pageIndex is kept by BaseListFragment; only the type comes from this fragment.
        mPresenter.getNoticeList(pageIndex,8,type)
    }

    override fun createPresenter(): PinMessagePresenter {
       return PinMessagePresenter()
    }

    override fun getAdapter(): PinMessageListAdapter {
        return PinMessageListAdapter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Read before super.initView so the type is already set for anything the base class runs
        // during its own initView.
        type =    arguments?.getInt("id", 0) ?: 0
        super.initView(view, savedInstanceState)
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Stops when the position maps to no item. The item is not used after this check, and the
        // route always carries type 1 whichever row was tapped.
        adapter?.getItem(position) ?: return
        if (!ClickUtils.isFastDoubleClick) {
            ARouter.getInstance().build("/group/GroupIndexActivity").withInt("type",1).navigation()
        }
    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {


    }


    override fun onDestroyView() {
        super.onDestroyView()


    }
}
