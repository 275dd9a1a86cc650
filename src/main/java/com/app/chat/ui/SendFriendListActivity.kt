/*
 * Shows the friend list so the user can pick a recipient. In forward mode, tapping a friend sends
 * the stored collected item as a P2P text, image or video message, then opens that chat. In card
 * mode, tapping a friend posts an RxBus event with the chosen id and closes the screen. The
 * adapter loads contacts grouped by letter, and search text switches it between a full load and a
 * query. Pull-to-refresh goes through reload, which is gated by mReloadControl; each finished load
 * reaches onReloadCompleted, which either replays a pending reload after 50 ms or ends the refresh
 * animation.
 */
package com.app.chat.ui

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import app.chat.contract.HomeContract
import app.chat.contract.RequestGate
import app.chat.presenter.ContactPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.FileUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.ClearEditText
import com.frame.core.widget.NestedListView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.ContactItem
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter.OnItemContentClickListener
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider
import com.netease.nim.uikit.business.contact.core.viewholder.LabelGrayHolder
import com.netease.nim.uikit.business.contact.selector.adapter.ContactSelectAdapter
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsSelectHolder
import com.netease.nim.uikit.business.session.helper.MessageKitHelper
import com.netease.nim.uikit.common.ui.liv.LetterIndexView
import com.netease.nim.uikit.common.util.file.AttachmentStore
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.string.MD5
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.io.File

import kotlin.jvm.JvmField

/**
 * 转发好友列表界面
 */
@Route(path = "/chat/SendFriendListActivity")
class SendFriendListActivity : BaseAppActivity<ContactPresenter>(), HomeContract.ContactView {

    /**
     * Read only by forward. When it is null, no message is sent, but forward still opens the chat
     * and finishes.
     */
    var collectEntity: CollectEntity? = null
    private var mAdapter: ContactSelectAdapter? = null
    /**
     * Filled by the router from the extra "type" and defaults to forwarding. Any value other than
     * COLLECT_FORWARD or CARD_SEND makes a tap on a contact do nothing.
     */
    @JvmField
    @Autowired(name = "type")
    var mType = 1

    /**
     * Values compared against mType in onCreate for the title and in the click listener for the
     * action.
     */
    companion object{
        var COLLECT_FORWARD = 1//转发给好友
        var CARD_SEND = 2//推荐给好友
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.chat_activity_for_ward_friend
    }

