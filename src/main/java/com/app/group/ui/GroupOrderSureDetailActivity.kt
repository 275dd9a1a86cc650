/*
 * Runs the confirm-order screen for a group purchase: it loads the goods, the user's balance and,
 * when the goods needs one, a delivery address, then places the order with balance, WeChat or
 * Alipay. Data comes from the presenter into the contract callbacks, which fill the views and
 * store orderDetail, userInfo, expressId and orderId. setState runs once both goods and user info
 * are present and may move payType away from balance. The pay button calls insertGroup,
 * third-party payment continues in getOrderDetail, and paySuccess or the RxBus pay events refresh
 * the order list, navigate and finish.
 */
package com.app.group.ui

import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.MessageDialog
import app.ui.widget.CommonDialogBuilder
import com.app.mine.ui.UpdatePayPasswordClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupOrderDetailContract
import com.app.group.entity.AddressGroupEntity
import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupOrderEntity
import com.app.group.presenter.GroupOrderDetailPresenter
import com.app.group.ui.fragment.GroupOrderFragment
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.PayDialog
import com.frame.core.common.RxBus
import com.frame.core.entity.AddressListEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.entity.WxPayBean
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.WxHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

@Route(path = "/group/GroupOrderSureDetailActivity")
class GroupOrderSureDetailActivity : GroupBaseActivity<GroupOrderDetailPresenter>(), GroupOrderDetailContract.View {

    /**
     * Goods and pool data from getGoodsDetail; the pay button refuses to act while this is null,
     * and its poolSn identifies the group in insertGroup.
     */
    var orderDetail: GroupGoodsListEntity? = null
    /**
     * Read from the launching intent and passed to the presenter's goods detail request in
     * initView.
     */
    var goodsId: String? = null
    /**
     * Id of the chosen address, set by getAddress or onActivityResult and sent with insertGroup;
     * getAddress sets it to an empty string when it gets no address.
     */
    var expressId: String? = null
    override fun createPresenter(): GroupOrderDetailPresenter = GroupOrderDetailPresenter()
    override fun getActivityLayoutId(): Int = R.layout.activity_group_order_detail_sure

