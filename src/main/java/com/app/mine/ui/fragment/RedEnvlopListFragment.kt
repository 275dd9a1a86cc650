/*
 * Shows a paged list of red envelopes below a scrolling header, and fades the title bar in as the
 * list scrolls. initView wires the listeners and the adapter, then initData asks the presenter for
 * the qualification list, the claim count, the first page and the rule text, but only when the
 * user is logged in. Presenter callbacks store their results in fields: updateView sets
 * redpackEntity, showEnableRedNum sets enableTimes and updateViews sets remind. A later item click
 * reads those fields to choose which dialog to open. pageIndex is shared: onRefresh resets it to
 * 1, doSuc advances it after each page arrives, and the load-more listener sends it to the
 * presenter.
 */
package com.app.mine.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.app.mine.R
import com.app.mine.contract.RedEnvlopeContract
import com.app.mine.entity.RedRecordEntity
import com.app.mine.entity.RedpacEntity
import com.app.mine.entity.RedpacQualiEntity
import com.app.mine.presenter.RedEnvlopePresenter
import com.app.mine.ui.OrderRedActRuleActivity
import com.app.mine.ui.OrderRedEnvRexordActivity
import com.app.mine.ui.dialog.RedReceiverQuailyDialog
import com.app.mine.ui.dialog.RedReceiverUnQuailyDialog
import com.app.mine.ui.dialog.UnReceiverQuailyDialog
import shared.base.ui.dialog.red.RedReceiveDialog
import app.ui.widget.LoadMoreFooterView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.router.RouterManager
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import kotlinx.android.synthetic.main.fragment_red_envlop_list.*
import kotlinx.android.synthetic.main.head_red_list.view.*

class RedEnvlopListFragment : BaseFragment<RedEnvlopePresenter>(), RedEnvlopeContract.View {
    // Claim chances last reported by showEnableRedNum; an item click while this is zero or less
    // opens the qualification dialog instead of trying to claim.
    private var enableTimes: Int = 0
    private var headView: View? = null
    var isFirst = false
    lateinit var mAdapter: RedEnvAdapter
    // Only set while handling failure type 2, from the adapter item whose id matches the failed
    // envelope.
    private var redpacEntity: RedpacEntity? = null
    // Current task set by updateView; its begin and end times decide the click dialog and the
    // empty-list message.
    private var redpackEntity: RedpacEntity? = null
    // Next page to request, starting at 1; doSuc increments it only when a page is accepted.
    var pageIndex = 1
    private var redId: String? = ""
    var taskName: String? = ""
    var redPacNam: String? = ""
    // Set by updateViews and cleared to "" by updateView; while it is non-empty, tapping the rule
    // link shows it as a toast instead of opening the rule page.
    var remind: String? = ""

