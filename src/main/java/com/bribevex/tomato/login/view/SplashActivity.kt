/*
 * Splash and guide screen that takes a deep-link payload, runs first-launch agreement and
 * permission steps, then shows either a looping video or a swipeable image banner before routing
 * to the main screen. On attach it reads flags from SPUtils, sets up buttons, and either shows the
 * agreement dialog or asks for permissions directly. Both permission outcomes start the presenter,
 * which later calls back through doCountdown, doBannerList and goMain. The isAdClick flag makes
 * goMainActivity navigate at most once.
 */
package com.bribevex.tomato.login.view

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.support.v4.view.ViewPager
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.base.BaseAppActivity
import com.frame.common.widget.AgreementDialog
import com.frame.core.base.BaseApp
import com.frame.core.common.ActivityModel
import com.frame.core.entity.AppSettingEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.PermissionHelper
import com.bribevex.tomato.R
import com.bribevex.tomato.application.init
import com.bribevex.tomato.login.contract.SplashContract
import com.bribevex.tomato.login.presenter.SplashPresenter
import com.stx.xhb.xbanner.XBanner

import kotlinx.android.synthetic.main.activity_main_splash.*
import me.jessyan.autosize.internal.CancelAdapt

/**
 * 引导和启动广告页
 */
@Route(path = "/app/SplashActivity")
class SplashActivity : BaseAppActivity<SplashPresenter>(), SplashContract.View, CancelAdapt {
    /**
     * Raw "jsonStr" query value from the launching Uri, kept only to be forwarded to the main
     * screen; stays null when there is no Uri data or parsing throws.
     */
    private var jsonStr: String? = null

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, true)
    }

    //是否已点击广告
    private var isAdClick = false
    //是否是第一次进入app
    private var isFirst = false

    /**
     * Mirrors FIRST_KEY_DIALOG, which is cleared only when the user accepts the agreement dialog,
     * so the dialog can stop showing even while isFirst is still true.
     */
    private var isFirstDialog = false

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_main_splash
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When the activity is not the task root but was started as the launcher's MAIN entry, it
        // finishes instead of stacking a second splash over the running task; nothing below runs
        // in that case.
        if (!isTaskRoot) {
            val mainIntent = intent
            val action = mainIntent.action
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        //解析链接中的jsonStr
        val intent = intent
        val data = intent.data
        if (data != null) {
            try {
                // A failure here is swallowed, so jsonStr just stays null and startup continues.
                jsonStr = data!!.getQueryParameter("jsonStr")
            } catch (e: Exception) {

            }

        }
        //在app初始化时设置为true
        SPUtils.put("selectPasteBoard", true)
        SPUtils.put("FIRST_IN_APP", true)
        // Defaults to true until tvJoin is tapped, so every launch before that counts as a first
        // visit, both for the dialog branch and for the init call after permissions.
        isFirst = SPUtils.get("FIRST_KEY", true) as Boolean
        isFirstDialog = SPUtils.get("FIRST_KEY_DIALOG", true) as Boolean
        //在app启动时设置为true
        SPUtils.put("Advertising_new", true)
        //设置上次登录用户id
        val userInfo = BaseInfo.getInstance().userInfo
        // Stores an empty string when there is no user or its userId is empty, so the key is
        // always written.
        SPUtils.put("LATESE_LOGIN_USER_ID", if (userInfo == null || LocalStringUtils.isEmpty(userInfo!!.userId)) "" else userInfo!!.userId)

        // Listeners are attached before the dialog or permission flow starts, so the buttons work
        // as soon as the presenter reveals them.
        onViewClick()
        if (isFirst) {//首次进入先弹协议弹框
            getAgreeDialog()
        } else {
            requestBasicPermission()
        }

    }

    /**
     * 协议弹框
     */
    private fun getAgreeDialog() {
        //如果同意隐私协议弹框 就更新一次是否弹框的状态，不再弹
        if (isFirstDialog) {
            val dialog = AgreementDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this))
            dialog.comDialogResultListener = object : AgreementDialog.ComDialogResultListener {
                override fun onCancle() {
                    // Declining the agreement closes every tracked activity, ending the app.
                    ActivityModel.getInstance().finishAll()
                }

                override fun onSure() {
                    SPUtils.put("FIRST_KEY_DIALOG", false)
                    requestBasicPermission()
                }

            }
            // The dialog's result, not this method, continues the flow: only onSure reaches
            // requestBasicPermission.
            dialog!!.show()
        } else {
            requestBasicPermission()
        }
    }

    private fun onViewClick() {
        tvJump.setOnClickListener {
            goMain()
        }

        tvJoin.setOnClickListener {
            goMain()
            // Only this button clears FIRST_KEY; leaving through tvJump or an ad keeps isFirst
            // true for the next launch.
            SPUtils.put("FIRST_KEY", false)
        }
    }

    /**
     * 权限申请
     */
    private fun requestBasicPermission() {
        PermissionHelper.Builder()
                .activity(this)
                .neesShowSetting(false)//是否开启用户点击禁止后的拒绝，然后设置权限的弹框提示
                .permissions(ArrayList<PermissionRequestEntity>().apply {
                    add(PermissionRequestEntity.creatPermissionItem("设备ID", "设备ID作为应用的唯一标识，以确保账户登录安全", Manifest.permission.READ_PHONE_STATE))
                })
                .listener(object : PermissionHelper.PermissionResultListener {
                    // Even when the phone-state permission is refused, the presenter still loads
                    // the app configuration, so startup is never blocked on this grant.
                    override fun onError(msg: String) {
                        //权限请求完成 拿到APP的配置
                        mPresenter?.init(mActivity)
                        if (isFirst) {
                            init(BaseApp.getInstance())
                        }
                    }

                    override fun onSuccess() {
                        //权限请求成功 拿到APP的配置
                        mPresenter?.init(mActivity)
                        if (isFirst) {
                            init(BaseApp.getInstance())
                        }
                        // Only the granted path reads the device id, because the permission it
                        // depends on is known to be held here.
                        DeviceUtils.getDeviceIdOnly(this@SplashActivity)
                    }

                }).builder().show()

    }

    override fun goMainActivity(adUrl: String) {
        // Once a banner item has been clicked, later calls such as a countdown finishing are
        // ignored, preventing a second navigation.
        if (isAdClick) {
            return
        }
        ARouter.getInstance().build("/app/MainActivity")
                .withString("adUrl", adUrl)
                .withString("jsonStr", jsonStr)
                .navigation()
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }


    /**
     * 跳转首页
     */
    override fun goMain() {
        goMainActivity("")
    }

    override fun doCountdown(seconds: Int) {
        // Reveals the skip button and formats the remaining seconds into the jump_over string,
        // e.g. 3 gives that text with 3 filled in.
        tvJump.visibility = setGone(true)
        tvJump.text = getString(R.string.jump_over, seconds)
    }

    override fun doBannerList(list: MutableList<AppSettingEntity>, isNet: Boolean, url: String?) {
        // A non-empty video url takes priority: the banner is hidden and the image list is
        // ignored.
        if (url != null && url.isNotEmpty()) {
            mVvLoginBg.visibility = setGone(true)
            xBanner.visibility = setGone(false)
            mVvLoginBg.setVideoURI(Uri.parse(url))
            mVvLoginBg.start()
            // Restarts the player on completion and turns on looping so the background video
            // repeats.
            mVvLoginBg.setOnCompletionListener { mp ->
                mp.start()
                //循环播放
                mp.isLooping = true
            }
            mVvLoginBg.isFocusable = false
        } else {
            xBanner.visibility = setGone(true)
            xBanner.setBannerData(R.layout.layout_splash_banner_item, list)
            xBanner.loadImage { banner, model, view, position ->
                val entity = model as AppSettingEntity
                val imageView = view?.findViewById<ImageView>(R.id.iv_splashview)
                // isNet chooses the source: a remote link loaded through Glide, otherwise a local
                // drawable from resId, which must be non-null in that case.
                if (isNet) {
                    GlideImageUtil.loadStartGuidImage(this@SplashActivity, entity.link, imageView)
                } else {
                    imageView?.setImageDrawable(getDrawable(entity.resId!!))
                }
            }

            xBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                    // The join button is visible only while the scroll position is index 2, the
                    // third page, and only on a first visit; on other pages or later launches it
                    // is hidden.
                    tvJoin.visibility = setGone(p0 == 2 && isFirst)
                }

                override fun onPageSelected(p0: Int) {
                }
            })

            xBanner.setOnItemClickListener { banner, model, view, position ->
                if (!isAdClick) {
                    val appSettingEntity = list.get(position)
                    goMainActivity(appSettingEntity.adTurnUrl ?: "")
                    // The flag is set after navigation, so this first click still passes the guard
                    // in goMainActivity.
                    isAdClick = true
                }

            }
        }

    }

    public override fun onDestroy() {
        if (mVvLoginBg != null) {
            // The video view is suspended before the base class tears down the activity.
            mVvLoginBg.suspend()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (mVvLoginBg != null) {
            // Playback is paused only if running, so leaving the screen stops the video without
            // touching an idle player.
            if (mVvLoginBg.isPlaying) {
                mVvLoginBg.pause()
            }

        }
    }

    override fun needShowDialog(): Boolean {
        return false
    }

    override fun getDialogPositionType(): Int {
        return 3
    }
}
