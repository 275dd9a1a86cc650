/*
 * Shows one group-buy order, loaded through the presenter by the reportId extra, and lets the user
 * pay it with the wallet, WeChat or Alipay while it is unpaid. getOrderDetail and doIsUserInfo
 * each store their result and call setState (getOrderDetail through setData), which acts only once
 * both are present, so the two can arrive in either order. The pay button calls groupOrderPay,
 * whose reply in getOrderPayDetail hands off to Alipay or WeChat or finishes a wallet payment at
 * once. Third-party results return as RxBus events handled in registerEvent. A presenter countdown
 * feeds doCutDown during the 15-minute payment window.
 */
package com.app.group.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupOrderDetailContract
import com.app.group.entity.AddressGroupEntity
import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupOrderEntity
import com.app.group.presenter.GroupOrderDetailPresenter
import com.app.group.ui.adapter.GroupListHeadAdapter
import com.app.group.ui.dialog.GroupGoodsWLDialog
import com.frame.common.widget.PayDialog
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.entity.WxPayBean
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.ui.widget.CommonDialogBuilder
import com.app.mine.ui.UpdatePayPasswordClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_group_order_detail.*

@Route(path = "/group/GroupOrderDetailActivity")
class GroupOrderDetailActivity : GroupBaseActivity<GroupOrderDetailPresenter>(),
        GroupOrderDetailContract.View {
    // Latest result of getUserInfo, read for payPassword and account; null until the first
    // doIsUserInfo call.
    private var userInfo: UserInfo? = null
    // Set by setState to true when the account balance is below the order's payMoney; the pay
    // button refuses to pay only when payment is "0".
    private var isNotYue = false
    private var orderDetail: GroupOrderEntity? = null
    private var addressId: String? = null
    // Order key sent to groupOrderDetail; replaced by onNewIntent.
    private var reportId: String? = ""
    // Order id from the pay response, used first when opening the success page after a WeChat or
    // Alipay callback.
    private var orderId: String? = null
    private val adapter: GroupListHeadAdapter by lazy {
        GroupListHeadAdapter()
    }
    // Read from the "isOrigin" extra and sent with every FRESH_GROUP_ORDER_LIST event; onNewIntent
    // does not change it.
    private var typeOrder = 0

    private var payType = 3//1-微信 2-支付宝 3-钱包
    //倒计时时间（毫秒数)
    private val time = 15 * 60 * 1000L

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_order_detail
    }

    override fun createPresenter(): GroupOrderDetailPresenter {
        return GroupOrderDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reportId = intent.getStringExtra("reportId")
        typeOrder = intent.getIntExtra("isOrigin", 0)
        setTitleText("订单详情")
        registerEvent()
        rvData.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvData.adapter = adapter
        // The detail request runs before the click listeners are attached; the listeners check
        // orderDetail, so a tap before the reply arrives does nothing harmful.
        mPresenter.groupOrderDetail(reportId)
        onClickListener()
        // Sets the WeChat rows (view, tvWxPay, ivWeChatCheck) and the Alipay rows (view2,
        // ivAliCheck, tvAliPay) from payment: "0" passes false to both, "3" true to both, "1" true
        // only to WeChat, "2" true only to Alipay, matching the payment codes listed above
        // setState.
        if (BaseInfo.getInstance().sysInfo.payment == "0") {
            setGone(view, false)
            setGone(tvWxPay, false)
            setGone(ivWeChatCheck, false)
            setGone(view2, false)
            setGone(ivAliCheck, false)
            setGone(tvAliPay, false)
        } else if (BaseInfo.getInstance().sysInfo.payment == "3") {
            setGone(view, true)
            setGone(tvWxPay, true)
            setGone(ivWeChatCheck, true)
            setGone(view2, true)
            setGone(ivAliCheck, true)
            setGone(tvAliPay, true)
        } else if (BaseInfo.getInstance().sysInfo.payment == "1") {
            setGone(view, true)
            setGone(tvWxPay, true)
            setGone(ivWeChatCheck, true)
            setGone(view2, false)
            setGone(ivAliCheck, false)
            setGone(tvAliPay, false)
        } else if (BaseInfo.getInstance().sysInfo.payment == "2") {
            setGone(view, false)
            setGone(tvWxPay, false)
            setGone(ivWeChatCheck, false)
            setGone(view2, true)
            setGone(ivAliCheck, true)
            setGone(tvAliPay, true)
        }
    }

    // Reloads the detail when the activity is reused with a new reportId; the result again goes
    // through getOrderDetail.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        reportId = intent?.getStringExtra("reportId")
        mPresenter.groupOrderDetail(reportId)
    }

    // User info is fetched on every resume, so the balance label, the balance check and the pay
    // password state follow changes made while the screen was hidden.
    override fun onResume() {
        super.onResume()
        mPresenter.getUserInfo()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    private fun onClickListener() {
        tvPayNow.setOnClickListener {
            if (ClickUtils.isFastDoubleClick) return@setOnClickListener
            // With payment "0" the wallet is the only method, so a short balance blocks payment
            // here rather than switching methods.
            if (BaseInfo.getInstance().sysInfo.payment == "0" && isNotYue) {
                showToast("余额不足")
                return@setOnClickListener
            }
            if (orderDetail == null) {
                showToast("订单不存在")
                return@setOnClickListener
            }
            if (payType == 3) {
                // A payPassword of "0" leads to a prompt for setting one instead of paying.
                if (userInfo?.payPassword == "0") {
                    CommonDialogBuilder(mContext).create()
                            .setTitle("温馨提示")
                            .setMessage("您当前尚未设置支付密码,是否去设置支付密码?")
                            .setCancel("", null)
                            .setConfirm("去设置", UpdatePayPasswordClickListener())
                            .show()
                } else {
                    // The password typed in the dialog is passed straight to groupOrderPay as the
                    // third argument.
                    PayDialog.newInstance(supportFragmentManager, "请输入支付密码")
                            .setOnClick { mPresenter.groupOrderPay(orderDetail!!.id, payType, it) }
                }
            } else {
                // WeChat and Alipay pay with an empty password; the actual payment runs in
                // getOrderPayDetail.
                mPresenter.groupOrderPay(orderDetail!!.id, payType, "")
            }
        }
        // Each of the three check images sets payType and highlights itself while clearing the
        // other two.
        ivCheck.setOnClickListener {
            //钱包支付
            payType = 3
            setCheckState(this.ivCheck, this.ivWeChatCheck, this.ivAliCheck)
        }

        ivWeChatCheck.setOnClickListener {
            //微信支付
            payType = 1
            setCheckState(this.ivWeChatCheck, this.ivCheck, this.ivAliCheck)
        }

        ivAliCheck.setOnClickListener {
            //支付宝支付
            payType = 2
            setCheckState(this.ivAliCheck, this.ivCheck, this.ivWeChatCheck)
        }
        tvGroupCodeCopy.setOnClickListener {
            LocalStringUtils.copyText(mContext, tvGroupCode.text.toString())
            ToastUtil.showShortToast(mContext, "复制成功")
        }
        tvOrderWl.setOnClickListener {
            if (ClickUtils.isFastDoubleClick) return@setOnClickListener
            // With no order loaded yet, an empty id is sent; the result arrives in onGoodsFlowMsg.
            mPresenter?.getGoodsFlowMsg(orderDetail?.id ?: "")
        }
        viewDetail.setOnClickListener {
            if (ClickUtils.isFastDoubleClick) return@setOnClickListener
            if (orderDetail == null) {
                return@setOnClickListener
            }
            // Opens the goods page keyed by the order's poolSn.
            ARouter.getInstance()
                    .build("/group/GroupGoodsDetailActivity")
                    .withString("goodsSn", orderDetail?.poolSn)
                    .navigation()
        }
    }

    // Subscribes to RxBus on the main thread and is disposed at ON_DESTROY, so no events reach the
    // activity after it is destroyed.
    @SuppressLint("CheckResult")
    private fun registerEvent() {
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { rxBusEvent ->
                    if (rxBusEvent.code == EventConfig.WX_PAY_SUCCESS
                            || rxBusEvent.code == EventConfig.ALI_PAY_SUCCESS) {
                        // Success and failure events are ignored while a
                        // GroupOrderSureDetailActivity is alive.
                        if (!ActivityModel.getInstance().isActivityExist(GroupOrderSureDetailActivity::class.java)) {
                            // On success the order list is told to refresh, the local order is
                            // marked status 2 (in group) and the screen is rebuilt before moving
                            // on.
                            RxBus.getInstance().post(RxBusEvent(EventConfig.FRESH_GROUP_ORDER_LIST, typeOrder))
                            orderDetail?.orderStatus = 2
                            orderDetail?.payType = payType
                            setData()
                            ARouter.getInstance()
                                    .build("/group/GroupPaySuccessActivity")
                                    .withString("orderId", if (orderId.isNullOrEmpty()) {
                                        orderDetail?.id
                                    } else orderId)
                                    .navigation()
                            finish()
                        }
                    } else if (rxBusEvent.code == EventConfig.PAY_FAIL) {
                        if (!ActivityModel.getInstance().isActivityExist(GroupOrderSureDetailActivity::class.java)) {
                            showToast("取消支付")
                        }
                    }
                }
    }

    // Enables or disables all three method images together.
    private fun setCheckEnable(isEnable: Boolean) {
        this.ivCheck.isEnabled = isEnable
        this.ivAliCheck.isEnabled = isEnable
        this.ivWeChatCheck.isEnabled = isEnable
    }

    // The first image gets the checked icon and the other two the unchecked one; callers pass the
    // chosen method first.
    private fun setCheckState(iv: ImageView, iv2: ImageView, iv3: ImageView) {
        iv.setImageResource(R.mipmap.ic_sex_check)
        iv2.setImageResource(R.mipmap.ic_sex_uncheck)
        iv3.setImageResource(R.mipmap.ic_sex_uncheck)
    }

    override fun getAddress(data: AddressGroupEntity?) {

    }

    // Stores the order and its expressId, switches the logistics label and address block by
    // isCoupon, then rebuilds the screen.
    override fun getOrderDetail(data: GroupOrderEntity?) {
        orderDetail = data
        addressId = data?.expressId
        // When isCoupon is "2" the button reads as delivery details and the address block is
        // hidden.
        if (data?.isCoupon == "2") {
            tvOrderWl?.text = "发货详情"
            clLocation?.visibility = View.GONE
        } else {
            clLocation?.visibility = View.VISIBLE
            tvOrderWl?.text = "查看物流"
        }
        setData()
    }

    // Called with the presenter's pay response; a null response stops with a toast and no payment.
    override fun getOrderPayDetail(orderDetails: GroupOrderEntity?) {
        if (orderDetails == null) {
            showToast("订单有误")
            return
        }
        // Kept so the RxBus success handler can route to the success page with this id.
        orderId = orderDetails.id
        if (payType == 2) {
            // Alipay receives the aliPay string from the response; its result comes back through
            // the ALI_PAY_SUCCESS or PAY_FAIL events.
            AliPayUtil.getInstance().requestOrder(this, orderDetails?.aliPay)
        }
        if (payType == 1) {
            // Copies the WeChat prepay fields from the response into a WxPayBean; the result
            // returns as WX_PAY_SUCCESS or PAY_FAIL.
            var wxPayBean = WxPayBean()
            wxPayBean.appid = orderDetails.appid
            wxPayBean.noncestr = orderDetails.noncestr
            wxPayBean.`package` = orderDetails.packages
            wxPayBean.partnerid = orderDetails.partnerid
            wxPayBean.prepayid = orderDetails.prepayid
            wxPayBean.sign = orderDetails.sign
            wxPayBean.timestamp = orderDetails.timestamp
            WxHelper.getInstance().pay(this, wxPayBean)
        }
        // A wallet payment is complete once the response arrives, so the list refresh, status 2
        // and success page happen here; unlike the event path, this branch does not call finish.
        if (payType == 3) {
            RxBus.getInstance().post(RxBusEvent(EventConfig.FRESH_GROUP_ORDER_LIST, typeOrder))
            orderDetail?.orderStatus = 2
            orderDetail?.payType = payType
            setData()
            ARouter.getInstance()
                    .build("/group/GroupPaySuccessActivity")
                    .withString("orderId", orderId)
                    .navigation()
        }
    }

    /**
    填充数据
     */
    @SuppressLint("ResourceType")
    private fun setData() {
        // The first comma-separated entry of bannerImgs is used as the goods image.
        GlideImageUtil.loadCenterCropImage(mContext, orderDetail?.bannerImgs?.split(",")?.get(0), ivGoods)
        tvGoodsName.text = orderDetail?.poolName
        tvGoodsMoney.text = ("¥").plus(LocalStringUtils.moneyFenToyuan(orderDetail?.buyMoney))
        tvOrderMoney2.text = ("¥").plus(LocalStringUtils.moneyFenToyuan(orderDetail?.payMoney))
        tvGoodsDesc.text = orderDetail?.modelName


        tvUserName.text = orderDetail?.name
        tvUserPhone.text = orderDetail?.mobile
        // Each part is appended as it stands, so a null part adds the text "null".
        tvUserLocation.text = orderDetail?.province + orderDetail?.city + orderDetail?.county + orderDetail?.address

        tvGroupNum.text = "第".plus(orderDetail?.issueNum).plus("期")
        tvGroupNum3.text = "当前正在拼团(第".plus(orderDetail?.issueNum).plus("期)")
        tvGroupCode.text = orderDetail?.orderSn
        tvGroupTime.text = DateUtils.timestampToDateString(orderDetail?.createTime)
        tvGroupPayTime.text = orderDetail?.orderPayTime
        tvGroupPayTime4.text = orderDetail?.sendTime
        // Passes true for the pay block only when orderStatus is 1; any other status or a missing
        // order passes false.
        setGone(clpay, orderDetail?.orderStatus?.let { it == 1 }==true)
        // The send-time rows are turned on only when sendTime has text; they are never turned off
        // here.
        if (!orderDetail?.sendTime.isNullOrEmpty()) {
            setGone(tvGroupPayTime3, true)
            setGone(tvGroupPayTime4, true)
        }
        tvOrderTotalMoney.text = LocalStringUtils.moneyFenToyuan(orderDetail?.payMoney)
        tvOrderMoney2.text = LocalStringUtils.moneyFenToyuan(orderDetail?.payMoney)
        // Sets the status label and the rows for each orderStatus; a status outside 1 to 7 leaves
        // only the common fields above.
        when (orderDetail?.orderStatus) {
        //待付款
            1 -> {
                tvOrderState.text = "待付款"
                setGone(clpay, true)
                setGone(clPayWay, true)
                setGone(line5, true)
                setGone(tvOrderReason, true)
                setGone(tvGroupNum, false)
                setGone(tvGroupNum2, false)

                setCheckEnable(true)
                // Seconds left = (createTime + 15 minutes − serviceTime) / 1000; for an order
                // created at 10:00:00 with server time 10:05:30 this gives (900000 − 330000) /
                // 1000 = 570.
                val seconds = (DateUtils.getMillTime(DateUtils.timestampToDateString(orderDetail?.createTime)) + time -
                        DateUtils.getMillTime(DateUtils.timestampToDateString(orderDetail?.serviceTime))) / 1000
                // A positive or zero value starts the presenter countdown, which reports through
                // doCutDown.
                if (seconds >= 0) {
                    mPresenter.countDown(seconds)
                } else {
                    // Past the window the text shows 00:00 and no countdown starts.
                    tvOrderReason.text = "请在00:00内支付，逾期将自动取消"
                }
            }

        //拼团中
            2 -> {
                tvOrderState.text = "拼团中"
                setGone(line, false)
                setGone(tvOrderReason, false)
                setGone(clPin, false)
                setGone(clPayWay, false)
                setGone(line5, false)
                setCheckEnable(false)
                // Remaining places = total − win, each counted as 0 when null; total 10 and win 4
                // give 6.
                tvRemainUser2?.text = ((orderDetail?.total ?: 0) - (orderDetail?.win ?: 0)).toString()
                if (orderDetail?.iconList?.isNotEmpty() == true) {
                    // With more than three members the list is cut to the first three and an entry
                    // with icon "end" is added, so five members show as four items.
                    if ((orderDetail?.iconList?.size ?: 0) > 3) {
                        orderDetail?.iconList = orderDetail?.iconList?.subList(0, 3)
                        val endUser = GroupUserIconListEntity()
                        endUser.icon = "end"
                        orderDetail?.iconList?.add(endUser)
                    }
                }
                adapter.setNewData(orderDetail?.iconList)
            }

        //拼团成功
            3 -> {
                tvOrderState.text = "待发货"
                tvOrderReason.text = "恭喜，已拼中，等待平台发货"
            }
        //待收货
            4 -> {
                tvOrderState.text = "待收货"
                setGone(tvOrderWl, true)
                setGone(line, false)
                setGone(tvOrderReason, false)
            }
        //已完成
            6 -> {
                tvOrderState.text = "已完成"
                setGone(tvOrderWl, true)
                setGone(line, false)
                setGone(tvOrderReason, false)
            }
        //未拼中
            5 -> {
                tvOrderState.text = "未拼中"
                // The reason text shows the coupon amount when noWinIsCoupon is "2" and the
                // redMoney amount otherwise.
                tvOrderReason.text = "¥".plus(if (orderDetail?.noWinIsCoupon == "2") {
                            orderDetail?.noWinCouponTask?.couponMoney.let {
                                LocalStringUtils.moneyFenToyuan(it)
                            }.plus("现金券已发放至我的券包")
                        } else {
                            LocalStringUtils.moneyFenToyuan(orderDetail?.redMoney).plus("红包已发放至您的拼购红包账户")
                        }
                )
            }
            // Status 7 is also set locally by doCutDown when the countdown ends.
            7 -> {
                tvOrderState.text = "已取消"
                tvOrderReason.text = "订单详情-已取消"
                setGone(clPayWay, false)

                setGone(tvGroupNum, false)
                setGone(tvGroupNum2, false)
            }
        }
        // payType is reset from the order on each rebuild, defaulting to 3 (wallet), and setState
        // may then change it for the current balance.
        payType = orderDetail?.payType ?: 3
        when (orderDetail?.payType) {
            1 -> {
                setCheckState(this.ivWeChatCheck, this.ivCheck, this.ivAliCheck)
            }
            2 -> {
                setCheckState(this.ivAliCheck, this.ivCheck, this.ivWeChatCheck)
            }
            else -> setCheckState(this.ivCheck, this.ivWeChatCheck, this.ivAliCheck)
        }
        // Runs the balance check again, since payMoney or payType may have changed.
        setState()
    }

    override fun getGoodsDetail(data: GroupGoodsListEntity?) {

    }

    // Stores the user and shows the balance, then runs the balance check that needs both user and
    // order.
    override fun doIsUserInfo(data: UserInfo?) {
        userInfo = data
        tvYuerMoney.text = "(" + "可用¥" + (if (LocalStringUtils.isEmpty(data?.account)) {
            "0.00"
        } else {
            // account is divided by 100 and shown with two decimals, so "1234" shows as
            // "(可用¥12.34)"; an unparsable value gives "null".
            String.format("%.2f", data?.account?.toDoubleOrNull()?.div(100))
        }) + ")"
        setState()
    }

    /**
     * payment：0仅钱包 1微信及钱包 2支付宝及钱包 3全部
     */
    private fun setState() {
        // Until both results have arrived this does nothing, leaving isNotYue false.
        if (userInfo != null && orderDetail != null) {
            // Both amounts go through moneyFenToyuan and are compared as doubles; the if
            // expression's last value (true or false) becomes isNotYue.
            isNotYue = if (LocalStringUtils.moneyFenToyuan(userInfo!!.account)!!.toDouble()
                    < LocalStringUtils.moneyFenToyuan(orderDetail!!.payMoney)!!.toDouble()) {
                //余额不足
                setGone(tvYuerNot, true)
                // With too little balance the wallet option is hidden and a third-party method
                // allowed by payment is selected. Under "3" a choice of 2 is kept, and any other
                // becomes 1.
                // Under "0" nothing changes, and the pay button is blocked through isNotYue.
                setGone(ivCheck, false)
                if (BaseInfo.getInstance().sysInfo.payment == "1") {
                    payType = 1
                    setCheckState(this.ivWeChatCheck, this.ivCheck, this.ivAliCheck)
                } else if (BaseInfo.getInstance().sysInfo.payment == "2") {
                    payType = 2
                    setCheckState(this.ivAliCheck, this.ivCheck, this.ivWeChatCheck)
                } else if (BaseInfo.getInstance().sysInfo.payment == "3") {
                    if (payType == 1 || payType == 3) {
                        payType = 1
                        setCheckState(this.ivWeChatCheck, this.ivCheck, this.ivAliCheck)
                    } else if (payType == 2) {
                        setCheckState(this.ivAliCheck, this.ivCheck, this.ivWeChatCheck)
                    }
                }
                true
            } else {
                //余额充足
                setGone(tvYuerNot, false)
                // With enough balance the wallet option is shown again.
                setGone(ivCheck, true)
                // Under "1" or "2" a matching third-party choice is kept and any other becomes
                // wallet; under "3" payType is left as it is.
                if (BaseInfo.getInstance().sysInfo.payment == "0") {
                    payType = 3
                    setCheckState(this.ivCheck, this.ivWeChatCheck, this.ivAliCheck)
                } else if (BaseInfo.getInstance().sysInfo.payment == "1") {
                    if (payType == 1) {
                        setCheckState(this.ivWeChatCheck, this.ivCheck, this.ivAliCheck)
                    } else {
                        payType = 3
                        setCheckState(this.ivCheck, this.ivWeChatCheck, this.ivAliCheck)
                    }
                } else if (BaseInfo.getInstance().sysInfo.payment == "2") {
                    if (payType == 2) {
                        setCheckState(this.ivAliCheck, this.ivCheck, this.ivWeChatCheck)
                    } else {
                        payType = 3
                        setCheckState(this.ivCheck, this.ivWeChatCheck, this.ivAliCheck)
                    }
                }
                false
            }
        }
    }

    // Called with the seconds remaining; zero or less cancels the order locally.
    override fun doCutDown(i: Long) {
        if (i <= 0) {
            showToast("订单已取消")
            // Marks status 7, keeps the current payType, rebuilds the screen, disables the method
            // images and posts FRESH_GROUP_ORDER_CANCEL.
            orderDetail?.orderStatus = 7
            orderDetail?.payType = payType
            setData()
            setCheckEnable(false)
            RxBus.getInstance().post(RxBusEvent(EventConfig.FRESH_GROUP_ORDER_CANCEL))
        } else tvOrderReason.text = "请在" + DateUtils.getDate(i, "mm:ss") + "内支付，逾期将自动取消"
    }

    // Builds the logistics dialog from the loaded order plus the returned flow entries.
    override fun onGoodsFlowMsg(goodsFlow: List<GoodsFlowEntity>) {
        val dialog = GroupGoodsWLDialog(this)
        val bean = GoodsFlowEntity()
        // Header fields come from the order and the current status label; sendNo is shown as the
        // order number.
        bean.goodsImageUrl = orderDetail?.bannerImgs?.split(",")?.get(0)
        bean.goodsState = tvOrderState.text.toString()
        bean.goodsTitle = orderDetail?.poolName
        bean.orderSn = orderDetail?.sendNo
        bean.setNeed(orderDetail?.isNeed ?: 0)
        bean.remark = orderDetail?.remark
        bean.code = orderDetail?.code
        bean.noWinIsCoupon = orderDetail?.isCoupon
        // A missing or unparsable useCondition counts as 0 and yields the no-threshold text; a
        // positive value gives the "满…元可用" form.
        val useCondition = orderDetail?.couponTask?.useCondition?.toDoubleOrNull() ?: 0.0
        val useString = if (useCondition <= 0) {
            "无门槛现金券"
        } else {
            "满" + LocalStringUtils.moneyFenToyuanWOP(orderDetail?.couponTask?.useCondition) + "元可用现金券"
        }
        bean.money = LocalStringUtils.moneyFenToyuan(orderDetail?.couponTask?.couponMoney) + "元" + useString
        bean.endTime = orderDetail?.couponTask?.useEndTime
        bean.sendCodeName = orderDetail?.sendCodeName

        val wlList = ArrayList<GoodsFlowEntity>()
        val bean1 = GoodsFlowEntity()
        // The first row is the delivery address; the province is left out when it equals the city,
        // so "北京市","北京市","朝阳区" reads "北京市朝阳区".
        bean1.AcceptStation = "[收货地址]" + if (orderDetail?.province == orderDetail?.city) {
            ""
        } else {
            orderDetail?.province
        } + orderDetail?.city + orderDetail?.county + orderDetail?.address
        // createTime is placed as its raw string, not a formatted date.
        bean1.AcceptTime = orderDetail?.createTime.toString();
        bean1.orderSn = orderDetail?.orderSn
        wlList.add(bean1)

        (goodsFlow as ArrayList<GoodsFlowEntity>).sort()
        // The returned entries are sorted in place and appended after the address row.
        wlList.addAll(goodsFlow)
        bean.datas = wlList

        dialog.fillDatas(bean).show()
    }

    // Marks the order as status 2 with the current payType and rebuilds the screen, along with the
    // list refresh event.
    override fun paySuccess(orderId: String?) {
        showToast("支付成功")
        RxBus.getInstance().post(RxBusEvent(EventConfig.FRESH_GROUP_ORDER_LIST, typeOrder))
        orderDetail?.orderStatus = 2
        orderDetail?.payType = payType
        setData()
    }
}
