/*
 * Shows a preview of a team coupon activity and, when the user taps send, shares it into that
 * team's chat as a custom message. bindView looks up the views and wires the cancel and send
 * buttons. setData stores the coupon entity and writes it into those views. A view that bindView
 * has not yet assigned is still null, so fillDatas skips it. Sending builds a JSON attachment from
 * the same entity, posts a finish event and a toast, and then the dialog closes.
 */
package com.app.chat.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.frame.core.base.BaseDialog
import com.app.chat.R
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CircleImageView
import com.google.gson.Gson
import com.netease.nim.uikit.business.session.extension.ShareTeamActAttachment
import com.netease.nim.uikit.business.session.helper.MessageKitHelper
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.json.JSONObject

/**
 * Desc 转发群优惠券
 */
class ShareCopActToTeamDialog(context: Context) : BaseDialog(context) {

        var teamIcon:CircleImageView?=null
        var teamInfo:TextView?=null
        var tvCopPrice:TextView?=null
        var actName:TextView?=null
        var tvCondition:TextView?=null

        /**
         * The single source for both the preview and the outgoing message. If it is null, the text
         * views receive null or blank values and the message fields carry null ids.
         */
        var dataItem:TeamCopItemEntity?=null

        /**
         * Returns the dialog so calls can be chained. Every call refills all the views from the
         * new entity.
         */
        fun setData(dataItem:TeamCopItemEntity?):ShareCopActToTeamDialog{
            this.dataItem = dataItem
            fillDatas()
            return this
        }

        @SuppressLint("SetTextI18n")
        private fun fillDatas(){
            GlideImageUtil.loadCenterCropImage(mContext,TeamHelper.getTeamIcon(dataItem?.tid),teamIcon)
            teamInfo?.let {
                // Team name followed by the team id in parentheses, for example "Name(123)".
                it.text = "${TeamHelper.getTeamName(dataItem?.tid)}(${dataItem?.tid})"
            }
            actName?.let {
                it.text = dataItem?.name
            }
            tvCopPrice?.let {
               // couponMoney is converted from fen to yuan and then passed through
               // getOnePointsMoney for display.
               it.text = LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(dataItem?.couponMoney))
            }

            dataItem?.let { cpe ->
                tvCondition?.let { c->
                    val bc = StringBuffer()
                    // Picks the scope label from useScopeType. Type 3 shows the specific-platform
                    // label only when platform is non-empty and not "0", and the all-platform
                    // label otherwise. A null type adds no scope line, and any unknown type shows
                    // "暂无".
                    val type = when(cpe.useScopeType){
                        3 ->{
                            if(!TextUtils.isEmpty(cpe.platform)&&"0"!=cpe.platform){
                                "指定平台"
                            }else {
                                "全平台"
                            }
                        }
                        1 ->"指定商品"
                        2 ->"指定店铺"
                        null -> null
                        else -> "暂无"
                    }

                    type?.let { bc.append(it).append("\n") }
                    // A null useCondition, or one whose yuan value is 0 or less, gives the
                    // no-threshold line. A useCondition of 0, for example, yields "无门槛优惠券".
                    val condition = cpe.useCondition?.let {
                        val price = LocalStringUtils.moneyFenToyuan(it)
                        if(price.toDouble()<=0){
                            "无门槛优惠券\n"
                        }else{
                            "单笔订单满${LocalStringUtils.moneyFenToyuanWOP(it)}元可用\n"
                        }
                    }?:"无门槛优惠券\n"
                    bc.append(condition)
                    // When useDayType is "2", validity is counted in days from claiming, and an
                    // empty or "0" useDay means same-day only. Otherwise an absolute range is
                    // shown.
                    val enddate = if("2"==cpe.useDayType){
                         if(!TextUtils.isEmpty(cpe.useDay)&&"0"!=cpe.useDay){
                             "自领取之日起 ${cpe.useDay}天有效"
                         }else{
                             "自领取之日起 当天有效"
                         }
                    }else{
                        // The begin date is padded to the start of its day and the end date to its
                        // last second, then both are reformatted as yyyy.MM.dd and joined with
                        // "-".
                        val from = DateUtils.getMillTime("${cpe.useBeginTime} 00:00:00")
                        val end = DateUtils.getMillTime("${cpe.useEndTime} 23:59:59")
                        val fromStr = DateUtils.getStringTime(from,"yyyy.MM.dd")
                        val endStr = DateUtils.getStringTime(end,"yyyy.MM.dd")
                        "$fromStr-$endStr"
                    }
                    bc.append(enddate)
                    // The scope, condition and validity lines are joined by newlines. The validity
                    // line comes last and has no trailing newline.
                    c.text = bc
                }
            }
        }

        private fun sendTeamActShareMessage(){
            val baseInfo =   BaseInfo.getInstance()
            val creatorId = baseInfo.userInfo.userId
            val teamActAttach = JSONObject()
            // activityType is fixed at 4 for coupon shares.
            teamActAttach.put("activityType",4)
            teamActAttach.put("activityid",dataItem?.id)
            teamActAttach.put("fromUser",creatorId)
            teamActAttach.put("tid",dataItem?.tid)
            teamActAttach.put("title",dataItem?.name)
            val gson = Gson()
            val needPram = dataItem?.createShareNeedParm()
            // The share parameters are serialised by Gson and stored as a string inside the outer
            // JSON, so a reader has to parse that field a second time.
            val copitemStr = gson.toJson(needPram)
            teamActAttach.put("copActDesc",copitemStr)
            val content = teamActAttach.toString()
            val attachment = ShareTeamActAttachment(content)
            // The message is sent to the team session whose id is dataItem.tid, and the same
            // placeholder is used as both the text and the push content.
            val message = MessageBuilder.createCustomMessage(
                dataItem?.tid,
                SessionTypeEnum.Team,
                "[群活动分享]",
                attachment
            )
            message.pushContent = "[群活动分享]"
            MessageKitHelper.getInstance().sendMessage(message)
            // Posts CHAT_ACTIVITY_FINISH to RxBus right after the send call. The success toast
            // follows it directly.
            RxBus.getInstance().post(RxBusEvent<Any?>(EventConfig.CHAT_ACTIVITY_FINISH))
            ToastUtil.showLongToast(mContext, "发送成功")
        }



        override fun bindView(v: View?) {
            // A null root view leaves every view field null and no button wired.
            v?.let {
                teamIcon = it.findViewById(R.id.iv_team_icon)
                teamInfo = it.findViewById(R.id.tv_team_nick)
                actName = it.findViewById(R.id.tv_act_name)
                tvCopPrice = it.findViewById(R.id.tv_cop_price)
                tvCondition = it.findViewById(R.id.tv_condition)
                //取消
                it.findViewById<View>(R.id.tv_cancle)?.setOnClickListener {
                    dismiss()
                }
                //发送
                it.findViewById<View>(R.id.tv_send)?.setOnClickListener {
                    // Sends first and then dismisses, so the dialog's context is still available
                    // for the toast.
                    sendTeamActShareMessage()
                    dismiss()
                }
            }
        }

        override fun getLayoutRes(): Int {
            return R.layout.layout_share_cop_act_team
        }
}
