/*
 * Hosts a three-tab group-buying screen (home, orders, mine) and its invite-sharing flow.
 * initFragment builds the fragments and the tab listener in initTab switches between them; the
 * order and mine fragments are added later if a guest logs in. For a logged-in user, initView asks
 * the presenter for a short link. getShortLink stores that link in url and requests the share
 * settings, which arrive in doData and fill content, posterUrl and the QR image. The share button
 * reads that state, so it does nothing until doData has stored a non-null settings entity.
 */
package com.app.group.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.group.R
import com.app.group.contract.GroupIndexContract
import com.app.group.presenter.GroupIndexPresenter
import com.app.group.ui.fragment.GroupIndexFragment
import com.app.group.ui.fragment.GroupMineFragment
import com.app.group.ui.fragment.GroupOrderFragment
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.ShareFragment
import com.frame.common.widget.InviteGroupFragment
import com.frame.common.widget.InviteShareFragment
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GroupConfigEntity
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.frame.core.widget.PermissionHelper
import com.frame.core.widget.TabSegment
import com.frame.core.zxing.encode.CodeCreator
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.business.contact.core.item.NimEntity
import com.umeng.analytics.MobclickAgent
import app.ui.widget.util.DensityUtil
import app.fee.WeChatShare
import richtext.common.log.ShareTarget
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_group_main.*
import kotlin.jvm.JvmField

@Route(path = "/group/GroupIndexActivity")
class GroupIndexActivity : GroupBaseActivity<GroupIndexPresenter>(), GroupIndexContract.View {

    /**
     * Start-up tab request: 2 opens the order tab, while 1 and 0 both open the home tab.
     * onNewIntent rewrites it for later intents and uses 0 when the extra is missing.
     */
    @Autowired(name = "type")
    @JvmField
    var selectedIndex: Int = 0
    /**
     * Share settings set by doData. While this is null, a tap on the share button returns early.
     */
    private var inviteShareSettingEntity: InviteShareSettingEntity? = null
    /**
     * Poster background URL copied from the settings' bgPic. It is passed to InviteGroupFragment
     * and loaded into iv_poster.
     */
    var posterUrl: String? = null
    /**
     * Share text with its placeholders filled in by doData. The copy option puts it on the
     * clipboard.
     */
    var content: String? = null
    /**
     * Link used in the share text, the QR code and the presenter share calls. It starts as a
     * relative path, becomes ConstUrlHelper.groupDetShareUrl for a logged-in user, and is then
     * replaced by whatever link getShortLink receives.
     */
    var url: String? = "/groupShop/index.html?invitation="
    private var previousIndex = 0

    /**
     * WeChat share helper, created in onCreate and released in onDestroy. Poster shares call it
     * directly and link shares pass it to the presenter's innerWx.
     */
    private var mShareManager: WeChatShare? = null

    //fragment容器
    private val mFragments: ArrayList<BaseFragment<*>> = ArrayList()

    //Tab数组
    var mTabNames = arrayOf("首页", "订单", "我的")

    /**
     * tab未选择icon
     */
    var mTabNormalIcons = intArrayOf(
        R.mipmap.icon_group_check_un,
        R.mipmap.icon_group_order_check_un,
        R.mipmap.icon_group_my_check_un
    )

    /**
     * tab选择icon
     */
    var mTabSelectIcons = intArrayOf(
        R.mipmap.icon_group_check,
        R.mipmap.icon_group_order_check,
        R.mipmap.icon_group_my_check
    )

    /**
     * Draws a view into an offscreen bitmap so the poster layout can be shared or saved as an
     * image. RGB_565 uses 2 bytes per pixel and has no alpha channel, so transparency is not kept.
     * The view must already have a non-zero width and height, because Bitmap.createBitmap throws
     * for a zero dimension, for example a 0×0 layout that was never measured.
     */
    private fun getBitmapByView(view: ConstraintLayout): Bitmap? {
        //    通过view 和宽，高构建bitmap
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        //    使用 Bitmap 构建 画布（把绘制内容输出到bitmap上）
        val canvas = Canvas(bitmap)
        //   把view中的内容绘制在画布上
        view.draw(canvas)
        // createBitmap either returns a bitmap or throws, so this is never null; the nullable type
        // only lets callers chain with ?.let.
        return bitmap
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_main
    }

    /**
     * Contract callback that delivers the share link. The link replaces url before the presenter
     * loads the share settings, so doData builds the text and QR code from it. A null link is
     * stored as is, and doData then leaves content unchanged.
     */
    override fun getShortLink(url: String?) {
        this.url = url
        mPresenter?.getData()
    }

