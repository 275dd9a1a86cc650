/*
 * Shows a user's coupons as rows that can be dragged into a new order, swiped open to delete, or
 * used and sold. The drag-and-drop callbacks change the backing list and then notify the view. The
 * isEdit flag decides whether each row shows a drag handle or allows swiping. Both the drag start
 * and the delete tap are passed to the registered OnStartDragListener. The adapter does not remove
 * the row itself when delete is tapped.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.mall.R
import com.app.mall.ui.widget.touch.OnStartDragListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.widget.SwipeMenuLayout
import com.app.mall.ui.widget.touch.ItemTouchHelperAdapter
import java.util.Collections

/**
 * type 为 1 时隐藏使用、出售按钮
 */
class CashCouponSortAdapter(val type: Int? = 0) : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.mall_item_cash_coupon_my_sort), ItemTouchHelperAdapter {
    /**
     * Receives drag starts from the handle and delete taps from the swipe menu; while it is null,
     * both gestures do nothing.
     */
    private var mDragListener: OnStartDragListener? = null

    /**
     * One day in milliseconds, used as the cutoff for the "today" and "tomorrow" expiry labels.
     */
    private val day = 86400000
    fun setOnStartDragListener(mDragListener: OnStartDragListener?) {
        this.mDragListener = mDragListener
    }

