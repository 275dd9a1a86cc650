/*
 * Opens the given url in WebViewActivity, titled with the entity's name and passing its pltType,
 * only when accept receives true; false does nothing.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.ToActivityEntity
import io.reactivex.functions.Consumer

class ToActivityDiyConsumer(
    private val context: Activity,
    private val entity: ToActivityEntity,
    private val url: String
) : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            WebViewActivity.create(context, entity.name, url, entity.pltType)
        }
    }
}
