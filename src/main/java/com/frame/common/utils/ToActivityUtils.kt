/*
 * Turns server-configured jump descriptions (ToActivityEntity) and platform enums into navigation:
 * ARouter routes, RouterManager calls, in-app WebViewActivity pages, WxHelper mini programs, or
 * external apps launched by URI scheme. toActivity throttles taps and branches on entity.parent,
 * and most branches pass on to toPrimordialActivity or toCustomActivity, which branch again on
 * entity.android and put many targets behind LoginInfo checks and GoodsAdHelper invite or ad
 * flows. Network lookups go through startTask, which shares one CompositeDisposable across every
 * caller until onDestroy disposes it. Other helpers post download-progress and message
 * notifications and check whether given packages are installed.
 */
package com.frame.common.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.RemoteViews

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.frame.common.R
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.NotifyActivity
import com.frame.common.ui.WebViewActivity
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.http.RetrofitUtil
import com.frame.core.router.RouterManager
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.netease.nim.uikit.business.team.helper.TeamHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URLDecoder
import java.util.HashMap

import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils
import app.web.login.link.base.ComplaintContract
import app.webview.sdk.login.callback.CustomNotificationObserver
import app.webview.ui.WebViewHelper

/**
 * Kotlin object, so the two throttle timestamps and the disposable container below are
 * process-wide and shared by every Activity that calls in; none of them is synchronized.
 */
object ToActivityUtils {

    /**
     * Epoch milliseconds of the last call toActivity accepted. It is updated only when a call
     * passes the 2000 ms gap, so a burst of taps cannot keep pushing the window forward.
     */
    var lastClickTime = 0L
    /**
     * Separate throttle timestamp for toCustomActivity. A custom jump reached through toActivity
     * is therefore checked against both gaps: for example, a toActivity call at t=0 that ends in
     * toCustomActivity still runs only if no custom jump happened in the 2000 ms before.
     */
    var lastCumActMilsLong = 0L

    /**
     * Created lazily by startTask and set back to null by detachView. One container holds the
     * subscriptions of all requests started through this object.
     */
    private var mCompositeDisposable: CompositeDisposable? = null


    /**
     * Cancels every request started through startTask, including requests begun by other screens,
     * because the container is shared. Their consumers then receive no further result.
     */
    fun onDestroy() {
        detachView()
    }

