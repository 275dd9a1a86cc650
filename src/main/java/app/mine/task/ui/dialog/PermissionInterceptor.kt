/*
 * Shows the user's coin balance and collects an amount to exchange. fillDatas stores the user and
 * refreshes the balance line, and bindView refreshes it again when the views exist, so the two can
 * run in either order. The sure button parses the typed coins and passes them to the listener.
 */
package app.mine.task.ui.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.mine.R
import com.app.mine.entity.ExchargeConfigEntity
import com.frame.core.base.BaseDialog
import com.frame.core.entity.UserInfo
import com.frame.core.utils.LocalStringUtils

/**
 * 喵币兑换弹窗: the user's cat coins and how many to exchange for balance; the coins typed go to the
 * listener in hundredths, as UserInfo.goldAccount keeps them.
 */
class PermissionInterceptor(context: Context?) : BaseDialog(context) {
    private var userInfo: UserInfo? = null
    private var onSelectListener: DialogPresenter? = null
    private var tvCoinAccount: TextView? = null

    override fun getLayoutRes(): Int = R.layout.mine_dialog_excharge_coin

    override fun bindView(v: View) {
        tvCoinAccount = v.findViewById(R.id.tv_coin_account)
        refresh()
        val etResult = v.findViewById<EditText>(R.id.et_result)
        v.findViewById<View>(R.id.tv_sure).setOnClickListener {
            // Example: typing 2.5 sends "250", from Math.round(2.5 * 100). Blank or non-numeric
            // input becomes 0, and any amount that is not above zero leaves the dialog open with
            // nothing sent.
            val coins = etResult.text.toString().trim().toDoubleOrNull() ?: 0.0
            if (coins > 0) {
                onSelectListener?.onSelectCash(Math.round(coins * 100).toString())
                dismiss()
            }
        }
    }

    private fun refresh() {
        // A missing user, or one with no goldAccount, shows a balance of 0.
        tvCoinAccount?.text = "当前喵币 " + LocalStringUtils.moneyFenToyuan("" + (userInfo?.goldAccount ?: 0))
    }

    fun fillDatas(configEntity: ExchargeConfigEntity?, userInfo: UserInfo?): PermissionInterceptor {
        this.userInfo = userInfo
        refresh()
        return this
    }

    fun setOnSelectListener(onSelectListener: DialogPresenter?): PermissionInterceptor {
        this.onSelectListener = onSelectListener
        return this
    }

    interface DialogPresenter {
        fun onSelectCash(s: String)
    }
}
