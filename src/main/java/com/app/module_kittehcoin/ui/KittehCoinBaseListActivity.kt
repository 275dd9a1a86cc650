/*
 * Base list activity that keeps the same group rules as KittehCoinBaseActivity. onCreate joins the
 * ActivityModel group, listens on RxBus for FINISH_GROUP_ACTIVITY until ON_DESTROY, and looks up
 * the optional close button and title bar. finish leaves the group first. Either a bus event or a
 * close tap calls finishAllGroup. setTitleBarColor only has an effect after onCreate has found
 * clTitleLayout.
 */
package com.app.module_kittehcoin.ui

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.frame.core.base.BaseContract
import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class KittehCoinBaseListActivity<T, A : BaseQuickAdapter<T, *>, P : BaseContract.BasePresenter<*>> :
    BaseAppListActivity<T, A, P>() {


    var ivClose: ImageView? = null

    /**
     * Set in onCreate from clTitleLayout, and stays null if the layout lacks that id.
     */
    var titleBarRootView: View? = null


    /**
     * 注册事件
     */
    private fun registerEvent() {
        // Disposed at ON_DESTROY through AutoDispose, and handled on the main thread, where
        // finishing activities belongs.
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
        // Leaves the group before super.finish runs.
        ActivityModel.getInstance().removeGroup(this@KittehCoinBaseListActivity)
        super.finish()
    }

    /**
     * 关闭当前属于一组的所有acitvity
     */
    fun finishGroupActivity() {
        ActivityModel.getInstance().finishAllGroup(null)
    }


    fun setTitleBarColor(color: Int) {
        // Does nothing before onCreate or when the title layout is missing, because of the
        // null-safe call.
        titleBarRootView?.setBackgroundColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Joins the group before registering for the finish event.
        ActivityModel.getInstance().addGroup(this@KittehCoinBaseListActivity)
        registerEvent()
        titleBarRootView = findViewById<View>(R.id.clTitleLayout)
        val vtIvClose = findViewById<View>(R.id.ivClose)
        // A missing view or one of another type leaves ivClose null, so no listener is set.
        ivClose = vtIvClose as? ImageView
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finishGroupActivity()
            }
        })
    }


}
