/*
 * Shows the goods list for one task: the task id and a countdown length are read from the
 * launching intent, and goods pages are fetched through TaskGoodsListPresenter and shown in a grid
 * or a single-column list. A Handler countdown that ticks once per second starts in onCreate. When
 * it runs out, the presenter is asked to update share times. The callback is removed in onPause
 * when finishing and in onDestroy. On an item-child click, the adapter's platform code is turned
 * into a merchant type and an id, which pick the detail screen opened through ARouter.
 */
package com.app.mall.ui

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.ui.adapter.GoodsBrowNewAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.AllGoodsEntity

import app.activity.handler.GoodsPlatform
import app.base.task.presenter.TaskGoodsListPresenter
import app.chat.navigation.contract.TaskGoodsContract

@Route(path = "/mall/TaskGoodsListActivity")
class TaskBrowGoodsListActivity : BaseAppListActivity<AllGoodsEntity, GoodsBrowNewAdapter, TaskGoodsListPresenter>(), TaskGoodsContract.TaskGoodsListView {
    /**
     * Layout style last passed to doDataStyle: 1 gives a two-column grid and any other value gives
     * one column; it is also copied onto each loaded item's dataType.
     */
    var mDataStyle = 1
    /**
     * Seconds left in the countdown, from the "down_times" extra; with 0 or less, the first tick
     * already calls updateShareTimes.
     */
    var downTimes = 0
    var taskId = ""
    /**
     * Kept so the pending tick can be removed before a restart and when the screen pauses while
     * finishing or is destroyed.
     */
    var downCallback: Runnable? = null
    var handler: Handler? = null

    /**
     * True when the item at position has one of four adapter view types that must fill the whole
     * row in the grid.
     */
    private fun checkNeedFull(position: Int): Boolean {
        return if (mAdapter?.getItemViewType(position) == 273 ||
                mAdapter?.getItemViewType(position) == 546 ||
                mAdapter?.getItemViewType(position) == 1365 ||
                mAdapter?.getItemViewType(position) == 819) {
            true
        } else {
            false
        }
    }

    // Counts down once per second; when it reaches zero the share times are updated
    private fun startTimeDown() {
        handler = Handler()
        if (downCallback != null) {
            handler?.removeCallbacks(downCallback)
        }
        // Each tick decrements first, so with downTimes 3 the ticks run at 1s, 2s and 3s, and the
        // third reaches 0 and calls updateShareTimes instead of posting again.
        downCallback = Runnable {
            downTimes--
            if (downTimes <= 0) {
                mPresenter?.updateShareTimes()
            } else {
                handler?.postDelayed(downCallback, 1000L)
            }
        }
        handler?.postDelayed(downCallback, 1000L)
    }

    // onCreate loads the first page itself, once the task's extras are read
    override fun firstLoad() = false

    override fun initManager() {

    }

