/*
 * Shows one page-by-page list of group-buy orders, filtered by the `type` argument, and turns taps
 * on a row into order-detail navigation, receipt confirmation, a logistics dialog, a
 * refund-progress dialog or sharing. Data arrives from `GroupOrderPresenter` through the contract
 * callbacks `orderList`, `onGoodsFlowMsg`, `orderReceive` and `getGoodsDetail`. The fields `item`
 * and `current` remember the last chosen row, so later RxBus events and the receipt callback can
 * patch or remove that row in place. Sharing goes in steps: `shareOrder` asks for goods details,
 * `getGoodsDetail` fills the `llShareInfo` poster views through `setShareData`, and only then
 * opens a share sheet. In that sheet the poster branches capture `llShareInfo` as a bitmap, while
 * the link branches hand off to presenter methods.
 */
package com.app.group.ui.fragment

import android.Manifest
import android.arch.lifecycle.Lifecycle
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.contract.GroupOrderContract
import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupOrderEntity
import com.app.group.presenter.GroupOrderPresenter
import com.app.group.ui.adapter.GroupOrderListAdapter
import com.app.group.ui.dialog.DrawbackProgressDialog
import com.app.group.ui.dialog.GroupGoodsWLDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.ui.ShareFragment
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.common.widget.InviteShareFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupShareGoodsListEntity
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import com.frame.core.zxing.encode.CodeCreator
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import app.ui.widget.util.DensityUtil
import richtext.common.log.ShareTarget
import app.dialog.MessageDialog
import app.fee.WeChatShare
import app.fee.ChineseNumberFormatter

class GroupOrderListFragment : BaseListFragment<GroupOrderEntity, GroupOrderPresenter>(), GroupOrderContract.View {

    /**
     * List filter read from the "id" argument. The value 8 takes a separate query path in getData.
     * It is also sent to the detail screen as "isOrigin", posted with FRESH_GROUP_ORDER_LIST, and
     * compared with incoming states to decide whether to refresh.
     */
    var type = 0
    private var posterUrl: String? = null
    /**
     * Text that the PORT_GROUP_COPY share target copies to the clipboard.
     */
    private var content: String? = null
    /**
     * Created in initView and released in onDestroyView. It is used for image shares from the
     * poster and is passed to the presenter for link shares.
     */
    private var mShareManager: WeChatShare? = null
    /**
     * Built by the presenter from the loaded goods in getGoodsDetail. sharePoster serializes it to
     * JSON, and innerFriends and innerGroups receive it directly.
     */
    private var shareGoodsListEntity: GroupShareGoodsListEntity? = null
    /**
     * Row last opened through itemClick. A FRESH_GROUP_ORDER_CANCEL event sets its status to 7 in
     * place. itemChildClick uses its own local variable and never sets this field.
     */
    private var item: GroupOrderEntity? = null
    private var inviteShareSettingEntity: InviteShareSettingEntity? = null
    /**
     * Adapter index of the chosen row, or -1 when no row has been chosen yet. itemClick sets it,
     * and so does confirming receipt. orderReceive uses it to remove a row, and the cancel event
     * uses it to redraw one.
     */
    private var current = -1
    /**
     * The default here is replaced in initView by the "url" argument, which is null when that
     * argument is absent. This value becomes the QR code content and is passed to every presenter
     * share call.
     */
    private var url: String? = "/groupShop/index.html?invitation="

    override fun getFragmentLayoutId(): Int = R.layout.fragment_list_group

    override fun createPresenter(): GroupOrderPresenter = GroupOrderPresenter()

    override fun getAdapter(): GroupOrderListAdapter = GroupOrderListAdapter()


    /**
     * Copies every argument into its field before the base setup runs. The share manager and the
     * RxBus subscription are created after super.initView.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // A missing bundle or a missing "id" key both give type 0.
        type = arguments?.getInt("id", 0)?:0
        posterUrl = arguments?.getString("posterUrl")
        content = arguments?.getString("content")
        url = arguments?.getString("url")
        // The parsed settings supply the chat-message title and are passed to every presenter
        // share method.
        inviteShareSettingEntity = GsonUtils.parseJSON(arguments?.getString("json"), InviteShareSettingEntity::class.java)
        super.initView(view, savedInstanceState)
        mShareManager = WeChatShare.getInstance(requireActivity())
        registerEvents()
    }

    /**
     * Type 8 asks for orders with a null type plus an extra flag of 1. Every other type is sent as
     * is. For example, type 3 on page 2 calls getOrderList(3, 2).
     */
    override fun getData() {
        if (type == 8) {
            mPresenter.getOrderList(null, this.pageIndex, 1)
            return
        }
        mPresenter.getOrderList(type, pageIndex)
    }


