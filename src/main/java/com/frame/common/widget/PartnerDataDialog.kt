/*
 * A dialog that shows the partner data layout and dismisses itself when its cl_layout container is
 * tapped.
 */
package com.frame.common.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.frame.common.R
import com.frame.core.base.BaseDialog

class PartnerDataDialog(val context: Context?, width: Int, height: Int) :
    BaseDialog(context, width, height) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_partner_data
    }

    override fun bindView(v: View?) {
        val cl_layout: ConstraintLayout? = v?.findViewById(R.id.cl_layout)
        cl_layout?.setOnClickListener {
            dismiss()
        }


    }
}
