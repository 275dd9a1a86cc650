/*
 * Runs the search screen for subsidy goods. A saved keyword history, shown as chips in a flow
 * layout, fills the search box. The search button or a chip tap hides the history and calls
 * refresh(). getData saves the trimmed keyword and asks the presenter for a page, and the
 * presenter hands the result to getTenBillionList. That method works out coupon, sales, rebate and
 * pay price for each item before doSucNew. The activity info fetched at start is kept in data and
 * gates each item click, which either shows a dialog or opens the detail screen.
 */
package com.app.mall.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.TenBillionSearchContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.presenter.TenBillionSearchPresenter
import com.app.mall.ui.adapter.TenBillionKeywordAdapter
import com.app.mall.ui.adapter.TenBillionListAdapter
import com.app.mall.ui.dialog.TenBillionDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.manager.FlowLayoutManager
import com.frame.core.entity.TenBillionListEntity
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_ten_billion_search.*
import app.fee.PriceUtils

@Route(path = "/mall/TenBillionSearchActivity")
class TenBillionSearchActivity : BaseAppListActivity<TenBillionListEntity, TenBillionListAdapter, TenBillionSearchPresenter>(), TenBillionSearchContract.View {

    /**
     * Read from the intent in initUIView before initData runs, then passed to the activity fetch,
     * every list query and the detail screen.
     */
    private var activityId: String? = null
    private lateinit var keywordAdapter: TenBillionKeywordAdapter
    /**
     * Stays null until the presenter calls getTenBillionActivity, and itemClick does nothing while
     * it is null.
     */
    private var data: TenBillionActivityEntity? = null

