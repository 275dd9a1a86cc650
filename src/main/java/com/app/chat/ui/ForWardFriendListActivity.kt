/*
 * Shows the friend list for forwarding a shared item, in single-pick or multi-select mode, and
 * sends the item to the chosen friends as NIM P2P messages. The routed extras fill shareType,
 * isShow and entity. onCreate builds a ContactSelectAdapter, and every load it runs ends in
 * onReloadCompleted. Together with the RequestGate, that method replays any reload asked for
 * during a load and stops the pull-to-refresh spinner. A tap in single mode, or the right title
 * button in multi mode, opens ForWardDialogFragment through getMultiDialog. Its success callback
 * gathers contact ids and calls onSelected, which picks one send method per shareType, may send an
 * extra text to each recipient, and finishes the screen.
 */
package com.app.chat.ui

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.ui.fragment.ForWardDialogFragment
import com.bumptech.glide.Glide
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.SharePageEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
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
import com.netease.nim.uikit.common.ui.liv.LetterIndexView
import com.netease.nim.uikit.common.util.file.AttachmentStore
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.string.MD5
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.chat.contract.HomeContract
import app.chat.contract.RequestGate
import app.chat.presenter.ContactPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.ui.widget.CommonDialogBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ExecutionException

/**
 * 转发
 */
@Route(path = "/chat/ForWardFriendListActivity")
class ForWardFriendListActivity : BaseAppActivity<ContactPresenter>(), HomeContract.ContactView {
    /**
     * 分享类型
     */
    @JvmField
    @Autowired(name = "type")
    var shareType = 1
    /**
     * Switches the screen into multi-select mode. It decides the right title text, the row holder
     * class in initAdapter and what a row tap does.
     */
    @JvmField
    @Autowired(name = "id")
    var isShow = false
    /**
     * Filled from the "id1" extra and left at 0 when the extra is missing.
     */
    @JvmField
    @Autowired(name = "id1")
    var code = 0
    /**
     * Carries what is being forwarded. getMultiDialog and every send method dereference it with
     * !!, so it must be set before any contact is picked.
     */
    @JvmField
    @Autowired(name = "bean")
    var entity: NimEntity? = null