    /**
     * Once this runs, the next startTask builds a fresh container, so calling onDestroy does not
     * block later requests.
     */
    private fun detachView() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable!!.dispose()
            mCompositeDisposable!!.clear()
            mCompositeDisposable = null
        }
    }

    /**
     * Subscribes to the source on the RxJava io scheduler and delivers onNext and onError on the
     * Android main thread, so consumers may touch views. The subscription is kept so that
     * onDestroy can cancel it.
     */
    fun <D> startTask(
        single: Observable<D>,
        onNext: Consumer<in D>,
        onError: Consumer<in Throwable>
    ) {
        // Lazy creation also restores the container after an earlier detachView has set it to
        // null.
        if (null == mCompositeDisposable) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
        )
    }


    /**
     * 获取渠道信息
     */
    fun getChannel(
        mActivity: Activity,
        type: String,
        showName: String
    ) {
        // Request parameters come from PddGoodsEntity.param() with only resource_type set from
        // type. The response goes to GetChannelConsumer together with showName, and failures go to
        // NetErrorConsumer, both on the main thread through startTask.
        val param = PddGoodsEntity.param()
        param.resource_type = type
        val task = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            .getChannel(param)
        startTask(task, GetChannelConsumer(mActivity, showName), NetErrorConsumer(mActivity))
    }

    /**
     * Fetches with default parameters. Failures go to PrintStackTraceConsumer instead of the
     * NetErrorConsumer used by the channel lookups.
     */
    fun getDayRedPack(mActivity: Activity) {
        val param = PddGoodsEntity.param()
        val task = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            .getDayRedPack(param)
        startTask(task, DayRedPackConsumer(mActivity), PrintStackTraceConsumer())
    }

    /**
     * Same pattern as getDayRedPack, with FreeOrderConsumer for results and
     * PrintStackTraceConsumer2 for errors.
     */
    fun getFreeOrder(mActivity: Activity) {
        val param = PddGoodsEntity.param()
        val task = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            .getFreeOrder(param)
        startTask(task, FreeOrderConsumer(mActivity), PrintStackTraceConsumer2())
    }

    /**
     * Hands the goods-list lookup to GoodsAdHelper.checkInviteAndRun, passing the four flags as
     * given and a GoodsListConsumer bound to id. toOfficialLongActivity calls it for a fixed set
     * of ids.
     */
    fun getGoodsList(mActivity: Activity, id: String) {
        GoodsAdHelper.getInstance().checkInviteAndRun(mActivity, true, true, false, true,
            GoodsListConsumer(id, mActivity),
            NetErrorConsumer(mActivity)
        )
    }

    /**
     * 二级渠道
     */
    fun getChannelTwo(
        mActivity: Activity,
        type: String,
        showName: String
    ) {
        // Differs from getChannel in two ways: it sets channel_type instead of resource_type, and
        // it calls getChannelTwo. Results still go to GetChannelConsumer.
        val param = PddGoodsEntity.param()
        param.channel_type = type
        val task = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            .getChannelTwo(param)
        startTask(task, GetChannelConsumer(mActivity, showName), NetErrorConsumer(mActivity))
    }

    /**
     *  三级渠道
     */
    fun getChannelThree(
        mActivity: Activity,
        type: String,
        showName: String
    ) {
        // Same as getChannelTwo but calls getChannelThree with the same channel_type parameter.
        val param = PddGoodsEntity.param()
        param.channel_type = type
        val task = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
            .getChannelThree(param)
        startTask(task, GetChannelConsumer(mActivity, showName), NetErrorConsumer(mActivity))
    }

    /**
     * Opens url through AlibcTrade.openByUrl. The result is reported asynchronously through
     * TaoBaoTradeCallback, which wraps next and error; nothing is returned here.
     */
    fun goToTaoBao(
        context: Activity,
        url: String?,
        next: Consumer<Boolean>,
        error: Consumer<String>
    ) {
        // Display parameters are OpenType.Auto, clientType "taobao", backUrl as the return scheme,
        // and AlibcNativeFailModeJumpDOWNLOAD for when the native app cannot be opened.
        val container = AlibcShowParams()
        container.openType = OpenType.Auto
        container.clientType = "taobao"
        container.backUrl = "alisdk://"
        container.nativeOpenFailedMode = AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD
        val taoKeParams = AlibcTaokeParams("", "", "")
        val trackParam = HashMap<String, String>()
        // url is passed both as the target and as the following address argument. trackParam is
        // sent as an empty map.
        AlibcTrade.openByUrl(
            context,
            url,
            url, null, WebViewClient(), WebChromeClient(), container,
            taoKeParams, trackParam,
            TaoBaoTradeCallback(next, error)
        )
    }

    /**
     * Prefers the native app. An empty appScheUrl or a missing package falls back to
     * WebViewActivity with webUrl, so webUrl must be usable whenever the app may be absent.
     * showName is only used as the web page title and defaults to an empty string.
     */
    fun goToPdd(context: Context, appScheUrl: String?, webUrl: String?, showName: String? = "") {
        if (TextUtils.isEmpty(appScheUrl)) {
            WebViewActivity.create(context, showName, webUrl)
            return
        }
        if (isInstallPdd(context)) {
            val intent = Intent()
            intent.data = Uri.parse(appScheUrl)
            intent.putExtra("", "")
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-Activity Context, and
            // starting an activity from one without this flag throws.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            WebViewActivity.create(context, showName, webUrl)
        }
    }

    /**
     * Uses the same fallback order as goToPdd, checked with isInstallMeiTuan. The web page always
     * opens with an empty title.
     */
    fun goToMeiTuan(context: Context, appScheUrl: String, webUrl: String) {
        if (TextUtils.isEmpty(appScheUrl)) {
            WebViewActivity.create(context, "", webUrl)
            return
        }
        if (isInstallMeiTuan(context)) {
            val intent = Intent()
            intent.data = Uri.parse(appScheUrl)
            intent.putExtra("", "")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            WebViewActivity.create(context, "", webUrl)
        }
    }

    /**
     * Chooses by appScheUrl alone and makes no install check. An empty value opens miniProPath
     * through WxHelper.openWxMIniProgram; a non-empty one is shown in a web view.
     */
    fun goToMeiTuanOrMini(context: Context, appScheUrl: String?, miniProPath: String?) {
        if (TextUtils.isEmpty(appScheUrl)) {
            WxHelper.getInstance().openWxMIniProgram(
                context,
                2,
                miniProPath,
                "YOUR_WX_APP_ID"
            )
            return
        }
        // A non-empty appScheUrl is loaded inside WebViewActivity with an empty title, not
        // launched as an external intent.
        WebViewActivity.create(context, "", appScheUrl)
    }

    /**
     * MtYouXuanMiniConsumer runs only after GoodsAdHelper.checkInviteCodeThenRun lets the user
     * continue.
     */
    fun goToMtYouXuanMini(context: Activity) {
        GoodsAdHelper.getInstance().checkInviteCodeThenRun(context, MtYouXuanMiniConsumer(context))
    }

    /**
     * Convenience overload that passes an empty title for the web fallback.
     */
    fun goToWPH(context: Context, appScheUrl: String, webUrl: String) {
        goToWPH(context, appScheUrl, webUrl, "")
    }

    fun goToWPH(context: Context, appScheUrl: String, webUrl: String, title: String?) {
        val intent = Intent()
        if (isInstallWPH(context)) {
            intent.data = Uri.parse(URLDecoder.decode(appScheUrl, "UTF-8"))
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            // In the fallback, a webUrl starting with http (which also matches https) opens in
            // WebViewActivity. Any other value is treated as an encoded URI and handed to the
            // system as an implicit intent.
            if (webUrl.startsWith("http")) {
                WebViewActivity.create(context, title, webUrl)
            } else {
                // webUrl is decoded the same way here. If no activity handles the decoded URI,
                // startActivity throws ActivityNotFoundException, and this method does not catch
                // it.
                intent.data = Uri.parse(URLDecoder.decode(webUrl, "UTF-8"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }

    /**
     * Opens webUrl in WebViewActivity under the given title, with no app check.
     */
    fun goToSN(context: Context, title: String, webUrl: String) {
        WebViewActivity.create(context, title, webUrl)
    }

    /**
     * The app key is set on ComplaintContract before the empty check, so it is applied even when
     * url is empty and nothing opens.
     */
    fun goToJDApp(context: Context, url: String) {
        ComplaintContract.getInstance()
            .setAppKey("YOUR_JD_APP_KEY")
        if (url.isEmpty())
            return
        // Opening is handed to WebViewHelper.openUrlPage with a new CustomNotificationObserver,
        // the JdOpenAppAction callback object and the integer argument 3000.
        WebViewHelper.getInstance().openUrlPage(
            url,
            CustomNotificationObserver(),
            context,
            JdOpenAppAction,
            3000
        )
    }

    /**
     * Posts or updates the single download notification. Every call uses the same notification id,
     * so calls with rising progress redraw one entry, and cancleDownApkNotify removes it by that
     * id. The install intent is built on every call but only attached once isDownloadSuccess is
     * true.
     */
    fun showDownLoadProgress(
        context: Context,
        progress: Int,
        isDownloadSuccess: Boolean,
        filePath: String
    ) {
        // The package name serves as the channel id, so this notification and showMessage post to
        // the same channel.
        val channelId = context.packageName
        val channelName = context.getString(R.string.app_name)

        var notification: Notification? = null
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // The update_view layout supplies tv_title, pb_step and v_root. Its resource id is also
        // reused as the notification id below.
        val remoteViews = RemoteViews(context.packageName, R.layout.update_view)
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                File(filePath)
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            // Before N a plain file URI is allowed, and the intent is marked to start in a new
            // task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(
                Uri.fromFile(File(filePath)),
                "application/vnd.android.package-archive"
            )
        }
        // Only a finished download makes the root view clickable; tapping it fires the
        // PendingIntent that opens the installer on the APK. The title reads "version download
        // complete" here and "version upgrading" otherwise.
        if (isDownloadSuccess) {
            remoteViews.setTextViewText(R.id.tv_title, "版本下载完成")
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for a matching
            // intent and updates its extras instead of creating another.
            val pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            remoteViews.setOnClickPendingIntent(R.id.v_root, pendingIntent)
        } else {
            remoteViews.setTextViewText(R.id.tv_title, "版本升级中")
        }
        // The maximum is fixed at 100, so progress is a percentage: 45 fills 45 of 100 steps.
        // ProgressBar keeps values outside 0..100 within its range.
        remoteViews.setProgressBar(R.id.pb_step, 100, progress, false)
        // From Android O a notification without a channel is not shown, so the channel is created
        // on every call. Re-creating an existing channel does not change its importance, so
        // IMPORTANCE_LOW only takes effect the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 适配安卓8.0
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            // The small icon is looked up by name among drawable resources. getIdentifier returns
            // 0 when no such drawable exists, and the elvis fallback also yields 0 when resources
            // is null.
            val builder = Notification.Builder(context, channelId)
                .setChannelId(channelId)
                .setCustomContentView(remoteViews)
                .setSmallIcon(
                    context.resources?.getIdentifier(
                        "ic_launcher",
                        "drawable",
                        context.packageName
                    ) ?: 0
                )
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher
                    )
                )
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
            notification = builder.build()
        } else {
            // The pre-O path builds through NotificationCompat with the same views and icons. The
            // channel id is passed, but channels do not exist on these versions, and setDefaults
            // is not called here.
            val builder = NotificationCompat.Builder(context, channelId)
                .setCustomContentView(remoteViews)
                .setSmallIcon(
                    context.resources?.getIdentifier(
                        "ic_launcher",
                        "drawable",
                        context.packageName
                    ) ?: 0
                )
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher
                    )
                )
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(false)
            notification = builder.build()
        }
        // The fixed id makes each call replace the previous download notification instead of
        // stacking new ones.
        notificationManager.notify(R.layout.update_view, notification)
    }

    /**
     * Cancels by the same id that showDownLoadProgress posts with. Calling it when nothing is
     * shown has no effect.
     */
    fun cancleDownApkNotify(context: Context) {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.cancel(R.layout.update_view)
    }


    /**
     * Asks PackageManager for the application info of one hard-coded package. A
     * NameNotFoundException means the package is absent and is swallowed; a successful lookup
     * means installed. GET_UNINSTALLED_PACKAGES also matches packages removed with their data
     * kept, so those count as installed too.
     */
    private fun isInstallWPH(context: Context): Boolean {
        var installed = false
        val packageManager = context.packageManager
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageManager.getApplicationInfo(
                    "com.achievo.vipshop",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            } else {
                packageManager.getApplicationInfo(
                    "com.achievo.vipshop",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            }
            installed = true
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return installed
    }

    /**
     * Same lookup as isInstallWPH for a different package. goToPdd uses it to choose between the
     * URI scheme and the web fallback.
     */
    fun isInstallPdd(context: Context): Boolean {
        var installed = false
        val packageManager = context.packageManager
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageManager.getApplicationInfo(
                    "com.xunmeng.pinduoduo",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            } else {
                packageManager.getApplicationInfo(
                    "com.xunmeng.pinduoduo",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            }
            installed = true
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return installed
    }

    /**
     * Same lookup for the package that goToMeiTuan checks before launching its scheme.
     */
    fun isInstallMeiTuan(context: Context): Boolean {
        var installed = false
        val packageManager = context.packageManager
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageManager.getApplicationInfo(
                    "com.sankuai.meituan",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            } else {
                packageManager.getApplicationInfo(
                    "com.sankuai.meituan",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            }
            installed = true
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return installed
    }

    /**
     * Public helper with the same lookup pattern for another hard-coded package.
     */
    fun isInstallGaoDe(context: Context): Boolean {
        var installed = false
        val packageManager = context.packageManager
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageManager.getApplicationInfo(
                    "com.autonavi.minimap",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            } else {
                packageManager.getApplicationInfo(
                    "com.autonavi.minimap",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            }
            installed = true
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return installed
    }

    /**
     * Public helper with the same lookup pattern for another hard-coded package.
     */
    fun isInstallBaidu(context: Context): Boolean {
        var installed = false
        val packageManager = context.packageManager
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageManager.getApplicationInfo(
                    "com.baidu.BaiduMap",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            } else {
                packageManager.getApplicationInfo(
                    "com.baidu.BaiduMap",
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
            }
            installed = true
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return installed
    }

    /**
     * 发送通知
     *
     * @param context
     * @param tittle  标题
     * @param content 内容
     */
    fun showMessage(
        context: Context,
        cl: Class<*>?,
        tittle: String?,
        content: String?,
        i: String?,
        extraContent: String
    ) {
        // Posts one message notification whose tap opens NotifyActivity with extraContent under
        // the "extra" key; tittle and content fill the title and text. The id derived below is
        // used both as the notification id and as the PendingIntent request code.
        val intent = Intent(context, NotifyActivity::class.java)
        intent.putExtra("extra", extraContent)

        //利用系统时间来保证通知ID的唯一性，可以避免ID冲突
        val id: Int
        // A numeric i is used as is, so "42" gives 42. A non-numeric i such as "abc" falls back to
        // 1, so all such messages share id 1 and replace each other.
        if (null != i && i.isNotEmpty()) {
            id = i.toIntOrNull() ?: 1
        } else {
            // Without i, the id is the wall-clock time as HHmmss: 14:05:09 gives 140509 and
            // 09:05:03 gives 90503. Two messages in the same second, or at the same time on
            // different days while the first is still shown, share an id, and the later one
            // replaces the earlier.
            id = DateUtils.getStringTime(
                System.currentTimeMillis(),
                "HHmmss"
            ).toInt()
        }
        Log.d("extra", id.toString() + "-")
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and an
        // equal intent before creating a new one. Intent equality ignores extras, so a reused id
        // replaces both the notification and its tap target, while distinct ids keep each
        // message's extra apart.
        val pendingIntent = PendingIntent.getActivity(
            context,
            id,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        // Uses the same package-name channel as showDownLoadProgress, at low importance on O and
        // later.
        val channelId = context.packageName
        val channelName = context.getString(R.string.app_name)

        var notification: Notification? = null
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Both builders mirror showDownLoadProgress but set a title, text and content intent
        // instead of a custom view. Only the O branch sets DEFAULT_ALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 适配安卓8.0
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
            )

            val builder = Notification.Builder(context, channelId)
                .setChannelId(channelId)
                .setContentTitle(tittle) /*标题**/
                .setContentText(content) /**内容*/
                .setSmallIcon(
                    context.resources?.getIdentifier(
                        "ic_launcher",
                        "drawable",
                        context.packageName
                    ) ?: 0
                )
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher
                    )
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
            notification = builder.build()
        } else {
            val builder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(tittle) /*标题**/
                .setContentText(content) /**内容*/
                .setSmallIcon(
                    context.resources?.getIdentifier(
                        "ic_launcher",
                        "drawable",
                        context.packageName
                    ) ?: 0
                )
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher
                    )
                )
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(false)
            notification = builder.build()
        }
        notificationManager.notify(id, notification)
    }

    /**
     * Maps a price platform to its landing page: shop lists through ARouter for goods platforms,
     * RouterManager.Mall.touterToJTKActivity with a title and an integer for service platforms, a
     * PT H5 page for DIDI, and login-gated Rx chains for EL and DM. A null platform, or one not
     * listed, does nothing.
     */
    fun cashCouponGoActivity(context: Activity, platform: PriceUtils.Platform?) {

        if (platform == null)
            return
        // These three platforms share the same DTK shop list.
        if (platform === PriceUtils.Platform.TAOBAO || platform === PriceUtils.Platform.HDK
            || platform === PriceUtils.Platform.DTK
        ) {
            ARouter.getInstance().build("/mall/DtkShopGoodsListActivity")
                .navigation()
        } else if (platform === PriceUtils.Platform.JD) {
            ARouter.getInstance().build("/mall/JdShopGoodsListActivity")
                .navigation()
        } else if (platform === PriceUtils.Platform.PDD) {
            ARouter.getInstance().build("/mall/PddShopGoodsListActivity")
                .navigation()
        } else if (platform === PriceUtils.Platform.WPH) {
            ARouter.getInstance().build("/mall/VphShopGoodsListActivity")
                .navigation()
        } else if (platform === PriceUtils.Platform.SN) {//苏宁商品列表
            ARouter.getInstance().build("/mall/SunNingShopGoodsListActivity")
                .navigation()
        } else if (platform === PriceUtils.Platform.GDDC) {//高德打车
            RouterManager.Mall.touterToJTKActivity(null, "高德打车", 8)
        } else if (platform === PriceUtils.Platform.ELCFEE) {//电费充值
            RouterManager.Mall.touterToJTKActivity(null, "电费充值", 9)
        } else if (platform === PriceUtils.Platform.HFCZ) {//话费充值
            RouterManager.Mall.touterToJTKActivity(null, "话费充值", 4)
        } else if (platform === PriceUtils.Platform.KFC) {//肯德基
            RouterManager.Mall.touterToJTKActivity(null, "肯德基", 2)
        } else if (platform === PriceUtils.Platform.DIDI) {//滴滴打车
            WebViewActivity.creatPtH5Act(context, "54", "嘀嘀打车")
        } else if (platform === PriceUtils.Platform.CINEMA) {//电影票
            RouterManager.Mall.touterToJTKActivity(null, "电影票", 1)
        } else if (platform === PriceUtils.Platform.ELCFEE) {//电费充值
            RouterManager.Mall.touterToJTKActivity(null, "电费充值", 9)
        } else if (platform === PriceUtils.Platform.MCDONALD) {//麦当劳
            RouterManager.Mall.touterToJTKActivity(null, "麦当劳", 3)
        } else if (platform === PriceUtils.Platform.EL) {//饿了么
            // The chain is built only when LoginInfo.isToLogin returns true.
            if (!LoginInfo.getInstance().isToLogin(context))
                return
            // The chain has no subscribeOn or observeOn, so it subscribes on the caller's thread
            // and any thread switch must come from the steps themselves. The Disposable returned
            // by subscribe is not added to mCompositeDisposable, so onDestroy does not cancel it.
            Observable.create(
                CashCouponGoActivity1(context)
            )
                .flatMap(CashCouponGoActivity2)
                .subscribe(
                    CashCouponGoActivity3(context)
                )
        } else if (platform === PriceUtils.Platform.DM) {
            if (!LoginInfo.getInstance().isToLogin(context))
                return
            // Same shape as the EL chain, except that the flatMap step is also built with the
            // context.
            Observable.create(
                CashCouponGoActivity4(context)
            )
                .flatMap(CashCouponGoActivity5(context))
                .subscribe(
                    CashCouponGoActivity6(context)
                )
        }
    }

    /**
     * 商家跳转入口
     */
    fun toActivity(
        context: Activity,
        entity: ToActivityEntity,
        isGoToLogin: Boolean? = false
    ) {
        // Calls within 2000 ms of the last accepted call are dropped. For example, a call accepted
        // at t=0 blocks a call at t=1500, while a call at t=2100 runs because 2100 - 0 >= 2000.
        // isGoToLogin is nullable, and only an explicit true turns on the strict login redirect
        // below. An unknown parent value does nothing.
        if (System.currentTimeMillis() - lastClickTime < 2000)
            return
        lastClickTime = System.currentTimeMillis()
        // Branches that check login do it in two stages. If isGoToLogin is true and there is no
        // session, ThirdLoginActivity opens, LoginInfo is cleared and the jump stops. Otherwise
        // LoginInfo.isToLogin must return true for the jump to go ahead.
        when (entity.parent) {
            "XCXURL" -> {
                // Mini-program jumps go straight to WxHelper without any login check.
                toWXMinPro(context, entity)
            }
            "OfficialShort" -> {//官方短链
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                toOfficialShortActivity(context, entity)
            }
            "OfficialLong" -> {//官方长链
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                toOfficialLongActivity(context, entity)
            }
            "Tripartite" -> {//第三方
                // Passes isGoToLogin on and leaves login checks to toCustomActivity or to the
                // per-code branches of toPrimordialActivity.
                toTripartiteActivity(context, entity, isGoToLogin)
            }
            "PTH5", "User", "Primordial" -> {//原生 | H5原生 | 用户
                // These three parents reach toPrimordialActivity with no login check here, so only
                // the per-code checks inside apply. PTActivity below adds both checks before the
                // same call.
                toPrimordialActivity(context, entity, isGoToLogin)
            }
            "DIY" -> {
                // No login check; opens the mall second page by entity.id.
                toDiyActivity(context, entity)
            }
            "PTActivity" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                toPrimordialActivity(context, entity, isGoToLogin)
            }
            "Information" -> {
                // Needs no Activity and no login; it only routes to a goods detail page by
                // platform code.
                toInformationActivity(entity)
            }
            "Custom" -> {//自定义
                // toCustomActivity applies its own throttle, so a custom jump through here needs
                // both 2000 ms gaps to be clear.
                toCustomActivity(context, entity)
            }
            "Commodity" -> {//商品
                toCommodityActivity(context, entity)
            }
            "TBBT" -> {//十亿补贴
                toTbbtActivity(context, entity)
            }
            "Theme" -> {
                toThemeActivity(context, entity)
            }
            "GroupIn" -> {//入群
                toGroupIn(context, entity)
            }
            "HWPT" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                toHWPTActivity(context, entity)
            }
            "JTK" -> {
                // Login and the invite-code check happen inside toJtkActivity.
                toJtkActivity(context, entity)
            }
            "ActivityDiy" -> {
                // Login is required inside toActivityDiy before any invite check.
                toActivityDiy(context, entity)
            }
            "Marketing" -> {//营销活动
                // Only entities whose type is "H5" lead anywhere; see toMarketingActivity.
                toMarketingActivity(context, entity)
            }
        }
    }

    /**
     * Opens a mini program through WxHelper, using entity.id and entity.url as its two address
     * arguments.
     */
    private fun toWXMinPro(context: Activity, entity: ToActivityEntity) {
        WxHelper.getInstance()
            .openWxMinPro(context, entity.id, entity.url, "YOUR_WX_APP_ID")
    }

    /**
     * 原生跳转处理
     */
    private fun toPrimordialActivity(
        context: Activity,
        entity: ToActivityEntity,
        isGoToLogin: Boolean?
    ) {
        // Dispatches on the numeric string in entity.android; values with no branch do nothing.
        // Personal pages repeat the two-stage login check, some codes ("44", "45" and "52" to
        // "56") use only isToLogin, and list pages "1" to "18" open without any check. "16" and
        // "18" open the same JXDJ list and differ only in the id and id1 extras.
        when (entity.android) {
            //淘宝
            "1" -> ARouter.getInstance().build("/mall/DtkShopGoodsListActivity")
                .navigation()
            //拼多多
            "2" -> ARouter.getInstance().build("/mall/PddShopGoodsListActivity")
                .navigation()
            //唯品会
            "3" -> ARouter.getInstance().build("/mall/VphShopGoodsListActivity")
                .navigation()
            //苏宁
            "4" -> ARouter.getInstance().build("/mall/SunNingShopGoodsListActivity")
                .navigation()
            //京东
            "5" -> ARouter.getInstance().build("/mall/JdShopGoodsListActivity")
                .navigation()
            //天猫超市
            "6" -> RouterManager.Mall.routerToTMallSuperMarket()
            //聚划算
            "7" -> RouterManager.Mall.routerToJHSGoodsActivity()
            "8" -> ARouter.getInstance().build("/mall/TQGShopGoodsListActivity")
                .navigation()
            "9" -> ARouter.getInstance().build("/mall/PPJXShopGoodsListActivity")
                .navigation()
            //高佣
            "10" -> RouterManager.Mall.routerToGaoFeeActivity()
            "11" -> ARouter.getInstance().build("/mall/PYDQShopGoodsListActivity")
                .navigation()
            //天猫精选
            "12" -> RouterManager.Mall.routerToTMallSpecial()
            "13" -> ARouter.getInstance().build("/mall/JRZDMShopGoodsListActivity")
                .navigation()
            //疯狂购物
            "14" -> RouterManager.Mall.routerToTodayCrazyShoping()
            "15" -> ARouter.getInstance().build("/mall/XSQGShopGoodsListActivity")
                .navigation()
            "16" -> ARouter.getInstance().build("/mall/JXDJShopGoodsListActivity")
                .withString("id", "2").withString("id1", "9.9包邮")
                .navigation()
            "17" -> ARouter.getInstance().build("/mall/HdkShopGoodsListActivity")
                .navigation()
            "18" -> ARouter.getInstance().build("/mall/JXDJShopGoodsListActivity")
                .withString("id", "1").withString("id1", "精选低价包邮")
                .navigation()
            //首页
            "19" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                // Posts a tab-change event instead of starting an Activity. Whichever subscriber
                // handles MAIN_TAB_CHANGE performs the switch.
                toMainTabs(0)
            }
            "20" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                toMainTabs(1)
            }
            //消息
            "21" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                // The message page opens only after both login stages pass.
                ARouter.getInstance().build("/mine/MessageActivity")
                    .navigation()
            }
            //搜索
            "22" -> ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                .withInt("id", 1).navigation()
            "23" -> toMainTabs(3)
            //帮助中心
            "24" -> RouterManager.Mine.routerHelpCenterList(1)
            "25" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        val path = "/app/ThirdLoginActivity"
                        ARouter.getInstance().build(path).navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance().build("/mine/SuperChainActivity").navigation()
            }
            //邀请好友
            "26" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        val path = "/app/ThirdLoginActivity"
                        ARouter.getInstance().build(path).navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance().build("/mine/ShareFriendActivity").navigation()
            }
            //我的收益
            "27" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        val path = "/app/ThirdLoginActivity"
                        ARouter.getInstance().build(path).navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance().build("/mine/MyEarningsActivity").navigation()
            }
            //设置
            "28" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance().build("/mine/SettingActivity").navigation()
            }
            //我的订单
            "29" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance()
                    .build("/mine/MyOrderActivity")
                    .navigation()
            }
            //我要提现
            "30" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance()
                    .build("/mine/WithdrawActivity")
                    .navigation()
            }
            //订单搜索
            "31" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance()
                    .build("/mine/OrderSearchActivity")
                    .navigation()
            }
            //关于
            "32" -> {
                ARouter.getInstance()
                    .build("/mine/AboutActivity")
                    .navigation()
            }
            "33" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance()
                    .build("/mine/CentreInterestsActivity")
                    .navigation()
            }
            "34" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                // Code "34" runs an Rx chain whose last step receives entity. Like the EL chain,
                // it has no schedulers and its disposable is not tracked.
                Observable.create(PrimordialStep5(context))
                    .flatMap(PrimordialStep6(context))
                    .subscribe(PrimordialStep7(context, entity))
            }
            "35" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                // Code "35" starts from GoodsAdPermissionObservable, passes through
                // PrimordialStep12 bound to entity, and ends in PrimordialStep13, again on the
                // caller's thread.
                Observable.create(GoodsAdPermissionObservable(context))
                    .flatMap(PrimordialStep12(context, entity))
                    .subscribe(PrimordialStep13(context))
            }
            //任务中心
            "36" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                RouterManager.Mine.routerToTaskCenter()
            }
            //红包列表
            "37" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                RouterManager.Mine.routerToRedEnvlopeList()
            }
            //邀请新用户
            "38" -> {
                RouterManager.Mine.routerToInviteNewUser()
            }
            "39" -> {
                // The same two-stage check written as one condition: the strict redirect happens
                // only when isGoToLogin is true and there is no session, and otherwise isToLogin
                // decides.
                if (isGoToLogin == true && !LoginInfo.getInstance().isLogin()) {
                    ARouter.getInstance()
                        .build("/app/ThirdLoginActivity")
                        .navigation()
                    LoginInfo.getInstance().clear()
                    return
                } else if (!LoginInfo.getInstance().isToLogin(context)) {
                    return
                }
                // Both runAdFlow flags are false. Success goes to PrimordialStep3 and errors to
                // PrintStackTraceConsumer3.
                GoodsAdHelper.getInstance()
                    .runAdFlow(
                        context, false, false,
                        PrimordialStep3(context),
                        PrintStackTraceConsumer3()
                    )
            }
            //拼团
            "40" -> ARouter.getInstance().build("/group/GroupIndexActivity")
                .navigation()
            //助力领免单
            "41" -> ARouter.getInstance().build("/mall/FreeChargeIndexActivity")
                .navigation()
            //选品推荐页-查看推荐
            "42" -> RouterManager.Mall.routerToHdkGoodsRecomd(entity.name ?: "猜你喜欢")
            //首次任务奖励
            "43" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                RouterManager.Mine.routerToFirstRewardAct()
            }
            //二级佣金红包
            "44" -> {
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                RouterManager.Mine.routerToSecondRewardAct()
            }
            //成为合伙人
            "45" -> {
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance().build("/mine/PartnerActivity")
                    .navigation()
            }
            //活动
            "46" -> {
                // Opens the fixed ConstUrlHelper.code46Url with entity.name as the title; there is
                // no login check.
                WebViewActivity.create(context, entity.name, ConstUrlHelper.code46Url)
            }
            "47" -> {
                if (isGoToLogin == true && !LoginInfo.getInstance().isLogin()) {
                    ARouter.getInstance()
                        .build("/app/ThirdLoginActivity")
                        .navigation()
                    LoginInfo.getInstance().clear()
                    return
                } else if (!LoginInfo.getInstance().isToLogin(context)) {
                    return
                }
                // Like "39", but success goes to PrimordialActivityConsumer with entity and errors
                // go to the PrimordialStep2 object.
                GoodsAdHelper.getInstance()
                    .runAdFlow(
                        context, false, false,
                        PrimordialActivityConsumer(context, entity),
                        PrimordialStep2
                    )
            }
            //本地生活
            "48" -> ARouter.getInstance().build("/mall/LocalLifeActivity")
                .navigation()
            "49" -> {
                toMainTabs(2)
            }
            //去往商城
            "50" -> {
                // Opens the goods container with no login check.
                RouterManager.Mall.routerToGoodsContanerActivity()
            }
            //K猫币
            "51" -> {
                if (isGoToLogin == true) {
                    if (!LoginInfo.getInstance().isLogin()) {
                        ARouter.getInstance()
                            .build("/app/ThirdLoginActivity")
                            .navigation()
                        LoginInfo.getInstance().clear()
                        return
                    }
                }
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                ARouter.getInstance()
                    .build("/Kitteh/KittehCoinIndexActivity")
                    .navigation()
            }
            //进入K猫群
            "52" -> {
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                // The group id comes from the user's stored VIP flow group. Without one, an empty
                // tid is sent to the group description page.
                val group = BaseInfo.getInstance().userVipFlowGroup
                if (group == null) {
                    RouterManager.Chat.routerToGroupDesc("")
                } else {
                    RouterManager.Chat.routerToGroupDesc(group.tid)
                }
            }
            //进入客服
            "53" -> {
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                RouterManager.Chat.routerToRobtChat()
            }
            //嘀嘀打车
            "54" -> {
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                GoodsAdHelper.getInstance()
                    .checkInviteCodeThenRun(context, PrimordialStep8(context, entity))
            }
            "55" -> {
                // Adds ClickUtils.isFastDoubleClick on top of toActivity's own 2000 ms gap.
                if (ClickUtils.isFastDoubleClick)
                    return
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                RouterManager.Mine.routerMyCopList()
            }
            "56" -> {
                if (!LoginInfo.getInstance().isToLogin(context))
                    return
                // Passes the flags true, true, true, false to checkInviteAndRun, with
                // PrimordialStep9 on success and PrintStackTraceConsumer on error.
                GoodsAdHelper.getInstance()
                    .checkInviteAndRun(
                        context,
                        true, true, true, false,
                        PrimordialStep9(context, entity),
                        PrintStackTraceConsumer()
                    )
            }
        }
    }

    /**
     * 活动设计跳转
     */
    private fun toActivityDiy(context: Activity, entity: ToActivityEntity) {
        // Requires login, builds the page URL from entity.android with
        // ConstUrlHelper.getDiyActUrl, and hands it to ToActivityDiyConsumer once GoodsAdHelper's
        // checks pass.
        if (!LoginInfo.getInstance().isToLogin(context))
            return
        val url = ConstUrlHelper.getDiyActUrl(entity.android)
        // The third flag is true if pltType parses to TAOBAO, or if pltType (with null replaced by
        // "TAOBAO") parses to EL. So "EL" yields true through the second test, while a null
        // pltType reaches the first test unchanged.
        GoodsAdHelper.getInstance()
            .checkInviteAndRun(context,
                true,
                true,
                PriceUtils.parsePlatform(entity.pltType) == PriceUtils.Platform.TAOBAO
                        || PriceUtils.parsePlatform(entity.pltType ?: "TAOBAO")
                        == PriceUtils.Platform.EL,
                false,
                ToActivityDiyConsumer(context, entity, url),
                PrintStackTraceConsumer()
            )
    }

    /**
     * Diy跳转
     */
    private fun toDiyActivity(context: Activity, entity: ToActivityEntity) {
        // An empty string stands in for a null id.
        RouterManager.Mall.routerToMallSecondPageActivity(entity.id ?: "")
    }

    private fun toJtkActivity(context: Activity, entity: ToActivityEntity) {
        if (!LoginInfo.getInstance().isToLogin(context))
            return
        // Login comes first, then checkInviteCodeThenRun decides whether JtkActivityConsumer runs.
        GoodsAdHelper.getInstance().checkInviteCodeThenRun(context, JtkActivityConsumer(entity, context))
    }

    /**
     * 营销活动
     */
    private fun toMarketingActivity(context: Activity, entity: ToActivityEntity) {
        // Only entity.type "H5" is handled; any other type does nothing. The page opens with
        // entity.android as the address and entity.name as the title.
        var canJump = false
        if (entity.type == "H5") {
            val url = entity.android
            // With token set, the page opens only from the success callback of checkInviteAndRun,
            // after login. canJump stays false on this path, so the direct navigation below does
            // not run as well.
            if (entity.token) {
                if (LoginInfo.getInstance().isToLogin(context)) {
                    GoodsAdHelper.getInstance()
                        .checkInviteAndRun(
                            context,
                            true, true, true, true,
                            {
                                ARouter.getInstance().build("/mall/BaaChanWebViewActivity")
                                    .withString("id", entity.name)
                                    .withString("id1", url)
                                    .navigation()
                            },
                            { canJump = false }
                        )
                }
            } else {
                // Without token, the page opens at once with no login or invite checks.
                canJump = true
            }
            // 仅在允许跳转时打开活动页
            if (canJump) {
                ARouter.getInstance().build("/mall/BaaChanWebViewActivity")
                    .withString("id", entity.name)
                    .withString("id1", url)
                    .navigation()
            }
        }
    }

    /**
     * 自定义跳转
     */
    fun toCustomActivity(context: Activity, entity: ToActivityEntity) {
        // Uses its own 2000 ms throttle, independent of lastClickTime. Direct callers and calls
        // from toTripartiteActivity and toOfficialLongActivity are all gated by it.
        if (System.currentTimeMillis() - lastCumActMilsLong < 2000)
            return
        lastCumActMilsLong = System.currentTimeMillis()

        var url = entity.android
        // A merchantType from 1 to 5 selects the ad-flow path; null counts as 0 and takes the
        // plain web path. The runAdFlow flags follow from the type: 1 sets only the first, 3 only
        // the second, and 2, 4 or 5 set neither.
        if ((entity.merchantType ?: 0) in 1..5) {//跳转自定义
            if (!LoginInfo.getInstance().isToLogin(context))
                return
            // param.content carries the raw link to ToCustomActivityConsumer alongside url, which
            // holds the same value here.
            val param = SuperChainEntity.param()
            param.content = entity.android//链接
            GoodsAdHelper.getInstance()
                .runAdFlow(
                    context, entity.merchantType == 1, entity.merchantType == 3,
                    ToCustomActivityConsumer(entity, param, url, context),
                    PrintStackTraceConsumer()
                )
        } else {//非跳转自定义
            // With token set, the value of the first stored cookie is appended as ztoken, so /page
            // with cookie value abc becomes /page?ztoken=abc. The value is not encoded, and an
            // empty cookie store leaves url unchanged.
            if (entity.token) {//免登
                val cookies = SharedPrefsCookiePersistor(context).loadAll()
                if (!cookies.isNullOrEmpty())
                    url += "?ztoken=" + cookies[0].value()
            }
            // Opens the url, extended or not, with entity.name as the title. There is no login
            // check on this path.
            WebViewActivity.create(context, entity.name, url)
        }
    }

    /**
     * 商品
     */
    private fun toCommodityActivity(context: Activity, entity: ToActivityEntity) {
        // Passes entity.android as id and entity.name as id1 to the commodity page.
        ARouter.getInstance().build("/mall/ShopCommodityActivity")
            .withString("id", entity.android)
            .withString("id1", entity.name)
            .navigation()
    }

    /**
     * Routes to a goods detail page by the platform code in entity.android, with entity.id as the
     * goods id; other codes do nothing. These codes differ from toPrimordialActivity: "2" opens
     * the Jd detail route here but the Pdd list route there.
     */
    fun toInformationActivity(entity: ToActivityEntity) {
        // Code "4" expects the id in the form first-second and sends the two parts as id and id1,
        // so "123-456" gives "123" and "456".
        when (entity.android) {
            //淘宝
            "1" ->
                ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", entity.id)
                    .navigation()
            //京东
            "2" ->
                ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity")
                    .withString("id", entity.id)
                    .navigation()
            //拼多多
            "3" ->
                ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity")
                    .withString("id", entity.id)
                    .navigation()
            //苏宁
            "4" ->
                ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity")
                    .withString("id", entity.id?.split("-")?.get(0))
                    .withString("id1", entity.id?.split("-")?.get(1))
                    .navigation()
            //唯品会
            "5" ->
                ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity")
                    .withString("id", entity.id)
                    .navigation()
        }
    }

    /**
     * 十亿补贴
     */
    private fun toTbbtActivity(context: Activity, entity: ToActivityEntity) {
        // Requires login, then opens the ten-billion list with entity.id.
        if (!LoginInfo.getInstance().isToLogin(context))
            return
        ARouter.getInstance().build("/mall/TenBillionListActivity")
            .withString("id", entity.id)
            .navigation()
    }

    /**
     * The theme page receives entity.android as id and entity.name as id1, with no login check.
     */
    private fun toThemeActivity(context: Activity, entity: ToActivityEntity) {
        ARouter.getInstance().build("/mall/ThemeActivity")
            .withString("id", entity.android)
            .withString("id1", entity.name)
            .navigation()
    }

    /**
     * 第三方
     */
    private fun toTripartiteActivity(
        context: Activity,
        entity: ToActivityEntity,
        isGoToLogin: Boolean? = false
    ) {
        // The H5 type goes to toCustomActivity, with its own throttle and merchantType logic;
        // every other type goes to the code dispatch in toPrimordialActivity.
        if (entity.type == "H5") {
            toCustomActivity(context, entity)
        } else {
            toPrimordialActivity(context, entity, isGoToLogin)
        }
    }

    /**
     * 官方长链
     */
    private fun toOfficialLongActivity(context: Activity, entity: ToActivityEntity) {
        // Dispatches on entity.child; children not listed do nothing. Some branches overwrite
        // entity.android and entity.merchantType on the caller's object before reusing
        // toCustomActivity.
        when (entity.child) {
            "PDD" -> {
                val id = entity.id
                if (null != id) {
                    // Listed ids take the invite-checked goods-list lookup through getGoodsList.
                    // Any other id opens the generic other-shop list with showName as the title.
                    when (id) {
                        "37", "38", "36", "11", "39", "41", "17", "40", "16",
                        "12", "18", "42", "20", "19", "43", "44", "45" ->
                            getGoodsList(context, id)
                        else -> ARouter.getInstance()
                            .build("/mall/PddOtherShopGoodsListActivity")
                            .withString("id", id)
                            .withString("id1", entity.showName)
                            .navigation()
                    }
                }
            }
            "WPH" -> {
                // A null link does nothing. A link containing http becomes a custom jump with
                // merchantType 5, so toCustomActivity takes its ad-flow path with both flags
                // false.
                if (null != entity.link) {//唯品会长链接自定义跳转
                    if (entity.link?.contains("http") == true) {//自定义
                        entity.android = entity.link
                        entity.merchantType = 5//唯品会自定义
                        toCustomActivity(context, entity)
                    } else if (entity.link?.contains("channelType") == true) {//唯品会其它店铺
                        // Expects a link of the form channelType=value and sends the text between
                        // the first and second '=' as id, so "channelType=7" gives "7".
                        ARouter.getInstance()
                            .build("/mall/VphOtherShopGoodsListActivity")
                            .withString("id", entity.link?.split("=")?.get(1))
                            .withString("id1", entity.showName)
                            .navigation()
                    }
                }
            }
            "TAOBAO" ->
                RouterManager.Mall.routerToSingleGoodsList(entity.id, entity.showName)
            "JD" -> {//京东其它店铺链接自定义跳转
                // An http link becomes a custom jump with merchantType 2. A null, empty or
                // non-http link opens the JD other-shop list with entity.id.
                if (null != entity.link) {
                    if (entity.link!!.isNotEmpty() && entity.link!!.contains("http")) {
                        entity.android = entity.link
                        entity.merchantType = 2//京东自定义
                        toCustomActivity(context, entity)
                    } else {
                        ARouter.getInstance().build("/mall/JDOtherShopGoodsListActivity")
                            .withString("id", entity.id)
                            .withString("id1", entity.showName)
                            .navigation()
                    }
                } else {
                    ARouter.getInstance().build("/mall/JDOtherShopGoodsListActivity")
                        .withString("id", entity.id)
                        .withString("id1", entity.showName)
                        .navigation()
                }
            }
            "SN" -> {
                // A link is required. http links open in WebViewActivity titled with showName;
                // links containing CommodityQuery= send the text between the first and second '='
                // as id; anything else does nothing.
                if (null == entity.link) return
                if (entity.link?.contains("http") == true) {
                    WebViewActivity.create(context, entity.showName, entity.link)
                } else if (entity.link?.contains("CommodityQuery=") == true) {
                    ARouter.getInstance()
                        .build("/mall/SnOtherShopGoodsListActivity")
                        .withString("id", entity.link?.split("=")?.get(1))
                        .withString("id1", entity.showName)
                        .navigation()
                }
            }
        }
    }

    /**
     * 官方短链
     */
    private fun toOfficialShortActivity(context: Activity, entity: ToActivityEntity) {
        // The activity link wins when it is non-empty. Otherwise the material link is used, which
        // may itself be null or empty.
        val url =
            if (entity.activityLink.isNullOrEmpty()) entity.materialLink else entity.activityLink
        // With no child, the url opens straight in WebViewActivity. With a child, runAdFlow runs
        // first with flags for TAOBAO or PDD, and OfficialShortActivityConsumer receives the url.
        if (TextUtils.isEmpty(entity.child))
            WebViewActivity.create(context, entity.name, url)
        else {
            GoodsAdHelper
                .getInstance()
                .runAdFlow(
                    context,
                    entity.child == "TAOBAO", entity.child == "PDD",
                    OfficialShortActivityConsumer(entity, context, url),
                    NetErrorConsumer(context)
                )
        }
    }

    private fun toHWPTActivity(activity: Activity, entity: ToActivityEntity) {
        // entity.android holds JSON. It is parsed only to get the name for the page title, while
        // the raw JSON string itself is passed to createHwPt.
        val hwEntity = GsonUtils.parseJSON(entity.android, ToActivityEntity::class.java)
        WebViewActivity.createHwPt(activity, hwEntity.name, entity.android)
    }

    /**
     * 跳转到首页tab
     */
    fun toMainTabs(tabType: Int) {
        // The tab index travels in an RxBusEvent tagged EventConfig.MAIN_TAB_CHANGE; the
        // subscriber of that event does the actual switch.
        RxBus.getInstance().post(RxBusEvent(EventConfig.MAIN_TAB_CHANGE, tabType))
    }

    /**
     * 加入群聊
     */
    private fun toGroupIn(context: Activity, entity: ToActivityEntity) {
        // Needs login. entity.android carries the team id.
        if (!LoginInfo.getInstance().isToLogin(context))
            return
        // An empty team id shows a toast saying the group settings are wrong and to contact an
        // administrator.
        if (TextUtils.isEmpty(entity.android)) {
            ToastUtil.showShortToast(context, "群参数配置异常，请联系管理员")
            return
        }
        // Members go directly to the team chat; everyone else sees the group description page.
        if (TeamHelper.checkUserIsInTeam(entity.android)) {
            RouterManager.Chat.routerToTeamChat(entity.android)
        } else {
            RouterManager.Chat.routerToGroupDesc(entity.android)
        }
    }
}
