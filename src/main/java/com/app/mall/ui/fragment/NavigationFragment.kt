/*
 * Shows a five-column grid of navigation entries parsed from a JSON string passed in the fragment
 * arguments. Each grid item has two clickable halves, and tapping one opens the URL of the
 * matching entry once the login check passes.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.app.mall.R
import com.app.mall.presenter.NavigationPresenter
import com.app.mall.ui.adapter.SwipeNavigationAdapter
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.GsonUtils

import app.chat.navigation.contract.NavigationContractHolder

class NavigationFragment: BaseFragment<NavigationPresenter>()
        , NavigationContractHolder.NavigationView {

    override fun createPresenter(): NavigationPresenter {
        return NavigationPresenter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_navifation_layout
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Parses the JSON stored by newInstance under "list" into ShopBannerEntity objects.
        val list = GsonUtils.jsonToArrayList(arguments?.getString("list"), ShopBannerEntity::class.java)
        val adapter = SwipeNavigationAdapter(null)
        val mGridLayoutManager = GridLayoutManager(mContext, 5)
        this.view!!.findViewById<RecyclerView>(R.id.rv_list)?.layoutManager = mGridLayoutManager
        this.view!!.findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter
        adapter.setNewData(list)
        // A child click stops here when isToLogin returns false.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnItemChildClickListener
            val entity = adapter.data[position] as ShopBannerEntity?
            val shopBannerEntity: ShopUIEntity.ListEntity? = if (view.id == R.id.ll_1) {
                entity?.entity
            } else {
                if (view.id == R.id.ll_2) {
                    entity?.entity1
                } else {
                    null
                }
            }
            // Navigation happens only when both the chosen entry and its url are non-null.
            shopBannerEntity?.url?.let { ToActivityUtils.toActivity(mActivity, it) }
        }
    }


    companion object {
        /**
         * Takes the list already serialized as JSON, in the form that initView parses.
         */
        fun newInstance(list: String): NavigationFragment {
            val args: Bundle = Bundle()
            val fragment = NavigationFragment()
            args.putString("list", list)
            fragment.arguments = args
            return fragment
        }
    }
}
