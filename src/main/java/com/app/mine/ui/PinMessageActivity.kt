/*
 * Hosts PinMessageListFragment, created with 1, in frag_container under its own title, with an
 * EmptyPresenter for the base class.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.ui.fragment.PinMessageListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * 拼团消息：PinMessageListFragment 的拼团类消息（消息通知页拼团一栏的类型 1）
 */
@Route(path = "/mine/PinMessageActivity")
class PinMessageActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {
    override fun getActivityLayoutId() = R.layout.mine_activity_pin_message

    override fun initUIView() {
        super.initUIView()
        setTitleText("拼团消息")
        // Skips the add when a fragment is already there, as after re-creation, so the list is not
        // stacked twice.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.frag_container, PinMessageListFragment.newInstance(1)).commitAllowingStateLoss()
        }
    }

    override fun createPresenter() = EmptyPresenter()
}
