/*
 * Runs the withdrawal screen. The presenter fills it through the view callbacks: the price config
 * builds the amount grid and sets withdrawType, the bound account sets dataTypeBean and
 * userHasBindedAccount, and the withdrawal parameters set rate and the limit text. The withdraw
 * button reads that shared state and runs a chain of checks. It then opens the fee dialog, then
 * the password dialog, and only then calls insertExtractCash. mPresenter.init() is called again on
 * every onResume, not once at creation.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.WithDrawNewContract
import com.app.mine.entity.ChoseWithdrawEntity
import com.app.mine.entity.KittehCoinCashEntity
import com.app.mine.entity.UserWithdrawTypeBean
import com.app.mine.entity.WithdrawEntity
import com.app.mine.entity.WithdrawPriceEntity
import com.app.mine.presenter.WithdrawNewPresenter
import com.app.mine.ui.adapter.ChosePriceAdapter
import com.app.mine.ui.adapter.KittehListCashAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.widget.ChargeRedPacketPayDialog
import com.frame.common.widget.ChildNoScrollRecyclerview
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.router.RouterManager
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.umeng.analytics.MobclickAgent

import app.dialog.MessageDialog
import app.ui.widget.CommonDialogBuilder
import app.ui.widget.util.DensityUtil

import kotlinx.android.synthetic.main.activity_with_draw_new.*
import java.math.BigDecimal

/**
 * 提现页面
 */

@Route(path = "/mine/WithdrawActivity")
class WithDrawNewActivity : BaseAppActivity<WithdrawNewPresenter>(), WithDrawNewContract.WithDrawNewView {
    /**
     * Set only by onBindedAccountList. Its curChoseType is sent with the withdrawal request, and 2
     * is sent when it is still null.
     */
    var dataTypeBean: UserWithdrawTypeBean? = null

    var priceAdapter: ChosePriceAdapter? = null
    /**
     * Starts false and is set by onBindedAccountList. The withdraw button refuses to continue
     * while it is false, so a withdrawal cannot start before the account callback has run.
     */
    var userHasBindedAccount = false
    //提现类型
    var withdrawType = 0
    //提现手续费
    var rate = ""


    /**
     * Returns true when the phone is bound. Otherwise it shows a prompt whose confirm button
     * routes to phone binding, and returns false so the caller aborts. The withdrawal is not
     * resumed after binding; the user must press the button again.
     */
    fun checkUserBindPhone(): Boolean {
        val userInfo = BaseInfo.getInstance().userInfo
        if (!userInfo.chedkUserPhoneBinded()) {
            MessageDialog.Builder(mContext).setTitleText("温馨提示").setContent3("请先绑定手机号方可提现").setShowCancel(true)
                .setSureText("去绑定").setCancelText("取消").setButtonCallback(
                    object : MessageDialog.Builder.ButtonCallback {
                        override fun onSure() {
                            RouterManager.Mine.routerBindMobile()
                        }

                        override fun onCancle() {
                        }
                    }
                ).create().show()
            return false
        }
        return true
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_with_draw_new
    }

