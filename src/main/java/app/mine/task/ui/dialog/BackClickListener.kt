/*
 * A dialog showing the coins a task gave. setCoinNum stores the amount and, once bindView has
 * found the text view, rewrites the text at once. bindView shows whatever amount is stored, which
 * is "0" by default, so the two can be called in either order.
 */
package app.mine.task.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.mine.R
import com.frame.core.base.BaseDialog
import com.frame.core.utils.LocalStringUtils

/**
 * 领取成功弹窗: the cat coins a claimed task gave (in hundredths, as the task rewards are kept).
 */
class BackClickListener(context: Context?) : BaseDialog(context) {
    private var coinNum: String = "0"
    private var tvCoinNum: TextView? = null

    override fun getLayoutRes(): Int = R.layout.mine_dialog_task_coin

    override fun bindView(v: View) {
        tvCoinNum = v.findViewById(R.id.tv_coin_num)
        // moneyFenToyuan converts the stored hundredths into the coin amount shown, followed by
        // 喵币.
        tvCoinNum?.text = "+" + LocalStringUtils.moneyFenToyuan(coinNum) + "喵币"
        v.findViewById<View>(R.id.tv_sure).setOnClickListener { dismiss() }
    }

    fun setCoinNum(coinNum: String): BackClickListener {
        this.coinNum = coinNum
        tvCoinNum?.text = "+" + LocalStringUtils.moneyFenToyuan(coinNum) + "喵币"
        return this
    }
}
