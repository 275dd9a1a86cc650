/*
 * On click, runs GoodsAdHelper's invite check with fixed flags, with success and error consumers
 * taking the result; requires an attached activity.
 */
package com.frame.common.ui

import android.view.View
import app.goods.ad.GoodsAdHelper

internal class UnAuthClickListener(val fragment: PTH5ActFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        GoodsAdHelper.getInstance().checkInviteAndRun(fragment.activity!!, true, true, true,
                false, UnAuthSuccessConsumer(this), UnAuthErrorConsumer)
    }
}
