/*
 * Carries pay, share, user-info and order-search requests from the web page's JS bridge into the
 * hosting WebViewSubFragment. Every callback runs its work on the activity's UI thread, and
 * nothing happens while the fragment has no activity. Pay and share first need the login check to
 * pass, then parse the JSON content. Pay passes the parsed params to the presenter's signParm
 * through a SignParmCallback. Share builds a chat message entity and opens a friend or group
 * picker. User info and order search hand the raw content to their own Runnable classes.
 */
package com.frame.common.ui

import android.text.TextUtils
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.entity.ExtraH5GoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.router.RouterManager
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.MagicNumConst
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity

class InitCallback7(val fragment: WebViewSubFragment) : JsShareBridge.PayCallback {


    override fun startPay(content: String?) {
        fragment.activity?.runOnUiThread {
            //校验是否登录跟认证
            if (!LoginInfo.getInstance().isToLogin(fragment.mContext)) {
                // The label returns only from the lambda, so a failed login check drops the
                // request without reaching parsing.
                return@runOnUiThread
            }

            if (TextUtils.isEmpty(content)) {
                fragment.showToast("参数异常")
                return@runOnUiThread
            }

            val extraH5Parm = GsonUtils.parseJSON(content, ExtraH5Parm::class.java)

            // A null parse result falls into the empty branch, so content that does not parse is
            // ignored without a toast. Otherwise signParm gets the serverID, the raw string and a
            // fixed 2, and SignParmCallback keeps both the parsed params and this callback.
            when (extraH5Parm) {
                null -> {
                }
                else -> fragment.mPresenter?.signParm(extraH5Parm!!.serverID, content ?: "", 2,
                            SignParmCallback(extraH5Parm,
                                    this))
            }
        }
    }


    override fun startShare(content: String?) {
        fragment.activity?.runOnUiThread {
            //校验是否登录跟认证
            if (!LoginInfo.getInstance().isToLogin(fragment.mContext)) {
                return@runOnUiThread
            }

            val h5GoodsEntity = GsonUtils.parseJSON(content, ExtraH5GoodsEntity::class.java)
            if (h5GoodsEntity != null) {
                // The share type stays on the fragment, so a later read of fragment.shareType sees
                // the value from the latest share request.
                fragment.shareType = h5GoodsEntity.share_type
                //分享到im
                val nimEntity = NimEntity()
                // The whole JSON string becomes the message content, with msgType 1 and goods_name
                // as the tip text.
                nimEntity.content = content
                val collectEntity = CollectEntity()
                collectEntity.content = nimEntity.content
                collectEntity.msgType = 1
                collectEntity.sendMessageTip = h5GoodsEntity.goods_name
                nimEntity.collectEntity = collectEntity
                // A share_type of 1 opens the friend picker and any other value opens the group
                // picker. Both use shareType_17 and false.
                if (h5GoodsEntity.share_type == 1) {
                    RouterManager.Chat.routerToShareForFriend(fragment.activity,
                            MagicNumConst.ShareTarget.shareType_17, false, nimEntity)
                } else {
                    RouterManager.Chat.routerToShareForGroup(fragment.activity,
                            MagicNumConst.ShareTarget.shareType_17, false, nimEntity)
                }

            }

        }
    }


    override fun getUserInfo(content: String?) {
        // These two requests skip the login check here and pass this callback and the content to
        // their Runnables.
        fragment.activity?.runOnUiThread(UserInfoRunnable(this, content))
    }

    override fun searchOrderResult(content: String?) {
        fragment.activity?.runOnUiThread(SearchOrderResultRunnable(this, content))
    }
}
