/*
 * Shows the outcome of a cash-coupon purchase for one order id passed in the launch Intent.
 * startResult puts the id under checkId_key, and initUIView reads it back, wires the three
 * navigation buttons and asks the presenter to check the order. The presenter answers through
 * onPayResult, which redraws the icon, state text and buttons. While status 2 arrives with no
 * buyer yet, onPayResult schedules another check a second later, so the page keeps polling until a
 * buyer id appears or the status changes.
 */
package com.app.mall.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.app.mall.R
import com.app.mall.contract.CashChargeContract
import com.app.mall.presenter.CashCopPayResultEntity
import com.app.mall.presenter.CashResultPresenterImpl
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.router.RouterManager
import kotlinx.android.synthetic.main.activity_cash_cop_buy_result.*

/**
 * 现金券支付结果页
 *
 */
/*现金券*/
class CashCopBuyResultActivity : BaseAppActivity<CashChargeContract.CashBuyResultPresenter>(),
    CashChargeContract.CashBuyResultView {


    override fun getActivityLayoutId(): Int {

        return R.layout.activity_cash_cop_buy_result

    }

    companion object {
        /**
         * The same key is used by startResult and initUIView, so the order id written by one is
         * the one read by the other.
         */
        var checkId_key = "checkId_key"

        fun startResult( context: Context,
            checkId: String) {
            val intent = Intent(context, CashCopBuyResultActivity::class.java)
            intent.putExtra(checkId_key, checkId)
            context.startActivity(intent)
        }
    }

    var checkOrderId = ""


    override fun initUIView() {
        super.initUIView()
        setTitleText("支付结果")

        // A missing extra or absent intent becomes an empty string, which the check below treats
        // as bad order information.
        checkOrderId = intent?.getStringExtra(checkId_key) ?: ""

        if (TextUtils.isEmpty(checkOrderId)) {
            tv_result_state.setText("订单信息异常")
            // Returning here skips both the click listeners and the query, so the buttons do
            // nothing and onPayResult is never reached for this page.
            return
        }

        tv_back_to_center.setOnClickListener {
            RouterManager.Mine.routerMyCopList()

            finish()

        }

        tv_buy_record.setOnClickListener {
            RouterManager.Mall.routerToCashCopTraceRecord(2)

            finish()

        }

        tv_fail_det.setOnClickListener {
            RouterManager.Mall.routerToCashCopTraceRecord(3)

            finish()
        }

        mPresenter?.checkResult(checkOrderId)

    }

    override fun createPresenter(): CashResultPresenterImpl {
        return CashResultPresenterImpl()
    }


    override fun onPayResult(data: CashCopPayResultEntity?) {

        // Resets the optional views first because polling can call onPayResult many times for one
        // page; each branch then shows only what it needs. Null data leaves just this reset.
        tv_result_desc.setVisibility(View.GONE)
        tv_buy_record.setVisibility(View.GONE)
        data?.let {
            when (it.status) {
                1->{
                    tv_result_state.setText("订单查询中")
                    iv_pay_state.setImageResource(R.mipmap.ic_pay_cop_loading)
                    tv_result_desc.setVisibility(View.VISIBLE)
                    tv_result_desc.setText("如果超过1分钟未收到支付结果请及时联系客服确认支付情况")
                }
                2->{
                    val buyUserId = it.couponSaleRecord?.buyUserId ?: ""
                    if(TextUtils.isEmpty(buyUserId)) {
                        /*无购买人时1秒后重新查询*/
                        tv_result_state.setText("抢购中")
                        iv_pay_state.setImageResource(R.mipmap.ic_pay_cop_loading)
                        // Re-queries after 1000 ms; the answer comes back into onPayResult, so
                        // this loop repeats until a buyer id is filled in or the status is no
                        // longer 2.
                        tv_result_state.postDelayed(Runnable {
                            mPresenter?.checkResult(checkOrderId)
                        }, 1000);

                    }else if(BaseInfo.getInstance().userInfo.userId == it.couponSaleRecord?.buyUserId){
                        // A buyer id equal to the logged-in user's id counts as success; any other
                        // non-empty id falls to the failure branch below.
                        tv_result_state.setText("抢购成功")
                        iv_pay_state.setImageResource(R.mipmap.ic_pay_cop_success)
                        tv_buy_record.setVisibility(View.VISIBLE)

                    }else{
                        iv_pay_state.setImageResource(R.mipmap.ic_pay_cop_failed)
                        tv_result_state.setText("抢购失败")
                        tv_result_desc.setVisibility(View.VISIBLE)
                        tv_fail_det.setVisibility(View.VISIBLE)
                        tv_result_desc.setText("您抢购失败，此券已被其他用户优先付款下单， 您付款金额将会原路返回您的支付账户中")
                    }
                }
                // Statuses 3, 4 and 5 show the same failure view as losing to another buyer; any
                // other value keeps only the reset done at the top.
                3,4,5->{
                    iv_pay_state.setImageResource(R.mipmap.ic_pay_cop_failed)
                    tv_result_state.setText("抢购失败")
                    tv_result_desc.setVisibility(View.VISIBLE)
                    tv_fail_det.setVisibility(View.VISIBLE)
                    tv_result_desc.setText("您抢购失败，此券已被其他用户优先付款下单， 您付款金额将会原路返回您的支付账户中")
                }
                else -> {}
            }
        }



    }
}
