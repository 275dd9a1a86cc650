/*
 * Shows a red-packet subsidy dialog that displays an amount in a RunningTextView. newInstance
 * stores the amount string and a subsidy type in the arguments and shows the fragment.
 * onCreateDialog builds a centered, full-width dialog and calls initView, which picks the subtitle
 * from the type and passes the amount's format and numeric value to the title. Both the close icon
 * and the confirm image only dismiss the dialog.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.app.mall.ui.widget.RunningTextView

import java.util.Objects

/**
 *
 * 百亿红包补贴
 */
class TenBillionRedDialogFragment : DialogFragment() {

    private var onSuccessClickListener: OnSuccessClickListener? = null
    private var money: String? = null
    private var tvSure:ImageView? = null
    private var tvTitle: RunningTextView? = null
    private var tvTitle3:TextView? = null

    companion object {
        fun newInstance(
            manager: FragmentManager,
            money: String?,
            subsidyType: Int,
        ): TenBillionRedDialogFragment {
            val createPasswordDialogFragment = TenBillionRedDialogFragment()
            val bundle = Bundle().apply {
                putString("id", money)
                putInt("id2",subsidyType)
            }
            createPasswordDialogFragment.arguments = bundle
            createPasswordDialogFragment.show(manager, "")
            return createPasswordDialogFragment
        }

    }

    interface OnSuccessClickListener {
        fun OnClick(type: Int)
    }

    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        money = arguments?.getString("id")

        tvSure = dialog.findViewById(R.id.tvSure)
        tvTitle = dialog.findViewById(R.id.tvTitle)
        tvTitle3 = dialog.findViewById(R.id.tvTitle3)

        val ivClose = dialog.findViewById<ImageView?>(R.id.ivClose)

        ivClose?.setOnClickListener { dialog.dismiss() }
        tvSure?.setOnClickListener { dialog.dismiss() }

        // Type 1 selects the same-day wording; any other value, and a missing key that getInt
        // reads as 0, selects the activity-period wording.
        when(arguments?.getInt("id2")){
            1->{
                tvTitle3?.text = "百亿红包补贴，限当日使用"
            }
            else->{
                tvTitle3?.text = "百亿红包补贴，限活动期间使用"
            }
        }
        // 按金额的位数生成数字格式，保留小数点位置
        val stringBuffer = StringBuffer()
        // Each character becomes '0' except '.', so "12.50" yields "00.00" with the same digit
        // count and decimal position; a null amount gives an empty format.
        this@TenBillionRedDialogFragment.money?.let {
            for(i in 0 until it.length){
                if ('.'==it[i]){
                    stringBuffer.append(".")
                }else{
                    stringBuffer.append("0")
                }
            }
        }
        tvTitle?.setFormat(stringBuffer.toString())
        // An amount that is null or does not parse as a double is shown as 0.0.
        tvTitle?.setNumber(this@TenBillionRedDialogFragment.money?.toDoubleOrNull() ?: 0.0)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_ten_billion_red)
        dialog.setCancelable(true)

        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        // Gravity and size are written onto the window's layout attributes before initView fills
        // the content: centered, full screen width, and height wrapping the content.
        val wl = Objects.requireNonNull(window).attributes
        wl.gravity = Gravity.CENTER
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView(dialog)
        return dialog
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

}
