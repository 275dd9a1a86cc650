/*
 * Shows goods entries one per full-screen page in a vertical pager, and auto-plays the video on
 * whichever page becomes selected. The list can be seeded from an RxBus event that carries a JSON
 * list plus a "page-position" string. It can also be loaded page by page through the presenter,
 * with pull-to-refresh and load-more. The presenter answers through doList, which replaces or
 * appends rows and advances mPageIndex, and through doHdkOutUrl, which opens a share sheet for a
 * generated link. The fields entity, datas, position and mPageIndex are shared by the event
 * handler, the adapter listeners and these callbacks.
 */
package com.app.mall.ui

import app.ui.widget.LoadMoreFooterView
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsListContract
import com.app.mall.presenter.HdkShopGoodsListPresenter
import com.app.mall.ui.adapter.DQShopListAdapter
import com.app.mall.ui.dialog.HDKTextViewFragment
import com.app.mall.ui.fragment.HdkShopGoodsListFragment
import com.app.mall.ui.manager.PagerLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.model.ShareManager
import com.frame.common.ui.ShareFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CustomDqVideoView
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_activity_goods_detail_hdk_list.*

import com.frame.core.base.BaseDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.common.ui.ActivityHelper
import app.goods.core.ad.ErrorEmitConsumer
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.common.widget.pager.base.CustomNotificationObserver
import richtext.common.log.ShareTarget as DialogListSuccessConsumer

/**
 * 好单库
 * */
