/*
 * Order confirmation screen: it receives a goods name, image, unit price, coupon and two ids as
 * intent extras from actionStart, shows them, and asks the presenter for addresses on start. The
 * address comes either from the presenter's getAddress callback or from the address picker result
 * (request code 1010), and both fill the address fields and expressId. The quantity buttons change
 * current and refresh the total. Submitting needs a non-empty expressId and a dialog choice before
 * insertOrder sends a JSON order, and insertSucc then opens the success screen and finishes.
 */
package com.app.mall.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.ExamineSureOrderContract
import com.app.mall.presenter.ExamineSureOrderPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.widget.CommonMsgDialog
import com.frame.core.entity.AddressListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListeners
import com.google.gson.Gson
import kotlinx.android.synthetic.main.actvity_examine_sure_order.*
import org.json.JSONObject

class ExamineSureOrderActivity : BaseAppActivity<ExamineSureOrderPresenter>(),
    ExamineSureOrderContract.View {
    override fun createPresenter(): ExamineSureOrderPresenter = ExamineSureOrderPresenter()

    override fun getActivityLayoutId(): Int = R.layout.actvity_examine_sure_order
    /**
     * Only forwarded to the success screen in insertSucc, together with goodsId.
     */
    private var id: String? = null
    /**
     * A non-empty value means an address is chosen, and the submit button checks it before
     * anything is sent.
     */
    private var expressId: String? = null
    private var goodsId: String? = null
    private var name: String? = null
    private var image: String? = null
    private var money: String? = null
    private var coupon: String? = null
    override fun initUIView() {
        super.initUIView()
        onClickListener()
        setTitleText("确认订单")
        this.id = intent?.getStringExtra("id")
        this.goodsId = intent?.getStringExtra("goodsId")
        this.name = intent?.getStringExtra("name")
        this.image = intent?.getStringExtra("image")
        this.money = intent?.getStringExtra("money")
        this.coupon = intent?.getStringExtra("coupon")
        // The views use safe calls, so a layout without one of them skips that step instead of
        // throwing.
        ivGoods?.let {
            GlideImageUtil.loadCenterCropImage(this, image, it)
        }
        tvName?.text = name
        tvMoney?.text = "¥${money}"
        tvTotal?.text = "¥${money}"
        // All three price fields start at the unit price because current starts at 1.
        tv3?.text = "¥${money}"
        // The presenter answers through getAddress.
        mPresenter?.getAddressList("")
    }

    private fun onClickListener() {
        tvNoAddress?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick) {
                return@setOnClickListener
            }
            // Request code 1010 is what onActivityResult matches to pick up the chosen address.
            ARouter.getInstance().build("/mine/AddressListActivity")
                .withInt("type", 2)
                .navigation(this, 1010)
        }
        user_address_container?.setOnClickListener {
            if (ClickUtils.isFastDoubleClick) {
                return@setOnClickListener
            }
            ARouter.getInstance().build("/mine/AddressListActivity")
                .withInt("type", 2)
                .navigation(this, 1010)
        }

        iv_redus?.setOnClickListener {
            // Reads the count back from the text field so typed edits are used; empty or
            // non-numeric text falls back to 1, and the count never goes below 1, so "3" becomes 2
            // and "1" stays 1.
            current = et_result?.text?.toString()?.toIntOrNull() ?: 1
            if (current > 1) {
                current--
            }
            et_result?.setText(current.toString())
            tvTotal?.text = "¥${totalMoney()}"
        }
        iv_add?.setOnClickListener {
            // Increments the stored count, which may differ from hand-typed text if the minus
            // button has not synced it yet.
            current++
            et_result?.setText(current.toString())
            tvTotal?.text = "¥${totalMoney()}"
        }
        tvCommit?.setFastClickInterceptListeners {
            if (TextUtils.isEmpty(expressId)){
                ToastUtil.showToast("请先添加地址")
                return@setFastClickInterceptListeners
            }
            var tips = "确定购买${this.name}，一共${current}件，合计金额${totalMoney()}元?所有商品不退不换，请谨慎操作"
            CommonMsgDialog.Builder(
                this,
                "提示", tips,
                R.color.color_2E2F33, "暂时不买",
                R.color.textSubColor, "继续购买",
                R.color.theme_color,
                object : CommonMsgDialog.OnChargeResultListener {
                    override fun onSelectCash(id: String?) {
                        // The listener builds the order as a JSON string; JSONObject.put with a
                        // null value removes the key, so with no address data the "address" field
                        // is left out.
                        mPresenter.insertOrder(JSONObject().apply {
                            put("money", totalMoney())
                            put("title", this@ExamineSureOrderActivity.name)
                            put("pic", this@ExamineSureOrderActivity.image)
                            put("statuName", "已提交")
                            put("time", DateUtils.getStringTime(System.currentTimeMillis()))
                            put(
                                "address",
                                this@ExamineSureOrderActivity.data?.let { Gson().toJson(it) }
                            )
                        }.toString())
                    }
                }
            ).build().show()
        }
        clLayout2?.setFastClickInterceptListeners {
            ExamineCouponListActivity.actionStart(this)
        }
    }
    private var current:Int=1
    private var data: AddressListEntity?=null

    /**
     * Multiplies with BigDecimal so decimal prices stay exact, for example "19.90" times 3 gives
     * "59.70". Non-numeric money is returned unmultiplied, and null money yields null.
     */
    private fun totalMoney(): String? =
        money?.toBigDecimalOrNull()?.multiply(current.toBigDecimal())?.toPlainString() ?: money
    override fun getAddress(data : AddressListEntity?) {
        // Cleared first so that a null address leaves the submit check blocking.
        expressId = ""
        this.data = data
        if (data == null) {
            setGone(tvNoAddress, true)
            setGone(user_address_container, false)

        }else{
            expressId = data.id.toString()
            setGone(user_address_container, true)
            setGone(tvNoAddress, false)
            tvUserName.text = data.name
            tvUserPhone.text = data.mobile
            // The address parts are joined with no separators.
            tvUserLocation.text = data.province + data.city + data.county + data.address
        }
    }

    override fun doLikeList(resultList: List<DtkGoodsEntity>) {
    }

    override fun insertSucc() {
        // Passes along the ids received at launch, and finish removes this screen from the back
        // stack.
        ExamineOrderSuccessActivity.actionStart(this,id,goodsId)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==1010){
            (data?.getSerializableExtra("isOrigin")as? AddressListEntity)?.let {
                this.data = it
                expressId = it.id.toString()
                setGone(tvNoAddress, false)
                setGone(user_address_container, true)
                tvUserName.text = it.name
                tvUserPhone.text = it.mobile
                tvUserLocation.text = it.province + it.city + it.county + it.address
            }
        }

    }

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
    }

    companion object {

        /**
         * 启动当前界面
         *
         * @param context
         */
        @JvmStatic
        fun actionStart(context: Context, name: String?, image: String?, money: String?,  coupon: String?,id: String?= null,
                        goodsId:String?= null) {
            // The extra keys match the ones read in initUIView; id and goodsId default to null
            // when the caller omits them.
            val intent = Intent(context, ExamineSureOrderActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("image", image)
            intent.putExtra("money", money)
            intent.putExtra("coupon", coupon)
            intent.putExtra("id", id)
            intent.putExtra("goodsId", goodsId)
            context.startActivity(intent)
        }
    }
}
