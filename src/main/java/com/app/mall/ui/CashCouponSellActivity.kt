/*
 * Lets the user put a cash coupon up for sale. It reads the stored coupon config and the ids from
 * the launching intent, asks the presenter for the coupon's details, and when onDetDataSuccess
 * receives them it fills the card, the title and three suggested price tiers. setState picks a
 * tier and copies its price into saleMoney and the price field, while a TextWatcher clamps typed
 * prices. The publish button checks the title and price against minMoney before calling getInsert,
 * and onSubmitSuccess broadcasts the change and closes the screen. minMoney and maxMoney stay 0.0
 * until the details arrive, so any check made before then compares against zero.
 */
package com.app.mall.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterDetailContract
import com.app.mall.presenter.CashCouponCenterDetailPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CouponConfigEntity
import com.frame.core.common.RxBus
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListeners
import kotlinx.android.synthetic.main.mall_activity_cash_coupon_center_sell.*

/**
 * 发布出售现金券
 */
@Route(path = "/mall/CashCouponSellActivity")
class CashCouponSellActivity : BaseAppActivity<CashCouponCenterDetailPresenter>(),
    CashCouponCenterDetailContract.View {

    // Listing id from the "id" extra, sent with every getInsert call and posted with the RxBus
    // event after a successful submit.
    private var id: String? = null

    //输入框内容
    private var saleMoney: String? = null
    /**
     * 最大现金券金额
     */
    private var maxMoney: Double = 0.0

    /**
     * 当前现金券id
     */
    var couponTaskId:String? = null

    /**
     * 现金卷配置
     */
    var couponConfig : CouponConfigEntity? = null

    /**
     * 现金卷详情
     */
    var data: TeamCopItemEntity? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_cash_coupon_center_sell
    }

    // Order matters here: the config and the intent extras must be read before getDataDet, because
    // onDetDataSuccess reads couponConfig to price the tiers.
    override fun initUIView() {
        super.initUIView()
        setTitleText("发布出售现金券")
        setLeftTitleText()
        // Publish handler: it requires a non-empty title, then checks the price from the field, or
        // from saleMoney when the field is empty, against 0 and minMoney before calling getInsert.
        setRightBlackTitleText("发布", View.OnClickListener {
            if (tvGoodsTittle.text.toString().isNullOrEmpty()) {
                ToastUtil.showShortToast(this@CashCouponSellActivity, "请输入商品标题")
                return@OnClickListener
            }
            // With an empty field, the price of the selected tier held in saleMoney is checked and
            // sent. Otherwise the typed text is used.
            if (mEtCode?.text?.toString().isNullOrEmpty()) {
                if (saleMoney.isNullOrEmpty()){
                    ToastUtil.showShortToast(this@CashCouponSellActivity, "请选择出售价")
                    return@OnClickListener
                }
                // A missing or non-numeric price becomes 0.0 and then fails the "> 0" check. For
                // example, with minMoney 800.0 a price of "900" shows a toast, and the field is
                // reset to "800.0" with the cursor after its 5 characters.
                if (saleMoney?.toDoubleOrNull() ?: 0.0 > minMoney){
                    ToastUtil.showShortToast(this@CashCouponSellActivity, "出售金额不可高于$minMoney")
                    mEtCode?.setText(minMoney.toString())
                    if (minMoney.toString().isNotEmpty()){
                        mEtCode?.setSelection(minMoney.toString().length)
                    }
                    return@OnClickListener
                }
                if (saleMoney?.toDoubleOrNull() ?: 0.0 <= 0){
                    ToastUtil.showShortToast(this@CashCouponSellActivity, "出售金额必须大于0")
                    mEtCode?.setText(minMoney.toString())
                    if (minMoney.toString().isNotEmpty()){
                        mEtCode?.setSelection(minMoney.toString().length)
                    }
                    return@OnClickListener
                }
                // getInsert receives the listing id, the tier price string and the current title
                // text.
                mPresenter?.getInsert(id, saleMoney, tvGoodsTittle.text.toString())
            }else{
                // Same bounds as above, applied to the typed text. Both failures reset the field
                // to minMoney instead of clearing it.
                if (mEtCode?.text?.toString()?.toDoubleOrNull() ?: 0.0 > minMoney){
                    ToastUtil.showShortToast(this@CashCouponSellActivity, "出售金额不可高于$minMoney")
                    mEtCode?.setText(minMoney.toString())
                    if (minMoney.toString().isNotEmpty()){
                        mEtCode?.setSelection(minMoney.toString().length)
                    }
                    return@OnClickListener
                }
                if (mEtCode?.text?.toString()?.toDoubleOrNull() ?: 0.0 <= 0){
                    ToastUtil.showShortToast(this@CashCouponSellActivity, "出售金额必须大于0")
                    mEtCode?.setText(minMoney.toString())
                    if (minMoney.toString().isNotEmpty()){
                        mEtCode?.setSelection(minMoney.toString().length)
                    }
                    return@OnClickListener
                }
                mPresenter?.getInsert(id, mEtCode?.text?.toString(), tvGoodsTittle.text.toString())
            }
        })
        // If couponConfig ends up null, every tier ratio read from it below falls back to 0.0, so
        // all tier prices and minMoney become 0.
        couponConfig = GsonUtils.parseJSON(
            SPUtils.get(
                "CASH_COUPON_CONFIG", "") as String,
            CouponConfigEntity::class.java)
        couponTaskId = intent.getStringExtra("couponTaskId")
        id =  intent.getStringExtra("id")
        // Requests the coupon details for couponTaskId; the result is handled in onDetDataSuccess.
        mPresenter?.getDataDet(couponTaskId)
        initListener()
    }


    private fun initListener(){
        // The three tier cards map to states 0, 1 and 2 in setState.
        clLayout1?.setOnClickListener {
            setState(0)
        }
        clLayout2?.setOnClickListener {
            setState(1)
        }
        clLayout3?.setOnClickListener {
            setState(2)
        }
        // Clamps typed prices after each edit. setText inside afterTextChanged fires this watcher
        // again, so a value can be clamped twice in a row.
        mEtCode?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
               // Example: with maxMoney 10.0 and minMoney 8.0, typing "12" resets the field to
               // "10.0". The re-entered watcher then finds 10.0 > 8.0 and resets it to "8.0",
               // where it stops. Non-numeric text counts as 0.0 and is left as typed.
               if ((mEtCode?.text?.toString()?.toDoubleOrNull() ?: 0.0) > maxMoney){
                   ToastUtil.showShortToast(this@CashCouponSellActivity, "出售金额不可高于现金券额度")
                   mEtCode?.setText(maxMoney.toString())
                   if (maxMoney.toString().isNotEmpty()){
                       mEtCode?.setSelection(maxMoney.toString().length)
                   }
               }else if ((mEtCode?.text?.toString()?.toDoubleOrNull() ?: 0.0) > minMoney){
                   ToastUtil.showShortToast(this@CashCouponSellActivity, "出售金额不可高于${minMoney}")
                   mEtCode?.setText(minMoney.toString())
                   if (maxMoney.toString().isNotEmpty()){
                       mEtCode?.setSelection(minMoney.toString().length)
                   }
               }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        }

        )
        // Opens the title editor with the current title under request code 2103. The fast-click
        // listener wraps the plain click handler.
        llLayoutTitle?.setFastClickInterceptListeners(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/mall/CashCouponInputActivity")
                    .withString("content",tvGoodsTittle.text.toString())
                    .navigation(this@CashCouponSellActivity,2103)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, not resultCode. A missing or empty "isOrigin" extra
        // leaves the title unchanged.
        if (requestCode == 2103){
            val content = data?.getStringExtra("isOrigin")
            if (!content.isNullOrEmpty()){
                tvGoodsTittle?.text = content
                // Keeps the length counter, shown against 40, in step with the new title.
                tvNum?.text = (tvGoodsTittle?.text?.length ?: 0).toString()+"/40"
            }
        }
    }
    // Fills the screen from the loaded coupon and sets minMoney and maxMoney. It ends by selecting
    // the first tier, so a null result leaves the screen empty and setState inactive.
    override fun onDetDataSuccess(dataCash: TeamCopItemEntity?) {
        if (dataCash == null) return
        //现金券类型  1，商品券 2，店铺券 3，平台券

        data = dataCash
        // A useCondition of zero or below, or one that cannot be parsed, shows the no-threshold
        // text. Otherwise the amount is formatted with moneyFenToyuanWOP.
        val isState = if (data?.useCondition?.toDoubleOrNull() ?: 0.0 <= 0.0) "无门槛" else "满${LocalStringUtils.moneyFenToyuanWOP(data?.useCondition)}元可用"
        tvMoney?.text = isState
       // useScopeType 1 and 2 use the goods and shop config fields. Every other value, including 3
       // and null, falls through to the platform branch.
       if (data?.useScopeType == 1) {
            tvPlat?.text = "商品券"
            val drawable4 = GradientDrawable();
            drawable4.setCornerRadius(DisplayUtils.dp2px(mContext, 12).toFloat())
            drawable4.setColor(ShapeUtil.parseBackground("#58BB1A"))
            tvPlat?.background = drawable4
            llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_green)
            // The title prefers name over couponName and joins it with the formatted amount and
            // the threshold text, separated by U+2000 spaces.
            tvGoodsTittle?.text =
                "${if (data?.name.isNullOrEmpty()) data?.couponName else data?.name}\u2000${LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(data?.couponMoney))}元现金券\u2000\u2000${isState}"
            tvRemind?.text =  "出售成功后，平台将会收取出售金额${LocalStringUtils.moneyFenToyuan(couponConfig?.goodsCostRatio)}%的服务费，剩余金额将会自动汇入您的余额账户中。"
            tvNum?.text = (tvGoodsTittle?.text?.length ?: 0).toString()+"/40"
            // Each tier price is couponMoney × (ratio / 10000), passed to roundHalfuPLast with 2.
            // For example, couponMoney "1000" with goodsSellOne "8000" gives 1000 × 0.8 = 800.0
            // before rounding.
            tvMoney1?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.goodsSellOne?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount1?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.goodsSellOne)}折，出售快"
            // saleMoney uses the same formula as tier one, so the first tier is preselected even
            // before setState runs.
            saleMoney = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.goodsSellOne?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvMoney2?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.goodsSellTwo?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount2?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.goodsSellTwo)}折，有竞争"
            tvMoney3?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.goodsSellThree?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount3?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.goodsSellThree)}折，试试机会"
            // minMoney is built from the *SellMin ratio in the same way, then parsed back to
            // Double. An unparseable result becomes 0.0, which makes every positive price fail the
            // publish check.
            minMoney =  LocalStringUtils.roundHalfuPLast(
                ((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.goodsSellMin?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
                ?.toDoubleOrNull() ?: 0.0
            // The hint shows the same cap that the publish checks and the watcher enforce.
            mEtCode?.hint = "出售金额不可高于$minMoney"
        } else if (data?.useScopeType == 2) {
            tvPlat?.text = "店铺券"
            val drawable4 = GradientDrawable();
            drawable4.setCornerRadius(DisplayUtils.dp2px(mContext, 12).toFloat())
            drawable4.setColor(ShapeUtil.parseBackground("#336AFF"))
            tvPlat?.background = drawable4
            llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_bule)
            tvGoodsTittle?.text =
                "${if (data?.name.isNullOrEmpty()) data?.couponName else data?.name}\u2000${LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(data?.couponMoney))}元现金券\u2000\u2000${isState}"
            tvRemind?.text =  "出售成功后，平台将会收取出售金额${LocalStringUtils.moneyFenToyuan(couponConfig?.shopCostRatio)}%的服务费，剩余金额将会自动汇入您的余额账户中。"
            tvNum?.text = (tvGoodsTittle?.text?.length ?: 0).toString()+"/40"
            tvMoney1?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.shopSellOne?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount1?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.shopSellOne)}折，出售快"
            saleMoney = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.shopSellOne?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvMoney2?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.shopSellTwo?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount2?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.shopSellTwo)}折，有竞争"
            tvMoney3?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.shopSellThree?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount3?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.shopSellThree)}折，试试机会"
            minMoney =  LocalStringUtils.roundHalfuPLast(
                ((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.shopSellMin?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
                ?.toDoubleOrNull() ?: 0.0
            mEtCode?.hint = "出售金额不可高于$minMoney"
        } else {
            // A platform of "0" or empty gets the red styling. Any other value gets a different
            // color and drawable with the same label.
            if (data?.platform == "0" || data?.platform.isNullOrEmpty()) {
                tvPlat?.text = "平台券"
                val drawable4 = GradientDrawable();
                drawable4.setCornerRadius(DisplayUtils.dp2px(mContext, 12).toFloat())
                drawable4.setColor(ShapeUtil.parseBackground("#FF002B"))
                tvPlat?.background = drawable4
                llLayout?.background = ContextCompat.getDrawable(mContext, R.drawable.icon_com_cash_coupon_red)
            } else {
                tvPlat?.text = "平台券"
                val drawable4 = GradientDrawable();
                drawable4.setCornerRadius(DisplayUtils.dp2px(mContext, 12).toFloat())
                drawable4.setColor(ShapeUtil.parseBackground("#F600CD"))
                tvPlat?.background = drawable4
                llLayout?.background = ContextCompat.getDrawable(mContext,R.drawable.icom_com_cash_coupon_supple)
            }
            tvGoodsTittle?.text =
                "${if (data?.name.isNullOrEmpty()) data?.couponName else data?.name}\u2000${LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(data?.couponMoney))}元现金券\u2000\u2000${isState}"
            tvRemind?.text =  "出售成功后，平台将会收取出售金额${LocalStringUtils.moneyFenToyuan(couponConfig?.platformCostRatio)}%的服务费，剩余金额将会自动汇入您的余额账户中。"
            tvNum?.text = (tvGoodsTittle?.text?.length ?: 0).toString()+"/40"
            tvMoney1?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.platformSellOne?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount1?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.platformSellOne)}折，出售快"
            tvMoney2?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.platformSellTwo?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount2?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.platformSellTwo)}折，有竞争"
            // As in the other branches, saleMoney takes the tier-one price, here from
            // platformSellOne.
            saleMoney = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.platformSellOne?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvMoney3?.text = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.platformSellThree?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
            tvDiscount3?.text = "打${LocalStringUtils.parseDiscount(couponConfig?.platformSellThree)}折，试试机会"
            minMoney = LocalStringUtils.roundHalfuPLast(
                ((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((couponConfig?.platformSellMin?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
                ?.toDoubleOrNull() ?: 0.0
            mEtCode?.hint = "出售金额不可高于$minMoney"
        }

        // This line prefers couponName over name, the reverse of the title's order.
        tvName?.text = "\u3000\u3000\u3000\u2000${if (data?.couponName.isNullOrEmpty()) data?.name else data?.couponName}"
        tvState?.text = "${data?.useBeginTime}至${data?.useEndTime}"
        maxMoney = LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(data?.couponMoney)).toDouble()
        gmtMoney?.setMoney(maxMoney.toString())

        // This runs after minMoney and maxMoney are set. The price it writes into the field
        // therefore goes through the watcher with real bounds.
        setState(0)
    }


    // Cap on the sale price, used by the publish checks, the watcher and the hint. It is assigned
    // only in onDetDataSuccess.
    private var minMoney: Double = 0.0
    /**
     * 1 商品
     * 2 店铺
     * 3 平台
     * 选中状态  0 1 2
     */
    private fun setState(state:Int){
        // Tier taps before the details load do nothing, since the ratio and price both depend on
        // data.
        if (data == null) return
        when(state){
            0 -> {
                //the first
                val scopeType = data?.useScopeType
                // Picks the tier-one ratio for the coupon's scope type. Types outside 1–3 get
                // null.
                val costRatio = when (scopeType) {
                    1 -> couponConfig?.goodsSellOne
                    2 -> couponConfig?.shopSellOne
                    3 -> couponConfig?.platformSellOne
                    else -> null
                }
                // For scope types outside 1–3 the price is not updated, but the highlight below
                // still moves to this tier.
                if (scopeType == 1 || scopeType == 2 || scopeType == 3) {
                    saleMoney = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((costRatio?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
                    // setText fires the watcher, so a tier price above minMoney is shown as
                    // minMoney while saleMoney keeps the tier value. The field is then non-empty,
                    // so publish validates the field text.
                    mEtCode?.setText(saleMoney)
                    if (saleMoney?.isNotEmpty() == true){
                        // Puts the cursor at the end of the new price.
                        mEtCode?.setSelection(saleMoney?.length ?: 1)
                    }
                }
                // Only the selected tier's indicator is visible, and only its card gets the
                // highlighted background.
                view1.visibility = View.VISIBLE
                view2.visibility = View.GONE
                view4.visibility = View.GONE
                clLayout1.background = ContextCompat.getDrawable(this,R.drawable.mall_shape_ff002b_alpha_10_4)
                clLayout2.background = ContextCompat.getDrawable(this,R.drawable.shape_f4f4f4_6)
                clLayout3.background = ContextCompat.getDrawable(this,R.drawable.shape_f4f4f4_6)
            }
            1 -> {
                //the second
                val scopeType = data?.useScopeType
                // Tier-two ratio, with the same scope-type mapping as tier one.
                val costRatio = when (scopeType) {
                    1 -> couponConfig?.goodsSellTwo
                    2 -> couponConfig?.shopSellTwo
                    3 -> couponConfig?.platformSellTwo
                    else -> null
                }
                if (scopeType == 1 || scopeType == 2 || scopeType == 3) {
                    saleMoney = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((costRatio?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
                    mEtCode?.setText(saleMoney)
                    if (saleMoney?.isNotEmpty() == true){
                        mEtCode?.setSelection(saleMoney?.length ?: 1)
                    }
                }
                view2.visibility = View.VISIBLE
                view1.visibility = View.GONE
                view4.visibility = View.GONE
                clLayout2.background = ContextCompat.getDrawable(this,R.drawable.mall_shape_ff002b_alpha_10_4)
                clLayout1.background = ContextCompat.getDrawable(this,R.drawable.shape_f4f4f4_6)
                clLayout3.background = ContextCompat.getDrawable(this,R.drawable.shape_f4f4f4_6)
            }
            2 ->{
                //the third
                val scopeType = data?.useScopeType
                // Tier-three ratio, with the same scope-type mapping as tier one.
                val costRatio = when (scopeType) {
                    1 -> couponConfig?.goodsSellThree
                    2 -> couponConfig?.shopSellThree
                    3 -> couponConfig?.platformSellThree
                    else -> null
                }
                if (scopeType == 1 || scopeType == 2 || scopeType == 3) {
                    saleMoney = LocalStringUtils.roundHalfuPLast(((data?.couponMoney?.toDoubleOrNull() ?: 0.0) * (((costRatio?.toDoubleOrNull() ?: 0.0) / 10000))).toString(),2)
                    mEtCode?.setText(saleMoney)
                    if (saleMoney?.isNotEmpty() == true){
                        mEtCode?.setSelection(saleMoney?.length ?: 1)
                    }
                }
                // Same highlight handling as tier one, applied to the third card.
                view4.visibility = View.VISIBLE
                view1.visibility = View.GONE
                view2.visibility = View.GONE
                clLayout3.background = ContextCompat.getDrawable(this,R.drawable.mall_shape_ff002b_alpha_10_4)
                clLayout1.background = ContextCompat.getDrawable(this,R.drawable.shape_f4f4f4_6)
                clLayout2.background = ContextCompat.getDrawable(this,R.drawable.shape_f4f4f4_6)
            }
        }
    }

    // Posts CASH_COUPON_SELL_LIST with the listing id so subscribers can refresh. It then opens
    // the trace record screen and closes this one.
    override fun onSubmitSuccess() {
        RxBus.getInstance().post(RxBusEvent(EventConfig.CASH_COUPON_SELL_LIST, id))
        RouterManager.Mall.routerToCashCopTraceRecord()
        finish()
    }

    override fun createPresenter(): CashCouponCenterDetailPresenter {
        return CashCouponCenterDetailPresenter()
    }
}
