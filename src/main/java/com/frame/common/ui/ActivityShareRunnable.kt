/*
 * Runnable that, when run, shares the owning fragment's poster built from the activity-info
 * layout, passing 2 as the second argument.
 */
package com.frame.common.ui

import android.support.constraint.ConstraintLayout
import com.frame.common.R

internal class ActivityShareRunnable(outer: ActivityShareLetLambda) : Runnable {
    private val owner: WebViewSubFragment = outer.outer

    override fun run() {
        owner.sharePoster(owner.requireView().findViewById<ConstraintLayout>(R.id.llShareDiyActInfo), 2)
    }

}
