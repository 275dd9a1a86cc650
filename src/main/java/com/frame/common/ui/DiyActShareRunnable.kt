/*
 * Task that calls sharePoster four parent links up, passing the llShareDiyActInfo layout and the
 * value 2.
 */
package com.frame.common.ui

import android.support.constraint.ConstraintLayout
import com.frame.common.R

class DiyActShareRunnable (private val parent: DiyActShareLambda) : Runnable {
    override fun run() {
        parent.parent.parent.parent.sharePoster(
            parent.parent.parent.parent.view!!.findViewById<ConstraintLayout>(R.id.llShareDiyActInfo),
            2
        )
    }
}