    private fun initView() {
        setTitleText("提现")
        setRightClick {
            RouterManager.Mine.routerWithdrawRecord()
        }
        gdaView?.getData(null, 2)
        MobclickAgent.onEvent(this, "Event_Mine_Draw_Screen")
        rvList?.layoutManager = LinearLayoutManager(this)
        rvList?.adapter = adapters
        rcy_money_list.layoutManager = GridLayoutManager(this, 3)
        priceAdapter = ChosePriceAdapter()
        // Selecting an entry whose moneyType is 1 shows the amount input. Selecting any other
        // entry hides it. This keeps the input visible exactly when the click handler below will
        // read it.
        priceAdapter?.setOnItemClickListener { adapter, view, position ->
            priceAdapter?.selectedItem(position)
            //显示填写输入框
            val selectedPrice = priceAdapter?.getSelectedPrice()
            if (selectedPrice != null && 1 == selectedPrice.moneyType) {
                lly_input_num.visibility = View.VISIBLE
                return@setOnItemClickListener
            }
            lly_input_num.visibility = View.GONE
        }
        rcy_money_list.adapter = priceAdapter
        //请求跑马灯和banner
        mPresenter?.getMarqueeData(this, marquee, "5")
        mPresenter?.selectSlideshowList()
        lly_chose_other_account.setOnClickListener({
            RouterManager.Mine.routerWithdrawAccount()
        })
        tv_withdraw.setOnClickListener({
            // Resolves the amount string. When withdrawType is 1, the input box is always read.
            // Otherwise a grid selection is required: a moneyType 0 entry uses its fixed price,
            // and any other moneyType reads the input box.
            var withdrawPrice = "0"
            if (withdrawType == 1) {
                //类型1 自定义金额，取输入框
                withdrawPrice = et_input_num.text.toString()
            } else {
                val choseWithdrawEntity = priceAdapter?.getSelectedPrice()
                if (choseWithdrawEntity == null) {
                    showToast("请确认提现金额")
                    return@setOnClickListener
                } else {
                    if (choseWithdrawEntity.moneyType == 0) {
                        withdrawPrice = choseWithdrawEntity.price
                    } else {
                        withdrawPrice = et_input_num.text.toString()
                    }
                }
            }
            // The checks run in this order: empty amount, account bound, positive value, phone
            // bound, balance, then payment password. Each failure shows its own message and stops.
            if (withdrawPrice.isEmpty()) {
                showToast("请输入提现金额")
                return@setOnClickListener
            }
            if (!userHasBindedAccount) {
                showToast("请添加提现账号")
                return@setOnClickListener
            }
            if ((withdrawPrice.toDoubleOrNull() ?: 0.0) <= 0) {
                showToast("提现金额不可以少于0.01元")
                return@setOnClickListener
            }
            if (!checkUserBindPhone()) {
                return@setOnClickListener
            }
            val userInfo = BaseInfo.getInstance().userInfo
            // Converts yuan to fen and compares it with account as an integer. For example, "10.5"
            // becomes BigDecimal("10.5").movePointRight(2) = 1050. "12.345" becomes 1234.5, which
            // toInt truncates to 1234. An amount equal to the balance passes.
            if ((BigDecimal(withdrawPrice.toDouble().toString()).movePointRight(2).toInt() > userInfo.account.toInt())) {
                showToast("余额不足")
                return@setOnClickListener
            }
            // A non-null payPassword other than "0" counts as set. Only then does the fee dialog
            // open, using rate and the amount. Without a password, the dialog below offers to set
            // one and no request is sent.
            if ((userInfo.payPassword != null && userInfo.payPassword != "0")) {
                ChargeRedPacketPayDialog.showWithLabels(
                    supportFragmentManager,
                    rate,
                    withdrawPrice,
                    "申请提现金额,手续费,入账金额"
                )
                    .setOnClick(
                        object : ChargeRedPacketPayDialog.OnUpdateListener {
                            override fun onUpdate() {
                                // After the fee dialog confirms, the password dialog opens. The
                                // amount captured at click time and the entered password are sent
                                // together with the account type.
                                PayDialog.newInstance(supportFragmentManager)
                                    .setOnClick(object : PayDialog.OnUpdateListener {
                                        override fun onUpdate(password: String?) {
                                            mPresenter?.insertExtractCash(
                                                withdrawPrice,
                                                password,
                                                dataTypeBean?.curChoseType ?: 2
                                            )
                                        }
                                    })
                            }
                        }
                    )
                return@setOnClickListener
            }
            // No request is made on this path. Confirming routes to the set-password screen, so
            // the user has to start the withdrawal again afterwards.
            CommonDialogBuilder(mContext).create()
                .setTitle(getString(R.string.str_message))
                .setMessage(getString(R.string.whether_to_set_payment_password))
                .setCancel("", null)
                .setConfirm(
                    getString(R.string.to_set),
                    confirmClickListener()
                )
                .show()
        })

        // Opens the detail screen for the tapped list item, passing its id as a string extra.
        adapters.setOnItemClickListener { adapter, view, position ->
            adapters.getItem(position)?.apply {
                ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity").withString(
                    "id",
                    id.toString()
                ).navigation()
            }
        }
    }

    // The dialog builder dismisses the dialog after the confirm button's listener.
    private fun confirmClickListener(): View.OnClickListener {
        return View.OnClickListener {
            RouterManager.Mine.routerSetPayPassword()
        }
    }

    /**
     * Created lazily on first access, which happens in initView when it is attached to rvList.
     * getKittehData then reuses the same instance.
     */
    private val adapters: KittehListCashAdapter by lazy {
        KittehListCashAdapter()
    }

    /**
     * Shows the list, the "more" entry and the name only for a non-null entity with a non-empty
     * list. The name is hidden on its own when it is null or empty. Every other case hides all
     * three views.
     */
    override fun getKittehData(data: KittehCoinCashEntity?) {
        if (data != null) {
            if (data.data != null && data.data!!.isNotEmpty()) {
                if (tvTaskName != null) tvTaskName!!.visibility = if (data.name.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                tvTaskName?.text = data.name
                if (rvList != null) rvList!!.visibility = View.VISIBLE
                if (tvMore != null) tvMore?.visibility = View.VISIBLE
                adapters.setNewData(data.data)
                return
            }
        }
        if (rvList != null) rvList!!.visibility = View.GONE
        if (tvMore != null) tvMore?.visibility = View.GONE
        if (tvTaskName != null) tvTaskName?.visibility = View.GONE
    }

    /**
     * initView runs right after super.onCreate, before the banner is sized. The banner gets the
     * full screen width and a scaled height. For example, with a width of 1080 and 24dp = 72px,
     * (1080 - 72) * 80 / 375 = 215 after integer division.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        val layoutParams = xBanner?.layoutParams
        val screenWidth = ScreenUtil(mContext).getScreenSize("width")
        //banner 高度 = (屏宽 - 24dp) * 80 / 375
        val xbannerHeight = (screenWidth - DensityUtil.dp2px(mContext, 24f)) * 80 / 375
        layoutParams?.width = screenWidth
        layoutParams?.height = xbannerHeight
        xBanner?.layoutParams = layoutParams
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.init()
    }

    /**
     * A null config only shows a toast and leaves the current views unchanged. withdrawType stored
     * here decides whether the withdraw button reads the input box or the grid.
     */
    override fun showWithdrawPriceConfig(restrict: WithdrawPriceEntity?) {
        //初始化提现价格数据
        if (restrict == null) {
            showToast("提现配置异常，请联系管理员")
            return
        }
        (rcy_money_list as ChildNoScrollRecyclerview).visibility = (View.VISIBLE)
        withdrawType = restrict.restrictType
        //类型1：隐藏金额列表，显示输入框
        if (restrict.restrictType == 1) {
            (rcy_money_list as ChildNoScrollRecyclerview).visibility = (View.GONE)
            lly_input_num.visibility = (View.VISIBLE)
        }
        //类型3：隐藏输入框
        if (restrict.restrictType == 3) {
            lly_input_num.visibility = (View.GONE)
        }
        // An empty fixedCash returns before setNewData, so the grid keeps its previous entries.
        if (TextUtils.isEmpty(restrict.fixedCash)) {
            return
        }

        val data: ArrayList<ChoseWithdrawEntity> = ArrayList()
        // Each comma-separated value becomes one fixed-price entry. For example, "10,20,50" gives
        // three entries, and a value without a comma gives one.
        if (restrict.fixedCash.contains(",")) {
            restrict.fixedCash.split(",").forEach {
                val choseWithdrawEntity = ChoseWithdrawEntity.createstaticPriceEntity(it)
                data.add(choseWithdrawEntity)
            }

        } else {
            val choseWithdrawEntity =
                ChoseWithdrawEntity.createstaticPriceEntity(restrict.fixedCash)
            data.add(choseWithdrawEntity)
        }
        //类型小于3时追加自定义金额选项
        if (restrict.restrictType < 3) {
            data.add(ChoseWithdrawEntity.createDiyPriceEntity())
        }
        priceAdapter?.setNewData(data)
    }

    /**
     * The account to show is chosen by priority. WeChat comes first when curChoseType is 1 and an
     * openId exists. Otherwise Alipay is used if it has an account, then WeChat if it has an
     * openId. If none apply, the add-account prompt appears and the bound flag is cleared again.
     */
    override fun onBindedAccountList(dataBean: UserWithdrawTypeBean) {
        dataTypeBean = dataBean
        userHasBindedAccount = true
        if (dataBean.curChoseType == 1 && !LocalStringUtils.isEmpty(dataBean.wxOpenId)) {
            iv_withdraw_type.setImageResource(R.mipmap.ic_wx_bind)
            tv_withdraw_account.setText("${dataBean.wxName}")
        } else if (!LocalStringUtils.isEmpty(dataBean.alipayAccount)) {
            iv_withdraw_type.setImageResource(R.mipmap.ic_ali_bind)
            tv_withdraw_account.text = "${dataBean.alipayName}"
        } else if (!LocalStringUtils.isEmpty(dataBean.wxOpenId)) {
            iv_withdraw_type.setImageResource(R.mipmap.ic_wx_bind)
            tv_withdraw_account.text = "${dataBean.wxName}"
        } else {
            userHasBindedAccount = false
            iv_withdraw_type.setImageResource(R.mipmap.ic_withdraw_add_account)
            tv_withdraw_account.text = "添加账号"
        }


    }

    override fun doBannerList(list: List<BannerListEntity>?) {
    }

    /**
     * Each amount is converted from fen to yuan by moneyFenToyuanWOP and then inserted into its
     * format string resource.
     */
    override fun onWithdrawHistory(
        thisMonthSettleMoney: String?,
        lastMonthSettleMoney: String?,
        noSettleMoney: String?
    ) {
        tv_month_settle.text = String.format(
            getString(R.string.str_month_settle),
            LocalStringUtils.moneyFenToyuanWOP(thisMonthSettleMoney)
        )
        tv_last_month_settle.text = String.format(
            getString(R.string.str_last_month_settle),
            LocalStringUtils.moneyFenToyuanWOP(lastMonthSettleMoney)
        )
        tv_un_settle.text = String.format(
            getString(R.string.str_un_month_settle),
            LocalStringUtils.moneyFenToyuanWOP(noSettleMoney)
        )
    }

    /**
     * An empty or null charge shows a toast and closes the screen. Past that check, charge is
     * non-empty, and it becomes the rate passed to the fee dialog.
     */
    @SuppressLint("SetTextI18n")
    override fun withdrawParms(dataParm: WithdrawEntity) {
        if (TextUtils.isEmpty(dataParm.charge)) {
            showToast("提现配置异常，请联系管理员")
            finishActivity()
            return
        }
        var str = ""
        rate = dataParm.charge ?: "0"
        // Builds the limit hint from the positive values only. For example, sumMin "100", sumMax
        // "500" and charge "2" give "满100元可提现，单次最多申请提现500元，手续费2%". substring up to lastIndex drops
        // the trailing comma.
        val buffer = StringBuffer()
        if (dataParm.sumMin.toDouble() > 0) {
            buffer.append("满" + dataParm.sumMin + "元可提现，")
        }
        if (dataParm.sumMax.toDouble() > 0) {
            buffer.append("单次最多申请提现" + dataParm.sumMax + "元，")
        }
        if (dataParm.charge != null) {
            if (LocalStringUtils.stringToDouble(dataParm.charge) > 0) {
                buffer.append("手续费" + dataParm.charge + "%，")
            }
        }

        if (buffer.isNotEmpty()) {
            str = buffer.substring(0, buffer.lastIndex)

        }
        tv_withdraw_parms.text = str
        // userBalance is shown after conversion from fen to yuan. The input box is then cleared,
        // so any amount typed earlier is discarded whenever these parameters arrive.
        tv_user_banance.text = LocalStringUtils.moneyFenToyuanWOP("${dataParm.userBalance}")
        if (LocalStringUtils.isEmpty(buffer.toString())) {
            tv_withdraw_parms.visibility = View.GONE;
        } else {
            tv_withdraw_parms.visibility = View.VISIBLE;
        }
        et_input_num.setText("")

        // The "more" click is set again on every call, and it opens the list's index screen.
        tvMore?.setFastClickInterceptListener {
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
        }
    }

    override fun createPresenter(): WithdrawNewPresenter {
        return WithdrawNewPresenter()
    }

    override fun getDialogPositionType(): Int {
        return 1
    }

    override fun getDialogPosition(): Int {
        return 9
    }
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setStatusBarTextColor(this, false);
    }
}
