/*
 * Declares WebPageCallback as the view and a Presenter bound to it; neither adds members.
 */
package app.chat.download.contract

import com.frame.core.base.BaseContract

interface DownloadTask {

    interface WebPageCallback : BaseContract.BaseView

    interface Presenter : BaseContract.BasePresenter<WebPageCallback> {

    }
}
