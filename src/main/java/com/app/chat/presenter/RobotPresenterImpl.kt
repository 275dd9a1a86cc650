/*
 * Presenter for a robot chat screen. Each get* method starts a request through startTask on
 * ChatApp.instance.service, passes successful results to the attached view, and prints errors or
 * shows them as toasts. The view is set by attachView and always reached through a null-safe call,
 * so view updates that arrive before a view is attached are dropped. getWelcomeData always goes on
 * to getHotQuesData once its request ends. getToPeopleServerInfo gets a customer-service account
 * and hands it to chatToCustomer, which opens a P2P chat.
 */
package com.app.chat.presenter

import com.app.chat.ChatApp
import com.app.chat.contract.RobotContract
import com.app.chat.entity.RobDataMsgEntity
import com.app.chat.entity.RobtAskParm
import com.frame.core.entity.RequestParams
import com.frame.core.router.RouterManager
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import io.reactivex.functions.Consumer
import app.activity.handler.BaseActivityPresenter

class RobotPresenterImpl : BaseActivityPresenter(), RobotContract.Presenter {

    /**
     * Set only by attachView and null until then; every use goes through ?. so view calls do
     * nothing while it is unset.
     */
    var mView: RobotContract.View?=null

    /**
     * Opens the P2P chat at once when the user is cached. Otherwise it fetches the user first and
     * opens the chat only if the fetch returns at least one entry. A null or empty result shows a
     * toast, as do onFailed/onException.
     */
    override fun chatToCustomer(userId: String) {
        // User not cached locally: fetch it from the server before opening the chat
        if (NimUIKit.getUserInfoProvider().getUserInfo(userId)==null) {
            // fetchUserInfo takes a list of accounts, so the single id is wrapped in one.
            val accounts = ArrayList<String>()
            accounts.add(userId)
            NIMClient.getService(UserService::class.java)
                .fetchUserInfo(accounts)
                .setCallback(object : RequestCallback<List<NimUserInfo?>?> {
                    override fun onSuccess(param: List<NimUserInfo?>?) {
                        if (param!=null&&param.isNotEmpty()){
                            RouterManager.Chat.routerToP2PChat(userId)
                        }else{

                            mView?.showToast("用户信息异常")
                        }
                    }
                    override fun onFailed(code: Int) {
                        mView?.showToast("用户信息异常")
                    }
                    override fun onException(exception: Throwable) {
                        mView?.showToast("用户信息异常")
                    }
                })
        }else{
            RouterManager.Chat.routerToP2PChat(userId)
        }
    }

    /**
     * Hot questions reach the view only when the response is ok and its data is non-empty;
     * otherwise nothing is shown, and errors are only printed.
     */
    override fun getHotQuesData() {
        startTask(ChatApp.instance.service.robotHotQues(RequestParams()), Consumer {
            if (it.isOk) {
                if (it.data.isNotEmpty()) {
                    mView?.onHotQusData(it.data)
                }
            }
        }, Consumer {
            it.printStackTrace()
        })
    }

    override fun getQuesRessult(content: String, keyId: String) {
        // The question is inserted into the view before the request starts, so it appears even if
        // the request fails.
        mView?.insertOne(RobDataMsgEntity(content,1,"",1,0,"",1,"",1,"","",",",""))
        val service = ChatApp.instance.service
        val parm = RobtAskParm()
        parm.keyword = content
        parm.id = keyId
        startTask(service.robotRespond(parm), Consumer {
            if (it.isOk) {
                if (it.data.isNotEmpty()) {
                    mView?.onQuesResult(it.data)
                }
            }
        }, Consumer {
            it.printStackTrace()
        })
    }

    /**
     * Unlike the question calls, the data is passed on without an emptiness check.
     */
    override fun getRobtwaiterInfo() {
        startTask(ChatApp.instance.service.robotInfo(RequestParams()), Consumer {
            if (it.isOk){
                mView?.onRobotInfo(it.data)
            }
        },Consumer {
            it.printStackTrace()
        })
    }

    /**
     * showLoading is matched by hideLoading on both the success and error paths, so the loading
     * state clears either way; if the response is not ok or has no data, the server message is
     * shown instead.
     */
    override fun getToPeopleServerInfo() {

        mView?.showLoading()
        startTask(ChatApp.instance.service.robotToPeoeleInfo(RequestParams()), Consumer {
            mView?.hideLoading()
            if (it.isOk&&it.data!=null){
               chatToCustomer(it.data.paraValue?:"")
            }else{
                mView?.showToast(it.message)
            }
        },Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            it.printStackTrace()
        })
    }

    /**
     * getHotQuesData is called from both consumers, so hot questions load only after the welcome
     * request ends, whatever its outcome.
     */
    override fun getWelcomeData() {
        startTask(ChatApp.instance.service.robotWelcome(RequestParams()), Consumer {
            if (it.isOk){
                mView?.onWelcomeData(it.data)
            }
            getHotQuesData()
        },Consumer {
            it.printStackTrace()
            getHotQuesData()
        })
    }


    override fun attachView(view: RobotContract.View?) {
        this.mView=view
    }

}
