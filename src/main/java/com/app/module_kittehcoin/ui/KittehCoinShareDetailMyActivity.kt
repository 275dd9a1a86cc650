/*
 * Renders one issue of a coin-based lucky draw as seen by the signed-in user. Intent extras are
 * read in initUIView and onNewIntent, and the exchange config is fetched there. onResume asks the
 * presenter for the issue detail, which returns through getKittehCoinList. That callback resets
 * all per-issue fields, sorts the issue into a goldCurrent state from 0 to 3, and sets buttons,
 * texts and dialogs from it. While no winner is set, it posts message 147 to a weak-reference
 * handler, which refetches quietly every ten seconds until a winner arrives or the activity is
 * destroyed.
 */
package com.app.module_kittehcoin.ui

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KettehDetailShareAdapter
import com.app.module_kittehcoin.adapter.KittehLuckyNewCodeAdapter
import com.app.module_kittehcoin.contract.KittehCoinDetailContract
import com.app.module_kittehcoin.dialog.InviteKittehFragment
import com.app.module_kittehcoin.dialog.KittehLuckyCodeDialog
import com.app.module_kittehcoin.dialog.KittehRewardDialog
import com.app.module_kittehcoin.dialog.KittehRewardInfoDialog
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.entity.KittlehBannerEntity
import com.app.module_kittehcoin.presenter.KittehCoinDetailPresenter
import com.frame.common.manager.FlowLayoutManager
import com.frame.common.widget.CommonMsgDialog
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.KittehCoinRewardMsgDialog
import com.frame.common.widget.KittehCoinRewardNewMsgDialog
import com.frame.common.widget.KittehExchargeCoinShareDialog
import com.frame.core.entity.AddressListEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.entity.KittehUserNumListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.CircleImageView
import com.frame.core.widget.EmptyView
import com.frame.core.widget.MyDistanceScrollView
import com.stx.xhb.xbanner.XBanner
import richtext.common.log.ShareTarget
import java.lang.ref.WeakReference

/**
 * Opened through this router path. getIntents reads the extras id, id1, id2, FROM and
 * BOOLEAN_TYPE.
 */
