/*
 * Lists contact items from ContactDataProvider and lets the user pick targets, which are then
 * messaged as NIM team sessions with one prepared share payload. The route extras set the payload
 * kind (shareType), single or multi-select mode (isShow), a request code, and the NimEntity whose
 * collectEntity or content holds the data. In single mode a tap opens ForWardDialogFragment at
 * once; in multi-select mode taps toggle rows and the title button opens it. On dialog success
 * onSelected dispatches on shareType to one send helper per selected account, appends the dialog
 * text as a follow-up team text message when non-empty, and posts RxBus events for other screens.
 * The list reloads on pull-to-refresh, on team changes from NimUIKit, and when the search box is
 * cleared, and is filtered by query while it holds text.
 */
package com.app.chat.ui

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import app.chat.contract.HomeContract
import app.chat.presenter.ContactPresenter
import com.app.chat.ui.fragment.ForWardDialogFragment
import app.ui.widget.CommonDialogBuilder
import com.bumptech.glide.Glide
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.SharePageEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.FileUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.MagicNumConst
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.ClearEditText
import com.frame.core.widget.NestedListView
import com.frame.core.widget.videoplay.PlayerActivity
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem
import com.netease.nim.uikit.business.contact.core.item.ContactItem
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider
import com.netease.nim.uikit.business.contact.core.viewholder.LabelGrayHolder
import com.netease.nim.uikit.business.contact.selector.adapter.ContactSelectAdapter
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsMultiSelectHolder
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsSelectHolder
import com.netease.nim.uikit.business.session.extension.CashCopAttachment
import com.netease.nim.uikit.business.session.extension.DQShopAttachment
import com.netease.nim.uikit.business.session.extension.GroupShopAttachment
import com.netease.nim.uikit.business.session.extension.KittheShopAttachment
import com.netease.nim.uikit.business.session.extension.ShareExtraH5Attachment
import com.netease.nim.uikit.business.session.extension.ShareFriendsAttachment
import com.netease.nim.uikit.business.session.extension.ShareH5Attachment
import com.netease.nim.uikit.business.session.extension.ShareKittlehActAttachment
import com.netease.nim.uikit.business.session.extension.ShareLocalLifeShopAttachment
import com.netease.nim.uikit.business.session.extension.SharePagesAttachment
import com.netease.nim.uikit.business.session.extension.ShareTeamActAttachment
import com.netease.nim.uikit.business.session.extension.TenBillionShopAttachment
import com.netease.nim.uikit.business.session.helper.MessageKitHelper
import com.netease.nim.uikit.common.util.file.AttachmentStore
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.string.MD5
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum
import com.netease.nimlib.sdk.team.model.Team
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ExecutionException
import kotlin.jvm.JvmField

/**
 * Registered under the same route path that its own multiple-choice button navigates to, so a
 * multi-select copy of this screen is stacked on top of the single-select one.
 */
@Route(path = "/chat/ForWardTeamListActivity")
class ForWardTeamListActivity : BaseAppActivity<ContactPresenter>(), HomeContract.ContactView {

    /**
     * Created in onCreate and used with !! everywhere after, so every listener and observer here
     * assumes onCreate has already run.
     */
    private var mAdapter: ContactSelectAdapter? = null

    /**
     * Bound to the "type" route extra; onSelected compares it against the
     * MagicNumConst.ShareTarget constants to choose which message kind to send, and any value
     * outside shareType_1 to shareType_17 sends nothing.
     */
    @Autowired(name = "type")
    @JvmField
    var shareType = MagicNumConst.ShareTarget.shareType_1

    /**
     * Bound to the "id" extra; true selects multi-select mode, which changes the row holder, the
     * click behaviour and the initial right title text.
     */
    @Autowired(name = "id")
    @JvmField
    var isShow = false

    /**
     * Bound to the "id1" extra and passed on unchanged as both an extra and the request code when
     * this screen reopens itself in multi-select mode.
     */
    @Autowired(name = "id1")
    @JvmField
    var code: Int = 0

