/*
 * Shows a paged list of coupon history entries for the list type given by index, and the base list
 * fragment drives the paging. getData asks the presenter for the page at pageIndex, and
 * onDataSuccess passes each result to doSucNew. Tapping the tvPass child of a row opens an order
 * search for that entry's order number.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterHisContract
import com.app.mall.presenter.CashCouponCenterHisPresenter
import com.app.mall.ui.adapter.CashCouponHisAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.UserCopItemEntity

class CashCouponCenterHisListFragment : BaseListFragment<UserCopItemEntity, CashCouponCenterHisPresenter>()
		, CashCouponCenterHisContract.View {
	/**
	 * List type sent with every request; it is set from the "index" argument in onCreate and is 0
	 * when absent.
	 */
	var index = 0

	companion object {
		fun newInstance(index: Int): CashCouponCenterHisListFragment {
			val args = Bundle()
			args.putInt("index", index)
			val f = CashCouponCenterHisListFragment()
			f.arguments = args
			return f
		}
	}

	override fun getFragmentLayoutId(): Int {
		return R.layout.fragment_list
	}

	override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

	}

	override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		// A null item, or a row that is not a UserCopItemEntity, ends the handler here.
		val entity = adapter?.getItem(position) as? UserCopItemEntity ?: return
		when (view?.id) {
			R.id.tvPass -> {
				// Opens the order search with dataType 0 and the entry's orderSn as the keywords.
				ARouter.getInstance().build("/mine/SearchOrderActivity")
						.withInt("dataType", 0)
						.withString("keyWords", entity.orderSn)
						.navigation()
			}
		}
	}

	override fun createPresenter(): CashCouponCenterHisPresenter {
		return CashCouponCenterHisPresenter()
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		// Read from the arguments before delegating to super.onCreate, falling back to 0 when
		// there are no arguments.
		index = arguments?.getInt("index") ?: 0
		super.onCreate(savedInstanceState)

	}

	override fun getAdapter(): BaseQuickAdapter<*, *> {
		return CashCouponHisAdapter()
	}

	override fun getData() {
		mPresenter?.getList(index, pageIndex)

	}

	override fun initView(view: View?, savedInstanceState: Bundle?) {
		super.initView(view, savedInstanceState)
	}

	override fun onDataSuccess(it: List<UserCopItemEntity>?) {

		doSucNew(it)


	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
