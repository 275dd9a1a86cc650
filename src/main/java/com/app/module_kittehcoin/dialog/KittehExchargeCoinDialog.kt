/*
 * Shows a dialog for exchanging coins and balance for tickets, with a count field, minus/plus
 * buttons and a confirm button. bindView wires the views, the text watcher and the click handlers.
 * fillDatas then supplies the user's holdings and the item's per-ticket price and limit. Every
 * edit to the count field runs the watcher, which sets the shared isMax flag and restyles the plus
 * and confirm buttons. The plus and confirm handlers check isMax before acting. On a valid
 * confirm, the dialog dismisses itself and passes the entered text to the registered
 * OnChargeResultListener.
 */
package com.app.module_kittehcoin.dialog

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.app.module_kittehcoin.R
import com.frame.core.base.BaseApp
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil

import app.common.ui.dialog.base.DiaLogCommonLogic

/**
 * Dialog whose state lives in the nullable view fields set by bindView and in the userInfo and
 * data fields set by fillDatas; every view access uses safe calls, so nothing is styled until
 * bindView has run.
 */
class KittehExchargeCoinDialog(context: Context?, width: Int) : DiaLogCommonLogic(context, width) {
    private var userInfo: UserInfo? = null
    private var data: KittehListEntity? = null
    override val layoutRes: Int
        get() = R.layout.layout_kitteh_excharge_coin_dialog
    var ivRedus: ImageView? = null
    var etResult: EditText? = null
    var ivAdd: ImageView? = null
    var tvTodayCharge: TextView? = null
    var tvCoinAccount: TextView? = null
    var tvOrder: TextView? = null
    var tvTitle: TextView? = null
    var ivClose: ImageView? = null
    var tvSure: TextView? = null
    var tvTips: TextView? = null
    var llyContent: View? = null
    var exchargeCoinNums: Float = 0f

    private var onChargeResultListener: OnChargeResultListener? = null
    /**
     * True when the current count either exceeds data.maxTime or costs more than the user's
     * combined holdings; while true, the plus button and the confirm button ignore clicks. It is
     * written by the text watcher and by fillDatas.
     */
    private var isMax: Boolean = false

