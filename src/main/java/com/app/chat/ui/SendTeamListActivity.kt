package com.app.chat.ui

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.FileUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.ClearEditText
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.ContactItem
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder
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
import app.chat.contract.HomeContract
import app.chat.presenter.ContactPresenter
import kotlinx.android.synthetic.main.chat_activity_for_ward_friend.*
import java.io.File

class SendTeamListActivity: BaseAppActivity<ContactPresenter>(), HomeContract.ContactView {

    companion object {
        /**
         * COLLECT_FORWARD and CARD_SEND are compared against the "type" extra in onCreate and in
         * the item click handler. They are declared var, so reassigning either one changes which
         * branch matches.
         */
        var COLLECT_FORWARD = 1//收藏转发
        var CARD_SEND = 2//名片发送
        /**
         * Only the "type" extra is set here. Forwarding reads collectEntity from a separate
         * "customization" extra, which this helper does not add.
         */
        fun start(activity:Activity,type: Int){
            var intent = Intent(activity,SendTeamListActivity::class.java)
            intent.putExtra("type",type)
            activity.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate. The search watcher, the team observer and the refresh listener all
     * dereference it with !!, so they must only fire after onCreate has assigned it.
     */
    private var mAdapter : ContactDataAdapter? = null


    /**
     * Passed to ContactDataProvider and compared again in onPostLoad. Because the value is fixed,
     * that comparison always selects TeamTypeEnum.Advanced.
     */
    private val mItemType = 131074
    /**
     * Called once at the end of onCreate, after mAdapter has been created.
     */
    private fun OnSearch() {
        val mEtSearch = findViewById<ClearEditText>(R.id.mEtSearch)

        mEtSearch!!.let { editText ->
            editText.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Text that LocalStringUtils.isEmpty reports as empty reloads the full list. Any
                // other text is passed to query unchanged, so every edit starts a new load or
                // query.
                override fun afterTextChanged(editable: Editable) {

                    if (LocalStringUtils.isEmpty(editable.toString())) {
                        mAdapter!!.load(true)
                    } else {
                        mAdapter!!.query(editable.toString())
                    }

                }

            })
        }
    }



    /**
     * Registered in onCreate and unregistered in onDestroy through registerTeamUpdateObserver. Any
     * team update or removal reloads the whole list instead of changing single rows.
     */
    private val mTeamDataChangedObserver: TeamDataChangedObserver = object : TeamDataChangedObserver {
        override fun onUpdateTeams(teams: List<Team>) {
            mAdapter!!.load(true);
        }

        override fun onRemoveTeam(team: Team) {
            mAdapter!!.load(true);
        }
    }
    override fun getActivityLayoutId()  = R.layout.chat_activity_for_ward_friend
    /**
     * Defaults to 1, which matches COLLECT_FORWARD, when the intent has no "type" extra.
     */
    private var mType:Int = 1//1是收藏转发  2是名片发送
    /**
     * Set only in COLLECT_FORWARD mode. forward reads content and msgType from it.
     */
    private var collectEntity:CollectEntity?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the adapter is built, so the title and the click behaviour both follow the
        // chosen mode.
        mType = intent.getIntExtra("type",1)
        if(mType == COLLECT_FORWARD){
            collectEntity = intent.getSerializableExtra("customization") as CollectEntity?
            setTitleText("转发给")
        }else{
            setTitleText("选择群聊")
        }

        setLeftBlackTitleText()

        // Built with GroupStrategy, so every contact row falls under one "?" section. onPostLoad
        // runs after each load or query.
        mAdapter = object : ContactDataAdapter(mActivity, GroupStrategy(), ContactDataProvider(mItemType)) {
            override fun onPostLoad(empty: Boolean, queryText: String?, all: Boolean) {

                // Visibility depends on the total count of teams of that type, not on the rows
                // loaded or filtered. A search with no matches therefore still shows the list
                // instead of the empty view.
                val count = NIMClient.getService(TeamService::class.java).queryTeamCountByTypeBlock(if (mItemType == 131074)  TeamTypeEnum.Advanced else TeamTypeEnum.Normal)
                if( count == 0 ){
                    mList.visibility = View.GONE
                    mTvEmpty.visibility = View.VISIBLE
                }else{
                    mList.visibility = View.VISIBLE
                    mTvEmpty.visibility = View.GONE
                }

                // finishRefresh runs after every load, including loads not started by a pull.
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.finishRefresh()
                }
            }

            override fun onPreReady() {

            }

