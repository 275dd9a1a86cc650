/*
 * Provides an order-number search box that opens the OrderFindResultActivity route with the typed
 * text. Navigation starts on the keyboard's search action or on the search button. The int id
 * argument set by newInstance only decides the hint view's visibility, and the presenter callbacks
 * have empty bodies.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyOrderSearchContract
import com.app.mine.entity.OrderEntity
import com.app.mine.presenter.MyOrderSearchPresenter
import com.frame.common.entity.MallCollectEntity
import com.frame.core.base.BaseFragment
import kotlinx.android.synthetic.main.mine_fragment_order_find.*

class OrderFindFragment : BaseFragment<MyOrderSearchPresenter>(), MyOrderSearchContract.View {

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_order_find
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // setGone receives whether id equals 2; a missing key reads as 0.
        tvHint.visibility = setGone(arguments!!.getInt("id") == 2)
        tvTopSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                postBus()
            }

            // Returning false leaves the editor action unconsumed, so the default keyboard
            // handling still runs after postBus.
            return@setOnEditorActionListener false
        }
        tvTopSearch.isFocusable = true
        tvSearch.setOnClickListener { postBus() }
    }

    private fun postBus() {
        // Empty or null input shows a toast and returns before any navigation.
        if (tvTopSearch.text.isNullOrEmpty()) {
            showToast("请输入订单编号")
            return
        }

        // Passes the typed text as the "id" string extra of the route.
        ARouter.getInstance().build("/mine/OrderFindResultActivity")
            .withString("id", "${tvTopSearch.text}").navigation()
    }

    override fun createPresenter(): MyOrderSearchPresenter {
        return MyOrderSearchPresenter()
    }

    override fun doList(list: MutableList<OrderEntity>) {
    }

    override fun doSuc() {
    }

    fun doSuc(rows: List<MallCollectEntity>, totalPageCount: Int) {
    }


    companion object {
        fun newInstance(type: Int): OrderFindFragment {
            val fragment = OrderFindFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
