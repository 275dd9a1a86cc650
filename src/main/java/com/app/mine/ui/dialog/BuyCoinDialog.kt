/*
 * Lets the user enter how many coins to buy and prices that amount from the exchange config before
 * paying with a payment password. fillDatas stores the config and user and runs refreshDatas.
 * refreshDatas only writes the rule and balance texts once bindView has set the views. Every edit
 * to the amount field, including ones made by the minus and plus buttons through setText, runs
 * through the text watcher into calChargeMoney. calChargeMoney updates the buy button and
 * exchargeNeedMoney, which the pay callback later sends out.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.app.mine.R
import com.app.mine.entity.ExchargeConfigEntity
import app.ui.widget.CommonDialogBuilder
import com.frame.core.base.BaseDialog
import com.frame.common.widget.PayDialog
import com.frame.core.entity.UserInfo
import com.frame.core.utils.LocalStringUtils

/**
 * 购买喵币弹窗
 */
class BuyCoinDialog(context: Context?) : BaseDialog(context) {
    var tvExchargeDesc: TextView? = null
    var ivRedus: ImageView? = null
    var etResult: EditText? = null
    var ivAdd: ImageView? = null
    var tvUserBalance: TextView? = null
    var tvChargeBtn: TextView? = null
    /**
     * Cost of the current amount in fen (yuan times 100, rounded), rewritten on each
     * recalculation.
     */
    var exchargeNeedMoney: Int = 0
    private var configEntity: ExchargeConfigEntity? = null

    private var userInfo: UserInfo? = null

    /**
     * Yuan per coin, taken from the config's moneyValue. It is 0 when no config is given, so every
     * amount then costs 0 and the button stays disabled.
     */
    var chargeRat: Float = 0.0f
    /**
     * Balance string from the user's account field. It is shown through moneyFenToyuan and
     * compared against a fen figure, so it is treated as fen.
     */
    var userBalance: String = ""
    private var onChargeResultListener: OnChargeResultListener? = null

    override fun getLayoutRes(): Int = R.layout.layout_buy_coin_dialog

    override fun bindView(v: View) {
        tvExchargeDesc = v.findViewById(R.id.tv_charge_rule)
        ivRedus = v.findViewById(R.id.iv_redus)
        etResult = v.findViewById(R.id.et_result)
        ivAdd = v.findViewById(R.id.iv_add)
        tvUserBalance = v.findViewById(R.id.tv_user_balance)
        tvChargeBtn = v.findViewById(R.id.tv_charge_cat_coin)

        etResult?.isFocusable = true
        etResult?.isFocusableInTouchMode = true
        etResult?.requestFocus()
        initUIView()
    }

    /**
     * Returns this so it can be chained with setOnChargeResultListener.
     */
    fun fillDatas(configEntity: ExchargeConfigEntity?, userInfo: UserInfo?): BuyCoinDialog {
        this.configEntity = configEntity
        this.userInfo = userInfo
        refreshDatas()
        return this
    }

    private fun refreshDatas() {
        if (tvExchargeDesc != null) {
            // toInt keeps only the whole-number part of moneyValue for the rule text.
            val desc = "<font color=\"#FC0338\">" + configEntity?.moneyValue?.toInt().toString() + "</font>" +
                    "元可兑换<font color=\"#FC0338\">" + Integer.valueOf(1) + "</font>喵币"
            tvExchargeDesc!!.text = Html.fromHtml(desc)
        }
        userBalance = userInfo?.account ?: "0.00"
        chargeRat = configEntity?.moneyValue ?: 0.0f

        if (tvUserBalance != null) {
            tvUserBalance!!.text = Html.fromHtml("当前可用余额 <font color=\"#FC0338\">" + LocalStringUtils.moneyFenToyuan(userBalance) + "</font>元")
        }

        // Starts the button in the zero-amount state: disabled with the "cannot be 0" text.
        calChargeMoney(0.0)
    }

