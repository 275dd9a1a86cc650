/*
 * Shows the rules of the order red-packet activity. onCreate asks RedEnvlopePresenter for the rule
 * data. It arrives either as a whole entity in updateView or as plain text in updateViews. Both
 * write the same rule view, so whichever comes last wins. The other callbacks of the shared
 * contract have nothing to show here and stay empty.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import com.app.mine.R
import com.app.mine.contract.RedEnvlopeContract
import com.app.mine.entity.RedRecordEntity
import com.app.mine.entity.RedpacEntity
import com.app.mine.entity.RedpacQualiEntity
import com.app.mine.presenter.RedEnvlopePresenter
import com.frame.common.base.BaseAppActivity
import kotlinx.android.synthetic.main.activity_order_red_act_rule.*

/**
 * 订单红包活动规则：进行中活动的名称、时间与说明
 */
class OrderRedActRuleActivity : BaseAppActivity<RedEnvlopePresenter>(), RedEnvlopeContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderRedActRuleActivity::class.java))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_order_red_act_rule

    override fun createPresenter(): RedEnvlopePresenter = RedEnvlopePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("活动规则")
        mPresenter?.getRuleDatas()
    }

    override fun updateView(redpacEntity: RedpacEntity?) {
        // A null entity leaves the name empty.
        tv_act_name.text = redpacEntity?.taskName
        // Missing times become empty strings, so an absent entity shows only the joining 至 instead
        // of the text "null".
        tv_act_time.text = "${redpacEntity?.taskBeginTime ?: ""}至${redpacEntity?.taskEndTime ?: ""}"
        // taskDesc is parsed as HTML; null becomes an empty string before parsing.
        tv_act_rule.text = Html.fromHtml(redpacEntity?.taskDesc ?: "")
    }

    override fun updateViews(remind: String?) {
        // Set as plain text without HTML parsing, replacing anything updateView wrote.
        tv_act_rule.text = remind
    }

    override fun fillRedenvlopeList(datas: List<RedpacEntity>?) {
    }

    override fun showEnableRedNum(enableRd: Int) {
    }

    override fun showUnReceiveQuilyDialog(datas: List<RedpacQualiEntity>) {
    }

    override fun showRecordList(datas: List<RedRecordEntity.ListEntity>?) {
    }

    override fun showEmptyView() {
    }

    override fun showReceiveSuccess(money: String, moneyType: Int, redOrderId: String) {
    }

    override fun showReceiveFailType(type: Int, pacid: String?) {
    }
}
