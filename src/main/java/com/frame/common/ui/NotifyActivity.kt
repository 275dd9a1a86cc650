/*
 * Routes the user from a tapped push notification to the right screen, then closes itself. If no
 * activities are tracked or no user is logged in, it drops the notification and opens the app's
 * splash route through a custom-scheme URI instead. Otherwise it reads the launch intent in a
 * fixed order: a NIM content list goes to the main screen, a JPush "extra" JSON is dispatched by
 * its fields, and failing that a notify_url from the JPush EXTRA opens a web page.
 */
package com.frame.common.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import app.goods.ad.GoodsAdHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.CustomNotificationEntity
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.router.RouterManager
import com.frame.core.utils.BuildConfigParmsHelper
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class NotifyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //判断队列里是否有activity，没有则启动启动页
        ActivityModel.getInstance()?.apply {
            // A null list makes this false, so that case falls through to the login check below
            // rather than redirecting here.
            if (allActivities?.isEmpty() == true) {
                finish(null)
                val uri = "ainisheng://${BuildConfigParmsHelper.getApplicatinId()}/splash"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // The new-task flag launches splash separately from this activity, which finishes
                // right after.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                this@NotifyActivity.finish()
                // Returning here skips all routing, so the notification payload is discarded on
                // this path.
                return
            }
        }

        val userInfo = BaseInfo.getInstance().userInfo
        // A missing userInfo and a null userId both become "", so either counts as logged out.
        val userId = userInfo?.userId ?: ""
        if (TextUtils.isEmpty(userId)) {
            ActivityModel.getInstance().finish(null)
            val uri = "ainisheng://${BuildConfigParmsHelper.getApplicatinId()}/splash"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
            return
        }

        intent?.apply {
            //判断是否是从网易云信推送的消息
            if (hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                // Only element 0 is forwarded; a null or empty list navigates nowhere and the
                // activity just finishes.
                var serializableExtra = getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as ArrayList<*>?
                if (serializableExtra != null && serializableExtra.size > 0) {
                    ARouter.getInstance().build("/app/MainActivity")
                            .withSerializable("com.netease.nim.EXTRA.NOTIFY_CONTENT", serializableExtra!![0] as Serializable?)
                            .navigation()
                }
            } else {
                val bundle = intent.extras
                var url: String? = null
                var title: String? = null
                if (bundle != null) {
                    var extraJson = bundle.get("cn.jpush.android.EXTRA") as String?
                    title = bundle.get("cn.jpush.android.TITLE") as String?
                    var json = bundle.getString("extra")
                    // A non-empty "extra" string wins: the JPush EXTRA's notify_url is read only
                    // when "extra" is empty or absent.
                    if (!TextUtils.isEmpty(json)) {
                        val jPushExtra = Gson().fromJson(json, CustomNotificationEntity::class.java)

                        // Checks run in order, so noticeType 8 with type "97" still opens the
                        // group index; noticeType 5, for example, reaches the last branch and
                        // opens InviteMessageActivity with id 5.
                        if (jPushExtra.skipPlate == null) {
                            if (jPushExtra.noticeType == 8) {
                                ARouter.getInstance().build("/group/GroupIndexActivity")
                                        .withInt("type", 1)
                                        .navigation()
                            } else if (jPushExtra.noticeType == 9) {
                                GoodsAdHelper.getInstance().navigateCouponPage(jPushExtra.couponSkipType)
                            } else if ("97" == jPushExtra.type) {
                                RouterManager.Mine.routerToRedEnvlopeList()
                            } else if (jPushExtra.noticeType <= 0) {
                                ARouter.getInstance().build("/app/MainActivity")
                                        .navigation()
                            } else {
                                ARouter.getInstance().build("/mine/InviteMessageActivity")
                                        .withInt("id", jPushExtra.noticeType)
                                        .navigation()
                            }
                        } else {
                            // Any non-null skipPlate sends the notice here, whatever its
                            // noticeType or type.
                            GoodsAdHelper.getInstance().markNoticeReadAndOpen(this@NotifyActivity, jPushExtra.noticeId, jPushExtra.skipPlate)
                        }
                        // This branch finishes and returns itself, so it never reaches the URL
                        // check below.
                        finish()
                        return
                    } else {
                        var jPushExtra: String? = null
                        if (extraJson != null) {
                            try {
                                // A missing notify_url throws JSONException, which is caught,
                                // leaving url null so no page opens.
                                jPushExtra = JSONObject(extraJson)
                                        .getString("notify_url")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        url = jPushExtra
                    }
                }
                if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
                    WebViewActivity.create(this@NotifyActivity, title, url)
                }
            }
        }
        // Reached after NIM forwarding, a web page launch or no match at all, so this activity
        // never stays on screen.
        finish()

    }

}
