/*
 * Hosts a RobotWaiterFragment built from the four ARouter-injected values, with an empty
 * presenter. initUIView adds the fragment to frag_container with commitNow only when the container
 * is empty, so a recreated activity keeps its restored fragment instead of stacking a second one.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.ui.fragment.RobotWaiterFragment
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import kotlin.jvm.JvmField

@Route(path = "/chat/RobotWaiterActivity")
class RobotWaiterActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {

    /**
     * Each injected field defaults to an empty string, so create never receives null for an extra
     * that was not supplied.
     */
    @Autowired(name = "name")
    @JvmField
    var name: String = ""

    @Autowired(name = "id")
    @JvmField
    var waiterId: String = ""

    @Autowired(name = "ICON")
    @JvmField
    var avtar: String = ""

    @Autowired(name = "id2")
    @JvmField
    var tagImg: String = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_robot_waiter
    }

    override fun initUIView() {
        super.initUIView()

        val fragment = RobotWaiterFragment.create(name, waiterId, avtar, tagImg)
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) supportFragmentManager.beginTransaction().add(R.id.frag_container, fragment).commitNow()
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