    override fun doDataStyle(style: Int) {
        mDataStyle = style
        // Style 1 gives 2 spans; full-width items return spanCount, so in that grid they take both
        // columns, while ordinary items take one.
        val manager = GridLayoutManager(mContext, if (style == 1) 2 else 1)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (checkNeedFull(position)) {
                    manager.spanCount
                } else {
                    1
                }
            }
        }
        // The list view is looked up by id on each call, so the layout must already be set when
        // this runs.
        findViewById<RecyclerView>(R.id.rvList).layoutManager = manager
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_task_brow_goods_list
    }

    override fun getData() {
        // No page is requested until taskId has been read, so with a missing "task_id" extra every
        // load returns here.
        if (TextUtils.isEmpty(taskId)) {
            return
        }
        mPresenter.getTaskGoodsList(taskId, getPageIndex())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // A missing extra becomes an empty string, which getData treats as nothing to load.
        taskId = intent.getStringExtra("task_id") ?: ""
        downTimes = intent.getIntExtra("down_times", 0)
        setTitleText("商品列表")
        startTimeDown()
        refresh()
    }

    override fun onPause() {
        super.onPause()
        // The tick is removed only when the activity is finishing, so an ordinary pause keeps the
        // countdown going.
        if (isFinishing && null != downCallback) {
            handler?.removeCallbacks(downCallback)
        }
    }

    override fun onDestroy() {
        if (null != downCallback) {
            handler?.removeCallbacks(downCallback)
        }
        super.onDestroy()
    }

    override fun showDatas(datas: MutableList<AllGoodsEntity>?, platformCode: String) {
        (mAdapter as GoodsBrowNewAdapter).platCode = platformCode
        datas?.run {
            // Every item gets the current layout style as dataType before doSucNew passes the page
            // to the base list handling.
            forEach {
                it.dataType = mDataStyle
            }
        }
        doSucNew(datas)
    }

    override fun createPresenter(): TaskGoodsListPresenter? {
        return TaskGoodsListPresenter()
    }

    override fun getAdapter(): GoodsBrowNewAdapter {
        return GoodsBrowNewAdapter(null)
    }

    override fun itemChildClick(baseQuickAdapter: GoodsBrowNewAdapter?, view: View?, position: Int) {
        val platCode = (mAdapter as GoodsBrowNewAdapter).platCode
        // A null code falls back to the TAOBAO name, and a code matching no GoodsPlatform constant
        // makes valueOf throw, which also ends in TAOBAO.
        val platform = try {
            GoodsPlatform.valueOf(platCode ?: GoodsPlatform.TAOBAO.name)
        } catch (e: Exception) {
            GoodsPlatform.TAOBAO
        }
        val list = mAdapter?.data
        var firstDataBean = list?.get(position) as AllGoodsEntity
        val goodsId = firstDataBean.goodsId ?: ""
        val merchantType: Int
        val id: String
        // Each platform picks a merchant type and the id its detail screen needs; THEME and ZT
        // keep the item's own merchantType, so a THEME item with merchantType 2 opens the JD
        // detail page.
        when (platform) {
            GoodsPlatform.THEME -> {
                merchantType = firstDataBean.merchantType
                id = goodsId
            }
            GoodsPlatform.ZT -> {
                merchantType = firstDataBean.merchantType
                id = goodsId
            }
            GoodsPlatform.TAOBAO -> {
                merchantType = 1
                id = goodsId
            }
            GoodsPlatform.HDK -> {
                merchantType = 0
                id = firstDataBean.itemid ?: ""
            }
            GoodsPlatform.JD -> {
                merchantType = 2
                id = firstDataBean.skuId ?: ""
            }
            GoodsPlatform.PDD -> {
                merchantType = 3
                id = firstDataBean.goods_sign ?: ""
            }
            GoodsPlatform.SN -> {
                merchantType = 4
                // The commodity code and supplier code are joined with "-" into one string and
                // split apart again in case 4 below.
                id = (firstDataBean.commodityInfo?.commodityCode + "-") + firstDataBean.commodityInfo?.supplierCode
            }
            GoodsPlatform.WPH -> {
                merchantType = 5
                id = goodsId
            }
            else -> {
                merchantType = 0
                id = goodsId
            }
        }
        // The merchant type selects the route, and a value outside 0 to 5 opens nothing; cases 0
        // and 3 pass the item's itemid and goods_sign directly instead of id.
        when (merchantType) {
            0 -> {
                ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity").withString("id", firstDataBean.itemid).navigation()
            }
            1 -> {
                ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", id).navigation()
            }
            2 -> {
                ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity").withString("id", id).navigation()
            }
            3 -> {
                ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity").withString("id", firstDataBean.goods_sign).navigation()
            }
            4 -> {
                // The part before the first "-" goes as "id", and the part after it goes as "id1".
                ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity").withString("id", id.split("-")[0]).withString("id1", id.split("-")[1]).navigation()
            }
            5 -> {
                ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity").withString("id", id).navigation()
            }
        }
        when (firstDataBean.merchantType) {
        }
    }
}
