/*
 * Shows the result of a clipboard search for one Goods item, passed in the "bean" argument, as a
 * centered dialog that cannot be cancelled by back press or outside touch. onCreateDialog builds
 * the window and hands it to initView. initView reads the arguments into the entity field, then
 * fills either the success container or the failure container. The success container shows the
 * product, price, coupon and commission, with share, buy and copy actions. The failure container
 * shows other search entry points and a copy action. Actions open ARouter routes chosen by
 * pltType, and go2ShareActivity and goGoodsActivity read the same entity with !!, so they rely on
 * initView having stored a non-null Goods. Callers hear about dismiss and resume through the two
 * Consumer fields.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.common.base.BaseAppDialog
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.MallStringHelper
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import java.util.Objects
import app.goods.ad.GoodsAdHelper

/**
 * des:搜索剪切板成功或者失败的弹框
 */
class SearchClipbordContentDialog : BaseAppDialog() {

    /**
     * Receives 1 from onDismiss, and only on Android N (API 24) or later; on older versions it is
     * never called.
     */
    var dismissListener: Consumer<Int>? = null
    /**
     * Null until initView reads the "bean" argument; both navigation methods dereference it with
     * !!.
     */
    private var entity: Goods? = null
    /**
     * Overwritten in initView from the "type" argument. Bundle.getBoolean gives false for a
     * missing key, and newInstance puts only "bean", so instances made there end with false.
     */
    private var isClear = true
    /**
     * Called with true on every onResume of the fragment, not just the first; it can be set
     * directly or through setDialogResume.
     */
    var searchDialogResumeConsumer: Consumer<Boolean>? = null
    /**
     * 跳转到分享Activity
     */
    fun go2ShareActivity() {
        // Chooses the share page by pltType; a value other than these five matches no branch and
        // nothing opens. For SN the goodsId is split on "-", and its first two pieces go to id and
        // id1, so "123-456" sends id "123" and id1 "456".
        when (entity!!.pltType) {
            "SN" -> ARouter
                    .getInstance()
                    .build("/mall/SNShopGoodsDetailShareActivity")
                    .withString("id", entity?.goodsId?.split("-")?.get(0) ?: "")
                    .withString("id1", entity?.goodsId?.split("-")?.get(1) ?: "")
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()
            "TAOBAO" -> ARouter
                    .getInstance()
                    .build("/mall/DtkShopGoodsDetailShareActivity")
                    .withString("id", entity?.goodsId)
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()
            "WPH" -> ARouter
                    .getInstance()
                    .build("/mall/WPHShopGoodsDetailShareActivity")
                    .withString("id", entity?.goodsId)
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()
            "JD" -> ARouter
                    .getInstance()
                    .build("/mall/JDShopGoodsDetailShareActivity")
                    .withString("id", entity?.goodsId)
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()

            "PDD" -> ARouter
                    .getInstance()
                    .build("/mall/PDDShopGoodsDetailShareActivity")
                    .withString("id", entity?.goodsId)
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()
        }
    }

    /**
     * 跳转到商品详情
     */
    private fun goGoodsActivity() {
        // Same pltType dispatch as go2ShareActivity, but it opens the detail pages and the SN
        // detail route is spelled differently from its share route.
        when (entity!!.pltType) {
            "SN" -> ARouter
                    .getInstance()
                    .build("/mall/SnShopGoodsDetailActivity")
                    .withString("id", entity?.goodsId?.split("-")?.get(0) ?: "")
                    .withString("id1", entity?.goodsId?.split("-")?.get(1) ?: "")
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()
            "TAOBAO" -> ARouter
                    .getInstance()
                    .build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", entity?.goodsId)
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()
            "WPH" -> ARouter
                    .getInstance()
                    .build("/mall/WphShopGoodsDetailActivity")
                    .withString("id", entity?.goodsId)
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()
            "JD" -> ARouter
                    .getInstance()
                    .build("/mall/JdShopGoodsDetailActivity")
                    .withString("id", entity?.goodsId)
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()

            "PDD" -> ARouter
                    .getInstance()
                    .build("/mall/PddShopGoodsDetailActivity")
                    .withString("id", entity?.goodsId)
                    .withBoolean("BOOLEAN_TYPE", true)
                    .navigation()
        }
        // Runs after the when, so the dialog closes even when pltType matched no route.
        dismiss()
    }

