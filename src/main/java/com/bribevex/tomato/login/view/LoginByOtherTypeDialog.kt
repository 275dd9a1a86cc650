/*
 * Offers three login choices and two agreement links, and reports the user's pick as an integer
 * code to a consumer set through setChoseCallback. bindView finds each control in the passed view
 * and attaches its click handler. Login codes pass only when the agreement checkbox is ticked,
 * while the link codes pass unconditionally.
 */
package com.bribevex.tomato.login.view

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.frame.core.utils.ToastUtil
import com.bralafen.mosavoucher.R
import io.reactivex.functions.Consumer
import app.ui.widget.base.BaseDialog2

class LoginByOtherTypeDialog : BaseDialog2 {


    /**
     * Stays null until setChoseCallback is called; until then clicks reach no one, though the
     * login buttons still dismiss when the box is checked.
     */
    var choseLoginTypeConsumer: Consumer<Int>? = null
    var cbAgreement: CheckBox? = null
    constructor(context: Context) : super(context)

    override fun bindView(v: View?) {
        cbAgreement = v?.findViewById<CheckBox>(R.id.cb_user_agreement)
        v?.findViewById<View>(com.bribevex.tomato.R.id.tv_cancel)?.setOnClickListener { dismiss() }
        v?.findViewById<View>(com.bribevex.tomato.R.id.iv_login_by_phone)?.setOnClickListener {
            // Codes 1, 2 and 3 are sent only if the checkbox exists and is checked; otherwise a
            // toast asks the user to accept the agreements and the dialog stays open.
            if (cbAgreement != null && cbAgreement!!.isChecked) {
                choseLoginTypeConsumer?.accept(1)
                dismiss()
            } else {
                ToastUtil.showShortToast(mContext, "请阅读并勾选用户协议和隐私协议")
            }
        }
        v?.findViewById<View>(com.bribevex.tomato.R.id.iv_login_by_qq)?.setOnClickListener {
            if (cbAgreement != null && cbAgreement!!.isChecked) {
                choseLoginTypeConsumer?.accept(2)
                dismiss()
            } else {
                ToastUtil.showShortToast(mContext, "请阅读并勾选用户协议和隐私协议")
            }
        }
        v?.findViewById<View>(com.bribevex.tomato.R.id.iv_login_by_tb)?.setOnClickListener {
            if (cbAgreement != null && cbAgreement!!.isChecked) {
                choseLoginTypeConsumer?.accept(3)
                dismiss()
            } else {
                ToastUtil.showShortToast(mContext, "请阅读并勾选用户协议和隐私协议")
            }
        }

        // Codes 4 and 5 come from the two protocol links; they skip the checkbox test and leave
        // the dialog open.
        v?.findViewById<View>(R.id.tvUserProtocol)?.setOnClickListener {
            choseLoginTypeConsumer?.accept(4)
        }
        v?.findViewById<View>(R.id.tvUserProtocol1)?.setOnClickListener {
            choseLoginTypeConsumer?.accept(5)
        }
    }

    /**
     * Returns this so the callback can be chained onto construction.
     */
    fun setChoseCallback(choseTypeConsumer: Consumer<Int>): LoginByOtherTypeDialog {
        this.choseLoginTypeConsumer = choseTypeConsumer
        return this
    }

    override fun getLayoutRes(): Int {
        return com.bribevex.tomato.R.layout.dialog_chose_other_login
    }
}
