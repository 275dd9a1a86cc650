package com.app.group.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupMineContract
import com.app.group.entity.GroupTotalEntity
import com.app.group.presenter.GroupMinePresenter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.UserInfo
import com.frame.core.router.RouterParams

/**
 * The group-buying "mine" tab: who is logged in and how many of their orders wait to be paid,
 * wait for the group, and were grouped; from it the user opens their collected group goods and
 * their group red packets.
 */
class GroupMineFragment : BaseFragment<GroupMinePresenter>(), GroupMineContract.View {

    override fun getFragmentLayoutId(): Int = R.layout.fragment_group_mine

    override fun createPresenter(): GroupMinePresenter = GroupMinePresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_group_collect).setOnClickListener {
            ARouter.getInstance().build(RouterParams.Group.GroupCollectListActivity).navigation()
        }
        view.findViewById<View>(R.id.tv_group_red_packet).setOnClickListener {
            ARouter.getInstance().build(RouterParams.Group.GroupRedPacketChangeActivity).navigation()
        }
        onRefresh()
    }

    override fun onRefresh() {
        mPresenter?.getUserInfo()
        mPresenter?.getPinTotal()
    }

    override fun getPinTotal(data: GroupTotalEntity?) {
        view?.findViewById<TextView>(R.id.tv_no_pay_num)?.text = (data?.noPayNum ?: 0).toString()
        view?.findViewById<TextView>(R.id.tv_the_spell_num)?.text = (data?.theSpellNum ?: 0).toString()
        view?.findViewById<TextView>(R.id.tv_no_spell_num)?.text = (data?.noSpellNum ?: 0).toString()
    }

    override fun doIsUserInfo(data: UserInfo?) {
        view?.findViewById<TextView>(R.id.tv_nick_name)?.text = data?.nickName
    }

    companion object {
        @JvmStatic
        fun newInstance(): GroupMineFragment = GroupMineFragment()
    }
}
