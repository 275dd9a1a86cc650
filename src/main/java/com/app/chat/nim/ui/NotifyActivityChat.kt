/*
 * Acts as an invisible trampoline for notification taps and always finishes itself after routing.
 * If no activity is tracked by ActivityModel, or no account is cached, it clears the tracked
 * activities and opens the splash deep link. Otherwise a NetEase IM notification extra is
 * forwarded to MainActivity. Without that extra, a JPush payload is read, and its notify_url opens
 * in WebViewActivity.
 */
package com.app.chat.nim.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.nim.DemoCache
import com.frame.common.ui.WebViewActivity
import com.frame.core.common.ActivityModel
import com.frame.core.utils.BuildConfigParmsHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * 透传消息跳转
 */
class NotifyActivityChat : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both this branch and the one for a missing account finish all tracked activities first
        // and start the splash deep link in a new task, so the app restarts from its entry screen.
        if (ActivityModel.getInstance() != null && ActivityModel.getInstance().allActivities != null && ActivityModel.getInstance().allActivities.isEmpty()) {//说明app没有启动,需要启动
            ActivityModel.getInstance().finish(null)
            val uri = Uri.parse("exampleapp://" + BuildConfigParmsHelper.applicatinId + "/splash")
            val actionIntent = Intent(Intent.ACTION_VIEW, uri)
            actionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(actionIntent)
        } else if (TextUtils.isEmpty(DemoCache.getAccount())) {//说明用户没有登陆
            ActivityModel.getInstance().finish(null)
            val uri = Uri.parse("exampleapp://" + BuildConfigParmsHelper.applicatinId + "/splash")
            val actionIntent = Intent(Intent.ACTION_VIEW, uri)
            actionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(actionIntent)
        } else {
            val intent = intent
            if (intent != null) {
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    // Only the first element of the IM notification list is forwarded, and an
                    // empty or absent list leads to no navigation.
                    val notify = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as ArrayList<*>?
                    if (notify != null && notify!!.size > 0) {
                        ARouter.getInstance()
                                .build("/app/MainActivity")
                                .withSerializable("com.netease.nim.EXTRA.NOTIFY_CONTENT", notify!![0] as Serializable?)
                                .navigation()
                    }
                } else {
                    // Both values start as "" so that a missing bundle or a bad payload simply
                    // leads to no navigation.
                    var notify_url: String? = ""
                    var notify_title: String? = ""
                    val intent = getIntent()
                    val bundle = intent.getExtras()
                    var s: String? = null
                    if (bundle != null) {
                        // The JPush extra is expected to be a JSON string holding notify_url, and
                        // the title comes from a separate extra.
                        s = bundle!!.get("cn.jpush.android.EXTRA") as String?
                        notify_title = bundle!!.get("cn.jpush.android.TITLE") as String?
                        if (s != null) {
                            try {
                                val jsonObject = JSONObject(s)
                                notify_url = jsonObject.getString("notify_url")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    }
                    // Only URLs beginning with "http" open a web page; "https" URLs already match
                    // the first test.
                    if (notify_url != null && (notify_url!!.startsWith("http") || notify_url!!.startsWith("https"))) {
                        WebViewActivity.create(this, notify_title, notify_url)
                    }
                }
            }
        }
        // Runs on every path, so this activity never stays on screen.
        finish()
    }
}
