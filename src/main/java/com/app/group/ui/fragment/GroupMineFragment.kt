/*
 * Shows the logged-in user's nickname and three group-order counts on the mine tab. initView and
 * onRefresh both ask the presenter for the user info and for the counts. The two callbacks then
 * fill their texts independently, as each reply arrives, in either order.
 */
package com.app.group.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.group.R
import com.app.group.contract.GroupMineContract
import com.app.group.entity.GroupTotalEntity
import com.app.group.presenter.GroupMinePresenter
import com.frame.core.base.BaseFragment
import com.frame.core.entity.UserInfo

/**
 * The group-buying "mine" tab: who is logged in and how many of their orders wait to be paid,
 * wait for the group, and were grouped.
 */
class GroupMineFragment : BaseFragment<GroupMinePresenter>(), GroupMineContract.View {

    override fun getFragmentLayoutId(): Int = R.layout.fragment_group_mine

    override fun createPresenter(): GroupMinePresenter = GroupMinePresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The first load goes through onRefresh, so it and any later refresh make the same two
        // requests.
        onRefresh()
    }

    override fun onRefresh() {
        mPresenter?.getUserInfo()
        mPresenter?.getPinTotal()
    }

    override fun getPinTotal(data: GroupTotalEntity?) {
        // A missing reply or a null count shows 0 instead of an empty text.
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
