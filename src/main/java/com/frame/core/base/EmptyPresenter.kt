/*
 * Presenter for the empty contract in which every method is a no-op. Attaching, detaching, event
 * registration and lifecycle callbacks therefore have no effect.
 */
package com.frame.core.base

import android.arch.lifecycle.LifecycleOwner

class EmptyPresenter : BaseEmptyContract.Presenter {
    override fun attachView(view: BaseEmptyContract.View2?) {

    }

    override fun detachView() {

    }

    override fun registerRxBusEvent() {
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
    }

    override fun doOnActivityCreate() {
    }
}
