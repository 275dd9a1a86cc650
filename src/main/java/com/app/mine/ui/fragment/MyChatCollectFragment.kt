/*
 * Shows a paged list of saved chat items, with check boxes for deleting several at once and a way
 * to send one item into a conversation. The presenter delivers each page through doList, which
 * estimates a total page count and hands off to doSuc. That method fills entityList, the one list
 * instance passed to the adapter on every update. Check state lives on the entries, and refreshUI
 * turns it into the comma-joined ids and the counter. Tapping a row opens a detail screen, or
 * forwards the item when the host MyCollectActivity has a conversationId; an RxBus COLlECT_EDIT
 * event switches edit mode on or off.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyChatCollectContract
import com.app.mine.presenter.MyChatCollectPresenter
import com.app.mine.ui.MyCollectActivity
import com.app.mine.ui.adapter.CollectAdapter
import com.app.mine.ui.dialog.ShareMyCollectionDialog
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.FileUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.EmptyView
import com.frame.core.widget.videoplay.PlayerActivity
import com.google.gson.Gson
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.netease.nim.uikit.business.session.helper.MessageKitHelper
import com.netease.nim.uikit.common.util.file.AttachmentStore
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.string.MD5
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException

import app.ui.widget.CommonDialogBuilder
import app.ui.widget.LoadMoreFooterView

import kotlinx.android.synthetic.main.mine_fragment_my_chat_collect_list.*

class MyChatCollectFragment : BaseFragment<MyChatCollectPresenter>(), MyChatCollectContract.View {

    // Built with null data only so the property is never unset; initRecyclerView replaces it
    // before anything uses it.
    private var mAdapter : CollectAdapter =CollectAdapter(null)
    // The page the next loadData call will request. refresh resets it to 1, and doSuc advances it
    // after each delivered page.
    private var mPageIndex:Int = 1
    // Comma-joined ids of the checked entries. refreshUI rebuilds it and the delete button sends
    // it as is, so it is an empty string when nothing is checked.
    private var ids:String = ""

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_fragment_my_chat_collect_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        initRecyclerView()
        onClickListener()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        //事件
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(Consumer<RxBusEvent<*>> { rxBusEvent ->
                if(rxBusEvent!!.code == EventConfig.COLlECT_EDIT) {
                    // The event payload has to be a Boolean. Any other payload throws
                    // ClassCastException inside the subscriber.
                    val isShowLongCheck = rxBusEvent.data as Boolean

                    if(isShowLongCheck) {
                        mAdapter.isAllCheck(true)
                        llAllCheck.visibility = setGone(true)
                    } else {
                        mAdapter.isAllCheck(false)
                        llAllCheck.visibility = setGone(false)
                        imgNotAllCheck.visibility = setGone(true)
                        imgAllCheck.visibility = setGone(false)
                        // Leaving edit mode clears every check box. With no entries, the steps
                        // after this are skipped.
                        if(entityList.isNullOrEmpty()) {
                            return@Consumer
                        }
                        for(i in 0 .. entityList!!.size -1) {
                            entityList!![i].isChecked = false
                        }
                        refreshUI()
                        mAdapter.setNewData(entityList)
                    }

                }

            })
    }

    override fun createPresenter(): MyChatCollectPresenter {

        return MyChatCollectPresenter()
    }

    // No-argument variant: it reloads from page 1 and shows the selection counter as "0".
    override fun doSuc() {
        refresh()
        imgNotAllCheck.visibility = setGone(true)
        imgAllCheck.visibility = setGone(false)
        tvNum.text = "0"
    }

    // A page number of 1 replaces the list. A later page appends, unless totalPageCount is 0, in
    // which case it replaces as well.
    fun doSuc(rows:List<CollectEntity>, totalPageCount:Int)
    {
        swipeLayout?.finishRefresh()
        mAdapter.loadMoreComplete()


        if(mPageIndex == 1)
        {
            entityList?.clear()
            entityList?.addAll(rows)
            mAdapter.setNewData(entityList)
        }
        else
        {
            if(totalPageCount == 0) {
                entityList?.clear()
                entityList?.addAll(rows)
                mAdapter.setNewData(entityList)
            }else {
                entityList?.addAll(rows)
                mAdapter.setNewData(entityList)
            }
        }

        // Post-increment: the old page number is compared, then advanced. Page 1 with 10 rows
        // gives total 3, so 1 >= 3 is false and the index becomes 2. Page 2 with 4 rows gives
        // total 2, so 2 >= 2 is true and load-more ends.
        if(mPageIndex++ >= totalPageCount)
        {
            mAdapter.loadMoreEnd(false)
        }
        refreshUI()
    }


    // Shared by reference with the adapter through setNewData. Check flags are changed on these
    // entries, and the adapter is then handed the same list again.
    var entityList: MutableList<CollectEntity>? = mutableListOf()

    override fun doList(list: List<CollectEntity>?) {
        // Only a page of at least 10 rows keeps the estimate above the current page, at mPageIndex
        // + 2. A shorter page makes it equal to mPageIndex, which ends load-more in doSuc. A null
        // list throws here.
        val totalPageCount = if (list!!.size >= 10) {
            mPageIndex + 2
        }else {
            mPageIndex
        }

        doSuc(list, totalPageCount)
    }

    private fun initRecyclerView() {
        swipeLayout.setOnRefreshListener {
            refresh()
        }

        rvList.layoutManager = LinearLayoutManager(mContext)

        // Replaces the adapter made at field initialisation, so listeners and the empty view are
        // attached to this instance.
        mAdapter = CollectAdapter(null)

        rvList.adapter = mAdapter

        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData()
        },rvList)
        // Keeps the load-more footer from triggering when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()

        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView

        emptyView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                refresh()
            }

        })

        mAdapter.setLoadMoreView(LoadMoreFooterView())

        //监听item子控件点击事件
        mAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            itemClick(view,position)
        })

        //监听item点击事件
        mAdapter.onItemClickListener =  BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            var sendMessageAccount = ""
            var sendMessageType = ""
            var sendMessageName = ""
            var sendMessageTip = ""
            // The host activity must be MyCollectActivity, or this cast throws. Its chat fields
            // are read only when conversationId is non-empty.
            if( !TextUtils.isEmpty((activity as MyCollectActivity).conversationId)) {
                sendMessageAccount = (activity as MyCollectActivity).conversationId
                sendMessageType =  (activity as MyCollectActivity).chat_type
                sendMessageName = (activity as MyCollectActivity).chat_user_name
                sendMessageTip = (activity as MyCollectActivity).chat_user_head
            }


            val entity = adapter.data[position] as CollectEntity
            if(TextUtils.isEmpty(sendMessageAccount)) {
                val gson = Gson()
                // The entry's collect field is a JSON string holding another CollectEntity, which
                // is the object passed to the detail screen.
                val bean: CollectEntity = gson.fromJson(entity.collect,CollectEntity::class.java)

                ARouter.getInstance().build("/mine/MyCollectDetailActivity")
                    .withSerializable("bean",bean)
                    .withString("create_time",entity.createTime)
                    .navigation()
            }else {

                // When the dialog returns a result, the saved item is forwarded first. A non-empty
                // text t is then sent as a separate text message. Only the exact string
                // "CHAT_TYPE_P2P" selects P2P; every other type value uses Team.
                val shareMyCollectionDialog =ShareMyCollectionDialog(this!!.context!!)
                shareMyCollectionDialog.fillDatas(sendMessageTip,sendMessageName)
                    .subcribResult(Consumer { t ->
                        forward(entity,sendMessageAccount,sendMessageType)
                        if( !TextUtils.isEmpty(t)) {
                            val imMessage: IMMessage = MessageBuilder.createTextMessage(sendMessageAccount,if(sendMessageType == "CHAT_TYPE_P2P") SessionTypeEnum.P2P else SessionTypeEnum.Team,t)
                            MessageKitHelper.getInstance().sendMessage(imMessage)
                        }

                    })
                    .show()


            }


        }

        //监听item长按点击事件
        mAdapter.setOnItemLongClickListener{
                adapter, view, position ->
            if(position == 0 ) {
                mAdapter.isShowLongCheck(-1)
                val gson = Gson()
                val bean: CollectEntity = gson.fromJson(entityList!![0].collect,CollectEntity::class.java)
                val nimEntity = NimEntity()
                nimEntity.collectEntity = bean
                RxBus.getInstance().post(RxBusEvent(EventConfig.MY_CHAT_COLLECT_LONG_CHECK,nimEntity,true))
            }else {
                RxBus.getInstance().post(RxBusEvent(EventConfig.MY_CHAT_COLLECT_LONG_CHECK,null,false))
                mAdapter.isShowLongCheck(position -1)
            }

            // Returning true consumes the long press, so the row's click does not follow on
            // release.
            true
        }
        refresh()
    }

    private fun itemClick(view: View?, position: Int) {
        when(view?.id) {
            R.id.imgCheck -> {

                // Flips the check on the tapped entry, pushes the list back to the adapter and
                // recalculates the ids and the counter.
                entityList!![position].isChecked = !entityList!![position].isChecked
                mAdapter.setNewData(entityList)
                refreshUI()
            }

            R.id.tvTeamChat -> {
                mAdapter.isShowLongCheck(-1)

                val gson = Gson()
                // Reads the entry at position + 1, not position. A tap on the last row throws
                // IndexOutOfBounds.
                val bean: CollectEntity = gson.fromJson(entityList!![position +1].collect,
                    CollectEntity::class.java)
                val nimEntity = NimEntity()
                nimEntity.collectEntity = bean

                RouterManager.Chat.routerToShareForGroup(mActivity,2,false,nimEntity)
            }

            R.id.tvP2PChat -> {
                mAdapter.isShowLongCheck(-1)

                val gson = Gson()
                val bean: CollectEntity = gson.fromJson(entityList!![position+1].collect,
                    CollectEntity::class.java)
                val nimEntity = NimEntity()
                nimEntity.collectEntity = bean

                RouterManager.Chat.routerToShareForFriend(mActivity,2,false,nimEntity)
            }

        }
    }

    private fun forward(entity: CollectEntity, sendMessageAccount:String, sendMessageType:String) {
        // Decodes the nested item; msgType picks the kind of message sent. 0 is text, 1 is an
        // image and 3 is a video. Any other value sends nothing but still broadcasts and finishes.
        val collectEntity = GsonUtils.parseJSON(entity.collect, CollectEntity::class.java)

        val content = collectEntity.content

        when(collectEntity.msgType) {
            0 -> {
                val imMessage: IMMessage = MessageBuilder.createTextMessage(sendMessageAccount,if(sendMessageType == "CHAT_TYPE_P2P") SessionTypeEnum.P2P else SessionTypeEnum.Team,content)
                MessageKitHelper.getInstance().sendMessage(imMessage)
                ToastUtil.showShortToast(mContext,"发送成功")
            }

            1 -> {
                // Runs on a worker thread because Glide's submit().get() blocks until the bitmap
                // loads. The broadcast and finish below run straight away, without waiting for
                // this thread. Only ExecutionException and InterruptedException are caught.
                Thread {
                    try {
                        // content is split on commas: part 0 is the image source loaded at
                        // 360x480, and part 1 is a path whose file name labels the message.
                        val bitmap = Glide.with(mActivity).asBitmap().load(content.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]).submit(360,480).get()

                        val path = content.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

                        val imMessage: IMMessage = MessageBuilder.createImageMessage(sendMessageAccount,
                                                                                     if(sendMessageType == "CHAT_TYPE_P2P") SessionTypeEnum.P2P else SessionTypeEnum.Team,saveBitmap(bitmap),
                                                                                     File(path).name)
                        MessageKitHelper.getInstance().sendMessage(imMessage)
                        Handler(Looper.getMainLooper()).post { ToastUtil.showShortToast(mContext,"发送成功") }


                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }.start()
            }

            3 -> {
                val name = content.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]

                val path = content.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

                // With no local file, only a dialog is shown, and the return skips the broadcast
                // and finish. On confirm, the substring from the last "/" onward is played. For
                // "/a/b/v.mp4" that is "/v.mp4", slash included.
                if(!File(path).exists()) {
                    CommonDialogBuilder(mContext).create()
                        .setMessage(getString(R.string.nim_video_sedmessage))
                        .setCancel("", null)
                        .setConfirm("") {
                            val indexOf = path.lastIndexOf("/")

                            val videoPath = path.substring(indexOf)
                            PlayerActivity.start(mContext,collectEntity.sendMessageTip,name,videoPath)
                        }.show()
                    return
                } else {
                    // The copy is named by the MD5 of the file and keeps its extension, for
                    // example "<md5>.mp4", inside the video storage area.
                    val videoFileName = MD5.getStreamMD5(path)
                    val fileExtension = FileUtil.getExtensionName(path)

                    val dest = StorageUtil.getWritePath("$videoFileName.$fileExtension", StorageType.TYPE_VIDEO)
                    val code = AttachmentStore.copy(path, dest)
                    // A copy result of -1 is treated as failure: a toast is shown and no video
                    // message is sent.
                    if (code == -1L) {
                        ToastUtil.showShortToast(mActivity, "视频文件异常")

                    } else {
                        val file = File(dest)
                        sendVideoMessage(sendMessageAccount,file,videoFileName,sendMessageType)
                        ToastUtil.showShortToast(mContext,"发送成功")
                    }
                }

            }

        }
        // Runs for every msgType, including types not matched above, but not when only the
        // missing-video dialog was shown.
        RxBus.getInstance().post(RxBusEvent(EventConfig.BROADCAST_MESSAGE_SEND_SUCCESS))
        ActivityModel.getInstance().finish(MyCollectActivity::class.java)
    }
    // Returns null when the player cannot be created or creation throws, and callers fall back to
    // zeros.
    private fun getVideoMediaPlayer(file: File): MediaPlayer? {
        var mMediaPlayer: MediaPlayer? = null
        try {
            // 创建媒体播放器
            mMediaPlayer = MediaPlayer.create(mActivity, Uri.fromFile(file))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mMediaPlayer
    }

    private fun sendVideoMessage(account: String, file: File,md5: String,  sendMessageType:String) {
        var mediaPlayer = getVideoMediaPlayer(file)
        // Duration, height and width are 0 when no player exists. The player is released before
        // sending, since only these three values are needed.
        val duration =  mediaPlayer?.duration?:0
        val height = mediaPlayer?.videoHeight ?: 0
        val width = mediaPlayer?.videoWidth ?: 0
        mediaPlayer?.release()

        // The session type rule is the same as for text and image sends: only "CHAT_TYPE_P2P" maps
        // to P2P.
        val message: IMMessage = MessageBuilder.createVideoMessage(account,if(sendMessageType == "CHAT_TYPE_P2P") SessionTypeEnum.P2P else SessionTypeEnum.Team,
            file, duration.toLong(), width, height,md5)
        // 发送消息
        MessageKitHelper.getInstance().sendMessage(message)
    }
    // Stops any refresh indicator, then asks the presenter for the page held in mPageIndex.
    // Results come back through doList.
    private fun loadData() {
        swipeLayout?.finishRefresh()
        mPresenter?.getList(mPageIndex)
    }

    // Resetting the index to 1 makes doSuc replace the list instead of appending.
    private fun refresh() {
        mPageIndex = 1
        loadData()
    }

    private fun onClickListener() {
        // Tapping the all-checked indicator clears every entry's check and recalculates the
        // counter and ids.
        imgAllCheck.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                imgNotAllCheck.visibility = setGone(true)
                imgAllCheck.visibility = setGone(false)
                if(entityList.isNullOrEmpty()) {
                    return
                }
                for(i in 0 .. entityList!!.size -1 ) {
                    entityList!![i].isChecked = false
                }
                refreshUI()
                mAdapter.setNewData(entityList)
            }

        })

        // The opposite action: every entry is checked, so ids ends up listing every loaded entry.
        imgNotAllCheck.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                imgAllCheck.visibility = setGone(true)
                imgNotAllCheck.visibility = setGone(false)
                if(entityList.isNullOrEmpty()) {
                    return
                }
                for(i in 0 .. entityList!!.size -1 ) {
                    entityList!![i].isChecked = true
                }
                refreshUI()
                mAdapter.setNewData(entityList)


            }

        })


        tvDel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Sends whatever refreshUI last built. The string is not recalculated here.
                mPresenter?.deleteGoodsCollect(ids)
            }

        })

    }


    private fun refreshUI() {
        // Rebuilt from scratch on each call. If entries 5 and 9 are checked, ids becomes "5,9" and
        // count is 2.
        ids = ""

        var count = 0;
        for(i in entityList!!.indices) {
            if(entityList!![i].isChecked) {
                count++
                if(ids.isEmpty()) {
                    ids = entityList!![i].id.toString()
                }else {
                    ids = "$ids,${entityList!![i].id}"
                }
            }
        }

        // An empty list also matches, 0 == 0, so it takes the all-checked branch. A null
        // entityList throws above.
        if(count == entityList!!.size) {
            imgAllCheck.visibility = setGone(true)
            imgNotAllCheck.visibility = setGone(false)
        } else {
            imgAllCheck.visibility = setGone(false)
            imgNotAllCheck.visibility = setGone(true)
        }

        tvNum.text = count.toString()
    }

    private fun saveBitmap(mBitmap:Bitmap):File?{
        // The target is the external storage root plus fileCacheDir plus the current millis plus
        // ".jpg". mkdir creates only the immediate parent folder.
        val sdCardDir = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir
        var f: File? = null
        try {
            f = File(sdCardDir + System.currentTimeMillis()+".jpg")
            if (!f.exists()) {
                f.parentFile.mkdir()
                f.createNewFile()
            }
            // JPEG at quality 100. The use block closes the stream even if compress or flush
            // throws.
            FileOutputStream(f).use { fOut ->
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)

                fOut.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The File is returned even if writing failed with an IOException, so a caller can receive
        // a path to an empty or partial file.
        return f
    }

}