    /**
     * The position must be a valid index into the data list, or removeAt throws before any notify
     * happens.
     */
    override fun onItemDismiss(position: Int) {
        getData().removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Only the two entries are exchanged, so moving from 2 to 3 swaps entries 2 and 3 and leaves
     * the others where they are.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(getData(), fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * convert reads this flag for each row it binds.
     */
    var isEdit: Boolean = false

    /**
     * Every row is rebound so all visible rows pick up the new mode; the refresh is skipped when
     * there is no data.
     */
    fun setEditModel(isEdit: Boolean) {
        this.isEdit = isEdit
        if (!getData().isNullOrEmpty()) {
            notifyDataSetChanged()
        }
    }

    /**
     * Rows are recycled, so each branch below sets both the shown and the hidden state rather than
     * relying on what a view held before.
     */
    override fun convert(helper: BaseViewHolder?, item: UserCopItemEntity?) {
        val llEdit: LinearLayout? = helper?.getView(R.id.llEdit)
        val swipeLayout: SwipeMenuLayout? = helper?.getView(R.id.swipe_layout)
        // The swipe menu is closed first, then the item and its current layoutPosition are handed
        // to the listener.
        helper?.getView<TextView>(R.id.tvDelete)?.setOnClickListener {
            swipeLayout?.quickClose()
            mDragListener?.onDeleteItem(item, helper.layoutPosition)
        }

        helper?.getView<TextView>(R.id.tvName)?.apply {
            // Falls back to taskName when couponName is null or empty.
            val couponName = if (item?.couponName.isNullOrEmpty()) item?.taskName else item?.couponName
            text = "　　　${couponName}"
        }


        // In edit mode swiping is turned off, so a row cannot be swiped open while its handle is
        // used for dragging.
        if (isEdit) {
            llEdit?.visibility = View.VISIBLE
            swipeLayout?.setSwipeEnable(false)
        } else {
            swipeLayout?.setSwipeEnable(true)
            llEdit?.visibility = View.GONE
        }

        val tvUse = helper?.getView<TextView>(R.id.tvUse)
        val tvSell = helper?.getView<TextView>(R.id.tvSell)

        if (type == 1) {
            tvUse?.visibility = View.GONE
            tvSell?.visibility = View.GONE
        } else {
            tvUse?.visibility = View.VISIBLE
            tvSell?.visibility = View.VISIBLE
        }

        helper?.getView<TextView>(R.id.tvState)?.apply {
            // The deadline is the end of the useEndTime day, and the label depends on the time
            // left, not on the calendar date. For example, 30 hours left (108,000,000 ms) is at
            // least one day but under two, so the row shows 明日到期.
            val endTime = DateUtils.getMillTime("${item?.useEndTime} 23:59:59")
            //已经过期
            if (endTime - System.currentTimeMillis() <= 0) {

                text = "券已过期"
                setTextColor(ContextCompat.getColor(mContext, com.frame.common.R.color.c_ff00b2))
            } else if (endTime - System.currentTimeMillis() < day) { //今天到期
                text = "今天到期"
                setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
            } else if (endTime - System.currentTimeMillis() < day * 2) {//明天到期
                text = "明日到期"
                setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
            } else {
                text = "${item?.useEndTime}到期"
                setTextColor(ContextCompat.getColor(mContext, R.color.color_666))
            }
        }


        helper?.getView<TextView>(R.id.tvMoney)?.apply {

            // A null or unparseable condition counts as 0.0, so it shows 无门槛 instead of a minimum
            // amount.
            val useCondition = item?.useCondition?.toDoubleOrNull() ?: 0.0
            text = if (useCondition <= 0) "无门槛" else "满${LocalStringUtils.moneyFenToyuanWOP(item?.useCondition)}元可用"
        }

        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.apply {
            // couponMoney is first converted with moneyFenToyuan and then formatted by
            // getOnePointsMoney before it is shown.
            setMoney(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.couponMoney)))
        }

        val tvPlat = helper?.getView<TextView>(R.id.tvPlat)
        val llLayout = helper?.getView<LinearLayout>(R.id.llLayout)
        //使用范围类型 0-通用，1-商品，2-店铺
        when (item?.useScopeType) {
            1 -> {
                tvPlat?.text = "商品券"
                tvUse?.setTextColor(Color.parseColor("#3D9C07"))
                tvSell?.setTextColor(Color.parseColor("#3D9C07"))
                tvPlat?.background = GradientDrawable().also {
                    it.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                    it.setColor(ShapeUtil.parseBackground("#58BB1A"))
                }
                llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_green)
            }
            2 -> {
                tvPlat?.text = "店铺券"
                tvUse?.setTextColor(Color.parseColor("#336AFF"))
                tvSell?.setTextColor(Color.parseColor("#336AFF"))
                tvPlat?.background = GradientDrawable().also {
                    it.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                    it.setColor(ShapeUtil.parseBackground("#336AFF"))
                }
                llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_bule)
            }
            else -> {
                // For any other scope type, a platform of "0", null or empty gives the red style,
                // and any other platform value gives the pink one; both show 平台券.
                when ("0" == item?.platform || item?.platform.isNullOrEmpty()) {
                    false -> {
                        tvPlat?.text = "平台券"
                        tvUse?.setTextColor(Color.parseColor("#F600CD"))
                        tvSell?.setTextColor(Color.parseColor("#F600CD"))

                        tvPlat?.background = GradientDrawable().also {
                            it.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                            it.setColor(ShapeUtil.parseBackground("#F600CD"))
                        }

                        llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.icom_com_cash_coupon_supple)
                    }

                    true -> {
                        //判断为红色
                        tvPlat?.text = "平台券"
                        tvUse?.setTextColor(Color.parseColor("#FF002B"))
                        tvSell?.setTextColor(Color.parseColor("#FF002B"))

                        tvPlat?.background = GradientDrawable().also {
                            it.cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                            it.setColor(ShapeUtil.parseBackground("#FF002B"))
                        }

                        llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_red)
                    }
                }


            }
        }


        helper?.getView<TextView>(R.id.tvFrom)?.apply {
            text = item?.lastSourceName
        }

        // Taps on these child views are reported through BaseQuickAdapter's child-click listener,
        // not handled here.
        helper?.addOnClickListener(R.id.tvUse)
        helper?.addOnClickListener(R.id.tvSell)
        helper?.addOnClickListener(R.id.tvCashDetail)

        // A touch on the handle starts a drag on ACTION_DOWN; returning false leaves the event
        // unconsumed so it continues to other handlers.
        llEdit?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mDragListener?.onStartDrag(helper)
            }
            return@setOnTouchListener false
        }

    }

}
