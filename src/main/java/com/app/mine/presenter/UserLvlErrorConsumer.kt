/*
 * Reports a failed level-list request by hiding loading and toasting the error message.
 */
package com.app.mine.presenter

import io.reactivex.functions.Consumer

class UserLvlErrorConsumer(private val outer: SelectUserLvlList1) : Consumer<Throwable>
{
    override fun accept(t: Throwable) {
        outer.presenter.mView?.hideLoading()
        outer.presenter.mView?.showToast(t.message)
    }

}
