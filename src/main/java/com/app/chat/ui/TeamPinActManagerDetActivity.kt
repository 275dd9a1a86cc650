/*
 * Shows one group-buy activity's statistics, settings and goods list to its operator, with buttons
 * to open its orders, edit it or preview it. The activity id comes from the launching Intent, and
 * every onResume asks the presenter to load the detail again. The presenter answers through
 * onDataSuccess, which fills all text views and rebuilds the adapter's rows. Money fields arrive
 * in fen and are shown as yuan. The edit button is enabled only for some statuses and only for the
 * owning user.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.app.chat.R
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.PinActItemEntity
import com.app.chat.presenter.TeamPinUserManagerDetPresenterImpl
import com.app.chat.ui.adapter.ChoseComsCopTargetAdapter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.RuleTipEntity
import com.frame.core.utils.LocalStringUtils
import app.fee.PriceUtils
import kotlinx.android.synthetic.main.activity_team_pin_act_manager_det.*

/**
 * 拼团活动-运营活动明细
 * */
class TeamPinActManagerDetActivity : BaseAppActivity<TeamPinActContract.TeamPinUserManagerDetPresenter>(), TeamPinActContract.TeamPinManagerDetView {

    // Starts empty and is overwritten with the id of each successful load, so taps made before the
    // first load pass an empty id.
    var pinActId = ""
    companion object {
        val pin_act_id_key = "pin_act_id_key"

        /**
         * onResume reads the id back from the Intent under pin_act_id_key.
         */
        fun start(context: Context, pinActId: String) {
            context.startActivity(Intent(context, TeamPinActManagerDetActivity::class.java).apply {
                putExtra(pin_act_id_key, pinActId)
            })
        }
    }

    private fun initClick() {
        // Each handler reads pinActId when it is tapped, not when it is registered, so it gets the
        // latest loaded id.
        setRightClick(View.OnClickListener {
            TeamPinOrderListActivity.start(mContext, pinActId)
        })
        tv_btn_edit_act.setOnClickListener {
            EditTeamPinActActivity.startFromDraft(mContext, pinActId)
        }
        tv_btn_preview_act.setOnClickListener {
            TeamPinActUserDetActivity.start(mContext, pinActId)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_pin_act_manager_det
    }

    var mAdapter: ChoseComsCopTargetAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRightBlackTitleText("明细")
        initClick()
        rcyTargetList.layoutManager = LinearLayoutManager(mContext)
        // The adapter is created once with editing turned off; each onDataSuccess replaces its
        // rows.
        mAdapter = ChoseComsCopTargetAdapter().apply {
            setEditAble(false)
            setBuyEnable(true)
        }
        rcyTargetList.adapter = mAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun onDataSuccess(dataItem: PinActItemEntity) {
        setTitleText(dataItem.name)
        pinActId = dataItem.id
        tv_today_scan_num.text = dataItem.orderNum.toString()
        tv_today_get_num.text = dataItem.settleOrderNum.toString()
        tv_today_used_num.text = dataItem.userNum.toString()
        tv_today_used_num_.text = dataItem.settleUserNum.toString()

        // Amounts are stored in fen, so moneyFenToyuan turns them into yuan text; for example,
        // 1234 fen is 12.34 yuan.
        tv_total_scan_num.text = LocalStringUtils.moneyFenToyuan(dataItem.orderMoney.toString())
        tv_total_get_num.text = LocalStringUtils.moneyFenToyuan(dataItem.settleOrderMoney.toString())
        tv_total_used_num.text = LocalStringUtils.moneyFenToyuan(dataItem.totalMoney.toString())
        tv_total_used_num_.text = LocalStringUtils.moneyFenToyuan(dataItem.surplusMoney.toString())
        //如果用户不是所属用户编辑活动:只能查看明细
        val status = dataItem.status
        // With status 1 or 2 the button is enabled only if checkIsLoginUserOwner accepts
        // dataItem.userId. Any other status disables it without checking the owner.
        tv_btn_edit_act.isEnabled = if(status == 1 || status == 2) BaseInfo.getInstance().userInfo.checkIsLoginUserOwner(dataItem.userId) else false
        // The text color follows the enabled state just computed, so a disabled button looks grey.
        tv_btn_edit_act.setTextColor(if(tv_btn_edit_act.isEnabled) resources.getColor(R.color.color_333) else resources.getColor(R.color.color_999))
        tv_act_name.text = dataItem.name
        tv_task_desc.text = dataItem.taskDesc
        tv_date.text = StringBuffer().append(dataItem.beginTime).append("至").append(dataItem.endTime).toString()
        tv_per_reward.text = LocalStringUtils.moneyFenToyuan(dataItem.money.toString()) + "元"
        tv_price_total.text = LocalStringUtils.moneyFenToyuan(dataItem.totalMoney.toString()) + "元"

        // Each goods item is wrapped in a ChoseComCopTargetEntity. The DM platform gets dataType 3
        // and every other platform gets 1. A null or empty goodsList yields an empty list, so
        // setNewData clears the old rows.
        mAdapter?.run {
            val tempGoodsList = mutableListOf<ChoseComCopTargetEntity>()
            dataItem.goodsList?.apply {
                if (isNotEmpty()) {
                    forEach {
                        val copEntity = ChoseComCopTargetEntity()
                        val parsePlatform = PriceUtils.parsePlatform(it.pltType)
                        if (parsePlatform == PriceUtils.Platform.DM) {
                            copEntity.dataType = 3
                        } else {
                            copEntity.dataType = 1
                        }
                        copEntity.dataGoods = it
                        tempGoodsList.add(copEntity)
                    }
                }
            }
            setNewData(tempGoodsList)
        }
    }

    override fun createPresenter(): TeamPinUserManagerDetPresenterImpl {
        return TeamPinUserManagerDetPresenterImpl()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows changes made on the edit screen after returning. A
        // missing extra sends an empty id.
        mPresenter?.getDataDet(intent.getStringExtra(pin_act_id_key) ?: "")
    }
    // Rule tips are not used on this screen, so the callback does nothing.
    override fun onPinRuleSuccess(data: RuleTipEntity?) {
    }
}
