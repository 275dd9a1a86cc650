/*
 * Creates a team chat from a list of selected contacts through a chain of nested asynchronous
 * calls. It first asks the app server whether a team may be saved, then saves the team with the
 * selected member ids. Next it merges up to nine avatars into one grid image, uploads that image
 * through the NIM storage service, and updates the team's icon and name on the server. Last, it
 * writes a tip message into the new team session. Results reach the view through the nullable
 * mView, so callbacks that arrive after detachView do nothing.
 */
package com.app.chat.presenter

import android.app.Activity
import android.graphics.Bitmap
import com.app.chat.ChatApp
import com.app.chat.R
import com.app.chat.contract.CreateTeamFriendListContract
import com.app.chat.entity.SaveTeamEntity
import com.app.chat.entity.TeamInfoEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.utils.DateUtils
import com.frame.core.utils.FileUtil
import com.frame.core.utils.SPUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem
import com.netease.nim.uikit.business.contact.core.item.ContactItem
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.nos.NosService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.othershe.combinebitmap.CombineBitmap
import com.othershe.combinebitmap.layout.WechatLayoutManager
import com.othershe.combinebitmap.listener.OnProgressListener
import io.reactivex.functions.Consumer

class CreateTeamFriendListPresenter : BaseAppPresenter(),CreateTeamFriendListContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; every callback uses it null-safely, so late
     * responses are dropped rather than touching a detached view.
     */
    var mView: CreateTeamFriendListContract.View? = null;

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * Each entry in items is cast to ContactItem, so other AbsContactItem subtypes are not
     * expected; activity is only the context for building the combined avatar.
     */
    override fun saveTeam(items: List<AbsContactItem?>?,activity:Activity){
        // This loading state is cleared in the failure branches and after the avatar upload
        // returns, not when the first request finishes.
        mView?.showLoading(R.string.loading)
        startTask(ChatApp.instance.service.checkSaveTeam(RequestParams()), Consumer {
            if(it.isOk){
                val uids = StringBuilder()
                val selectedNames = StringBuilder()
                // The team name starts with the current user's nickname, or their id as text when
                // the nickname is null.
                var names = BaseInfo.getInstance().userInfo.nickName ?:"${BaseInfo.getInstance().userInfo.id}"
                // An empty or null selection stops here, after the server check, so no team is
                // saved.
                if(items.isNullOrEmpty()){
                    mView?.hideLoading()
                    mView?.showToast("网络异常，请稍候再试")
                    return@Consumer;
                }
                // The non-null assertion holds because the empty check above has already returned
                // for null.
                for (index in 0 until items!!.size) {
                    val  contact = (items[index] as ContactItem?)?.contact
                    // A comma is written before every entry and the first one is dropped later, so
                    // contacts a and b give ",a,b", which becomes "a,b".
                    uids.append(",")
                    uids.append(contact?.contactId)
                    selectedNames.append(",")
                    selectedNames.append(contact?.displayName)
                    // the first two members' names are appended to the group name
                    if (index < 2) {
                        val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(contact?.contactId)
                        // The account is used when the profile name is empty; with members Ann and
                        // Bob, names becomes "Me,Ann,Bob".
                        val account = if (userInfo.name.isNullOrEmpty()) userInfo.account else userInfo.name
                        names = "$names,$account"
                    }
                }
                val  param = SaveTeamEntity.param();
                param.userIds = uids.substring(1)
                //创建群聊保存到自己服务器
                startTask(ChatApp.instance.service.saveTeam(param), Consumer { b ->
                    if(b.isOk){
                        if(items.isNullOrEmpty()){
                            mView?.showToast(b.message)
                            mView?.doSaveTeam(b.data);
                        }else{
                            // Caps the grid at nine images, with one slot kept for the current
                            // user: 3 selected contacts give 4 URLs, and 12 give 9.
                            val max = if(9 > items.size + 1) items.size + 1 else 9;
                            // slot 0 is the current user, the rest are the selected members
                            val urls = arrayOfNulls<String>(max).apply {
                                for (index in 0 until max) {
                                    // Slot index maps to items[index - 1], so slot 2 reads
                                    // items[1]. Slot 0 also reads items[0], but its lookup below
                                    // uses the current user's id instead.
                                    val  contact = (items[if (index == 0) 0 else index - 1] as ContactItem?)?.contact
                                    val mUserInfo = NimUIKit.getUserInfoProvider()
                                            .getUserInfo(if(index ==0) BaseInfo.getInstance().userInfo.userId else contact?.contactId) as NimUserInfo;
                                    // When a profile has no avatar, the URL is built from the
                                    // value stored under this key followed by the app setting's
                                    // default head picture path.
                                    val defaultHeadPic = SPUtils.get("QI_NIU_YUN_TOKEN",  ""  ) as String
                                    this[index] = if(mUserInfo.avatar.isNullOrEmpty()) "$defaultHeadPic${BaseInfo.getInstance().appSettingInfo.defaultHeadPic}" else  mUserInfo.avatar
                                }
                            }
                            // Combines the URLs into a single bitmap of size 100 with a gap of 5;
                            // the launcher icon is the placeholder image.
                            CombineBitmap.init(activity)
                                    .setLayoutManager(WechatLayoutManager())
                                    .setSize(100)
                                    .setGap(5)
                                    .setPlaceholder(R.mipmap.ic_launcher)
                                    .setUrls(*urls)
                                    .setOnProgressListener(object : OnProgressListener {
                                        override fun onStart() {}
                                        override fun onComplete(bitmap: Bitmap) {
                                            // The combined bitmap is written to a file and
                                            // uploaded as JPEG, and the resulting URL comes back
                                            // in onResult.
                                            NIMClient.getService(NosService::class.java).upload(FileUtil.saveBitmap(bitmap), "image/jpeg").setCallback(
                                                    object : RequestCallbackWrapper<String>() {
                                                        override fun onResult(code: Int , url : String?, exception: Throwable?) {
                                                            mView?.hideLoading()
                                                            // Only code 200 counts as a successful upload; any
                                                            // other code reports the exception message instead.
                                                            if (code == 200) {
                                                                val teamParam = TeamInfoEntity.param()
                                                                teamParam.tid = b.data.tid
                                                                teamParam.icon = url
                                                                // The team name is cut to its first 20 characters,
                                                                // so a 25-character name keeps characters 0 to 19.
                                                                teamParam.tname = if(names.length>20)names.substring(0,20) else names
                                                                // Both the success and the error consumer end in
                                                                // doSaveTeam, so the saved team is reported even
                                                                // when the icon and name update fails.
                                                                startTask(ChatApp.instance.service.updateTeam(teamParam), Consumer {
                                                                    // The tip lists the selected display names, which
                                                                    // may differ from the profile names used for the
                                                                    // team name.
                                                                    val sysContent = "您邀请${selectedNames.substring(1)}加入群聊,快给群取个名字吧~"
                                                                    val mStartMessage = MessageBuilder.createTipMessage(b.data.tid, SessionTypeEnum.Team);
                                                                    mStartMessage.content = sysContent;
                                                                    mStartMessage.status = MsgStatusEnum.success;
                                                                    val config = CustomMessageConfig();
                                                                    // The tip is saved locally as a successful message
                                                                    // that does not raise the session's unread count,
                                                                    // stamped with the current time.
                                                                    config.enableUnreadCount = false
                                                                    mStartMessage.config = config;
                                                                    NIMClient.getService(MsgService::class.java).saveMessageToLocalEx(mStartMessage,true,DateUtils.getNowMillTime())
                                                                    mView?.showToast(b.message)
                                                                    mView?.doSaveTeam(b.data)
                                                                },Consumer {
                                                                    mView?.showToast(it.message)
                                                                    mView?.doSaveTeam(b.data)
                                                                })
                                                            } else {
                                                                // A failed upload still reports the saved team,
                                                                // which keeps its default icon and name.
                                                                mView?.hideLoading()
                                                                mView?.showToast(exception?.message)
                                                                mView?.doSaveTeam(b.data)
                                                            }
                                                        }
                                                    })
                                        }
                                    }).build()
                        }
                    }else{
                        // If the server rejects the save, no team is passed to the view; only the
                        // server message is shown.
                        mView?.showToast(b.message)
                        mView?.hideLoading()
                    }
                },Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
            }else{
                // A failed permission check ends the flow before anything is saved.
                mView?.hideLoading()
                mView?.showToast(it.message)
            }
        },Consumer {you ->
            mView?.showToast(you.message)
            mView?.hideLoading()
        })
    }
    /**
     * Must be called before saveTeam, because results are delivered only while mView is set.
     */
    override fun attachView(view: CreateTeamFriendListContract.View?) {
        mView = view;
    }

}
