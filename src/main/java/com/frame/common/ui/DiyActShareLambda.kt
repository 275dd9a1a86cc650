package com.frame.common.ui

/**
 * Posts the sharing of the built poster (DiyActShareRunnable) to the fragment's UI thread.
 */
class DiyActShareLambda(val parent: ActivityShareImageCallback<InitCallback6>) : () -> Unit {
    override fun invoke() {
        parent.parent.parent.activity?.runOnUiThread(DiyActShareRunnable(this))
    }
}