    /**
     * Created in initAdapter, which onCreate calls before any other use. reload also creates it
     * lazily if it is still null.
     */
    private var mAdapter: ContactSelectAdapter? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.chat_activity_for_ward_friend
    }

    /**
     * 搜索框输入监听
     */
    private fun OnSearch() {
        // The watcher uses mAdapter!!, so this must run after initAdapter, as it does at the end
        // of onCreate.
        val mClearText = findViewById<ClearEditText>(R.id.mEtSearch)
        mClearText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Clearing the search box forces a full reload instead of querying with an empty
                // string.
                if (LocalStringUtils.isEmpty(s.toString())) {
                    mAdapter!!.load(true)
                } else {
                    mAdapter!!.query(s.toString())
                }
            }
        })
    }


    override fun onBackPressed() {

        // The cancel event is posted before super.onBackPressed, which finishes the activity. The
        // left title button routes through here too, so both exits post it.
        RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.SEND_CHAT_MESSAGE_CANCLE))

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLeftBlackTitleText()
        setTitleText("转发给")

        setLeftClick(View.OnClickListener { onBackPressed() })

        // In multi mode the title starts as the "sure" string and later shows the OK count. In
        // single mode it offers the switch to multiple choice.
        setRightBlackTitleText(if (isShow) R.string.sure_d else R.string.multiple_choice)
        setRightClick(View.OnClickListener {
            // The branch is chosen by the title's current text. "multiple choice" reopens this
            // route with isShow true and the same shareType and entity. The bare "sure" text does
            // nothing. Any other text, such as "OK (2)" after two picks, forwards the selection.
            if (getRightTitleText() == getString(R.string.multiple_choice)) {
                RouterManager.Chat.routerToShareForFriend(mActivity, shareType, true, entity)
            } else if (getRightTitleText() == getString(R.string.sure_d)) {
                return@OnClickListener
            } else {
                if (mAdapter!!.selectedItem != null) {
                    // The selection is copied into a fresh list, so the list later stored on
                    // entity.items does not change if the adapter's selection does.
                    val list = ArrayList(Objects.requireNonNull(mAdapter!!.selectedItem))
                    getMultiDialog(list)
                }
            }
        })

        // The adapter must exist before it is attached to the list, given the click listener and
        // bound to the letter index below.
        initAdapter()
        val listView = findViewById<NestedListView>(R.id.mList)
        listView.adapter = mAdapter
        mAdapter!!.setOnItemContentClickListener(ContactItemContentClickListener())
        val index = findViewById<LetterIndexView>(R.id.mLivIndex)
        index.setLetters(resources.getStringArray(R.array.letter_list))
        index.setNormalColor(ContextCompat.getColor(mContext, R.color.color_666))
        // Binds the letter sidebar, the hint TextView and the back-letter image to the list, so
        // that touching a letter scrolls the list to it.
        mAdapter!!.createLivIndex(findViewById<NestedListView>(R.id.mList), findViewById<LetterIndexView>(R.id.mLivIndex), findViewById<TextView>(R.id.mTvLitterHit), findViewById<ImageView>(R.id.mIvBackLetter)).show()

        val mSwipeRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A pull-to-refresh always forces a reload. The spinner is stopped in
                // onReloadCompleted.
                reload(true)
            }
        })

        // This first load bypasses reload and the gate. When it ends, onPostLoad still calls
        // onReloadCompleted, which resets the gate.
        mAdapter!!.load(true)
        OnSearch()
    }

    /**
     * 获取多选转发弹框 多条
     *
     * @param items
     */
    private fun getMultiDialog(items: List<AbsContactItem>) {
        // The chosen contacts go onto entity.items before the dialog is built from the entity, so
        // the dialog can show them.
        entity!!.items = items
        val forWardDialogFragment = ForWardDialogFragment()
        // newInstance configures the fragment created on the line above rather than returning a
        // new one. Both must happen before setOnSuccessClickListener and show.
        ForWardDialogFragment.newInstance(forWardDialogFragment, entity!!)
        forWardDialogFragment.setOnSuccessClickListener(object : ForWardDialogFragment.OnSuccessClickListener {
            override fun OnSuccess(content: String) {
                // For share type 1, onSelected sends nothing. It only writes the recipients, the
                // text and chatType "1" onto entity. The FOR_WARD_MESSAGE event then carries that
                // entity to whatever subscriber does the sending.
                if (shareType == MagicNumConst.ShareTarget.shareType_1) {
                    for (k in 0 until entity!!.imMessageList.size) {
                        val selects = ArrayList<String>()
                        for (i in items.indices) {
                            val names = ArrayList<String>()
                            val item = items[i] as ContactItem
                            val contact = item.contact
                            selects.add(contact.contactId)
                            names.add(contact.displayName)
                            onSelected(selects, names, content)
                        }
                    }
                    RxBus.getInstance().post(RxBusEvent(EventConfig.FOR_WARD_MESSAGE, entity))
                } else {
                    val selects = ArrayList<String>()
                    val names = ArrayList<String>()
                    for (i in items.indices) {
                        val item = items[i] as ContactItem
                        val contact = item.contact
                        selects.add(contact.contactId)
                        names.add(contact.displayName)
                    }
                    onSelected(selects, names, content)
                }
                // This toast is shown as soon as the sends are handed off. The image path in
                // forward still runs on a background thread after it.
                showToast("发送成功")
            }

        })
        // The fragment is shown under an empty tag.
        forWardDialogFragment.show(supportFragmentManager, "")

    }

    /**
     * 联系人条目点击监听
     */
    private inner class ContactItemContentClickListener : ContactDataAdapter.OnItemContentClickListener {
        /**
         * Rows are looked up by list position in the adapter, which can include group label rows
         * as well as contacts.
         */
        override fun onItemContentClick(position: Int) {
            val item = mAdapter!!.getItem(position) as AbsContactItem

            if (item != null) {
                // In multi mode a tap toggles the row's selection and refreshes the count in the
                // title. For example, three selected rows give the OK string followed by " (3)",
                // and a null selection falls back to the plain OK string.
                if (isShow) {
                    if (mAdapter!!.isSelected(position)) {
                        mAdapter!!.cancelItem(position)
                    } else {
                        mAdapter!!.selectItem(position)
                    }
                    if (mAdapter!!.selectedItem != null) {
                        setRightBlackTitleText(getOKBtnText(mAdapter!!.selectedItem!!.size))
                    } else {
                        setRightBlackTitleText(getOKBtnText(0))
                    }
                } else {
                    // In single mode only ContactItem rows react. The dialog opens at once for a
                    // one-element list, so label rows are ignored.
                    if (item is ContactItem) {
                        val contactItems = ArrayList<AbsContactItem>()
                        contactItems.add(item)
                        getMultiDialog(contactItems)
                    }
                }
            }
        }

        override fun onItemContentLongClick(position: Int) {

        }
    }

    /**
     * 转发获取OK按钮
     *
     * @param total
     * @return
     */
    private fun getOKBtnText(total: Int): String {
        val ok = getString(com.netease.nim.uikit.R.string.ok)
        // Zero picks give the bare OK string. Any other total appends it in brackets, so a total
        // of 5 gives OK followed by " (5)".
        return if (total == 0) {
            ok
        } else StringBuilder(ok).append(" (").append(total).append(")").toString()

    }

    /**
     * Adapter初始化
     */
    private fun initAdapter() {
        // The provider is built with the argument 1, and the adapter pulls its contact data from
        // it.
        val dataProvider = ContactDataProvider(1)

        mAdapter = object : ContactSelectAdapter(mActivity, ContactsGroupStrategy(), dataProvider) {
            // Returning an empty list adds no fixed rows ahead of the loaded contacts.
            override fun onNonDataItems(): List<AbsContactItem>? {
                return ArrayList()
            }

            override fun onPostLoad(empty: Boolean, queryText: String?, all: Boolean) {
                val provider = NimUIKit.getContactProvider()
                // Whether the list or the empty-state text is shown depends on the kit's friend
                // count, not on the empty flag or the query. A search with no hits therefore still
                // shows the list.
                if (provider!!.myFriendsCount > 0) {
                    findViewById<NestedListView>(R.id.mList).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mTvEmpty).visibility = View.GONE
                } else {
                    findViewById<NestedListView>(R.id.mList).visibility = View.GONE
                    findViewById<TextView>(R.id.mTvEmpty).visibility = View.VISIBLE
                }
                // Every adapter load ends here, so the gate is released or the pending reload
                // replayed after each load.
                onReloadCompleted()
            }

            override fun onPreReady() {

            }
        }
        // Pairs view type -1 with the gray label holder and type 1 with a contact holder. The
        // holder class for type 1 follows isShow, so the mode cannot change after the adapter is
        // built.
        mAdapter!!.addViewHolder(-1, LabelGrayHolder::class.java)
        mAdapter!!.addViewHolder(1, if (isShow) ContactsMultiSelectHolder::class.java else ContactsSelectHolder::class.java)
    }

    /**
     * The load is run through mReloadControl, so overlapping reload calls collapse into a single
     * follow-up run.
     */
    override fun reload(forceLoad: Boolean) {
        // When the gate refuses entry, the call returns at once. onReloadCompleted later asks the
        // gate whether a reload is pending and replays it.
        if (!mReloadControl.tryEnter(forceLoad)) {
            return
        }

        if (mAdapter == null) {
            initAdapter()
        }

        // When load returns false, onPostLoad will not follow, so the completion step is run here
        // directly to keep the gate from staying entered.
        if (!mAdapter!!.load(forceLoad)) {
            onReloadCompleted()
        }
    }

    /**
     * Only redraws the rows already loaded. It does not reload data.
     */
    override fun updateList() {
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    internal fun onReloadCompleted() {
        // A reload requested while loading is replayed 50 ms later. The force flag is read before
        // reset clears it, and the new reload then re-enters the gate.
        if (mReloadControl.hasPending()) {
            Handler().postDelayed({
                val force = mReloadControl.hasPendingForce()
                mReloadControl.reset()
                reload(force)
            }, 50)
        } else {
            // With nothing pending, the gate is reset and the refresh spinner is stopped.
            mReloadControl.reset()
            val mSwipeRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)
            mSwipeRefreshLayout?.finishRefresh()
        }
    }

    /**
     * This is initialised with the other property initialisers during construction, so it exists
     * before onCreate or any reload uses it.
     */
    private val mReloadControl = RequestGate()

    override fun createPresenter(): ContactPresenter {
        return ContactPresenter()
    }

    /**
     * Adds a "?" group with the arguments -1 and an empty string, then the letter groups through
     * addABC(0). The adapter uses this to order and label the contact rows.
     */
    private class ContactsGroupStrategy : ContactGroupStrategy() {
        init {
            add("?", -1, "")
            addABC(0)
        }
    }

    /**
     * 好友转发
     *
     * @param account
     */
    private fun forward(account: String) {
        // The kind of forward is chosen by collectEntity.msgType: 0 sends the content as text, 1
        // as an image and 3 as a video. Any other value sends nothing.
        val collectEntity = entity!!.collectEntity
        val str = collectEntity.content
        if (collectEntity.msgType == 0) {
            val textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, str)
            MessageKitHelper.getInstance().sendMessage(textMessage)
        } else if (collectEntity.msgType == 1) {
            // The image branch runs on its own thread because Glide's submit().get() blocks until
            // the bitmap is ready, and Glide does not allow that on the main thread.
            object : Thread() {
                override fun run() {
                    val bitmap: Bitmap
                    try {
                        // The content is split on commas after dropping trailing empty parts, so
                        // "a,b," gives ["a", "b"]. Part 0 is loaded as a 360x480 bitmap. Content
                        // with no comma makes the index [1] on the next step throw.
                        bitmap = Glide.with(mActivity).asBitmap().load(str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]).submit(360, 480).get()
                        val imageFile = saveBitmap(bitmap)
                        // saveBitmap returns null on an IO error, and in that case nothing is sent
                        // and no toast is shown.
                        if (imageFile != null) {
                            // The image is sent from the local copy, while the display name is
                            // taken from the file name of content part 1.
                            val imageMessage = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, imageFile, File(str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]).name)
                            MessageKitHelper.getInstance().sendMessage(imageMessage)
                        }
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                        runOnUiThread { showToast("发送失败") }
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
            }.start()
        } else if (collectEntity.msgType == 3) {
            // For video, content part 1 is the local file path and part 0 is passed to the player
            // as its source.
            val videoPath = str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            val file = File(videoPath)
            // When the local file is missing, the video is offered for playback instead of being
            // sent. Confirming the dialog starts PlayerActivity.
            if (!file.exists()) {
                CommonDialogBuilder(mContext).create().setMessage(getString(R.string.nim_video_sedmessage)).setCancel("", null).setConfirm("", View.OnClickListener {
                    // The key keeps the leading slash: "/x/clip.mp4" gives "/clip.mp4".
                    val key = videoPath.substring(videoPath.lastIndexOf('/'))
                    PlayerActivity.start(mContext, collectEntity.sendMessageTip, str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0], key)
                }).show()
            } else {
                // The copy is named after the MD5 of the file's bytes plus the original extension.
                // The same video therefore always maps to the same destination path in the kit's
                // video storage.
                val md5 = MD5.getStreamMD5(videoPath)
                val extension = FileUtil.getExtensionName(videoPath);
                val dstPath = StorageUtil.getWritePath(md5 + "." + extension, StorageType.TYPE_VIDEO)
                // A copy result of -1 is treated as failure and only shows a toast. Any other
                // result sends the copied file.
                if (AttachmentStore.copy(videoPath, dstPath) != -1L) {
                    sendVideoMessage(account, File(dstPath), md5)
                } else {
                    ToastUtil.showShortToast(mActivity, "视频文件异常")
                }
            }
        }
    }

    /**
     * 发送本地生活
     *
     * @param account
     */
    private fun sendShareLocalLifeMessage(account: String) {
        val collectEntity = entity!!.collectEntity
        // Here the content is parsed as JSON into the attachment. The other custom senders wrap
        // the content string directly.
        val shareLocalLifeShopAttachment = GsonUtils.parseJSON(collectEntity.content, ShareLocalLifeShopAttachment::class.java)
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[本地生活店铺分享]", shareLocalLifeShopAttachment)
        val pushContent = "[本地生活店铺分享]"
        message.pushContent = pushContent
        com.netease.nim.uikit.business.session.helper.MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 现金卷分享
     *
     * @param account
     */
    private fun sendCopCashMsg(account: String) {
        // The local name entity shadows the property inside this method, so entity refers to the
        // collectEntity from here on.
        val entity = entity!!.collectEntity
        val content = entity.content
        val cashCopAttachment = CashCopAttachment(content)
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[现金券分享]", cashCopAttachment)
        val pushContent = "[现金券分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 发送店铺商品分享
     *
     * @param account
     */
    private fun sendDQShopMessage(account: String) {
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val type = collectEntity.type
        val fromUser = collectEntity.fromUser
        val ptGoods = collectEntity.ptGoods
        // The content is passed twice, followed by type, fromUser and ptGoods. The group, kitthe
        // and ten-billion senders build their attachments the same way.
        val dQShopAttachment = DQShopAttachment(content, content, type, fromUser, ptGoods)
        val title1 = "[商品分享]"
        // The text given to createCustomMessage is repeated as pushContent below, so the
        // notification shows the same label.
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, title1, dQShopAttachment)
        val pushContent = "[商品分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 发送h5商品
     *
     * @param account
     */
    private fun sendExtraH5GoodsMessage(account: String) {
        // The content string goes into the attachment's constructor unchanged.
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val shareExtraH5Attachment = ShareExtraH5Attachment(content)
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[商品分享]", shareExtraH5Attachment)
        val pushContent = "[商品分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 群商品分享
     *
     * @param account
     */
    private fun sendGroupShopMessage(account: String) {
        // The same steps as sendDQShopMessage, with a GroupShopAttachment.
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val type = collectEntity.type
        val fromUser = collectEntity.fromUser
        val ptGoods = collectEntity.ptGoods
        val groupShopAttachment = GroupShopAttachment(content, content, type, fromUser, ptGoods)
        val title1 = "[商品分享]"
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, title1, groupShopAttachment)
        val pushContent = "[商品分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 发送H5
     *
     * @param account
     */
    private fun sendH5ShareMsg(account: String) {
        // Shadows entity with its collectEntity, as sendCopCashMsg does.
        val entity = entity!!.collectEntity
        val content = entity.content
        val shareH5Attachment = ShareH5Attachment(content)
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[H5活动分享]", shareH5Attachment)
        val pushContent = "[H5活动分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 商品分享
     *
     * @param account
     */
    private fun sendKittehDetailMessage(account: String) {
        // Uses the five-argument KittheShopAttachment constructor. sendKittehShareMessageTwo uses
        // the seven-argument form.
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val type = collectEntity.type
        val fromUser = collectEntity.fromUser
        val ptGoods = collectEntity.ptGoods
        val kittheShopAttachment = KittheShopAttachment(content, content, type, fromUser, ptGoods)
        val title1 = "[商品分享]"
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, title1, kittheShopAttachment)
        val pushContent = "[商品分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 活动分享
     *
     * @param account
     */
    private fun sendKittehShareMessage(account: String) {
        // The attachment is a ShareKittlehActAttachment even though the local variable is named
        // after ShareFriendsAttachment.
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val shareFriendsAttachment = ShareKittlehActAttachment(content)
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[喵币活动分享]", shareFriendsAttachment)
        val pushContent = "[喵币活动分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    private fun sendKittehShareMessageTwo(account: String) {
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val type = collectEntity.type
        val fromUser = collectEntity.fromUser
        val ptGoods = collectEntity.ptGoods
        // messType reads the same collectEntity.type as type, so that value is passed both third
        // and sixth, with the icon last.
        val messType = collectEntity.type
        val icon = collectEntity.icon
        val kittheShopAttachment = KittheShopAttachment(content, content, type, fromUser, ptGoods, messType, icon)
        val title1 = "[商品分享]"
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, title1, kittheShopAttachment)
        val pushContent = "[商品分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 发送图片
     *
     * @param account
     */
    private fun sendPic(account: String) {
        // The content is used as a local file path. The file is both the image source and, through
        // its name, the display name.
        val collectEntity = entity!!.collectEntity
        val message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, File(collectEntity.content),
                File(collectEntity.content).name)
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 邀请好友
     *
     * @param account
     */
    private fun sendShareFriendMessage(account: String) {
        // The only sender that builds its attachment from url, sendMessageTip, icon and content
        // together.
        val collectEntity = entity!!.collectEntity
        val url = collectEntity.url
        val title = collectEntity.sendMessageTip
        val icon = collectEntity.icon
        val content = collectEntity.content
        val shareFriendsAttachment = ShareFriendsAttachment(url, title, icon, content)
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[邀请好友]", shareFriendsAttachment)
        val pushContent = "[邀请好友]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 百亿店铺详情
     *
     * @param account
     */
    private fun sendTenBillionDetailMessage(account: String) {
        // The same steps as sendDQShopMessage, with a TenBillionShopAttachment.
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val type = collectEntity.type
        val fromUser = collectEntity.fromUser
        val ptGoods = collectEntity.ptGoods
        val tenBillionShopAttachment = TenBillionShopAttachment(content, content, type, fromUser, ptGoods)
        val title1 = "[商品分享]"
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, title1, tenBillionShopAttachment)
        val pushContent = "[商品分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 文本转发
     *
     * @param account
     */
    private fun sendText(account: String) {
        // Sends collectEntity.content as plain text. forward's msgType 0 branch does the same.
        val entity = entity!!.collectEntity
        val textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, entity.content)
        MessageKitHelper.getInstance().sendMessage(textMessage)

    }

    /**
     * 分享页面
     *
     * @param account
     */
    private fun sendSharepageMessage(account: String) {
        // Unlike the other senders, this parses entity.content itself, not collectEntity.content,
        // as SharePageEntity JSON.
        val sharePageEntity = GsonUtils.parseJSON(entity!!.content, SharePageEntity::class.java)
        val sharePagesAttachment = SharePagesAttachment(sharePageEntity)
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[页面分享]", sharePagesAttachment)
        val pushContent = "[页面分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 群活动分享
     *
     * @param account
     */
    private fun sendTeamActShareMessage(account: String) {
        // Wraps the content in a ShareTeamActAttachment, even though the local variable is named
        // after ShareFriendsAttachment.
        val collectEntity = entity!!.collectEntity
        val content = collectEntity.content
        val shareFriendsAttachment = ShareTeamActAttachment(content)
        val message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[群活动分享]", shareFriendsAttachment)
        val pushContent = "[群活动分享]"
        message.pushContent = pushContent
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * 视频转发
     *
     * @param account
     * @param file
     * @param md5
     */
    private fun sendVideoMessage(account: String, file: File, md5: String) {
        // The player only supplies metadata. When it is null, duration, width and height all fall
        // back to 0 and the message is still sent.
        val mediaPlayer = getVideoMediaPlayer(file)
        val duration = (mediaPlayer?.duration ?: 0).toLong()
        val height = mediaPlayer?.videoHeight ?: 0
        val width = mediaPlayer?.videoWidth ?: 0
        // The player is released before sending, once its duration and size have been read.
        mediaPlayer?.release()
        val message = MessageBuilder.createVideoMessage(account, SessionTypeEnum.P2P, file, duration, width, height, md5)
        MessageKitHelper.getInstance().sendMessage(message)

    }

    /**
     * 获取MediaPlayer对象
     *
     * @param videoFile 视频文件
     */
    private fun getVideoMediaPlayer(videoFile: File): MediaPlayer? {
        try {
            // MediaPlayer.create returns null when it cannot prepare the file. Exceptions are
            // caught and also give null.
            return MediaPlayer.create(mActivity, Uri.fromFile(videoFile))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 图片保存
     *
     * @param mBitmap
     * @return
     */
    private fun saveBitmap(mBitmap: Bitmap): File? {
        // The file is named from the current time in milliseconds under the image cache folder,
        // for example "<dir>1700000000000.jpg", so two saves in the same millisecond share one
        // name.
        val sdRoot = Environment.getExternalStorageDirectory().toString() + SDCardPaths.imageFilesCacheDir
        var file: File? = null
        try {
            file = File(sdRoot + System.currentTimeMillis() + ".jpg")
            if (!file.exists()) {
                // mkdirs creates every missing directory level. Its result is not checked.
                file.parentFile!!.mkdirs()
                file.createNewFile()
            }
            // Writes JPEG at quality 100. use closes the stream even when compress or flush
            // throws.
            FileOutputStream(file).use { bos ->
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
            }
        } catch (e: IOException) {
            // Any IO error gives null, which the image branch of forward checks before sending.
            e.printStackTrace()
            return null
        }

        return file
    }

    /**
     * 多选转发
     *
     * @param selects
     * @param selectedNames
     * @param content
     */
    private fun onSelected(selects: ArrayList<String>, selectedNames: ArrayList<String>, content: String) {
        // Share type 1 only stores the recipients, the text and chatType "1" on entity, and the
        // caller posts it afterwards. Every other type sends to each id right here.
        if (shareType == MagicNumConst.ShareTarget.shareType_1) {
            entity?.selects = selects
            entity?.content = content
            entity?.chatType = "1"

        } else if (shareType == MagicNumConst.ShareTarget.shareType_2) {
            // For each recipient, the shared item is sent, CHAT_ACTIVITY_FINISH is posted, and
            // then a non-empty text from the dialog follows as a separate text message. The
            // branches for types 3 to 17 repeat this pattern.
            for (j in selects.indices) {
                forward(selects[j])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[j], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_3) {
            for (m in selects.indices) {
                sendPic(selects[m])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[m], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_4) {
            for (n in selects.indices) {
                sendShareFriendMessage(selects[n])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[n], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_5) {
            for (i1 in selects.indices) {
                sendText(selects[i1])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i1], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_6) {
            for (i1 in selects.indices) {
                sendDQShopMessage(selects[i1])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i1], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_7) {
            for (j in selects.indices) {
                sendTeamActShareMessage(selects[j])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[j], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_8) {
            for (i2 in selects.indices) {
                sendGroupShopMessage(selects[i2])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i2], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_9) {
            // Types 9 and 10 post CHAT_ACTIVITY_FINISH once after the loop, even for an empty
            // selection. The other types post it once per recipient, so an empty selection posts
            // nothing.
            for (k in selects.indices) {
                sendSharepageMessage(selects[k])
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[k], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
            RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
        } else if (shareType == MagicNumConst.ShareTarget.shareType_10) {
            for (l in selects.indices) {
                sendShareLocalLifeMessage(selects[l])
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[l], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
            RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
        } else if (shareType == MagicNumConst.ShareTarget.shareType_11) {
            for (i2 in selects.indices) {
                sendKittehShareMessage(selects[i2])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i2], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_12) {
            for (i2 in selects.indices) {
                sendKittehDetailMessage(selects[i2])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i2], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_13) {
            for (i2 in selects.indices) {
                sendCopCashMsg(selects[i2])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i2], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_14) {
            for (i2 in selects.indices) {
                sendTenBillionDetailMessage(selects[i2])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i2], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_15) {
            for (i2 in selects.indices) {
                sendH5ShareMsg(selects[i2])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i2], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_16) {
            for (i2 in selects.indices) {
                sendKittehShareMessageTwo(selects[i2])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i2], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        } else if (shareType == MagicNumConst.ShareTarget.shareType_17) {
            for (i2 in selects.indices) {
                sendExtraH5GoodsMessage(selects[i2])
                RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.CHAT_ACTIVITY_FINISH))
                if (!LocalStringUtils.isEmpty(content)) {
                    val textMessage = MessageBuilder.createTextMessage(selects[i2], SessionTypeEnum.P2P, content)
                    MessageKitHelper.getInstance().sendMessage(textMessage)
                }
            }
        }

        // Runs for every shareType, including 1 and values that match no branch, so the screen is
        // closed after any confirmed forward.
        ActivityModel.getInstance().finish(ForWardFriendListActivity::class.java)
    }

}