    /**
     * Called once from onCreateDialog, after setContentView, because every view here is looked up
     * on the dialog by id.
     */
    @SuppressLint("CheckResult")
    private fun initView(dialog: Dialog) {
        // A missing "bean" leaves entity null. The check below then fails, so the failure layout
        // is shown with empty content.
        entity = arguments?.getSerializable("bean") as Goods?
        isClear = arguments!!.getBoolean("type")
        // Only an explicit true selects the success branch; a null entity or a null flag both fall
        // to the failure branch.
        if (entity?.isSearchSuccess==true) {
            // The analytics event is sent only while the fragment is attached to a context.
            context?.let {
                MobclickAgent.onEvent(context, "Event_Vouchers_Dialog_Success")
            }
            //添加记录
            GoodsAdHelper.getInstance().recordTickerHistory(entity?.content,
                    entity?.goodsId,
                    entity?.shareComis,
                    entity?.pltType,
                    "1")
            // Only this container is made visible; the failure container keeps whatever visibility
            // the layout gives it.
            dialog.findViewById<LinearLayout>(R.id.lly_goods_search_success_container).visibility = View.VISIBLE
            // Any icon without "http" gets "https:" in front. A value starting with "//" becomes
            // an https address, and an empty icon becomes just "https:".
            var pic = entity?.icon ?: ""
            if (!pic.contains("http")) {
                pic = "https:$pic"
            }

            GlideImageUtil.loadCenterCropImage(dialog.context, pic, dialog.findViewById<CustomRoundAngleImageView>(R.id.iv_goods_pic))
            // The title text is built from both the title and pltType through MallStringHelper.
            dialog.findViewById<TextView>(R.id.tv_goods_title).text = MallStringHelper.createStringWithIcon(dialog.context,entity?.title,entity?.pltType)
            // The sale price is set only when userFeeEntity exists; otherwise gmtMoney keeps its
            // layout content.
            entity?.userFeeEntity?.let {
                dialog.findViewById<GoodsMoneyTextView>(R.id.gmtMoney).setMoney(it.goodsSalePrice)
                dialog.findViewById<GoodsMoneyTextView>(R.id.gmtMoney).setMoneyType(it.priceSaleType)
            }
            // The coupon tag is shown only for a non-empty couponPrice whose numeric value is
            // above zero. For example, "5" shows it, while "0" or "0.00" hides it and shows
            // tv_no_quan instead.
            if(entity!=null&&!entity?.couponPrice.isNullOrEmpty()&&(entity?.couponPrice?.toDouble()?:0.0)>0.0){
                dialog.findViewById<QuanTextView>(R.id.qtvTicket).visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.tv_no_quan).visibility = View.GONE
                // WPH amounts go through setWphTicketMoney and every other platform through
                // setTicketMoney. Both get the amount after MallStringHelper.copriceNewSwitch with
                // the platform.
                if (entity?.pltType == "WPH") {
                    dialog.findViewById<QuanTextView>(R.id.qtvTicket).setWphTicketMoney(MallStringHelper.copriceNewSwitch(entity?.couponPrice, entity?.pltType))
                }else {
                    dialog.findViewById<QuanTextView>(R.id.qtvTicket).setTicketMoney(MallStringHelper.copriceNewSwitch(entity?.couponPrice, entity?.pltType))
                }
                // With the coupon tag visible, qtvTicket2 is pushed 4dp away from it. Reassigning
                // layoutParams makes the new margin take effect.
                val layout = dialog.findViewById<QuanTextView>(R.id.qtvTicket2)?.layoutParams as? ConstraintLayout.LayoutParams
                layout?.leftMargin = DisplayUtils.dpToPx(4)
                dialog.findViewById<QuanTextView>(R.id.qtvTicket2)?.layoutParams = layout
            }else{
                dialog.findViewById<QuanTextView>(R.id.qtvTicket).visibility = View.GONE
                dialog.findViewById<TextView>(R.id.tv_no_quan).visibility = View.VISIBLE
                // With the coupon tag gone, the margin goes back to 0 so qtvTicket2 is not offset
                // from empty space.
                val layout = dialog.findViewById<QuanTextView>(R.id.qtvTicket2)?.layoutParams as? ConstraintLayout.LayoutParams
                layout?.leftMargin = DisplayUtils.dpToPx(0)
                dialog.findViewById<QuanTextView>(R.id.qtvTicket2)?.layoutParams = layout
            }
            dialog.findViewById<MoneyTextview>(R.id.tvOldPrice).text = "¥${entity?.price}"
            // Strike-through is added to the paint flags already set.
            dialog.findViewById<MoneyTextview>(R.id.tvOldPrice)?.paint?.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }

            // shareComis fills three places: the share amount, the second tag and the buy amount.
            dialog.findViewById<TextView>(R.id.tv_share_comis).text = "¥${entity?.shareComis}"
            dialog.findViewById<QuanTextView>(R.id.qtvTicket2).setTicketMoney(entity?.shareComis)
            dialog.findViewById<TextView>(R.id.tv_buy_comsion).text = "¥${entity?.shareComis}"

            // Copies the raw clipboard content back, confirms with a toast and closes the dialog.
            dialog.findViewById<TextView>(R.id.tvSuper).setOnClickListener {
                LocalStringUtils.copyText(context, entity?.content)
                ToastUtil.showShortToast(context, "文案复制成功")
                dialog.dismiss()
            }
            // Skipped when the layout has no cashCoupView. For SN the request uses commodityCode
            // as goodsId; other platforms use goodsId. The price is passed through
            // LocalStringUtils.moneyYuanToFen before use.
            dialog.findViewById<CashCouponNumView>(R.id.cashCoupView)?.run {
                val params = CashCouponNumParams()
                params.goodsId = if(entity?.pltType=="SN") entity?.commodityCode else entity?.goodsId
                params.pltType = entity?.pltType
                params.realPayMoney = LocalStringUtils.moneyYuanToFen(entity?.price)
                params.shopId = entity?.shopId
                params.shopName = entity?.shopName
                getData(params)
            }
            // When isToLogin returns false the click ends here, with no event logged.
            dialog.findViewById<LinearLayout>(R.id.lly_share).setOnClickListener {
                //判断登陆
                if (!LoginInfo.getInstance().isToLogin(dialog.context)) {
                    return@setOnClickListener
                }
                MobclickAgent.onEvent(dialog.context, "Event_Vouchers_Dialog_Share")
                // Without cached user info the share click does nothing further.
                val userInfo = BaseInfo.getInstance().userInfo ?: return@setOnClickListener
                //是否存在多多客且授权
                if (userInfo.isPddRecords && userInfo.isTbAuthorize) {
                    go2ShareActivity()
                    dismiss()
                    return@setOnClickListener
                }
                // Otherwise the ad flow runs, with flags telling whether the item is TAOBAO or
                // PDD. A true result opens the share page; the dialog closes on any result. An
                // error only shows its message in a toast and leaves the dialog open.
                GoodsAdHelper.getInstance().runAdFlow(
                        dialog.ownerActivity,
                        entity?.pltType == "TAOBAO",
                        entity?.pltType == "PDD",
                        Consumer {
                            if (it) {
                                go2ShareActivity()
                            }
                            dismiss()
                        },
                        Consumer { throwable ->
                            ToastUtil.showShortToast(dialog.context, throwable.message)
                        })
            }
            // Both the product card and llToApp log the same event and open the detail page, which
            // also closes the dialog.
            dialog.findViewById<ConstraintLayout>(R.id.llShopInfoDet).setOnClickListener {
                MobclickAgent.onEvent(context, "Event_Vouchers_Dialog_Purche")
                goGoodsActivity()
            }
            dialog.findViewById<LinearLayout>(R.id.llToApp).setOnClickListener {
                MobclickAgent.onEvent(context, "Event_Vouchers_Dialog_Purche")
                goGoodsActivity()
            }
            // WPH labels the tag "折"; all other platforms use "券".
            if(entity?.pltType=="WPH"){
                dialog.findViewById<QuanTextView>(R.id.qtvTicket).setTicketName("折")
            }else{
                dialog.findViewById<QuanTextView>(R.id.qtvTicket).setTicketName("券")
            }
        }else{
            // Reached on a failed search, including the case where entity is null.
            context?.let {
                MobclickAgent.onEvent(context, "Event_Vouchers_Dialog_Fail")
            }

            //添加记录
            GoodsAdHelper.getInstance().recordTickerHistory(entity?.content,
                    entity?.goodsId,
                    entity?.shareComis,
                    entity?.pltType,
                    "2")
            dialog.findViewById<LinearLayout>(R.id.lly_goods_search_fail_container).visibility = View.VISIBLE
            // Content containing "http" swaps the first slot and tvNum5. With "http", the first
            // slot shows the PDD icon and label, and tvNum5 searches Taobao/Tmall; without it, the
            // reverse. Null content counts as false.
            val isHttp = entity?.content?.contains("http") ?: false
            val drawable = if (isHttp) {
                dialog.findViewById<TextView>(R.id.tvNum5).text = "搜索淘宝/天猫"
                dialog.findViewById<TextView>(R.id.tvNum1).text = "拼多多"
                dialog.context.getDrawable(R.drawable.ic_big_pdd2)
            } else {
                dialog.findViewById<TextView>(R.id.tvNum5).text = "搜索拼多多"
                dialog.findViewById<TextView>(R.id.tvNum1).text = "淘宝/天猫"
                dialog.context.getDrawable(R.drawable.ic_big_tb2)
            }
            dialog.findViewById<ImageView>(R.id.iv_first).setImageDrawable(drawable)
            dialog.findViewById<TextView>(R.id.tvContent).text = entity?.content
            // The tips image's drawable is cast to AnimationDrawable and started, so the layout
            // must give iv_search_tips an animation-list drawable.
            val animationDrawable = dialog.findViewById<ImageView>(R.id.iv_search_tips)?.drawable
            (animationDrawable as AnimationDrawable).start()
            dialog.findViewById<ImageView>(R.id.iv_search_tips)?.setOnClickListener {
                WebViewActivity.create(context, "教程", ConstUrlHelper.searGoodsHelp)
            }
            // Together with tvNum5 this always offers search targets 1 and 2, with isHttp deciding
            // which view gets which. Target 2 goes through runAdFlowWithLogin, and the dialog
            // closes only when that flow reports true. A false result leaves it open, and an error
            // shows a toast.
            dialog.findViewById<LinearLayout>(R.id.lly_first).setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(dialog.context)) {
                    return@setOnClickListener
                }
                if (isHttp) {
                    GoodsAdHelper.getInstance().runAdFlowWithLogin(
                            dialog.ownerActivity,
                            true,
                            false,
                            true,
                            Consumer {
                                if (it) {
                                    ARouter
                                            .getInstance()
                                            .build("/mall/SearchShopGoodsListActivity")
                                            .withInt("id",2)
                                            .withString("id1", entity?.content)
                                            .withBoolean("bean", true)
                                            .navigation()
                                    dialog.dismiss()
                                }
                            },
                            Consumer { throwable ->
                                ToastUtil.showShortToast(context, throwable.message)
                            })
                    return@setOnClickListener
                }
                // Reached only when the content has no "http": it opens search target 1 directly
                // and closes the dialog.
                ARouter
                        .getInstance()
                        .build("/mall/SearchShopGoodsListActivity")
                        .withInt("id",1)
                        .withString("id1", entity?.content)
                        .withBoolean("bean", true)
                        .navigation()
                dialog.dismiss()
            }
            // Search targets 3, 4 and 5 all open directly after the login check, each passing the
            // same content and closing the dialog.
            dialog.findViewById<TextView>(R.id.tvNum2).setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(dialog.context)) {
                    return@setOnClickListener
                }
                ARouter
                        .getInstance()
                        .build("/mall/SearchShopGoodsListActivity")
                        .withInt("id", 3)
                        .withString("id1", entity?.content)
                        .withBoolean("bean", true)
                        .navigation()
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.tvNum3).setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(dialog.context)) {
                    return@setOnClickListener
                }
                ARouter
                        .getInstance()
                        .build("/mall/SearchShopGoodsListActivity")
                        .withInt("id", 4)
                        .withString("id1", entity?.content)
                        .withBoolean("bean", true)
                        .navigation()
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.tvNum4).setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(dialog.context)) {
                    return@setOnClickListener
                }
                ARouter
                        .getInstance()
                        .build("/mall/SearchShopGoodsListActivity")
                        .withInt("id", 5)
                        .withString("id1", entity?.content)
                        .withBoolean("bean", true)
                        .navigation()
                dialog.dismiss()
            }
            // Mirrors lly_first: without "http" it runs the ad flow toward target 2; with "http"
            // it opens target 1 directly.
            dialog.findViewById<TextView>(R.id.tvNum5).setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(dialog.context)) {
                    return@setOnClickListener
                }
                if (!isHttp) {
                    GoodsAdHelper.getInstance().runAdFlowWithLogin(
                            dialog.ownerActivity,
                            true,
                            false,
                            true,
                            Consumer {
                                if (it) {
                                    ARouter
                                            .getInstance()
                                            .build("/mall/SearchShopGoodsListActivity")
                                            .withInt("id",2)
                                            .withString("id1", entity?.content)
                                            .withBoolean("bean", true)
                                            .navigation()
                                    dialog.dismiss()
                                }
                            },
                            Consumer { throwable ->
                                ToastUtil.showShortToast(context, throwable.message)
                            })
                    return@setOnClickListener
                }
                ARouter
                        .getInstance()
                        .build("/mall/SearchShopGoodsListActivity")
                        .withInt("id", 1)
                        .withString("id1", entity?.content)
                        .withBoolean("bean", true)
                        .navigation()
                dialog.dismiss()
            }
            // Copy action of the failure layout, with the same behavior as tvSuper in the success
            // layout.
            dialog.findViewById<TextView>(R.id.tvSuper_).setOnClickListener {
                LocalStringUtils.copyText(context, entity?.content)
                ToastUtil.showShortToast(context, "文案复制成功")
                dialog.dismiss()
            }
        }

        // The close button is wired in both branches. Since the dialog cannot be cancelled, this
        // and the action handlers are the ways it closes from the UI.
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Back press and outside touch are both disabled, on the Dialog and on the fragment through
     * isCancelable.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_search_clipbord_content)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        val dialogWindow = dialog.window!!
        Objects.requireNonNull(dialogWindow)
        // The window is centered and fills the screen width, with its height wrapping the content.
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT// 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // This must follow setContentView; before it, every findViewById in initView would find
        // nothing.
        initView(dialog)
        return dialog
    }

    /**
     * The superclass runs first. The listener call is then limited to API 24 and above.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dismissListener?.accept(1)
        }
    }

    /**
     * Fires each time the fragment resumes, for example when the user comes back from a routed
     * activity while the dialog is still shown.
     */
    override fun onResume() {
        super.onResume()
        searchDialogResumeConsumer?.accept(true)
    }

    /**
     * Same effect as assigning searchDialogResumeConsumer directly.
     */
    fun setDialogResume(dialogConsumer: Consumer<Boolean>?) {
        searchDialogResumeConsumer = dialogConsumer
    }

    /**
     * Same effect as assigning dismissListener directly.
     */
    fun setOnDimissListener(dismissListener: Consumer<Int>?) {
        this.dismissListener = dismissListener
    }

    companion object {
        /**
         * Stores only "bean", shows the dialog with an empty tag and returns it. show commits a
         * transaction rather than running it at once, so listeners assigned right after this
         * returns, in the same main-thread call, are in place before onResume.
         */
        fun newInstance(manager: FragmentManager,entity: Goods): SearchClipbordContentDialog {
            val fragment = SearchClipbordContentDialog()
            val bundle = Bundle()
            bundle.putSerializable("bean", entity)
            fragment.arguments = bundle
            fragment.show(manager, "")
            return fragment
        }

    }
}
