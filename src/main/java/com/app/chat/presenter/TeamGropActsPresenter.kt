/*
 * Implements the team activities presenter with every method left empty, so the view passed to
 * attachView is never stored and never receives a call.
 */
package com.app.chat.presenter

import android.arch.lifecycle.LifecycleOwner
import com.app.chat.contract.TeamActsContract

class TeamGropActsPresenter : TeamActsContract.TeamActsPresenter {
    override fun doOnActivityCreate() {
    }

    override fun attachView(view: TeamActsContract.TeamActsView?) {
    }

    override fun registerRxBusEvent() {
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
    }

    override fun detachView() {
    }

}
