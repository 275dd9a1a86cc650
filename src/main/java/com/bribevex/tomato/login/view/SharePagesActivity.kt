/*
 * Shows share-page categories in a left list and, on the right, each category's child pages in a
 * two-column grid; tapping a child toggles its selection, and the right title button sends one
 * custom chat message per selected child before finishing. The presenter's onDataList gives the
 * same list to both adapters, so a left position and a right position always refer to the same
 * category. The two lists stay in step through shared state: scrolling the right list moves the
 * left highlight, and tapping a left item scrolls the right list to put that category at the top.
 * The flags needToMove and needToMoveLeft decide when each of these syncs runs.
 */
package com.bribevex.tomato.login.view

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.frame.common.base.BaseAppActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.common.RxBus
import com.frame.core.entity.SharePageEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.bribevex.tomato.R
import com.bribevex.tomato.login.contract.SharePagesContract
import com.bribevex.tomato.login.presenter.SharePagesPresenterImpl
import com.netease.nim.uikit.business.session.extension.SharePagesAttachment
import com.netease.nim.uikit.business.session.helper.MessageKitHelper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import app.ui.widget.util.DensityUtil

@Route(path = "/app/SharePagesActivity")
class SharePagesActivity : BaseAppActivity<SharePagesContract.Presenter>(), SharePagesContract.View {

