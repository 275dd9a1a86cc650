package com.frame.common.utils

import android.app.Activity
import io.reactivex.functions.Consumer

/**
 * After the invite-code check, a Pinduoduo long link of a listed id opens that channel's page;
 * false (check not passed) opens nothing.
 */
class GoodsListConsumer(private val id: String, private val activity: Activity) : Consumer<Boolean> {
    override fun accept(passed: Boolean) {
        if (passed) {
            ToActivityUtils.getChannel(activity, id, "")
        }
    }
}
