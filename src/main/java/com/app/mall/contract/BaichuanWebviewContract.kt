/*
 * Gives a web view screen a presenter that opens a third-party app for a URL and must be forwarded
 * the host activity's onActivityResult and resume callbacks; the view adds nothing to the base
 * view.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Intent
import com.frame.core.base.BaseContract

interface BaichuanWebviewContract : BaseContract {
    interface BaichuanWebviewView : BaseContract.BaseView {
    }

    interface Presenter : BaseContract.BasePresenter<BaichuanWebviewView> {
        fun getOpenThirdApp(mActivity: Activity, url: String)
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onResumed(activity: Activity)
    }
}
