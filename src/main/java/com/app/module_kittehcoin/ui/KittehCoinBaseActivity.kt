/*
 * Base activity for screens that belong to a shared activity group kept by ActivityModel. onCreate
 * adds the activity to that group, listens on RxBus until ON_DESTROY, and wires an optional close
 * button. Both a FINISH_GROUP_ACTIVITY event and a close tap call ActivityModel.finishAllGroup.
 * finish removes the activity from the group before the normal finish. It also holds a fragment
 * list and matching tab icon arrays for subclasses.
 */
package com.app.module_kittehcoin.ui

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.frame.core.base.BaseContract
import com.app.module_kittehcoin.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

abstract class KittehCoinBaseActivity<P : BaseContract.BasePresenter<*>> : BaseAppActivity<P>() {


    /**
     * Always returns false, and since it is not open, subclasses cannot override it.
     */
    fun useTittleBarWhite(): Boolean {
        return false
    }


    /**
     * Stays null when the layout has no ivClose view or that view is not an ImageView, because
     * onCreate uses a safe cast.
     */
    var ivClose: ImageView? = null
    //fragments
    val mFragments = ArrayList<BaseFragment<*>>()

    //未选中icon
    var mTabNormalIcons = intArrayOf(
        R.mipmap.icon_kitteh_index_un,
        R.mipmap.icon_kitteh_order_un,
        R.mipmap.icon_kitteh_my_un
    )
    //选中后icon
    var mTabSelectIcons = intArrayOf(
        R.mipmap.icon_kitteh_index,
        R.mipmap.icon_kitteh_order,
        R.mipmap.icon_kitteh_my
    )


    /**
     * 注册事件
     */
    private fun registerEvent() {
        // AutoDispose ends the subscription at ON_DESTROY, so events stop reaching a destroyed
        // activity, and observeOn puts the finishing work on the main thread.
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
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
                when (rxBusEvent.code) {
                    //关闭整个BaseActivity
                    EventConfig.FINISH_GROUP_ACTIVITY -> {
                        finishGroupActivity()
                    }
                }
            }
    }

    override fun finish() {
        // Removes this activity from the group before super.finish, so a later group finish does
        // not include it.
        ActivityModel.getInstance().removeGroup(this@KittehCoinBaseActivity)
        super.finish()
    }

    /**
     * 关闭当前属于一组的所有acitvity
     */
    fun finishGroupActivity() {
        ActivityModel.getInstance().finishAllGroup(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Joins the group before the bus listener is set up, so an event handled later includes
        // this activity.
        ActivityModel.getInstance().addGroup(this@KittehCoinBaseActivity)
        registerEvent()
        // Runs after super.onCreate, so it only finds the view if the content view is already set
        // by then.
        val vtIvClose = findViewById<View>(R.id.ivClose)
        ivClose = vtIvClose as? ImageView
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishGroupActivity()
            }
        })
    }


}
