/*
 * Shows the current user's red-packet ranking for this week: the user's avatar, amount and rank at
 * the top, with the ranking list below. getData asks the presenter for the list, and the presenter
 * answers through rankList, which fills both the header and the adapter. Loading more is turned
 * off before super.onCreate, so the list is loaded as a single page.
 */
package com.app.group.ui

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.group.R
import com.app.group.contract.GroupRedPacketRankContract
import com.app.group.entity.GroupRedPacketRankEntity
import com.app.group.entity.GroupRedPacketRankResEntity
import com.app.group.presenter.GroupRedPacketRankPresenter
import com.app.group.ui.adapter.GroupRedPacketAdapter
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_group_red_packet_rank.*

@Route(path = "/group/GroupRedPacketRankActivity")
class GroupRedPacketRankActivity :
    GroupBaseListActivity<GroupRedPacketRankEntity, GroupRedPacketAdapter, GroupRedPacketRankPresenter>(),
    GroupRedPacketRankContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_red_packet_rank
    }

    override fun getData() {
        mPresenter.groupRankList()
    }

    override fun createPresenter(): GroupRedPacketRankPresenter {
        return GroupRedPacketRankPresenter()
    }

    override fun getAdapter(): GroupRedPacketAdapter {
        return GroupRedPacketAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setEnableLoadMore(false)
        super.onCreate(savedInstanceState)
        setTitleText("本周红包排行榜")
        // The avatar is loaded only when a logged-in user's info exists.
        if (BaseInfo.getInstance().userInfo != null) {
            GlideImageUtil.loadUserHead(
                this@GroupRedPacketRankActivity,
                BaseInfo.getInstance().userInfo.icon,
                ivMineHead
            )
        }
    }

    // Makes the status bar transparent with dark text.
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    // A null response shows the amount converted from a null value and hides the rank.
    override fun rankList(data: GroupRedPacketRankResEntity?) {
        tvMoney.text = LocalStringUtils.moneyFenToyuan(data?.money)
        // The rank label is shown only for ranks above zero; otherwise tvRewardNumData is made
        // visible.
        tvRewardNum.text = if ((data?.rank ?: 0) > 0) "N0.${data?.rank}" else ""
        tvRewardNumData.visibility = if ((data?.rank ?: 0) > 0) View.GONE else View.VISIBLE
        doSucNew(data?.list)
    }
}
