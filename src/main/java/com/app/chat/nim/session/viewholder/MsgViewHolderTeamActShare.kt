/*
 * Renders a chat message that shares a team activity, and sends taps on it to the matching screen.
 * inflateContentView looks up the card's views once. bindContentView then runs per message: it
 * reads the ShareTeamActAttachment, shows either the image block or the coupon block according to
 * activityType, and installs click and long-click listeners on the root. showCotPlatType styles
 * the coupon block by its usage scope. The attachment is kept in a field that the click listener
 * reads only when tapped, so a tap acts on whichever message was bound last.
 */
package com.app.chat.nim.session.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.ChatApp
import com.app.chat.R
import com.app.chat.entity.ParmsCollect
import com.app.chat.entity.TeamPTClockItemEntity
import com.app.chat.ui.TeamPTClockUserDetActivity
import com.app.chat.ui.TeamPinActUserDetActivity
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.business.session.extension.ShareTeamActAttachment
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MsgViewHolderTeamActShare(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) :
    MsgViewHolderBase(adapter) {

    /**
     * These view fields stay null until inflateContentView runs, and stay null if an id is absent
     * from the layout, which is why each use below goes through ?. except the long-click setup.
     */
    private var mImgHead: RoundedImageView? = null
    private var tvTitle: TextView? = null
    private var clLayout: ConstraintLayout? = null
    private var llyCopContainer: LinearLayout? = null
    private var tvCopPrice: TextView? = null
    private var tvCopPriceLable: TextView? = null
    private var tvCondition: TextView? = null
    private var tvCondition1: TextView? = null
    private var tvEndDatelable: TextView? = null
    private var tvEndDate: TextView? = null
    private var llyRoot: LinearLayout? = null
    private var llyCopLeft: LinearLayout? = null
    private var llyCopRight: LinearLayout? = null

    /**
     * Replaced on every bind. The click listener reads this field at tap time instead of capturing
     * a value, so it sees the most recently bound message.
     */
    private var msgAttachment: ShareTeamActAttachment? = null

    /**
     * Layout inflated for the message body; inflateContentView looks up its child views by id.
     */
    override fun getContentResId(): Int {
        return R.layout.nim_message_item_team_act_share
    }

    override fun inflateContentView() {
        mImgHead = view.findViewById(R.id.iv_desc)
        tvTitle = view.findViewById(R.id.tv_title)
        clLayout = view.findViewById(R.id.clLayout)
        tvCopPrice = view.findViewById(R.id.tv_cop_price)
        tvCopPriceLable = view.findViewById(R.id.tv_money_lable)
        tvCondition = view.findViewById(R.id.tv_condition)
        tvCondition1 = view.findViewById(R.id.tv_price_cond)
        tvEndDatelable = view.findViewById(R.id.tv_end_date_lable)
        tvEndDate = view.findViewById(R.id.tv_end_date)
        llyRoot = view.findViewById(R.id.lly_root)
        llyCopLeft = view.findViewById(R.id.lly_cop_left)
        llyCopRight = view.findViewById(R.id.lly_cop_right)
        llyCopContainer = view.findViewById(R.id.lly_cop_act_container)
    }

    @SuppressLint("SetTextI18n")
    override fun bindContentView() {
        // Both optional blocks are hidden first so a reused view does not keep a block shown for
        // an earlier message; only the matching branch below shows one again. An activityType
        // outside 1 to 6 shows neither, leaving just the title.
        clLayout?.visibility = View.GONE
        llyCopContainer?.visibility = View.GONE
        // Unchecked cast: binding requires the attachment to be a ShareTeamActAttachment, and any
        // other type throws ClassCastException here.
        msgAttachment = message.attachment as ShareTeamActAttachment
        when (msgAttachment?.activityType) {
            // Image-card types. A null icon is passed to the loader as an empty string.
            1, 2, 3, 5, 6 -> {
                clLayout?.visibility = View.VISIBLE
                GlideImageUtil.loadCenterCropImage(
                    context, msgAttachment?.icon ?: "",
                    mImgHead
                )
            }
            // Coupon type. Its details arrive as a JSON string in copActDesc, parsed below into
            // TeamCopItemEntity rather than read from attachment fields.
            4 -> run {
                if (TextUtils.isEmpty(msgAttachment?.copActDesc)) {
                    // Without a description the coupon layout stays hidden; the title and the
                    // click and long-click setup below still run.
                    return@run
                }
                llyCopContainer?.visibility = View.VISIBLE
                val copEntity: TeamCopItemEntity = GsonUtils.parseJSON(
                    msgAttachment?.copActDesc,
                    TeamCopItemEntity::class.java
                )
                // The amount uses the WOP formatter. The threshold below uses both formatters:
                // moneyFenToyuan for the numeric zero check and the WOP one for the displayed
                // text.
                tvCopPrice?.text = LocalStringUtils.moneyFenToyuanWOP(copEntity.couponMoney)
                //  useScopeType: 适用范围（1指定商品可用，2指定店铺可用， 3全平台可用，4指定平台可用），
                val useScopeType = copEntity?.useScopeType
                val platform = copEntity?.platform
                // Scopes 1 and 2 map straight to their styles. Any other value, including null, is
                // settled by platform alone. For example, useScopeType 4 with platform "0" or an
                // empty or null platform gets style 3, while useScopeType 3 with platform "2" gets
                // style 4.
                if (useScopeType != null && useScopeType == 1) {
                    //指定商品可用
                    showCotPlatType(1)
                } else if (useScopeType != null && useScopeType == 2) {
                    //指定店铺可用
                    showCotPlatType(2)
                } else {
                    if ("0" == platform) {
                        showCotPlatType(3)
                    } else if (platform == null || platform.isEmpty()) {
                        showCotPlatType(3)
                    } else {
                        showCotPlatType(4)
                    }
                }
                // Without a claim deadline the coupon's validity period is shown instead
                if (copEntity.endTime.isNullOrEmpty()) {
                    tvEndDatelable?.text = "券有效时间："
                    // Example: useBeginTime "A" and useEndTime "B" produce the text "A至B".
                    tvEndDate?.text = copEntity.useBeginTime + "至" + copEntity.useEndTime
                } else {
                    tvEndDatelable?.text = "领取截止时间："
                    tvEndDate?.text = copEntity.endTime
                }
                val useCondition = copEntity.useCondition
                tvCondition1?.text =
                    (if (useCondition != null) LocalStringUtils.moneyFenToyuan(useCondition) else null)?.let {
                        if (it.toDouble() <= 0.00) {
                            "无门槛优惠券"
                        } else {
                            val string = StringBuilder()
                            string.append("满")
                                .append(LocalStringUtils.moneyFenToyuanWOP(useCondition))
                                .append("元可用")
                                .toString()
                        }
                    }
                        ?: "无门槛优惠券"
            }
        }
        tvTitle?.text = msgAttachment?.title
        // Tap routing by activityType. Types 1, 3, 4, 5 and 6 have their own branches, while type
        // 2 and any unlisted type fall through to the network lookup in the else branch.
        llyRoot?.setOnClickListener {
            when (msgAttachment?.activityType) {
                1 -> {
                    // Team members open the native detail screen; everyone else gets the H5 share
                    // page built from the sharer and the activity id. A null tid is checked as an
                    // empty string.
                    if (TeamHelper.checkUserIsInTeam(msgAttachment?.tid ?: "")) {
                        TeamPinActUserDetActivity.start(context, msgAttachment?.activityid ?: "")
                    } else {
                        val url =
                            ConstUrlHelper.getGroupShareH5(
                                msgAttachment?.fromUser,
                                msgAttachment?.activityid
                            )
                        // The holder's context must be an Activity here, or the cast throws.
                        WebViewActivity.create(context as Activity, msgAttachment?.title, url)
                    }
                }
                3 -> {
                    // Opens the group index route with the int extra type set to 1. No activity id
                    // is passed.
                    ARouter.getInstance().build("/group/GroupIndexActivity")
                        .withInt("type", 1)
                        .navigation()
                }
                4 -> {
                    RouterManager.Chat.routerToChatCopAct(msgAttachment?.activityid ?: "")
                }
                5 -> {
                    // Passes the activity id as the string extra "id"; it may be null if the
                    // attachment has none.
                    val postcard = ARouter.getInstance().build("/mall/TenBillionListActivity")
                    postcard.withString("id", msgAttachment?.activityid)
                        .navigation()
                }
                6 -> {
                    ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation()
                }
                else -> {
                    // The activity's current status is fetched on every tap. The request runs on
                    // the IO scheduler, and both callbacks run on the main thread, where toasts
                    // and activity launches happen.
                    ChatApp.instance.service
                        .teamPTClockActDetUser(
                            ParmsCollect.TeamPTClockListParm()
                                ?.apply { id = msgAttachment?.activityid ?: "" })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            if (it.isOk) {
                                val entity: TeamPTClockItemEntity = it.data
                                //apply 是否可以报名
                                when (entity.status) {
                                    // Status 1 shows a not-started toast, and 2 opens the detail
                                    // screen. Statuses 3 and 4 open it only when apply is 1, and
                                    // otherwise report that sign-up has closed. Any other status
                                    // does nothing.
                                    1 -> {
                                        ToastUtil.showShortToast(context, "活动未开始")
                                    }
                                    2 -> {
                                        TeamPTClockUserDetActivity.start(
                                            context,
                                            msgAttachment?.activityid ?: ""
                                        )
                                    }
                                    3, 4 -> {
                                        if (entity.apply == 1) {
                                            TeamPTClockUserDetActivity.start(
                                                context,
                                                msgAttachment?.activityid ?: ""
                                            )
                                        } else {
                                            ToastUtil.showShortToast(context, "活动报名时间已截止")
                                        }
                                    }
                                }
                            } else {
                                // A response not marked ok shows its own message. The second
                                // consumer below handles a failed stream and shows the throwable's
                                // message.
                                ToastUtil.showShortToast(context, it.message)
                            }


                        }, io.reactivex.functions.Consumer {
                            ToastUtil.showShortToast(context, it.message)
                        })
                }
            }
        }
        // The !! requires lly_root to exist in the layout. The listener itself comes from the base
        // class.
        llyRoot!!.setOnLongClickListener(longClickListener)
    }

    /**
     * Applies one of four coupon styles: the scope label in tvCondition, one color shared by six
     * text views, and a matching pair of left and right background images. Values outside 1 to 4
     * change nothing, so whatever style the view last had remains. Only the colors are set here;
     * tvCondition1's text is filled in by bindContentView after this call.
     */
    private fun showCotPlatType(useScopeType: Int) {
        when (useScopeType) {
            1 -> {
                tvCondition?.text = "指定商品可用"
                tvCondition?.setTextColor(context.resources.getColor(R.color.color_58b81c))
                tvCondition1?.setTextColor(context.resources.getColor(R.color.color_58b81c))
                tvEndDatelable?.setTextColor(context.resources.getColor(R.color.color_58b81c))
                tvEndDate?.setTextColor(context.resources.getColor(R.color.color_58b81c))
                tvCopPriceLable?.setTextColor(context.resources.getColor(R.color.color_58b81c))
                tvCopPrice?.setTextColor(context.resources.getColor(R.color.color_58b81c))
                llyCopLeft?.setBackgroundResource(R.mipmap.cop_bg_2_2)
                llyCopRight?.setBackgroundResource(R.mipmap.cop_bg_2_1)
            }
            2 -> {
                tvCondition?.text = "指定店铺可用"
                tvCondition?.setTextColor(context.resources.getColor(R.color.color_336aff))
                tvCondition1?.setTextColor(context.resources.getColor(R.color.color_336aff))
                tvEndDatelable?.setTextColor(context.resources.getColor(R.color.color_336aff))
                tvEndDate?.setTextColor(context.resources.getColor(R.color.color_336aff))
                tvCopPriceLable?.setTextColor(context.resources.getColor(R.color.color_336aff))
                tvCopPrice?.setTextColor(context.resources.getColor(R.color.color_336aff))
                llyCopLeft?.setBackgroundResource(R.mipmap.cop_bg_3_2)
                llyCopRight?.setBackgroundResource(R.mipmap.cop_bg_3_1)
            }
            3 -> {
                tvCondition?.text = "全平台通用"
                tvCondition?.setTextColor(context.resources.getColor(R.color.app_color))
                tvCondition1?.setTextColor(context.resources.getColor(R.color.app_color))
                tvEndDatelable?.setTextColor(context.resources.getColor(R.color.app_color))
                tvEndDate?.setTextColor(context.resources.getColor(R.color.app_color))
                tvCopPriceLable?.setTextColor(context.resources.getColor(R.color.app_color))
                tvCopPrice?.setTextColor(context.resources.getColor(R.color.app_color))
                llyCopLeft?.setBackgroundResource(R.mipmap.cop_bg_1_2)
                llyCopRight?.setBackgroundResource(R.mipmap.cop_bg_1_1)
            }
            4 -> {
                tvCondition?.text = "指定平台可用"
                tvCondition?.setTextColor(context.resources.getColor(R.color.color_f600cd))
                tvCondition1?.setTextColor(context.resources.getColor(R.color.color_f600cd))
                tvEndDatelable?.setTextColor(context.resources.getColor(R.color.color_f600cd))
                tvEndDate?.setTextColor(context.resources.getColor(R.color.color_f600cd))
                tvCopPriceLable?.setTextColor(context.resources.getColor(R.color.color_f600cd))
                tvCopPrice?.setTextColor(context.resources.getColor(R.color.color_f600cd))
                llyCopLeft?.setBackgroundResource(R.mipmap.cop_bg_4_2)
                llyCopRight?.setBackgroundResource(R.mipmap.cop_bg_4_1)
            }
        }
    }

    /**
     * Both bubble background overrides return 0 instead of a drawable resource id.
     */
    override fun leftBackground(): Int = 0

    override fun rightBackground(): Int = 0
}
