/*
 * Shows a paged list of order records for one task, opened through start with the task id as an
 * Intent extra. onCreate reads that id and calls refresh; getData asks the presenter for the
 * current page of that task, and the presenter hands results back through onDataResult, which
 * passes them to doSucNew. The nested adapter binds each record to a list row.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.app.chat.R
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.TeamPinOrderRecordEntity
import com.app.chat.presenter.TeamPinActOrderListPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.widget.EmptyView
import app.fee.PriceUtils as MoneyCaltHelper

class TeamPinOrderListActivity : BaseAppListActivity<TeamPinOrderRecordEntity, TeamPinOrderListActivity.TeamPinOrderRecordAdapter, TeamPinActContract.TeamPinActOrderListPresenter>(),
    TeamPinActContract.TeamPinActOrderListView {

    companion object {
        /**
         * Intent extra key for the task id; it can be read from outside, but only the companion
         * can reassign it.
         */
        var task_id_key = "task_id_key"
            private set

        fun start(context: Context, taskId: String) {
            val intent = Intent(context, TeamPinOrderListActivity::class.java)
            intent.putExtra(task_id_key, taskId)
            context.startActivity(intent)
        }
    }

    var taskId: String = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_pin_order_list
    }

    override fun getData() {
        // A missing extra becomes an empty id in onCreate, and then no request is sent.
        if (taskId.isEmpty()) {
            return
        }
        mPresenter?.getDataList(taskId, getPageIndex())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("活动明细")
        // Must run before refresh so that getData sees the id.
        taskId = intent.getStringExtra(task_id_key) ?: ""
        refresh()
    }

    override fun onDataResult(datas: List<TeamPinOrderRecordEntity>) {
        doSucNew(datas)
    }

    override fun createPresenter(): TeamPinActOrderListPresenterImpl {
        return TeamPinActOrderListPresenterImpl()
    }

    override fun getAdapter(): TeamPinOrderRecordAdapter {
        val adapter = TeamPinOrderRecordAdapter()
        // Shown by the adapter when the list has no rows.
        adapter.emptyView = EmptyView(mContext)
        return adapter
    }

    class TeamPinOrderRecordAdapter : BaseQuickAdapter<TeamPinOrderRecordEntity, BaseViewHolder>(R.layout.layout_team_pin_order_recoder_item, null) {
        override fun convert(helper: BaseViewHolder?, item: TeamPinOrderRecordEntity?) {
            // The double-bang operators throw if the holder or item is null.
            helper!!.setText(R.id.tv_order_date, "下单时间：" + item!!.orderCreateTime)
            helper.setText(R.id.tv_order_no, item.orderSn)
            helper.setText(R.id.tv_buyer_name, item.nickName)
            helper.setText(R.id.tv_reward_name, item.sourceUserName)

            // Amounts are passed as strings to the fen-to-yuan formatter.
            helper.setText(R.id.tv_pay_price, LocalStringUtils.moneyFenToyuanByFormat(item.payMoney.toString()))
            helper.setText(R.id.tv_reward_price, LocalStringUtils.moneyFenToyuanByFormat(item.userRealCommission.toString()))
            // The display name comes from the platform that parsePlatform resolves for pltType.
            helper.setText(R.id.tv_plat_name, MoneyCaltHelper.parsePlatform(item.pltType).getNameStr())

            GlideImageUtil.loadCenterCropImage(mContext, item.itemIcon, helper.getView<ImageView>(R.id.iv_goods_pic))

        }
    }

}
