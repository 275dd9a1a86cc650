/*
 * Shows a single examined order whose data arrives as a JSON string in the "content" extra, rather
 * than loading it from the presenter. The extra is kept in content, parsed into
 * ExamineOrderListEntity in initUIView and copied into the views. The order's address is a second
 * JSON string nested in the entity and is parsed separately. The presenter is created to satisfy
 * the base class, and its list callback does nothing here.
 */
package com.app.mine.ui

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyOrderExamineListContract
import com.app.mine.entity.ExamineOrderListEntity
import com.app.mine.entity.ExamineOrderListResEntity
import com.app.mine.presenter.MyOrderListExaminePresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.AddressListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.CustomRoundAngleImageView

@Route(path = "/mine/MyOrderExamineDetailActivity")
class MyOrderExamineDetailActivity : BaseAppActivity<MyOrderListExaminePresenter>(), MyOrderExamineListContract.View {

    /**
     * Raw JSON of the order, or null when the extra is absent; it is parsed only in initUIView.
     */
    @JvmField
    var content: String? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.actvity_mine_order_examine_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the field is already set if the base creation path reaches
        // initUIView.
        content = intent.getStringExtra("content")
        super.onCreate(savedInstanceState)
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("订单详情")
        val entity = GsonUtils.parseJSON(content,ExamineOrderListEntity::class.java)
        // If the JSON is missing or does not parse, every view keeps its layout defaults.
        if (entity!=null){
            findViewById<CustomRoundAngleImageView>(R.id.ivLogo)?.let {
                GlideImageUtil.loadCenterCropImage(mContext, entity.pic, it)
            }
            findViewById<TextView>(R.id.tvState)?.text = entity.statuName
            findViewById<TextView>(R.id.tvName)?.text = entity.title
            var str = "实付款" + "¥" + entity.money
            // The prefix before the currency sign is three characters, so the range 3 to
            // str.length starts at the sign; for money 12.5 the text has eight characters and the
            // range 3 to 8 covers "¥12.5".
            findViewById<TextView>(R.id.tvMoney)?.text = ClickUtils.changeTextColor(str, ContextCompat.getColor(mContext,R.color.app_color),3,str.length)

            // The address container becomes visible only when this nested JSON is non-empty and
            // parses; otherwise it stays as the layout defines it.
            if(!entity.address.isNullOrEmpty()) {
                GsonUtils.parseJSON(entity.address, AddressListEntity::class.java)?.let { address ->
                    findViewById<ConstraintLayout>(R.id.user_address_container)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvUserName)?.text = address.name
                    findViewById<TextView>(R.id.tvUserPhone)?.text = address.mobile
                    findViewById<TextView>(R.id.tvUserLocation)?.text = address.mobile
                    findViewById<TextView>(R.id.tvUserLocation).text = address.province + address.city + address.county + address.address
                }
            }
        }
    }

    /**
     * The list callback has no use on this detail screen.
     */
    override fun getList(data: ExamineOrderListResEntity?) {
    }

    override fun createPresenter(): MyOrderListExaminePresenter {
        return MyOrderListExaminePresenter()
    }


}