    companion object {
        fun newInstance(): RedEnvlopListFragment {
            return RedEnvlopListFragment()
        }

        /**
         * The only factory that sets FRAGMENT_EXTRA_TYPE, so only this path hides the back button
         * in initView.
         */
        fun newInstanceForMainIndex(): RedEnvlopListFragment {
            val fragment = RedEnvlopListFragment()
            val bundle = Bundle()
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_red_envlop_list
    }

    override fun createPresenter(): RedEnvlopePresenter {
        return RedEnvlopePresenter()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    // Estimates vertical scroll as first visible position times that row's height, minus its top,
    // so every row above is treated as the same height as that row. For example, position 2,
    // height 300 and top -50 gives 2*300 + 50 = 650 px.
    private fun getScollYDistance(): Int {
        val layoutManager = rcyRedList?.layoutManager
        val llm = layoutManager as? LinearLayoutManager
        // 获取可视范围内第一个可见view的位置
        val firstVisibleItemPosition = llm?.findFirstVisibleItemPosition() ?: 0
        // 获取第一个可见view的视图
        val firstVisibleItemView = llm?.findViewByPosition(firstVisibleItemPosition)

        return firstVisibleItemPosition * firstVisibleItemView!!.height - firstVisibleItemView.top
    }


    private fun initView() {
        mPresenter?.initFragment(this)
        // Inflated without a parent and added as the adapter header later, so it scrolls with the
        // list.
        headView = LayoutInflater.from(mContext).inflate(R.layout.head_red_list, null)
        val arguments = arguments
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so fragments made by newInstance keep their
            // back button.
            if (arguments.getInt("FRAGMENT_EXTRA_TYPE") > 0) {
                hideBack()
            }
        }
        swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
        headView?.tvHome?.setOnClickListener {
            RouterManager.Main.routerToMainAct(0)
        }
        tv_titles.setOnClickListener {
            if (LoginInfo.getInstance().isToLogin(mContext)) {
                RouterManager.Mine.routerRedpacRecordActivity()
            }
        }
        headView?.tv_act_rule?.setOnClickListener {
            // Either a remind from updateViews or the default message that updateViews substitutes
            // for an empty value goes to the toast.
            if (!remind.isNullOrEmpty() && remind!!.isNotEmpty()) {
                showToast(remind)
            } else {
                OrderRedActRuleActivity.start(mContext)
            }
        }
        rcyRedList.layoutManager = LinearLayoutManager(mContext)
        mAdapter = RedEnvAdapter(null)
        // Fires for cty_root, which convert registers. The checks run in order: no chances opens
        // the qualification dialog with type 1, and a begin time still in the future opens the
        // not-qualified dialog. Otherwise the claim dialog opens with the item's content,
        // moneyType (100 when null), status (0 when null), id and redPacNam.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (enableTimes <= 0) {
                RedReceiverQuailyDialog(mContext).setDatas(1).show()
            } else {
                // Milliseconds until the task starts; a positive value means the task has not
                // begun yet.
                val time = DateUtils.getMillTime(redpackEntity?.taskBeginTime) - System.currentTimeMillis()
                if (time > 0) {
                    RedReceiverUnQuailyDialog(mContext).setDatas(0, redpackEntity?.taskBeginTime).show()
                } else {
                    RedReceiveDialog(mContext).setDatas(null, mAdapter.getItem(position)?.content, "${getString(R.string.app_name)}官方发出的红包", mAdapter.getItem(position)?.moneyType
                            ?: 100, mAdapter.getItem(position)?.getStatus ?: 0, mAdapter.getItem(position)?.id, redPacNam)
                            .setOnResultListener(object : RedReceiveDialog.OnResultListener {
                                override fun onResult(money: String, time: String, moneyType: Int, url: String) {
                                    // After a successful claim the result opens the record page
                                    // for the same item id.
                                    OrderRedEnvRexordActivity.start(mContext, taskName, redPacNam, money, moneyType, mAdapter.getItem(position)?.id)
                                }

                                override fun onGuideBtnClick(view: View) {
                                }

                                override fun onGuideBtnClickCancel() {
                                }

                            }).show()
                }
            }
        }
        mAdapter.addHeaderView(headView)
        rcyRedList.adapter = mAdapter
        // The request uses pageIndex, which doSuc has already moved past the last page received.
        mAdapter.setOnLoadMoreListener({ mPresenter?.getRedenvlopeList(pageIndex) }, rcyRedList)
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        //RecyclerView滑动监听
        rcyRedList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //滑动的时候调用此方法，滑动距离
                val moveHeight = getScollYDistance()

