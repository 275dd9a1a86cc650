/*
 * Shows a dialog that cannot be cancelled and displays a backdrop image loaded from a URL.
 * bindView finds the views and wires the taps: the image calls comDialogResultListener and then
 * closes, while the layout around it only closes. setData loads the image into the ImageView that
 * bindView found, so it depends on bindView having run first.
 */
package com.bribevex.tomato.login.dialog

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.frame.core.utils.GlideImageUtil
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.TaoGiftNoticeBean

import com.frame.core.base.BaseDialog

class TaoGiftNoticeDialog : BaseDialog {
    /**
     * Optional; when it is null, tapping the image only closes the dialog.
     */
    var comDialogResultListener : ComDialogResultListener ?= null
    private var clLayout: ConstraintLayout ?= null
    private var ivTaoGift: ImageView ?= null
    val context: Context?
    constructor(context: Context?, width: Int, height: Int) : super(context, width, height){
        this.context = context
    }


    override fun getLayoutRes(): Int {
        return R.layout.dialog_tao_gift_notice
    }

    override fun bindView(v: View?) {
        clLayout = v?.findViewById(R.id.cl_layout)
        ivTaoGift = v?.findViewById(R.id.iv_tao_gift)
        // These lines turn off cancelling by outside touch and by back, so the user can close the
        // dialog only through the two click handlers below.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mDialog.setBackCancelable(false)
        // Tapping the backdrop only closes; tapping the image confirms and closes
        clLayout?.setOnClickListener {
            dismiss()
        }

        ivTaoGift?.setOnClickListener {
            comDialogResultListener?.onSure()
            dismiss()
        }
    }

    fun setData(entity:TaoGiftNoticeBean?){
        // A null entity also returns here, because entity?.popBackdrop is then null; the image
        // view is left unchanged.
        if(entity?.popBackdrop.isNullOrEmpty()){
            return
        }
        GlideImageUtil.loadFitWidthImage(context, entity?.popBackdrop, 0, ivTaoGift)
    }

    interface ComDialogResultListener{
        fun onSure()
    }

}
