/*
 * Shows the result of claiming an order red packet from intent extras alone, with no requests. The
 * money line takes one of three forms. No amount means the packets ran out; moneyType 100 shows
 * the amount in yuan; any other type shows it in coins.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.mine.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import kotlinx.android.synthetic.main.activity_order_red_env_record.*

/**
 * 订单红包领取结果：活动名、红包名和领到的金额（moneyType 100 为现金，元；其余为喵币）；没有金额时为红包已抢完
 */
class OrderRedEnvRexordActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {

    companion object {
        fun start(context: Context, taskName: String?, redPacName: String?, money: String?, moneyType: Int, redOrderId: String?) {
            val intent = Intent(context, OrderRedEnvRexordActivity::class.java)
            intent.putExtra("taskName", taskName)
            intent.putExtra("redPacName", redPacName)
            intent.putExtra("money", money)
            intent.putExtra("moneyType", moneyType)
            intent.putExtra("redOrderId", redOrderId)
            context.startActivity(intent)
        }

        /**
         * This overload passes null money, so the screen always shows the sold-out text; its last
         * argument is stored under the "redOrderId" extra.
         */
        fun start(context: Context, taskName: String?, redPacName: String?, moneyType: Int, redPacId: String?) {
            start(context, taskName, redPacName, null, moneyType, redPacId)
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_order_red_env_record

    override fun createPresenter() = EmptyPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("红包详情")
        tv_task_name.text = intent.getStringExtra("taskName")
        tv_red_name.text = intent.getStringExtra("redPacName")
        // Null when the extra is absent or was put as null; isNullOrEmpty below covers both, as
        // well as an empty string.
        val money = intent.getStringExtra("money")
        tv_money.text = when {
            money.isNullOrEmpty() -> "手慢了,红包派完了"
            // A missing moneyType defaults to 100, i.e. yuan; e.g. money "5" with type 100 shows
            // 5元, and with type 1 shows 5喵币.
            intent.getIntExtra("moneyType", 100) == 100 -> "${money}元"
            else -> "${money}喵币"
        }
    }
}
