/*
 * Displays a mall page built from server configuration and keeps its scroll-driven chrome in step
 * with the list. The page code from the arguments is sent to the presenter on start and on each
 * pull-to-refresh, and onConfigData shows the returned entries through MallSecondPageAdapter. Each
 * scroll event does three things: it fades in the title bar background, slides the floating bottom
 * button right and then back left after a pause, and updates a horizontal tab bar pinned at the
 * top. The pinned tab bar only works after the presenter calls addSquareMenuView, which sets the
 * flag and the layout manager that the scroll logic reads. Picking a tab in either tab bar scrolls
 * the list to the entry for that tab.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.app.mall.R
import com.app.mall.contract.MallSecondPageContract
import com.app.mall.presenter.MallSecondPagePresenterImpl
import com.app.mall.ui.adapter.MallSecondPageAdapter
import com.app.mall.ui.adapter.SquaNavTitleAdapter
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.manager.OffsetLinearLayoutManager
import com.frame.core.base.BaseFragment
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.CenterLayoutManager

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_mall_secondpage.*

import app.ui.widget.util.DensityUtil

/**
 * 商城第二页
 *
 */
class MallSecondPageFragment : BaseFragment<MallSecondPageContract.MallSecondPagePresenter>(), MallSecondPageContract.MallSecondPageView {


