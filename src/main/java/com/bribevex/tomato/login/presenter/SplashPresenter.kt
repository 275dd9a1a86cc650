/*
 * Runs the splash screen. init reads the app version, sets up Umeng analytics and push, then calls
 * queryParms. queryParms chains three requests in order: system parameters, user levels and rote
 * config. Their results are stored on BaseInfo, and getBanner then runs on the main thread.
 * getBanner uses the app setting to choose what the view shows: guide images, an ad, the default
 * start image, or a direct jump to main. The timer that timeUnit starts is held in mdDisposable,
 * and detachView disposes it and clears mView, so any later callback that reaches mView through ?.
 * does nothing.
 */
package com.bribevex.tomato.login.presenter

import android.app.Activity
import android.content.pm.PackageManager
import com.app.mall.MallApp
import com.frame.common.base.BaseAppPresenter
import com.frame.core.base.BaseApp
import com.frame.core.entity.AppSettingEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RoteEntity
import com.frame.core.entity.SysEntity
import com.frame.core.entity.UserLvEntity
import com.frame.core.utils.BuildConfigParmsHelper
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.SPUtils
import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.contract.SplashContract
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

class SplashPresenter :BaseAppPresenter(), SplashContract.Presenter{
    /**
     * Countdown started by timeUnit; each call replaces it, and it is set to null when no time is
     * given.
     */
    private var mdDisposable: Disposable? = null
    private var mView: SplashContract.View? = null
    /**
     * Prefix copied from the system info's qiniuyun field; getBanner adds it in front of adUrl
     * when adUrlType is not "1". It stays empty if the system-parameter request fails or is not
     * ok.
     */
    private var qiniuyin = ""
    override fun detachView() {
        super.detachView()
        // Disposing here stops the countdown, so its doOnComplete cannot call goMain after the
        // view is gone.
        mdDisposable?.let {
            it.dispose()
        }
        mView = null
    }

