/*
 * Search screen with two ViewPager pages, a takeaway list and a shop list, both built from the
 * "param" intent extra, and a horizontal title strip kept in step with the pages both ways. Search
 * text reaches the fragments only through RxBus events. Tapping search posts
 * LOCAL_LIFE_DATA_SEARCH with the raw box text, and every edit posts LOCAL_LIFE_DATA_SEARCH2 with
 * trimmed text. onResume posts the search again when the user is logged in and the box is not
 * empty. Every LocalLifeContract.View callback here is empty, so presenter results are not used by
 * this activity.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeTitleSearchAdapter
import com.app.mall.ui.fragment.LocalLifeSearchShopListFragment
import com.app.mall.ui.fragment.LocalLifeSearchTakeAwayListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.ClearEditText

import io.reactivex.functions.Consumer

import app.goods.ad.GoodsAdHelper

@Route(path = "/mall/LocalLifeSearchActivity")
class LocalLifeSearchActivity : BaseAppActivity<LocalLifePresenter>(), LocalLifeContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_local_life_search_layout
    }

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    /**
     * Titles are in the same order as mFragments (index 0 takeaway, 1 shops), because a title's
     * position is used directly as the page index.
     */
    private val titleList: ArrayList<String> by lazy {
        arrayListOf<String>("外卖", "店铺")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       findViewById<RecyclerView>(R.id.rvListTitle).layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
       findViewById<RecyclerView>(R.id.rvListTitle).adapter = titleAdapter
       titleAdapter.setNewData(titleList)
       // A click only moves the pager; the highlight then changes through onPageSelected, so
       // swipes and clicks both end in setCurrent.
       titleAdapter.setOnItemClickListener { _, _, position -> findViewById<ViewPager>(R.id.mViewpager).currentItem = position }
        // May be null when the extra is absent; it is handed unchanged to both fragments.
        val param = intent.getStringExtra("param")

       mFragments.add(LocalLifeSearchTakeAwayListFragment.newInstance("40786",param))
       mFragments.add(LocalLifeSearchShopListFragment.newInstance("",param))
       findViewById<ViewPager>(R.id.mViewpager).currentItem = 0
       // With only two pages a limit of 1 keeps both fragments created while either one is shown.
       findViewById<ViewPager>(R.id.mViewpager).offscreenPageLimit = 1
       findViewById<ViewPager>(R.id.mViewpager).adapter = FmPagerAdapter(mFragments,supportFragmentManager)
       findViewById<ViewPager>(R.id.mViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                titleAdapter.setCurrent(position)
            }
        })
        // The keyboard is hidden before posting, and the text is sent untrimmed, unlike the text
        // watcher's event.
        findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            hideInputMethod()
            // 1235: 以输入框内容发起搜索
            RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_DATA_SEARCH, findViewById<ClearEditText>(R.id.tvTopSearch).text.toString()))
        }
        findViewById<ClearEditText>(R.id.tvTopSearch).addTextChangedListener(object : TextWatcher {
            // Runs on every edit, including deleting the last character, so an empty string can be
            // posted.
            override fun afterTextChanged(s: Editable?) {
                // 1236: 输入内容变化
                RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_DATA_SEARCH2, findViewById<ClearEditText>(R.id.tvTopSearch).text?.trim().toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }
    /**
     * Filled once in onCreate; its order must match titleList for title clicks and highlights to
     * line up.
     */
    var mFragments:ArrayList<Fragment> = ArrayList<Fragment>()
    private val titleAdapter: LocalLifeTitleSearchAdapter by lazy {
        LocalLifeTitleSearchAdapter()
    }

    /**
     * The view callbacks from here on are empty, so whatever the presenter delivers is dropped.
     */
    override fun getShortLink(data: String?) {
    }

    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {
    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeNearby(data: ArrayList<LocalLifeNearbyEntity>?) {

    }

    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {

    }

    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {

    }

    override fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?, nextParams: String?) {

    }

    override fun onResume() {
        super.onResume()
        // The box is re-enabled and refocused on every resume so typing can continue straight
        // away.
        findViewById<ClearEditText>(R.id.tvTopSearch).isEnabled = true
        findViewById<ClearEditText>(R.id.tvTopSearch).isFocusable = true
        findViewById<ClearEditText>(R.id.tvTopSearch).isFocusableInTouchMode = true
       findViewById<ClearEditText>(R.id.tvTopSearch).requestFocus()
        // 已登录且输入框有内容时重新发起搜索
        if (LoginInfo.getInstance().isLogin && !findViewById<ClearEditText>(R.id.tvTopSearch).text.isNullOrEmpty() ){
            // The success consumer re-reads the box when it runs and posts the search; the error
            // consumer is empty, so failures are ignored.
            GoodsAdHelper.getInstance().checkLoginThenRun(this, true, true, true, Consumer<Boolean> {
                RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_DATA_SEARCH, findViewById<ClearEditText>(R.id.tvTopSearch).text.toString()))
            }, Consumer<Throwable> { })

        }
    }

}
