/*
 * Shows a group goods' detail pictures in a vertical list. newInstance stores the comma-separated
 * picture string in the arguments, and initView splits it and hands the pieces to a
 * GroupImageAdapter. The presenter callbacks of the view contract are left empty, and the page
 * draws only from its arguments.
 */
package com.app.group.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.group.R
import com.app.group.ui.adapter.GroupImageAdapter
import com.app.group.contract.GroupGoodsDetailContract
import com.app.group.presenter.GroupGoodsDetailPresenter
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.TeamCopItemEntity
import kotlin.jvm.JvmStatic

/**
 * A group goods' detail pictures (detailImgs, comma-separated), one under another.
 */
class GroupGoodsDetailFragment : BaseFragment<GroupGoodsDetailPresenter>(), GroupGoodsDetailContract.View {

    override fun getFragmentLayoutId(): Int = R.layout.fragment_group_goods_detail

    override fun createPresenter(): GroupGoodsDetailPresenter = GroupGoodsDetailPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // A missing argument gives an empty list. Blank pieces from doubled or trailing commas are
        // dropped, so "a.jpg,,b.jpg," gives two pictures. Pieces are not trimmed, so " b.jpg"
        // keeps its leading space.
        val images = arguments?.getString("detailImgs")?.split(",")?.filter { it.isNotBlank() }.orEmpty()
        val adapter = GroupImageAdapter()
        // The list is looked up through the fragment's own view, not the parameter. If that view
        // is null, the list is left unset, but the data still goes into the adapter.
        this.view?.findViewById<RecyclerView>(R.id.rvList)?.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.setNewData(images)
    }

    override fun getGoodsDetail(detail: GroupGoodsListEntity?) {}

    override fun onDetDataSuccess(data: TeamCopItemEntity?) {}

    override fun collectSucc(type: Int) {}

    override fun getShortLink(url: String?) {}

    override fun doData(data: InviteShareSettingEntity?) {}

    companion object {
        @JvmStatic
        fun newInstance(detailImgs: String?): GroupGoodsDetailFragment {
            val fragment = GroupGoodsDetailFragment()
            fragment.arguments = Bundle().apply { putString("detailImgs", detailImgs) }
            return fragment
        }
    }
}
