/*
 * Hosts a screen with a four-cell category grid above a ViewPager that holds one list fragment per
 * category, all under a collapsing app bar with pull-to-refresh. onCreate reads the starting tab
 * from the "type" argument before initView builds the views. Tapping a grid cell moves the pager,
 * and changing page moves the grid's indicator. A refresh posts an RxBus event instead of loading
 * data here. The app-bar offset listener and the pager listener both set swipeLayout's enabled
 * state. Header text, rules and background styling come from a JSON config cached in SPUtils.
 */
package com.app.module_kittehcoin.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehCateEqualAdapter
import com.app.module_kittehcoin.contract.KittehIndexContract
import com.app.module_kittehcoin.entity.KittehCateEntity
import com.app.module_kittehcoin.entity.KittehCoinConfigEntity
import com.app.module_kittehcoin.presenter.KittehIndexPresenter
import com.app.module_kittehcoin.ui.KittehCoinIndexActivity
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.KittehListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_kitteh_index.*

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class KittehMyIndexFragment : BaseFragment<KittehIndexPresenter>(), KittehIndexContract.View {

    /**
     * Page and indicator index selected at startup. onCreate sets it from arguments and maps an
     * argument of 4 back to 0.
     */
    private var current = 0
    private var rules: String? = null
    private var taskDescColour: String? = null
    private var titles: String? = null
    /**
     * True only while the app bar offset is 0. The pager listener reads it so that it turns
     * refresh back on only when the header is fully shown.
     */
    private var appBarExpanded = true

    private var mFragments = ArrayList<Fragment>()
    private val groupCatAdapter: KittehCateEqualAdapter by lazy {
        KittehCateEqualAdapter()
    }
    /**
     * The list's size sets the pager's page count and offscreen limit, and each entry's position
     * matches a pager page.
     */
    private val cates: ArrayList<KittehCateEntity> by lazy {
        arrayListOf(
            KittehCateEntity("未开奖"),
            KittehCateEntity("开奖中"),
            KittehCateEntity("已开奖"),
            KittehCateEntity("已中奖")
        )
    }

    override fun getFragmentLayoutId() = R.layout.fragment_kitteh_index

    companion object {

        /**
         * Stores the tab under "type", which onCreate reads back into current.
         */
        @JvmStatic
        fun newInstance(current: Int) =
            KittehMyIndexFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", current)
                }
            }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // A refresh only posts KITTEH_MY_INDEX on RxBus for listeners elsewhere. The spinner stops
        // after a fixed 1000 ms, whether or not any load has finished.
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                RxBus.getInstance().post(RxBusEvent(EventConfig.KITTEH_MY_INDEX))
                swipeLayout?.postDelayed({
                    swipeLayout?.finishRefresh()
                }, 1000)
            }
        })
        // Four columns put all four categories in a single row.
        rvCate.layoutManager = GridLayoutManager(requireContext(), 4)
        rvCate.adapter = groupCatAdapter
        groupCatAdapter.setNewData(cates)
        mFragments.clear()
        // List fragments get 1-based indices: page 0 gets 1 and page 3 gets 4.
        cates.forEachIndexed { index, _ ->
            mFragments.add(KittehMyListFragment.newInstance(index+1))
        }
        // A limit equal to the page count keeps every page's fragment alive while the user
        // switches tabs.
        mViewpager.offscreenPageLimit = cates.size
        mViewpager.adapter = FmPagerAdapter(mFragments, childFragmentManager)
        mViewpager.currentItem = current //设置当前所在tab
        groupCatAdapter.setPosition(current) //设置指示器状态
        //折叠监听
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            appBarExpanded = verticalOffset == 0
            // An offset of 0 means fully expanded. Only this branch turns refresh on and hides the
            // title bar.
            if (verticalOffset == 0) {
                StatusBarUtil.setStatusBarTextColor(requireActivity(), false)
                tv_title.text = ""
                swipeLayout.isEnabled = true
                titleView.alpha = 0f
                ivClose.setImageResource(R.mipmap.icon_group_return)
            } else {
                // The app bar counts as fully collapsed once the absolute offset reaches its total
                // scroll range.
                if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {//折叠
                    StatusBarUtil.setStatusBarTextColor(requireActivity(), true)
                    tv_title.text = titles ?: "全民夺宝"
                    titleView.alpha = 1f
                    tv_title.alpha = 1f
                    ivClose.setImageResource(R.mipmap.icon_kittle_black_close)
                    swipeLayout.isEnabled = false
                } else {//展开
                    tv_title.text = titles ?: "全民夺宝"
                    ivClose.setImageResource(R.mipmap.icon_kittle_black_close)
                    // The title bar fades in over the first 73dp of scroll. For example, if
                    // dpToPx(73) returns 219, an offset of -110 gives an alpha of about 0.5.
                    titleView.alpha = (Math.abs(verticalOffset) * 1.0f) / DisplayUtils.dpToPx(73)
                    swipeLayout.isEnabled = false
                }
            }
        }
        groupCatAdapter.setOnItemClickListener { adapter, view, position ->
            mViewpager.currentItem = position //设置当前所在tab
        }
        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Paging disables pull-to-refresh so horizontal drags do not start a refresh.
            // Returning to idle turns it back on while the app bar is fully expanded.
            override fun onPageScrollStateChanged(state: Int) {
                swipeLayout.isEnabled = state == ViewPager.SCROLL_STATE_IDLE && appBarExpanded
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Any nonzero pixel offset during a drag turns refresh off at once, before the
                // scroll state settles.
                if (positionOffsetPixels != 0) swipeLayout.isEnabled = false
            }

            override fun onPageSelected(position: Int) {
                swipeLayout.isEnabled = true
                // Keeps the grid indicator in step with the page, including swipes that did not
                // start from a grid tap.
                groupCatAdapter.setPosition(position)
            }
        })
        tvRules.setOnClickListener {
            // setData fills rules from the cached config. With no config or empty content, the
            // user sees a toast instead of the rules page.
            if (rules.isNullOrEmpty()) {
                ToastUtil.showShortToast(requireContext(), "暂无活动规则")
            } else {
                WebviewLoadRichctivity.startAct(requireContext(), "喵币商城活动规则", rules, taskDescColour)
            }
        }
        // Runs after the listeners are attached, so header styling is applied to views that are
        // already wired up.
        setData()

        // Uses safe casts, so both buttons do nothing when the host is not a
        // KittehCoinIndexActivity.
        ivClose?.setOnClickListener { (requireContext() as? KittehCoinIndexActivity)?.finishGroupActivity() }
        tvShare?.setOnClickListener { (requireContext() as? KittehCoinIndexActivity)?.shareActivity() }
    }

    override fun getKittehCoinList(data: MutableList<KittehListEntity>?) {

    }

    override fun onCheckBindWxOrMobile() {
        super.onCheckBindWxOrMobile()
        // After the base handling runs, the pager jumps to page 3, the fourth category.
        mViewpager?.currentItem = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the argument before super.onCreate, so current is set before initView uses it.
        arguments?.apply {
            current = getInt("type", 0)
            if (current == 4) {
                current = 0
            }
        }
        super.onCreate(savedInstanceState)
    }

    private fun setData() {

        // Parses the JSON stored under SHOP_KITTEH_COIN_INFO. If parsing yields null, nothing is
        // set: the title falls back to its default text and the rules button shows a toast.
        GsonUtils.parseJSON(
            SPUtils.get("SHOP_KITTEH_COIN_INFO", "") as String,
            KittehCoinConfigEntity::class.java
        )?.apply {
            rules = content
            titles = name
            taskDescColour = contentBgColor
            if (!pic.isNullOrEmpty()) {
                // Loads pic into iv_bac, fitted to width, and passes icon_kitteh_bac as the
                // fallback resource.
                GlideImageUtil.loadFitWidthImageWithCallbackAndFail(
                    requireContext(),
                    pic,
                    0,
                    iv_bac, R.mipmap.icon_kitteh_bac
                )
            }
            if (!picBgColor.isNullOrEmpty()) {
                // cornerRadii takes an x and a y radius for each corner in the order top-left,
                // top-right, bottom-right, bottom-left. So only the top corners get the 10dp
                // rounding.
                val drawable = GradientDrawable()
                //设置四个圆角半径
                drawable.cornerRadii =
                    floatArrayOf(
                        DisplayUtils.dp2px(requireContext(), 10).toFloat(),
                        DisplayUtils.dp2px(requireContext(), 10).toFloat(),
                        DisplayUtils.dp2px(requireContext(), 10).toFloat(),
                        DisplayUtils.dp2px(requireContext(), 10).toFloat(),
                        0f,
                        0f,
                        0f,
                        0f
                        //      四个值分别对应 左上和右上 右下和左下,top_left.top_right,bottom_right,bottom_left
                    )
                //设置颜色
                drawable.setColor(ShapeUtil.parseBackground(picBgColor))
                // The same drawable instance backs both the app bar and the grid, so any later
                // change to it shows on both views.
                appBarLayout?.apply {
                    background = drawable
                }
                rvCate?.apply {
                    background = drawable
                }
            }
        }
    }

    override fun createPresenter(): KittehIndexPresenter {
        return KittehIndexPresenter()
    }
}
