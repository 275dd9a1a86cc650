/*
 * Shows the user's cash coupons in a list whose order can be rearranged by dragging and then
 * submitted, and lets coupons be deleted. The presenter loads the list in onResume and hands it to
 * onDataSuccess, which fills the adapter and keeps a separate copy in userCopItemEntitys. Tapping
 * the share text enters edit mode: the right title then submits the dragged order as comma-joined
 * ids, and the left title cancels by restoring the copy. Each delete request queues its item in
 * pendingDeletes, and onDeleteSuccess takes items off that queue in the order the replies arrive.
 */
package com.app.mall.ui

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.CashCouponSortContract
import com.app.mall.presenter.CashCouponSortPresenter
import com.app.mall.ui.adapter.CashCouponSortAdapter
import com.app.mall.ui.widget.touch.OnStartDragListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.widget.CashCouponTipsDialog
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.utils.DisplayUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import com.app.mall.ui.widget.touch.ItemTouchHelperCallback

class CashCouponSortActivity : BaseAppActivity<CashCouponSortPresenter>(), CashCouponSortContract.View, OnStartDragListener {

    /**
     * Called back by the adapter, which gets this activity through setOnStartDragListener, to
     * begin a drag on the touched row; a null holder starts nothing.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder?.let {
            mItemTouchHelper.startDrag(it)
        }
    }

    /**
     * Mirrors the edit flag pushed into the adapter with setEditModel; the adapter's isEdit is
     * what the click handlers and onResume actually check.
     */
    private var isMove = false
    /**
     * The item of the latest delete request, which onDeleteSuccess falls back to when
     * pendingDeletes is empty.
     */
    var items: UserCopItemEntity? = null
    var current: Int = 0
    /**
     * Snapshot of the last loaded or submitted order, filled with addAll rather than shared, so
     * cancel can restore it after drags have reordered the adapter.
     */
    var userCopItemEntitys = ArrayList<UserCopItemEntity>()
    private val pendingDeletes = ArrayList<UserCopItemEntity>()

    private val adapters: CashCouponSortAdapter by lazy {
        CashCouponSortAdapter()
    }

