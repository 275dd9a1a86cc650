/*
 * Renders a chat message whose attachment holds a JSON share record, parsing it into a
 * KittehDetailShareListEntity whose image and price fill the bubble. A tap shows a loading dialog
 * and fetches the item's detail through GoodsAdHelper, then the user info. Each callback is posted
 * to the main looper before it touches the dialog or shows a toast. With both results,
 * showKittehDialog either opens an exchange-share dialog or routes to a detail screen, depending
 * on whether the current user is already listed on the item. mProgressDialog is the state shared
 * between this fetch chain and the loading helpers.
 */
package com.app.chat.nim.session.viewholder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import app.goods.ad.GoodsAdHelper
import app.ui.widget.LoadingDialog
import com.frame.common.widget.KittehExchargeCoinShareDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.KittehDetailShareListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.netease.nim.uikit.business.session.extension.KittheShopShareAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

@SuppressLint("CheckResult")
class MsgViewHolderKittehShareShop(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderBase(adapter) {

    /**
     * Reassigned on every bind; null when the message carries some other attachment type.
     */
    private var msgAttachment: KittheShopShareAttachment? = null
    private var mImgHead: ImageView? = null
    private var tvShareMoney1: TextView? = null
    private var tvShareMoney2: TextView? = null
    private var layout_2: ConstraintLayout? = null
    //加载层
    var mProgressDialog: LoadingDialog? = null

    override fun getContentResId(): Int {
        return R.layout.nim_message_item_kitteh_share_shop
    }

    /**
     * These lookups fill the fields that bindContentView reads, and layout_2 is dereferenced there
     * with !!, so the layout must contain that id.
     */
    override fun inflateContentView() {
        mImgHead = view.findViewById(R.id.img)
        tvShareMoney1 = view.findViewById(R.id.tvShareMoney1)
        tvShareMoney2 = view.findViewById(R.id.tvShareMoney2)
        layout_2 = view.findViewById(R.id.message_item_file_detail_layout)
    }

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        // Picks the left- or right-facing rounded shape by message direction, since both base
        // background hooks below return 0.
        layout_2!!.setBackgroundResource(if (isReceivedMessage) R.drawable.chat_shape_white_corners_15_fill_left else R.drawable.chat_shape_white_corners_15_fill_right)
        // The safe cast yields null for a foreign attachment, which skips the whole let block and
        // leaves only the long-click setup.
        msgAttachment = message.attachment as? KittheShopShareAttachment
        msgAttachment?.let {
            // The attachment's json string is parsed on every bind; entity stays nullable and is
            // passed on as is to the image loader, the price formatter and the click handler.
            val entity: KittehDetailShareListEntity? = Gson().fromJson<KittehDetailShareListEntity>(it.json,KittehDetailShareListEntity::class.java)

            GlideImageUtil.loadCenterCropImages(
                context,
                entity?.openUrl,
                mImgHead,
                R.mipmap.icon_chat_kittleh_default
            )

            // Both lines show the same price, formatted from entity.price by
            // LocalStringUtils.moneyFenToyuanWOP.
            tvShareMoney1?.text = "手指一动，${LocalStringUtils.moneyFenToyuanWOP(entity?.price)}元圆梦"
            tvShareMoney2?.text = "夺宝省钱，只用${LocalStringUtils.moneyFenToyuanWOP(entity?.price)}元"
            // The listener captures this bind's entity, so a recycled holder opens the message it
            // currently shows.
            layout_2?.setOnClickListener {
                doKittehDetail(entity)
            }
        }
        // Long-click is wired on every bind, even when the attachment did not match, so the base
        // long-click handling still applies.
        layout_2?.isLongClickable = true
        layout_2?.setOnLongClickListener(longClickListener)
    }

    //查看猫币详情
    private fun doKittehDetail(data: KittehDetailShareListEntity?) {
        // Loading starts before the first request, and every success, null and error path below
        // ends in hideLoading.
        showLoading()
        GoodsAdHelper.getInstance().fetchKittenCoinMyDetail(
            data?.id.toString(),
            data?.nowNum.toString(),
            {
                // Results are posted to the main looper before any dialog, toast or follow-up
                // request is started.
                Handler(Looper.getMainLooper()).post {
                    if (it != null) {
                        val entity = it
                        // The user-info request starts only after a non-null detail; entity keeps
                        // that detail because the inner callback's it shadows it.
                        GoodsAdHelper.getInstance().fetchUserInfo(
                            {
                                Handler(Looper.getMainLooper()).post {
                                    hideLoading()
                                    if (it != null) {
                                        showKittehDialog(entity, it)
                                    } else {
                                        ToastUtil.showShortToast(context, "获取失败，请稍后重试")
                                    }
                                }
                            },
                            {
                                Handler(Looper.getMainLooper()).post {
                                    hideLoading()
                                    ToastUtil.showShortToast(context, "获取失败，请稍后重试")
                                }
                            })
                    } else {
                        // A null detail result is treated like a failed request: loading is hidden
                        // and the same toast is shown.
                        hideLoading()
                        ToastUtil.showShortToast(context, "获取失败，请稍后重试")
                    }
                }
            },
            {
                Handler(Looper.getMainLooper()).post {
                    hideLoading()
                    ToastUtil.showShortToast(context, "获取失败，请稍后重试")
                }
            })
    }

    //是否分享过
    private fun showKittehDialog(data: KittehListEntity?, userInfo: UserInfo?) {
        // Set to true if the current user's id matches any entry in goldIssueUsers; with users A
        // and B listed and the current user B, isExit ends up true.
        var isExit: Boolean = false
        // The loop does not stop at a match, so it scans the whole list; a null list leaves isExit
        // false.
        data?.goldIssueUsers?.forEach {
            val userId = it.userId
            if (userId == BaseInfo.getInstance()?.userInfo?.userId) {
                isExit = true
            }
        }
        // The detail route receives the same id and nowNum strings that doKittehDetail used for
        // its fetch.
        if (!isExit) {
            //未参与过则弹出对话框
            KittehExchargeCoinShareDialog(
                context,
                DisplayUtils.getScreenWidth(context)
            ).fillDatas(userInfo, data).show()
        } else {
            //跳转到详情
            ARouter.getInstance().build("/Kitteh/KittehCoinShareDetailMyActivity")
                .withString("id", data?.id.toString())
                .withString("id2", data?.nowNum.toString()).navigation()
        }
    }

    /**
     * Both background hooks return 0; bindContentView sets its own rounded shape on layout_2
     * instead.
     */
    override fun leftBackground(): Int {
        return 0
    }

    override fun rightBackground(): Int {
        return 0
    }

    /**
     * 加载处理中
     */
    fun showLoading() {
        // An existing dialog is dismissed and then reused, so repeated taps reuse one dialog
        // rather than building a new one each time.
        try {
            if (mProgressDialog != null) {
                mProgressDialog!!.dismiss()
            }
            if (mProgressDialog == null) {
                val builder = LoadingDialog(context)
                mProgressDialog = builder.build()
            }
            mProgressDialog!!.show()
        } catch (e: Exception) {
            // Any exception while building or showing the dialog is swallowed, and the caller's
            // request goes ahead without a loading indicator.
            return
        }
    }

    /**
     * 处理中取消
     */
    fun hideLoading() {
        // Returns quietly if showLoading never built a dialog; the dialog object is kept for
        // reuse.
        try {
            if (mProgressDialog == null) {
                return
            }
            mProgressDialog!!.dismiss()
        } catch (e: Exception) {
            return
        }
    }

}
