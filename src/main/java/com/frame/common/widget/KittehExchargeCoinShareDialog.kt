/*
 * State comes in through fillDatas, which needs the views that bindView has found. Each change to
 * the count field, whether from the minus and plus buttons or from typing, reruns updateSure,
 * which names on the confirm button why the count can't be taken. insert checks the same limits
 * again, sends the request on an io thread and posts its result to the main thread.
 */
package com.frame.common.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.goods.ad.ErrorMessageConsumer
import app.goods.ad.GoodsAdHelper
import app.goods.ad.ResponseConsumer
import com.frame.common.R
import com.frame.common.http.CommonServerApi
import com.frame.core.base.BaseDialog
import com.frame.core.entity.KitteCoinListInsertParams
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The exchange dialog of a shared issue: the user picks how many tickets to take, up to the
 * issue's maxTime less the tickets already held, paid with coins and then balance; confirm takes
 * part in the issue itself.
 */
class KittehExchargeCoinShareDialog(context: Context?, width: Int) : BaseDialog(context, width) {
    private var userInfo: UserInfo? = null
    private var data: KittehListEntity? = null
    /**
     * These are the tickets already held; maxCount subtracts them from the issue's maxTime.
     */
    private var held: Int = 0
    private var etResult: EditText? = null
    private var tvTodayCharge: TextView? = null
    private var tvCoinAccount: TextView? = null
    private var tvSure: TextView? = null

    override fun getLayoutRes(): Int = R.layout.layout_kitteh_excharge_coin_dialog

    override fun bindView(v: View) {
        etResult = v.findViewById(R.id.et_result)
        tvTodayCharge = v.findViewById(R.id.tv_today_charge)
        tvCoinAccount = v.findViewById(R.id.tv_coin_account)
        tvSure = v.findViewById(R.id.tv_sure)
        v.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { dismiss() }
        v.findViewById<ImageView>(R.id.iv_redus)?.setOnClickListener { setCount(count() - 1) }
        v.findViewById<ImageView>(R.id.iv_add)?.setOnClickListener { setCount(count() + 1) }
        etResult?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = updateSure()
        })
        tvSure?.setOnClickListener { insert() }
    }

    /**
     * Empty or non-numeric text counts as 0.
     */
    private fun count(): Int = etResult?.text?.toString()?.trim()?.toIntOrNull() ?: 0

    /**
     * With maxTime 5 and 2 held this gives 3; without data, maxTime counts as 1, and a result of 0
     * or less makes every count too many.
     */
    private fun maxCount(): Int = (data?.maxTime ?: 1) - held

    private fun setCount(n: Int) {
        // The buttons never go below 1 but have no upper bound; a count over the limit only
        // changes the confirm text.
        val c = n.coerceAtLeast(1)
        etResult?.setText(c.toString())
        etResult?.setSelection(c.toString().length)
    }

    /** The cost of the typed count against coins plus balance, both in fen. */
    private fun affordable(n: Int): Boolean {
        // Adds coins and balance: goldAccount 500 and account "300" give 800, so at a goldCount of
        // 200 up to 4 tickets pass. A missing price counts as 0, and then any count passes.
        val own = (userInfo?.goldAccount ?: 0).toDouble() + (userInfo?.account?.toDoubleOrNull() ?: 0.0)
        return n * (data?.goldCount?.toString()?.toDoubleOrNull() ?: 0.0) <= own
    }

    private fun updateSure() {
        val n = count()
        // The limit is checked first, so a count over both limits shows the limit message.
        tvSure?.text = when {
            n > maxCount() -> "超过最大券兑换"
            !affordable(n) -> "喵币和余额不足"
            else -> "立即参与"
        }
    }

    private fun insert() {
        val n = count()
        if (n < 1) {
            ToastUtil.showShortToast(mContext, "夺宝券的数量至少一张")
            return
        }
        // Returns without a toast; the confirm text already shows the reason.
        if (n > maxCount() || !affordable(n)) return
        // The response callbacks run on the io thread, so toasts and dismiss are posted to the
        // main looper.
        val main = Handler(Looper.getMainLooper())
        val helper = GoodsAdHelper.getInstance()
        // Server-reported failures and request errors both come through here and show their
        // message.
        val failed = Consumer<Any?> { msg -> main.post { ToastUtil.showShortToast(mContext, msg?.toString()) } }
        RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            .getKittenCoinInsert(KitteCoinListInsertParams(n.toString(), data?.id?.toString()))
            .subscribeOn(Schedulers.io())
            .subscribe(ResponseConsumer(helper, Consumer<Any?> {
                main.post { ToastUtil.showShortToast(mContext, "参与成功"); dismiss() }
            }, failed), ErrorMessageConsumer(helper, failed))
    }

    /** Fills the balances and price; goldNoInsertNumber is how many tickets the user holds already. */
    @JvmOverloads
    fun fillDatas(userInfo: UserInfo?, data: KittehListEntity?, goldNoInsertNumber: Int = 0): KittehExchargeCoinShareDialog {
        this.userInfo = userInfo
        this.data = data
        this.held = goldNoInsertNumber
        tvCoinAccount?.text = "1喵币=1元\n当前拥有喵币：${LocalStringUtils.moneyFenToyuan(userInfo?.goldAccount.toString())}喵币\n" +
                "当前拥有余额：${LocalStringUtils.moneyFenToyuan(userInfo?.account.toString())}元"
        tvTodayCharge?.text = "${LocalStringUtils.moneyFenToyuan(data?.goldCount.toString())}喵币=1张夺宝券"
        // Setting the text fires the watcher, so the confirm text is recomputed for the new data.
        setCount(1)
        return this
    }
}
