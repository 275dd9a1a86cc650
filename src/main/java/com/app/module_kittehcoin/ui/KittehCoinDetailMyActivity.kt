/*
 * Shows the detail page for one period of a Kitteh coin draw that the current user has joined, and
 * lets the user claim, track or share the prize. initUIView reads the ids from the intent, wires
 * the listeners and asks the presenter for the exchange config. onResume then requests the period
 * detail, and getKittehCoinList fills the banner, rules, participation and winner views from it.
 * The last detail is kept in data, and the winner's sendStatus and goldType are kept in sendState
 * and goldType, for the click handlers to use later. While no winner is set, a weakly referenced
 * Handler polls the detail every ten seconds, and onDestroy cancels any pending poll.
 */
package com.app.module_kittehcoin.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KettehDetailAdapter
import com.app.module_kittehcoin.contract.KittehCoinDetailContract
import com.app.module_kittehcoin.dialog.InviteKittehFragment
import com.app.module_kittehcoin.dialog.KittehLuckyCodeDialog
import com.app.module_kittehcoin.dialog.KittehRewardDialog
import com.app.module_kittehcoin.dialog.KittehRewardInfoDialog
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.entity.KittlehBannerEntity
import com.app.module_kittehcoin.presenter.KittehCoinDetailPresenter
import com.frame.common.widget.KittehExchargeCoinShareDialog
import com.frame.core.entity.AddressListEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.widget.MyDistanceScrollView
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.activity_kitteh_my_detail.*

import java.lang.ref.WeakReference

import richtext.common.log.ShareTarget

@Route(path = "/Kitteh/KittehCoinDetailMyActivity")
class KittehCoinDetailMyActivity : KittehCoinBaseActivity<KittehCoinDetailPresenter>(),KittehCoinDetailContract.View {

    /**
     * Read from the intent extra "id"; it is passed on to the history, share and next-period
     * screens and to the detail request.
     */
    var id: String? = null
    /**
     * Taken from the extra "id2" and sent with id in every detail request.
     */
    var issueNum: String? = null
    /**
     * Starts from the extra "id1" and is replaced by the winner record's id once a winner with a
     * positive id arrives; the logistics query and the address update both send it.
     */
    var itemId: String? = null
    /**
     * Holds the latest detail, or null until one loads or when the presenter returns none; the
     * rules button returns early while it is null.
     */
    var data: KittehListEntity? = null
    private val kettehDetailAdapter by lazy { KettehDetailAdapter() }

    /**
     * Created lazily, so the first call to removeMessages or sendEmptyMessageDelayed builds the
     * handler on the thread that runs it.
     */
    private val myHandler by lazy {
        MyHandler(this)
    }

    /**
     * Holds the activity only through a WeakReference, so a pending delayed message does not keep
     * it alive; once the activity is collected, the message is dropped.
     */
    private class MyHandler(activity: KittehCoinDetailMyActivity) : Handler() {
        val mWeakReference: WeakReference<KittehCoinDetailMyActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: KittehCoinDetailMyActivity? = mWeakReference.get()
            // Message code 147 is the only one handled: it reloads the detail without a loading
            // indicator. Any other code is ignored.
            when(msg.what){
                147 -> {
                    activity?.getData(false )
                }
            }
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_kitteh_my_detail

    override fun createPresenter(): KittehCoinDetailPresenter = KittehCoinDetailPresenter()

    /**
     * Cached winner sendStatus; -1 until a winner arrives, and the reward button does nothing for
     * that value or any value outside 1 to 4.
     */
    var sendState = -1
    /**
     * Cached winner goldType; 1 sends the reward button through the presenter, and any other value
     * opens KittehRewardDialog directly.
     */
    var goldType = 1

    override fun initUIView() {
        super.initUIView()
        id = intent.getStringExtra("id")
        issueNum = intent.getStringExtra("id2")
        itemId = intent.getStringExtra("id1")
        rvList.setLayoutManager(LinearLayoutManager(this))
        rvList.setAdapter(kettehDetailAdapter)
        tv_title.text = "商品详情"
        onClickListener()
        // The config arrives later through updateExchargeConfig; until then the rules button and
        // the lucky-number link do nothing.
        mPresenter.getExchargeConfig()

    }
    /**
     * Set only by updateExchargeConfig; used to gate the rules button and the lucky-number dialog,
     * and passed to the share dialog.
     */
    var configEntity : UserInfo? = null
    override fun updateExchargeConfig( configEntity: UserInfo?) {
        this.configEntity = configEntity
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume with a loading indicator, so the page also refreshes after
        // returning from the address, history or share screens.
        this.getData(true)
    }

