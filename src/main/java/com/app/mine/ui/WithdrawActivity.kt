/*
 * Runs a cash withdrawal screen where the user picks a preset amount from a three-column grid or
 * types a custom one, and the presenter fills in balance, account and rule data through the view
 * callbacks. onResume asks the presenter for the withdrawal rule, whose result arrives in
 * doWithdraw and resets the form to the first preset, while doIsUserInfo shows the balance and
 * whether an Alipay account is bound. The fields position and money are shared by the grid click
 * handler, the amount field and the submit button.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.support.v7.widget.GridLayoutManager
import com.app.mine.R
import com.app.mine.contract.WithdrawContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.WithdrawPresenter
import com.app.mine.ui.adapter.MoneyAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.utils.LocalStringUtils
import kotlinx.android.synthetic.main.mine_activity_withdraw.*

class WithdrawActivity : BaseAppActivity<WithdrawPresenter>(), WithdrawContract.View {

    // Latest rule from doWithdraw; its remark backs the instructions link, which does nothing
    // while this is still null.
    private var entity: WithdrawEntity? = null
    // Index of the selected grid entry; 5 is the last, custom entry, which switches money to the
    // text field.
    var position: Int = 0
    var userInfo: UserInfo? = null

    private var mAdapter: MoneyAdapter = MoneyAdapter(null)
    // Amount string sent on submit; it starts at the first preset and is reset to it by
    // doWithdraw.
    var money: String = "10"
    val list: MutableList<String> = arrayListOf()

    override fun getDialogPosition() = 9

    override fun getDialogPositionType() = 1

    override fun getActivityLayoutId() = R.layout.mine_activity_withdraw

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onClickListener()
        setTitleText("提现")
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the rule and resets the form after returning from
        // the record or binding screens.
        mPresenter?.selectExtractCashRule()
    }

    private fun initRecyclerView() {
        list.clear()
        rvList.layoutManager = GridLayoutManager(this, 3)
        rvList.adapter = mAdapter
        list.add("10")
        list.add("50")
        list.add("100")
        list.add("500")
        list.add("1000")
        list.add("自定义")
        mAdapter.setNewData(list)
        mAdapter.setOnItemClickListener { _, _, i ->
            mAdapter.setCheck(i)
            position = i
            // For the custom entry, money is only a snapshot of the field at click time, so the
            // submit handler reads the field again.
            if (i == 5) {
                llEditMoney.visibility = setGone(true)
                money = etMoney.getText().toString()
            } else {
                money = list.get(position)
                llEditMoney.visibility = setGone(false)
            }
        }
        etMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val trim = s.toString().trim()
                // 判断小数点后数字的长度
                val index = trim.indexOf(".")
                // Without a decimal point there is nothing to trim.
                if (index < 0) {
                    return
                }
                // Keeps at most two decimals, e.g. "1.234" has index 1 and 3 trailing digits, so
                // the char at 4 is removed giving "1.23"; the edit fires this watcher again, so
                // longer tails shrink one char per pass.
                if (trim.length - index - 1 > 2) {
                    s?.delete(index + 3, index + 4)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun onClickListener() {
        setRightBitmap(R.mipmap.mine_ic_withdraw_record, {
            startActivity(
                Intent(
                    mContext,
                    WithdrawRecordActivity::class.java
                )
            )
        })
        tvWithdrawInstructions.setOnClickListener {
            entity?.remark?.let {
                WebviewLoadRichDataActivity.startAct(
                    mContext,
                    "提现说明",
                    it
                )
            }
        }
        tvEditAliPay.setOnClickListener {
            val intent = Intent(mContext, BindAliPayActivity::class.java)
            intent.putExtra("aliPay", BaseInfo.getInstance().userInfo.alipay)
            startActivity(intent)
        }
        tvToAliPay.setOnClickListener {
            startActivity(Intent(mContext, BindAliPayActivity::class.java))
        }
        tvComplaints.setOnClickListener {
            // Re-reads the custom amount so edits after the grid click are not lost.
            if (position == 5) {
                money = etMoney.getText().toString()
            }

            if (money.isEmpty()) {
                showToast("请输入提现金额")
                return@setOnClickListener
            }
            if (BaseInfo.getInstance().userInfo.alipay.isNullOrEmpty()) {
                showToast("请设置支付宝账号")
                return@setOnClickListener
            }
            // Unparsable text such as "." becomes 0.0 and is rejected here along with zero and
            // negatives.
            if ((money.toDoubleOrNull() ?: 0.0) <= 0) {
                showToast("提现金额不可以少于0.01元")
                return@setOnClickListener
            }
            PayDialog.newInstance(supportFragmentManager)
                .setOnClick(object : PayDialog.OnUpdateListener {
                    override fun onUpdate(text: String?) {

                        // The text entered in the dialog is forwarded with the amount; the result
                        // comes back through doSuc.
                        mPresenter?.insertExtractCash(money, text)

                    }
                })
        }
    }

    override fun createPresenter() = WithdrawPresenter()

    // Reloading the rule after a successful withdrawal leads to doWithdraw, which clears the form.
    override fun doSuc() {
        mPresenter?.selectExtractCashRule()
    }

    override fun doList(list: List<WithdrawEntity>, total: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun doIsComissionStatic(entity: ComissionStaticEntity?) {
        // Values are divided by 100 and shown with two decimals, e.g. 12345 shows as 123.45.
        lastMonthSettle.text = String.format("%.2f", entity?.lastMonthSettle?.toDouble()?.div(100))
        lastMonth.text = String.format("%.2f", entity?.lastMonth?.toDouble()?.div(100))
        thisMonth.text = String.format("%.2f", entity?.thisMonth?.toDouble()?.div(100))

    }

    @SuppressLint("SetTextI18n")
    override fun doWithdraw(entity: WithdrawEntity) {
        this.entity = entity
        etMoney.setText("")
        // Selects the first preset again so the grid, position and money agree.
        mAdapter.setCheck(0)
        position = 0
        money = list.get(position)
        llEditMoney.visibility = setGone(false)
    }

    @SuppressLint("SetTextI18n")
    override fun doIsUserInfo(userInfo: UserInfo?) {
        this.userInfo = userInfo
        tvBalance.setText(String.format("%.2f", this.userInfo?.account?.toDoubleOrNull()?.div(100)))
        // Falls back to the user id when no real name is set.
        tvName.setText(if (this.userInfo?.realName.isNullOrEmpty()) this.userInfo?.userId else this.userInfo?.realName)
        // With no Alipay account the bind link is offered instead of the edit link.
        if (this.userInfo?.alipay.isNullOrEmpty()) {
            tvAliPayAccount.setText("未绑定支付宝")
            tvEditAliPay.visibility = setGone(false)
            tvToAliPay.visibility = setGone(true)
        } else {
            tvAliPayAccount.setText(this.userInfo?.alipay)
            tvEditAliPay.visibility = setGone(true)
            tvToAliPay.visibility = setGone(false)
        }
        tvCanWithdraw.text = "可提现${LocalStringUtils.moneyFenToyuan(this.userInfo?.account)}"
        tvHint.text = this.userInfo?.settleTypeRemark
    }

}
