package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.entity.InviteUserEntity
import com.app.mine.presenter.InviteUserContract
import com.app.mine.presenter.InviteUserPresenter
import com.app.mine.ui.adapter.InviteFriendsAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.utils.ColorUtils
import kotlinx.android.synthetic.main.activity_invite_user_list.*

/**
 * 邀请明细列表
 */
@Route(path = "/mine/InviteUserListActivity")
class InviteUserListActivity: BaseAppListActivity<InviteUserEntity,InviteFriendsAdapter,InviteUserPresenter>(),InviteUserContract.View {

    //adapter
    private val friendsAdapter: InviteFriendsAdapter by lazy { InviteFriendsAdapter() }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_invite_user_list
    }

    override fun getData() {
        mPresenter?.getInviteUserHistory(pageIndex, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("邀请明细")
        val colorStr=intent.getStringExtra("isOrigin")
        if(!TextUtils.isEmpty(colorStr)){
            clLayout.setBackgroundColor(ColorUtils.parseStringColor(colorStr))
        }
    }

    override fun createPresenter(): InviteUserPresenter {
        return InviteUserPresenter()
    }

    override fun getAdapter(): InviteFriendsAdapter {
        return friendsAdapter
    }

    override fun onInviteUser(data: InviteUserEntity?) {

    }

    override fun onInviteUserList(data: MutableList<InviteUserEntity>?) {
        doSucNew(data)
    }

    override fun doData(entity: InviteShareSettingEntity?) {
    }

    override fun getShortLink(link: String?) {
    }


    override fun onFail() {
    }

    override fun onInviteUserRank(data: MutableList<InviteUserEntity>?) {

    }

    companion object {
        fun start(context: Context,color:String?) {
            val intent = Intent(context, InviteUserListActivity::class.java)
            intent.putExtra("isOrigin",color)
            context.startActivity(intent)
        }
    }

}
