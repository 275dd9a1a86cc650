/*
 * Shows published cash coupons as a paged list in one of two sort orders, and lets each row be
 * repriced, taken off the shelf, retitled or shared. Loading runs from getData to the presenter's
 * getCouponPublishList with the current orderBy, and results come back through getList into the
 * base list's doSucNew. The two sort buttons change orderBy and then call refresh. Row actions
 * arrive through itemChildClick and call presenter methods; their success callbacks patch
 * mAdapter.data at the same position and redraw only that row. Editing a title goes through an
 * activity result, so edidPosition holds the row between launching the input screen and receiving
 * its result.
 */
package com.app.mall.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.TraceRecordContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.presenter.TraceRecordPresenter
import com.app.mall.ui.MyCashCopTraceActivity
import com.app.mall.ui.dialog.CashCopDownGoodsDialog
import com.app.mall.ui.dialog.CashCopDownPriceDialog
import com.app.mall.ui.widget.CashCouponShareView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseNewListFragment
import com.frame.common.entity.CouponConfigEntity
import com.frame.common.entity.CouponStraceEntity
import com.frame.common.entity.CouponStraceFailEntity
import com.frame.common.model.ShareManager
import com.frame.common.ui.ShareFragment
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.CashCopListItem
import com.frame.core.router.RouterManager
import com.frame.core.router.RouterParams
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity

import richtext.common.log.ShareTarget
import app.fee.PriceUtils

/**
 * @Description: 发布的券
 */
class TraceRecordPublishFragment : BaseNewListFragment<CashCopListItem, TraceRecordPublishFragment.TraceCopRecordAdaper, TraceRecordPresenter>(), TraceRecordContract.View {
    /**
     * Contract callback this screen leaves empty, so fail-list data is never shown here.
     */
    override fun getFailList(data: CouponStraceFailEntity?) {
    }

    companion object {
        /**
         * Creates the fragment with no arguments; it needs no Bundle because the sort order starts
         * from the orderBy default.
         */
        fun newInstance() = TraceRecordPublishFragment()
    }

    /**
     * Contract callback left empty; coupon counts for this tab are taken from getList's total
     * instead.
     */
    override fun getCashNum(data: CashCouponNumEntity?) {
    }


    override fun getFragmentLayoutId(): Int = R.layout.fragment_trace_record_publish
    override fun createPresenter(): TraceRecordPresenter = TraceRecordPresenter()
    override fun getAdapter(): TraceCopRecordAdaper = TraceCopRecordAdaper()
    /**
     * Sort key sent with every page request. The default "9" matches the state(1) branch, so the
     * first load uses the same order the time button selects.
     */
    var orderBy = "9"
    /**
     * Called by the base list for each page; reads orderBy at call time, so a sort change takes
     * effect on the next request.
     */
    override fun getData(pageIndex: Int, pageSize: Int) {
        mPresenter?.getCouponPublishList(orderBy, pageIndex, pageSize)
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Listeners are attached after super.initView, so the views that requireView finds already
        // exist.
        initListener()
    }

    override fun getList(data: CouponStraceEntity?) {
        // Evaluated before doSucNew is called, so it records whether this response is for page 1.
        val firstPage = mPageIndex == 1
        doSucNew(data?.list)
        (requireContext() as MyCashCopTraceActivity).setPublishNum(data?.total)
        // Only a first-page load (initial load, refresh or re-sort) jumps back to the top;
        // appended pages keep the scroll position.
        if (firstPage) {
            rvList?.scrollToPosition(0)
        }
    }

    private fun initListener() {
        // Each lookup uses ?. so a layout without the view skips that listener instead of
        // crashing.
        requireView().findViewById<TextView>(R.id.tvSortTime)?.setOnClickListener {
            state(1)
        }
        requireView().findViewById<TextView>(R.id.tvSortRecent)?.setOnClickListener {
            state(2)
        }
        requireView().findViewById<TextView>(R.id.tvSortRecent)?.setOnClickListener {
            state(2)
        }

        // Uses the fast-click intercepting listener so repeated taps don't open the shelves screen
        // several times.
        requireView().findViewById<TextView>(R.id.tvShelves)?.setFastClickInterceptListeners {
            ARouter.getInstance().build(RouterParams.Mall.TraceRecordShelvesActivity).navigation()
        }


    }