            override fun onNonDataItems(): List<AbsContactItem>? {
                return null
            }
        }
        // Rows of type -1 use LabelHolder and rows of type 2 use ContactHolder. The click listener
        // and GroupStrategy also treat 2 as the contact type.
        mAdapter!!.addViewHolder(-1, LabelHolder::class.java)
        mAdapter!!.addViewHolder(2, ContactHolder::class.java)
        mList.setAdapter(mAdapter)
        mAdapter!!.setOnItemContentClickListener(object : ContactDataAdapter.OnItemContentClickListener {
            override fun onItemContentClick(position: Int) {
                //获取点击的Item
                val item = mAdapter!!.getItem(position) as AbsContactItem
                // Label rows and rows of any other type do nothing when clicked.
                if (item.itemType == 2) {

                    val contactId = (item as ContactItem).contact.contactId

                    if (mType == COLLECT_FORWARD) {

                        forward(contactId)


                    } else if (mType == CARD_SEND){

                        //名片发送
                        RxBus.getInstance().post(RxBusEvent(EventConfig.SEND_CARD_MESSAGE_TEAM, contactId))
                        // The team id is posted and the activity closes. Building and sending the
                        // card is left to whichever subscriber handles SEND_CARD_MESSAGE_TEAM.
                        finish()
                    }

                }
            }

            override fun onItemContentLongClick(position: Int) {

            }
        })

        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setOnRefreshListener {
                mAdapter!!.load(true)
            }

        }

        // Paired with the false call in onDestroy, so the observer is removed when the activity is
        // destroyed.
        registerTeamUpdateObserver(true)
        mAdapter!!.load(true)

        OnSearch()
    }


    override fun onDestroy() {
        registerTeamUpdateObserver(false)
        super.onDestroy()
    }


    /**
     * Passing true adds mTeamDataChangedObserver to NimUIKit's team change observable, and passing
     * false removes it.
     */
    fun registerTeamUpdateObserver(register: Boolean) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(mTeamDataChangedObserver, register)
    }

    /**
     * belongs returns "?" for items of type 2 and null for every other type, so all teams share
     * one section.
     */
    private class GroupStrategy : ContactGroupStrategy() {

        init {
            // Declares the single "?" group that belongs refers to.
            add("?", 0, "")
        }

        override fun belongs(item: AbsContactItem): String? {
            if (item.itemType != 2) {
                return null
            }
            return "?"
        }

    }


    /**
     * Builds a team message from collectEntity according to msgType: 0 is text, 1 is image, 3 is
     * video. Any other msgType sends nothing. Unless the video file is missing, it then opens
     * TeamChatActivity and finishes.
     */
    private fun forward(selectedId: String) {
        var message: IMMessage? = null
        var content = collectEntity!!.content
        if (collectEntity!!.msgType == 0 ){//文字
            message = MessageBuilder.createTextMessage(selectedId,SessionTypeEnum.Team,content)
            MessageKitHelper.getInstance().sendMessage(message)
        }else if (collectEntity!!.msgType == 1){//图片
            // content is a comma-separated list with trailing empty fields dropped, and index 1
            // holds the file path. For example, "a,/sdcard/p.jpg,," splits into four parts.
            // lastNonEmptyIndex is 1, take(2) keeps ["a","/sdcard/p.jpg"], and the image sent is
            // /sdcard/p.jpg.
            val dataArray: List<String> = content.split(",")
            var lastNonEmptyIndex = dataArray.indexOfLast { it.isNotEmpty() }
            var dataArray1 = if (lastNonEmptyIndex >= 0) {
                dataArray.take(lastNonEmptyIndex + 1)
            } else {
                emptyList()
            }
            message = MessageBuilder.createImageMessage(selectedId,SessionTypeEnum.Team,File(dataArray1[1]),File(dataArray1[1]).name)
            MessageKitHelper.getInstance().sendMessage(message)
        }else if (collectEntity!!.msgType == 3 ){//视频
            val dataArray: List<String> = content.split(",")
            var lastNonEmptyIndex = dataArray.indexOfLast { it.isNotEmpty() }
            var dataArray1 = if (lastNonEmptyIndex >= 0) {
                dataArray.take(lastNonEmptyIndex + 1)
            } else {
                emptyList()
            }

            // If the source file is missing, the method returns before navigation, so nothing is
            // sent and the activity stays open.
            if (!File(dataArray1[1]).exists()) {
                return
            }
            // The file's MD5 names the copy, so the same video always maps to the same path in
            // video storage. For example, md5 "ab12" with extension mp4 gives "ab12.mp4".
            val md5: String = MD5.getStreamMD5(dataArray1[1])
            var path = StorageUtil.getWritePath(md5 + "." + FileUtil.getExtensionName(dataArray1[1]),StorageType.TYPE_VIDEO)
            // A return of -1 from copy marks a failed copy. In that case only a toast is shown,
            // and the code still goes on to navigate and finish.
            if (AttachmentStore.copy(dataArray1[1], path) != -1L) {
                sendVideoMessage(selectedId, File(path), md5)
            } else {
                ToastUtil.showShortToast(mActivity,"视频文件异常")
            }
        }
        // Reached after text, image, and both outcomes of the video copy. The chat screen opens
        // with selectedId as its "id" extra.
        ARouter.getInstance().build("/chat/TeamChatActivity")
                .withString("id", selectedId)
                .navigation();
        finish()
    }
    /**
     * A null result from create and a thrown exception both produce null. sendVideoMessage treats
     * null as missing metadata.
     */
    private fun getVideoMediaPlayer(file: File?): MediaPlayer? {
        return try {
            MediaPlayer.create(mActivity, Uri.fromFile(file))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    private fun sendVideoMessage(account: String?, file: File?, md5: String) {
        val mediaPlayer = getVideoMediaPlayer(file)
        // Without a player, duration, width and height fall back to 0. The player is released
        // right after these reads, so it holds nothing past this call.
        val duration = if (null != mediaPlayer) mediaPlayer.duration.toLong() else 0
        val height = if (null != mediaPlayer) mediaPlayer.videoHeight else 0
        val width = if (null != mediaPlayer) mediaPlayer.videoWidth else 0
        mediaPlayer?.release()
        val message = MessageBuilder.createVideoMessage(account,
                SessionTypeEnum.Team, file, duration, width, height, md5)
        MessageKitHelper.getInstance().sendMessage(message)
    }

    /**
     * BaseAppActivity gets a new ContactPresenter. reload and updateList have empty bodies here,
     * so the list is driven by mAdapter alone.
     */
    override fun createPresenter(): ContactPresenter {
        return ContactPresenter()
    }

    override fun reload(reload: Boolean) {

    }

    override fun updateList() {

    }


}