    /**
     * Uses a transparent status bar and passes false for its text colour.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * The extras are read before initView because initView checks isCoupon2 and then requests the
     * goods; registerEvent runs here so pay results that arrive later still reach this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goodsId = intent.getStringExtra("goodsId")
        isCoupon = intent.getStringExtra("isCoupon")
        isCoupon2 = intent.getStringExtra("isCoupon2")
        setTitleText("确认订单")
        MobclickAgent.onEvent(this, "Event_Group_Order_Sure_Screen")
        initView()
        registerEvent()
        onClickListener()
    }

    /**
     * Set by setState when the balance, in yuan, is below the price; with payment "0" it blocks
     * the pay button.
     */
    private var isNotYue = false
    private var userInfo: UserInfo? = null
    // 1 = WeChat, 2 = Alipay, 3 = balance
    private var payType: Int = 3
    /**
     * Start as intent extras, then getGoodsDetail overwrites both with the server's isCoupon and
     * noWinIsCoupon. isCoupon "1" makes an address required, and isCoupon2 "2" switches the red
     * amount to the coupon money.
     */
    private var isCoupon: String? = null
    private var isCoupon2: String? = null
    /**
     * The payment setting picks which channel views get true or false: "0" passes false to both,
     * "3" true to both, "1" true only to WeChat, and "2" true only to Alipay. setState later uses
     * the same mapping when it picks a fallback channel. Any other value leaves the layout's
     * defaults in place.
     */
    private fun initView() {
        if (isCoupon2 == "2") {
            findViewById<TextView?>(R.id.tvGroupRed2)?.text = "未拼中可得补贴现金券"
        }
        // Show only the payment channels enabled by the system setting
        if (BaseInfo.getInstance().sysInfo.payment == "0") {
            findViewById<View?>(R.id.view).setGone(false)
            findViewById<TextView?>(R.id.tvWxPay).setGone(false)
            findViewById<ImageView?>(R.id.ivWeChatCheck).setGone(false)
            findViewById<View?>(R.id.view2).setGone(false)
            findViewById<ImageView?>(R.id.ivAliCheck).setGone(false)
            findViewById<TextView?>(R.id.tvAliPay).setGone(false)
        } else if (BaseInfo.getInstance().sysInfo.payment == "3") {
            findViewById<View?>(R.id.view).setGone(true)
            findViewById<TextView?>(R.id.tvWxPay).setGone(true)
            findViewById<ImageView?>(R.id.ivWeChatCheck).setGone(true)
            findViewById<View?>(R.id.view2).setGone(true)
            findViewById<ImageView?>(R.id.ivAliCheck).setGone(true)
            findViewById<TextView?>(R.id.tvAliPay).setGone(true)
        } else if (BaseInfo.getInstance().sysInfo.payment == "1") {
            findViewById<View?>(R.id.view).setGone(true)
            findViewById<TextView?>(R.id.tvWxPay).setGone(true)
            findViewById<ImageView?>(R.id.ivWeChatCheck).setGone(true)
            findViewById<View?>(R.id.view2).setGone(false)
            findViewById<ImageView?>(R.id.ivAliCheck).setGone(false)
            findViewById<TextView?>(R.id.tvAliPay).setGone(false)
        } else if (BaseInfo.getInstance().sysInfo.payment == "2") {
            findViewById<View?>(R.id.view).setGone(false)
            findViewById<TextView?>(R.id.tvWxPay).setGone(false)
            findViewById<ImageView?>(R.id.ivWeChatCheck).setGone(false)
            findViewById<View?>(R.id.view2).setGone(true)
            findViewById<ImageView?>(R.id.ivAliCheck).setGone(true)
            findViewById<TextView?>(R.id.tvAliPay).setGone(true)
        }
        mPresenter.getGoodsDetail(goodsId)
    }

    /**
     * Both address entries open the address list with type 2 and request code 1010, and
     * onActivityResult reads the result under that code.
     */
    private fun onClickListener() {

        findViewById<ConstraintLayout>(R.id.user_address_container).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastDoubleClick) {
                    return
                }

