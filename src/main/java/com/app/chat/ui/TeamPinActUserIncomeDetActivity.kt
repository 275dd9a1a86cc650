/*
 * Shows one group-buy task's income summary above a paged list of the user's orders in that task.
 * onCreate reads the task id from the intent, then asks the presenter for the summary and calls
 * refresh; getData supplies the order page requests. The presenter answers through two separate
 * callbacks: onDataIncomeSuccess fills the header totals, and onDataSuccess passes each page of
 * orders to the base list. UserIncomeOrderAdapter binds each order row, and each row keeps its own
 * expanded or collapsed state in the order entity.
 */
package com.app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.MessageDialog
import app.fee.PriceUtils
import com.app.chat.R
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.PinActItemEntity
import com.app.chat.entity.PinActUserIncomeEntity
import com.app.chat.entity.TeamPinOrderEntity
import com.app.chat.presenter.TeamPinActIncomeDetPresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppListActivity
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import java.util.Locale

/**
 *  Description 拼单活动的用户收益详情页
 */
class TeamPinActUserIncomeDetActivity : BaseAppListActivity<TeamPinOrderEntity, TeamPinActUserIncomeDetActivity.UserIncomeOrderAdapter,
        TeamPinActContract.TeamPinActIncomeDetPresenter>(), TeamPinActContract.TeamPinActIncomeDetView {
    companion object {
        val task_id_key = "task_id_key"
        val data_item_key = "data_item_key"
        val income_money_key = "income_money_key"
        /**
         * Packs the task id, the item and the money string under the three keys above before
         * launching the screen.
         */
        fun start(context: Context, taskId: String, dattItem: PinActItemEntity,
                  money: String
        ) {
            val intent = Intent(context, TeamPinActUserIncomeDetActivity::class.java)
            intent.putExtra(task_id_key, taskId)
            intent.putExtra(data_item_key, dattItem)
            intent.putExtra(income_money_key, money)
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty until onCreate reads the extra, and while it is empty getData sends no request.
     */
    var mTaskId = ""
    /**
     * Assigned only in onDataIncomeSuccess, so reading it before that callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDataItemEntity: PinActUserIncomeEntity


    override fun createPresenter(): TeamPinActIncomeDetPresenterImpl {
        return TeamPinActIncomeDetPresenterImpl()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_pin_act_user_income_det
    }

    override fun getData() {
        if (mTaskId.isEmpty()) return
        // The page index comes from the list base class, so each page request uses the same task
        // id.
        mPresenter?.getDataOrderList(mTaskId, getPageIndex())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("我的活动收益")
        // A missing extra becomes an empty string, which makes getData skip its request instead of
        // passing null on.
        mTaskId = intent.getStringExtra(task_id_key) ?: ""
        // The summary request does not depend on the order list, so the header fills whenever its
        // callback arrives.
        mPresenter.getPinActOrderIncome(mTaskId)
        refresh()
    }

    override fun onDataIncomeSuccess(data: PinActUserIncomeEntity) {
        mDataItemEntity = data
        fillDatas(mDataItemEntity)
    }

    /**
     * All amounts arrive in fen and are converted to yuan for display; only the total income uses
     * the formatted conversion.
     */
    private fun fillDatas(dataItem: PinActUserIncomeEntity) {
        findViewById<TextView>(R.id.tv_act_order_num).text = dataItem.totalOrder.toString()
        findViewById<TextView>(R.id.tv_my_income).text = LocalStringUtils.moneyFenToyuanByFormat(dataItem.totalMoney.toString())
        findViewById<TextView>(R.id.tv_settle_order_num).text = dataItem.totalSettleOrder.toString()
        findViewById<TextView>(R.id.tv_feed_back).text = (LocalStringUtils.moneyFenToyuan(dataItem.orderMoney.toString()))
        findViewById<TextView>(R.id.tv_settle_feed_price).text = (LocalStringUtils.moneyFenToyuan(dataItem.orderSettleMoney.toString()))
        findViewById<TextView>(R.id.tv_reward).text = (LocalStringUtils.moneyFenToyuan(dataItem.groupMoney.toString()))
        findViewById<TextView>(R.id.tv_settle_reward).text = (LocalStringUtils.moneyFenToyuan(dataItem.groupSettleMoney.toString()))

    }

    override fun getAdapter(): UserIncomeOrderAdapter {
        return UserIncomeOrderAdapter()
    }

    /**
     * Opts out of the base list's empty view, so an empty order list leaves the summary header on
     * screen alone.
     */
    override fun useEmptyView(): Boolean {
        return false
    }


    override fun onDataSuccess(data: List<TeamPinOrderEntity>) {
        doSucNew(data)
    }


    class UserIncomeOrderAdapter : BaseQuickAdapter<TeamPinOrderEntity, BaseViewHolder>(R.layout.layout_order_item, null) {
        public override fun convert(helper: BaseViewHolder?, item: TeamPinOrderEntity?) {
            // A null item leaves every view in the row unchanged, so a recycled row keeps whatever
            // it showed last.
            if (item != null) {
                helper!!.setText(R.id.tv_goods_name, item.goodsName)
                helper.setText(R.id.tv_pay_date, "付款日期：" + item.orderPlayTime)
                helper.setText(R.id.tv_pay_price, "付款：" + LocalStringUtils.moneyFenToyuanByFormat(item.price.toString()))
                helper.setText(R.id.tv_order_no, "订单编号：" + item.orderSn)
                helper.setText(R.id.tv_feed_back, LocalStringUtils.moneyFenToyuan(item.userOwnerCommission.toString()))
                // The three amounts are added in fen before conversion, e.g. coupon 100 + group
                // task 250 + commission 50 = 400 fen. The same text fills both the headline and
                // the total line.
                val sumPreReward = LocalStringUtils.moneyFenToyuanByFormat((item.couponMoney + item.groupTaskMoney + item.userOwnerCommission).toString())
                helper.setText(R.id.tv_pre_reward, "${sumPreReward}")
                helper.setText(R.id.tv_pre_reward_small, "预估返：" + LocalStringUtils.moneyFenToyuanByFormat(item.userOwnerCommission.toString()))
                helper.setText(R.id.tv_coupon_price, "现金券：" + LocalStringUtils.moneyFenToyuanByFormat(item.couponMoney.toString()))
                helper.setText(R.id.tv_pin_reward, "抢购现金：" + LocalStringUtils.moneyFenToyuanByFormat(item.groupTaskMoney.toString()))
                helper.setText(R.id.tv_sum_pre_reward, "合计：" + sumPreReward)

                helper.setText(R.id.tv_order_state,item.orderStatusDesc)

                var reward = helper.getView<View>(R.id.tv_pre_reward) as TextView
                // The selected state of the reward text follows isExpand, so that view shows the
                // row's expanded or collapsed state.
                reward.isSelected = item.isExpand//详情显示
                GlideImageUtil.loadCenterCropImage(mContext, item.itemIcon, helper.getView<ImageView>(R.id.iv_goods_pic))
                // An empty platform code is labelled 淘宝 without parsing; any other code goes
                // through PriceUtils.parsePlatform.
                helper.setText(R.id.tv_plat_name, String.format(Locale.getDefault(), "%s订单", if (item.pltType.isEmpty()) "淘宝" else PriceUtils.parsePlatform(item.pltType).nameStr))
                // setGone shows the extra panel when its flag is true and hides it otherwise, so
                // the breakdown appears only in expanded rows.
                helper.setGone(R.id.lly_extra, item.isExpand)//详情显示
                // The compare-price button appears only when the flag equals 1; null or any other
                // value hides it.
                helper.setGone(R.id.tv_btn_cpy_order, item.isComPriceOrder!=null && item.isComPriceOrder == 1)
                // Listeners are set again on every bind so that each closure holds the item now in
                // the row, not one from an earlier bind.
                helper.getView<TextView>(R.id.tv_copy).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        LocalStringUtils.copyText(mContext, item.orderSn)
                        ToastUtil.showShortToast(mContext, "复制成功")
                    }
                })
                helper.getView<TextView>(R.id.tv_pre_reward).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The flag lives on the entity, so it survives scrolling.
                        // notifyItemChanged reruns convert for this row, which applies the new
                        // state to the selected text and the extra panel.
                        item.isExpand = !item.isExpand
                        notifyItemChanged(helper.adapterPosition)
                    }
                })
                helper.getView<TextView>(R.id.tv_btn_cpy_order).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The content is rendered as HTML, and tapping it opens the order
                        // description list through the router.
                        MessageDialog.Builder(mContext)
                                .setContentIsHtml(true)
                                .setContent3("本笔订单为比价订单，返利较少或无返利<p><font color=\"#2E95F3\">了解比价订单</font>")
                                .setSureText("我知道了")
                                .setContentClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        RouterManager.Mine.routerOrderDescList()
                                    }
                                })
                                .create()
                                .show()
                    }
                })
            }
        }

    }
}