@Route(path = "/Kitteh/KittehCoinShareDetailMyActivity")
class KittehCoinShareDetailMyActivity : KittehCoinBaseActivity<KittehCoinDetailPresenter>(), KittehCoinDetailContract.View {
    private val kettehDetailAdapter: KettehDetailShareAdapter by lazy { KettehDetailShareAdapter() }
    private val kittehLuckyCodeAdapter: KittehLuckyNewCodeAdapter by lazy { KittehLuckyNewCodeAdapter() }
    /**
     * Created lazily on first use. It holds the activity only through a weak reference.
     */
    private val myHandler: MyHandler by lazy { MyHandler(this) }
    /**
     * Opens the invite sheet with mode 1. Only the in-app friend and group targets pass the
     * current data to the presenter; every other target is ignored.
     */
    private fun doShare() {
        InviteKittehFragment.newInstance(supportFragmentManager,1).setOnSuccessClickListener(object : InviteKittehFragment.OnSuccessClickListener {
            override fun OnClick(type: ShareTarget) {
                when (type) {
                    ShareTarget.INNER_FRIEND -> {
                        mPresenter.innerFriends(data, this@KittehCoinShareDetailMyActivity)
                    }
                    ShareTarget.INNER_GROUP -> {
                        mPresenter.innerGroups(data, this@KittehCoinShareDetailMyActivity)
                    }
                    else -> {}
                }
            }
        })
    }
    private  fun onClickListener() {
        // Fades the title bar in over the first 73 dp of scroll. At scrollY 0 the alpha is 0,
        // halfway to 73 dp it is 0.5, and from 73 dp on it stays 1 with dark status-bar text and
        // the dark close icon.
        findViewById<MyDistanceScrollView>(R.id.scrollView).setOnScrollListener(object : MyDistanceScrollView.OnScrollListener{
            override fun onScroll(scrollY: Int) {
                if (scrollY >= DisplayUtils.dpToPx(73)) {
                    StatusBarUtil.setStatusBarTextColor(this@KittehCoinShareDetailMyActivity,true)
                    findViewById<View>(R.id.titleView).alpha = 1.0f
                    findViewById<TextView>(R.id.tv_title).alpha = 1.0f
                    ivClose?.setImageResource(R.mipmap.icon_kittle_black_close)
                } else {
                    // Light status-bar text comes back only at exactly the top, so the text stays
                    // dark while the user scrolls partway back up.
                    if (scrollY == 0) {
                        StatusBarUtil.setStatusBarTextColor(this@KittehCoinShareDetailMyActivity,false)
                    }
                    ivClose?.setImageResource(R.mipmap.icon_group_return)
                    findViewById<View>(R.id.titleView).alpha = scrollY*1.0f / DisplayUtils.dpToPx(73)
                    findViewById<TextView>(R.id.tv_title).alpha = scrollY*1.0f / DisplayUtils.dpToPx(73)
                }
            }

        })
        // Both action buttons ignore taps until the exchange config and the issue detail have
        // arrived, and they act only when status is 1. This one sets type to 1 before asking the
        // presenter for the list detail.
        findViewById<TextView>(R.id.tv_goods_rules).setOnClickListener {
            if (configEntity == null || data == null) return@setOnClickListener
            if (data?.status == 1) {
                type = 1
                mPresenter?.getKittenCoinListDetail(data?.id.toString() ,true)
            }
        }
        // This button is visible only in state 0 when the user holds codes (see the visibility
        // switch below). The dialog also receives the user's code count.
        findViewById<TextView>(R.id.tv_goods_rules12).setOnClickListener {
            if (configEntity == null || data == null) return@setOnClickListener
            if (data?.status == 1) {
                KittehExchargeCoinShareDialog(this@KittehCoinShareDetailMyActivity,DisplayUtils.getScreenWidth(this@KittehCoinShareDetailMyActivity))
                        .fillDatas(configEntity,data,goldNoInsertNumber)
                        .show()
            }
        }
        // Both history links pass the activity's id extra, not itemId or issueNum.
        findViewById<TextView>(R.id.tvHis)?.setOnClickListener {
            ARouter.getInstance().build("/Kitteh/KittehRewardHisActivity")
                    .withString("id",id)
                    .navigation()
        }
        findViewById<TextView>(R.id.tvOrderShare)?.setOnClickListener {
            ARouter.getInstance().build("/Kitteh/KittehRewardShareActivity")
                    .withString("id",id)
                    .navigation()
        }
        findViewById<TextView>(R.id.tv_share).setOnClickListener {
            doShare()
        }
        findViewById<TextView>(R.id.tvReward)?.setFastClickInterceptListener {
        }
        findViewById<TextView>(R.id.tvGoodsHis)?.setFastClickInterceptListeners {
        }
        // Only the marker item with itemTypes -99 reacts to a tap. That marker is appended when
        // the user holds more than seven codes. It opens KittehLuckyCodeDialog with the config and
        // the current data, and it does nothing until data is loaded.
        kittehLuckyCodeAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = kittehLuckyCodeAdapter.getItem(position)
            if (entity != null) {
                if (entity.itemTypes == -99) {
                    if (data != null) {
                         KittehLuckyCodeDialog(this@KittehCoinShareDetailMyActivity,DisplayUtils.getScreenWidth(this@KittehCoinShareDetailMyActivity))
                            .fillDatas (configEntity,data)
                            .show()
                    }
                }
            }
        }
    }
    private fun showNewstDialog () {
         CommonMsgDialog(mContext, DisplayUtils.getScreenWidth(mContext)).fillDatas(1,"当前夺宝期数，夺宝券已满，您可以参与此商品的最新一期的夺宝",null,"夺宝最新一期",null,data?.id.toString() ).show()
    }
    private fun showNoInsertDialog (data: KittehListEntity?) {
        KittehCoinRewardNewMsgDialog(this,DisplayUtils.getScreenWidth(this)).fillDatas(data).show()
    }
    /**
     * Shows the win dialog only while the preference under the key id + flag + nowNum reads 0. For
     * example, id 12 and nowNum 3 give the key 12MINE_KITTEH_REWARD_FLAG3. This method only reads
     * that flag and never writes it.
     */
    private fun showRewardDialog (data: KittehListEntity) {
        val key = data.id.toString() + "MINE_KITTEH_REWARD_FLAG" + data.nowNum
        val saveFirst = SPUtils.get(key, 0) as Int?
        if (saveFirst == 0) {
            KittehCoinRewardMsgDialog(this, DisplayUtils.getScreenWidth(this)).fillDatas(data).show()
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_kitteh_share_my_detail
    }

    private var id: String? = null
    private var itemId: String? = null
    private var issueNum: String? = null
    private var isReward: Boolean = false
    private var issueStr: String? = null
    /**
     * Overwrites every field on each call, so a new intent that lacks an extra sets that field to
     * null, or isReward to false. id2 goes into issueNum and id1 into itemId.
     */
    fun getIntents(intent: Intent?) {
        id = intent?.getStringExtra("id")
        issueNum = intent?.getStringExtra("id2")
        itemId = intent?.getStringExtra("id1")
        issueStr = intent?.getStringExtra("FROM")
        isReward = intent?.getBooleanExtra("BOOLEAN_TYPE",false)?:false
    }

    private var data: KittehListEntity? = null
    /**
     * Set to 1 when the current user holds no codes in the issue; otherwise stays 0.
     */
    var goldNoInsert: Int = 0
    /**
     * Issue state from getKittehCoinList: 0 open, 1 full but not drawn, 2 won by someone else, 3
     * won by the current user.
     */
    var goldCurrent: Int = 0
    /**
     * sendState and goldType are copied from the winner record when one exists; a missing value
     * there becomes 1.
     */
    var sendState : Int = -1
    var goldType: Int = 1
    private var configEntity: UserInfo? = null
    /**
     * Number of codes the current user holds in this issue. It is passed to the exchange dialog.
     */
    private var goldNoInsertNumber: Int = 0
    /**
     * Reads the extras before wiring the views, then requests the exchange config. The detail
     * itself is loaded from onResume, which runs after this.
     */
    override fun initUIView() {
        super.initUIView()
        getIntents(intent)
        findViewById<RecyclerView>(R.id.rvList)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList)?.adapter = kettehDetailAdapter
        findViewById<RecyclerView>(R.id.rvListCode)?.layoutManager = FlowLayoutManager()
        findViewById<RecyclerView>(R.id.rvListCode)?.adapter = kittehLuckyCodeAdapter
        findViewById<TextView>(R.id.tv_title)?.text = "商品详情"
        onClickListener()
        mPresenter.getExchargeConfig()
    }

    fun getData(isShowLoading: Boolean) {
        mPresenter.getKittenCoinListMyDetail(id,issueNum,isShowLoading)
    }

    /**
     * Reloads with a loading indicator each time the screen comes back to the foreground, which
     * also covers the first display.
     */
    override fun onResume() {
        super.onResume()
        getData(true)
    }

    /**
     * Re-reads only the extras and the config. The detail refresh comes from the onResume that
     * follows a new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getIntents(intent)
        mPresenter.getExchargeConfig()
    }

    override fun onDestroy() {
        // Clearing pending message 147 stops the ten-second refresh from firing after destruction.
        myHandler.removeMessages(147)
        super.onDestroy()
    }

    override fun createPresenter(): KittehCoinDetailPresenter {
        return KittehCoinDetailPresenter()
    }

    /**
     * Every per-issue field is reset first, so values from an earlier load or poll never carry
     * over. A null reply only shows the empty view and leaves the other views as they were.
     */
    override fun getKittehCoinList(data: KittehListEntity?) {
        goldCurrent = 0
        goldNoInsert = 0
        sendState = -1
         goldType = 1
        goldNoInsertNumber = 0
        this.data = data
        if (data == null) {
            findViewById<EmptyView>(R.id.empty_view).visibility = View.VISIBLE
            return
        }
        kettehDetailAdapter.setUserData(data)
        // detailImgs is a comma-separated string: "a,b" gives two banner entries, and a value
        // without a comma gives one.
        var datas = java.util.ArrayList<KittlehBannerEntity>()
        if (data?.detailImgs!= null && data?.detailImgs!!.contains(",")) {
            data?.detailImgs?.split(",")?.forEach {
                val  entity= KittlehBannerEntity()
                entity.img = it
                datas.add(entity)
            }
        } else {
            data?.detailImgs?.let {
                val  entity= KittlehBannerEntity()
                entity.img = it
                datas.add(entity)
            }
        }
        // The banner is set only when there is at least one image. The loader reads the image by
        // position from the captured datas list.
        if (datas.isNotEmpty()) {
            findViewById<XBanner>(R.id.xBanner).setBannerData(datas)
            findViewById<XBanner>(R.id.xBanner).loadImage(object : XBanner.XBannerAdapter {
                override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
                    val ivImageAd: ImageView = view as ImageView
                    GlideImageUtil.loadCenterCropImage(
                            mContext,
                            datas[position].img, ivImageAd
                    )
                }
            })
        }
        if (data?.status == 1) {
            findViewById<LinearLayout>(R.id.llGoodsRules).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_goods_rules)?.background = ContextCompat.getDrawable(this,R.drawable.shape_ff0038_corners_4_fill)
            findViewById<TextView>(R.id.tvActivityState).text = "进行中"
            findViewById<TextView>(R.id.tv_goods_rules).text = "立即夺宝"
            findViewById<TextView>(R.id.tvGoodsRuleContent).text = "新一期正在火热进行中..."
        } else {
            findViewById<LinearLayout>(R.id.llGoodsRules).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvActivityState).text = "已结束"
            findViewById<TextView>(R.id.tv_goods_rules).text = "活动结束"
            findViewById<TextView>(R.id.tv_goods_rules)?.background = ContextCompat.getDrawable(this,R.drawable.shape_kitteh_f4_fill_4)
            findViewById<TextView>(R.id.tvGoodsRuleContent).text = "本期活动已结束"
        }
        findViewById<TextView>(R.id.tvName).text = data.goldName
        findViewById<TextView>(R.id.tvNameNum)?.text = "当前期号：$issueStr"
        findViewById<GoodsMoneyTextView>(R.id.gmtMoney).setMoney(LocalStringUtils.moneyFenToyuan(data.price))


        // The order of checks matters. 3 means a winner exists and is the signed-in user. 2 means
        // a winner exists and is someone else. 1 means there is no winner but nowTotal equals
        // total. 0 is every other case. So a full issue that has a winner is 2 or 3, never 1.
        goldCurrent = if (data.goldIssue?.winUser != null && !data.goldIssue?.winUser?.userId.isNullOrEmpty() && data.goldIssue?.winUser?.userId == BaseInfo.getInstance()?.userInfo?.userId) {
            3
        } else if (data.goldIssue?.winUser != null && !data.goldIssue?.winUser?.userId.isNullOrEmpty()) {
            2
        } else if (data.nowTotal == data.total) {
            1
        } else {
            0
        }


        // No sales give 0. Otherwise the percentage plus one, truncated: 30 of 200 gives 15 + 1 =
        // 16.
        findViewById<ProgressBar>(R.id.tvProgress).progress = if (data.nowTotal == 0L) {
            0
        } else {
            (data.nowTotal * 100f / data.total + 1).toInt()
        }
        goldNoInsertNumber = 0
        val listUser = java.util.ArrayList<KittehUserListEntity>()
        var reward = 0
        // One pass counts the user's own codes and the winner's codes. An entry whose code list is
        // null counts as one code.
        if (data.goldIssueUsers.isNullOrEmpty().not()) {
            findViewById<RecyclerView>(R.id.rvList).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            var mineNo = 0
            data.goldIssueUsers?.forEach {
                if (it.userId == BaseInfo.getInstance()?.userInfo?.userId) {
                    mineNo += it.goldIssueUserNos?.size?:1
                }
                if (data.goldIssue?.winUser != null && !data.goldIssue?.winUser?.userId.isNullOrEmpty()) {
                    if (it.userId == data.goldIssue?.winUser?.userId) {
                        reward += it.goldIssueUserNos?.size?:1
                    }
                }
            }

            if (mineNo > 0) {
                goldNoInsertNumber = mineNo
                findViewById<TextView>(R.id.tvNoInsert)?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvListCode)?.visibility = View.VISIBLE
                val listCode = java.util.ArrayList<KittehUserNumListEntity>()
                data.goldIssueUsers?.forEach {
                    if (it.userId == BaseInfo.getInstance()?.userInfo?.userId) {
                        it.goldIssueUserNos?.forEach {
                            listCode.add(it)
                        }
                    }
                }
                // With more than seven codes, only the first eight are shown, followed by a marker
                // item of type -99. Ten codes therefore show eight codes plus the marker.
                if (listCode.size > 7) {
                    val subList = listCode.subList(0, 8)
                    val last = KittehUserNumListEntity()
                    last.itemTypes = -99
                    subList.add(last)
                    kittehLuckyCodeAdapter.setNewData(subList)
                } else {
                    kittehLuckyCodeAdapter.setNewData(listCode)
                }
            } else  {
                // The user holds no codes, so the code grid becomes INVISIBLE rather than GONE and
                // keeps its space, while the no-entry text takes over.
                goldNoInsert = 1
                findViewById<TextView>(R.id.tvNoInsert)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvListCode)?.visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvState).text = "您还没有参加本期夺宝哦~"
            }
        } else {
            findViewById<RecyclerView>(R.id.rvList).visibility = View.GONE
            findViewById<TextView>(R.id.tv1).visibility = View.GONE
            goldNoInsert = 1
            findViewById<TextView>(R.id.tvNoInsert)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvListCode)?.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvState).text = "您还没有参加本期夺宝哦~"
        }
        var useName : String? = null
        var entity: KittehUserListEntity? = null
        // Sorting by userId puts each user's entries next to each other, which the merge below
        // needs. The descending sort on non-null is stable, so it only moves null entries to the
        // end.
        val sortedBy = data.goldIssueUsers?.sortedBy { it.userId }
        // Merge consecutive entries of the same user into one entry with all their numbers
        sortedBy?.sortedByDescending { it != null }?.apply {
            // The first entry of each run of the same userId takes the codes of the rest of its
            // run into its own list, changing it in place. It is added when the userId changes or
            // at the last index. For example, A, A, B yields A with both code lists, then B. A
            // single entry is added directly.
            forEachIndexed { index, kittehUserListEntity ->
                if (index == 0) {
                    useName = kittehUserListEntity?.userId
                    if (size == 1) {
                        if (kittehUserListEntity != null) {
                            listUser.add(kittehUserListEntity)
                        }
                    }
                    entity = kittehUserListEntity
                } else {
                    if (useName == kittehUserListEntity?.userId) {
                        kittehUserListEntity?.goldIssueUserNos?.forEach {
                            entity?.goldIssueUserNos?.add(it)
                        }
                        if (size - 1 == index) {
                            entity?.let {
                                listUser.add(it)
                            }
                        }
                    } else {
                        useName = kittehUserListEntity?.userId
                        entity?.let {
                            listUser.add(it)
                        }
                        if (size - 1 == index) {
                            kittehUserListEntity?.let {
                                listUser.add(it)
                            }
                        }
                        entity = kittehUserListEntity
                    }
                }
            }
        }

        kettehDetailAdapter.setNewData(listUser)


        // Defaults: the rules button is shown and the exchange button hidden. Only state 0 with
        // the user holding codes swaps them.
        findViewById<TextView>(R.id.tvGoodsRuleContent)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_goods_rules)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_goods_rules12)?.visibility = View.GONE
        findViewById<TextView>(R.id.tvRemain).text = when (goldCurrent) {
            0 -> {
                if (goldNoInsert == 0) {
                    findViewById<TextView>(R.id.tvGoodsRuleContent)?.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_goods_rules)?.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_goods_rules12)?.visibility = View.VISIBLE
                }
                "还差" + "${data.total - data.nowTotal}张夺宝券即可开奖"
            }
            1 -> {
                "开奖中，请耐心等待..."
            }
            2 -> {
                // The no-entry dialog appears at most once per true isReward. The flag is cleared
                // here, so later polls do not show the dialog again.
                if (goldNoInsert == 1 && data.status == 1 && isReward) {
                    isReward = false
                    showNoInsertDialog(data)
                } else if (data.status == 1){
                    findViewById<TextView>(R.id.tvRewardCurrent)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvRewardCurrent)?.text = "很遗憾，您本期未中奖"
                    findViewById<TextView>(R.id.tvRewardCurrent)?.background = ContextCompat.getDrawable(this,R.drawable.shape_kitteh_f4_fill_14)
                }
                "已开奖"
            }
            3 -> {
                showRewardDialog(data)
                findViewById<TextView>(R.id.tvRewardCurrent)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRewardCurrent)?.text = "恭喜您中奖啦！"
                findViewById<TextView>(R.id.tvRewardCurrent)?.background = ContextCompat.getDrawable(this,R.drawable.shape_app_theme_ff6f1b_10)
                "已中奖"
            }
            else -> {
                "--"
            }
        }
        // A winner is present. itemId is replaced by the winner record id when that id is
        // positive; it is later sent with the address update.
        if (data.goldIssue?.winUser != null && !data.goldIssue?.winUser?.userId.isNullOrEmpty()) {
            if ((data.goldIssue?.winUser?.id?:0L) > 0L) {
                itemId = data.goldIssue?.winUser?.id.toString()
            }
            // Cancelling the pending poll ends the refresh loop once a winner exists.
            myHandler.removeMessages(147)
            sendState = data.goldIssue?.winUser?.sendStatus?:1
            goldType = data.goldIssue?.winUser?.goldType?:1
            if (data.goldIssue?.winUser?.userId == BaseInfo.getInstance()?.userInfo?.userId ) {
                findViewById<TextView>(R.id.tvReward).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvActivityState).text = "已中奖"
                findViewById<TextView>(R.id.tvReward).text = "去领奖"
            }else{
                findViewById<TextView>(R.id.tvReward).visibility = View.GONE
                findViewById<TextView>(R.id.tvActivityState).text = "已开奖"
                findViewById<TextView>(R.id.tvActivityState)?.background = ContextCompat.getDrawable(this,R.drawable.shape_kitteh_f4_fill_4)
            }
            findViewById<ConstraintLayout>(R.id.clLayout).visibility = View.VISIBLE
            GlideImageUtil.loadUserHead(this,data.goldIssue?.winUser?.icon,findViewById<CircleImageView>(R.id.iv_image) );
            // Colors the span from index 5 to 5 plus the value length, which is the value after
            // the five-character label. The lines below work the same way.
            findViewById<TextView>(R.id.tvRewardUser)?.text = ClickUtils.changeTextColor("中奖用户：${data.goldIssue?.winUser?.nickName}",ContextCompat.getColor(this,R.color.color_333),5,5+(data.goldIssue?.winUser?.nickName?.length?:0))
            findViewById<TextView>(R.id.tvLuckyNum)?.text = ClickUtils.changeTextColor("幸运号码：${data.goldIssue?.winUser?.winOrderNo}",ContextCompat.getColor(this,R.color.color_333),5,5+(data.goldIssue?.winUser?.winOrderNo?.length?:0))
            findViewById<TextView>(R.id.tvLucky)?.text = "幸运号码：${data.goldIssue?.winUser?.winOrderNo}"
            findViewById<TextView>(R.id.tvRewardTime)?.text = ClickUtils.changeTextColor("开奖时间：${DateUtils.timestampToDateString(data.goldIssue?.winUser?.updateTime)}",ContextCompat.getColor(this,R.color.color_333),5,5+(DateUtils.timestampToDateString(data.goldIssue?.winUser?.updateTime)?.length?:0))
            // This label is eight characters long, so the count is colored from index 8; a reward
            // of 12 colors indices 8 to 10.
            val ssb = ClickUtils.changeTextColor(
                "本期使用夺宝券：${reward}张",
                ContextCompat.getColor(this,R.color.color_333),
                8,
                8+reward.toString().length
            )
            // Also colors the last character, the unit after the number.
            findViewById<TextView>(R.id.tvRewardWeek)?.text = ClickUtils.changeSpannableTextColor(
                ssb,
                ContextCompat.getColor(this,R.color.color_333),
                ssb.length -1,
                ssb.length
            )
        } else {
            // No winner yet, so getData(false) is scheduled to run again in 10000 ms. Removing the
            // old message first keeps only one pending.
            myHandler.removeMessages(147)
            myHandler.sendEmptyMessageDelayed(147,10000)
            findViewById<TextView>(R.id.tvActivityState).text = "开奖中"
            findViewById<ConstraintLayout>(R.id.clLayout).visibility = View.GONE
        }
    }

    override fun getKittehWlUpdate() {
    }
    /**
     * A null reply only shows a toast. Otherwise the reward dialog opens in mode 4 with the
     * logistics entity and the current data.
     */
    override fun getKittehWlInfo(entity: KittehWlEntity?) {
        if (entity == null) {
            ToastUtil.showShortToast(this,"暂无物流信息")
            return
        }
        KittehRewardDialog(this,DisplayUtils.getScreenWidth(this)).fillDatas(null,entity,4,data).show()
    }
    /**
     * Opens the exchange dialog without the user's code count, and only when data is non-null.
     */
    override fun getKittehCoinList2(data: KittehListEntity?) {
        if (data != null) {
            KittehExchargeCoinShareDialog(this,DisplayUtils.getScreenWidth(this)).fillDatas(configEntity,data).show()
        }
    }
    /**
     * The stored config is one of the two values the action buttons wait for before they respond.
     */
    override fun updateExchargeConfig(configEntity: UserInfo?) {
        this.configEntity = configEntity
        kettehDetailAdapter.setUserInfo(configEntity)
    }

    /**
     * Kept so that an address picked in onActivityResult can be pushed into the dialog that is
     * already open.
     */
    private var kittehRewardInfoDialog: KittehRewardInfoDialog? = null
    private var type: Int = 0
    /**
     * Request 1010 is the address list opened from addAddress. The picked address arrives in the
     * isOrigin extra and is copied field by field; a missing or wrongly typed extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1010) {
            val dataEntity = data?.getSerializableExtra("isOrigin") as? AddressListEntity?
            if (dataEntity != null) {
                val entity = KittehWlEntity()
                entity.address = dataEntity.address
                entity.name = dataEntity.name
                entity.mobile = dataEntity.mobile
                entity.city = dataEntity.city
                entity.province = dataEntity.province
                entity.county = dataEntity.county
                entity.area = dataEntity.area
                kittehRewardInfoDialog?.fillDatas(entity)
            }
        }
    }

    /**
     * Confirming sends the edited entity together with itemId, which holds the winner record id
     * once a winner has been loaded.
     */
    override fun getKittehWl(kittehWlEntity: KittehWlEntity?) {
        kittehRewardInfoDialog = KittehRewardInfoDialog(this, DisplayUtils.getScreenWidth(this))
                .fillDatas(kittehWlEntity)
                .setOnChargeResultListener(object :KittehRewardInfoDialog.OnChargeResultListener {
                    override fun addAddress() {
                        ARouter.getInstance().build("/mine/AddressListActivity")
                                .withInt("type",2)
                                .navigation(this@KittehCoinShareDetailMyActivity,1010)
                    }

                    override fun ouSure(entity: KittehWlEntity?) {
                        mPresenter?.getKittenCoinWLUpdate(entity,itemId)
                    }

                })
        kittehRewardInfoDialog?.show()
    }

    /**
     * Holds the activity weakly so pending messages do not keep it alive. If the activity has been
     * collected, the message does nothing.
     */
    private class MyHandler constructor(activity: KittehCoinShareDetailMyActivity) : Handler() {
        private val mWeakReference: WeakReference<KittehCoinShareDetailMyActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = mWeakReference.get()
            if (msg.what == 147) {
                activity?.getData(false)
            }
        }
    }

    /**
     * Makes the status bar transparent with light text, matching the unscrolled title state.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this,false)
    }
}
