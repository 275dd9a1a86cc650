/*
 * Receives Xiaomi push callbacks and hands each one on to two other receivers: a MiPushReceiver
 * and a MiPushBroadcastReceiver. Both are created the first time a callback needs them and are
 * then reused by later callbacks on this object. Command results reach only the MiPushReceiver.
 * Arrived notifications, pass-through messages and registration results reach both. A notification
 * click is handled here only when ActivityModel reports an empty activity list; in every other
 * case it goes to the superclass.
 */
package com.app.chat.nim.mixpush

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.common.ActivityModel
import com.frame.core.utils.BuildConfigParmsHelper
import com.netease.nimlib.mixpush.mi.MiPushReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.android.agoo.xiaomi.MiPushBroadcastReceiver

class XiaomiPushMessageReceiver : PushMessageReceiver() {

    /**
     * Stays null until the first callback creates it; every callback below checks for null before
     * using it.
     */
    var miPushReceiver: MiPushReceiver? = null
    var miPushReceiverM: MiPushBroadcastReceiver? = null

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        if (null == miPushReceiver) {
            miPushReceiver = MiPushReceiver()
        }
        // The MiPushBroadcastReceiver is not told about command results.
        miPushReceiver?.onCommandResult(context, message)
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        if (null == miPushReceiver) {
            miPushReceiver = MiPushReceiver()
        }
        miPushReceiver?.onNotificationMessageArrived(context, message)
        if (null == miPushReceiverM) {
            miPushReceiverM = MiPushBroadcastReceiver()
        }
        // The second receiver gets arrived notifications through its pass-through entry point, the
        // same one used for pass-through messages.
        miPushReceiverM?.onReceivePassThroughMessage(context, message)

    }

    /**
     * Each null check must pass before the list is tested, so a null instance or a null list sends
     * the click to the superclass.
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        // 应用未运行时（无任何 Activity）通过启动页重新打开应用
        if (ActivityModel.getInstance() != null && ActivityModel.getInstance()
                .getAllActivities() != null && ActivityModel.getInstance()
                .getAllActivities().isEmpty()
        ) {
            // ActivityModel is given finish(null) before the splash screen is started.
            ActivityModel.getInstance().finish(null)
            try {
                // The link is made of the ainisheng scheme, the application id from
                // BuildConfigParmsHelper as the host, and the /splash path.
                val uri = Uri.parse(
                    "ainisheng://" + BuildConfigParmsHelper.getApplicatinId() + "/splash"
                )
                val myIntent = Intent(Intent.ACTION_VIEW, uri)
                // A receiver's context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(myIntent)

            } catch (e: Exception) {
                // If parsing or starting the link throws, the splash screen is opened through its
                // ARouter route instead, also in a new task.
                ARouter.getInstance().build("/app/SplashActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
            }
        } else {
            super.onNotificationMessageClicked(context, message)
        }
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        if (null == miPushReceiver) {
            miPushReceiver = MiPushReceiver()
        }
        miPushReceiver?.onReceivePassThroughMessage(context, message)

        if (null == miPushReceiverM) {
            miPushReceiverM = MiPushBroadcastReceiver()

        }
        miPushReceiverM?.onReceivePassThroughMessage(context, message)
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        if (null == miPushReceiver) {
            miPushReceiver = MiPushReceiver()
        }
        miPushReceiver?.onReceiveRegisterResult(context, message)
        if (null == miPushReceiverM) {
            miPushReceiverM = MiPushBroadcastReceiver()

        }
        // The registration result reaches both receivers, in the same order as for messages.
        miPushReceiverM?.onReceiveRegisterResult(context, message)

    }


}
