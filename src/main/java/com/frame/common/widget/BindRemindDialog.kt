/*
 * A reminder dialog that asks the user to bind an account and cannot be closed by the back key or
 * by touching outside it. bindView caches the views from the inflated layout. setData then fills
 * them with one of two icon and colour sets, and wires the bind row and the close icon to
 * comDialogResultListener. setData only changes the views once bindView has filled the fields;
 * before that, every safe call skips its update.
 */
package com.frame.common.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.frame.common.R
import com.frame.core.base.BaseDialog

class BindRemindDialog(val context: Context?, width: Int, height: Int) :
        BaseDialog(context, width, height) {
    private var ivBind: ImageView? = null
    private var tvContent: TextView? = null
    private var llBind: LinearLayout? = null
    private var tvSure: TextView? = null
    private var tvRemind: TextView? = null
    private var ivClose: ImageView? = null
    private var ivBindLogo: ImageView? = null
    /**
     * Told which button closed the dialog; if it stays null, both buttons only dismiss.
     */
    var comDialogResultListener: ComDialogResultListener? = null
    override fun getLayoutRes(): Int {
        return R.layout.dialog_bind_remind
    }

    interface ComDialogResultListener {
        fun onSure()
        fun onCancel()
    }

    override fun bindView(v: View?) {
        // Outside touches, the back key and the back-cancel setting on mDialog are all turned off,
        // so the user leaves through the bind row or the close icon set up in setData.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mDialog.setBackCancelable(false)
        ivBind = v?.findViewById(R.id.iv_bind)
        tvContent = v?.findViewById(R.id.tv_content)
        llBind = v?.findViewById(R.id.ll_bind)
        tvSure = v?.findViewById(R.id.tvSure)
        tvRemind = v?.findViewById(R.id.tv_remind)
        ivBindLogo = v?.findViewById(R.id.iv_bind_logo)
        ivClose = v?.findViewById(R.id.iv_close)
    }

    /**
     * Type 0 picks the first icon set, the c_76d23f text colour and the matching row background;
     * every other value, such as 1 or 5, takes the else branch. remind and sure are shown as
     * given, so null leaves those texts empty.
     */
    fun setData(type: Int, remind: String?, sure: String?) {
        // 0：微信，1：手机
        if (type == 0) {
            ivBind?.setImageResource(R.drawable.icon_bind_remind_wx)
            ivBindLogo?.setImageResource(R.drawable.icon_bind_wx_logo)
            tvContent?.text = remind
            tvRemind?.text = "点击下方按钮绑定您的微信"
            tvContent?.setTextColor(ContextCompat.getColor(mContext, R.color.c_76d23f))
            llBind?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_agree_76d23f)
            tvSure?.text = sure
        } else {
            ivBind?.setImageResource(R.drawable.icon_bind_remind_mobile)
            ivBindLogo?.setImageResource(R.drawable.icon_bind_mobile_logo)
            tvContent?.text = remind
            tvRemind?.text = "点击下方按钮绑定您的手机号"
            tvContent?.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
            llBind?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_agree)
            tvSure?.text = sure
        }
        // The listeners are set again on each setData call and replace earlier ones; the listener
        // is told before the dialog is dismissed.
        llBind?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                comDialogResultListener?.onSure()
                dismiss()
            }
        })
        ivClose?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                comDialogResultListener?.onCancel()
                dismiss()
            }
        })
    }
}
