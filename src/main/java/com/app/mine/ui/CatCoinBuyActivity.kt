/*
 * Lets the user buy 喵币 with their account balance. On start it asks the presenter for the exchange
 * config, the banner and the user info. The callbacks onChargeParm and onUserInfo then fill the
 * per-coin price chargeRat and userBalance. Each change to et_result, whether typed or made by the
 * minus or plus buttons, goes through the text watcher, which tidies the input and calls
 * calChargeMoney to price the order and enable or disable the purchase button. That button sends
 * the amount to chargeCatCoin, and onChargeSuccess clears the field.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.app.mine.R
import com.app.mine.contract.CatCoinBuyContract
import com.app.mine.entity.ExchargeConfigEntity
import com.app.mine.presenter.CatCoinBuyPresentImpl
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import kotlinx.android.synthetic.main.activity_cat_coin_buy.*
import java.math.BigDecimal

/**
 * 喵币购买
 */
class CatCoinBuyActivity : BaseAppActivity<CatCoinBuyContract.Presenter>(), CatCoinBuyContract.View {
    /**
     * 用户余额
     */
    var userBalance: String = BaseInfo.getInstance().userInfo.account

    /**
     * 充值汇率
     */
    var chargeRat = 0.toDouble()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CatCoinBuyActivity::class.java))
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_cat_coin_buy
    }

    override fun createPresenter(): CatCoinBuyPresentImpl {
        return CatCoinBuyPresentImpl()
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("喵币购买")
        // chargeRat stays 0 until onChargeParm runs, so any amount priced before then shows the
        // zero-payment, disabled state.
        mPresenter?.getChargeParm()
        mPresenter?.getBanner()
        mPresenter?.getUserInfo()


        et_result.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty input is priced as "0.00", which ends in the zero branch of calChargeMoney
                // and disables the button.
                var str = if (s == null || s.isEmpty()) "0.00" else s.toString()
                var index = str.indexOf(".")
                // A leading dot gets a 0 in front. That setText fires this watcher again with text
                // such as "0.5", so this pass stops here.
                if (index == 0) {
                    et_result.setText("0${str}")
                    return
                }
                // 最多保留两位小数
                if (index > 0 && str.length - index - 1 > 2) {
                    // Deletes only the third decimal digit, so "1.234" becomes "1.23". The
                    // deletion fires the watcher again, so a longer pasted fraction loses one
                    // digit per pass.
                    et_result.text.delete(index + 3, index + 4)
                    return
                }
                calChargeMoney(str.toDouble())
            }
        })
        iv_redus.setOnClickListener {
            val str = et_result.text.toString().trim()
            var reslut = "1.00"
            if (!TextUtils.isEmpty(str)) {
                try {
                    val temp = str.toDouble()
                    // Never goes below 1: both 0.5 and 1 give 1, while 3.5 gives 2.5. Text that
                    // cannot be parsed leaves the "1.00" default.
                    reslut = LocalStringUtils.moneyYuan2Point((if (temp <= 1) 1 else temp - 1).toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            et_result.setText(reslut)
            // Moves the cursor to the end of the new text.
            et_result.setSelection(reslut.length)
        }
        iv_add.setOnClickListener {
            val str = et_result.text.toString().trim()
            var reslut = "1.00"
            if (!TextUtils.isEmpty(str)) {
                try {
                    reslut = LocalStringUtils.moneyYuan2Point((str.toDouble() + 1).toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            et_result.setText(reslut)
            et_result.setSelection(reslut.length)
        }

        tv_charge_cat_coin.setOnClickListener {
            mPresenter?.let {
                val str = et_result.text.toString().trim()
                // Sends the amount times 100, truncated to Int, e.g. 2.5 becomes 250 and 0.29 becomes 29.
                it.chargeCatCoin(BigDecimal(str.toDouble().toString()).movePointRight(2).toInt())
            }
        }
    }


    /**
     * 计算支付金额 兑换不能为0
     */
    private fun calChargeMoney(refund: Double) {
        // chargeRat is the price of one coin in moneyValue's units, so a rate of 100 with 2.5
        // coins gives 250.
        val money = chargeRat * refund
        if (money <= 0) {
            tv_charge_cat_coin.text = "需支付0.00元 兑换不能为0"
            tv_charge_cat_coin.isEnabled = false
            return
        }
        // The button is enabled only when compareTwoStringNum returns true for the balance against
        // the cost string.
        val res = LocalStringUtils.compareTwoStringNum(userBalance, money.toString())
        val str = if (res) "立即购买" else "余额不足"
        tv_charge_cat_coin.text = "需支付${LocalStringUtils.moneyFenToyuan(money.toString())}元 $str"
        tv_charge_cat_coin.isEnabled = res
    }

    /**
     * 获取banner 广告
     */
    override fun onBannerData() {
    }

    /**
     * 获取充值参数 获取中间普通的汇率
     */
    @SuppressLint("SetTextI18n")
    override fun onChargeParm(data: ExchargeConfigEntity?) {
        tv_charge_rule.text =
            "${LocalStringUtils.moneyFenToyuan(data?.moneyValue?.toString())}元可兑换1喵币"

        // With null data the rate falls back to 0, so every later amount hits the zero branch of
        // calChargeMoney.
        chargeRat = data?.moneyValue?.toDouble() ?: 0.toDouble()
    }

    /**
     * 充值完成
     */
    override fun onChargeSuccess() {
        // Clearing the field fires the watcher, which puts the button back into the disabled
        // zero-payment state.
        et_result.setText("")
    }

    /**
     * 获取用户信息 和 余额信息
     */
    @SuppressLint("SetTextI18n")
    override fun onUserInfo() {
        val info = BaseInfo.getInstance().userInfo
        tv_user_balance.text = "当前余额${LocalStringUtils.moneyFenToyuan(info.account)}"
        // Later calls to calChargeMoney compare the cost against this value.
        userBalance = info.account
    }
}