    /**
     * Bound to the "bean" extra; getMultiDialog and every send helper dereference it with !!, so
     * it must be supplied or those paths throw a NullPointerException.
     */
    @Autowired(name = "bean")
    @JvmField
    var entity: NimEntity? = null

    // 数据提供者加载的条目类型
    private val mItemType = 131074

    /**
     * Group strategy that puts every row of item type 2 into a single group keyed "?" and leaves
     * other rows ungrouped.
     */
    class GroupStrategy : ContactGroupStrategy() {

        /**
         * Registers the only group this strategy knows, keyed "?" with order 0 and an empty title.
         */
        init {
            add("?", 0, "")
        }

        /**
         * Item type 2 is the same type that the click listener treats as selectable and that gets
         * the select holders; null for any other type means the item belongs to no group.
         */
        override fun belongs(item: AbsContactItem): String? {
            return when (item.itemType) {
                2 -> "?"
                else -> null
            }
        }
    }

    /**
     * The layout must contain mList, mTvEmpty, mSwipeRefreshLayout and mEtSearch, because onCreate
     * and OnSearch look each of them up by id.
     */
    override fun getActivityLayoutId(): Int {
        return R.layout.chat_activity_for_ward_friend;
    }

    /**
     * Posts the cancel event before the activity finishes so listeners learn the forward was
     * abandoned; the left title button routes through here too.
     */
    override fun onBackPressed() {
        RxBus.getInstance()
            .post(RxBusEvent(EventConfig.SEND_CHAT_MESSAGE_CANCLE))
        super.onBackPressed()
    }

    /**
     * Sets up the title bar, builds the adapter with its holders and click handling, wires refresh
     * and team-change reloads, starts the first load and attaches the search watcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLeftBlackTitleText()
        setTitleText("转发给")
        setLeftClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // The right title doubles as a mode indicator: the click handler below compares its
        // current text to decide what a tap does.
        setRightBlackTitleText(if (isShow) R.string.sure_d else R.string.multiple_choice)

        setRightClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In single mode the title reads multiple_choice, so a tap reopens this route with
                // "id" set to true and the same type, code and entity, and waits for a result
                // under the given request code.
                if (getRightTitleText() == getString(R.string.multiple_choice)) {
                    ARouter.getInstance().build("/chat/ForWardTeamListActivity")
                        .withInt("type", shareType)
                        .withBoolean("id", true).withInt("id1", code)
                        .withSerializable("bean", entity)
                        .navigation(mActivity, code)
                } else if (getRightTitleText() != getString(R.string.sure_d)) {
                    // Reached when the title is neither multiple_choice nor sure_d, for example
                    // after row taps set it to the counted text from getOKBtnText such as "OK
                    // (2)"; the selected items are copied into a new list before the dialog gets
                    // them.
                    if (mAdapter!!.selectedItem != null) getMultiDialog(ArrayList(Objects.requireNonNull(mAdapter!!.selectedItem)))
                }
            }
        })

        /**
         * 联系人列表
         */
        val provider = ContactDataProvider(mItemType)
        // The final argument 2 is passed to ContactSelectAdapter along with the grouping strategy
        // and the provider that loads items of mItemType.
        mAdapter =
            object : ContactSelectAdapter(mActivity, GroupStrategy(), provider, 2) {
                override fun onPreReady() {

                }

