/*
 * Shows a centered dialog with six numbered options and a close button, and reports which option
 * was tapped to an optional listener. newInstance puts the goods entity into the arguments under
 * "bean" and shows the dialog. onCreateDialog builds the window and calls initView, which reads
 * the entity back and wires the buttons. Each option passes its number, 1 to 6, to OnClick and
 * then dismisses.
 */
package com.app.mall.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.app.mall.R
import com.frame.common.entity.HdkGoodsEntity
import kotlinx.android.synthetic.main.mall_fragment_hdk_share.*
import java.util.Objects

class HDKShareFragment : DialogFragment() {
    private var onSuccessClickListener: OnSuccessClickListener? = null
    /**
     * Read from the "bean" argument in initView; null when no entity was passed.
     */
    var entity: HdkGoodsEntity? = null

    interface OnSuccessClickListener {
        /**
         * 点击事件
         */
        fun OnClick(type: Int)
    }


    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // The nullable cast yields null rather than throwing when the argument is absent or was
        // stored as null.
        entity = arguments?.getSerializable("bean") as HdkGoodsEntity?
        dialog.tvNum1.setOnClickListener {
            // Safe call: with no listener set, a tap only dismisses the dialog.
            onSuccessClickListener?.OnClick(1)
            dialog.dismiss()
        }
        dialog.tvNum2.setOnClickListener {
            onSuccessClickListener?.OnClick(2)
            dialog.dismiss()
        }
        dialog.tvNum3.setOnClickListener {
            onSuccessClickListener?.OnClick(3)
            dialog.dismiss()
        }
        dialog.tvNum4.setOnClickListener {
            onSuccessClickListener?.OnClick(4)
            dialog.dismiss()
        }
        dialog.tvNum5.setOnClickListener {
            onSuccessClickListener?.OnClick(5)
            dialog.dismiss()
        }
        dialog.tvNum6.setOnClickListener {
            onSuccessClickListener?.OnClick(6)
            dialog.dismiss()
        }
        dialog.imgClose.setOnClickListener { dialog.dismiss() }

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.mall_fragment_hdk_share)
        // Back presses and outside taps do not close the dialog; imgClose or one of the options
        // must be tapped.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        val dialogWindow = Objects.requireNonNull(window)
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView(dialog)

        return dialog
    }

    /**
     * The listener is read only at tap time, so it can be set after newInstance has already shown
     * the dialog.
     */
    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener?) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    companion object {
        fun newInstance(
            manager: FragmentManager,
            entity: HdkGoodsEntity?
        ): HDKShareFragment {
            val dialogFragment = HDKShareFragment()
            val args = Bundle()
            args.putSerializable("bean", entity)
            // Arguments are attached before show so initView can read the entity when the dialog
            // is created.
            dialogFragment.arguments = args
            dialogFragment.show(manager, "")
            return dialogFragment
        }
    }
}
