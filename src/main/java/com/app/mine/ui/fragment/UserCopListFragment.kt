/*
 * Shows a paged list of coupon items for one status, built on BaseListFragment and a
 * UserCopListPresenter. startNew stores the status in the arguments, and onCreate reads it back.
 * getData and getAdapter both fall back to 0 when status is unset, so presenter requests and the
 * adapter's copStatus use the same value. Loaded pages reach doSucNew in the base class, while
 * rule tips and item clicks are ignored.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View

import com.app.mine.R
import com.app.mine.contract.UserCouponContract
import com.app.mine.presenter.UserCopListPresenterImpl
import com.app.mine.ui.adapter.UserCopAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.entity.RuleTipEntity
import com.frame.core.widget.EmptyView

class UserCopListFragment : BaseListFragment<UserCopItemEntity, UserCouponContract.UserCopListPresenter>(), UserCouponContract.UserCopListView {

    var status: Int? = null

    override fun getFragmentLayoutId(): Int = R.layout.fragment_user_cop_list

    companion object {
        var status_key = "status_key"

        fun startNew(status: Int): UserCopListFragment {
            val fragemnt = UserCopListFragment()
            val bundle = Bundle()
            bundle.putInt(status_key, status)
            fragemnt.arguments = bundle
            return fragemnt
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 when the key is missing. Without arguments at all, status stays
            // null until the fallbacks below apply.
            status = arguments!!.getInt(status_key, 0)
        }
    }

    override fun onDataSuccess(dataList: MutableList<UserCopItemEntity>) {
        super.doSucNew(dataList)
    }

    override fun onRuleSuccess(tipEntity: RuleTipEntity) {

    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun getData() {
        // pageIndex comes from the base class, and status ?: 0 matches the default used in
        // onCreate.
        mPresenter?.getDataList(status ?: 0, pageIndex)
    }

    override fun getAdapter(): UserCopAdapter {
        var adapter = UserCopAdapter()
        // Uses the same fallback as getData, so the adapter and the data requests agree on the
        // status.
        adapter.copStatus = status ?: 0
        adapter.emptyView = EmptyView(mContext)
        return adapter
    }

    override fun createPresenter(): UserCopListPresenterImpl {
        return UserCopListPresenterImpl()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
