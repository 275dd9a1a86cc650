/*
 * Shows a list of KinKongEntity items, passed in as JSON in the arguments, in a five-column grid.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.app.mall.R
import com.app.mall.entity.KinKongEntity
import com.app.mall.presenter.KinKongPresenter
import com.app.mall.ui.adapter.KinKongItemAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.utils.GsonUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_kin_kong_list.*

import app.core.view.core.CustomNotificationObserver

class KinKongListFragment : BaseFragment<KinKongPresenter>(),
    CustomNotificationObserver.MessageView {
    companion object {

        @JvmStatic
        fun newInstance(datas: List<KinKongEntity>?): KinKongListFragment = KinKongListFragment().apply {
            arguments = Bundle().apply {
                // The list is stored as a JSON string under "id", since arguments only hold simple
                // values, and initView parses it back.
                putString("id", Gson().toJson(datas))
            }
        }
    }

    /**
     * Created on first use, when initView attaches it to the grid.
     */
    private val adapter by lazy {
        KinKongItemAdapter(1, 1)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_kin_kong_list
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {

        // Parses the "id" JSON string from newInstance back into a list of KinKongEntity.
        val datas =
            GsonUtils.jsonToArrayList(arguments?.getString("id"), KinKongEntity::class.java)
        rvKinKong.apply {
            layoutManager = GridLayoutManager(this@KinKongListFragment.context, 5)
            adapter = this@KinKongListFragment.adapter


        }

        // Replaces any rows the adapter already holds with the parsed list.
        adapter.setNewData(datas)

    }

    override fun createPresenter(): KinKongPresenter {
        return KinKongPresenter()
    }

}