    /**
     * The fragments and tabs are built before the share manager exists. That manager is only used
     * from click callbacks, which run after onCreate returns. The method ends by logging a Umeng
     * screen event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        mShareManager = WeChatShare.getInstance(this)
        MobclickAgent.onEvent(this, "Event_Group_Index_Screen")
    }


    override fun createPresenter(): GroupIndexPresenter {
        return GroupIndexPresenter()
    }
    /**
     * Stores the config on the BaseInfo singleton, replacing any earlier value, null included.
     */
    override fun groupConfig(data: GroupConfigEntity?) {
        BaseInfo.getInstance().groupInfo = data

    }
    /**
     * Makes the status bar transparent and passes false to setStatusBarTextColor; the tab listener
     * changes that colour again on each tap.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    /**
     * Hides every fragment that is already attached. Fragments in mFragments that were never added
     * are skipped by the isAdded check.
     */
    private fun hideAllFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        for (fragment in mFragments) {
            if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        // Allows the commit even after state has been saved, where a plain commit would throw
        // IllegalStateException.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only the index fragment is created for a guest. The order and mine fragments exist only if
     * the user was logged in when this ran, so mFragments holds 1 or 3 entries while the tab bar
     * always has 3; a guest who logs in later gets them from the first tap on either tab.
     */
    private fun initFragment() {
        // Clearing first keeps indexes 0 to 2 matched to the tabs if this runs again.
        mFragments.clear()
        mFragments.add(GroupIndexFragment.newInstance())
        val loginInfo = LoginInfo.getInstance()
        if (loginInfo.isLogin) {
            mFragments.add(GroupOrderFragment.newInstance())
            mFragments.add(GroupMineFragment.newInstance())
        }
        // Type 1 maps to the home fragment at index 0; only type 2 leads to the order tab.
        if (selectedIndex == 1) {
            addFragment(R.id.fl_container, 0, mFragments)
        } else {
            addFragment(R.id.fl_container, selectedIndex, mFragments)
        }
    }

    /**
     * Creates the order and mine fragments for a user who logged in after initFragment ran. They
     * are appended at indexes 1 and 2 so they match the tab order.
     */
    private fun addLoginFragments() {
        val order = GroupOrderFragment.newInstance()
        val mine = GroupMineFragment.newInstance()
        mFragments.add(order)
        mFragments.add(mine)
        // commitNow attaches both fragments before the tab listener calls hideAllFragment. That
        // method hides only fragments whose isAdded is true, so a deferred commit would leave the
        // new mine fragment out of the hide step and let it show through.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_container, order)
            .add(R.id.fl_container, mine)
            .commitNowAllowingStateLoss()
    }

    /**
     * Rebuilds the bottom bar from three parallel arrays. mTabNames, mTabNormalIcons and
     * mTabSelectIcons must share indexes, and each icon array needs at least as many entries as
     * mTabNames.
     */
    private fun initTab() {
        tab_bottom.reset()
        val len = mTabNames.size
        for (i in 0 until len) {
            tab_bottom
                .addTab(
                    TabSegment.Tab(
                        mActivity, mTabNormalIcons[i],
                        mTabSelectIcons[i], mTabNames[i]
                    )
                )
        }
        // Tab taps drive fragment switching, and each tab index is used directly as a position in
        // mFragments.
        tab_bottom.setOnTabClickListener(object : TabSegment.OnTabClickListener {
            override fun onTabClick(index: Int) {
                // The share button shows only on the home tab. For the other tabs isToLogin
                // decides whether to go on; when it returns false, the bar is forced back to tab 0
                // and nothing else changes.
                if (index != 0) {
                    val imageView: ImageView? = findViewById(R.id.iv_share)
                    imageView?.visibility = View.GONE
                    val loginInfo = LoginInfo.getInstance()
                    if (!loginInfo.isToLogin(this@GroupIndexActivity)) {
                        tab_bottom.selectTab(0)
                        return
                    }
                } else {
                    val imageView: ImageView? = findViewById(R.id.iv_share)
                    imageView?.visibility = View.VISIBLE
                }
                // Worked case: a guest starts with one fragment, logs in, then taps index 2. Since
                // 1 <= 2, two fragments are appended and index 2 now holds the mine fragment. With
                // three fragments already present, the check fails and nothing is added.
                if (mFragments.size <= index) {
                    addLoginFragments()
                }
                // Everything is hidden before the chosen fragment is shown, so only that fragment
                // stays visible. onRefresh is called on every tap, even when the tab was already
                // showing.
                hideAllFragment()
                showFragment(mFragments[index])
                mFragments[index].onRefresh()
                // The order tab passes true to setStatusBarTextColor and the other tabs pass
                // false, the same value setStatusBar uses.
                if (index == 1) {
                    StatusBarUtil.setStatusBarTextColor(mActivity, true)
                } else {
                    StatusBarUtil.setStatusBarTextColor(mActivity, false)
                }
            }
        })
        tab_bottom.notifyDataChanged()
        // Type 2 closes GroupGoodsDetailActivity, selects the order tab and shows its fragment in
        // place of fragment 2, which initFragment passed to addFragment as the starting index.
        if (selectedIndex == 2) {
            ActivityModel.getInstance().finish(GroupGoodsDetailActivity::class.java)
            tab_bottom.selectTab(1)
            hideFragment(mFragments[2])
            showFragment(mFragments[1])
        }
        if (selectedIndex == 1) {
            tab_bottom.selectTab(0)
        }
    }

    override fun onDestroy() {
        // Releases the WeChat share helper before the base teardown runs.
        mShareManager?.release()
        super.onDestroy()

    }

    /**
     * Re-reads the tab request when the activity is reused. Only the tab bar selection changes and
     * the fragments are not rebuilt; a value other than 1 or 2 leaves the current tab as it is.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        selectedIndex = intent?.getIntExtra("type", 0) ?: 0
        if (selectedIndex == 2) {
            tab_bottom.selectTab(1)
        }
        if (selectedIndex == 1) {
            tab_bottom.selectTab(0)
        }
    }
    /**
     * Only a logged-in user starts the short-link request that leads to doData. A guest keeps the
     * default relative url and gets no share settings.
     */
    private fun initView() {
        val loginInfo = LoginInfo.getInstance()
        if (loginInfo.isLogin) {
            url = ConstUrlHelper.groupDetShareUrl
            mPresenter?.getShortLink(url)
        }

        // initFragment must run before initTab, because initTab's type 2 branch reads
        // mFragments[1] and mFragments[2].
        initFragment()
        initTab()
        // A share tap goes on only if the user passes the login check and the settings are already
        // loaded; otherwise it is dropped.
        iv_share.setOnClickListener {
            // 登录校验
            if (!LoginInfo.getInstance().isToLogin(this@GroupIndexActivity)) return@setOnClickListener
            if (inviteShareSettingEntity == null) {
                return@setOnClickListener
            }
            // The sheet offers link sharing, poster sharing and copying. Both share paths first
            // ask for storage read and write permission, and open the next sheet only if that
            // succeeds; a failure shows the message in a toast.
            InviteShareFragment.newInstance(supportFragmentManager, 6)
                .setOnSuccessClickListener(object : InviteShareFragment.OnSuccessClickListener {
                    override fun OnClick(type: ShareTarget) {
                        when (type) {
                            ShareTarget.PORT_SHARE_LINK -> {
                                PermissionHelper.Builder()
                                    .activity(this@GroupIndexActivity)
                                    .permissions(arrayListOf<PermissionRequestEntity>().apply {
                                        add(
                                            PermissionRequestEntity.creatPermissionItem(
                                                "访问设备文件", "读取保存的分享文件",
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                            )
                                        )
                                        add(
                                            PermissionRequestEntity.creatPermissionItem(
                                                "修改设备存储", "保存分享文件信息到本地",
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                        )
                                    }).listener(object : PermissionHelper.PermissionResultListener {
                                        override fun onSuccess() {
                                            shareLink()
                                        }

                                        override fun onError(msg: String) {
                                            showToast(msg)
                                        }
                                    }).builder()
                                    .show()
                            }
                            ShareTarget.PORT_GROUP -> {
                                PermissionHelper.Builder()
                                    .activity(this@GroupIndexActivity)
                                    .permissions(arrayListOf<PermissionRequestEntity>().apply {
                                        add(
                                            PermissionRequestEntity.creatPermissionItem(
                                                "访问设备文件", "读取保存的分享文件",
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                            )
                                        )
                                        add(
                                            PermissionRequestEntity.creatPermissionItem(
                                                "修改设备存储", "保存分享文件信息到本地",
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                        )
                                    }).listener(object : PermissionHelper.PermissionResultListener {
                                        override fun onSuccess() {
                                            sharePoster()
                                        }

                                        override fun onError(msg: String) {
                                            showToast(msg)
                                        }
                                    }).builder()
                                    .show()
                            }
                            // Copies the text built by doData. If url was empty every time doData
                            // ran, content is still null here.
                            ShareTarget.PORT_GROUP_COPY -> {
                                LocalStringUtils.copyText(mContext, content)
                                ToastUtil.showShortToast(mContext, "已复制")
                            }
                            else -> {}
                        }
                    }
                })

        }
    }

    /**
     *分享文字
     */
    fun shareLink() {

        // Opens the link-share sheet. Every target except saving passes url and the loaded
        // settings to the presenter. WE_CHAT and WE_CIR call the same innerWx method and differ
        // only in the last argument, 0 or 1.
        ShareFragment.newInstance(supportFragmentManager, 4)
            .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        ShareTarget.INNER_FRIEND -> mPresenter.innerFriends(
                            inviteShareSettingEntity,
                            url,
                            this@GroupIndexActivity
                        )
                        ShareTarget.INNER_GROUP -> mPresenter.innerGroups(
                            inviteShareSettingEntity,
                            url,
                            this@GroupIndexActivity
                        )
                        ShareTarget.WE_CHAT -> mPresenter.innerWx(
                            inviteShareSettingEntity,
                            url,
                            this@GroupIndexActivity,
                            mShareManager,
                            0
                        )
                        ShareTarget.WE_CIR -> mPresenter.innerWx(
                            inviteShareSettingEntity,
                            url,
                            this@GroupIndexActivity,
                            mShareManager,
                            1
                        )
                        ShareTarget.QQ -> mPresenter.innerQQ(
                            inviteShareSettingEntity,
                            url,
                            this@GroupIndexActivity
                        )
                        // Saving draws clSavaLayout into a bitmap and passes it to saveBitmap with
                        // 0. If the layout is not found, nothing happens.
                        ShareTarget.SAVE_POSR -> findViewById<ConstraintLayout?>(R.id.clSavaLayout)?.let {
                            getBitmapByView(it)?.let { bitmap ->
                                mPresenter.saveBitmap(
                                    inviteShareSettingEntity,
                                    url,
                                    bitmap,
                                    0,
                                    this@GroupIndexActivity
                                )
                            }
                        }
                        else -> {

                        }
                    }
                }
            })
    }

    /**
     * 分享图片海报
     */
    fun sharePoster() {
        // Opens the poster-share sheet with the poster background and url. Every target draws
        // clSavaLayout into a bitmap. The last argument to saveBitmap is 4 for chat shares, 1 for
        // QQ and 0 for saving, and shareImage takes 0 for WE_CHAT and 1 for WE_CIR.
        InviteGroupFragment.newInstance(
            supportFragmentManager,
            6,
            posterUrl,
            url
        )
            .setOnSuccessClickListener(object : InviteGroupFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        // The chat message carries msgType 1, the team title as its tip, and as
                        // content whatever saveBitmap returns for the drawn poster. The route to
                        // the friend picker runs only when clSavaLayout is found.
                        ShareTarget.INNER_FRIEND -> {
                            // 真正分享
                            val entity = NimEntity()
                            val collectEntity = CollectEntity()
                            collectEntity.msgType = 1
                            collectEntity.sendMessageTip = inviteShareSettingEntity?.teamTitle
                            findViewById<ConstraintLayout?>(R.id.clSavaLayout)?.let {
                                collectEntity.content =
                                    getBitmapByView(it)?.let { bitmap ->
                                        mPresenter?.saveBitmap(
                                            inviteShareSettingEntity,
                                            url,
                                            bitmap,
                                            4,
                                            this@GroupIndexActivity
                                        )
                                    }
                                entity.collectEntity = collectEntity
                                RouterManager.Chat.routerToShareForFriend(mActivity, 3, false, entity)
                            }
                        }
                        ShareTarget.INNER_GROUP -> {
                            // 真正分享
                            val entity = NimEntity()
                            val collectEntity = CollectEntity()
                            collectEntity.msgType = 1
                            collectEntity.sendMessageTip = inviteShareSettingEntity?.teamTitle
                            // Unlike the friend case, the group route runs even when clSavaLayout
                            // is missing, and then sends null content.
                            collectEntity.content =
                                findViewById<ConstraintLayout?>(R.id.clSavaLayout)?.let {
                                    getBitmapByView(it)?.let { bitmap ->
                                        mPresenter.saveBitmap(
                                            inviteShareSettingEntity,
                                            url,
                                            bitmap,
                                            4,
                                            this@GroupIndexActivity
                                        )
                                    }
                                }
                            entity.collectEntity = collectEntity
                            RouterManager.Chat.routerToShareForGroup(mActivity, 3, false, entity)
                        }
                        ShareTarget.WE_CHAT -> {
                            // This return leaves only OnClick, so the callback ends without
                            // sharing when WeChat is not installed.
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return
                            }
                            // If clSavaLayout is not found, shareImage receives null.
                            mShareManager?.shareImage(
                                findViewById<ConstraintLayout?>(R.id.clSavaLayout)?.let {
                                    getBitmapByView(
                                        it
                                    )
                                }, 0
                            )
                        }
                        ShareTarget.WE_CIR -> {
                            if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                                showToast("请安装微信")
                                return
                            }
                            mShareManager?.shareImage(
                                findViewById<ConstraintLayout?>(R.id.clSavaLayout)?.let {
                                    getBitmapByView(
                                        it
                                    )
                                }, 1
                            )
                        }
                        // QQ shares go through saveBitmap with 1 rather than a direct share call.
                        ShareTarget.QQ -> {
                            if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                                showToast("请先安装QQ")
                                return
                            }
                            findViewById<ConstraintLayout?>(R.id.clSavaLayout)?.let {
                                getBitmapByView(it)?.let { bitmap ->
                                    mPresenter.saveBitmap(
                                        inviteShareSettingEntity,
                                        url,
                                        bitmap,
                                        1,
                                        this@GroupIndexActivity
                                    )
                                }
                            }
                        }
                        ShareTarget.SAVE_POSR -> {
                            findViewById<ConstraintLayout?>(R.id.clSavaLayout)?.let {
                                getBitmapByView(it)?.let { bitmap ->
                                    mPresenter.saveBitmap(
                                        inviteShareSettingEntity,
                                        url,
                                        bitmap,
                                        0,
                                        this@GroupIndexActivity
                                    )
                                }
                            }
                        }
                        else -> {

                        }
                    }

                }
            })


    }

    /**
     * Receives the share settings and builds the share state from them. The name falls back from
     * nickName to userId, and the invite code from userInvitation to invitation, each when the
     * first is null or empty. Example: content "Hi #用户昵称#, code #邀请码#" with an empty nickname,
     * userId "1001" and userInvitation "AB12" becomes "Hi 1001, code AB12".
     */
    override fun doData(data: InviteShareSettingEntity?) {
        inviteShareSettingEntity = data
        posterUrl = data?.bgPic
        var name = BaseInfo.getInstance().userInfo?.nickName
        if (name.isNullOrEmpty()) {
            name = BaseInfo.getInstance().userInfo?.userId
        } else {
            name = BaseInfo.getInstance().userInfo?.nickName
        }
        var invite = BaseInfo.getInstance().userInfo?.userInvitation
        if (invite.isNullOrEmpty()) {
            invite = BaseInfo.getInstance().userInfo?.invitation
        } else {
            invite = BaseInfo.getInstance().userInfo?.userInvitation
        }
        // Both nickname placeholders get the same name. The safe calls skip the !! when content is
        // null; otherwise name and invite must be non-null or the !! throws.
        val text = data?.content?.replace("#会员昵称#", name!!)?.replace("#用户昵称#", name)
            ?.replace("#邀请码#", invite!!)
        // Both address placeholders get url. When url is null or empty, content keeps its earlier
        // value even though new settings arrived.
        if (!url.isNullOrEmpty()) {
            content = text?.replace("#注册下载地址#", url!!)?.replace("#拼购分享地址#", url!!)
        }
        // The QR code encodes url in an 84 by 84 dp bitmap shown in imgQRCode.
        val qrCodeBitmap =
            CodeCreator.createQRCode(url, DensityUtil.dp2px(84f), DensityUtil.dp2px(84f), null)
        findViewById<ImageView>(R.id.imgQRCode).setImageBitmap(qrCodeBitmap)
        // The poster background is loaded with a 40 dp argument. The QR code gets its 27 dp bottom
        // margin only after the load callback fires.
        GlideImageUtil.loadFitWidthImageWithCallback(
            this,
            posterUrl,
            DensityUtil.dp2px(40f),
            findViewById<CustomRoundAngleImageView>(R.id.iv_poster),
            Consumer {
                //设置二维码的底部边距
                val imgQRCode: ImageView = findViewById(R.id.imgQRCode)
                val layoutParams: ConstraintLayout.LayoutParams =
                    imgQRCode.layoutParams as (ConstraintLayout.LayoutParams)
                // Reassigning layoutParams makes the view apply the new margin; changing the
                // object alone does not request a new layout.
                layoutParams.bottomMargin = DisplayUtils.dp2px(this@GroupIndexActivity, 27)
                imgQRCode.layoutParams = layoutParams
            })
    }
}
