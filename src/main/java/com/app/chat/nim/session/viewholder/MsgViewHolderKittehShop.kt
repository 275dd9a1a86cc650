/*
 * Renders a chat message that shares a Kitteh item, bound from a KittheShopAttachment. The
 * attachment's JSON is parsed into a KittehDetailShareListEntity, and shareType then picks one of
 * two layouts. When shareType is "2", tapping the bubble chains two fetches in doKittehDetail,
 * then hands the results to showKittehDialog, which opens a detail screen or an exchange dialog. A
 * single LoadingDialog field is shared by showLoading and hideLoading across that asynchronous
 * flow.
 */
package com.app.chat.nim.session.viewholder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.KittehExchargeCoinShareDialog
import com.frame.common.widget.QuanTextView
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.KittehDetailShareListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.netease.nim.uikit.business.session.extension.KittheShopAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import app.ui.widget.LoadingDialog
import app.goods.ad.GoodsAdHelper
import io.reactivex.functions.Consumer

class MsgViewHolderKittehShop(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderBase(adapter){
    var mImgHead:ImageView? = null
    var mImgHead2:ImageView? = null
    var tvTitle:TextView? = null
    var tvShare:TextView? = null
    var tvShareMoney1:TextView? = null
    var tvShareMoney2:TextView? = null
    var tvPin:TextView? = null
    var tvGoodsPrice:GoodsMoneyTextView? = null
    var tvOldPrice:TextView? = null
    var tv_couponmoney: QuanTextView? = null
    var tv_commission: QuanTextView? = null
    var layout_2:LinearLayout? = null
    var llQuan:LinearLayout? = null
    var llGoods:LinearLayout? = null
    var clLayout:ConstraintLayout? = null
    /**
     * Created lazily by showLoading and reused afterwards; hideLoading only dismisses it and never
     * clears it.
     */
    var mProgressDialog: LoadingDialog? = null
    /**
     * Reassigned on every bind; it is null when the message attachment is of another type.
     */
    var msgAttachment:KittheShopAttachment? = null
    override fun getContentResId(): Int {
        return R.layout.nim_message_item_dq_shop
    }

    override fun inflateContentView() {
        mImgHead = view.findViewById<View>(R.id.img) as ImageView?
        mImgHead2 = view.findViewById<View>(R.id.img2) as ImageView?
        tvTitle = view.findViewById<View>(R.id.tvTitle) as TextView?
        tvShare = view.findViewById<View>(R.id.tv_share) as TextView?
        tvShareMoney1 = view.findViewById<View>(R.id.tvShareMoney1) as TextView?
        tvShareMoney2 = view.findViewById<View>(R.id.tvShareMoney2) as TextView?
        tvPin = view.findViewById<View>(R.id.tv_pin) as TextView?
        tvGoodsPrice = view.findViewById<View>(R.id.goodsMoney) as GoodsMoneyTextView?
        tvOldPrice = view.findViewById<View>(R.id.tvOldPrice) as TextView?
        tv_couponmoney = view.findViewById<View>(R.id.tv_couponmoney) as QuanTextView?
        tv_commission = view.findViewById<View>(R.id.tv_commission) as QuanTextView?
        layout_2 = view.findViewById<View>(R.id.message_item_file_detail_layout) as LinearLayout?
        llQuan = view.findViewById<View>(R.id.ll_quan) as LinearLayout?
        llGoods = view.findViewById<View>(R.id.llGoods) as LinearLayout?
        clLayout = view.findViewById<View>(R.id.clLayout) as ConstraintLayout?
    }

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        // Outgoing messages get the right-cornered drawable and received ones the left-cornered
        // one, because leftBackground and rightBackground supply none.
        layout_2!!.setBackgroundResource(if (!isReceivedMessage) {
            R.drawable.chat_shape_white_corners_15_fill_right
        } else {
            R.drawable.chat_shape_white_corners_15_fill_left
        })
        val attachment = message.attachment
        msgAttachment = attachment as? KittheShopAttachment
        if (msgAttachment != null) {
            val gson = Gson()
            // Parsed before the branch so the shareType "2" click handler can capture it; it may
            // be null, and doKittehDetail accepts that.
            val data: KittehDetailShareListEntity? = gson.fromJson(msgAttachment?.json, KittehDetailShareListEntity::class.java)
            // Only shareType "2" uses the icon-only layout; any other value, including null, falls
            // to the goods layout.
            if (msgAttachment?.shareType == "2"){
                llGoods?.visibility = View.GONE
                clLayout?.visibility = View.VISIBLE
                GlideImageUtil.loadCenterCropImages(context, msgAttachment?.icon,mImgHead2,R.mipmap.icon_chat_kittleh_default)
                layout_2?.setOnClickListener(View.OnClickListener {
                    doKittehDetail(data)
                })
            }else{
                llGoods?.visibility = View.VISIBLE
                clLayout?.visibility = View.GONE
                // Clearing the listener, title and image first stops values from an earlier bound
                // message showing when goodsType is not 1 or data is null.
                layout_2?.setOnClickListener(null)
                tvTitle?.text = ""
                mImgHead?.setImageDrawable(null)
                if (msgAttachment?.goodsType == 1){
                    llQuan?.visibility = View.GONE
                    tvPin?.visibility = View.VISIBLE
                    tvPin?.text = "快快来参与夺宝吧！"
                    tvGoodsPrice?.setTicketName("")
                    if (data != null){
                        var image = data.detailImgs
                        // Keeps only the first URL of a comma-separated list, e.g. "a.jpg,b.jpg"
                        // becomes "a.jpg"; a value without a comma is used whole.
                        if (data.detailImgs
                                ?.contains(",") == true
                        ) image =
                            data.detailImgs?.split(",")?.get(0)
                        GlideImageUtil.loadCenterCropImage(context, image, mImgHead)
                        tvGoodsPrice?.setMoney(LocalStringUtils.moneyFenToyuan(data.price))
                        tvTitle?.setText(data.goldName)
                        // Remaining tickets before the draw. With total 10 and nowTotal 7, chaju
                        // is 3 and the text is "还差3张夺宝券可开奖". The colour span runs from 2 to 2+1=3,
                        // covering just the digit. For chaju 12 it runs from 2 to 4.
                        val chaju = data.total-data.nowTotal
                        tvOldPrice?.setText(
                            ClickUtils.changeTextColor("还差"+chaju+"张夺宝券可开奖", ContextCompat.getColor(context, R.color.c_ff00b2), 2,2+chaju.toString().length)
                        )

                        layout_2?.setOnClickListener {
                            ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity")
                                .withString(
                                    "id",
                                    data.id.toString()
                                )
                                .navigation()
                        }
                    }
                }
            }
        }
        // Set after both branches so that long press works whichever layout was chosen.
        layout_2?.setLongClickable(true)
        layout_2?.setOnLongClickListener(longClickListener)
    }

    /**
     * The loading dialog stays up across both requests and is hidden on every path that ends the
     * flow: success, a null result, or an error from either call. Every callback posts to the main
     * looper before touching views or toasts.
     */
    private fun doKittehDetail(data: KittehDetailShareListEntity?) {
        showLoading()
        // The share entity's id and nowNum are sent as strings. A null entity yields the text
        // "null" for both.
        GoodsAdHelper.getInstance().fetchKittenCoinMyDetail(data?.id.toString(),data?.nowNum.toString(), Consumer { datag: KittehListEntity? ->
            Handler(Looper.getMainLooper()).post {
                if (datag != null){
                    // User info is fetched only after the first result proves non-null, so the
                    // dialog receives both objects together.
                    GoodsAdHelper.getInstance().fetchUserInfo( Consumer { data1: UserInfo? ->
                        Handler(Looper.getMainLooper()).post {
                            hideLoading()
                            if (data1 != null)
                                // nowNum comes from the shared message's entity, not from the
                                // fetched KittehListEntity, and is forwarded as "id2".
                                showKittehDialog(data?.nowNum.toString(),datag,data1)
                            else
                                ToastUtil.showShortToast(context, "获取失败，请稍后重试")
                        }
                    },
                        Consumer {
                            Handler(Looper.getMainLooper()).post {
                                hideLoading()
                                ToastUtil.showShortToast(context, "获取失败，请稍后重试")
                            }
                        })
                }else{
                    hideLoading()
                    ToastUtil.showShortToast(context, "获取失败，请稍后重试")
                }
            }
        }, Consumer {
            Handler(Looper.getMainLooper()).post {
                hideLoading()
                ToastUtil.showShortToast(context, "获取失败，请稍后重试")
            }
        })
    }

    private fun showKittehDialog(nowNum: String,data: KittehListEntity?,userInfo: UserInfo?) {
        var mustLook = false
        // Sets mustLook when the logged-in user's id matches any entry in goldIssueUsers; a null
        // list counts as empty.
        for (entity in data?.goldIssueUsers?: emptyList()){
            if (entity?.userId == BaseInfo.getInstance()?.userInfo?.userId){
                mustLook = true
            }
        }
        // A user already in the issue goes straight to the detail screen without BOOLEAN_TYPE.
        if (mustLook){
            //查看详情
            ARouter.getInstance().build("/Kitteh/KittehCoinShareDetailMyActivity")
                .withString("id",data?.id.toString())
                .withString("id2",nowNum)
                .withString("FROM",data?.issueStr.toString())
                .navigation()
        }else{
            // The issue counts as finished when nowNum equals total or a winner id is present. It
            // then opens the same screen with BOOLEAN_TYPE true; otherwise the exchange dialog is
            // sized to the screen width.
            if (data?.nowNum == data?.total || data?.goldIssue?.winUser?.userId?.isNotEmpty() == true){
                //直接查看
                ARouter.getInstance().build("/Kitteh/KittehCoinShareDetailMyActivity")
                    .withString("id",data?.id.toString())
                    .withString("id2",nowNum)
                    .withBoolean("BOOLEAN_TYPE",true)
                    .withString("FROM",data?.issueStr.toString())
                    .navigation()
            }else{
                KittehExchargeCoinShareDialog(context, DisplayUtils.getScreenWidth(context))
                    .fillDatas(userInfo,data)
                    .show()
            }
        }
    }

    /**
     * Returns 0 on both sides; the bubble drawable is set per direction in bindContentView
     * instead.
     */
    override fun leftBackground(): Int {
        return 0
    }

    override fun rightBackground(): Int {
        return 0
    }


    /**
     * 改变商品详情某些位置文字的颜色
     */
    fun changeGoodsDetailTv(msg: String): SpannableString? {
        // Returns null for an empty message, so callers must handle a missing span string.
        if (TextUtils.isEmpty(msg)) {
            return null
        }
        // Three ranges get the same colour: from the start to the first "人", from just after the
        // first comma to the second "人", and from the first "¥" to the first "红".
        val start1 = msg.indexOf("人", 0, false)
        // The +1 starts the second span after the comma rather than on it.
        val end1 = msg.indexOf(",", 0, false) + 1
        // The search starts past the first "人" so the second occurrence is found.
        val start2 = msg.indexOf("人", start1 + 1, false)
        val end2 = msg.indexOf("¥", 0, false)
        val start3 = msg.indexOf("红", 0, false)
        val colorSpan1: ForegroundColorSpan
        val colorSpan2: ForegroundColorSpan
        val colorSpan3: ForegroundColorSpan
        val ret = SpannableString(msg)
        // Each span is its own object because one span instance attached twice keeps only its last
        // range.
        colorSpan1 = ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.color_FC0338))
        colorSpan2 = ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.color_FC0338))
        colorSpan3 = ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance().applicationContext, R.color.color_FC0338))
        ret.setSpan(colorSpan1, 0, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ret.setSpan(colorSpan2, end1, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ret.setSpan(colorSpan3, end2, start3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ret
    }


    /**
     * An open dialog is dismissed before it is shown again, so repeated taps reuse one instance.
     * Any exception, such as showing on a finishing window, is swallowed.
     */
    fun showLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog!!.dismiss()
            }
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog(context).create()
            }
            mProgressDialog!!.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Safe to call when no dialog was ever created; exceptions on dismiss are ignored.
     */
    fun hideLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
    }

}
