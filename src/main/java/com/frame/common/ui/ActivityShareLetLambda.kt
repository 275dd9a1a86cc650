package com.frame.common.ui

import android.support.v4.app.FragmentActivity

/**
 * Shares the poster that is already built, on the activity's UI thread (see ActivityShareRunnable).
 */
internal class ActivityShareLetLambda(val outer: WebViewSubFragment) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        activity.runOnUiThread(ActivityShareRunnable(this))
    }
}
