/*
 * Shows a paged list of group goods under an inflated header, using the base list activity's
 * paging. getData asks the presenter for page pageIndex, and the presenter's result comes back
 * through goodsGroupList into the base class's doSucNew. A scroll listener fades the title and the
 * divider view in over the first 73 dp of scroll, then switches the icons and status bar text to
 * their dark variants. Tapping an item opens the goods detail screen, except for items with status
 * 3, which show a notice dialog instead.
 */
package com.app.group.ui

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupGoodsListContract
import com.app.group.presenter.GroupGoodsListPresenter
import com.app.group.ui.adapter.GroupGoodsListAdapter
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.StatusBarUtil

import app.dialog.MessageDialog

@Route(path = "/group/GroupGoodsListActivity")
class GroupGoodsListActivity : GroupBaseListActivity<GroupGoodsListEntity, GroupGoodsListAdapter, GroupGoodsListPresenter>(), GroupGoodsListContract.View {


    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_goods_list
    }

    override fun getData() {
        // pageIndex is held by the base list activity, so this method only forwards the current
        // page number and never changes it.
        mPresenter?.getGoodsSpecial(pageIndex)
    }

    override fun goodsGroupList(data: MutableList<GroupGoodsListEntity>?) {
        super.doSucNew(data)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The header takes adapter position 0, ahead of every goods item.
        mAdapter?.addHeaderView(getHeadView())
        // Title bar turns opaque and dark once the list has scrolled past the header
        findViewById<RecyclerView>(R.id.rvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                // The threshold is 66 + 2 + 5 = 73 dp, converted to pixels for this screen. At or
                // past it, the title bar is fully opaque and the icons and status bar text switch
                // to dark.
                if (verticalOffset >= DisplayUtils.dp2px(this@GroupGoodsListActivity, 66 + 2 + 5)) {
                    mTvTitle?.alpha = 1F
                    findViewById<View>(R.id.view)?.alpha = 1f
                    ivClose?.setImageResource(R.mipmap.icon_group_black_close)
                    StatusBarUtil.setStatusBarTextColor(mActivity, true)
                    mIvBack?.setImageResource(R.drawable.ic_title_back_black_default)
                } else {
                    ivClose?.setImageResource(R.mipmap.icon_group_return)
                    StatusBarUtil.setStatusBarTextColor(mActivity, false)
                    // Below the threshold, alpha is the offset divided by the 73 dp pixel value,
                    // so it stays in [0, 1). For example, with 73 dp = 219 px, an offset of 110 px
                    // gives about 0.5.
                    findViewById<View>(R.id.view)?.alpha = (verticalOffset * 1f) / DisplayUtils.dp2px(this@GroupGoodsListActivity, 66 + 2 + 5)
                    mTvTitle?.alpha = (verticalOffset * 1f) / DisplayUtils.dp2px(this@GroupGoodsListActivity, 66 + 2 + 5)
                    mIvBack?.setImageResource(R.drawable.ic_title_back_white_default)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title starts fully opaque, and the next scroll callback recomputes its alpha from
        // the scroll offset.
        mTvTitle?.alpha = 1f
        mTvTitle?.setTextColor(ContextCompat.getColor(this, R.color.color_333))
        setTitleText("精挑细选")
    }

    override fun createPresenter(): GroupGoodsListPresenter {
        return GroupGoodsListPresenter()
    }

    override fun useWhiteLoadView(): Boolean {
        return true
    }

    override fun setStatusBar() {
        // A transparent status bar lets the header draw beneath it, which is why the title bar's
        // opacity is driven by scrolling.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    private fun getHeadView(): View {
        val headView = LayoutInflater.from(this).inflate(R.layout.head_group_goods_list, null)
        return headView
    }

    override fun getAdapter(): GroupGoodsListAdapter {
        return GroupGoodsListAdapter()
    }

    override fun itemClick(adapter: GroupGoodsListAdapter?, view: View?, position: Int) {
        // Repeated taps within the guard window are dropped, so only one dialog or detail screen
        // opens.
        if (ClickUtils.isFastDoubleClick) {
            return
        }
        val data = mAdapter?.getItem(position)
        // Items with status 3 only get a one-button dialog and never reach the detail route.
        if (data is GroupGoodsListEntity && data.status == 3) {
            MessageDialog.Builder(mContext)
                .setTitleText("温馨提示")
                .setContent3(getString(R.string.group_end))
                .setSureText("确定")
                .setShowCancel(false)
                .create()
                .show()
            return
        }
        // The detail screen receives the item's id as the string extra "goodsId".
        ARouter.getInstance().build("/group/GroupGoodsDetailActivity")
            .withString("goodsId", data?.id.toString())
            .navigation()
    }


}