    override fun bindView(v: View) {
        ivRedus = v.findViewById(R.id.iv_redus)
        etResult = v.findViewById(R.id.et_result)
        ivAdd = v.findViewById(R.id.iv_add)
        tvTodayCharge = v.findViewById(R.id.tv_today_charge)
        tvCoinAccount = v.findViewById(R.id.tv_coin_account)
        tvOrder = v.findViewById(R.id.tvOrder)

        tvTitle = v.findViewById(R.id.tv_title)
        ivClose = v.findViewById(R.id.ivClose)
        tvSure = v.findViewById(R.id.tv_sure)
        tvTips = v.findViewById(R.id.tv_tips)
        llyContent = v.findViewById(R.id.lly_content)
        // Makes the count field focusable in touch mode and focuses it, so it is the active input
        // as soon as the dialog is bound.
        etResult?.setFocusable(true)
        etResult?.setFocusableInTouchMode(true)
        etResult?.requestFocus()

        initClickView()
        // The order text is styled by fixed character offsets in changeGoodsDetailTv3, so editing
        // this sentence also requires updating those offsets.
        tvOrder?.setText(changeGoodsDetailTv3("兑换顺序：优先使用喵币兑换，喵币不足将进行喵币+可用余额方式进行兑换夺宝券"));

        etResult?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Runs after every change to the count field, including the programmatic setText calls
            // from the minus and plus handlers. Those handlers therefore rely on this method to
            // recompute isMax and the button styles.
            override fun afterTextChanged(s: Editable) {
                // Text that does not parse, such as an empty field, counts as 0.0. Any value of 1
                // or less shows the second minus icon, and larger values show the plain one.
                if (s.toString().trim { it <= ' ' }.toDoubleOrNull() ?: 0.0 <= 1) {
                    ivRedus?.setImageResource(R.mipmap.icon_kitteh_redus_2)
                } else {
                    ivRedus?.setImageResource(R.mipmap.icon_kitteh_redus)

                }
                // When data is null, the limit defaults to 1. For example, with maxTime 10, typing
                // 11 shows the toast, sets isMax and greys out the confirm button, and the
                // affordability check below is skipped.
                if (s.toString().trim { it <= ' ' }.toDoubleOrNull() ?: 0.0 > (data?.maxTime ?: 1)) {
                    ToastUtil.showShortToast(
                        mContext,
                        "单期最大兑换${data?.maxTime}张夺宝券"
                    )
                    isMax = true
                    ivAdd?.setImageResource(R.mipmap.icon_kitteh_plus)
                    tvSure?.setText("超过最大券兑换")
                    tvSure?.setBackground(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.shape_kitteh_f4_fill_4
                        )
                    )
                } else {
                    // Adds the user's two holdings and converts the sum with moneyYuanToFen. The
                    // per-ticket goldCount goes through the same conversion, so both sides of the
                    // comparison below are in matching units.
                    val account = (userInfo?.goldAccount?.toDouble() ?: 0.0) + (userInfo?.account
                        ?.toDoubleOrNull() ?: 0.0)
                    val maxAccount = LocalStringUtils.moneyYuanToFen(account.toString())
                        .toDoubleOrNull() ?: 0.0
                    val dataAccount =
                        LocalStringUtils.moneyYuanToFen(data?.goldCount.toString())
                            .toDoubleOrNull() ?: 0.0
                    // Total cost is the count times the converted per-ticket price. For example, 3
                    // tickets at a converted price of 500 cost 1500; this is affordable only if
                    // maxAccount is at least 1500, otherwise the insufficient-funds state is
                    // shown.
                    val moneyS = (s.toString().trim { it <= ' ' }.toDoubleOrNull() ?: 0.0) * dataAccount
                    if (
                        moneyS <= maxAccount
                    ) {
                        isMax = false
                        tvSure?.setText("立即参与")
                        tvSure?.setBackground(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.shape_app_theme_fill_6
                            )
                        )
                        ivAdd?.setImageResource(R.mipmap.icon_kitteh_plus_2)
                    } else {
                        isMax = true
                        ivAdd?.setImageResource(R.mipmap.icon_kitteh_plus)
                        tvSure?.setText("喵币和余额不足")
                        tvSure?.setBackground(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.shape_kitteh_f4_fill_4
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Colours and bolds four parts of the holdings message built in fillDatas. The first two are
     * the single characters at offsets 0 and 4, which are the two '1' digits of the leading rate
     * line. The other two are the gold amount and the balance amount, located by searching for
     * marker characters.
     */
    private fun changeGoodsDetailTv2(msg: String, number: String, money: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        // The first full-width colon ends '当前拥有喵币：', so the gold amount starts right after it and
        // runs for number.length characters.
        val cIndex = msg.indexOf("：") + 1
        val cEndIndex = cIndex + number.length
        // The first '额' appears in '当前拥有余额：'; skipping it and the colon after it lands on the
        // first character of the balance amount.
        val yIndex = msg.indexOf("额") + 2
        // Stops one character short of the end, so the trailing '元' is left unstyled.
        val yEndIndex = msg.length - 1
        val goodsDetailSpannableString = SpannableString(msg)
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD), 0,
            1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Offset 4 holds the '1' in '=1元', which relies on the message starting with '1喵币='.
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD), 4,
            5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), cIndex, cEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD), cIndex,
            cEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), yIndex, yEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD), yIndex,
            yEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return goodsDetailSpannableString
    }


    // 固定位置标红加粗
    private fun changeGoodsDetailTv3(msg: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        // In the fixed sentence set in bindView, 9 to 11 covers the first '喵币' and 21 to 28 covers
        // '喵币+可用余额'. End offsets are exclusive.
        val weiIndex = 9
        val weiEndIndex = 11
        val yuIndex = 21
        val yuEndIndex = 28
        val goodsDetailSpannableString = SpannableString(msg)
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), weiIndex, weiEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD), weiIndex,
            weiEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), yuIndex, yuEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD), yuIndex,
            yuEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return goodsDetailSpannableString
    }

    /**
     * Styles the price line 'A喵币/A元=1张夺宝券' built in fillDatas, marking three parts: the amount
     * before the first '喵', the amount between the last '/' and the '元' before '=', and the count
     * between '=' and '张'.
     */
    private fun changeGoodsDetailTv(msg: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        // The span from 0 up to the first '喵' covers exactly the leading formatted amount.
        val red1End = msg.indexOf("喵", 0, false)
        val red2Star = msg.lastIndexOf("/") + 1
        // Subtracting one from the position of '=' drops the '元' in front of it, so only the
        // second amount is highlighted.
        val red2End = msg.lastIndexOf("=") - 1
        val red3Star = msg.lastIndexOf("=") + 1
        // The range from just after '=' to '张' covers the ticket count '1'.
        val red3End = msg.lastIndexOf("张")
        val goodsDetailSpannableString = SpannableString(msg)
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), 0, red1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            red1End,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), red2Star, red2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            red2Star,
            red2End,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    BaseApp.instance.applicationContext,
                    R.color.color_FC0338
                )
            ), red3Star, red3End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        goodsDetailSpannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            red3Star,
            red3End,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return goodsDetailSpannableString
    }


    /**
     * Installs the click handlers. The minus and plus handlers change the count only through
     * setText, which triggers the watcher; confirm and close both dismiss the dialog.
     */
    private fun initClickView() {
        ivRedus?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var resultNum = "1"
                var number = "1"
                // An empty field leaves resultNum at '1', so pressing minus on an empty field
                // writes 1.
                val numberA = etResult?.getText().toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(numberA)) {
                    // At 1 or below, minus does not decrement. It rewrites the same text, which
                    // re-runs the watcher, then restores the enabled look if the watcher left
                    // isMax false, and returns.
                    if ((numberA.toDoubleOrNull() ?: 0.0) <= 1) {
                        etResult?.setText(numberA)
                        etResult?.setSelection(numberA.length)
                        if (!isMax) {
                            ivAdd?.setImageResource(R.mipmap.icon_kitteh_plus_2)
                            ivRedus?.setImageResource(R.mipmap.icon_kitteh_redus_2)
                            tvSure?.setText("立即参与")
                            tvSure?.setBackground(
                                ContextCompat.getDrawable(
                                    mContext,
                                    R.drawable.shape_app_theme_fill_6
                                )
                            )
                        }
                        return
                    }
                    // toInt fails on decimal text such as '2.5'. The exception is swallowed and
                    // number keeps its default '1', so minus then jumps straight to 1.
                    try {
                        val number1 =
                            (numberA.toInt() - 1).toString() + ""
                        number = number1
                    } catch (e: Exception) {
                    }
                    resultNum = number
                }
                // If the decrement reached 1, the enabled look is applied after the watcher has
                // run for the new text. The text is then set once more below, which runs the
                // watcher again.
                if ((resultNum.toDoubleOrNull() ?: 0.0) <= 1) {
                    etResult?.setText(resultNum)
                    etResult?.setSelection(resultNum.length)
                    if (!isMax) {
                        ivAdd?.setImageResource(R.mipmap.icon_kitteh_plus_2)
                        ivRedus?.setImageResource(R.mipmap.icon_kitteh_redus_2)
                        tvSure?.setText("立即参与")
                        tvSure?.setBackground(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.shape_app_theme_fill_6
                            )
                        )
                    }
                }
                etResult?.setText(resultNum)
                etResult?.setSelection(resultNum.length)
            }
        })
        ivAdd?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The plus button does nothing while isMax is set, whether that came from the
                // limit or from insufficient funds.
                if (isMax) return
                var number = "1"
                val numberA = etResult?.getText().toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(numberA)) {
                    try {
                       val countA = numberA.toDoubleOrNull() ?: 0.0
                        // When data is null, the limit defaults to 1 here as it does in the
                        // watcher. A count already at or above the limit triggers the toast, which
                        // shows the current count.
                        if (countA >= (data?.maxTime ?: 1)) {
                            ToastUtil.showShortToast(
                                mContext,
                                "单期最大兑换${countA.toInt()}张夺宝券"
                            )
                            // Writes maxTime + 1 (or 1 when data is null), one past the limit. The
                            // watcher then sees a count above maxTime and switches the dialog into
                            // the over-limit state.
                            number = ((data?.maxTime ?: 0) + 1).toString() + ""
                        } else {
                            // As with minus, decimal text makes toInt throw, and the count falls
                            // back to '1'.
                            val number1 =
                                (numberA.toInt() + 1).toString() + ""
                            number = number1
                        }
                    } catch (e: Exception) {
                    }
                }
                etResult?.setText(number)
                etResult?.setSelection(number.length)
            }
        })
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tvSure?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A count below 1, including unparsable text read as 0.0, is rejected with a toast
                // and the dialog stays open.
                if (isMax) return
                val count =
                    (etResult?.getText().toString().trim { it <= ' ' }.toDoubleOrNull() ?: 0.0)
                if (count < 1) {
                    ToastUtil.showShortToast(
                        mContext,
                        "夺宝券的数量至少一张"
                    )
                    return
                }
                // The dialog is dismissed before the listener is called. The listener receives the
                // trimmed raw text, not the parsed number, so '3.0' is passed on as typed.
                dismiss()
                onChargeResultListener?.onSelectCash(
                    etResult?.getText().toString().trim { it <= ' ' }
                )
            }
        })

    }

    /**填充数据*/
    fun fillDatas(
        userInfo: UserInfo?,
        data: KittehListEntity?
    ): KittehExchargeCoinDialog {
        // Stores the inputs for later use by the watcher. Labels are set only for whichever of
        // userInfo and data is non-null.
        this.userInfo = userInfo
        this.data = data
        userInfo?.let {
            // The holdings shown are converted with moneyFenToyuan. The same strings are passed to
            // changeGoodsDetailTv2 as the lengths and contents it highlights.
            var goldAccount = LocalStringUtils.moneyFenToyuan(it.goldAccount.toString())
            var account = LocalStringUtils.moneyFenToyuan(it.account.toString())
            tvCoinAccount?.text = changeGoodsDetailTv2(
                "1喵币=1元\n当前拥有喵币：${goldAccount}喵币\n当前拥有余额：${account}元",
                goldAccount,
                account
            )
        }
        // The same formatted goldCount is used twice, once as the coin price and once as the cash
        // price. This yields the 'A喵币/A元=1张夺宝券' shape that changeGoodsDetailTv parses.
        data?.let {
            tvTodayCharge?.text = changeGoodsDetailTv(
                "${
                    LocalStringUtils.getOnePointsMoney(
                        LocalStringUtils.moneyFenToyuan(
                            it.goldCount.toString()
                        )
                    )
                }喵币/${
                    LocalStringUtils.getOnePointsMoney(
                        LocalStringUtils.moneyFenToyuan(it.goldCount.toString())
                    )
                }" +
                        "元=1张夺宝券"
            )
        }

        val account = (userInfo?.goldAccount?.toDouble() ?: 0.0) + (userInfo?.account
            ?.toDoubleOrNull() ?: 0.0)
        val maxAccount = LocalStringUtils.moneyYuanToFen(account.toString())
            .toDoubleOrNull() ?: 0.0
        val dataAccount =
            LocalStringUtils.moneyYuanToFen(data?.goldCount.toString())
                .toDoubleOrNull() ?: 0.0
        // Checks whether a single ticket is affordable, using the same conversion as the watcher,
        // and sets the initial isMax and button styles. If data is null, the price is treated as
        // 0.0 and the check passes.
        if (1 * dataAccount <= maxAccount) {
            isMax = false
            tvSure?.setText("立即参与")
            tvSure?.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.shape_app_theme_fill_6
                )
            )
            ivAdd?.setImageResource(R.mipmap.icon_kitteh_plus_2)
        } else {
            isMax = true
            ivAdd?.setImageResource(R.mipmap.icon_kitteh_plus)
            tvSure?.setText("喵币和余额不足")
            tvSure?.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.shape_kitteh_f4_fill_4
                )
            )
        }
        // Returns the dialog so this call can be chained with setOnChargeResultListener.
        return this
    }

    //计算结果回调
    interface OnChargeResultListener {
        /**
         * Receives the trimmed count text when the confirm button passes its checks; the dialog is
         * already dismissed by then.
         */
        fun onSelectCash(cash: String?)
    }

    /**
     * Replaces any previous listener. Passing null means confirm only dismisses the dialog.
     */
    fun setOnChargeResultListener(onChargeResultListener: OnChargeResultListener?): KittehExchargeCoinDialog {
        this.onChargeResultListener = onChargeResultListener
        return this
    }
}
