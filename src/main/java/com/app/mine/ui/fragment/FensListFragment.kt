/*
 * Shows a paged, filterable list of FensEntity rows for the type passed in at creation, with
 * totals shown above the list. initRecyclerView reads the type and sets up pull-to-refresh,
 * load-more, the empty view and item clicks, then calls refresh. Every reload goes through
 * loadData, which hands the current page and all filter fields to the presenter. The presenter
 * answers through doFens, which fills the totals and passes the rows to doSuc, and doSuc replaces
 * or appends them and advances mPageIndex. The filter dialog and a bus event each change the
 * shared filter fields and restart from page 1.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyFensContract
import com.app.mine.entity.FensEntity
import com.app.mine.entity.SelectTeamExplainEntity
import com.app.mine.presenter.MyFensPresenter
import com.app.mine.ui.adapter.FensAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.UserInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.EmptyView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.ui.widget.LoadMoreFooterView
import kotlinx.android.synthetic.main.mine_fragment_fens_list.*

open class FensListFragment : BaseFragment<MyFensPresenter>(), MyFensContract.View {

        companion object {
                 /**
                  * The type is stored under key "id". initRecyclerView force-unwraps arguments, so
                  * the fragment must be created with arguments set as this factory does.
                  */
                 fun newInstance(type:String) =
                        FensListFragment().apply {
                            arguments = Bundle().apply {
                                putString("id", type)
                            }
                        }

            }

    // initRecyclerView replaces this with a fresh adapter, so this first instance only gives the
    // field a non-null value.
    private var mAdapter = FensAdapter(null)
    // Next page to request, starting at 1. refresh resets it and doSuc advances it after each
    // response.
    private var mPageIndex = 1
    private var type = ""

    // These four filter fields use an empty string to mean unset and are sent with every request.
    private var registerBeginTime = ""//注册开始时间
    private var registerEndTime= ""//注册结束时间
    private var userLvl  = ""//Vip等级
    private var valid = ""//审核状态


    // Set only by FENS_LIST_REFRESH bus events, and it stays in effect across later refreshes and
    // filter changes.
    private var keyWord = ""//搜索内容


    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_fens_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()

        tvCheck.setOnClickListener {
            // The dialog is given the current filter values, so it opens showing what is already
            // applied.
            FensCheckDialog.newInstance(childFragmentManager,
                    FensEntity.param().apply {
                        this.registerBeginTime = this@FensListFragment.registerBeginTime
                        this.registerEndTime = this@FensListFragment.registerEndTime
                        this.userLvl = this@FensListFragment.userLvl
                        this.valid = this@FensListFragment.valid
                    }).setOnSuccessClickListener (object : FensCheckDialog.OnSuccessClickListener {
                override fun OnSuccess(
                    startTime: String?,
                    endTime: String?,
                    type: String?,
                    audit: String?
                ) {
                    // A null from the dialog becomes an empty string, matching the unset value,
                    // and the list then restarts at page 1.
                    registerBeginTime = startTime ?: ""
                    registerEndTime = endTime ?: ""
                    userLvl = type ?: ""
                    valid = audit ?: ""

                    refresh()
                }
            })
        }


    }


    private fun initRecyclerView() {
        // The string template turns a missing "id" value into the text "null" instead of failing.
        type = "${arguments!!.getString("id")}"
        swipeLayout.setOnRefreshListener { refresh() }
        rvList.layoutManager = LinearLayoutManager(mContext)
        mAdapter = FensAdapter(null)
        rvList.adapter = mAdapter
        //加载更多
        mAdapter.setOnLoadMoreListener({ loadData() }, rvList)

        // Stops load-more from firing while the loaded rows don't fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()

        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        // Tapping the empty view retries from page 1.
        emptyView.setOnClickListener {
            refresh()
        }

        mAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
                    val list = baseQuickAdapter?.data!!
                    // The tapped row is sent as a Serializable "bean" extra to the detail screen
                    // route.
                    val entity = list[position] as FensEntity
                    ARouter.getInstance().build("/mine/FensListDetailActivity")
                            .withSerializable("bean", entity)
                            .navigation()
                }

        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // The first load happens here, so the list fills as soon as the view is set up.
        refresh()
    }

    private fun loadData() {
        // The refresh spinner is stopped as soon as a request is sent, before any answer arrives.
        // doSuc stops it again when rows come back.
        swipeLayout?.finishRefresh()
        mPresenter?.getList(mPageIndex,type, keyWord,registerBeginTime,registerEndTime,
                userLvl,valid)
    }

    /***
     * 刷新
     */
    fun refresh() {
        mPageIndex = 1
        loadData()
    }

    // Worked example: a full page of 10 rows on page 1 gives totalPageCount 3, so doSuc keeps
    // load-more open. 7 rows on page 2 gives 2, and since 2 >= 2, loading ends.
    override fun doFens(entity: FensEntity?) {
        tvFans.text = entity?.fans
        tvValidFans.text =entity?.validFans
        //满10条时视为还有下一页
        doSuc(entity?.pageInfo?.list!!, if (entity.pageInfo?.list?.size!! >= 10) mPageIndex + 2 else mPageIndex)
    }

    /***
     *加载完成
     */
    open fun doSuc(rows: List<FensEntity>,totalPageCount:Int) {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()
        // Page 1 replaces the rows so a refresh drops the old ones. Later pages append, unless
        // totalPageCount is 0, which replaces them.
        when (mPageIndex) {
            1 -> mAdapter.setNewData(rows)
            else -> if (totalPageCount == 0)
                mAdapter.setNewData(rows)
            else
                mAdapter.addData(rows)
        }
        // The check compares the page just shown and then increments. Once it reaches
        // totalPageCount, loadMoreEnd(false) marks the end and further load-more calls stop.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {

    }

    override fun doSelectTeamExplain(entity: SelectTeamExplainEntity?) {

    }



    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Events arrive on the main thread, and AutoDispose disposes the subscription at
        // ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    @Throws(Exception::class)
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        if (rxBusEvent.code == EventConfig.FENS_LIST_REFRESH) {
                            // The payload must be a String, because any other type makes the cast
                            // throw.
                            val data = rxBusEvent.data  as String
                            keyWord = data
                            refresh()
                        }
                    }
                })
    }


    override fun createPresenter(): MyFensPresenter {
       return MyFensPresenter()
    }
}
