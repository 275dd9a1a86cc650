package com.app.mine.ui

import android.app.AlertDialog
import android.content.Context
import com.app.mine.R
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent

/**
 * The phone area-code picker of the address form: the chosen code goes out over RxBus as event 1
 * (its data the code without "+"), which the form shows.
 */
class UICodeSelectDialog(context: Context, type: Int) {
    private val codes = context.resources.getStringArray(R.array.mine_area_codes)
    private val dialog = AlertDialog.Builder(context)
        .setItems(codes.map { "+$it" }.toTypedArray()) { d, which ->
            RxBus.getInstance().post(RxBusEvent(1, codes[which]))
            d.dismiss()
        }
        .create()

    fun show() {
        dialog.show()
    }
}