    /**
     * Both factories store the page code under PAGECODE_KEY, and initView reads it back to fetch
     * the configuration.
     */
    companion object {
        val PAGECODE_KEY= "PAGECODE_KEY"

        fun newInstance(pageCode: String): MallSecondPageFragment {
            val fragment = MallSecondPageFragment()
            val bundle = Bundle()
            bundle.putString(PAGECODE_KEY,pageCode)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Also stores FRAGMENT_EXTRA_TYPE 1, which makes initView hide the back button. With plain
         * newInstance, getInt returns 0 and the back button stays.
         */
        fun newInstanceForMainTab(pageCode: String) : MallSecondPageFragment{
            val fragment = MallSecondPageFragment()
            val bundle = Bundle()
            bundle.putString(PAGECODE_KEY,pageCode)
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mall_secondpage
    }

    override fun createPresenter(): MallSecondPagePresenterImpl {
        return MallSecondPagePresenterImpl()
    }

    var mAdapter: MallSecondPageAdapter? = null
    /**
     * Title bar height, read once from fly_container's measured height on the first scroll that
     * needs it. 0 means it has not been read yet.
     */
    var titleBarHehgh: Int = 0
    /**
     * Height of the pinned tab bar, read once in scrollRcyToPosition. It stays 0 until the first
     * scroll-to-tab, so dealWithSqunav's threshold leaves it out until then.
     */
    var sqnavTitleContainerHeigh: Int=0
    /**
     * One shared instance, so removeCallbacks can cancel a pending post before the next one is
     * posted.
     */
    val myRunable: MyRunnable = MyRunnable(this)

    /**
     * 下面按钮的行为
     */
    class MyRunnable (val mActivity: MallSecondPageFragment): Runnable {
        override fun run() {
            mActivity.dealWith()
        }
    }

    var squaCenterLayoutManager: CenterLayoutManager? = null
    var mSquNavAdapter: SquaNavTitleAdapter? = null
    /**
     * Set only by addSquareMenuView. Until then dealWithSqunav does nothing.
     */
    var hasSquarNavTitle = false


    override fun doFloatingButton(entity: ShopUIEntity) {
        llBottom.setOnClickListener {
            if (entity.box != null && entity.box?.url != null) {
                ToActivityUtils.toActivity(activity!!, entity.box?.url!!)
            }
        }
        GlideImageUtil.loadCenterCropImage(mContext, entity.box!!.img, img)
        llBottom.visibility = View.VISIBLE
    }


    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val pageCode=arguments?.getString(PAGECODE_KEY)
        arguments?.let { if(it.getInt("FRAGMENT_EXTRA_TYPE") >0){
            hideBack()
        } }
        // mutate() gives this view its own drawable state, so the alpha change does not leak into
        // other users of the drawable. The bar starts fully transparent.
        fly_container.background.mutate().alpha = 0
        tv_title.visibility = View.GONE
        mRvList.layoutManager = OffsetLinearLayoutManager(mContext)
        mRvList.setItemViewCacheSize(10)
        mPresenter?.fetchConfigData(pageCode)
        mSwipRefresh.setOnRefreshListener {
            mPresenter?.fetchConfigData(pageCode)
        }
        var distance = 0

        var scrollDir = 1
        mRvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var scrollY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // distance holds the previous dy. The button moves right and its one-second return
                // is restarted only when dy changes by more than 1 px between callbacks. For
                // example, dy 10 then 3 restarts the timer, but 10 then 10 does not.
                if (Math.abs(distance - dy) > 1) {
                    if (mPresenter?.toRight != true) {
                        llBottom?.let {
                            mPresenter?.setImageToRight(it)
                        }

                    }
                    llBottom?.removeCallbacks(myRunable)
                    llBottom?.postDelayed(myRunable, 1000)
                }
                distance = dy

                val layoutManager = recyclerView.layoutManager as OffsetLinearLayoutManager
                // Absolute scroll offset of the list, saved in scrollY for the next callback and
                // used for the title fade.
                val offDistance = layoutManager.computeVerticalScrollOffset(RecyclerView.State())
                scrollDir = if (offDistance > scrollY) {
                    2
                } else {
                    1
                }
                scrollY = offDistance
                showTitleAlpha(scrollY)
                dealWithSqunav(recyclerView)
            }

        })
    }

    private fun scrollSquNavItemToTop(position: Int) {
        // The target is the index of the first entry with item type 28 plus the tab index. For
        // example, type 28 at index 5 and tab 2 scroll to index 7. Nothing happens if no such
        // entry exists.
        val shopItem= this.mAdapter?.data?.firstOrNull { shopUIEntity -> shopUIEntity.itemType == 28 }
        if (shopItem != null) {
            val squnavtitle = this.mAdapter?.data?.indexOf(shopItem)?:0
            val targetPosition = squnavtitle+position
            this.scrollRcyToPosition(mRvList,targetPosition)
        }

    }

    private fun dealWithSqunav(recyclerView: RecyclerView) {
        if (hasSquarNavTitle) {
            if (titleBarHehgh <=0) {
                titleBarHehgh = fly_container.measuredHeight
            }

            // Falls back to 1000 when there is no adapter, which keeps the bar hidden unless the
            // title bar is at least that tall.
            val top = this.mAdapter?.getSquareViewYPosition() ?: 1000
            LogUtils.e("top = $top")
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val vtype = recyclerView.adapter?.getItemViewType(findFirstVisibleItemPosition)
            // When top is 0, visibility depends on the type of the first visible item. Otherwise
            // the bar shows once top reaches the title bar's bottom edge, e.g. title height 150
            // and top 120 give VISIBLE.
            if (top == 0) {
                if (vtype == 28 || vtype == 29) {
                    lly_top_squav_nav.visibility = View.VISIBLE
                } else {
                    lly_top_squav_nav.visibility = View.GONE
                }
            } else {
                if (top - titleBarHehgh <= 0) {
                    lly_top_squav_nav.visibility = View.VISIBLE
                } else {
                    lly_top_squav_nav.visibility = View.GONE
                }
            }

            // Type 29 selects tab 0. For type 28, the entry that decides the tab is the first
            // visible item while the next item's top is still below title bar + pinned bar + 48dp,
            // and that next item once it moves above this line.
            when (vtype) {
                29 -> {
                    updataSquNavLayoutPosition(0)
                }
                28 -> {
                    var position = 0
                    if (findFirstVisibleItemPosition + 1 < recyclerView.adapter?.itemCount ?: 0) {
                        val firstVisibleItemView = (layoutManager).findViewByPosition(findFirstVisibleItemPosition + 1)
                        position = if (firstVisibleItemView?.top ?: 0 > titleBarHehgh + sqnavTitleContainerHeigh + DensityUtil.dpToPx(48F)) {
                            findFirstVisibleItemPosition
                        } else {
                            findFirstVisibleItemPosition + 1
                        }
                    } else {
                        position = findFirstVisibleItemPosition
                    }
                    // parentPosition chooses the tab to highlight. A value of -1 or less leaves
                    // the selection unchanged.
                    val shopEntity = this.mAdapter?.data?.get(position)
                    if (shopEntity != null) {
                        if (shopEntity.parentPosition > -1) {
                            updataSquNavLayoutPosition(shopEntity.parentPosition)
                        }
                    }
                }
            }
        }


    }

    fun showTitleAlpha(scrollY: Int) {
        // Alpha is scrollY − 100, clamped to 0..255, so fading starts after 100 px. The title text
        // appears once alpha passes 128, for example scrollY 300 gives alpha 200 and the title is
        // shown.
        var alphaValue = scrollY - 100
        if (alphaValue > 255) {
            alphaValue = 255
        }

        if (alphaValue < 0) {
            alphaValue = 0
        }

        if (alphaValue > 128) {
            tv_title.visibility = View.VISIBLE
        } else {
            tv_title.visibility = View.GONE
        }
        fly_container.background.mutate().alpha = alphaValue
    }

    override fun onConfigData(activityTitle: String, configList: List<ShopUIEntity>) {
        // Ends the refresh spinner for both the first load and later refreshes.
        mSwipRefresh.finishRefresh()
        setTitleText(activityTitle)
        if (mAdapter == null) {
            mAdapter = MallSecondPageAdapter(configList.toMutableList())
            // Tab taps inside the list arrive here. A null index counts as tab 0, and the pinned
            // bar is shown at once.
            mAdapter?.setSqunavConsumer(Consumer {
                squNavSelectedItem(it ?: 0)
                lly_top_squav_nav.visibility = View.VISIBLE
            })
            mAdapter?.setOnSuccessClickListener(object : MallSecondPageAdapter.OnSuccessClickListener {
                override fun setToActivity(entity: ToActivityEntity) {
                    ToActivityUtils.toActivity(mActivity, entity)
                }
            })
            mRvList.adapter = mAdapter
        } else {
            // Later loads replace the data in the existing adapter, so the listeners set above
            // stay attached.
            mAdapter?.setNewData(configList.toMutableList())
        }
    }

    /**
     * item置顶
     */
    fun scrollRcyToPosition(recyclerView: RecyclerView, position: Int) {
        // The height is read only once it is nonzero, because before layout it may still be 0.
        if(sqnavTitleContainerHeigh <=0) {
            sqnavTitleContainerHeigh = lly_top_squav_nav.height
        }

        val manager = recyclerView.layoutManager as LinearLayoutManager
        // The offset places the item below the title bar, the pinned tab bar and a 12dp gap, so
        // neither bar covers it.
        manager.scrollToPositionWithOffset(position, titleBarHehgh + sqnavTitleContainerHeigh + DensityUtil.dpToPx(12F))
        manager.stackFromEnd = true
    }

    /**
     * 按钮在右侧时移回左侧
     */
    fun dealWith() {
        // Only acts when the presenter reports the button on the right, so repeated posts do not
        // move it twice.
        if (mPresenter?.toRight == true) {
            view?.findViewById<LinearLayout>(R.id.llBottom)?.let {
                mPresenter?.setImageToLeft(it)
            }
        }
    }

    /**
     * 加载品牌精选商品
     */
    override fun doBrandGoods(data: PPJXGoodsEntity?) {
        mAdapter?.updataBrandGoods(data)
    }

    override fun addSquareMenuView(shopUiItem: ShopUIEntity) {
        hasSquarNavTitle = true
        // squaCenterLayoutManager is what updataSquNavLayoutPosition checks before it scrolls.
        // Until this runs, selecting a tab only scrolls the list.
        squaCenterLayoutManager = CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val titleList = this.view?.findViewById<RecyclerView>(R.id.rv_parent_sqnavmenu_out_title)
        this.view?.findViewById<LinearLayout>(R.id.lly_top_squav_nav)?.let { l ->
            l.background = ShapeUtil.createRadiusShape(DensityUtil.dpToPx(0F), shopUiItem.box?.background)
        }

        titleList?.layoutManager = this.squaCenterLayoutManager
        val adapter = SquaNavTitleAdapter(shopUiItem.list?.toMutableList())
        // Tab 0 starts selected, using the active and normal colors from the entry's box.
        adapter.setSelect(0, shopUiItem.box?.activeColor, shopUiItem.box?.color)
        adapter.setOnItemClickListener { _, _, position ->
            squNavSelectedItem(position)
        }
        mSquNavAdapter = adapter
        titleList?.adapter = mSquNavAdapter
    }

    fun squNavSelectedItem(position: Int) {
        // The tab bar is updated first, then the list is scrolled to the matching entry.
        updataSquNavLayoutPosition(position)
        scrollSquNavItemToTop(position)
    }

    fun updataSquNavLayoutPosition(position: Int) {
        this.squaCenterLayoutManager?.let { manager ->
            if (position < manager.itemCount) {
                this.squaCenterLayoutManager?.smoothScrollToPosition(rv_parent_sqnavmenu_out_title, RecyclerView.State(), position)
                mSquNavAdapter?.setSelect(position)
            }else{
                lly_top_squav_nav.visibility = View.GONE
            }
        }
    }

    override fun doBackGround(shopUiItem: ShopUIEntity) {
        // The page container and the pinned tab bar get the same background color from the entry.
        this.view?.findViewById<FrameLayout>(R.id.fragment_container)?.setBackgroundColor(ShapeUtil.parseColor(shopUiItem!!.box?.background))
        this.view?.findViewById<LinearLayout>(R.id.lly_top_squav_nav)?.setBackgroundColor(ShapeUtil.parseColor(shopUiItem!!.box?.background))
    }
}
