/*
 * Base for group-buying screens: each instance joins the ActivityModel group list on create and
 * leaves it on finish. A close button and a FINISH_GROUP_ACTIVITY bus event both call
 * finishAllGroup, and the bus subscription lives until ON_DESTROY.
 */
package com.app.group.ui

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.app.group.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import com.frame.core.base.BaseContract

/**
 *  拼团模块基类
 * */
abstract class GroupBaseActivity<P : BaseContract.BasePresenter<*>> : BaseAppActivity<P>() {

    private fun registerEvent() {
        // observeOn puts event handling on the main thread, and AutoDispose ends the subscription
        // at ON_DESTROY so the bus stops delivering to a destroyed activity.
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
        // Removal runs before super.finish(), so every call to finish() drops this activity from
        // the group list first.
        ActivityModel.getInstance().removeGroup(this)
        super.finish()
    }

    fun finishGroupActivity() {
        ActivityModel.getInstance().finishAllGroup(null)
    }

    override fun initUIView() {
        super.initUIView()
        // as? gives null if the layout lacks ivClose or that view is not an ImageView; the click
        // listener is then skipped.
        ivClose = findViewById<View>(R.id.ivClose) as? ImageView
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishGroupActivity()
            }
        })
    }

    var ivClose: ImageView? = null

    /** BaseActivity's setGone(view, visible) as the group screens call it: on the view. */
    @JvmName("setViewGone")
    fun View?.setGone(visible: Boolean) = setGone(this, visible)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityModel.getInstance().addGroup(this)
        registerEvent()
    }


    /**
     * Final and always false, so subclasses cannot change it.
     */
    fun useTittleBarWhite(): Boolean {
        return false
    }
}