    /**
     * Filled by ARouter from the extra named "type" and defaults to 1.
     */
    @Autowired(name = "type")
    @JvmField
    var type: Int = 1

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_ten_billion_search
    }

    private fun initData() {
        // The activity info is only fetched for logged-in users; anyone else is asked to log in
        // by itemClick.
        if (LoginInfo.getInstance().isLogin()) {
            mPresenter.getTenBillionGoodsActivity(activityId)
        }
        // The flow layout wraps the keyword chips across lines.
        rlKeyword?.layoutManager = FlowLayoutManager()
        keywordAdapter = TenBillionKeywordAdapter(null)
        rlKeyword?.adapter = keywordAdapter
        keywordAdapter.setNewData(mPresenter.getKeyWords())
        // A chip tap puts its word in the box, moves the cursor to the end, hides the history and
        // runs the search again.
        keywordAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = keywordAdapter.getItem(position)
            tvTopSearch?.setText(item?.searchWord)
            tvTopSearch?.setSelection(item?.searchWord?.length ?: 0)
            llHistory?.visibility = View.GONE
            refresh()
        }
    }


    /**
     * A blank box returns before any request, so nothing loads. The keyword is saved before the
     * page request, and pageIndex is sent as a string.
     */
    override fun getData() {
        if (tvTopSearch?.text?.toString()?.trim().isNullOrEmpty()) {
            return
        }
        hideInputMethod()
        mPresenter.savaKeyWord(tvTopSearch?.text?.toString()?.trim())
        mPresenter?.getTenBillionGoodsList(pageIndex.toString(), tvTopSearch?.text?.toString()?.trim(), activityId)

    }

    override fun getTenBillionActivity(data: TenBillionActivityEntity?) {
        this.data = data
    }

    override fun getTenBillionList(list: MutableList<TenBillionListEntity>?) {
        list?.forEach {
            // Goods info is parsed as HdkGoodsEntity for platform 2 and as DtkGoodsEntity for any
            // other value, and each type names its coupon and sales fields differently.
            if (it.platform == 2) {
                val goodsInfo = GsonUtils.parseJSON<HdkGoodsEntity>(it.goodsInfo, HdkGoodsEntity::class.java)
                it.couponmoney = goodsInfo.couponmoney
                it.dailySales = goodsInfo.todaysale
            } else {
                val goodsInfo = GsonUtils.parseJSON<DtkGoodsEntity>(it.goodsInfo, DtkGoodsEntity::class.java)
                it.couponmoney = goodsInfo.couponPrice
                it.dailySales = goodsInfo.dailySales
            }
            it.moneys = PriceUtils.calcUserLevelRebate(it.commission) //佣金
            // Only the rebate and the coupon are multiplied by 100, so price is treated as fen.
            // For example, price "1990", rebate "2.5" and coupon "5" give 1990 - 250 - 500 = 1240,
            // which moneyFenToyuan turns into yuan. Unparsable values count as 0.
            var double = (it.price?.toDoubleOrNull() ?: 0.0) - (it.moneys?.toDoubleOrNull() ?: 0.0) * 100
            double -= (it.couponmoney?.toDoubleOrNull() ?: 0.0) * 100
            it.moneys2 = LocalStringUtils.moneyFenToyuan(double.toString())   //实际支付金额
        }
        // Only the first page scrolls the list back to the top.
        if (pageIndex == 1) {
            getManager()?.scrollToPosition(0)
        }
        // A null list is passed on as an empty list.
        if (list.isNullOrEmpty()) {
            doSucNew(mutableListOf())
        } else {
            doSucNew(list)
        }
    }

    override fun initUIView() {
        super.initUIView()
        activityId = intent.getStringExtra("activityId")
        initData()

        // isPullFreshOrLoadMore is reset so that a button search counts as a fresh load and not a
        // pull or load more.
        tvSearch?.setFastClickInterceptListener(View.OnClickListener {
            if (tvTopSearch?.text?.toString()?.trim().isNullOrEmpty()) {
                ToastUtil.showShortToast(this, "请输入商品关键字")
            } else {
                llHistory?.visibility = View.GONE
                isPullFreshOrLoadMore = false
                refresh()
            }
        })
        // Removes the stored history key and empties the chips, but leaves the search box as it
        // is.
        tvDel?.setOnClickListener {
            SPUtils.remove(this, "TEN_BILLION_SEARCH_HISTORY")
            keywordAdapter.setNewData(mutableListOf())
        }
        tvTopSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // When the box is cleared, the history is reloaded from the presenter and shown
                // again.
                if (s?.toString()?.length == 0) {
                    keywordAdapter.setNewData(mPresenter.getKeyWords())
                    llHistory?.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Re-enables the box and gives it focus each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        tvTopSearch.isEnabled = true
        tvTopSearch.isFocusable = true;
        tvTopSearch.isFocusableInTouchMode = true;
        tvTopSearch.requestFocus()
    }

    override fun createPresenter(): TenBillionSearchPresenter = TenBillionSearchPresenter()

    override fun getAdapter(): TenBillionListAdapter {
        return TenBillionListAdapter()
    }

    override fun itemClick(baseQuickAdapter: TenBillionListAdapter?, view: View?, position: Int) {
        val goodsData = baseQuickAdapter?.getItem(position) ?: return
        // The checks run in a fixed order: login, activity loaded, ended, not started, qualified,
        // balance left, balance enough.
        if (!LoginInfo.getInstance().isToLogin(this)) {
            return
        }
        if (data == null) {//没获取到活动
            return
        }
        // The times are stored without seconds, so ":00" is added before parsing. For example, an
        // endTime ending "12:30" becomes "12:30:00". Status 4 counts as ended whatever the time.
        if (data?.status == 4 || DateUtils.getMillTime(data?.endTime + ":00") < System.currentTimeMillis()) {
            TenBillionDialogFragment.newInstance(supportFragmentManager, 0, "很遗憾，您来晚了，百亿补贴活动已结束！")
            return
        }
        if (DateUtils.getMillTime(data?.startTime + ":00") > System.currentTimeMillis()) {
            TenBillionDialogFragment.newInstance(supportFragmentManager, 0, "活动尚未开始\n开始时间:" + data?.startTime)
            return
        }

        // A value other than 1 means the user has no subsidy, and an unparsable money counts as 0
        // in the next check.
        if (data?.qualified != 1) {
            TenBillionDialogFragment.newInstance(supportFragmentManager, 0, "您的补贴红包为0,暂时无法购买补贴商品")
            return
        }
        if (data?.qualified == 1 && (data?.money?.toDoubleOrNull() ?: 0.0) <= 0) {
            TenBillionDialogFragment.newInstance(supportFragmentManager, 0, "您补贴红包已用完，暂时无法进行购买补贴商品")
            return
        }
        //符合资质并且红包金额大于0
        if ((data?.money?.toDoubleOrNull() ?: 0.0) < (goodsData.moneyAfter?.toDoubleOrNull() ?: 0.0)) {
            TenBillionDialogFragment.newInstance(supportFragmentManager, 1, "您剩余的补贴红包不足${goodsData.moneyAfter}元，请您选择补贴金额少于等于${data?.money}元的商品进行购买。", goodsData.moneyAfter?.length, data?.money?.length)
            return
        }
        // The goods item goes to the detail screen as Gson JSON, together with activityId.
        ARouter.getInstance().build("/mall/TenBillionDetailActivity").withString("goodsData", Gson().toJson(goodsData)).withString("activityId", activityId).navigation()
    }
}