    /**
     * Switches the sort. 1 selects the time order ("9"); every other value, e.g. 2, selects "2".
     * Each branch sets colour and background on both buttons so exactly one looks selected.
     */
    private fun state(i: Int) {
        if (i == 1) {
            requireView().findViewById<TextView>(R.id.tvSortTime)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_ff00b2))
            requireView().findViewById<TextView>(R.id.tvSortRecent)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333))
            requireView().findViewById<TextView>(R.id.tvSortTime)?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.mall_shape_ff002b_alpha_10_4
                )
            requireView().findViewById<TextView>(R.id.tvSortRecent)?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_f4f4f4_4
                )
            // orderBy must be set before refresh, because refresh leads to getData, which reads
            // it.
            orderBy = "9"
            refresh()
        } else {
            requireView().findViewById<TextView>(R.id.tvSortRecent)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_ff00b2))
            requireView().findViewById<TextView>(R.id.tvSortTime)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333))
            requireView().findViewById<TextView>(R.id.tvSortRecent)?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.mall_shape_ff002b_alpha_10_4
                )
            requireView().findViewById<TextView>(R.id.tvSortTime)?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_f4f4f4_4
                )
            orderBy = "2"
            refresh()
        }

    }

    override fun onDestroyView() {
        // Unregisters the share manager before the view is torn down; requireContext is still
        // valid at this point.
        ShareManager.getInstance(requireContext())?.unRegister()
        super.onDestroyView()
    }


    /**
     * Inner class so it can use the fragment's context and data; each row uses the
     * layout_trace_cop_record_publish_item layout.
     */
    inner class TraceCopRecordAdaper :
        BaseQuickAdapter<CashCopListItem,
                BaseViewHolder>(R.layout.layout_trace_cop_record_publish_item) {

        /**
         * Rebinds every view of a recycled row. Each branch assigns all backgrounds and colours,
         * so no styling is left over from the coupon the row showed before.
         */
        override fun convert(helper: BaseViewHolder?, item: CashCopListItem?) {
            // Registering these four ids is what routes their taps to the fragment's
            // itemChildClick.
            helper?.addOnClickListener(R.id.tv_down_price)
            helper?.addOnClickListener(R.id.tv_down_goods)
            helper?.addOnClickListener(R.id.tv_edit)
            helper?.addOnClickListener(R.id.tv_share)
            helper?.getView<TextView>(R.id.tvTime)?.text =
                DateUtils.timestampToDateString(
                    item?.createTime
                )
            val leftRl = helper?.getView<LinearLayout>(R.id.ll_left)
            val rightrl = helper?.getView<LinearLayout>(R.id.ll_right)
            // Picks the ticket artwork by scope: 1 green, 2 blue; any other value, including null,
            // falls to reason.
            when (item?.couponTask?.useScopeType) {
                1 -> {
                    leftRl?.background =
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_com_trace_green_left
                        )
                    rightrl?.background =
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_com_trace_green_right
                        )
                }
                2 -> {
                    leftRl?.background =
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_com_trace_blue_left
                        )
                    rightrl?.background =
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_com_trace_blue_right
                        )
                }
                else -> {
                    // Outside scopes 1 and 2, reason "0" gets the bac artwork and anything else,
                    // including null, gets purple.
                    if (item?.couponTask?.reason == "0") {
                        leftRl?.background =
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_com_trace_bac_left
                            )
                        rightrl?.background =
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_com_trace_bac_right
                            )
                    } else {
                        leftRl?.background =
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_com_trace_purple_left
                            )
                        rightrl?.background =
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_com_trace_purple_right
                            )
                    }


                }
            }

            helper?.getView<TextView>(R.id.tvName)
                .apply {
                    // Same colour rule as every coloured view below: scope 1 green, 2 blue,
                    // otherwise magenta when platform is non-empty and not "0", else red. Example:
                    // scope 3 with platform "2" gives magenta; platform "" or null gives red.
                    when (item?.couponTask?.useScopeType) {
                        1 -> {
                            this?.setTextColor(Color.parseColor("#58BB1A"))
                        }
                        2 -> {
                            this?.setTextColor(Color.parseColor("#336AFF"))
                        }
                        else -> {
                            if (item?.couponTask?.platform != "0" && item?.couponTask?.platform?.isNotEmpty() == true) {
                                this?.setTextColor(Color.parseColor("#F600CD"))
                            } else {
                                this?.setTextColor(Color.parseColor("#FF002B"))
                            }
                        }
                    }
                    // Leading spaces indent the name. couponName is shown, falling back to name
                    // when couponName is null or empty.
                    this?.text = "${"\u3000\u3000\u3000\u2000"}${
                        if (item?.couponTask?.couponName.isNullOrEmpty()) {
                            item?.couponTask?.name
                        } else {
                            item?.couponTask?.couponName
                        }
                    }"
                }

            helper?.getView<TextView>(R.id.tvTimeType2).apply {
                when (item?.couponTask?.useScopeType) {
                    1 -> {
                        this?.setTextColor(Color.parseColor("#58BB1A"))
                    }
                    2 -> {
                        this?.setTextColor(Color.parseColor("#336AFF"))
                    }
                    else -> {
                        if (item?.couponTask?.platform != "0" && item?.couponTask?.platform?.isNotEmpty() == true) {
                            this?.setTextColor(Color.parseColor("#F600CD"))
                        } else {
                            this?.setTextColor(Color.parseColor("#FF002B"))
                        }
                    }
                }
                // Source name text; only its colour depends on the coupon type.
                this?.text = item?.couponTask?.sourceName

            }

            // Type badge: a pill with 12dp corners in the type colour. Scopes 1 and 2 get their
            // own labels; all other scopes share the platform label.
            helper?.getView<TextView>(R.id.tvPlat).apply {
                when (item?.couponTask?.useScopeType) {
                    1 -> {
                        // A new GradientDrawable is built per bind, so rows never share one
                        // mutable background.
                        this?.background = GradientDrawable().apply {
                            cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                            setColor(ShapeUtil.parseBackground("#58BB1A"))
                        }
                        this?.text = "商品券"
                    }
                    2 -> {
                        this?.background = GradientDrawable().apply {
                            cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                            setColor(ShapeUtil.parseBackground("#336AFF"))
                        }
                        this?.text = "店铺券"
                    }
                    else -> {
                        if (item?.couponTask?.platform != "0" && item?.couponTask?.platform?.isNotEmpty() == true) {
                            this?.background = GradientDrawable().apply {
                                cornerRadius = DisplayUtils.dp2px(mContext, 12).toFloat()
                                setColor(ShapeUtil.parseBackground("#F600CD"))
                            }
                        } else {
                            this?.background = GradientDrawable().apply {
                                cornerRadius =
                                    DisplayUtils.dp2px(mContext, 12).toFloat()
                                setColor(ShapeUtil.parseBackground("#FF002B"))
                            }
                        }
                        this?.text = "平台券"
                    }
                }

            }


            helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)
                .apply {
                    // Coupon face value goes through moneyFenToyuan, then getOnePointsMoney,
                    // before display.
                    this?.setMoney(
                        LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.couponTask?.couponMoney))
                    )
                    when (item?.couponTask?.useScopeType) {
                        1 -> {
                            this?.setTicketPriceColor(Color.parseColor("#58BB1A"))
                        }
                        2 -> {
                            this?.setTicketPriceColor(Color.parseColor("#336AFF"))
                        }
                        else -> {
                            if (item?.couponTask?.platform != "0" && item?.couponTask?.platform?.isNotEmpty() == true) {
                                this?.setTicketPriceColor(Color.parseColor("#F600CD"))
                            } else {
                                this?.setTicketPriceColor(Color.parseColor("#FF002B"))
                            }
                        }
                    }
                }
            // Current sale price; onDownPriceSuccess writes the new value into saleMoney and
            // redraws, which updates this view.
            helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney2)
                .apply {
                    this?.setMoney(
                        LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(item?.saleMoney))
                    )
                }


            helper?.getView<TextView>(R.id.tvMoney).apply {
                when (item?.couponTask?.useScopeType) {
                    1 -> {
                        this?.setTextColor(Color.parseColor("#58BB1A"))
                    }
                    2 -> {
                        this?.setTextColor(Color.parseColor("#336AFF"))
                    }
                    else -> {
                        if (item?.couponTask?.platform != "0" && item?.couponTask?.platform?.isNotEmpty() == true) {
                            this?.setTextColor(Color.parseColor("#F600CD"))
                        } else {
                            this?.setTextColor(Color.parseColor("#FF002B"))
                        }
                    }
                }
                // A missing, non-numeric, zero or negative useCondition shows the no-threshold
                // label. Example: "5000" parses above 0, so the threshold label is built from
                // moneyFenToyuanWOP("5000").
                this?.text =
                    if ((item?.couponTask?.useCondition?.toDoubleOrNull() ?: 0.0) <= 0) "无门槛" else "满${LocalStringUtils.moneyFenToyuanWOP(item?.couponTask?.useCondition)}元可用"
            }

            helper?.getView<TextView>(R.id.tvTimeType).apply {
                when (item?.couponTask?.useScopeType) {
                    1 -> {
                        this?.setTextColor(Color.parseColor("#58BB1A"))
                    }
                    2 -> {
                        this?.setTextColor(Color.parseColor("#336AFF"))
                    }
                    else -> {
                        if (item?.couponTask?.platform != "0" && item?.couponTask?.platform?.isNotEmpty() == true) {
                            this?.setTextColor(Color.parseColor("#F600CD"))
                        } else {
                            this?.setTextColor(Color.parseColor("#FF002B"))
                        }
                    }
                }
                // Validity range: the start date is parsed at the first second of its day and the
                // end date at the last, then both are formatted as yyyy/MM/dd joined by "-".
                this?.text = "${
                    DateUtils.getStringTime(
                        DateUtils.getMillTime(item?.couponTask?.useBeginTime + " 00:00:00"),
                        "yyyy/MM/dd"
                    )
                }-${
                    DateUtils.getStringTime(
                        DateUtils.getMillTime(item?.couponTask?.useEndTime + " 23:59:59"),
                        "yyyy/MM/dd"
                    )
                }"
            }

            // Shows title, which onEditTitleSuccess overwrites after an edit.
            helper?.getView<TextView>(R.id.tvGoodsTittle)
                .apply {
                    this?.text = item?.title
                }

        }

    }

    /**
     * After the presenter's take-down succeeds the row is removed, so later positions shift down
     * by one.
     */
    override fun onDownGoods(position: Int) {
        super.onDownGoods(position)
        mAdapter.remove(position)
    }

    override fun onDownPriceSuccess(position: Int, priceFen: Int) {
        super.onDownPriceSuccess(position, priceFen)
        // Stores the new price as a string because saleMoney is bound from its text form in
        // convert.
        mAdapter.data[position].saleMoney = priceFen.toString()
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Writes the edited title into the row, then redraws only that row.
     */
    override fun onEditTitleSuccess(titleT: String, position: Int) {
        super.onEditTitleSuccess(titleT, position)
        mAdapter.data[position].title = titleT
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Renders the coupon to a bitmap and shares it as a mini-program card. The config comes from
     * JSON stored under CASH_COUPON_CONFIG, and its wxShareTitle (or the fixed fallback text) is
     * used for both text fields.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun creatShareBitmap(context: Context, cashCopListItem: CashCopListItem) {
        val configEntity: CouponConfigEntity = GsonUtils.parseJSON(
            SPUtils.get("CASH_COUPON_CONFIG", "") as String?,
            CouponConfigEntity::class.java
        )
        val tWXCPX: CashCouponShareView =
            CashCouponShareView(context, cashCopListItem)
        // activity!! throws if the fragment is detached; if the view yields no bitmap, nothing is
        // shared.
        val bitmap: Bitmap? = tWXCPX.getBitmapByView(activity!!)
        if (null != bitmap) {
            // The page path carries the user's invitation value and the coupon id as query
            // parameters.
            ShareManager.getInstance(context)
                .shareWxMiniPro(
                    "/activity/pages/cashCouponDetails/index?invitation=${BaseInfo.getInstance().userInfo.invitation}&id=${cashCopListItem.id} ",
                    bitmap,
                    configEntity.wxShareTitle ?: "有个现金券，赶紧来看看吧",
                    configEntity.wxShareTitle ?: "有个现金券，赶紧来看看吧"
                )
        }
    }

    /**
     * Row being edited, stored while the input screen is open; -1 means no edit is pending.
     */
    var edidPosition: Int = -1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result whose request and result codes are both 2103 counts; the same code is
        // passed to navigation in the tv_edit branch.
        if (resultCode == 2103 && requestCode == 2103) {
            if (edidPosition < 0) return
            // The input screen returns the new title under the isOrigin extra; with no extra,
            // nothing is sent. A null id is sent as an empty string.
            data?.getStringExtra("isOrigin")?.let {
                mPresenter.editCop(
                    mAdapter.data[edidPosition].id?.toString() ?: "",
                    it, edidPosition
                )
            }
        }
    }

    /**
     * Handles the child views registered in convert; position is the adapter index at tap time.
     */
    override fun itemChildClick(baseQuickAdapter: TraceCopRecordAdaper?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tv_edit -> {
                baseQuickAdapter?.data?.get(position)?.let {
                    // Saved before navigating so onActivityResult knows which row the returned
                    // title belongs to.
                    edidPosition = position
                    ARouter.getInstance()
                        .build("/mall/CashCouponInputActivity")
                        .withString("content", it.title)
                        .navigation(activity, 2103)
                }
            }
            // Take-down only after the dialog reports confirmation; the position goes to the
            // presenter so onDownGoods can remove that row.
            R.id.tv_down_goods -> {
                baseQuickAdapter?.data?.get(position)?.let { item ->
                    CashCopDownGoodsDialog(mContext)
                        .setResultListener {
                            mPresenter?.downCop(item.id?.toString() ?: "", position)
                        }
                        .show()
                }
            }
            // The price dialog is prefilled from the row, and the price it returns is passed on as
            // priceFen together with the row position.
            R.id.tv_down_price -> {
                baseQuickAdapter?.data?.get(position)?.let { item ->
                    CashCopDownPriceDialog(mContext)
                        .fillDatas(item)
                        .setDataResultConsumer { priceFen ->
                            mPresenter?.downPrice(item.id?.toString() ?: "", priceFen, position)
                        }
                        .show()
                }
            }
            R.id.tv_share -> {
                // Reads the share setting that picks which ShareFragment type code is requested.
                var shareType = BaseInfo.getInstance()?.sysInfo?.couponTaskXCXShare;
                ShareFragment.newInstance(
                    childFragmentManager,
                    if (shareType == 1 && "THSQ" == "ANS") 11 else 12
                ).setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                    // Each target reads mAdapter.data[position] when it is chosen, not when the
                    // share button was tapped.
                    override fun OnClick(type: ShareTarget) {
                        when (type) {
                            ShareTarget.INNER_FRIEND -> {
                                // In-app share: a CollectEntity with msgType 1 carries the row's
                                // buildShareParn output as JSON, sent from the current user.
                                val nimEntity = NimEntity()
                                nimEntity.collectEntity = CollectEntity().apply {
                                    msgType = 1
                                    fromUser = BaseInfo.getInstance().userInfo.userId
                                    content = Gson()
                                        .toJson(mAdapter.data[position].buildShareParn())
                                    this.type = PriceUtils.Platform.HDK.name
                                }
                                RouterManager.Chat.routerToShareForFriend(
                                    mActivity,
                                    13,
                                    false,
                                    nimEntity
                                )
                            }
                            // Same payload as the friend branch, routed to group selection
                            // instead.
                            ShareTarget.INNER_GROUP -> {
                                val nimEntity = NimEntity()
                                nimEntity.collectEntity = CollectEntity().apply {
                                    msgType = 1
                                    fromUser = BaseInfo.getInstance().userInfo.userId
                                    content = Gson()
                                        .toJson(mAdapter.data[position].buildShareParn())
                                    this.type = PriceUtils.Platform.HDK.name
                                }
                                RouterManager.Chat.routerToShareForGroup(
                                    mActivity,
                                    13,
                                    false,
                                    nimEntity
                                )
                            }
                            ShareTarget.WE_CHAT -> {
                                // context!! throws if the fragment has detached before a target is
                                // chosen.
                                creatShareBitmap(context!!, mAdapter.data[position])
                            }
                            ShareTarget.COPY_LINK -> {
                                // This branch only shows a confirmation toast; other targets are
                                // ignored.
                                showToast("复制成功")
                            }
                            else -> {
                            }
                        }
                    }
                })
            }
        }
    }
}
