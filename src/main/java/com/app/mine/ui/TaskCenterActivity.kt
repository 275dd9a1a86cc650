package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.TaskCenterFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseContract

/** The task centre the mine tab opens: TaskCenterFragment (sign-in, the day's tasks, the cat-coin exchange) with its own title bar. */
@Route(path = "/mine/TaskCenterActivity")
class TaskCenterActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    override fun getActivityLayoutId(): Int = R.layout.mine_activity_task_center

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun initUIView() {
        super.initUIView()
        addFragment(R.id.fl_container, TaskCenterFragment.newInstance())
    }
}