    override fun init(mActivity: Activity) {
        val packageName = mActivity.packageName
        val packageInfo = mActivity.packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        // Application setup runs before any SDK call below.
        AppBaseApplication.get().initNeed()
        try {
            val appInfo = mActivity.packageManager
                .getApplicationInfo(mActivity.packageName, PackageManager.GET_META_DATA)
            val msg = appInfo.metaData
            // With no metadata, Umeng is not initialised, but the push agent below is still
            // started.
            if (msg != null) {
                //初始化友盟
                UMConfigure.init(mActivity, msg.getString("UMENG_APPKEY"), BuildConfigParmsHelper.getCurChannelCode(), UMConfigure.DEVICE_TYPE_PHONE, "")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val mPushAgent = PushAgent.getInstance(mActivity)
        mPushAgent.onAppStart()//友盟推送
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        queryParms(versionName)
    }

    override fun attachView(view: SplashContract.View?) {
        mView = view
    }

    /**
     * If one of the device or channel calls throws, the fields after it stay unset and the request
     * is still sent with the partly filled object.
     */
    private fun queryParms(versionName: String) {
        val obj = SysEntity.param()
        try {
            obj.versionNo = versionName
            obj.facilityID = DeviceUtils.getUniqueId(BaseApp.getInstance())
            obj.sourceType = BuildConfigParmsHelper.getCurChannelCode()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Each flatMap turns a callback-style request into an ObservableSource that emits one
        // true. Because true is emitted in both the success and error consumers, a failed request
        // does not stop the chain, and getBanner runs after the rote-config stage emits.
        val disposable = Observable.just(obj)
            .flatMap<Boolean> { sysAppParam -> ObservableSource<Boolean> { emitter ->
                startTask(AppBaseApplication.get().service.selectParams(sysAppParam), Consumer {
                    if (it.isOk) {
                        BaseInfo.getInstance().sysInfo = it.data
                        qiniuyin = it.data.qiniuyun
                        //如果logo maxid 和上次的不一样就换logo
                        val oldType = SPUtils.get("APP_ICON_LOGO_TYPE", 0) as? Int ?: 0
                        // Example: stored type 2 and server appIcon 2 gives need-change false. A
                        // server appIcon of 3 gives true and stores 3. With no data, type 1 is
                        // stored.
                        if (it.data != null && oldType == it.data.appIcon) {
                            SPUtils.put("APP_ICON_LOGO_NEED_CHANGE", false)
                        } else {
                            SPUtils.put("APP_ICON_LOGO_NEED_CHANGE", true)
                            SPUtils.put("APP_ICON_LOGO_TYPE", if (it.data != null) it.data.appIcon else 1)
                        }
                    }
                    // Emitted even when isOk is false, so the next stage still runs.
                    emitter.onNext(true)
                }, Consumer { error ->
                    error.printStackTrace()
                    emitter.onNext(true)
                })
            }}
            .flatMap<Boolean> { _ -> ObservableSource<Boolean> { emitter ->
                startTask(AppBaseApplication.get().service.selectUserLvlList(UserLvEntity.param()), Consumer {
                    // An empty or null list keeps whatever userLvlList already held.
                    if (it.data != null && it.data.isNotEmpty()) {
                        BaseInfo.getInstance().userLvlList = it.data
                    }
                    emitter.onNext(true)
                }, Consumer { error ->
                    error.printStackTrace()
                    emitter.onNext(true)
                })
            }}
            .flatMap<Boolean> { _ -> ObservableSource<Boolean> { emitter ->
                startTask(AppBaseApplication.get().service.selectRoteConfigList(RoteEntity.param()), Consumer {
                    if (it.data != null && it.data.isNotEmpty()) {
                        BaseInfo.getInstance().setRoteTypeList(it.data)
                    }
                    emitter.onNext(true)
                }, Consumer { error ->
                    error.printStackTrace()
                    emitter.onNext(true)
                })
            }}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aBoolean ->
                getBanner()
            }
        addDispoable(disposable)
    }
    private fun getBanner() {
        val entity = AppSettingEntity.param()
        // On a failed request, the error consumer skips the banner logic and sends the view to
        // goMainActivity with an empty string.
        startTask(AppBaseApplication.get().service.selectAppSetting(entity), Consumer {
            // FIRST_KEY defaults to true, so a fresh install counts as a first open. This method
            // never writes it.
            val is_first_open = SPUtils.get("FIRST_KEY", true) as Boolean
            val dataList: MutableList<AppSettingEntity> = ArrayList()
            // With no setting data, a first open gets three copies of the default image and no
            // countdown. Otherwise one copy is shown with a 6-second countdown.
            if (it.data == null) {
                if (is_first_open) {
                    val data = AppSettingEntity()
                    data.resId = R.mipmap.com_ic_start_up
                    dataList.add(data)
                    dataList.add(data)
                    dataList.add(data)
                    mView?.doBannerList(dataList, false, null)
                } else {
                    val data = AppSettingEntity()
                    data.resId = R.mipmap.com_ic_start_up
                    dataList.add(data)
                    mView?.doBannerList(dataList, false, null)
                    timeUnit("6")
                }
                return@Consumer
            }
            BaseInfo.getInstance().appSettingInfo = it.data
            val appSettings = it.data
            //  ** 表示新用户
            if (is_first_open) {
                // Guide images are used only when the list splits into exactly three entries:
                // "a,b,c" gives links a, b and c. A list like "a,b" falls back to three default
                // images, passed with false.
                if (appSettings.guidedPicList != null && appSettings.guidedPicList!!.split(",".toRegex()).toTypedArray().size == 3) {
                    val appSetting1 = AppSettingEntity()
                    appSetting1.link = appSettings.guidedPicList!!.split(",".toRegex()).toTypedArray()[0]
                    val appSetting2 = AppSettingEntity()
                    appSetting2.link = appSettings.guidedPicList!!.split(",".toRegex()).toTypedArray()[1]
                    val appSetting3 = AppSettingEntity()
                    appSetting3.link = appSettings.guidedPicList!!.split(",".toRegex()).toTypedArray()[2]
                    dataList.add(appSetting1)
                    dataList.add(appSetting2)
                    dataList.add(appSetting3)
                    mView?.doBannerList(dataList, true, null)
                } else {
                    val data = AppSettingEntity()
                    data.resId = R.mipmap.com_ic_start_up
                    dataList.add(data)
                    dataList.add(data)
                    dataList.add(data)
                    mView?.doBannerList(dataList, false, null)
                }
            } else {
                // isOpen "0" skips the ad and the countdown entirely.
                if (appSettings.isOpen == "0") {
                    mView?.goMain()
                    return@Consumer
                }
                // The countdown starts for any isOpen other than "0", including the default-image
                // case further down.
                timeUnit(appSettings.time)
                if (appSettings.isOpen == "1") { //开屏广告存在并且判断是否需要跳转链接
                    if (!appSettings.adUrl.isNullOrEmpty()) {
                        val data = AppSettingEntity()
                        data.link = appSettings.adUrl
                        data.adTurnUrl = appSettings.adTurnUrl
                        dataList.add(data)
                        // adUrlType "1" passes null as the third argument. Any other type passes
                        // qiniuyin followed by adUrl.
                        if (appSettings.adUrlType == "1") {
                            mView?.doBannerList(dataList, true, null)
                        } else {
                            mView?.doBannerList(dataList, true, qiniuyin + appSettings.adUrl)
                        }
                        return@Consumer
                    }
                }
                // Reached when isOpen is not "1" or adUrl is empty: the default image is shown
                // while the countdown started above runs.
                val data = AppSettingEntity()
                data.resId = R.mipmap.com_ic_start_up
                dataList.add(data)
                mView?.doBannerList(dataList, false, null)
            }
        }, Consumer { mView?.goMainActivity("") })
    }

    private fun getTaoRules() {
        startTask(MallApp.getInstance().getService().appTaoGiftConfig2(RequestParams()), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                // Updated only when the response is ok. A null status is stored as 1.
                BaseInfo.getInstance().taoState = if (it.data?.status != null) it.data?.status!! else 1
            }
        }, Consumer { throwable ->
            mView?.showToast(throwable.message)
            throwable.printStackTrace()
        })
    }

    private fun timeUnit(time: String?) {
        // A null time starts no timer, so goMain is never triggered from the countdown.
        if (time == null) {
            mdDisposable = null
            return
        }
        // A non-numeric time makes parseLong throw NumberFormatException.
        val timeLong = java.lang.Long.parseLong(time)
        // Arguments are start 0, count timeLong, initial delay 0 and period one second, so the
        // first tick is immediate. For "5", ticks 0 to 4 report 5, 4, 3, 2, 1, and goMain follows
        // right after the last tick, about four seconds in. For "0", the stream completes at once.
        mdDisposable = Flowable.intervalRange(0L, timeLong, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong -> if (mView != null) mView!!.doCountdown((timeLong - aLong).toInt()) }
            .doOnComplete(Action { if (mView != null) mView!!.goMain() }).subscribe()
    }
}