                ARouter.getInstance().build("/mine/AddressListActivity").withInt("type", 2).navigation(this@GroupOrderSureDetailActivity, 1010)
            }
        })

        findViewById<TextView>(R.id.tvNoAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastDoubleClick) {
                    return
                }

                ARouter.getInstance().build("/mine/AddressListActivity").withInt("type", 2).navigation(this@GroupOrderSureDetailActivity, 1010)
            }
        })

        // Each checkbox sets payType and passes its own ImageView first to setCheckState, so that
        // one is drawn checked and the other two unchecked.
        findViewById<ImageView>(R.id.ivCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                payType = 3
                setCheckState(findViewById(R.id.ivCheck), findViewById(R.id.ivWeChatCheck), findViewById(R.id.ivAliCheck))
            }
        })

        findViewById<ImageView>(R.id.ivWeChatCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                payType = 1
                setCheckState(findViewById(R.id.ivWeChatCheck), findViewById(R.id.ivCheck), findViewById(R.id.ivAliCheck))
            }
        })

        findViewById<ImageView>(R.id.ivAliCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                payType = 2
                setCheckState(findViewById(R.id.ivAliCheck), findViewById(R.id.ivCheck), findViewById(R.id.ivWeChatCheck))
            }
        })

        // The checks run in order: a fast repeat tap, too little balance when balance is the only
        // channel ("0"), a missing order, a group in status 3 (which shows the group_end dialog),
        // and a missing address when isCoupon is "1". Only after all of them pass is the analytics
        // event logged and the order placed.
        findViewById<TextView>(R.id.tvPayNow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastDoubleClick) {
                    return
                }

                if (BaseInfo.getInstance().sysInfo.payment == "0" && isNotYue) {
                    showToast("余额不足")
                    return
                }

                if (orderDetail == null) {
                    showToast("订单不存在")
                    return
                }
                if (orderDetail?.status == 3) {
                    MessageDialog.Builder(mContext).setTitleText("温馨提示").setContent3(getString(R.string.group_end)).setSureText("确定").setShowCancel(false).create().show()
                    return
                }

                if (expressId.isNullOrEmpty() && isCoupon == "1") {
                    showToast("请添加收货地址")
                    return
                }

                MobclickAgent.onEvent(this@GroupOrderSureDetailActivity, "Event_Group_Order_Sure_Pay")

                // A balance payment needs a pay password. payPassword "0" opens the dialog to set
                // one; otherwise PayDialog collects the password and passes it to insertGroup. If
                // userInfo is still null, the comparison is false and PayDialog is shown.
                if (payType == 3) {
                    if (userInfo?.payPassword == "0") {
                        CommonDialogBuilder(mContext)
                            .create()
                            .setTitle("温馨提示")
                            .setMessage("您当前尚未设置支付密码,是否去设置支付密码?")
                            .setCancel("", null)
                            .setConfirm("去设置", UpdatePayPasswordClickListener())
                            .show()
                    } else {
                        PayDialog.newInstance(supportFragmentManager, "请输入支付密码").setOnClick(object : PayDialog.OnUpdateListener {
                            override fun onUpdate(password: String?) {
                                mPresenter.insertGroup(expressId, payType, orderDetail?.poolSn, password)
                            }
                        })
                    }
                } else {
                    // WeChat and Alipay orders send an empty password; the payment itself starts
                    // later, in getOrderDetail.
                    mPresenter.insertGroup(expressId, payType, orderDetail?.poolSn, "")
                }
            }
        })

    }

    /**
     * The subscription is disposed at ON_DESTROY and handled on the main thread. WeChat or Alipay
     * success leads to the pay-success page with orderId. PAY_FAIL shows a toast and opens the
     * order detail only when orderId is non-empty. Both branches refresh the order list for
     * GroupOrderFragment.current and finish.
     */
    private fun registerEvent() {
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                @Throws(Exception::class)
                override fun accept(event: RxBusEvent<*>) {
                    if (event.code == EventConfig.WX_PAY_SUCCESS || event.code == EventConfig.ALI_PAY_SUCCESS) {
                        RxBus.getInstance().post(RxBusEvent(EventConfig.FRESH_GROUP_ORDER_LIST, GroupOrderFragment.current))
                        ARouter.getInstance().build("/group/GroupPaySuccessActivity").withString("orderId", orderId).navigation()
                        finish()
                    } else if (event.code == EventConfig.PAY_FAIL) {
                        showToast("已下单，请尽快支付")
                        RxBus.getInstance().post(RxBusEvent(EventConfig.FRESH_GROUP_ORDER_LIST, GroupOrderFragment.current))
                        if (orderId?.isNotEmpty() == true) {
                            ARouter.getInstance().build("/group/GroupOrderDetailActivity").withString("reportId", orderId).navigation()
                        }
                        finish()
                    }
                }
            })
    }

    /**
     * The argument order matters: iv gets the checked icon, and iv2 and iv3 get the unchecked one.
     */
    private fun setCheckState(iv: ImageView, iv2: ImageView, iv3: ImageView) {
        iv.setImageResource(R.mipmap.ic_sex_check)
        iv2.setImageResource(R.mipmap.ic_sex_uncheck)
        iv3.setImageResource(R.mipmap.ic_sex_uncheck)
    }

    /**
     * account is in fen and is divided by 100 with two decimals, so "12345" is shown as
     * "(可用¥123.45)" and an empty account as "0.00". Called on every onResume, so setState re-runs
     * each time.
     */
    override fun doIsUserInfo(data: UserInfo?) {
        userInfo = data
        findViewById<TextView>(R.id.tvYuerMoney).text = "(可用¥" + (if (LocalStringUtils.isEmpty(data?.account)) "0.00" else String.format("%.2f", data?.account?.toDoubleOrNull()?.div(100))) + ")"
        setState()
    }

    /**
     * A null result is ignored, which leaves orderDetail null so the pay button refuses to act.
     * Only the first comma-separated banner image is loaded. buyMoney (fen) fills the price, group
     * and total fields through moneyFenToyuan.
     */
    override fun getGoodsDetail(data: GroupGoodsListEntity?) {
        if (data == null) {
            return
        }
        this.isCoupon = data.isCoupon
        this.isCoupon2 = data.noWinIsCoupon
        orderDetail = data
        GlideImageUtil.loadRoundImage(mContext, data.bannerImgs?.split(",")?.get(0), DisplayUtils.dpToPx(6), findViewById<ImageView?>(R.id.ivGoods))
        findViewById<TextView>(R.id.tvGoodsName).text = data.poolName
        findViewById<TextView>(R.id.tvGoodsDesc).text = data.modelName
        findViewById<MoneyTextview>(R.id.tvGoodsMoney).text = "¥" + LocalStringUtils.moneyFenToyuan(data.buyMoney)

        findViewById<MoneyTextview>(R.id.tvGroupNum).text = "¥" + LocalStringUtils.moneyFenToyuan(data.buyMoney)
        findViewById<MoneyTextview>(R.id.tvGroupTime).text = "¥" + LocalStringUtils.moneyFenToyuan(data.buyMoney)
        findViewById<MoneyTextview>(R.id.tvGroupPayTime).text = "¥" + LocalStringUtils.moneyFenToyuan(data.buyMoney)
        findViewById<MoneyTextview>(R.id.tvOrderTotalMoney).text = LocalStringUtils.moneyFenToyuan(data.buyMoney)
        // Uses the isCoupon2 just taken from data: "2" shows noWinCouponTask's couponMoney, and
        // any other value shows redMoney.
        findViewById<MoneyTextview>(R.id.tvGroupRed).text = "¥" + (if (isCoupon2 == "2") LocalStringUtils.moneyFenToyuan(data.noWinCouponTask?.couponMoney) else LocalStringUtils.moneyFenToyuan(data.redMoney))
        setState()
    }

    /**
     * Keeps the order id for the pay-result handlers, then starts the SDK for the chosen channel:
     * Alipay with the aliPay string, or WeChat with fields copied into a WxPayBean. Each is
     * skipped with a toast when its key parameter is empty. payType 3 starts nothing here.
     */
    override fun getOrderDetail(data: GroupOrderEntity?) {
        if (data == null) {
            showToast("订单有误")
            return
        }
        orderId = data.id
        if (payType == 2) {
            if (data.aliPay.isNullOrEmpty()) {
                showToast("支付参数有误")
            } else {
                AliPayUtil.getInstance().requestOrder(this, data.aliPay)
            }
        }
        if (payType == 1) {
            val bean = WxPayBean()
            bean.appid = data.appid
            bean.noncestr = data.noncestr
            bean.`package` = data.packages
            bean.partnerid = data.partnerid
            bean.prepayid = data.prepayid
            bean.sign = data.sign
            bean.timestamp = data.timestamp
            if (bean.appid.isNullOrEmpty()) {
                showToast("支付参数有误")
            } else {
                WxHelper.getInstance().pay(this, bean)
            }
        }
    }

    /**
     * Required by the contract and left empty on this screen, as are doCutDown and onGoodsFlowMsg.
     */
    override fun getOrderPayDetail(data: GroupOrderEntity?) {}

    /**
     * Shared by getOrderDetail, paySuccess and the RxBus handler, which all pass it on when
     * navigating.
     */
    private var orderId: String? = null
    /**
     * Does the same list refresh, navigation to the pay-success page and finish as the
     * WeChat/Alipay success branch in registerEvent.
     */
    override fun paySuccess(orderId: String?) {
        this.orderId = orderId
        RxBus.getInstance().post(RxBusEvent(EventConfig.FRESH_GROUP_ORDER_LIST, GroupOrderFragment.current))
        ARouter.getInstance().build("/group/GroupPaySuccessActivity").withString("orderId", this.orderId).navigation()
        finish()
    }

    /**
     * Both guards are needed because doIsUserInfo and getGoodsDetail can arrive in either order;
     * whichever lands second does the comparison. Both fen amounts are converted to yuan and then
     * to Double: account 5000 against buyMoney 9900 gives 50.0 < 99.0, so isNotYue becomes true.
     * With payment "1" or "3" this selects WeChat, and with "2" it selects Alipay; with "0"
     * payType stays as it was. When the balance covers the price, payType is left unchanged.
     */
    private fun setState() {
        userInfo ?: return
        orderDetail ?: return
        if (LocalStringUtils.moneyFenToyuan(userInfo!!.account).toDouble() >= LocalStringUtils.moneyFenToyuan(orderDetail!!.buyMoney).toDouble()
        ) {
            isNotYue = false
            findViewById<TextView?>(R.id.tvYuerNot).setGone(false)
            findViewById<ImageView?>(R.id.ivCheck).setGone(true)
        } else {
            isNotYue = true
            findViewById<TextView?>(R.id.tvYuerNot).setGone(true)
            findViewById<ImageView?>(R.id.ivCheck).setGone(false)
            if (BaseInfo.getInstance().sysInfo.payment == "1" || BaseInfo.getInstance().sysInfo.payment == "3") {
                payType = 1
                setCheckState(findViewById(R.id.ivWeChatCheck), findViewById(R.id.ivCheck), findViewById(R.id.ivAliCheck))
            } else if (BaseInfo.getInstance().sysInfo.payment == "2") {
                payType = 2
                setCheckState(findViewById(R.id.ivAliCheck), findViewById(R.id.ivCheck), findViewById(R.id.ivWeChatCheck))
            }
        }
    }

    /**
     * expressId is cleared first so a null result leaves no stale id behind. With no address,
     * tvNoAddress gets isCoupon != "2" and the address container gets false. With an address, the
     * pattern is reversed and the id, name, phone and joined location are filled in.
     */
    override fun getAddress(data: AddressGroupEntity?) {
        expressId = ""
        if (data == null) {
            findViewById<TextView?>(R.id.tvNoAddress).setGone(isCoupon != "2")
            findViewById<ConstraintLayout?>(R.id.user_address_container).setGone(false)
            return
        }
        expressId = data.id.toString()
        findViewById<ConstraintLayout?>(R.id.user_address_container).setGone(true)
        findViewById<TextView?>(R.id.tvNoAddress).setGone(false)
        findViewById<TextView>(R.id.tvUserName).text = data.name
        findViewById<TextView>(R.id.tvUserPhone).text = data.mobile
        findViewById<TextView>(R.id.tvUserLocation).text = data.province + data.city + data.county + data.address
    }

    /**
     * Refreshes user info on every resume, so balance and payPassword are current after returning
     * from another screen. The address list is requested only when isCoupon is "1", passing the
     * current expressId.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getUserInfo()
        if (isCoupon == "1") {
            mPresenter.getAddressList(expressId)
        }
    }

    override fun doCutDown(time: Long) {}
    override fun onGoodsFlowMsg(goodsFlow: List<GoodsFlowEntity>) {}

    /**
     * Code 1010 matches the two address clicks. Only an AddressListEntity under "isOrigin" updates
     * expressId and the shown name, phone and location; any other result leaves them as they were.
     * The address container's visibility is not changed here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1010) {
            val isOrigin = data?.getSerializableExtra("isOrigin")
            if (isOrigin is AddressListEntity) {
                expressId = isOrigin.id.toString()
                findViewById<TextView?>(R.id.tvNoAddress).setGone(false)
                findViewById<TextView>(R.id.tvUserName).text = isOrigin.name
                findViewById<TextView>(R.id.tvUserPhone).text = isOrigin.mobile
                findViewById<TextView>(R.id.tvUserLocation).text = isOrigin.province + isOrigin.city + isOrigin.county + isOrigin.address
            }
        }
    }
}
