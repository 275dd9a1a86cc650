/*
 * Presenter for a range-picking screen: it turns a string-array resource into selectable
 * TeamEntity rows and fetches team levels through the app service. Results go only to the view
 * stored by attachView; until a view is attached, each mView?. call does nothing. The lifecycle
 * hooks here have empty bodies.
 */
package com.app.chat.presenter

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import app.activity.handler.BaseActivityPresenter
import app.chat.contract.TeamActivityContract
import com.app.chat.ChatApp
import com.app.chat.R
import com.frame.core.entity.TeamEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class TeamComCopChoseColPresenter : BaseActivityPresenter(), TeamActivityContract.RangePresenter {
    var mView: TeamActivityContract.RangeView? = null

    override fun registerRxBusEvent() {

    }

    override fun doOnActivityCreate() {

    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {

    }

    override fun attachView(mView: TeamActivityContract.RangeView?) {
        this.mView = mView
    }

    override fun detachView() {

    }

    /**
     * Builds one entity per resource string and checks only the one whose id equals selectedIndex,
     * e.g. three names with selectedIndex 2 check just the second, while 0 checks none.
     */
    override fun getCopUsedRange(context: Context, selectedIndex: Int) {
        val res = context.resources
        val array = res.getStringArray(R.array.cop_rangs)
        val list: MutableList<TeamEntity> = ArrayList()
        for (name in array) {
            val entity = TeamEntity()
            entity.name = name
            // ids are 1-based positions in the range list
            entity.id = list.size + 1
            entity.isChecked = selectedIndex == entity.id
            list.add(entity)
        }
        mView?.showCopRange(list)
    }

    /**
     * Missing data, an empty list and a failed request all reach the view as null, so the view
     * gets either a non-empty list or null, never an empty list.
     */
    override fun getTeamLevelList(tid: String?) {
        val parm = TeamEntity.param()
        startTask(
            ChatApp.instance.service.selectUserTeamLvlList(parm), Consumer<BaseResponse<MutableList<TeamEntity>>> {
                if (it.data != null && it.data!!.isNotEmpty()) {
                    mView?.showTeamLevel(it.data)
                } else {
                    mView?.showTeamLevel(null)
                }
            }, Consumer {
                mView?.showTeamLevel(null)
            }
        )
    }
}