@Route(path = "/mall/HdkShopGoodsDetailListActivity")
class HdkShopGoodsDetailListActivity : BaseAppActivity<HdkShopGoodsListPresenter>(),
    HdkShopGoodsListContract.View, ErrorEmitConsumer.ErrorCallback {

    /**
     * Item chosen by the last tvShare tap; doHdkOutUrl later serializes it as the chat message
     * content for friend or group sharing.
     */
    var entity: HdkGoodsEntity? = null
    /**
     * Rows parsed from the bus event; they are only used to seed the adapter when it is still
     * empty.
     */
    internal var datas = ArrayList<HdkGoodsEntity>()
    var layoutManager: PagerLayoutManager? = null
    var mAdapter: DQShopListAdapter? = null
    /**
     * Page to scroll to and play after seeding; it is taken from the part after the dash in the
     * event's data1 and falls back to 1.
     */
    var position = 0
     /**
      * Next page number to request: reset to 1 by refresh, overwritten by the bus event, and
      * post-incremented by doSuc after every result.
      */
     var mPageIndex = 1
    var cid = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_hdk_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets its context before any list request can be made from the listeners
        // wired below.
        mPresenter?.initContext(this)

        // The adapter is created before the event subscription, so the event handler always finds
        // mAdapter set.
        initRecyclerView()
        registerEvent()
    }

    private fun initRecyclerView() {

        cid = intent?.getStringExtra("id").toString()
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

        })
        // Vertical, non-reversed pager layout; its onPageSelected callback is what triggers video
        // playback.
        layoutManager = PagerLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )

        rvList.layoutManager = layoutManager

        mAdapter = DQShopListAdapter(null)

        rvList.adapter = mAdapter
        // Uses the same seeding condition as the event handler, so rows are never pushed over an
        // adapter that already has data.
        if (mAdapter?.data.isNullOrEmpty() && datas.isNotEmpty()) {
            mAdapter?.setNewData(datas)
            layoutManager?.scrollToPosition(position)
            playVideo(position)
        }

        // Load-more reuses loadData, so it requests whatever page mPageIndex currently holds.
        mAdapter?.setOnLoadMoreListener({
            loadData()
        }, rvList)
        mAdapter?.disableLoadMoreIfNotFullPage()
        // Tapping the empty view restarts loading from page 1.
        mAdapter?.setEmptyView(EmptyView(mContext).apply { setOnClickListener { refresh() } })

        mAdapter?.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int ->
            itemClick(
                baseQuickAdapter,
                view,
                i
            )
        }
        // Child clicks look up the tapped row by index; the nullable cast lets each branch handle
        // a missing entity.
        mAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val entity = baseQuickAdapter!!.getData().get(i) as HdkGoodsEntity?

            when (view.id) {
                R.id.tvText -> {
                    //展示购买须知
                    HDKTextViewFragment.newInstance(
                        supportFragmentManager,
                        entity?.guide_article.toString()
                    )
                }
                R.id.tvShare -> {
                    // When isToLogin returns false the tap ends here and no share flow starts.
                    if (!LoginInfo.getInstance().isToLogin(this@HdkShopGoodsDetailListActivity)) {
                        return@setOnItemChildClickListener
                    }
                    this.entity = entity
                    // The ad/login flow reports a Boolean; only true continues to link generation,
                    // and any error is shown as a toast.
                    PermissionHelper2.getInstance().runAdFlowWithLogin(
                        mActivity,
                        true, false, false,
                        io.reactivex.functions.Consumer<Boolean> { aBoolean ->
                            if (aBoolean) {
                                // Builds a Taobao Goods from the item id; the resulting link
                                // string opens the share sheet only when it is non-empty.
                                PermissionHelper2.getInstance().startGoodsFlow(this@HdkShopGoodsDetailListActivity,
                                    Goods().apply {
                                        pltType = PriceUtils.Platform.TAOBAO.name
                                        goodsId =
                                            entity?.itemid
                                    },
                                    io.reactivex.functions.Consumer<String> {
                                        if (it.isNotEmpty()) {
                                            doHdkOutUrl(it)
                                        }
                                    }, io.reactivex.functions.Consumer<Throwable> {
                                        showToast(it.message)
                                    })
                            }
                        }, io.reactivex.functions.Consumer<Throwable> {
                            showToast(it.message)
                        }
                    )

                }

                // Opens the item in a third-party app through the presenter, passing its id and
                // title; nothing happens when the entity or its itemid is null.
                R.id.llGoods -> {
                    if (null != entity) {
                        var itemid = entity.itemid
                        itemid?.let { mPresenter?.getOpenThirdApp(mActivity, it, entity.itemtitle, 1) }
                    }
                }
            }

        }
        mAdapter?.setLoadMoreView(LoadMoreFooterView())
        layoutManager?.setOnViewPagerListener(
            object : CustomNotificationObserver {
                override fun onInitComplete() {

                }

                override fun onPageRelease(
                    isNext: Boolean,
                    position: Int
                ) {
                }

                // Each newly selected page starts its own video; the init and release callbacks do
                // nothing.
                override fun onPageSelected(
                    position: Int,
                    isBottom: Boolean
                ) {
                    //开始播放当前页面
                    playVideo(position)
                }


            }
        )

    }


    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = baseQuickAdapter!!.getData()[position] as HdkGoodsEntity
    }

    /**
     * Stops the refresh animation, then asks the presenter for page mPageIndex of category cid;
     * the rows come back through doList.
     */
    private fun loadData() {
        swipeLayout?.finishRefresh()
        mPresenter?.getList(mPageIndex, cid)
    }


    override fun onPageChange(index: Int) {
    }

    /**
     * The 100 ms delay lets the item view attach before lookup; if the view is missing or is not a
     * CustomDqVideoView, the cast yields null and nothing plays.
     */
    private fun playVideo(position: Int) {
        rvList?.postDelayed({
            val viewByPosition =
                mAdapter?.getViewByPosition(rvList, position, R.id.mVvLoginBg) as? CustomDqVideoView
            viewByPosition?.startPlayLogic();
        }, 100L)

    }

    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        //订阅事件
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())


            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe(object :
                Consumer<RxBusEvent<*>> {
                // Only DOU_QUN_LIST events are handled: data is a JSON array of entries and data1
                // is "page-position", so "3-5" gives mPageIndex 3 and position 5.
                override fun accept(rxBusEvent: RxBusEvent<*>) {
                    if (rxBusEvent.code == EventConfig.DOU_QUN_LIST) {

                        val goodsList = rxBusEvent.data as? String
                        val page =
                            (rxBusEvent.data1 as? String)?.split("-")?.get(0)
                        val pos =
                            (rxBusEvent.data1 as? String)?.split("-")?.get(1)
                        // An unparseable page number falls back to 1.
                        mPageIndex = page?.toIntOrNull() ?: 1

                        position = pos?.toIntOrNull() ?: 1

                        datas = GsonUtils.jsonToArrayList(
                            goodsList,
                            HdkGoodsEntity::class.java
                        )
                        // If the adapter already has rows, the parsed list is not shown, although
                        // mPageIndex and position were still overwritten above.
                        if (mAdapter?.getData().isNullOrEmpty() && datas.isNotEmpty()) {
                            mAdapter?.setNewData(datas)
                            layoutManager?.scrollToPosition(position)
                            playVideo(position)
                        }


                    }


                }
            })


    }



    override fun createPresenter(): HdkShopGoodsListPresenter {
        return HdkShopGoodsListPresenter()
    }

    /**
     * Share type 7 sheet: QQ and WeChat take the raw url, with 1 for moments and 0 for chat, and
     * copy-link decodes it first; other targets do nothing.
     */
    override fun doHdkOutUrl(url: String) {
        ShareFragment.newInstance(supportFragmentManager, 7).setOnSuccessClickListener(object :
            ShareFragment.OnSuccessClickListener {
            override fun OnClick(type: DialogListSuccessConsumer) {
                when (type) {
                    DialogListSuccessConsumer.QQ -> ShareManager.getInstance(mContext).shareQQ(url)
                    DialogListSuccessConsumer.WE_CIR -> ShareManager.getInstance(mContext).shareWx(url, 1)
                    DialogListSuccessConsumer.WE_CHAT -> ShareManager.getInstance(mContext).shareWx(url, 0)
                    // In-app sharing wraps the remembered entity as JSON in a CollectEntity with
                    // msgType 1 and type "DQ", sent from the current user.
                    DialogListSuccessConsumer.INNER_FRIEND -> {
                        val nimFriendEntity = NimEntity()
                        val collectEntity = CollectEntity()
                        collectEntity.msgType = 1
                        collectEntity.fromUser = BaseInfo.getInstance().userInfo.userId
                        collectEntity.content = Gson().toJson(entity)
                        collectEntity.type = "DQ"
                        nimFriendEntity.collectEntity = collectEntity
                        RouterManager.Chat.routerToShareForFriend(
                            mActivity,
                            6, false, nimFriendEntity
                        )
                    }
                    // Same payload as the friend branch; only the routing target differs.
                    DialogListSuccessConsumer.INNER_GROUP -> {
                        val nimFriendEntity = NimEntity()
                        val collectEntity = CollectEntity()
                        collectEntity.msgType = 1
                        collectEntity.fromUser = BaseInfo.getInstance().userInfo.userId
                        collectEntity.content = Gson().toJson(entity)
                        collectEntity.type = "DQ"
                        nimFriendEntity.collectEntity = collectEntity
                        RouterManager.Chat.routerToShareForGroup(
                            mActivity,
                            6, false, nimFriendEntity
                        )
                    }

                    DialogListSuccessConsumer.COPY_LINK -> {
                        LocalStringUtils.copyText(
                            mContext,
                            LocalStringUtils.urlDecode(url)
                        )
                        showToast("复制成功")
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun doList(rows: MutableList<HdkGoodsEntity>?) {
        // A page of at least 10 rows sets the total to mPageIndex + 2 so load-more stays open,
        // while a shorter or null page makes the total equal mPageIndex so loading ends. For
        // example, page 1 with 10 rows gives a total of 3, and then page 2 with 4 rows gives a
        // total of 2.
        doSuc(rows, if ((rows?.size?:0) >= 10) mPageIndex + 2 else mPageIndex)
    }

    fun doSuc(
        rows: MutableList<HdkGoodsEntity>?,
        totalPageCount: Int
    ) {

        swipeLayout?.finishRefresh()

        mAdapter?.loadMoreComplete()
        // The first page replaces all rows and starts the video on page 0; later pages are
        // appended.
        if (mPageIndex === 1) {
            mAdapter?.setNewData(rows)
            playVideo(0)
        } else if (totalPageCount === 0) {
            mAdapter?.setNewData(rows)
            playVideo(0)
        } else {
            rows?.let {
                mAdapter?.addData(it)
            }
        }

        // The old value is compared before the increment: page 2 with total 2 ends load-more and
        // leaves mPageIndex at 3, while page 1 with total 3 leaves it at 2 and keeps loading.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter?.loadMoreEnd(false)
        }

    }

    /**
     * Builds the fragment counterpart, passing the category under the same "id" key that this
     * activity reads from its intent.
     */
    companion object {
        /**
         * 好单库
         */
        fun newInstance(cid: String): HdkShopGoodsListFragment {
            val args = Bundle()
            val fragment = HdkShopGoodsListFragment()
            args.putString("id", cid)
            fragment.arguments = args
            return fragment
        }
    }

    private val scrollHelper by lazy { ErrorEmitConsumer() }
    /**
     * Makes the status bar transparent over the content and passes false to the text-colour
     * setting.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * The helper is paused before the superclass handles the pause.
     */
    override fun onPause() {
        ActivityHelper.pauseHelper()
        super.onPause()


    }

    /**
     * Releases the helper and unregisters the share manager before the superclass tears the
     * activity down.
     */
    override fun onDestroy() {
        ActivityHelper.release()
        ShareManager.getInstance(this)?.unRegister()

        super.onDestroy()

    }

    /**
     * The helper is resumed before the superclass resume, mirroring onPause.
     */
    override fun onResume() {
        ActivityHelper.resumeHelper()
        super.onResume()
    }
}
