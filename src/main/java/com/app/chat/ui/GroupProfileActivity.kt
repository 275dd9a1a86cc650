package com.app.chat.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.ui.fragment.GroupProfileDetFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseContract
import com.netease.nimlib.sdk.team.model.Team

/** The routed team profile page: GroupProfileDetFragment for the "bean" team, else for the "id" team id. */
@Route(path = "/chat/GroupProfileActivity")
class GroupProfileActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    override fun getActivityLayoutId(): Int = R.layout.chat_activity_group_profile

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun initUIView() {
        super.initUIView()
        val team = intent.getSerializableExtra("bean") as Team?
        val fragment = if (team != null) GroupProfileDetFragment.create(team)
                       else GroupProfileDetFragment.createForActivityById(intent.getStringExtra("id"))
        addFragment(R.id.fl_group_profile_container, fragment)
    }
}