    /**
     * The safe cast ignores rows that are not orders. item and current are saved before
     * navigating, so an event posted later by the detail screen can update this same row.
     */
    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (ClickUtils.isFastDoubleClick) return
        this.item = baseQuickAdapter?.getItem(position) as? GroupOrderEntity
        if (item == null) return
        current = position
        ARouter.getInstance().build("/group/GroupOrderDetailActivity")
            .withString("reportId", this.item?.id)
            .withInt("isOrigin", this.type)
            .navigation()
    }

    /**
     * Handles buttons inside a row, chosen by view id. Fast repeated taps are dropped first.
     */
    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (ClickUtils.isFastDoubleClick) return
        val item = baseQuickAdapter?.getItem(position)
        if (item is GroupOrderEntity) {
            when (view?.id) {
                R.id.tvShare -> { //分享订单
                    shareOrder(item)
                }
                // Receipt needs confirmation in a dialog. Cancelling does nothing and leaves
                // current unchanged.
                R.id.tvOrderReceive -> { //确认收货
                    MessageDialog.Builder(mContext)
                        .setTitleText("温馨提示")
                        .setContent3("是否确认收货")
                        .setSureText("确定")
                        .setCancelText("取消")
                        .setShowCancel(true)
                        .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                            override fun onCancle() {
                            }

                            override fun onSure() {
                                // current is set only on confirmation, so orderReceive removes
                                // exactly the row that was confirmed.
                                current = position
                                mPresenter.groupOrderReceive(item.id)
                            }
                        }).create().show()
                }
                R.id.tvOrderWl -> { //查看物流
                    // The presenter answers through onGoodsFlowMsg and passes the same order
                    // entity back.
                    mPresenter?.getGoodsFlowMsg(item)
                }
                R.id.tvOrderDrawBack -> { //退款进度
                    // The dialog receives only the two refund timestamps of the order.
                    DrawbackProgressDialog.newInstance(childFragmentManager,
                        item.beginBackTime, item.backTime)
                }
            }
        }

    }

    /**
     * Builds the logistics dialog. The head entity describes the goods and coupon, and its list
     * starts with a made-up address entry followed by the logistics records sorted by time.
     */
    override fun onGoodsFlowMsg(orderEntity: GroupOrderEntity, data: MutableList<GoodsFlowEntity>?) {
        val goodsWLDialog = GroupGoodsWLDialog(mContext)

        //1、获取宝贝信息
        val flowEntity = GoodsFlowEntity()
        // Uses the first comma-separated banner image. A null bannerImgs leaves the image null.
        flowEntity.goodsImageUrl = orderEntity.bannerImgs?.split(
            ","
        )?.get(0)
        // Takes the status wording from the list adapter, so the dialog matches the text shown on
        // the row.
        flowEntity.goodsState = (mAdapter as GroupOrderListAdapter).stateText(orderEntity.orderStatus)
        flowEntity.goodsTitle = orderEntity.poolName
        flowEntity.orderSn = orderEntity.sendNo
        flowEntity.setNeed(orderEntity.isNeed)
        flowEntity.code = orderEntity.code
        flowEntity.remark = orderEntity.remark

        flowEntity.noWinIsCoupon = orderEntity.isCoupon

        // A useCondition that is missing, does not parse as a number, or is at most 0 gives the
        // no-threshold coupon text. For example, "500" parses to 500.0, which is above 0, so the
        // tip becomes "满" + the formatted amount + "元可用现金券".
        var tip = if ((orderEntity.couponTask?.useCondition?.toDoubleOrNull()?: 0.00) <= 0.0) {
            "无门槛现金券"
        } else {
            "满${
                LocalStringUtils.moneyFenToyuanWOP(orderEntity.couponTask?.useCondition)
            }元可用现金券"
        }

        // Joins the formatted coupon amount, the unit "元" and the tip from above.
        flowEntity.money = "${
            LocalStringUtils.moneyFenToyuan(orderEntity.couponTask?.couponMoney)
        }元$tip"

        flowEntity.endTime = orderEntity.couponTask?.useEndTime
        flowEntity.sendCodeName = orderEntity.sendCodeName

        val list = ArrayList<GoodsFlowEntity>()
        //2、获取收货地址
        val deliveryAddress = GoodsFlowEntity()
        // The province is left out when it equals the city. For example, if province and city hold
        // the same name, the text reads "[收货地址]" + city + county + address.
        deliveryAddress.AcceptStation = "[收货地址]${
            if (orderEntity.province == orderEntity.city)
                ""
            else
                orderEntity.province
        }" +
                "${orderEntity.city}" +
                "${orderEntity.county}" +
                "${orderEntity.address}"
        deliveryAddress.AcceptTime = orderEntity.createTime.toString()
        deliveryAddress.orderSn = orderEntity.orderSn
        list.add(deliveryAddress)


        //3、获取时间段流水
        val time: ArrayList<GoodsFlowEntity> = data as ArrayList<GoodsFlowEntity>
        time.sort()

        // Added after the address entry, so the address always stays first, ahead of the sorted
        // records.
        list.addAll(time)

        flowEntity.datas = list

        goodsWLDialog.fillDatas(flowEntity).show()
    }

    override fun orderList(data: List<GroupOrderEntity>?) {
        // Paging and the empty state are left to the base class through doSucNew.
        doSucNew(data)
    }

    override fun orderReceive() {
        // The row is removed only if one was chosen. The event that follows carries this list's
        // type, so lists whose types match, including this one, refresh.
        if (current > -1 && getmAdapter() is GroupOrderListAdapter)
            (getmAdapter() as GroupOrderListAdapter).remove(current)
        RxBus.getInstance().post(RxBusEvent(EventConfig.FRESH_GROUP_ORDER_LIST, type))
    }


    private fun registerEvents() {
        // Adapter and refresh work in this handler, so events are observed on the main thread; the
        // subscription is disposed on ON_DESTROY of the fragment's view lifecycle.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object: Consumer<RxBusEvent<*>> {
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        // Patches the remembered row's status to 7 and redraws it at current. This
                        // relies on itemClick having set both fields for the same row.
                        if (rxBusEvent.code == EventConfig.FRESH_GROUP_ORDER_CANCEL) {
                            //刷新某一条数据
                            item?.orderStatus = 7
                            if (getmAdapter() is GroupOrderListAdapter) {
                                (getmAdapter() as GroupOrderListAdapter).notifyItemChanged(current)
                            }
                        } else if (rxBusEvent.code == EventConfig.FRESH_GROUP_ORDER_LIST) {
                            // The event data must be an Int here.
                            val state = rxBusEvent.data as Int
                            // A state of 0 refreshes every list, and lists with type 1 always
                            // refresh. For a positive state, lists whose type equals the state or
                            // the state minus one refresh. For example, state 4 refreshes types 4,
                            // 3 and 1.
                            if ((state > 0 && (type == state || type == state - 1 || type == (state - 1)))
                                || state == 0 || type == 1) {
                                refresh()
                            }
                        }
                    }

                })

    }


    /**
     * 分享拼团订单
     */
    private fun shareOrder(item: GroupOrderEntity?) {
        // A null order is ignored. The presenter looks up the goods by poolSn and replies through
        // getGoodsDetail.
        if(item == null)return
        mPresenter.getGoodsDetailSn(item.poolSn)
    }

    override fun getGoodsDetail(data: GroupGoodsListEntity?) {
        // A null id or an id of 0 or below counts as a failed lookup. A toast saying the share
        // failed is shown and no sheet opens.
        if (data == null || (data.id ?: 0L) <= 0L) {
            ToastUtil.showShortToast(requireActivity(), "分享失败")
            return
        }
        // The poster views are filled before the sheet appears, so a later capture of llShareInfo
        // shows this goods' data.
        setShareData(data)
        shareGoodsListEntity = mPresenter.createData(data)
        InviteShareFragment.newInstance(childFragmentManager, 6)
            .setOnSuccessClickListener(object : InviteShareFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        // Both link and poster sharing first ask for storage read and write
                        // permission. The share only continues from onSuccess, and a refusal shows
                        // the helper's message.
                        ShareTarget.PORT_SHARE_LINK -> {
                            PermissionHelper.Builder()
                                .activity(requireActivity())
                                .permissions(ArrayList<PermissionRequestEntity>().apply {
                                    this.add(
                                        PermissionRequestEntity.creatPermissionItem(
                                            "访问设备文件",
                                            "读取保存的分享文件",
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        )
                                    )
                                    this.add(
                                        PermissionRequestEntity.creatPermissionItem(
                                            "修改设备存储",
                                            "保存分享文件信息到本地",
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                    )
                                })
                                .listener(object : PermissionHelper.PermissionResultListener {

                                    override fun onError(msg: String) {
                                        showToast(msg)
                                    }

                                    override fun onSuccess() {
                                        shareLink()
                                    }
                                }).builder()
                                .show()
                        }
                        ShareTarget.PORT_GROUP -> {
                            PermissionHelper.Builder()
                                .activity(requireActivity())
                                .permissions(ArrayList<PermissionRequestEntity>().apply {
                                    this.add(
                                        PermissionRequestEntity.creatPermissionItem(
                                            "访问设备文件",
                                            "读取保存的分享文件",
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        )
                                    )
                                    this.add(
                                        PermissionRequestEntity.creatPermissionItem(
                                            "修改设备存储",
                                            "保存分享文件信息到本地",
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                    )
                                })
                                .listener(object : PermissionHelper.PermissionResultListener {

                                    override fun onError(msg: String) {
                                        showToast(msg)
                                    }

                                    override fun onSuccess() {
                                        sharePoster()
                                    }
                                }).builder()
                                .show()
                        }
                        // Copies content with no permission check and confirms with a "已复制" toast.
                        ShareTarget.PORT_GROUP_COPY -> {
                            LocalStringUtils.copyText(mContext, content)
                            ToastUtil.showShortToast(mContext, "已复制")
                        }
                        else -> {
                        }
                    }
                }
            })
    }

    /**
     * Captures llShareInfo once as the preview handed to the poster sheet through setBitmap. Each
     * target captures the view again at click time instead of reusing this bitmap.
     */
    internal fun sharePoster() {
        val llShareInfo = view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
        val bitmap: Bitmap = getBitmapByView(llShareInfo)
        if (bitmap != null) {
            InviteGroupDetailFragment.newInstance(
                childFragmentManager, 6, Gson().toJson(shareGoodsListEntity),
                url
            ).setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    // This local variable hides the content field. It holds the value saveBitmap
                    // returns in mode 4, which becomes the chat message content.
                    var content: String? = null
                    when (type) {
                        // Sends an in-app chat message to a friend: msgType 1, the settings title
                        // as the tip, and the saved poster as the content. Routing happens only
                        // when llShareInfo is found.
                        ShareTarget.INNER_FRIEND -> {
                            //转发给好友
                            val nimEntity = NimEntity()
                            val collectEntity = CollectEntity()
                            collectEntity.msgType = 1
                            collectEntity.sendMessageTip = inviteShareSettingEntity?.title
                            val llShareInfo = view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
                            if (llShareInfo != null) {
                                val bitmap: Bitmap = getBitmapByView(llShareInfo)
                                if (bitmap != null) {
                                    content = mPresenter?.saveBitmap(
                                        inviteShareSettingEntity,
                                        url,
                                        bitmap,
                                        4,
                                        requireActivity()
                                    )
                                }
                                collectEntity.content = content
                                nimEntity.collectEntity = collectEntity
                                RouterManager.Chat.routerToShareForFriend(
                                    mActivity, 3,
                                    false, nimEntity
                                )
                            }
                        }
                        // Same as the friend branch, but routes to a group chat even when no
                        // poster was captured, in which case content stays null.
                        ShareTarget.INNER_GROUP -> {
                            //转发给群
                            val nimEntity = NimEntity()
                            val collectEntity = CollectEntity()
                            collectEntity.msgType = 1
                            collectEntity.sendMessageTip = inviteShareSettingEntity?.title
                            val llShareInfo = view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
                            if (llShareInfo != null) {
                                val bitmap: Bitmap = getBitmapByView(llShareInfo)
                                if (bitmap != null) {
                                    content = mPresenter.saveBitmap(
                                        inviteShareSettingEntity,
                                        url,
                                        bitmap,
                                        4,
                                        requireActivity()
                                    )
                                }
                            }
                            collectEntity.content = content
                            nimEntity.collectEntity = collectEntity
                            RouterManager.Chat.routerToShareForGroup(
                                mActivity, 3,
                                false, nimEntity
                            )
                        }
                        // If the app check fails, the code shows a toast and returns from OnClick.
                        // Otherwise the captured poster is shared with scene 0; the WE_CIR branch
                        // below uses scene 1.
                        ShareTarget.WE_CHAT -> {
                            //分享给微信
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return
                            }
                            val llShareInfo = view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
                            mShareManager?.shareImage(if (llShareInfo != null) getBitmapByView(llShareInfo) else null, 0)
                        }
                        ShareTarget.WE_CIR -> {
                            //分享到朋友圈
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return
                            }
                            val llShareInfo = view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
                            mShareManager?.shareImage(if (llShareInfo != null) getBitmapByView(llShareInfo) else null, 1)
                        }
                        // Only calls saveBitmap with mode 1. Among the calls in this file, mode 0
                        // saves locally and mode 4 feeds chat shares.
                        ShareTarget.QQ -> {
                            if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                                showToast("请先安装QQ")
                                return
                            }
                            //分享给QQ好友
                            val llShareInfo = view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
                            if (llShareInfo != null) {
                                val bitmap: Bitmap = getBitmapByView(llShareInfo)
                                if (bitmap != null) {
                                    mPresenter.saveBitmap(
                                        inviteShareSettingEntity,
                                        url,
                                        bitmap,
                                        1,
                                        requireActivity()
                                    )
                                }
                            }
                        }
                        // Saves the current poster capture through saveBitmap with mode 0.
                        ShareTarget.SAVE_POSR -> { //保存到本地
                            val llShareInfo = view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
                            if (llShareInfo != null) {
                                val bitmap: Bitmap = getBitmapByView(llShareInfo)
                                if (bitmap != null) {
                                    //保存图片
                                    mPresenter.saveBitmap(
                                        inviteShareSettingEntity,
                                        url,
                                        bitmap,
                                        0,
                                        requireActivity()
                                    )
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }).setBitmap(bitmap)
        }
    }

    /**
     * 分享链接
     */
    internal fun shareLink() {
        // Link-sharing sheet. Every target except SAVE_POSR hands off to a presenter method, and
        // innerWx tells the two chat targets apart by the final 0 or 1.
        ShareFragment.newInstance(childFragmentManager, 4)
            .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        ShareTarget.INNER_FRIEND -> { //邀请朋友
                            mPresenter.innerFriends(
                                shareGoodsListEntity,
                                inviteShareSettingEntity,
                                url,
                                requireActivity()
                            )
                        }
                        ShareTarget.INNER_GROUP -> { //邀请群聊
                            mPresenter.innerGroups(
                                shareGoodsListEntity,
                                inviteShareSettingEntity,
                                url,
                                requireActivity()
                            )
                        }
                        ShareTarget.WE_CHAT -> {
                            //微信好友
                            mPresenter.innerWx(
                                inviteShareSettingEntity,
                                url,
                                requireActivity(),
                                mShareManager,
                                0
                            )
                        }
                        ShareTarget.WE_CIR -> {
                            //分享朋友圈
                            mPresenter.innerWx(
                                inviteShareSettingEntity,
                                url,
                                requireActivity(),
                                mShareManager, 1
                            )
                        }
                        ShareTarget.QQ -> {
                            mPresenter.innerQQ(
                                inviteShareSettingEntity,
                                url,
                                requireActivity()
                            )
                        }
                        ShareTarget.SAVE_POSR -> {
                            // view!! and getBitmapByView both expect the fragment view to exist
                            // and llShareInfo to be laid out.
                            val llShareInfo = view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
                            val bitmap: Bitmap = getBitmapByView(llShareInfo)
                            if (bitmap != null) {
                                mPresenter.saveBitmap(
                                    inviteShareSettingEntity,
                                    url,
                                    bitmap,
                                    0,
                                    requireActivity()
                                )
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
    }

    override fun getShortLink(res: String?) {

    }

    override fun doData(data: InviteShareSettingEntity?) {
    }

    /**
     * Fills the poster views from the goods entity: the group size badge, the title indented to
     * clear the badge, the prices, the rules text, the QR code and the first banner image.
     */
    fun setShareData(data: GroupGoodsListEntity) {
        //拼团
        view!!.findViewById<TextView>(R.id.tvType).text = "${ChineseNumberFormatter.formatIntSimple(data.total)}人拼团"
        var extra = 0
        // An unspecified measure spec lets the badge take its natural width, unlimited by its
        // parent.
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view!!.findViewById<TextView>(R.id.tvType)?.measure(width, height)
        extra += (view!!.findViewById<TextView>(R.id.tvType)?.measuredWidth ?: 0)
        val tempWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val tempHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // tvTitle holds a single space only while it is measured, so size becomes the width of one
        // space.
        view!!.findViewById<TextView>(R.id.tvTitle)?.text = " "
        view!!.findViewById<TextView>(R.id.tvTitle)?.measure(tempWidth, tempHeight)
        val size = view!!.findViewById<TextView>(R.id.tvTitle)?.measuredWidth ?: 0

        var strExtra = ""
        var extraIndex = 0
        // Adds spaces until their total width passes the badge width, so the title starts after
        // the badge. For example, a 120 px badge and 10 px spaces loop for extraIndex 0, 10, …,
        // 120, which gives 13 spaces.
        while (extraIndex <= extra) {
            strExtra += " "
            extraIndex += size
        }
        view!!.findViewById<TextView>(R.id.tvTitle).text = strExtra + data.poolName

        //价格
        view!!.findViewById<TextView>(R.id.tvPrice).text = LocalStringUtils.moneyFenToyuan(data.buyMoney)
        // Prices are formatted from fen by LocalStringUtils, and the original price is prefixed
        // with "原价¥".
        view!!.findViewById<TextView>(R.id.tvOldPrice).text = "原价¥${LocalStringUtils.moneyFenToyuan(data.price)}"

        // For total 10 and win 2 this reads "10中2团:10拼团,2人得商品,8人退全款并各奖励" + red-packet amount +
        // "元红包".
        view!!.findViewById<TextView>(R.id.tvPins).text =
            "${data.total}中${data.win}团:${data.total}拼团," +
                "${data.win}人得商品," +
                "${data.total - data.win}人退全款并各奖励" +
                    LocalStringUtils.moneyFenToyuan(data.redMoney) +
                "元红包"

        //删除线
        view!!.findViewById<TextView>(R.id.tvOldPrice)?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        val strings = data.bannerImgs?.split(",")
        //二维码的生成
        val qrCodeBitmap = CodeCreator.createQRCode(url, DensityUtil.dp2px(100f), DensityUtil.dp2px(100f), null)
        view!!.findViewById<ImageView>(R.id.imgQCode).setImageBitmap(qrCodeBitmap)
        // The first banner image is loaded only when the split list has at least one entry.
        if (!strings.isNullOrEmpty()) {
            //图片在内存中进行裁剪，然后展示
            GlideImageUtil.loadCenterCropImage(requireActivity(), strings[0], view!!.findViewById<ImageView>(R.id.imgDesc1))
        }
    }

    /**
     * Draws the view at its current laid-out size into an RGB_565 bitmap, which has no alpha
     * channel and uses 2 bytes per pixel. The view must have a nonzero width and height, or
     * Bitmap.createBitmap throws.
     */
    private fun getBitmapByView(view: ConstraintLayout): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    override fun onDestroyView() {
        // The share manager is released before the base view teardown.
        mShareManager?.release()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int, posterUrl: String?, content: String?, json: String?, url: String?): GroupOrderListFragment {
            val fragment = GroupOrderListFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            bundle.putString("posterUrl", posterUrl)
            bundle.putString("content", content)
            bundle.putString("json", json)
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }


    }
}
