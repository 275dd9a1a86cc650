/*
 * List-screen counterpart of the group base: it registers with the ActivityModel group list in
 * onCreate and removes itself in finish. It finishes the whole group on a FINISH_GROUP_ACTIVITY
 * bus event or a tap on ivClose. It also keeps the title bar view so its colour can be changed.
 */
package com.app.group.ui

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import com.frame.core.base.BaseContract

abstract class GroupBaseListActivity<T, A : BaseQuickAdapter<T, *>, P : BaseContract.BasePresenter<*>> :
    BaseAppListActivity<T, A, P>() {

    private fun registerEvent() {
        // Delivered on the main thread and disposed at ON_DESTROY; only the FINISH_GROUP_ACTIVITY
        // code is acted on, and other events are ignored.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribe { rxBusEvent ->

                if (rxBusEvent.code == EventConfig.FINISH_GROUP_ACTIVITY) {
                    finishGroupActivity()
                }
            }
    }

    override fun finish() {
        // Removal precedes super.finish(), as in the non-list base.
        ActivityModel.getInstance().removeGroup(this)
        super.finish()
    }

    /**
     * Passes null, not this activity, to finishAllGroup.
     */
    fun finishGroupActivity() {
        ActivityModel.getInstance().finishAllGroup(null)
    }



    var titleBarRootView : View? = null
    var ivClose: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityModel.getInstance().addGroup(this)
        registerEvent()
        // Looked up in onCreate right after super.onCreate; either field stays null if the layout
        // lacks that id.
        titleBarRootView = findViewById<View>(R.id.clTitleLayout)
        ivClose = findViewById<View>(R.id.ivClose) as? ImageView
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishGroupActivity()
            }
        })
    }

    fun setTitleBarColor(color: Int) {

        // Does nothing when clTitleLayout was not found.
        titleBarRootView?.setBackgroundColor(color)
    }

}
