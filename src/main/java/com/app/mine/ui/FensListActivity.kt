/*
 * Shows a search box above three tabs of fan lists, each a FensListFragment created with "1", "2"
 * or "3". A three-column grid of titles and a ViewPager keep the same selection: tapping a title
 * moves the pager, and swiping the pager highlights the title. Search text does not go to the
 * fragments directly. It is posted on RxBus as a FENS_LIST_REFRESH event when the search key is
 * pressed and whenever the box becomes empty. The presenter callbacks have empty bodies.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyFensContract
import com.app.mine.entity.FensEntity
import com.app.mine.entity.SelectTeamExplainEntity
import com.app.mine.presenter.MyFensPresenter
import com.app.mine.ui.adapter.FensTitleAdapter
import com.app.mine.ui.fragment.FensListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.common.RxBus
import com.frame.core.entity.UserInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import kotlinx.android.synthetic.main.mine_activity_fens_list.*

/**
 * 粉丝成员
 */
@Route(path = "/mine/FensListActivity")
class FensListActivity : BaseAppActivity<MyFensPresenter>(),
        MyFensContract.View {

    // Fragments in tab order; their indices must match the title positions in mAdapter, because
    // both are switched by the same position.
    val mFragments = arrayListOf<Fragment>()
    val mAdapter = FensTitleAdapter(null)
    override fun getActivityLayoutId() = R.layout.mine_activity_fens_list

    private fun initRecyclerView() {

        // Three columns put the three titles on one row.
        rvList.layoutManager = GridLayoutManager(this, 3)
        rvList.adapter = mAdapter

        var list = arrayListOf<String>()
        list.add("一级粉丝")
        list.add("二级粉丝")
        list.add("二级以后")

        mAdapter.setNewData(list)
        //添加几个碎片 布局
        mFragments.add(FensListFragment.newInstance("1"))
        mFragments.add(FensListFragment.newInstance("2"))
        mFragments.add(FensListFragment.newInstance("3"))

        mViewpager.currentItem = 0
        // With exactly three pages, a limit of 3 keeps every page's fragment alive while the user
        // switches tabs.
        mViewpager.offscreenPageLimit = 3
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)

        // Changing the page also fires onPageSelected below, which applies the same selection
        // again.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.setSelect(position)
            mViewpager.setCurrentItem(position)
        }

        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                mAdapter.setSelect(position)
            }
        })
    }

    private fun onClickListener() {
        clearEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //发送广播
                    RxBus.getInstance().post(RxBusEvent(EventConfig.FENS_LIST_REFRESH, clearEditText.text.toString()))
                    hideInputMethod()
                }
                // Returning false means the event is not marked as consumed, so the editor still
                // runs its default handling after the broadcast.
                return false
            }
        })
        clearEditText.setFocusable(true)
        clearEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box, by deleting or by the clear control, posts an empty query on
                // the same event without pressing search; non-empty edits post nothing until
                // search is pressed.
                if (clearEditText.text.isNullOrEmpty()) {
                    RxBus.getInstance().post(RxBusEvent(EventConfig.FENS_LIST_REFRESH, clearEditText.text.toString()))
                    hideInputMethod()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("粉丝成员")
        onClickListener()
        initRecyclerView()
    }

    override fun doSelectTeamExplain(entity: SelectTeamExplainEntity?) {
    }

    override fun doFens(entity: FensEntity?) {
    }

    @SuppressLint("SetTextI18n")
    override fun doIsUserInfo(userInfo: UserInfo?) {
    }

    override fun createPresenter() = MyFensPresenter()

}