                // Threshold in dp; at 3x density dp2px gives 219 px, and at or beyond it the bar
                // is fully opaque with a solid background.
                val height = 73   //触发最大渐变高度
                if (moveHeight >= DisplayUtils.dp2px(mContext, height)) {
                    //当滑动距离大于等于最大渐变高度时，标题栏完全不透明
                    if (tv_title.alpha != 1.0f) {
                        tv_title.alpha = 1.0f
                    }
                    rl_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
                } else {
                    //其他情况 计算颜色的透明度
                    tv_title.alpha = moveHeight * 1.0f / (DisplayUtils.dp2px(mContext, height))
                    var alpha = (moveHeight * 255.0f / (DisplayUtils.dp2px(mContext, height))).toInt()
                    if (alpha >= 255) {
                        alpha = 255
                    }
                    // toHexString returns one digit below 16, so a leading 0 keeps the eight-digit
                    // #AARRGGBB form; alpha 9 becomes "#09FF002B", and alpha 126 becomes
                    // "#7eFF002B".
                    if (alpha < 16) {
                        rl_title.setBackgroundColor(Color.parseColor("#0" + Integer.toHexString(alpha) + "FF002B"))
                    } else {
                        rl_title.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(alpha) + "FF002B"))
                    }
                }
            }
        })
    }

    // Colors the text between the first "有" and the first "次" white at 20 dp and returns null for
    // empty input. For "您有3次领红包机会", beg = 1 + 1 = 2 and end = 3, so only "3" is styled.
    fun changeTv(msg: String): SpannableString? {
        if (TextUtils.isEmpty(msg)) return null
        val beg = msg.indexOf("有") + 1
        val end = msg.indexOf("次")
        val spannableStringBuilder = SpannableString(msg)
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.white)), beg, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(20, true), beg, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    // On page 1 the list is replaced and pageIndex advances. On later pages an empty result ends
    // loading and keeps the end footer visible, while a non-empty one appends and advances.
    fun doSuc(rows: List<RedpacEntity>?) {
        swipeRefresh?.finishRefresh()
        mAdapter.loadMoreComplete()
        if (pageIndex == 1) {
            pageIndex++
            mAdapter.setNewData(rows)
        } else {
            if (rows == null || rows.isEmpty()) {
                mAdapter.loadMoreEnd(false)
            } else {
                pageIndex++
                mAdapter.addData(rows)
            }
        }
    }


    // The empty-state branch runs only when the first page is empty. An empty later page falls
    // through to doSuc, which ends load-more.
    override fun fillRedenvlopeList(datas: List<RedpacEntity>?) {
        swipeRefresh?.finishRefresh()
        flLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_fcf5c))
        if ((datas == null || datas.isEmpty()) && pageIndex == 1) {
            rcyRedList.visibility = View.VISIBLE
            headView?.tvEmpty?.visibility = View.VISIBLE
            // The empty-state label comes from the task times: a future begin gives "活动开始时间", a
            // past end gives "活动已结束", and an active task gives "暂无红包".
            val time = DateUtils.getMillTime(redpackEntity?.taskBeginTime) - System.currentTimeMillis()

            if (time > 0) {
                headView?.iv3?.setImageResource(R.mipmap.icon_red_no_logo2)
                headView?.tvTaskState?.text = "活动开始时间"
            } else {
                val time1 = DateUtils.getMillTime(redpackEntity?.taskEndTime) - System.currentTimeMillis()
                if (time1 < 0) {
                    headView?.iv3?.setImageResource(R.mipmap.icon_red_no_logo2)
                    headView?.tvTaskState?.text = "活动已结束"
                } else {
                    headView?.iv3?.setImageResource(R.mipmap.icon_red_no_logo)
                    headView?.tvTaskState?.text = "暂无红包"
                }
            }
            // Clears rows from any earlier load so only the header with its empty message remains.
            mAdapter.setNewData(ArrayList())
        } else {
            rcyRedList.visibility = View.VISIBLE
            headView?.tvEmpty?.visibility = View.GONE
            doSuc(datas)
        }
    }

    override fun showRecordList(datas: List<RedRecordEntity.ListEntity>?) {}

    // Type 1 opens the qualification dialog with 1, and type 3 opens it with 0. Type 2 looks up
    // the envelope by pacId among the loaded rows: when it is found, the claim dialog opens in
    // sold-out state 3; otherwise the record page opens. Other types do nothing.
    override fun showReceiveFailType(type: Int, pacId: String?) {
        when (type) {
            1 -> RedReceiverQuailyDialog(mContext).setDatas(1).show()
            2 -> {
                redpacEntity = mAdapter.data.firstOrNull { it.id == pacId }
                if (redpacEntity != null) {
                    RedReceiveDialog(mContext).setDatas(null, "手慢了,红包派完了", "${getString(R.string.app_name)}官方发出的红包", redpacEntity?.moneyType
                            ?: 100, 3, redpacEntity?.id, redPacNam)
                            .show()
                } else {
                    // In this branch redpacEntity is null, so moneyType always falls back to 100.
                    OrderRedEnvRexordActivity.start(mContext, taskName, redPacNam, redpacEntity?.moneyType ?: 100, pacId)
                }
            }
            3 -> RedReceiverQuailyDialog(mContext).setDatas(0).show()
        }
    }

    // Asks for the claim count again so enableTimes reflects the chance just used, then opens the
    // record for the new order.
    override fun showReceiveSuccess(money: String, moneyType: Int, redOrderId: String) {
        mPresenter?.getEnableRedpacNum()
        OrderRedEnvRexordActivity.start(mContext, taskName, redPacNam, money, moneyType, redOrderId)
    }

    // Only itemType -1 or 1 to 3 is forwarded to receiveRedpacQuali; any other value is ignored.
    override fun showUnReceiveQuilyDialog(datas: List<RedpacQualiEntity>
    ) {
        UnReceiverQuailyDialog(mContext).setOnReceiveItemListener(object : UnReceiverQuailyDialog.OnReceiveItemListener {
            override fun onReceiveItem(itemType: Int) {
                if (itemType == -1) {
                    mPresenter?.receiveRedpacQuali(itemType)
                } else if (itemType in 1..3) {
                    mPresenter?.receiveRedpacQuali(itemType)
                }
            }
        }).withDatas(datas).show()
    }


    // Makes no request when logged out; onRefresh handles that case by stopping the refresh
    // spinner itself.
    fun initData() {
        val instance = LoginInfo.getInstance()
        if (instance.isLogin()) {
            mPresenter?.getReceiveQuilyList()
            mPresenter?.getEnableRedpacNum()
            mPresenter?.getRedenvlopeList(pageIndex)
            mPresenter?.getRuleDatas()
        }
    }

    // Clears remind so a stale message is not shown; updateViews may set it again. An empty task
    // id hides the time-related header views and the chance row, and the state text then reads
    // "暂无活动".
    override fun updateView(data: RedpacEntity?) {
        redpackEntity = data
        remind = ""
        redId = data?.id
        taskName = data?.taskName
        tv_title.text = data?.taskName
        headView?.tvTime?.text = "${data?.taskBeginTime}至${data?.taskEndTime}"
        if (redId.isNullOrEmpty()) {
            headView?.iv1?.visibility = View.GONE
            headView?.tvTime?.visibility = View.GONE
            headView?.view5?.visibility = View.GONE
            headView?.view4?.visibility = View.GONE
            headView?.view2?.visibility = View.GONE
            headView?.view7?.visibility = View.GONE
        } else {
            headView?.iv1?.visibility = View.VISIBLE
            headView?.tvTime?.visibility = View.VISIBLE
            headView?.view5?.visibility = View.VISIBLE
            headView?.view4?.visibility = View.VISIBLE
            headView?.view2?.visibility = View.VISIBLE
            headView?.view7?.visibility = View.VISIBLE
        }

        if (redId.isNullOrEmpty()) {
            headView?.llRedNum?.visibility = View.GONE
        } else {
            headView?.llRedNum?.visibility = View.VISIBLE
        }
        headView?.tvTaskState?.text = if (redId.isNullOrEmpty()) "暂无活动" else "暂无红包"
    }

    override fun showEmptyView() {
        flLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_fcf5c))
        swipeRefresh?.finishRefresh()
        rcyRedList.visibility = View.VISIBLE
        headView?.tvEmpty?.visibility = View.VISIBLE
    }

    override fun showEnableRedNum(num: Int) {
        enableTimes = num
        if (num <= 0) {
            headView?.tv_red_num?.text = "暂无可领取红包资格"
        } else {
            val str = "您有${num}次领红包机会"
            headView?.tv_red_num?.text = changeTv(str)
        }
    }

    override fun updateViews(remind: String?) {
        // Substitutes a fixed message for null or empty input, so remind is never empty after this
        // call.
        this.remind = if (remind.isNullOrEmpty()) "没有开启的红包活动" else remind
    }

    // Resetting pageIndex before initData makes the first-page request replace the list in doSuc.
    override fun onRefresh() {
        super.onRefresh()
        pageIndex = 1
        initData()
        if (!LoginInfo.getInstance().isLogin()) {
            swipeRefresh?.finishRefresh()
        }
    }


    // Binds each envelope row. moneyType 100 gets the cash styling, and any other value gets the
    // coin styling.
    class RedEnvAdapter(data: List<RedpacEntity>?) :
            BaseQuickAdapter<RedpacEntity, BaseViewHolder>(R.layout.layout_redenvlop_item, data) {
        override fun convert(helper: BaseViewHolder?, item: RedpacEntity?) {
            val ctyRoot = helper?.getView<ConstraintLayout>(R.id.cty_root)
            val ivRedSmall = helper?.getView<ImageView>(R.id.iv_red_small)

            helper?.setText(R.id.tv_dest, item?.content)
            helper?.setText(R.id.tvName, if (item?.taskName.isNullOrEmpty()) "${mContext?.getString(R.string.app_name)}官方" else item?.taskName)
            if (item?.moneyType == 100) {
                helper?.setText(R.id.tv_type, "现金红包")
                // Within each money type, status 1 selects one background and every other status
                // selects the alternate one. Status 3 switches the small icon.
                if (item?.getStatus != 1) {
                    ctyRoot?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_redenvlope_bg2)
                } else {
                    ctyRoot?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_redenvlope_bg)
                }
                if (item?.getStatus == 3) {
                    ivRedSmall?.setImageResource(R.mipmap.icon_red_item_bac2)
                } else {
                    ivRedSmall?.setImageResource(R.mipmap.icon_red_item_bac)
                }
            } else {
                helper?.setText(R.id.tv_type, "喵币红包")
                if (item?.getStatus == 1) {
                    ctyRoot?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_redenvlope_bg_ff92a)
                } else {
                    ctyRoot?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_redenvlope_bg_ffa92a2)
                }
                if (item?.getStatus == 3) {
                    ivRedSmall?.setImageResource(R.mipmap.icon_red_item_bac4)
                } else {
                    ivRedSmall?.setImageResource(R.mipmap.icon_red_item_bac3)
                }
            }
            // Only statuses 0 to 4 set tv_state; any other value leaves its existing text
            // untouched.
            when (item?.getStatus) {
                0 -> helper?.setText(R.id.tv_state, "未开始")
                1 -> helper?.setText(R.id.tv_state, "")
                2 -> helper?.setText(R.id.tv_state, "已结束")
                3 -> helper?.setText(R.id.tv_state, "已抢完")
                4 -> helper?.setText(R.id.tv_state, "禁领")
            }
            var time: String? = null
            if (item != null) {
                val sendTimestamp = item.serviceTimeLong
                // The date text is built from sendTime together with the server timestamp
                // serviceTimeLong.
                time = DateUtils.timeStampConver(item.sendTime, sendTimestamp)
            }
            helper?.setText(R.id.tv_date, time)
            // Registers the row root for child clicks, which the fragment's listener turns into
            // the claim decision.
            helper?.addOnClickListener(R.id.cty_root)
        }
    }

}
