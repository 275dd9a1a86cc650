/*
 * Shows a horizontal strip of category titles above a pager with one goods list page per category.
 * On view creation it reads the two argument strings, sets up the strip, asks the presenter for
 * titles and makes page changes update the strip. When titles arrive, the pages are rebuilt and
 * taps on the strip switch pages. Becoming visible while cid is still empty posts a refresh event
 * carrying type.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.app.mall.R
import com.app.mall.contract.FQBShopGoodsListContract
import com.app.mall.presenter.FQBShopGoodsListPresenter
import com.app.mall.ui.adapter.GYZCShopNewTitleAdapter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.CenterLayoutManager
import kotlinx.android.synthetic.main.mall_fragment_fqb_shop_goods_list_cate.*

/**
 * 商品分类
 */
open class FQBShopGoodsCateListFragment : BaseFragment<FQBShopGoodsListPresenter>(),
    FQBShopGoodsListContract.View {

    private lateinit var centerLayoutManager: CenterLayoutManager
    var isLoad: Boolean = false
    private var cid = ""
    private var type = ""

    private var mFragments = ArrayList<Fragment>()
    private var mAdapter = GYZCShopNewTitleAdapter(null)

    companion object {

        // Stores cid under "id" and type under "id1", the keys initRecyclerView reads back.
        fun newInstance(cid: String, type: String): FQBShopGoodsCateListFragment {
            val bundle = Bundle()
            val fragment = FQBShopGoodsCateListFragment()
            bundle.putString("id", cid)
            bundle.putString("id1", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initRecyclerView() {
        // cid stays empty until this runs, which is the state setUserVisibleHint checks.
        cid = arguments!!.getString("id").toString()
        type = arguments!!.getString("id1").toString()
        centerLayoutManager = CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // A layout manager that is already attached to a window is kept rather than replaced.
        if (rvList.layoutManager?.isAttachedToWindow != true) {
            rvList.layoutManager = centerLayoutManager
        }
        rvList.adapter = mAdapter

        mPresenter?.getTitle()
        mViewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                // Keeps the strip in step with swipes by scrolling to the selected page's title
                // and marking it selected.
                centerLayoutManager.smoothScrollToPosition(rvList, RecyclerView.State(), p0)
                mAdapter.setSelect(p0)
            }

        })

    }

    override fun doTitleList(list: List<DtkGoodsEntity>) {
        mAdapter.setNewData(list)
        // Old pages are cleared first, so a repeated title list replaces the pages instead of
        // adding duplicates.
        mFragments.clear()
        mViewpager?.removeAllViews()

        list.forEach {
            var cid = it.cid
            // Each page gets its title's cid plus this fragment's type; a null cid throws here.
            mFragments.add(FQBShopGoodsListFragment.newInstance(cid!!, type))
        }
        // Keeps every page loaded, so eight titles keep all eight pages alive off screen.
        mViewpager?.offscreenPageLimit = mFragments.size
        mViewpager?.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        mViewpager?.currentItem = 0
        // Tapping title n selects page n, which then updates the strip through onPageSelected.
        mAdapter.setOnItemClickListener { _, _, position ->
            mViewpager?.currentItem = position
        }
    }

    override fun doList(list: List<DtkGoodsEntity>) {

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mall_fragment_fqb_shop_goods_list_cate
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        initRecyclerView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && cid.isEmpty()) {
            //发送通知
            RxBus.getInstance().post(RxBusEvent(EventConfig.FQB_CID_REFRESH, type))
        }
    }

    override fun createPresenter(): FQBShopGoodsListPresenter {
        return FQBShopGoodsListPresenter()
    }

}