    /**
     * The adapter must exist before it is attached to the list, given the click listener and
     * linked to the letter index, so initAdapter runs first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(mType== COLLECT_FORWARD){
            setTitleText("转发给")
        }else{
            setTitleText("选择联系人")
        }
        setLeftBlackTitleText()
        initAdapter()
        val listView = findViewById<NestedListView>(R.id.mList)
        listView.adapter = mAdapter
        val itemContentClickListener: OnItemContentClickListener = ContactItemContentClickListener()
        mAdapter!!.setOnItemContentClickListener(itemContentClickListener)
        val mIndexView = findViewById<LetterIndexView>(R.id.mLivIndex)
        mIndexView.setLetters(resources.getStringArray(R.array.letter_list))
        mIndexView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_666))
        // Ties the list, the letter strip, the hint text and the back image together so that
        // touching a letter scrolls the list.
        mAdapter!!.createLivIndex(
            findViewById(R.id.mList),
            findViewById(R.id.mLivIndex),
            findViewById(R.id.mTvLitterHit),
            findViewById(R.id.mIvBackLetter)
        ).show()
        val mSwipeRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)
        // findViewById returns null when the layout has no such view, so refresh support is only
        // wired when it is present.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    reload(true)
                }
            })
        }
        // The first load is forced. Its completion arrives through onPostLoad and then
        // onReloadCompleted.
        mAdapter!!.load(true)
        OnSearch()
    }


    /**
     * Runs on every edit. Clearing the box restores the full list with load(true) instead of
     * querying with an empty string.
     */
    private fun OnSearch() {
        val mEtSearch: ClearEditText = findViewById(R.id.mEtSearch)
        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (LocalStringUtils.isEmpty(editable.toString())) {
                    mAdapter!!.load(true)
                } else {
                    mAdapter!!.query(editable.toString())
                }
            }
        })
    }

    private inner class ContactItemContentClickListener : OnItemContentClickListener {

        /**
         * Only ContactItem rows act. Label or other rows fall through without sending anything or
         * closing the screen.
         */
        override fun onItemContentClick(position: Int) {
            val item = mAdapter!!.getItem(position) as AbsContactItem
            if (item != null && item is ContactItem) {
                val contact = item.contact
                val id = contact.contactId

                if(mType== COLLECT_FORWARD){
                    forward(id)
                }else if(mType== CARD_SEND){
                    RxBus.getInstance().post(RxBusEvent(EventConfig.SEND_CARD_MESSAGE_FRIEND, id))
                    finish()
                }

            }
        }

        override fun onItemContentLongClick(position: Int) {
            if (position > 0) {
                val item = mAdapter!!.getItem(position - 1) as AbsContactItem
                if (item != null && item is ContactItem) {
                    NimUIKitImpl.getContactEventListener()
                }
            }
        }
    }

    /**
     * 转发消息
     */
    private fun forward(account:String) {
        // Read once here and shared by every branch. Its meaning depends on msgType.
        val content = collectEntity?.content
        // msgType 0 sends the content directly as text. Types 1 and 3 treat the content as a comma
        // list instead.
        if (collectEntity!=null && collectEntity!!.msgType==0) {
            val textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content)
            MessageKitHelper.getInstance().sendMessage(textMessage)
        } else if (collectEntity?.msgType==1) {
            // 第二项为文件路径
            val array = content?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            val filePath = array!![1]
            val file = File(filePath)
            val imageMessage = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, file.name)
            MessageKitHelper.getInstance().sendMessage(imageMessage)
        }else if (collectEntity?.msgType==3) {
            // 第二项为文件路径
            val array = content?.split(",".toRegex())!!.dropLastWhile { it.isEmpty() }.toTypedArray()
            val filePath = array[1]
            val file1: File = File(filePath)
            // A missing video returns before navigation, so this screen stays open and nothing is
            // sent.
            if (!file1.exists()) {
                return
            }

            //先复制视频文件到nim sdk路径
            val md5 = MD5.getStreamMD5(filePath)
            val videoPathNie = StorageUtil.getWritePath(md5 + "." + FileUtil.getExtensionName(filePath), StorageType.TYPE_VIDEO)
            // A result of -1 from copy means failure. The user only sees a toast, and the code
            // still falls through to open the chat and finish.
            if (AttachmentStore.copy(filePath, videoPathNie) != -1L) {
                sendVideoMessage(account, File(videoPathNie), md5)
            } else {
                ToastUtil.showShortToast(mActivity, "视频文件异常")
            }
        }

        // Reached after every branch except a missing video, so the user lands in the chat with
        // the chosen account.
        ARouter.getInstance()
            .build("/chat/P2PChatActivity")
            .withString("id", account)
            .navigation()
        finish()
    }

    /**
     * 视频发送
     */
    private fun sendVideoMessage(account:String, videoFile: File, md5: String) {
        // A MediaPlayer is opened only to read the duration and size. If it could not be created,
        // all three values become 0 and the message is still sent. It is released before sending
        // so it is not kept open.
        val mediaPlayer = getVideoMediaPlayer(videoFile)
        val duration: Long = (mediaPlayer?.getDuration() ?: 0).toLong()
        val height: Int = mediaPlayer?.videoHeight ?: 0
        val width: Int = mediaPlayer?.videoWidth ?: 0
        mediaPlayer?.release()
        val message = MessageBuilder.createVideoMessage(account, SessionTypeEnum.P2P, videoFile, duration, width, height, md5)
        MessageKitHelper.getInstance().sendMessage(message)

    }

    /**
     * Exceptions from create are printed and swallowed, and null is returned, so the caller must
     * handle a missing player.
     */
    private fun getVideoMediaPlayer(videoFile: File): MediaPlayer? {
        var mediaPlayer: MediaPlayer? = null
        try {
            mediaPlayer = MediaPlayer.create(mActivity, Uri.fromFile(videoFile))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mediaPlayer
    }
    /**
     * *************************************** Adapter ********************************************
     */
    private fun initAdapter() {
        val dataProvider = ContactDataProvider(1)
        // No extra non-data rows are added. onPostLoad decides between the list and the empty text
        // from the provider's friend count, not from its empty flag, so a search with no matches
        // still shows the list. It then always calls onReloadCompleted.
        mAdapter = object : ContactSelectAdapter(mActivity, ContactsGroupStrategy(), dataProvider) {
            override fun onNonDataItems(): List<AbsContactItem>? {
                return ArrayList()
            }

            override fun onPreReady() {}
            override fun onPostLoad(empty: Boolean, queryText: String?, all: Boolean) {
                val contactProvider = NimUIKit.getContactProvider()
                if (contactProvider.myFriendsCount > 0) {
                    findViewById<ListView>(R.id.mList).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mTvEmpty).visibility = View.GONE
                } else {
                    findViewById<ListView>(R.id.mList).visibility = View.GONE
                    findViewById<TextView>(R.id.mTvEmpty).visibility = View.VISIBLE
                }
                onReloadCompleted()
            }
        }
        // Maps item view types to holders: -1 for gray label rows and 1 for selectable contact
        // rows.
        mAdapter!!.addViewHolder(-1, LabelGrayHolder::class.java)
        mAdapter!!.addViewHolder(1, ContactsSelectHolder::class.java)
    }

    /**
     * Registers a "?" group under -1 and then the alphabet groups starting at 0, which sets the
     * order of the sections.
     */
    private class ContactsGroupStrategy : ContactGroupStrategy() {
        init {
            add("?", -1, "")
            addABC(0)
        }
    }

    /**
     * Shared by reload and onReloadCompleted so that overlapping refresh requests do not start
     * parallel loads.
     */
    private val mReloadControl = RequestGate()

    /**
     * If a reload was requested while one was running, it is replayed after 50 ms. The force flag
     * is read before reset so it is carried into the replay. Otherwise the gate is reset and the
     * pull-to-refresh spinner is stopped.
     */
    private fun onReloadCompleted() {
        if (mReloadControl.hasPending()) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    val force = mReloadControl.hasPendingForce()
                    Log.i("CONTACT", "continue reload $force")
                    mReloadControl.reset()
                    reload(force)
                }
            }, 50)
        } else {
            mReloadControl.reset()
            val mSwipeRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.finishRefresh()
            }
        }
        AbsNimLog.i("CONTACT", "contact load completed")
    }

    /**
     * When the gate refuses entry, the request is left to the gate and this call returns at once.
     * The adapter is rebuilt here if it is missing.
     */
    override fun reload(force: Boolean) {
        if (!mReloadControl.tryEnter(force)) {
            return
        }

        if (mAdapter == null) {
            initAdapter()
        }

        // If load(force) starts nothing, onPostLoad never runs, so completion is called here to
        // release the gate and stop the refresh.
        if (!mAdapter!!.load(force)) {
            onReloadCompleted()
        }
    }

    /**
     * Redraws the current rows without loading contacts again.
     */
    override fun updateList() {
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Supplies the presenter that the base activity uses for this HomeContract.ContactView.
     */
    override fun createPresenter(): ContactPresenter {
        return ContactPresenter()
    }
}
