/*
 * Consumer that opens an H5 page through creatPtH5Act only when the Boolean is true. It falls back
 * to "0" when entity.android is null and to an empty name when entity.name is null.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.ToActivityEntity
import io.reactivex.functions.Consumer

internal class PrimordialStep8(private val context: Activity, private val entity: ToActivityEntity) :
    Consumer<Boolean> {
    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean) {
        if (aBoolean) WebViewActivity.creatPtH5Act(context, entity.android ?: "0", entity.name ?: "")
    }
}
