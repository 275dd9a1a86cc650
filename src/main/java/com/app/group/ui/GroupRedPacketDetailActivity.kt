/*
 * Shows one calendar month of red-packet records, optionally filtered by a record type, together
 * with that month's in and out totals. getData sends the current beginDate, changeType and endDate
 * to the presenter, and the presenter's callbacks fill the totals and the list. beginDate and
 * endDate always span from the first of a month to the first of the next month. They are reset by
 * the month picker, and the type dialog changes changeType; both then call getData again. The type
 * list from getRecordType is kept as a JSON string so it can be handed to that dialog.
 */
package com.app.group.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.group.R
import com.app.group.contract.GroupRedPacketChangeContract
import com.app.group.entity.GroupRedPacketEntity
import com.app.group.entity.GroupRedPacketResEntity
import com.app.group.presenter.GroupRedPacketChangePresenter
import com.app.group.ui.adapter.GroupRedPacketDetailAdapter
import com.app.group.ui.dialog.ChangeRedPacketTypeDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.frame.core.entity.GroupConfigEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_group_red_packet_detail.*
import java.util.Calendar

@Route(path = "/group/GroupRedPacketDetailActivity")
class GroupRedPacketDetailActivity :
    GroupBaseListActivity<GroupRedPacketEntity, GroupRedPacketDetailAdapter, GroupRedPacketChangePresenter>(),
    GroupRedPacketChangeContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_red_packet_detail
    }

    override fun getData() {
        mPresenter.getRecordList(beginDate, changeType, endDate)
    }

    override fun createPresenter(): GroupRedPacketChangePresenter {
        return GroupRedPacketChangePresenter()
    }

    override fun getAdapter(): GroupRedPacketDetailAdapter {
        return GroupRedPacketDetailAdapter()
    }

    /**
     * Exclusive upper bound of the range: midnight on the first day of the month after the chosen
     * one.
     */
    var endDate: String? = null
    var beginDate: String? = null
    /**
     * Type list from redPacketRecodeType as JSON; it stays null until that callback arrives.
     */
    var data: String? = null
    var changeType = ""
    /**
     * Position picked in the type dialog, passed back in so the dialog can show the current
     * choice.
     */
    var current: Int? = 0
    val calendar: Calendar = Calendar.getInstance()

    /**
     * The month range is built before super.onCreate, so any getData call made from it already has
     * dates. Month 12 of year Y gives an end of "Y+1-01-01 00:00:00"; month 9 gives end month "10"
     * with no zero padding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setEnableLoadMore(false)
        val month: Int = calendar.get(Calendar.MONTH) + 1
        val year: Int = calendar.get(Calendar.YEAR)
        val monthStr = if (month < 10) "0$month" else "$month"
        val monthEndStr = if (month + 1 < 10) "0${month + 1}" else if (month + 1 > 12) "01" else "${month + 1}"
        val year1: Int = if (month + 1 > 12) year + 1 else year
        beginDate = "${year}-$monthStr-01 00:00:00"
        endDate = "$year1-$monthEndStr-01 00:00:00"
        super.onCreate(savedInstanceState)
        setTitleText("红包明细")
        setRightBitmap(R.mipmap.icon_group_black_close, View.OnClickListener { finishGroupActivity() })
        tvDate.text = ("${year}年$monthStr" + "月")
        mPresenter.getRecordType()
        onClickListener()
    }

    private fun onClickListener() {
        tvDate.setOnClickListener {
            if (ClickUtils.isFastDoubleClick) return@setOnClickListener
            val timePickerBuilder =
                TimePickerBuilder(this@GroupRedPacketDetailActivity,
                    OnTimeSelectListener { date, v ->
                        tvDate.text = DateUtils.getDate(date.time, "yyyy年MM月")
                        // The picker only shows year and month, so the day and time are fixed to
                        // the start of the month.
                        beginDate = (DateUtils.getDate(date.time, "yyyy-MM") + "-01 00:00:00")

                        //获取年月
                        val curr_year = beginDate?.split("-")?.get(0)
                        val curr_month = beginDate?.split("-")?.get(1)
                        // Adds one to the picked month and pads it to two digits; after month 12
                        // it wraps to "01".
                        var month = if (((curr_month?.toInt() ?: 0)+1) < 10) "0${(curr_month?.toInt() ?: 0) + 1}" else if ((curr_month?.toInt() ?: 0) + 1 > 12) "01" else "${(curr_month?.toInt() ?: 0) + 1}"

                        // The year goes up by one only when the month wrapped. If the year can't
                        // be read from beginDate, the calendar's current year is used instead.
                        endDate = "${if ((curr_month?.toInt() ?: 0) + 1 > 12) (curr_year?.toInt() ?: calendar.get(Calendar.YEAR)) + 1 else (curr_year?.toInt() ?: calendar.get(Calendar.YEAR))}-$month-01 00:00:00"
                        getData()
                    })
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.WHITE)
                    .setCancelColor(resources.getColor(R.color.app_color))
                    .setSubmitColor(resources.getColor(R.color.app_color))
                    .setRangDate(null, null)
                    .setDate(Calendar.getInstance())
                    .isCyclic(true)
            val timePickerView = timePickerBuilder.build()
            timePickerView.show()
        }
        clRedType.setOnClickListener {
            ChangeRedPacketTypeDialog.newInstance(
                supportFragmentManager,
                current,
                data
            ).setOnClick(object : ChangeRedPacketTypeDialog.OnClickListener {
                // An empty changeType is sent when the chosen entry or its code is null.
                override fun onUpdate(position: Int?, type: GroupRedPacketEntity?) {
                    current = position
                    changeType = type?.code ?: ""
                    getData()
                }
            })
        }
    }

    /**
     * A null response leaves the totals and the list as they were. The amounts arrive in fen and
     * are shown in yuan.
     */
    override fun redPacketRecoderList(data: GroupRedPacketResEntity?) {
        if (data == null) return
        tvIntoMoney.text =
            String.format(getString(R.string.group_in), LocalStringUtils.moneyFenToyuan(data.inMoney))
        tvOutMoney.text = String.format(getString(R.string.group_out), LocalStringUtils.moneyFenToyuan(data.out))
        doSucNew(data.list)
    }

    override fun changeSucc() {

    }

    /**
     * The list is serialized even when it is null, and the JSON is passed to
     * ChangeRedPacketTypeDialog on the next click.
     */
    override fun redPacketRecodeType(data: MutableList<GroupRedPacketEntity>?) {
        this.data = Gson().toJson(data)
    }

    override fun doIsUserInfo(data: UserInfo?) {}

    override fun groupConfig(data: GroupConfigEntity?) {}
}