    /**
     * Built lazily around the adapter, so the callback moves rows in the same data that is later
     * submitted.
     */
    private val mItemTouchHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(ItemTouchHelperCallback(adapters))
    }


    /**
     * Wires the sort entry, the edit-mode switch, the tips dialog and the coupon detail link.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.llSort)?.let {
            it.setFastClickInterceptListeners(View.OnClickListener {
                startActivity(Intent(this, CashCouponChooseActivity::class.java))
            })
        }
        findViewById<TextView>(R.id.tv_cc_share)?.let {
            it.setFastClickInterceptListeners(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Entering edit mode turns the right title into the done button and swaps the
                    // back arrow for the cancel text set up in initUIView.
                    mTvTitleRight?.text = "完成"
                    mIvBack?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llSort)?.visibility = View.GONE
                    mTvTitleLeft?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_cc_tips)?.visibility=View.GONE
                    findViewById<TextView>(R.id.tv_cc_share)?.visibility=View.GONE
                    isMove = true
                    adapters.setEditModel(isMove)
                }

            })
        }

        findViewById<TextView>(R.id.tv_cc_tips)?.setOnClickListener (object :View.OnClickListener {
            override fun onClick(v: View?) {
                showTips()
            }
            })




        adapters.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val item: UserCopItemEntity? = adapters.getItem(position)
                item?.let { it ->
                    when (view?.id) {

                        R.id.tvCashDetail -> {
                            //编辑状态下不跳转详情
                            if (!adapters.isEdit) {
                                // The detail page opens only outside edit mode; the coupon id is
                                // passed as a string under the key "id".
                                ARouter.getInstance().build("/mall/CashCouponDetailActivity").withString("id", it.id.toString()).navigation()
                            }
                        }
                    }
                }


            }

        })

    }

    private fun showTips() {
        // The dialog is given the full screen width and height to size itself.
        val widthLab = DisplayUtils.getScreenWidth(this)
        val heightLab = DisplayUtils.getScreenHeight(this)
        CashCouponTipsDialog(this,widthLab,heightLab).show()
    }


    override fun getActivityLayoutId() = R.layout.acitvity_cash_coupon_sort

    override fun initUIView() {
        super.initUIView()
        setTitleText("券使用顺序")
        // The right title has no text outside edit mode, and this handler does nothing unless the
        // adapter is editing.
        setRightBlackTitleText("", View.OnClickListener {
            //点击完成 提交排序
            if (adapters.isEdit) {
                findViewById<TextView>(R.id.tv_cc_tips)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_cc_share)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSort)?.visibility = View.VISIBLE
                mTvTitleRight?.text = ""
                mTvTitleLeft?.visibility = View.GONE
                mIvBack?.visibility = View.VISIBLE
                isMove = false
                adapters.setEditModel(isMove)
                //按当前顺序拼接券id
                val buffer = StringBuffer()
                // Joins ids in the adapter's current (dragged) order, e.g. ids 5, 9, 2 give
                // "5,9,2," and the substring drops the trailing comma to send "5,9,2"; an empty
                // list sends no request.
                adapters.data?.forEach {
                    buffer.append("${it.id},")
                }
                if (buffer.isNotEmpty()) {
                    mPresenter?.getCashCouponSortInsert(buffer.substring(0, buffer.length - 1))
                }

            }
        })
        // Cancel leaves edit mode and puts back the snapshot, discarding any drags made since the
        // last load or submit.
        setLeftClick(View.OnClickListener {
            mIvBack?.visibility = View.VISIBLE
            mTvTitleLeft?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_cc_tips)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cc_share)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSort)?.visibility = View.VISIBLE
            //点击取消 还原状态
            //还原初始数据
            mTvTitleRight?.text = ""
            adapters.replaceData(userCopItemEntitys)
            adapters.setEditModel(false)
        })

        mTvTitleLeft?.text = "取消"
        mTvTitleLeft?.visibility = View.GONE

        registerEvents()
        findViewById<RecyclerView>(R.id.rvList)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList)?.adapter = adapters
        adapters.setOnStartDragListener(this@CashCouponSortActivity)
        // Attaching must follow setting the adapter and the drag listener so drags started from
        // rows reach this helper.
        mItemTouchHelper.attachToRecyclerView(findViewById<RecyclerView?>(R.id.rvList))
        initListener()

    }

    /**
     * An empty or null result clears the snapshot, shows the empty-state text and hides the edit
     * entry, since there is nothing to reorder.
     */
    override fun onDataSuccess(data: ArrayList<UserCopItemEntity>?) {
        if (data.isNullOrEmpty()) {
            userCopItemEntitys.clear()
            findViewById<TextView?>(R.id.tv_cc_share)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tvNo)?.visibility = View.VISIBLE
            adapters.setNewData(ArrayList())
        } else {
            userCopItemEntitys.clear()
            findViewById<TextView?>(R.id.tvNo)?.visibility = View.GONE
            userCopItemEntitys.addAll(data!!)
            adapters.setNewData(data)
            findViewById<TextView?>(R.id.tvNo)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tv_cc_share)?.visibility = View.VISIBLE
        }
    }


    override fun onDeleteItem(item: UserCopItemEntity?, pos: Int) {
        item?.let {
            // onDeleteSuccess gets no item, so the pending position and item are stored here
            // first. Each pending item is also queued so that replies are matched in order.
            current = pos
            items = item
            pendingDeletes.add(it)
            mPresenter?.appCashSortDelete("${it.id}")
        }

    }

    /**
     * Replies are matched first in, first out: the oldest pending item is taken even when the
     * delete failed.
     */
    override fun onDeleteSuccess(success: Boolean) {

        //删除adapters
        val done = if (pendingDeletes.isEmpty()) items else pendingDeletes.removeAt(0)
        // A refused delete only leaves the queue; its row stays.
        if (!success) return
        // The row is looked up by equality rather than by the stored position, because earlier
        // removals may have shifted positions.
        val index = adapters.data.indexOf(done)
        if (index >= 0) {
            adapters.remove(index)
        }
        // Also dropping the item from the snapshot keeps a later cancel from bringing the deleted
        // coupon back.
        userCopItemEntitys.remove(done)
        if (adapters.data.isNullOrEmpty()) {
            findViewById<TextView?>(R.id.tv_cc_share)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tvNo)?.visibility = View.VISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
        //判断是否在编辑模式
        if (!adapters.isEdit) {
            mPresenter?.getCashCouponSortList()
        }

    }

    override fun createPresenter(): CashCouponSortPresenter = CashCouponSortPresenter()


    @Suppress("UNCHECKED_CAST")
    fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    it.code
                }
    }

    /**
     * Makes the submitted order the new snapshot for later cancels; an empty adapter leaves the
     * snapshot as it was.
     */
    override fun onSubmitSuccess(success: Boolean) {
        adapters.data?.let {
            if (!it.isNullOrEmpty()) {
                userCopItemEntitys.clear()
                userCopItemEntitys.addAll(adapters.data)
            }
        }
        showToast("提交成功")
    }

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, CashCouponSortActivity::class.java))
        }
    }
}