    /**
     * Filled from the "id" intent extra and used as the session account when building each
     * message.
     */
    @Autowired(name = "id")
    @JvmField var sessionId: String = ""
    /**
     * Filled from the "type" extra and later passed to SessionTypeEnum.valueOf, so it must exactly
     * match an enum constant name or sending throws IllegalArgumentException.
     */
    @Autowired(name = "type")
    @JvmField var chatType: String = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_share_pages
    }

    override fun createPresenter(): SharePagesPresenterImpl {
        return SharePagesPresenterImpl()
    }
    /**
     * Holds selected child entities, not categories, and checkSelectNums rebuilds it from scratch
     * after every toggle.
     */
    val selectedShareItems = ArrayList<SharePageEntity>()

    /**
     * Set when a smooth scroll could only bring the target into view at the bottom; the next idle
     * scroll state clears it and repeats the move so the target lands at the top.
     */
    private var needToMove = false
    /**
     * Turned off for 3 seconds after a left tap so the right list's programmatic scrolling does
     * not move the left highlight back.
     */
    private var needToMoveLeft = true
    private var mToPosition = 0

    override fun initUIView() {
        setTitleText("页面分享")
        // Shows the count before any data is loaded, so it starts at 0.
        setRightTitleText("分享(${selectedShareItems.size})")
        mTvTitleRight?.let {
            it.setTextColor(resources.getColor(R.color.white))
        }
        setRightClick(View.OnClickListener {
            if (selectedShareItems.isEmpty()) {
                showToast("请选择要分享的页面")
                return@OnClickListener
            }
            // Each selected child becomes its own message, and all of them share the same text and
            // push content.
            selectedShareItems.forEach {
                val customAttachment = SharePagesAttachment(it)
                val message = MessageBuilder.createCustomMessage(sessionId,
                    SessionTypeEnum.valueOf(chatType),
                    "[页面分享]", customAttachment)
                message.pushContent = "[页面分享]"
                MessageKitHelper.getInstance().sendMessage(message)
            }
            // Posted once, after every message has been handed to sendMessage.
            RxBus.getInstance().post(RxBusEvent(EventConfig.BROADCAST_MESSAGE_SEND_SUCCESS))
            finishActivity()

        })
        findViewById<RecyclerView>(R.id.rcy_left_sort).apply {
            layoutManager = LinearLayoutManager(this@SharePagesActivity)
        }
        findViewById<RecyclerView>(R.id.rcy_right_sorts).apply {
            layoutManager = LinearLayoutManager(this@SharePagesActivity)
            adapter = sortRightAdapter
        }
        findViewById<RecyclerView>(R.id.rcy_right_sorts).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Second step of a two-step scroll begun in the else branch of movePositionToTop.
                if (needToMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    needToMove = false
                    movePositionToTop(recyclerView, mToPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (needToMoveLeft) {
                    //获取第一个可见 item 的位置
                    val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // The first visible right row is used directly as a left index, which only
                    // works because both adapters hold the same list.
                    sortDataAdapter.selectedPosition = firstItemPosition
                    sortDataAdapter.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.rcy_left_sort)
                        .smoothScrollToPosition(firstItemPosition)
                }
            }
        })
        findViewById<RecyclerView>(R.id.rcy_left_sort).apply {
            sortDataAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val adap = adapter as SortDataAdapter
                    adap.selectedPosition = position
                    adap.notifyDataSetChanged()
                    //点击某一条，右面跳到顶部
                    needToMoveLeft = false
                    // Re-enables right-to-left syncing once the smooth scroll has had time to
                    // finish.
                    findViewById<RecyclerView>(R.id.rcy_left_sort).postDelayed({
                        needToMoveLeft = true
                    }, 3000)
                    val rv = this@SharePagesActivity.findViewById<RecyclerView>(R.id.rcy_right_sorts)
                    // The tapped left position is reused as the right position because both lists
                    // share the same data.
                    movePositionToTop(rv, position)
                }
            })
            adapter = sortDataAdapter
        }
        mPresenter.getDataList()
    }

    private fun movePositionToTop(recyclerView: RecyclerView, position: Int) {
        // n and m are the adapter positions of the first and last attached children, which stand
        // for the visible range.
        val n = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))//第一个可见的位置
        val m = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))//最后一个可见的位置
        // For example, with n=3 and m=7, position 5 gives index 2, and scrolling by that child's
        // top lifts it to the top. Position 10 is smooth-scrolled into view at the bottom, and the
        // idle callback then calls this method again, now within range.
        if (position < n) {
            //未显示
            recyclerView.scrollToPosition(position)
        } else if (position <= m) {
            //已显示:已显示的顶部可能大于0，所以要用上一个顶部的位置距离做为移动距离
            val index = position - n
            // Guards against getChildAt returning null if the layout changed between reading n and
            // using index.
            if (index >= 0 && index < recyclerView.childCount) {
                val top = recyclerView.getChildAt(index).top
                recyclerView.smoothScrollBy(0, top)
            }
        } else {
            //未显示
            recyclerView.smoothScrollToPosition(position)
            needToMove = true
            mToPosition = position
        }
    }

    inner class SortDataAdapter :
        BaseQuickAdapter<SharePageEntity, BaseViewHolder>(R.layout.layout_share_page_sort_item, null) {

        /**
         * Compared with each holder's adapterPosition in convert, so callers must call
         * notifyDataSetChanged to redraw both the old and the new highlight.
         */
        var selectedPosition: Int = 0
        override fun convert(helper: BaseViewHolder?, item: SharePageEntity?) {
            helper?.getView<LinearLayout>(R.id.lly_root)?.let {
                it.isSelected = helper.adapterPosition == selectedPosition
            }
            helper?.getView<TextView>(R.id.tv_title)?.also {
                it.isSelected = helper.adapterPosition == selectedPosition
                it.text = item?.name
            }
        }
    }

    /**
     * Created on first access. The two adapter instances are shared by the setup code, the scroll
     * listeners and onDataList.
     */
    private val sortRightAdapter: SortDataRightAdapter by lazy { SortDataRightAdapter() }
    private val sortDataAdapter: SortDataAdapter by lazy { SortDataAdapter() }

    inner class SortDataRightAdapter :
        BaseQuickAdapter<SharePageEntity, BaseViewHolder>(R.layout.layout_share_page_sort_right_item, null) {

        override fun convert(helper: BaseViewHolder?, item: SharePageEntity?) {
            helper?.let {
                helper.setText(R.id.tv_sort_right_top, item?.name)
                val subList = helper.getView<RecyclerView>(R.id.rv_sort_right_sub_item)
                // Each bind creates a new grid layout manager and sub-adapter. The sub-adapter
                // wraps the entity's own sharerChildList, so toggling isSelected changes the same
                // objects that checkSelectNums reads.
                subList.layoutManager = GridLayoutManager(subList.context, 2)
                val subDataAdapter = SubDataAdapter(item?.sharerChildList)
                subDataAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                        val item = adapter.getItem(position) as SharePageEntity
                        // A child with an empty skipPlate cannot be selected.
                        if (TextUtils.isEmpty(item.skipPlate)) {
                            showToast("该分享未设置目标页面")
                            return
                        }
                        item.isSelected = !item.isSelected
                        adapter.notifyItemChanged(position)
                        // Recounts across all categories rather than adjusting the count by one.
                        checkSelectNums()
                    }
                })
                subList.adapter = subDataAdapter
            }
        }

        inner class SubDataAdapter(datas: MutableList<SharePageEntity>?) :
            BaseQuickAdapter<SharePageEntity, BaseViewHolder>(R.layout.layout_share_page_sort_right_sub_item,
                datas) {

            override fun convert(helper: BaseViewHolder?, item: SharePageEntity?) {
                helper?.let {
                    val langRoot = helper.getView<LinearLayout>(R.id.lly_sub_root)
                    // Selection is stored on the entity, so it survives rebinding and recycling.
                    langRoot.isSelected = item?.isSelected ?: false
                    val lp = langRoot.layoutParams as RelativeLayout.LayoutParams
                    // In the two-column grid, even positions are the left column and get a 10dp
                    // gap on their right. Positions 2 and up are in the second row or below and
                    // get a 10dp gap on top. For example, position 3 gets a right margin of 0 and
                    // a top margin of 10dp.
                    lp.rightMargin =
                            if (helper.adapterPosition % 2 == 0) DensityUtil.dp2px(10f) else DensityUtil.dp2px(0f)
                    lp.topMargin = if (helper.adapterPosition >= 2) DensityUtil.dp2px(10f) else DensityUtil.dp2px(0f)
                    langRoot.layoutParams = lp
                    helper.getView<TextView>(R.id.tv_tag_sub_title).also {
                        it.isSelected = item?.isSelected ?: false
                        it.text = item?.showName
                    }

                }
            }


        }
    }

    /**
     * Walks every category's children in the right adapter's data, so selections made in any
     * category are counted.
     */
    private fun checkSelectNums() {
        selectedShareItems.clear()
        sortRightAdapter.data.forEach {
            it.sharerChildList.forEach { sub ->
                if (sub.isSelected)
                    selectedShareItems.add(sub)
            }
        }
        setRightTitleText("分享(${selectedShareItems.size})")
    }

    /**
     * Giving the same list to both adapters keeps their indices aligned for the scroll syncing.
     */
    override fun onDataList(datas: List<SharePageEntity>) {
        sortRightAdapter.setNewData(datas)
        sortDataAdapter.setNewData(datas)


    }

}