                // Shows the list or the empty label from the number of Advanced teams counted by
                // TeamService, not from the empty flag passed in, so a search with no hits still
                // leaves the list visible while any advanced team exists.
                override fun onPostLoad(
                    empty: Boolean,
                    queryText: String?,
                    all: Boolean
                ) {
                    if (NIMClient.getService(TeamService::class.java)
                            .queryTeamCountByTypeBlock(TeamTypeEnum.Advanced) == 0
                    ) {
                        findViewById<NestedListView>(R.id.mList).visibility = View.GONE
                        findViewById<TextView>(R.id.mTvEmpty).visibility = View.VISIBLE
                    } else {
                        findViewById<NestedListView>(R.id.mList).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.mTvEmpty).visibility = View.GONE
                    }
                    // Ends the pull-to-refresh animation after every load, including the one
                    // triggered by the refresh listener; the safe call covers a layout without the
                    // refresh view.
                    findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)?.finishRefresh()
                }

                // Returning null adds no fixed rows ahead of the loaded data.
                override fun onNonDataItems(): List<AbsContactItem>? {
                    return null
                }
            }
        // View type -1 renders the gray group label rows.
        mAdapter!!.addViewHolder(-1, LabelGrayHolder::class.java)
        // Selectable rows get a holder that matches the mode, so the row appearance follows
        // isShow.
        mAdapter!!.addViewHolder(
            2,
            if (isShow) ContactsMultiSelectHolder::class.java else ContactsSelectHolder::class.java
        )
        findViewById<NestedListView>(R.id.mList).adapter = mAdapter
        // 点击
        mAdapter?.setOnItemContentClickListener(object :
            ContactDataAdapter.OnItemContentClickListener {
            override fun onItemContentLongClick(position: Int) {

            }

            // Only rows of item type 2 react to a tap; label rows and any other type are ignored.
            override fun onItemContentClick(position: Int) {
                val item = mAdapter!!.getItem(position) as AbsContactItem
                if (item.itemType == 2) {
                    // In multi-select mode a tap toggles the row, then the right title is
                    // rewritten with the current selection size, e.g. selecting three rows gives
                    // "OK (3)" and clearing them all gives plain "OK".
                    if (isShow) {
                        if (mAdapter!!.isSelected(position)) {
                            mAdapter!!.cancelItem(position)
                        } else {
                            mAdapter!!.selectItem(position)
                        }

                        // A null selection from the adapter is shown the same as an empty one,
                        // using the count 0.
                        if (mAdapter!!.selectedItem != null) {
                            setRightBlackTitleText(getOKBtnText(mAdapter!!.selectedItem!!.size))
                        } else {
                            setRightBlackTitleText(getOKBtnText(0))
                        }
                    } else {
                        // In single mode the tapped contact alone is wrapped in a one-element list
                        // and the confirm dialog opens immediately.
                        if (item is ContactItem) {
                            var g = ArrayList<AbsContactItem>()
                            g.add(item)
                            getMultiDialog(g)
                        }
                    }

                }
            }
        })


        // Pull-to-refresh reloads the whole list through the same load(true) call as the first
        // load.
        val mSwipeRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mAdapter!!.load(true)
            }
        })

        // Paired with the unregister in onDestroy; without that pair the observer would keep
        // calling load on this adapter after the activity is gone.
        registerTeamUpdateObserver(true)

        //第一次进入加载数据
        mAdapter!!.load(true)

        // Attached last so the adapter already exists when the first text change arrives.
        OnSearch()
    }

    /**
     * Initialized as a property during construction, so it is non-null by the time onCreate
     * registers it even though it is declared below onCreate; any team removal or update reloads
     * the whole list.
     */
    private val mTeamDataChangedObserver = object : TeamDataChangedObserver {
        override fun onRemoveTeam(team: Team) {
            mAdapter!!.load(true)
        }

        override fun onUpdateTeams(teams: List<Team>) {
            mAdapter!!.load(true)
        }
    }

    /**
     * Passing true registers and false unregisters the same observer instance with the NimUIKit
     * team observable.
     */
    private fun registerTeamUpdateObserver(register: Boolean) {
        NimUIKit.getTeamChangedObservable()
            .registerTeamDataChangedObserver(mTeamDataChangedObserver, register)
    }

    override fun onDestroy() {

        // Unregistering before super.onDestroy stops team updates from reaching this adapter once
        // the activity is torn down.
        registerTeamUpdateObserver(false)

        super.onDestroy()
    }

    /**
     * The presenter is created but its updateList and reload callbacks below do nothing, so the
     * list is driven only by the adapter's own loads.
     */
    override fun createPresenter(): ContactPresenter {
        return ContactPresenter()
    }

    override fun updateList() {

    }

    override fun reload(reload: Boolean) {

    }

    /**
     * Stores the chosen items on the shared entity, shows the forward dialog, and on its success
     * sends the payload to the chosen accounts through onSelected.
     */
    private fun getMultiDialog(items: List<AbsContactItem>) {
        // The entity is attached to the dialog after this assignment, so the dialog sees the
        // current selection.
        entity!!.items = items

        val dialog = ForWardDialogFragment()
        ForWardDialogFragment.newInstance(dialog, entity!!)
        // The string handed to OnSuccess is used as the optional accompanying text that onSelected
        // sends after the main message.
        dialog.setOnSuccessClickListener(object : ForWardDialogFragment.OnSuccessClickListener {
            override fun OnSuccess(msg: String) {
                // Each item is cast to ContactItem, and the contactId values become the target
                // team accounts in selection order.
                if (shareType == MagicNumConst.ShareTarget.shareType_1) {

                    val names = ArrayList<String>()
                    val accounts = ArrayList<String>()
                    for (item in items) {
                        val contact = (item as ContactItem).contact
                        accounts.add(contact.contactId)
                        names.add(contact.displayName)
                    }

                    // Must run before the FOR_WARD_MESSAGE post: for shareType_1 onSelected only
                    // fills entity.selects, content and chatType, and the posted entity carries
                    // those values to whoever handles the event.
                    onSelected(accounts, msg)

                    RxBus.getInstance()
                        .post(
                            RxBusEvent(
                                EventConfig.FOR_WARD_MESSAGE,
                                entity
                            )
                        )
                } else {
                    // Every other share type builds the same account list and lets onSelected send
                    // the messages directly.
                    var accounts = ArrayList<String>()
                    var names = ArrayList<String>()
                    for (item in items) {
                        val contact = (item as ContactItem).contact
                        accounts.add(contact.contactId)
                        names.add(contact.displayName)
                    }
                    // onSelected also closes this activity class through ActivityModel once the
                    // sends are issued.
                    onSelected(accounts, msg)
                }
                // The toast is shown as soon as the sends have been started, including the image
                // forward that still runs on a background thread.
                showToast("发送成功")
            }

        })
        // The fragment is shown with an empty tag.
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 确定按钮文字，带选中数量
     */
    private fun getOKBtnText(count: Int): String {
        // Returns the plain OK string for a count of 0 and appends the count in brackets
        // otherwise, e.g. a count of 2 gives "OK (2)".
        val ok = getString(com.netease.nim.uikit.R.string.ok)
        if (count == 0) {
            return ok
        }

        return StringBuilder(ok).append(" (").append(count).append(")").toString()
    }

    /**
     * For shareType_1 nothing is sent here and the selection and text are only stored on the
     * entity; for the other types each account gets the type's main message first and then, when
     * msg is non-empty, a separate team text message with msg.
     */
    private fun onSelected(selects: ArrayList<String>, msg: String) {
        // chatType "2" is written together with the selected accounts and text so the
        // FOR_WARD_MESSAGE handler receives them as one entity.
        if (shareType == MagicNumConst.ShareTarget.shareType_1) {
            entity?.selects = selects
            entity?.content = msg;
            entity?.chatType = "2"
        } else if (shareType == MagicNumConst.ShareTarget.shareType_2) {
            // Most branches post CHAT_ACTIVITY_FINISH once per account inside the loop, so
            // selecting three accounts posts it three times.
            for (account: String in selects) {
                // forward calls finish itself, but finish only schedules the close, so the loop
                // still continues through the remaining accounts.
                forward(account)  //转发自定义
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                // The accompanying text goes out after the main message for the same account, so
                // it follows that message in send order.
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_3) {
            for (account: String in selects) {
                sendPic(account) //图片
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_4) {
            for (account: String in selects) {
                sendShareFriendMessage(account)  //邀请好友分享
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_5) {
            for (account: String in selects) {
                sendText(account)  //文字
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_6) {
            for (account: String in selects) {
                sendDQShopMessage(account)
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_7) {
            for (account: String in selects) {
                sendTeamActShareMessage(account)  //群活动分享
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_8) {
            for (account: String in selects) {
                sendGroupShopMessage(account)  //群店铺分享
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_9) {
            // For page shares the payload comes from entity.content rather than collectEntity.
            for (account: String in selects) {
                sendSharepageMessage(account)  //页面分享
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
            // The page and local-life branches post CHAT_ACTIVITY_FINISH once after the loop
            // instead of once per account.
            RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
        } else if (shareType == MagicNumConst.ShareTarget.shareType_10) {
            for (account: String in selects) {
                sendShareLocalLifeMessage(account)  //本地生活分享
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
            RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
        } else if (shareType == MagicNumConst.ShareTarget.shareType_11) {
            for (account: String in selects) {
                sendKittehCoinShareMessage(account)  //喵币活动分享
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_12) {
            for (account: String in selects) {
                sendKittehDetailMessage(account)  //喵币商品详情
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_13) {
            for (account: String in selects) {
                sendCopCashMsg(account)  //现金劵
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_14) {
            for (account: String in selects) {
                sendTenBillionDetailMessage(account)  //百亿补贴商品详情
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_15) {
            for (account: String in selects) {
                sendH5ShareMsg(account)  //H5分享
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_16) {
            for (account: String in selects) {
                sendKittehShareMessage(account)  //商品分享
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_17) {
            for (account: String in selects) {
                sendExtraH5GoodsMessage(account)  //H5商品分享
                RxBus.getInstance().post(RxBusEvent(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(msg)) {
                    var imMessage: IMMessage =
                        MessageBuilder.createTextMessage(
                            account, SessionTypeEnum.Team, msg!!
                        )
                    MessageKitHelper.getInstance().sendMessage(imMessage)
                }
            }
        }
        // Runs for every shareType, including an unknown one that sent nothing, so the screen
        // always closes after a confirmed dialog.
        ActivityModel.getInstance().finish(ForWardTeamListActivity::class.java)
    }

    /**
     * Wraps collectEntity.content in a ShareExtraH5Attachment and sends it as a custom team
     * message whose text and push content are the same bracketed label.
     */
    private fun sendExtraH5GoodsMessage(account: String) {
        val collectEntity = entity!!.collectEntity

        val content = collectEntity.content
        val shop = ShareExtraH5Attachment(
            content
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[商品分享]", shop
        )
        message.pushContent = "[商品分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Same shape as the extra H5 helper but with ShareH5Attachment and its own label.
     */
    private fun sendH5ShareMsg(account: String) {
        val collectEntity = entity!!.collectEntity

        val content = collectEntity.content
        val shop = ShareH5Attachment(
            content
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[H5活动分享]", shop
        )
        message.pushContent = "[H5活动分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Builds a KittheShopAttachment from collectEntity, mapping content to both the title and
     * description, type to both the id and type arguments, fromUser to the image, ptGoods to the
     * URL, and icon last.
     */
    private fun sendKittehShareMessage(account: String) {
        val collectEntity = entity!!.collectEntity

        val content = collectEntity.content
        val des = collectEntity.content
        val id = collectEntity.type
        val img = collectEntity.fromUser
        val url = collectEntity.ptGoods
        val type = collectEntity.type
        val icon = collectEntity.icon
        // This call passes seven arguments, while the detail helper below builds the same
        // attachment class with five.
        val shop = KittheShopAttachment(
            content, des, id, img, url, type, icon
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[商品分享]", shop
        )
        message.pushContent = "[商品分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Builds a TenBillionShopAttachment with the same five-field mapping used by the group shop
     * and detail helpers: content twice, then type, fromUser and ptGoods.
     */
    private fun sendTenBillionDetailMessage(account: String) {
        val collectEntity = entity!!.collectEntity

        val content = collectEntity.content
        val des = collectEntity.content
        val id = collectEntity.type
        val img = collectEntity.fromUser
        val url = collectEntity.ptGoods
        val shop = TenBillionShopAttachment(
            content, des, id, img, url
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[商品分享]", shop
        )
        message.pushContent = "[商品分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Sends collectEntity.content inside a CashCopAttachment as a custom team message labelled for
     * cash coupons.
     */
    private fun sendCopCashMsg(account: String) {
        val collectEntity = entity!!.collectEntity

        val content = collectEntity.content
        val shop = CashCopAttachment(
            content
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[现金券分享]", shop
        )
        message.pushContent = "[现金券分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Sends collectEntity.content inside a ShareKittlehActAttachment as a custom team message.
     */
    private fun sendKittehCoinShareMessage(account: String) {
        val collectEntity = entity!!.collectEntity

        val content = collectEntity.content
        val shop = ShareKittlehActAttachment(
            content
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[喵币活动分享]", shop
        )
        message.pushContent = "[喵币活动分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Builds a KittheShopAttachment with five arguments, without the type and icon that
     * sendKittehShareMessage adds.
     */
    private fun sendKittehDetailMessage(account: String) {
        val collectEntity = entity!!.collectEntity

        val content = collectEntity.content
        val des = collectEntity.content
        val id = collectEntity.type
        val img = collectEntity.fromUser
        val url = collectEntity.ptGoods
        val shop = KittheShopAttachment(
            content, des, id, img, url
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[商品分享]", shop
        )
        message.pushContent = "[商品分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Here collectEntity.content is JSON, parsed by GsonUtils straight into the attachment instead
     * of being passed to a constructor.
     */
    private fun sendShareLocalLifeMessage(account: String) {
        val collectEntity = entity!!.collectEntity
        val content_ = collectEntity.content
        // The parsed object itself becomes the message attachment, so its fields come entirely
        // from the JSON text.
        val shop = GsonUtils.parseJSON(
            content_,
            ShareLocalLifeShopAttachment::class.java
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team,
            "[本地生活店铺分享]", shop
        )
        message.pushContent = "[本地生活店铺分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Parses entity.content as a SharePageEntity and wraps the result in a SharePagesAttachment.
     */
    private fun sendSharepageMessage(account: String) {
        val content_ = GsonUtils.parseJSON(
            entity!!.content,
            SharePageEntity::class.java
        )
        val shop = SharePagesAttachment(content_)
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[页面分享]", shop
        )
        message.pushContent = "[页面分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Sends collectEntity.content inside a ShareTeamActAttachment as a custom team message
     * labelled as a team activity share.
     */
    private fun sendTeamActShareMessage(account: String) {
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val shop = ShareTeamActAttachment(
            content
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[群活动分享]", shop
        )
        message.pushContent = "[群活动分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Maps url, sendMessageTip, icon and content of collectEntity into the attachment's url,
     * title, image and description arguments.
     */
    private fun sendShareFriendMessage(account: String) {
        val collectEntity = entity!!.collectEntity
        val url = collectEntity.url
        val title = collectEntity.sendMessageTip
        val img = collectEntity.icon
        val des = collectEntity.content

        val shop = ShareFriendsAttachment(
            url, title, img, des
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[邀请好友]", shop
        )
        message.pushContent = "[邀请好友]"
        MessageKitHelper.getInstance().sendMessage(message)
        // Unlike the shop helpers, this one posts FORWARD_MESSAGE_SUCCESS and calls finish for
        // each account it sends to.
        RxBus.getInstance().post(RxBusEvent(EventConfig.FORWARD_MESSAGE_SUCCESS))
        finish()
    }

    /**
     * Sends collectEntity.content as a plain team text message, then posts FORWARD_MESSAGE_SUCCESS
     * and calls finish, once per account.
     */
    private fun sendText(account: String) {
        val collectEntity = entity!!.collectEntity
        val messag =
            MessageBuilder.createTextMessage(
                account, SessionTypeEnum.Team, collectEntity.content
            )
        MessageKitHelper.getInstance().sendMessage(messag)
        RxBus.getInstance().post(RxBusEvent(EventConfig.FORWARD_MESSAGE_SUCCESS))
        finish()
    }

    /**
     * Re-sends a stored message by msgType: 0 as text, 1 as an image rebuilt from a URL, 3 as a
     * video from a local file; any other msgType sends nothing, yet the success event and finish
     * at the end still run.
     */
    private fun forward(account: String) {
        val collectEntity = entity!!.collectEntity

        val text = collectEntity.content
        // For types 1 and 3, content holds comma-separated parts; trailing empty parts are
        // dropped, so "a,b," splits to ["a", "b"], the first part is the remote source and the
        // second a local path.
        when (collectEntity.msgType) {
            0 -> {
                val message =
                    MessageBuilder.createTextMessage(
                        account,
                        SessionTypeEnum.Team, text
                    )
                MessageKitHelper.getInstance().sendMessage(message)
            }
            1 -> {
                // Glide's submit().get() blocks until the bitmap is ready, so the load runs on a
                // new thread rather than the main thread.
                Thread {
                    try {
                        // Loads the first part of content as a bitmap at a requested size of 360
                        // by 480.
                        val mBitmap = Glide.with(mActivity)
                            .asBitmap().load(
                                text.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[0]
                            )
                            .submit(360, 480).get()

                        val message = MessageBuilder.createImageMessage(
                            account, SessionTypeEnum.Team,
                            saveBitmap(mBitmap), File(
                                text.split(",".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                            ).name
                        )
                        MessageKitHelper.getInstance().sendMessage(message)
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                        runOnUiThread { showToast("发送失败") }
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }.start()
            }
            // The second part is the local video path that is checked and copied, while the first
            // part is only used for playback when that file is missing.
            3 -> {
                // Indexing subs[1] needs at least two non-empty parts in content.
                val subs = text.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val path = subs[1]
                val file = File(path)
                // 不存在
                if (!file.exists()) {
                    // When the local file is missing nothing is sent; the confirm button opens
                    // PlayerActivity with the tip, the first part as the source, and the name from
                    // the last slash on, e.g. "/x/y/v.mp4" gives "/v.mp4", slash included.
                    CommonDialogBuilder(mContext)
                        .create()
                        .setMessage(getString(R.string.nim_video_sedmessage))
                        .setCancel("", null)
                        .setConfirm("", object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                PlayerActivity.start(
                                    mContext,
                                    collectEntity.sendMessageTip,
                                    text.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[0],
                                    path.substring(path.lastIndexOf('/'))
                                )
                            }
                        }).show()
                } else {
                    // The MD5 of the file names the copy, so forwarding the same video twice
                    // writes to the same destination path.
                    val md5 = MD5.getStreamMD5(path)
                    // The destination keeps the source extension, e.g. "clip.mp4" with digest d
                    // becomes "d.mp4" under the video storage path.
                    val dst =
                        StorageUtil.getWritePath(
                            md5 + "." + FileUtil.getExtensionName(path),
                            StorageType.TYPE_VIDEO
                        )
                    // A size of -1 from the copy means it failed; only a successful copy is sent,
                    // from the copied file rather than the original.
                    val size = AttachmentStore.copy(path, dst)
                    if (size != -1L) {
                        sendVideoMessage(account, File(dst), md5)
                    } else {
                        ToastUtil.showShortToast(mActivity, "视频文件异常")
                    }
                }
            }
        }

        // Runs right after the image thread is started, so for msgType 1 the success event and
        // finish come before the image message is actually sent.
        RxBus.getInstance().post(RxBusEvent(EventConfig.FORWARD_MESSAGE_SUCCESS))
        finish()
    }

    /**
     * Reads duration, width and height from a MediaPlayer for the video message, falling back to 0
     * for each when the player can't be created.
     */
    private fun sendVideoMessage(account: String, file: File, md5: String) {
        val player = getVideoMediaPlayer(file)
        // MediaPlayer reports the duration in milliseconds, converted here to the Long the message
        // builder takes.
        val duration = if (player != null) player.duration.toLong() else 0
        val height = player?.videoHeight ?: 0
        val width = player?.videoWidth ?: 0
        // Released once the three values are read, since the player is only needed for metadata.
        player?.release()
        val message = MessageBuilder.createVideoMessage(
            account,
            SessionTypeEnum.Team, file, duration, width, height, md5
        )
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Returns null when creation throws; MediaPlayer.create itself also returns null when it can't
     * prepare the file, so callers must handle null either way.
     */
    private fun getVideoMediaPlayer(file: File): MediaPlayer? {
        return try {
            // The activity is used as the context for creating the player.
            MediaPlayer.create(mActivity, Uri.fromFile(file))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes the bitmap to a new JPEG file under external storage and returns it, rethrowing any
     * IOException to the caller.
     */
    private fun saveBitmap(mBitmap: Bitmap): File {
        // The cache directory constant is appended directly to the external storage root.
        val sdCardPath = Environment.getExternalStorageDirectory().toString() + SDCardPaths.imageFilesCacheDir
        // The millisecond timestamp is appended with no separator, so the file lands inside that
        // directory only if the constant ends with one; it also gives each save a distinct name.
        val file = File(sdCardPath + System.currentTimeMillis() + ".jpg")
        try {
            // 文件不存在时先创建
            if (!file.exists()) {
                // 创建文件所在的目录
                val filePath = file.parentFile!!
                // mkdirs creates every missing directory level.
                filePath.mkdirs()
                // 创建空文件
                file.createNewFile()
            }

            // Quality 100 is the highest JPEG quality; use closes the stream even if compress or
            // flush throws.
            FileOutputStream(file).use { os ->
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                os.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Rethrown after logging so forward's IOException catch sees the failure and no
            // message is sent.
            throw e
        }
        return file
    }

    /**
     * Unlike the other shop helpers, the description here comes from collectEntity.content1, not a
     * second copy of content.
     */
    private fun sendDQShopMessage(account: String) {
        val collectEntity = entity!!.collectEntity

        Log.e("sendDQShopMessage", "account = " + account);
        val content = collectEntity.content
        // The remaining fields follow the shared mapping: type as the id, fromUser as the image,
        // ptGoods as the URL.
        val des = collectEntity.content1
        val id = collectEntity.type
        val img = collectEntity.fromUser
        val url = collectEntity.ptGoods
        val shop = DQShopAttachment(
            content, des, id, img, url
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[商品分享]", shop
        )
        message.pushContent = "[商品分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Treats collectEntity.content as a local file path and sends that file as an image named
     * after its file name, then posts FORWARD_MESSAGE_SUCCESS and calls finish for each account.
     */
    private fun sendPic(account: String) {
        val collectEntity = entity!!.collectEntity
        // The same path is wrapped in two File objects, one as the image source and one for the
        // display name.
        val message = MessageBuilder.createImageMessage(
            account, SessionTypeEnum.Team,
            File(collectEntity.content), File(collectEntity.content).name
        )
        MessageKitHelper.getInstance().sendMessage(message)
        RxBus.getInstance().post(RxBusEvent(EventConfig.FORWARD_MESSAGE_SUCCESS))
        finish()
    }

    /**
     * Builds a GroupShopAttachment with the five-field mapping shared by the detail helpers and
     * sends it with the generic goods label.
     */
    private fun sendGroupShopMessage(account: String) {
        val collectEntity = entity!!.collectEntity

        val content = collectEntity.content
        val des = collectEntity.content
        val id = collectEntity.type
        val img = collectEntity.fromUser
        val url = collectEntity.ptGoods

        val shop = GroupShopAttachment(
            content, des, id, img, url
        )
        val message: IMMessage = MessageBuilder.createCustomMessage(
            account, SessionTypeEnum.Team, "[商品分享]", shop
        )
        message.pushContent = "[商品分享]"
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * Hooks the search box to the adapter; every text change after an edit either reloads or
     * filters.
     */
    private fun OnSearch() {

        val queryTextEdit = findViewById<ClearEditText>(R.id.mEtSearch)
        queryTextEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clearing the box, including with the clear button, reloads the full list instead
                // of running an empty query; any other text is passed to query as typed.
                if (LocalStringUtils.isEmpty(s.toString())) {
                    mAdapter!!.load(true)
                } else {
                    mAdapter!!.query(s.toString()) // 开始查询
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }
}
