/*
 * Shows one team group-buy activity to a user: its dates, remaining order count, per-order reward,
 * the user's earnings and the list of activity goods, with ways to share the activity and each
 * item. The screen opens in one of two ways. With an activity id, each onResume asks the presenter
 * for details. With an add-new parameter object, onCreate builds the entity locally and renders it
 * directly. Presenter results come back through the overridden view methods: onDataSuccess renders
 * and requests the activity short link, getShortLink stores it in shareUrls for showShare, and
 * onDmShareLink hands a DM link to doShare.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.chat.R
import com.app.chat.contract.TeamPinActContract
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.PinActDetToUserEntity
import com.app.chat.entity.PinActItemEntity
import com.app.chat.presenter.TeamPinUserDetPresenterImpl
import com.app.chat.ui.adapter.TeamActGoodsShowAdapter
import com.app.chat.ui.dialog.ShareActToTeamDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.model.ShareManager
import com.frame.common.ui.ShareFragment
import com.frame.common.ui.WebviewLoadRichDataActivity
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.DMShopInfoEntity
import com.frame.core.entity.Goods
import com.frame.core.entity.RuleTipEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.business.session.extension.ShareLocalLifeShopAttachment
import io.reactivex.functions.Consumer
import org.json.JSONObject
import richtext.common.log.ShareTarget
import app.dialog.MessageDialog
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper

class TeamPinActUserDetActivity :
    BaseAppActivity<TeamPinActContract.TeamPinUserDetPresenter>(), TeamPinActContract.TeamPinDetView {
    /**
     * Last rendered activity detail; null until onDataSuccess runs, and every share and income
     * action reads its groupTask.
     */
    var dataItem: PinActDetToUserEntity? = null
    /**
     * Goods list adapter; set in onCreate, and onDataSuccess feeds it the reward money and the
     * wrapped goods rows.
     */
    var mAdapter: TeamActGoodsShowAdapter? = null
    /**
     * Copied from groupTask.status in onDataSuccess; while it stays below 1 (the default 0 before
     * any data) both share entry points refuse with a toast.
     */
    var taskstatus = 0
    /**
     * Set after the first onDataSuccess for a type-1 task, so the notice dialog shows at most once
     * even though onResume reloads the data each time.
     */
    var isShowed = false
    /**
     * Short link for the activity page, filled by getShortLink; showShare refuses to open while it
     * is null or empty.
     */
    private var shareUrls: String? = null

    //存id
    var pinActId = ""
    /**
     * Layout inflated for this screen; every view id looked up below lives in it.
     */
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_team_pin_act_user_det
    }

    /**
     * Unregisters the shared ShareManager instance before the activity is torn down.
     */
    override fun onDestroy() {
        val shareManager: ShareManager = ShareManager.getInstance(this@TeamPinActUserDetActivity)
        if (shareManager != null) {
            shareManager.unRegister()
        }
        super.onDestroy()
    }

    /**
     * Stores the short link for the activity's share page, requested from onDataSuccess.
     */
    override fun getShortLink(shortLink: String?) {
        shareUrls = shortLink
    }

    /**
     * Returns a new TeamPinUserDetPresenterImpl as this screen's presenter.
     */
    override fun createPresenter(): TeamPinUserDetPresenterImpl {
        return TeamPinUserDetPresenterImpl()
    }

    /**
     * Wires the title action, rule link, income row, share row and goods list, then reads the
     * launch extras; only the add-new path renders here, the id path waits for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRightBlackTitleText("群内分享")
        setRightClick(View.OnClickListener {
            if (taskstatus < 1) {
                showToast("非发布状态无法分享")
                return@OnClickListener
            }
            // Passes the current groupTask, possibly null, in which case showShareToTeam does
            // nothing.
            showShareToTeam(dataItem?.groupTask)
        })
        findViewById<TextView>(R.id.tv_act_rule).setOnClickListener(View.OnClickListener {
            // The rule text comes back through onPinRuleSuccess.
            mPresenter?.getAddPinRule()
        })
        findViewById<LinearLayout>(R.id.lly_my_act_income).setOnClickListener(View.OnClickListener {
            // Income detail needs a loaded groupTask with a non-empty id; a null backMoney is sent
            // as "0".
            if (dataItem?.groupTask != null && !TextUtils.isEmpty(dataItem?.groupTask?.id)) {
                TeamPinActUserIncomeDetActivity.start(
                    mContext,
                    pinActId,
                    dataItem?.groupTask!!,
                    (dataItem?.groupTask?.backMoney ?: 0).toString()
                )
            } else {
                showToast("非发布状态无法查看")
            }
        })
        // The share row checks the same status gate as the title action, then runs the ad flow and
        // opens showShare only when it reports true.
        findViewById<LinearLayout>(R.id.lly_add_new).setOnClickListener(View.OnClickListener {
            if (taskstatus < 1) {
                showToast("非发布状态无法分享")
                return@OnClickListener
            }
            // hideLoading is called in both the success and the error consumer, so the spinner
            // closes on either outcome.
            showLoading()
            GoodsAdHelper.getInstance()
                .runAdFlow(this, true, true, Consumer { aBoolean: Boolean ->
                    hideLoading()
                    if (aBoolean) {
                        showShare()
                    } else {
                        showToast("授权失败")
                    }
                }, Consumer { throwable: Throwable ->
                    hideLoading()
                    showToast(throwable.message)
                })
        })
        val rcyTargetList = findViewById<RecyclerView>(R.id.rcyTargetList)
        rcyTargetList.layoutManager = LinearLayoutManager(mContext)
        val goodsAdapter = TeamActGoodsShowAdapter()
        mAdapter = goodsAdapter
        // Each goods row has several tappable children; the clicked view id decides which flow
        // runs. The local dataItem here is the row entity and shadows the activity field.
        goodsAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val dataItem = (adapter as TeamActGoodsShowAdapter).data[position] as ChoseComCopTargetEntity
            // Every row built by onDataSuccess sets dataGoods, which this !! depends on.
            val goods = dataItem.dataGoods!!
            if (view.id == R.id.tv_share) {
                // The goods flow returns a string that replaces the item's couponUrl before the
                // share sheet opens, so showGoodsShare sends that value.
                GoodsAdHelper.getInstance().startGoodsFlow(this, goods, { s ->
                    hideLoading()
                    goods.couponUrl = s
                    showGoodsShare(goods)
                }) { throwable ->
                    hideLoading()
                    showToast(throwable.message)
                }
            } else if (view.id == R.id.tv_buy) {
                showLoading()
                // Buy runs the goods chain flow; a true result is only logged, and errors are
                // shown as a toast.
                GoodsAdHelper.getInstance().runGoodsChain(this, goods, { aBoolean ->
                    hideLoading()
                    if (aBoolean) {
                        LogUtils.d("", "转链结果==$aBoolean")
                    }
                }) { throwable ->
                    hideLoading()
                    showToast(throwable.message)
                }
            } else if (view.id == R.id.lly_root || view.id == R.id.tv_buy_dm) {
                // Tapping the row or the DM buy button opens the DM shop detail for the goods id,
                // but only when the invite check reports true; errors are only printed.
                GoodsAdHelper.getInstance().checkInviteAndRun(
                    this,
                    true,
                    true,
                    false,
                    false,
                    { aBoolean ->
                        hideLoading()
                        if (aBoolean) {
                            RouterManager.Chat.routerToDMShopDet(dataItem.dataGoods?.goodsId)
                        }
                    }) { throwable ->
                    hideLoading()
                    throwable.printStackTrace()
                }
            } else if (view.id == R.id.tv_share_dm) {
                            // DM share asks the presenter for a short link for this goods item.
                            mPresenter?.getDMShareShortLink(dataItem.dataGoods)

            }
        })
        rcyTargetList.adapter = goodsAdapter
        // A missing id extra becomes an empty string, which selects the add-new path below and
        // makes onResume skip loading.
        pinActId = intent.getStringExtra(pin_act_key) ?: ""
        if (pinActId.isEmpty()) {
            // The add-new path requires the pin_act_parm extra; the cast to a non-null type throws
            // if it is absent.
            val addNewParm = intent.getSerializableExtra(pin_act_parm) as ParmsCollect.PinActAddNewParm
            val mData = PinActDetToUserEntity()
            val mDataIteem = PinActItemEntity()
            mDataIteem.name = addNewParm.name
            mDataIteem.icon = addNewParm.icon ?: ""
            mDataIteem.beginTime = addNewParm.beginTime
            mDataIteem.endTime = addNewParm.endTime
            // A locally built activity starts with zero remaining orders, so a type-1 task would
            // show the reward-used-up notice.
            mDataIteem.surplusOrderNum = 0
            mDataIteem.taskDesc = addNewParm.taskDesc ?: ""
            mDataIteem.goodsList = addNewParm.goodsList
            mData.groupTask = mDataIteem
            // Renders straight away through the same method that presenter results use.
            onDataSuccess(mData)
        }
    }

    override fun onResume() {
        super.onResume()
        // Closes any loading indicator left open by a flow that ran while the activity was paused.
        hideLoading()
        if (pinActId.isEmpty()) {
            return
        }
        // Reloads the details on every resume, so returning from the income or share screens
        // refreshes the figures.
        mPresenter?.getDataDet(intent.getStringExtra(pin_act_key) ?: "")
    }

    /**
     * Opens the rule as rich text in a web view; a null entity gives an empty title and content.
     */
    override fun onPinRuleSuccess(data: RuleTipEntity?) {
        val title = data?.title ?: ""
        val content = data?.content ?: ""
        WebviewLoadRichDataActivity.startAct(mContext, title, content)
    }

    @SuppressLint("SetTextI18n")
    override fun onDataSuccess(bean: PinActDetToUserEntity) {
        dataItem = bean
        if (dataItem!!.groupTask != null) {
            val shortUrl: String =
                ConstUrlHelper.getTeamPinShareH5(dataItem!!.groupTask!!.id)
            mPresenter.getShortLink(shortUrl)
            setTitleText(dataItem!!.groupTask!!.name)
            taskstatus = dataItem!!.groupTask!!.status
            GlideImageUtil.loadCenterCropImage(
                mContext,
                dataItem!!.groupTask!!.icon,
                findViewById<ImageView>(R.id.iv_pic)
            )
            val tv_date = findViewById<TextView>(R.id.tv_date)
            tv_date.text = dataItem!!.groupTask!!.beginTime + "至" + dataItem!!.groupTask!!.endTime
            val tv_remind_order_num = findViewById<MoneyTextview>(R.id.tv_remind_order_num)
            tv_remind_order_num.text = dataItem!!.groupTask!!.surplusOrderNum.toString()
            val tv_per_order_money = findViewById<MoneyTextview>(R.id.tv_per_order_money)
            tv_per_order_money.text =
                LocalStringUtils.moneyFenToyuan(dataItem!!.groupTask!!.money.toString())
            val tv_act_desc = findViewById<TextView>(R.id.tv_act_desc)
            tv_act_desc.text = dataItem!!.groupTask!!.taskDesc
            val tv_my_price = findViewById<MoneyTextview>(R.id.tv_my_price)
            // Null totals are shown as 0; for example a null totalMoney becomes the string "0"
            // before formatting.
            tv_my_price.text = LocalStringUtils.moneyFenToyuanByFormat(
                (if (dataItem!!.totalMoney == null) 0 else dataItem!!.totalMoney).toString()
            )
            val tv_act_order_num = findViewById<MoneyTextview>(R.id.tv_act_order_num)
            tv_act_order_num.text = (if (dataItem!!.totalOrder == null) 0 else dataItem!!.totalOrder).toString()
            val tv_pre_feed_price = findViewById<MoneyTextview>(R.id.tv_pre_feed_price)
            tv_pre_feed_price.text = LocalStringUtils.moneyFenToyuan(
                (if (dataItem!!.orderMoney == null) 0 else dataItem!!.orderMoney).toString()
            )
            val tv_pre_reward = findViewById<MoneyTextview>(R.id.tv_pre_reward)
            tv_pre_reward.text = LocalStringUtils.moneyFenToyuan(
                (if (dataItem!!.groupMoney == null) 0 else dataItem!!.groupMoney).toString()
            )
            // Gives the adapter the per-order reward so each row can show it.
            mAdapter?.setRewardMoney(dataItem!!.groupTask!!.money)
            val items: MutableList<ChoseComCopTargetEntity> =
                ArrayList<ChoseComCopTargetEntity>()
            val goodsList = dataItem!!.groupTask!!.goodsList
            // Each goods item is wrapped in a row entity: dataType 2 when parsePlatform maps its
            // pltType to DM, 1 for any other platform. A null or empty list gives an empty
            // adapter.
            if (goodsList != null && goodsList.size > 0) {
                for (sub in goodsList) {
                    val dataType =
                        PriceUtils.parsePlatform(sub.pltType) === PriceUtils.Platform.DM
                    val chi = ChoseComCopTargetEntity()
                    if (dataType) {
                        chi.dataType = 2
                    } else {
                        chi.dataType = 1
                    }
                    chi.dataGoods = sub
                    items.add(chi)
                }
            }
            mAdapter?.setNewData(items)
            // The notice only applies to type-1 tasks and only once; zero or fewer remaining
            // orders takes priority over status 3, so a task with 0 orders and status 3 shows only
            // the first message.
            if (dataItem!!.groupTask!!.type == 1 && !isShowed) {
                if (dataItem!!.groupTask!!.surplusOrderNum <= 0) {
                    val msgDialogHelper = MessageDialog.Builder(mContext)
                        .setContent3("本活动奖励已分完，购买本活动页面商品不再发放现金奖励，但下单本活动页商品可正常获得购物返佣")
                        .setSureText("我知道了")
                        .create()
                    msgDialogHelper.show()
                } else if (dataItem!!.groupTask!!.status == 3) {
                    val msgDialogHelper = MessageDialog.Builder(mContext)
                        .setContent3("本活动已结束，购买本活动页面商品不再发放现金奖励，但下单本活动页商品可正常获得购物返佣")
                        .setSureText("我知道了")
                        .create()
                    msgDialogHelper.show()
                }
                isShowed = true
            }
        }
    }

    /**
     * Shares a DM shop through the share sheet using the given link; an empty link shows a failure
     * toast and opens nothing.
     */
    private fun doShare(dataItem: DMShopInfoEntity?, shareUrl: String) {
        if (shareUrl.isEmpty()) {
            ToastUtil.showShortToast(this, "分享失败")
            return
        }
        val fragment = ShareFragment.newInstance(
            supportFragmentManager,
            10
        )
        fragment.setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
            override fun OnClick(shareTarget: ShareTarget) {
                when (shareTarget) {
                    // Chat and moments share the same title, link, address and picture and differ
                    // only in the last argument, 0 or 1; a null shop name appears as the text null
                    // in the title.
                    ShareTarget.WE_CHAT -> {
                        ShareManager.getInstance(mContext).shareWx(
                            "${dataItem?.shopInfo?.shopName}快来试试这家餐厅吧",
                            shareUrl,
                            dataItem?.shopInfo?.address ?: "",
                            dataItem?.dealBaseInfo?.defaultPic ?: "", 0
                        )
                    }
                    ShareTarget.WE_CIR -> {
                        ShareManager.getInstance(mContext).shareWx(
                            "${dataItem?.shopInfo?.shopName}快来试试这家餐厅吧",
                            shareUrl,
                            dataItem?.shopInfo?.address ?: "",
                            dataItem?.dealBaseInfo?.defaultPic ?: "", 1
                        )
                    }
                    // In-app sharing wraps the shop id, name and picture as a
                    // ShareLocalLifeShopAttachment serialised to JSON inside a CollectEntity, then
                    // routes to the friend picker; the group branch below builds the same payload
                    // for the group picker.
                    ShareTarget.INNER_FRIEND -> {
                        val nim = NimEntity()
                        val nimCollectEntity = CollectEntity()
                        nimCollectEntity.msgType = 1
                        nimCollectEntity.sendMessageTip =
                            dataItem?.shopInfo?.shopName + "快来试试这家餐厅吧"
                        val defaultPic: String = dataItem?.dealBaseInfo?.defaultPic ?: ""
                        nimCollectEntity.icon = defaultPic
                        val content = Gson()
                        val localLife = ShareLocalLifeShopAttachment()

                        localLife.setIcon(defaultPic)
                        localLife.setId(dataItem?.shopInfo?.shopId)
                        localLife.setShopName(dataItem?.shopInfo?.shopName)
                        nimCollectEntity.content = content.toJson(localLife)
                        nim.setCollectEntity(nimCollectEntity)
                        RouterManager.Chat.routerToShareForFriend(
                            (this@TeamPinActUserDetActivity),
                            10,
                            false,
                            nim
                        )
                    }
                    ShareTarget.INNER_GROUP -> {
                        val nim = NimEntity()
                        val nimCollectEntity = CollectEntity()
                        nimCollectEntity.msgType = 1
                        nimCollectEntity.sendMessageTip =
                            dataItem?.shopInfo?.shopName + "快来试试这家餐厅吧"
                        val defaultPic: String = dataItem?.dealBaseInfo?.defaultPic ?: ""
                        nimCollectEntity.icon = defaultPic
                        val content = Gson()
                        val localLife = ShareLocalLifeShopAttachment()
                        localLife.setIcon(defaultPic)
                        localLife.setId(dataItem?.shopInfo?.shopId)
                        localLife.setShopName(dataItem?.shopInfo?.shopName)
                        nimCollectEntity.content = content.toJson(localLife)
                        nim.setCollectEntity(nimCollectEntity)
                        RouterManager.Chat.routerToShareForGroup(
                            (this@TeamPinActUserDetActivity),
                            10,
                            false,
                            nim
                        )
                    }
                    // This target copies the raw link to the clipboard.
                    ShareTarget.PORT_LOCAL_SHARE_LINK -> {
                        LocalStringUtils.copyText(mContext, shareUrl)
                        showToast("复制成功")
                    }
                    else -> {
                    }

                }
            }

        })
    }

    /**
     * Ignores a null or empty link; otherwise shares the given shop with it.
     */
    override fun onDmShareLink(shortUrl: String?, itme: DMShopInfoEntity) {
        if (TextUtils.isEmpty(shortUrl)) {
            return
        }
        doShare(itme, shortUrl ?: "")
    }

    /**
     * Share sheet for one goods item; couponUrl has already been replaced by the goods flow in
     * onCreate.
     */
    fun showGoodsShare(promotionItem: Goods) {
        val fragment = ShareFragment.newInstance(
            supportFragmentManager,
            7
        )
        fragment.setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
            override fun OnClick(shareTarget: ShareTarget) {
                when (shareTarget) {
                    ShareTarget.WE_CHAT -> {
                        // For items whose pltType stringEqualsIgnoreCasw matches TAOBAO, only the
                        // couponUrl text is shared; other platforms send the title, the
                        // url-decoded link, a fixed description and the icon as a card.
                        if (LocalStringUtils.stringEqualsIgnoreCasw(
                                promotionItem.pltType,
                                "TAOBAO"
                            )
                        ) {
                            ShareManager.getInstance(mContext)
                                .shareWx(promotionItem.couponUrl ?: "", 0)
                        } else {
                            ShareManager.getInstance(mContext).shareWx(
                                promotionItem.title ?: "",
                                LocalStringUtils.urlDecode(promotionItem.couponUrl) ?: "",
                                "精选好物",
                                promotionItem.icon ?: "", 0
                            )
                        }
                    }
                    ShareTarget.WE_CIR -> {
                        if (LocalStringUtils.stringEqualsIgnoreCasw(
                                promotionItem.pltType,
                                "TAOBAO"
                            )
                        ) {
                            ShareManager.getInstance(mContext)
                                .shareWx(promotionItem.couponUrl ?: "", 1)
                        } else {
                            ShareManager.getInstance(mContext).shareWx(
                                promotionItem.title ?: "",
                                LocalStringUtils.urlDecode(promotionItem.couponUrl) ?: "",
                                "精选好物",
                                promotionItem.icon ?: "", 1
                            )
                        }
                    }
                    ShareTarget.QQ -> {
                        if (LocalStringUtils.stringEqualsIgnoreCasw(
                                promotionItem.pltType,
                                "TAOBAO"
                            )
                        ) {
                            ShareManager.getInstance(mContext)
                                .shareQQ(promotionItem.couponUrl ?: "")
                        } else {
                            ShareManager.getInstance(mContext).shareQQ(
                                promotionItem.title ?: "",
                                LocalStringUtils.urlDecode(promotionItem.couponUrl) ?: "",
                                "精选好物",
                                promotionItem.icon ?: ""
                            )
                        }
                    }
                    // Copying always uses the url-decoded couponUrl, whatever the platform.
                    ShareTarget.COPY_LINK -> {
                        LocalStringUtils.copyText(
                            mContext,
                            LocalStringUtils.urlDecode(promotionItem.couponUrl)
                        )
                        showToast("复制成功")
                    }
                    // The friend message carries the goods serialised as JSON plus its platform
                    // type and the tid of the activity field dataItem, which is null if no detail
                    // has loaded.
                    ShareTarget.INNER_FRIEND -> {
                        val nim = NimEntity()
                        nim.setCollectEntity(CollectEntity().apply {
                            this.setMsgType(1)
                            this.fromUser = BaseInfo.getInstance().userInfo.userId
                            this.setPtGoods(1)
                            this.tid = dataItem?.tid
                            this.content = Gson().toJson(promotionItem)//商品信息
                            this.setType(promotionItem.pltType)//购物平台
                        })
                        RouterManager.Chat
                            .routerToShareForFriend(mActivity, 6, false, nim)
                    }
                    else -> {
                    }
                }
            }

        })
    }

    /**
     * Share sheet for the whole activity. It needs a non-empty shareUrls, which the !! uses below
     * rely on, and a loaded groupTask; otherwise it returns, with a toast only in the missing-link
     * case.
     */
    fun showShare() {
        if (shareUrls.isNullOrEmpty()) {
            showToast("分享失败,请重试")
            return
        }
        var sharePic: String? = ""
        if (dataItem == null) {
            return
        }
        if (dataItem!!.groupTask == null) {
            return
        }
        sharePic = dataItem!!.groupTask!!.icon
        if (TextUtils.isEmpty(sharePic)) {
            sharePic =
                BaseInfo.getInstance().sysInfo.QINIUYUN + BaseInfo.getInstance().sysInfo.appIcon
        } else if (!sharePic.startsWith("http")) {
            sharePic = BaseInfo.getInstance().sysInfo.QINIUYUN + dataItem!!.groupTask!!.icon
        }
        val url: String = sharePic ?: ""
        val fragment = ShareFragment.newInstance(
            supportFragmentManager,
            7
        )
        fragment.setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
            override fun OnClick(shareTarget: ShareTarget) {
                when (shareTarget) {
                    // The in-app message is type 7, with a JSON body holding activityType "1", the
                    // activity id, tid, the current user id, the raw icon and the name; it sends
                    // the unprefixed icon, not the resolved picture.
                    ShareTarget.INNER_FRIEND -> {
                        val collectEntity = NimEntity()
                        val collectInfo = CollectEntity()
                        collectInfo.setMsgType(7)
                        collectInfo.setSendMessageTip("群活动分享")
                        val sub = JSONObject()
                        sub.put("activityType", "1")
                        sub.put("activityid", dataItem!!.groupTask!!.id)
                        sub.put("tid", dataItem!!.groupTask!!.tid)
                        sub.put("fromUser", BaseInfo.getInstance().userInfo.userId)
                        sub.put("icon", dataItem!!.groupTask!!.icon)
                        sub.put("title", dataItem!!.groupTask!!.name)
                        collectInfo.setContent(sub.toString())
                        collectEntity.setCollectEntity(collectInfo)
                        RouterManager.Chat.routerToShareForFriend(
                            mActivity,
                            7,
                            false,
                            collectEntity
                        )
                    }
                    // Chat, moments and QQ all share the activity name, short link, description
                    // and resolved picture; chat and moments differ only in the final 0 or 1.
                    ShareTarget.WE_CHAT -> {
                        ShareManager.getInstance(mContext).shareWx(
                            dataItem!!.groupTask!!.name ?: "",
                            shareUrls!!,
                            dataItem!!.groupTask!!.taskDesc ?: "",
                            url, 0
                        )
                    }
                    ShareTarget.WE_CIR -> {
                        ShareManager.getInstance(mContext).shareWx(
                            dataItem!!.groupTask!!.name ?: "",
                            shareUrls!!,
                            dataItem!!.groupTask!!.taskDesc ?: "",
                            url, 1
                        )
                    }
                    ShareTarget.QQ -> {
                        ShareManager.getInstance(mContext).shareQQ(
                            dataItem!!.groupTask!!.name ?: "",
                            shareUrls!!,
                            dataItem!!.groupTask!!.taskDesc ?: "",
                            url
                        )
                    }
                    ShareTarget.COPY_LINK -> {
                        LocalStringUtils.copyText(mContext, shareUrls!!)
                        showToast("复制成功")
                    }
                    else -> {
                    }
                }
            }

        })
    }

    /**
     * Opens the team share dialog for the given activity; does nothing when it is null.
     */
    private fun showShareToTeam(detailEntity: PinActItemEntity?) {
        if (detailEntity != null) {
            val dialog = ShareActToTeamDialog(mContext)
            dialog.setData(detailEntity)
            dialog.show()
        }
    }

    /**
     * Intent extra keys and launchers. Each launcher sets exactly one of the two extras, and
     * onCreate picks its path by whether pin_act_key is present.
     */
    companion object {
        val pin_act_key = "pin_act_key"
        val pin_act_parm = "pin_act_parm"
        fun start(context: Context, pinActId: String) {
            val intent = Intent(context, TeamPinActUserDetActivity::class.java)
            intent.putExtra(pin_act_key, pinActId)
            context.startActivity(intent)
        }

        fun start(context: Context, parm: ParmsCollect.PinActAddNewParm) {
            val intent = Intent(context, TeamPinActUserDetActivity::class.java)
            intent.putExtra(pin_act_parm, parm)
            context.startActivity(intent)
        }
    }
}
