/*
 * Shows a paged list of coupon items for one team and lets the user open each item's detail screen
 * or a coupon center route. newInstance stores the team id and an index in the arguments.
 * onViewCreated reads them back, then registers the event subscription, then calls refresh, so
 * both values are set before the first getData call sends them to the presenter. Each response is
 * passed through dataRespond into the base list, and the inner adapter draws the rows, changing
 * which views show according to the same index. A matching RxBus event resets to page 1 and loads
 * again.
 */
package com.app.chat.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.app.chat.contract.TeamActsContract
import com.app.chat.presenter.TeamCopPresenter
import com.app.chat.ui.TeamCopDetActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseListFragment
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.base.BaseApp
import com.frame.core.common.RxBus
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class TeamCopFragment: BaseListFragment<TeamCopItemEntity, TeamActsContract.TeamCopPresenter>(),TeamActsContract.TeamCopActView {
    companion object {
        val team_id_key="team_id_key"
        val team_index="index"
        /**
         * The index defaults to 0 here, while onViewCreated falls back to 1 when the key is
         * missing; the layout only checks whether it equals 2.
         */
        fun newInstance(teamId:String?,index:Int = 0):TeamCopFragment{
            val fg = TeamCopFragment()
            val bundle = Bundle()
            bundle.putString(team_id_key,teamId )
            bundle.putInt(team_index,index)
            fg.arguments = bundle
            return fg
        }
    }

    var teamId:String?=null
    /**
     * Holds 1 only until onViewCreated replaces it with the argument value. The adapter reads it
     * on every bind, so it must not change after rows are drawn.
     */
    var index:Int = 1
    private var eventDisposable: Disposable? = null
    /**
     * Each clickable child must first be registered through addOnClickListener in convert, or this
     * callback never fires for it.
     */
    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if(view?.id == R.id.tvUse || view?.id == R.id.tvGet){
           val item = (baseQuickAdapter as TeamCopAdapter).getItem(position)
            item?.let {
                TeamCopDetActivity.start(mContext,it.id.toString())
                return
            }
        }else if(view?.id == R.id.tvDetail){
            val item = (baseQuickAdapter as TeamCopAdapter).getItem(position)
            item?.let {
                // Opens the coupon center with current set to 1. The item only has to be non-null
                // and its fields are not used.
                ARouter.getInstance().build("/mall/CashCouponCenterActivity")
                        .withInt("current",1)
                        .navigation()
                return
            }
        }else if(view?.id == R.id.tvActivityDetail){
            var item = (baseQuickAdapter as TeamCopAdapter).getItem(position)
            item?.let {
                TeamCopDetActivity.start(mContext,it.id.toString())
            }

        }
    }

    /**
     * Colours two parts of the claimed-count sentence built in convert. For "您已领取3张，券有效期至：X", "取"
     * is at index 3, so the span starts at 4; "张" is at 5, so only the count "3" is coloured. The
     * second span starts two characters after the last "至", skipping the full-width colon, and
     * runs to the end.
     */
    private  fun changeGoodsDetailTv(msg: String): SpannableString? {
        // Returns null for an empty message. The caller passes that null straight to setText.
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        val startIndex = msg.indexOf("取") + 1
        val endIndex = msg.indexOf("张")
        val startendIndex = msg.lastIndexOf("至") + 2


        val builder = SpannableString(msg)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.color_FC0338)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.color_333)), startendIndex, msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A tap on the row itself opens the same detail screen as the use and get buttons, keyed
        // by the item id as a string.
        var item = (baseQuickAdapter as TeamCopAdapter).getItem(position)
        item?.let {
            TeamCopDetActivity.start(mContext,it.id.toString())
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        teamId = arguments?.getString(team_id_key)
        index = arguments?.getInt(team_index,1) ?:1
        // The more button is hidden when index is 2, matching the adapter, which also changes its
        // layout for that value.
        getView()!!.findViewById<FrameLayout>(R.id.fl_more)?.apply {
            this.visibility = if(index == 2)View.GONE else View.VISIBLE
        }
        getView()!!.findViewById<FrameLayout>(R.id.fl_more)?.setFastClickInterceptListeners(View.OnClickListener {
            ARouter.getInstance().build("/mall/CashCouponCenterActivity").navigation()
        })
        // Registering before refresh means a reload event arriving during the first load is not
        // missed.
        registerEvents()
        refresh()
    }

    /**
     * The subscription is disposed when the view is destroyed, or at the fragment's ON_DESTROY, so
     * events stop reaching this list after that.
     */
    fun registerEvents() {
        eventDisposable = RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { t ->
                    // event 1309 reloads the list from the first page
                    if(t.code == EventConfig.TEAM_CASH_COUPON_SELL_LIST_NUM){
                        // Setting pageIndex directly and calling getData restarts paging from the
                        // top without going through refresh.
                        pageIndex=1
                        getData()
                    }
                }
    }

    override fun dataRespond(list: List<TeamCopItemEntity?>) {
        // Captured before doSucNew runs, so the scroll decision uses the page number as it stood
        // when this response arrived.
        val firstPage = pageIndex == 1
        // Null entries are dropped, so the adapter only gets non-null items even though the
        // presenter may send nulls.
        doSucNew(list.filterNotNull())
        if(firstPage){
            // Only a first-page response scrolls back to the top, so a reload after the event
            // shows the list from its start, while later pages keep the current position.
            rvList?.scrollToPosition(0)
        }
    }

    override fun getData() {
        // Without a team id no request is made, and the list keeps whatever it already shows.
        if(teamId.isNullOrEmpty())return
        mPresenter?.getData(index,teamId,pageIndex)
    }

    override fun createPresenter(): TeamCopPresenter {
        return TeamCopPresenter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_team_cop
    }

    override fun getAdapter(): TeamCopAdapter {
        return TeamCopAdapter()
    }

    override fun onDestroyView() {
        // Because registerEvents runs on every onViewCreated, disposing here stops a recreated
        // view from stacking a second subscription. Clearing the field drops the old handle.
        eventDisposable?.dispose()
        eventDisposable = null
        super.onDestroyView()
    }

    /**
     * Inner so that convert can read the fragment's index and mContext. It starts with no data,
     * and rows are filled by the base list.
     */
    inner class TeamCopAdapter : BaseQuickAdapter<TeamCopItemEntity, BaseViewHolder>(R.layout.layout_team_cop_item, null) {
        override fun convert(helper: BaseViewHolder?, item: TeamCopItemEntity?) {
            // Any of these lookups may return null, and every later use is null-safe, so a row
            // layout without one of the views still binds.
            val tvUse=helper?.getView<TextView>(R.id.tvUse)
            val tvGet=helper?.getView<TextView>(R.id.tvGet)
            val tvPlat=helper?.getView<TextView>(R.id.tvPlat)
            val tvState2=helper?.getView<TextView>(R.id.tvState2)
            val tvFrom=helper?.getView<TextView>(R.id.tvFrom)
            val tv_remind = helper?.getView<TextView>(R.id.tv_remind)
            val llLayout=helper?.getView<LinearLayout>(R.id.llLayout)
            val llLayout2 = helper?.getView<LinearLayout>(R.id.llLayout2)
            tvFrom?.apply {
                this.visibility = if(index==2)View.VISIBLE else View.GONE
            }
            tvUse?.apply {
                this.visibility = if(index==2)View.VISIBLE else View.GONE
            }
            tv_remind?.apply {
                this.visibility = if(index==2)View.GONE else View.VISIBLE
            }
            tvState2?.apply {
                this.visibility = if(index==2)View.GONE else View.VISIBLE
            }
            llLayout2?.apply {
                this.visibility = if(index==2)View.GONE else View.VISIBLE
            }

            helper?.getView<TextView>(R.id.tvName)?.apply {
                // The name is indented by four fixed-width space characters. couponName is used
                // when present, otherwise name.
                this.text = "\u3000\u3000\u3000\u2000" + (if(item?.couponName.isNullOrEmpty())item?.name else item?.couponName)
            }
            // Scope type 1 and 2 each get their own label, text colour, rounded badge and card
            // background. Any other value, including null, is shown as a platform coupon, and its
            // colours depend on whether platform is "0" or empty.
            when(item?.useScopeType){
                1 -> {
                    tvPlat?.text="商品券"
                    tvUse?.setTextColor(Color.parseColor("#3D9C07"))
                    val gradientDrawable = GradientDrawable()
                    // The badge corners are 12 dp, converted to pixels for the current screen
                    // density.
                    gradientDrawable.setCornerRadius(DisplayUtils.dp2px(mContext, 12).toFloat())
                    gradientDrawable.setColor(ShapeUtil.parseBackground("#58BB1A"))
                    tvPlat?.background=gradientDrawable
                    llLayout?.background=ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_green)
                }
                2 -> {
                    tvPlat?.text="店铺券"
                    val gradientDrawable = GradientDrawable()
                    tvUse?.setTextColor(Color.parseColor("#336AFF"))
                    gradientDrawable.setCornerRadius(DisplayUtils.dp2px(mContext, 12).toFloat())
                    gradientDrawable.setColor(ShapeUtil.parseBackground("#336AFF"))
                    tvPlat?.background=gradientDrawable
                    llLayout?.background=ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_bule)
                }
                else -> {
                    if(item?.platform=="0" || item?.platform.isNullOrEmpty()){
                        tvPlat?.text="平台券"
                        tvUse?.setTextColor(Color.parseColor("#FF002B"))
                        val gradientDrawable = GradientDrawable()
                        gradientDrawable.setCornerRadius(DisplayUtils.dp2px(mContext, 12).toFloat())
                        gradientDrawable.setColor(ShapeUtil.parseBackground("#FF002B"))
                        tvPlat?.background=gradientDrawable
                        llLayout?.background=ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_red)
                    }else{
                        tvPlat?.text="平台券"
                        tvUse?.setTextColor(Color.parseColor("#F600CD"))
                        val gradientDrawable = GradientDrawable()
                        gradientDrawable.setCornerRadius(DisplayUtils.dp2px(mContext, 12).toFloat())
                        gradientDrawable.setColor(ShapeUtil.parseBackground("#F600CD"))
                        tvPlat?.background=gradientDrawable
                        llLayout?.background=ContextCompat.getDrawable(mContext, R.drawable.icom_com_cash_coupon_supple)
                    }
                }
            }
            helper?.getView<TextView>(R.id.tvMoney)?.apply {
                 // A missing or non-numeric useCondition counts as 0.0 and shows the no-threshold
                 // text. Only a positive value shows the minimum-spend text.
                 val moneyInt = item?.useCondition?.toDoubleOrNull() ?: 0.0
                this.text = if(moneyInt > 0) "满${LocalStringUtils.moneyFenToyuanWOP(item?.useCondition)}元可用" else "无门槛"
             }


            helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.apply {
                this.setMoney(LocalStringUtils.moneyFenToyuanWOP(item?.couponMoney))
            }
            helper?.setText(R.id.tvFrom,"领券下单立赚：${LocalStringUtils.moneyFenToyuanWOP(item?.couponMoney)}元")
            val tm2 = "领取截止时间：${item?.endTime}"
            // 7 is the number of characters in the label before the end time, so the range passed
            // covers only the appended end time.
            helper?.setText(R.id.tvState, ClickUtils.changeTextColor(tm2, ContextCompat.getColor(mContext, R.color.color_333), 7, tm2.length))

            val tm3 = "您已领取${item?.thisUserGetNum}张，券有效期至：${item?.useEndTime}"
            helper?.setText(R.id.tvState2, changeGoodsDetailTv(tm3))
            // The claimed count is compared as text with userMax. For example, 5 against "5" hides
            // the get button.
            if(item?.thisUserGetNum.toString()==item?.userMax){
                tvGet?.visibility=View.GONE
            }else{
                tvGet?.visibility=View.VISIBLE
                // The remaining claim count is userMax minus thisUserGetNum; for userMax "5" and 2
                // claimed it shows 3. A non-numeric userMax counts as 1 and a null count as 0.
                tvGet?.text="还可以领取${(item?.userMax?.toIntOrNull()?:1) - (item?.thisUserGetNum ?:0) }张"
            }
            // These registrations route the four child views to itemChildClick, where tvUse, tvGet
            // and tvActivityDetail open the detail screen and tvDetail opens the coupon center.
            helper?.addOnClickListener(R.id.tvUse)
            helper?.addOnClickListener(R.id.tvDetail)
            helper?.addOnClickListener(R.id.tvActivityDetail)
            helper?.addOnClickListener(R.id.tvGet)
        }

    }
}