    override fun onDestroy() {
        // Cancels a pending poll so the handler does not reload after the activity is gone.
        myHandler.removeMessages(147)
        super.onDestroy()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    private fun onClickListener() {
        scrollView.setOnScrollListener(object : MyDistanceScrollView.OnScrollListener {
            override fun onScroll(distance: Int) {
                // At or beyond 73 dp of scroll, the title bar is fully opaque with a dark close
                // icon. Below that, its alpha grows in proportion: if dpToPx(73) returns 219, a
                // distance of 110 gives about 0.5.
                if (distance>=DisplayUtils.dpToPx(73)){
                    StatusBarUtil.setStatusBarTextColor(this@KittehCoinDetailMyActivity, true)
                    titleView.alpha = 1f
                    tv_title.alpha = 1f
                    ivClose?.setImageResource(R.mipmap.icon_kittle_black_close)
                }else{
                    // The status bar text color is reset only at the very top. Between 0 and the
                    // threshold it keeps whatever it was last set to.
                    if (distance == 0){
                        StatusBarUtil.setStatusBarTextColor(this@KittehCoinDetailMyActivity, false)
                    }
                    ivClose?.setImageResource(R.mipmap.icon_group_return)
                    titleView.alpha = distance*1f/DisplayUtils.dpToPx(73)
                    tv_title.alpha = distance*1f/DisplayUtils.dpToPx(73)
                }
            }
        })


        //点击规则/进入下一期
        tv_goods_rules.setOnClickListener {
            // Needs both the config and a loaded detail. When the period is still running (status
            // 1), it opens the normal detail screen for the same id and closes this one; otherwise
            // the tap does nothing.
            if (configEntity == null || data == null){
                return@setOnClickListener
            }
            if (data?.status == 1){
                ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity")
                    .withString("id", id)
                    .navigation()
                finish()
            }
        }

        // The synthetic views are null-checked before listeners are attached, so a layout without
        // them is skipped.
        var item0 = tvHis
        if (item0 != null) {
            item0.setOnClickListener {
                ARouter.getInstance().build("/Kitteh/KittehRewardHisActivity")
                    .withString("id", id)
                    .navigation()
            }
        }
        var item1 = tvOrderShare
        if (item1 != null) {
            item1.setOnClickListener {
                ARouter.getInstance().build("/Kitteh/KittehRewardShareActivity")
                    .withString("id", id)
                    .navigation()
            }
        }
        // 分享
        tv_share.setOnClickListener{
            doShare()

        }
        var item2 = tvReward
        if (item2 != null) {
            // Uses the fast-click interceptor to filter rapid repeated taps. Actions depend on
            // sendState and goldType: with goldType 1, state 1 fetches the recent address and
            // state 3 fetches logistics through the presenter. Every other combination opens
            // KittehRewardDialog with the mode number written in each branch.
            item2.setFastClickInterceptListener(View.OnClickListener {
                when (sendState) {
                    1 -> {
                        // 去领奖
                        if (goldType == 1) {
                            mPresenter.getKittenCoinWLRecent()
                        } else {
                            KittehRewardDialog(this, DisplayUtils.getScreenWidth(this)).fillDatas(null, null, 1, data).show()
                        }
                    }
                    2 -> {
                        // 待发货
                        if (goldType == 1) {
                            KittehRewardDialog(this, DisplayUtils.getScreenWidth(this)).fillDatas(null, null, 3, data).show()
                        } else {
                            KittehRewardDialog(this, DisplayUtils.getScreenWidth(this)).fillDatas(null, null, 1, data).show()
                        }
                    }
                    3 -> {
                        if (goldType == 1) {
                            mPresenter?.getKittenCoinWlInfo(itemId)
                        } else {
                            KittehRewardDialog(this, DisplayUtils.getScreenWidth(this)).fillDatas(null, null, 2, data).show()
                        }
                    }
                    4 -> {
                        // 已撤销
                        KittehRewardDialog(this, DisplayUtils.getScreenWidth(this)).fillDatas(null, null, 5, data).show()
                    }
                }
            })
        }

    }
    private fun doShare(){
        // Only the in-app friend and group targets act; each passes the current data, which can
        // still be null, to the presenter. Every other target is ignored.
        InviteKittehFragment.newInstance(supportFragmentManager, 1)
            .setOnSuccessClickListener(object : InviteKittehFragment.OnSuccessClickListener {
                override fun OnClick(type: ShareTarget) {
                    when (type) {
                        ShareTarget.INNER_FRIEND -> {
                            mPresenter.innerFriends(data,this@KittehCoinDetailMyActivity)
                        }
                        ShareTarget.INNER_GROUP -> {
                            mPresenter.innerGroups(data,this@KittehCoinDetailMyActivity)
                        }
                        else -> {
                        }
                    }
                }
            })
    }


    override fun getKittehCoinList(detail: KittehListEntity?) {
        // Stored before the null check, so a null result also clears the data the buttons depend
        // on.
        data = detail
        if (detail == null){
            empty_view.visibility = View.VISIBLE
            return
        }

        //Banner
        val dataKitehBanner = mutableListOf<KittlehBannerEntity>()
        var koupimg = detail?.detailImgs
        // A comma-separated string becomes one banner item per part; for example "a.jpg,b.jpg"
        // gives two items. A non-null string without a comma becomes a single item.
        if (!koupimg.isNullOrEmpty() && koupimg.contains(",")) {
            var spit = koupimg!!.split(",")
            for (item in spit!!) {
                val entity = KittlehBannerEntity()
                entity.img = item
                dataKitehBanner.add(entity)
            }
        }else if (koupimg != null){
            val entity = KittlehBannerEntity()
            entity.img = koupimg
            dataKitehBanner.add(entity)
        }

        if ( dataKitehBanner.isNotEmpty()){
            xBanner.setBannerData(dataKitehBanner)
            xBanner.loadImage(object : XBanner.XBannerAdapter {
                override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                    val image: ImageView = view as ImageView
                    // Loads by position from the list captured here, which is the same list handed
                    // to setBannerData.
                    GlideImageUtil.loadCenterCropImage(mContext,dataKitehBanner[position].img, image)
                }

            })
        }

        //规则
        if (detail.status == 1){
            llGoodsRules.visibility = View.VISIBLE
            tvActivityState.text = "进行中"
            tv_goods_rules.text = "立即前往"
            tvGoodsRuleContent.text = "新一期正在火热进行中..."
        }else{
            llGoodsRules.visibility = View.GONE
            tvActivityState.text = "已结束"
            tv_goods_rules.text = "活动结束"
            tvGoodsRuleContent.text = "本期活动已结束"
        }
        // Puts two ideographic spaces and an en quad before the name.
        tvName.text = "\u3000\u3000\u2000${detail.goldName}"
        gmtMoney.setMoney(LocalStringUtils.moneyFenToyuan(detail.price))
        tvRemain.text = "${detail.total}张夺宝券已经集满"



        //参与记录
        var selfCount = 0  //我的
        // Counts only the ticket numbers held by the winning user, not every ticket used in the
        // period.
        var otherCount = 0 // 本期使用宝贝券
        if (detail.goldIssueUsers.isNullOrEmpty().not()){
            kettehDetailAdapter.setNewData(detail.goldIssueUsers)
            rvList.visibility = View.VISIBLE
            tv1.visibility = View.VISIBLE
            tv2.visibility = View.VISIBLE
            detail.goldIssueUsers?.forEach {
                if (it.userId == BaseInfo.getInstance()?.userInfo?.userId){
                    // Adds the size of the user's number list; a null list counts as one ticket.
                    selfCount += it?.goldIssueUserNos?.size ?:1
                }
                if (detail.goldIssue?.winUser != null && detail.goldIssue?.winUser?.userId.isNullOrEmpty().not()){
                    if (it.userId == detail.goldIssue!!.winUser?.userId){
                        otherCount += it?.goldIssueUserNos?.size ?:1
                    }
                }
            }

            // If the current user holds tickets, the label ends with a bold, white, underlined
            // "lucky number" link that opens KittehLuckyCodeDialog, but only once the config has
            // loaded.
            if (selfCount > 0){
                val builder = SpannableStringBuilder("本期您已使用${selfCount}张夺宝券")
                val spannableString = SpannableString("幸运号码")
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // 此处相当于onclick()事件
                        if ( configEntity != null) {
                            KittehLuckyCodeDialog(this@KittehCoinDetailMyActivity, DisplayUtils.getScreenWidth(this@KittehCoinDetailMyActivity)).fillDatas(configEntity, detail).show()
                        }

                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                    }
                }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(
                            "#ffffff"
                        )
                    ),
                    0,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.append(spannableString)
                // LinkMovementMethod is what lets the ClickableSpan receive taps inside the
                // TextView.
                tvState.movementMethod = LinkMovementMethod.getInstance()
                tvState.text = builder
            }else{
                tvState.text = "您还没有参加本期夺宝哦~"
            }

        }else{
            rvList.visibility = View.GONE
            tv1.visibility = View.GONE
            tv2.visibility = View.GONE
            tvState.text = "您还没有参加本期夺宝哦~"
        }

        //中奖用户
        if (detail.goldIssue?.winUser != null && detail.goldIssue?.winUser?.userId.isNullOrEmpty().not()){
            if ((detail.goldIssue?.winUser?.id ?: 0L) > 0L){
                itemId = detail.goldIssue?.winUser?.id.toString()
            }
            // Stops polling once a winner is known.
            myHandler.removeMessages(147)
            //1-去领奖 2-待发货 3-已发货 其他-已撤销
            sendState = detail.goldIssue?.winUser!!.sendStatus
            goldType = detail.goldIssue?.winUser!!.goldType

            tvLuckyState.visibility = View.GONE
            // Only the winning user sees the reward button. Its label follows sendStatus: 1, 2 and
            // 3 have their own labels, and any other value shows the revoked label.
            if (detail.goldIssue?.winUser?.userId == BaseInfo.getInstance()?.userInfo?.userId){
                tvReward.visibility = View.VISIBLE
                tvActivityState.text = "已中奖"
                tvReward.text = "${when(detail.goldIssue?.winUser!!.sendStatus){
                    1->"去领奖"
                    2->"待发货"
                    3 ->"已发货"
                    else ->"已撤销"
                }}"
            }else{
                tvReward.visibility = View.GONE
                tvActivityState.text = "已开奖"
                tvActivityState.background = ContextCompat.getDrawable(this,R.drawable.shape_kitteh_f4_fill_4)
            }
            clLayout.visibility = View.VISIBLE
            GlideImageUtil.loadUserHead(this, detail.goldIssue?.winUser?.icon,iv_image)
            var tvRewardUser = findViewById<TextView>(R.id.tvRewardUser)
            if (tvRewardUser != null) {
                // The prefix "中奖用户：" is five characters, so the range 5 to 5 plus the name length
                // colors only the nickname; for the name "Tom" that is characters 5 to 8.
                tvRewardUser.text = ClickUtils.changeTextColor(
                    "中奖用户：${detail.goldIssue?.winUser!!.nickName}",
                    ContextCompat.getColor(
                        this,
                        R.color.color_333
                    ),
                    5,
                    5 + (detail.goldIssue?.winUser!!.nickName?.length ?: 0)
                )
            }
            var tvLuckyNum = findViewById<TextView>(R.id.tvLuckyNum)
            if (tvLuckyNum != null) {
                tvLuckyNum.text =ClickUtils.changeTextColor(
                    "幸运号码：${detail.goldIssue?.winUser!!.winOrderNo}",
                    ContextCompat.getColor(
                        this,
                        R.color.color_333
                    ),
                    5,
                    5 + (detail.goldIssue?.winUser!!.winOrderNo?.length ?: 0)
                )
            }
            var tvLuckyNum1 = findViewById<TextView>(R.id.tvLucky)
            if (tvLuckyNum1 != null) {
                tvLuckyNum1.text ="幸运号码：${detail.goldIssue?.winUser!!.winOrderNo}"
            }
            var tvRewardTime = findViewById<TextView>(R.id.tvRewardTime)
            if (tvRewardTime != null) {
                // The date string is computed twice, once for the text and once for the colored
                // range's end.
                tvRewardTime.text = ClickUtils.changeTextColor(
                    "开奖时间：${DateUtils.timestampToDateString(detail.goldIssue?.winUser!!.updateTime)}",
                    ContextCompat.getColor(
                        this,
                        R.color.color_333
                    ),
                    5,
                    5 + (DateUtils.timestampToDateString(detail.goldIssue?.winUser!!.updateTime)?.length ?: 0)
                )
            }
            // The prefix is eight characters, so with otherCount 12 the range 8 to 10 colors "12".
            // The next call then colors the final character, the ticket unit.
            var weekText = "本期使用夺宝券：${otherCount}张"
            var str = ClickUtils.changeTextColor(
                weekText,
                ContextCompat.getColor(
                    this,
                    R.color.color_333
                ),
                8,
                8 + (otherCount.toString().length)
            )
            var tvRewardTime2 = findViewById<TextView>(R.id.tvRewardWeek)
            if (tvRewardTime2 != null) {
                tvRewardTime2.text = ClickUtils.changeSpannableTextColor(
                    str,
                    ContextCompat.getColor(
                        this,
                        R.color.color_333
                    ), str.length -1,str.length
                )
            }
        }else{
            //还没有开奖
            myHandler.removeMessages(147)
            // Removing before sending keeps at most one poll pending; each poll runs
            // getData(false) after 10000 ms.
            myHandler. sendEmptyMessageDelayed(147, 10000)
            tvActivityState.text = "开奖中"
            clLayout.visibility = View.GONE
            tvLuckyState.visibility = View.VISIBLE
        }

    }

    override fun getKittehCoinList2(data: KittehListEntity?) {

        // Opens the share dialog with the current config only when a detail is delivered; a null
        // result is ignored.
        if (data != null){
            KittehExchargeCoinShareDialog(this, DisplayUtils.getScreenWidth(this))
                .fillDatas(configEntity, data)
                .show()
        }
    }

    override fun getKittehWlUpdate() {
        // the prize's address is sent: the reward shows its new state (待发货)
        getData(false)
    }

    /**
     * Kept so onActivityResult can refill the open dialog with the address the user picked.
     */
    var kittehRewardInfoDialog : KittehRewardInfoDialog? = null

    override fun getKittehWl(kittehWlEntity: KittehWlEntity?) {
        kittehRewardInfoDialog = KittehRewardInfoDialog(this, DisplayUtils.getScreenWidth(this)).fillDatas(kittehWlEntity)
            .setOnChargeResultListener(object : KittehRewardInfoDialog.OnChargeResultListener {
                override fun addAddress() {
                    // 添加地址
                    ARouter.getInstance().build("/mine/AddressListActivity").withInt("type", 2).navigation(this@KittehCoinDetailMyActivity,1010)
                }

                override fun ouSure(data: KittehWlEntity?) {
                    // Sends the edited address with the current itemId; success comes back through
                    // getKittehWlUpdate.
                    mPresenter?.getKittenCoinWLUpdate(data,itemId)
                }

            })
        kittehRewardInfoDialog?.show()
    }

    override fun getKittehWlInfo(kittehWlEntity: KittehWlEntity?) {

        // A null result shows a "no logistics info" toast instead of the dialog.
        if (kittehWlEntity == null){
            ToastUtil.showShortToast(this,"暂无物流信息")
            return
        }
         KittehRewardDialog(this, DisplayUtils.getScreenWidth(this)).fillDatas(null,kittehWlEntity,4,data).show()
    }

    fun getData(isShowLoading: Boolean) {
        // Asks the presenter for the detail of id and issueNum; the loading flag is true on resume
        // and false for polls and after an address update.
        mPresenter.getKittenCoinListMyDetail(id,issueNum,isShowLoading)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 1010 and only when the "isOrigin" extra is an
        // AddressListEntity; any other result is ignored.
        if (requestCode == 1010) {
            val isOriginData = data?.getSerializableExtra("isOrigin")
            if (isOriginData is AddressListEntity) {
                val addressEntity = isOriginData as AddressListEntity?
                var address = KittehWlEntity()
                address.address = addressEntity!!.address
                address.name = addressEntity!!.name
                address.mobile = addressEntity!!.mobile
                address.city = addressEntity!!.city
                address.province = addressEntity!!.province
                address.county = addressEntity!!.county
                address.area = addressEntity.area
                // Copies the picked address into a new entity and refills the dialog; if no dialog
                // was opened, nothing is shown.
                kittehRewardInfoDialog?.fillDatas(address)
            }
        }
    }
}
