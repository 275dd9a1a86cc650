/*
 * Binds order rows into a list. Each convert call first resets views that a recycled row may still
 * show, then fills in the buyer avatar and name, product image, payment date, commission, status
 * badge, price and order number, and wires the copy, expand and dialog clicks. The type field only
 * switches the hint label. The expanded state is kept on each OrderEntity, so toggling it and
 * rebinding one row redraws that row's extra panel.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.MessageDialog
import com.app.mine.R
import com.app.mine.entity.OrderEntity
import com.app.mine.ui.OrderDescHelperListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.netease.nim.uikit.api.NimUIKit

class OrderAdapter(data:MutableList<OrderEntity>?):BaseQuickAdapter<OrderEntity,BaseViewHolder>(R.layout.mine_item_order,data) {


    /**
     * A value of 1 selects the first hint label and any other value selects the second; the setter
     * rebinds every visible row so the label changes at once.
     */
    var type=1
        set(value) {
            field=value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: OrderEntity) {

        helper.setText(R.id.tvHintType, if (type==1) "预估返" else  "预估赚")

        val ivLogo= helper.getView<ImageView>(R.id.ivLogo)
        val ivLogo2=helper.getView<ImageView>(R.id.ivLogo2)
        // Both logos start hidden because rows are recycled; they are shown again further down
        // only when their amount is positive.
        ivLogo?.visibility=View.GONE
        ivLogo2?.visibility=View.GONE

        val userId=item.userId
        // Clearing the avatar and name first stops a recycled row from keeping the previous
        // order's buyer when userId or nickName is null.
        helper.setImageDrawable(R.id.img_icon,null)
        helper.setText(R.id.tv_name,"")
        if(userId!=null){
            val user=NimUIKit.getUserInfoProvider().getUserInfo(userId)
            //本地有缓存的云信用户
            if(user!=null){
                GlideImageUtil.loadUserHead(mContext,user.getAvatar(),helper.getView(R.id.img_icon),userId,user.getName())

            }
        }
        val nickName=item.nickName
        if(nickName!=null){
            helper.setText(R.id.tv_name,nickName)
        }



        val itemIcon=item.itemIcon
        if(itemIcon!=null){
            if(!itemIcon.contains("http")){
                GlideImageUtil.loadCenterCropImage(mContext,"http:"+item.itemIcon,helper.getView(R.id.img))

            }else{
                GlideImageUtil.loadCenterCropImage(mContext,item.itemIcon,helper.getView(R.id.img))

            }
        }
        helper.setText(R.id.tv_date,"付款日：-----")
        // The real date replaces the placeholder only when it is longer than 11 characters; a
        // 10-character date keeps the placeholder.
        if(!LocalStringUtils.isEmpty(item.orderPlayTime)&&(item.orderPlayTime?.length?:0)>11){
            helper.setText(R.id.tv_date,"付款日："+item.orderPlayTime)
        }
        //用户分成
        val userOwnerCommission=item.userOwnerCommission
        helper.setText(R.id.tv_commission,LocalStringUtils.moneyFenToyuanByFormat(userOwnerCommission))
        helper.setText(R.id.tv_pre_reward_small,"预估返："+LocalStringUtils.moneyFenToyuanByFormat(userOwnerCommission))
        if(item.orderStatusDesc.isNullOrEmpty()){
            helper.setGone(R.id.tv_status,false)
        }else{
            helper.setGone(R.id.tv_status,true)
            // The badge key is status when that is "1" or "4". Otherwise it is orderStatus, with
            // "1" mapped to "2". For example, status "2" with orderStatus "1" gives "2", which
            // uses the theme background.
            val status=if(item.status=="1"||item.status=="4") item.status else {
                if(item.orderStatus=="1"){
                    "2"
                }else{
                    item.orderStatus
                }
            }
            when(status )
            {
                "3"->helper.setBackgroundRes(R.id.tv_status,R.drawable.shape_blue_fill_4)
                "4"->
                {
                    helper.setBackgroundRes(R.id.tv_status,R.drawable.shape_gray_fill_4)
                    helper.setText(R.id.tv_commission,"¥0.00")
                }
                "2"->helper.setBackgroundRes(R.id.tv_status,R.drawable.shape_app_theme_fill_4)
                "1"->helper.setBackgroundRes(R.id.tv_status,R.drawable.shape_app_theme_fill_4)
                "5"->helper.setBackgroundRes(R.id.tv_status,R.drawable.shape_blue_fill_4)
            }
            helper.setText(R.id.tv_status,item.orderStatusDesc)
        }
        helper.setText(R.id.tv_type,item.pltTypeName)
        helper.setText(R.id.tv_title,item.goodsName)
        helper.setText(R.id.tv_price,"")
        if(item.payMoney!=null){
            helper.setText(R.id.tv_price, "付款：${LocalStringUtils.moneyFenToyuanByFormat(item.payMoney)}")
        }
        helper.setText(R.id.tv_order,"订单编号:"+item.orderSn)
        helper.getView<TextView>(R.id.tv_copy)?.setOnClickListener({
            LocalStringUtils.copyText(mContext,item.orderSn)
            ToastUtil.showShortToast(mContext,"复制成功")
        })

        // setGone shows the view when the flag is true, so the comparison-order button appears
        // only when isComPriceOrder is 1.
        helper.setGone(R.id.tv_btn_cpy_order,item.isComPriceOrder==1)
        helper.setGone(R.id.lly_extra,item.isSpanded)

        //拼团预估返=拼团红包+券后返+用户提成之和
        val pre_reward=(item.couponMoney)+(item.groupTaskMoney)+ LocalStringUtils.stringToInt(item.userOwnerCommission)
        val view2=helper.getView<TextView>(R.id.tv_pre_reward)
        view2?.isSelected=item.isSpanded
        view2?.setOnClickListener {
            // Flipping the flag on the item itself and rebinding only this row reruns convert,
            // which updates both lly_extra and the selected state.
            item.isSpanded= !item.isSpanded
        notifyItemChanged(helper.adapterPosition)
        }
        view2?.text= LocalStringUtils.moneyFenToyuanByFormat(pre_reward.toString())

        val s=LocalStringUtils.moneyFenToyuan(item.couponMoney.toString())
        // A null or unparseable converted amount counts as 0.0, so the logo stays hidden.
        val d=s?.toDoubleOrNull() ?:0.0
        if(d>0){
            ivLogo?.visibility=View.VISIBLE
        }
        val s2=LocalStringUtils.moneyFenToyuan(item.groupTaskMoney.toString())
        val d2=s2?.toDoubleOrNull() ?:0.0
        if(d2>0){
            ivLogo2?.visibility=View.VISIBLE
        }
        helper.setText(R.id.tv_sum_pre_reward,"合计：${LocalStringUtils.moneyFenToyuanByFormat(pre_reward.toString())}")
        helper.setText(R.id.tv_coupon_price,"现金券：${LocalStringUtils.moneyFenToyuanByFormat(item.couponMoney.toString())}")
        helper.setText(R.id.tv_pin_reward,"抢购现金：${LocalStringUtils.moneyFenToyuanByFormat(item.groupTaskMoney.toString())}")
        helper.getView<View>(R.id.tv_btn_cpy_order)?.setOnClickListener {
            // mContext is forced non-null here; clicking the HTML content opens the help list
            // screen.
            MessageDialog.Builder(mContext!!)
                .setContentIsHtml(true)
                .setContent3("本笔订单为比价订单，返利较少或无返利" +
                        "<p><font color=\"#2E95F3\">了解比价订单</font>")
                .setSureText("我知道了")
                .setContentClickListener {
                    OrderDescHelperListActivity.start(mContext)
                }
                .create().show()
        }
    }


}
