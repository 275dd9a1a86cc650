/*
 * Binds alarm rows and turns the user's actions on them into alarm cancel or schedule calls
 * through DownloadTask, then reports each outcome to the owner through DeleteListener. The
 * handlers read the listener and url only when they fire, so both need to be set before the user
 * acts. With a null listener, outcomes go unreported.
 */
package com.app.mall.ui.adapter

import android.util.Log
import android.widget.Button

import com.app.mall.R
import com.app.mall.entity.AlarmClockEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.base.BaseApp
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.UISwitchButton

import app.calendar.reminder.reminder.DownloadTask

class AlarmClockAdapter : BaseQuickAdapter<AlarmClockEntity, BaseViewHolder>(R.layout.item_alarm_clock) {
    private var listener: DeleteListener? = null
    private var url: String? = null

    fun setDeleteListener(listener: DeleteListener) {
        this.listener = listener
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    override fun convert(helper: BaseViewHolder?, item: AlarmClockEntity?) {
        // Holders are kept out of recycling, so the listeners attached below stay with this item's
        // row.
        helper?.setIsRecyclable(false)
        helper?.setText(R.id.tvTime,item?.eventTitle)
        val mSwitchFinger=helper?.getView<UISwitchButton>(R.id.mSwitchFinger)
        val btnDel=helper?.getView<Button>(R.id.btn_del)
        mSwitchFinger?.setOn(item?.isCheck==1)
        // Types 0, 1 and 2 map to weekday, weekend and daily labels; any other type leaves the
        // label as it was.
        when(item?.type){
            0->helper?.setText(R.id.tvTimeType,"周一到周五")
            1->helper?.setText(R.id.tvTimeType,"周末")
            2->helper?.setText(R.id.tvTimeType,"每天")
        }
        mSwitchFinger?.setOnSwitchStateChangeListener(object : UISwitchButton.OnSwitchStateChangeListener{
            override fun onSwitchStateChange(on: Boolean) {
                if(on==false){
                    // Switching off cancels by the item's start value, or 0 when it is absent, and
                    // reports delete only if the cancel succeeds.
                    if (DownloadTask.cancelAlarm(mContext,item?.start ?:0L)){
                        listener?.delete(helper?.layoutPosition)
                    }else{
                        ToastUtil.showShortToast(mContext,"删除失败")
                    }
                }else{
                    // Switching on schedules only items whose isCheck is 0; an item already at 1
                    // schedules nothing and reports nothing.
                    if (item?.isCheck==0){
                        Log.e("zlt","-------------222222"+System.currentTimeMillis())
                        if (DownloadTask.scheduleAlarm(mContext,
                                BaseApp.getInstance().getString(R.string.app_name) + "喊你吃饭啦！\n" +
                                        "Ding！您预约的点餐时间到了，再忙也要好好吃饭哦！戳下方链接领取最高120元外卖红包，点外卖还可以赚返佣。链接分享给好友领红包下单您也可赚取返佣哦！",
                                url,item!!.time,
                                0,3,item.data,item.eventTitle)){
                            listener?.reStart(helper?.layoutPosition,item)
                        }else{
                            ToastUtil.showShortToast(mContext,"删除失败")
                        }
                    }
                }
            }

        })

        btnDel?.setOnClickListener {
            // A checked item's alarm has to be cancelled before its row is removed; an unchecked
            // item is removed at once.
            if (item?.isCheck==1){
                if (DownloadTask.cancelAlarm(mContext,item.start)){
                    listener?.deleteItem(helper?.layoutPosition)
                }else{
                    ToastUtil.showShortToast(mContext,"删除失败")
                }
            }else {
                listener?.deleteItem(helper?.layoutPosition)
            }
        }
        helper?.addOnClickListener(R.id.clLayout)
    }

    interface DeleteListener {
        fun delete(position: Int?)
        fun deleteItem(position: Int?)
        fun reStart(position: Int?,item: AlarmClockEntity?)
    }
}