    fun initUIView() {

        etResult?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field is priced as zero.
                val tempNum = s?.let { if (s.isEmpty()) "0.00" else s.toString() } ?: "0.00"
                val index = tempNum.indexOf(".")
                // A leading dot gets a 0 in front. The setText call fires this watcher again with
                // the corrected text, which is then priced.
                if (index == 0) {
                    etResult?.setText("0$tempNum")
                } else {
                    if (index > 0) {      //如果有小数点
                        // Keeps at most two decimals. For "1.234", index 1 leaves three digits
                        // after the dot, so delete(4, 5) removes the "4". That edit re-enters the
                        // watcher, which prices "1.23", so this pass returns without pricing.
                        if (tempNum.length - index - 1 > 2) {        //删除2位后的数据
                            etResult?.text?.delete(index + 3, index + 4)
                            return
                        }
                    }
                    calChargeMoney(tempNum.toDouble())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        ivRedus?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tempNum = etResult?.text.toString().trim()
                // Minus never goes below 1: "3.5" becomes 2.5 and "0.8" becomes 1. An empty field
                // stays empty, and unparsable text becomes "1.00".
                val temp = if (TextUtils.isEmpty(tempNum)) {
                    ""
                } else {
                    try {
                        LocalStringUtils.moneyYuan2Point(if (tempNum.toDouble() <= 1) 1.toString() else (tempNum.toDouble() - 1).toString())
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        "1.00"
                    }
                }
                etResult?.setText(temp)
                // Puts the cursor at the end of the new text.
                etResult?.setSelection(temp.length)
            }
        })

        ivAdd?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tempNum = etResult?.text.toString().trim()
                // Plus turns an empty or unparsable field into "1.00". Otherwise it adds 1 to the
                // current value.
                val temp = if (TextUtils.isEmpty(tempNum)) {
                    "1.00"
                } else {
                    try {
                        LocalStringUtils.moneyYuan2Point((tempNum.toDouble() + 1).toString())
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        "1.00"
                    }
                }
                etResult?.setText(temp)
                etResult?.setSelection(temp.length)
            }
        })

        tvChargeBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A payment password counts as set only when it is non-null and not "0". Otherwise
                // the user is asked whether to set one.
                if (userInfo != null && userInfo?.payPassword != null && userInfo?.payPassword != "0") {
                    val pd = PayDialog.newInstance((mContext as FragmentActivity).supportFragmentManager,"请输入支付密码")

                    pd.setOnClick(PayDialog.OnUpdateListener { pass ->
                        if (null != onChargeResultListener) {
                            // The listener gets the cost in fen as a string plus the entered
                            // password. The dialog then closes even when no listener is set.
                            onChargeResultListener?.let { it.onSelectCash("" + exchargeNeedMoney, pass) }
                        }
                        dismiss()
                    })
                } else {
                    CommonDialogBuilder(mContext)
                            .create()
                            .setTitle(mContext.getString(R.string.str_message))
                            .setMessage(mContext.getString(R.string.whether_to_set_payment_password))
                            .setCancel("", null)
                            .setConfirm(mContext.getString(R.string.to_set), View.OnClickListener { })
                            .show()
                }
            }
        })


    }

    /**
     * Cost is rate times amount in yuan. For example, rate 2.5 and amount 3 give 7.5 yuan, which
     * is 750 fen. The label then reads "需支付" plus the formatted 7.5.
     */
    private fun calChargeMoney(inputNum: Double) {
        val needCate = chargeRat * inputNum
        var disStr = ""
        if (needCate <= 0) {
            disStr = "需支付0.00元 兑换不能为0"
            tvChargeBtn?.text = disStr
            if (tvChargeBtn != null) {
                tvChargeBtn?.isEnabled = false
            }
        } else {
            // The balance and the rounded fen cost are compared as strings. The result sets both
            // the label and whether the button is enabled.
            val isBalanceEnough = LocalStringUtils.compareTwoStringNum(userBalance, Math.round(needCate * 100).toString())
            disStr = if (isBalanceEnough) "立即购买" else "余额不足"
            tvChargeBtn?.text = "需支付" + LocalStringUtils.moneyYuan2Point(needCate.toString()) + "元 " + disStr
            tvChargeBtn?.isEnabled = isBalanceEnough
        }

        // 元转分，四舍五入避免浮点误差少算一分
        exchargeNeedMoney = Math.round(needCate * 100).toInt()
    }

    fun setOnChargeResultListener(onChargeResultListener: OnChargeResultListener?): BuyCoinDialog {
        this.onChargeResultListener = onChargeResultListener
        return this
    }

    /**
     * Callback for a confirmed purchase. cash is the fen amount and psd is the password typed into
     * PayDialog.
     */
    interface OnChargeResultListener {
        fun onSelectCash(cash: String?, psd: String)
    }
}
