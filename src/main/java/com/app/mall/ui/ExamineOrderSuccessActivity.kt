/*
 * Shows the order-submitted screen and a grid of suggested goods. actionStart puts id and goodsId
 * into the intent, and initUIView reads them back, sets the title and asks the presenter for goods
 * related to goodsId. The presenter answers through doLikeList, which fills a two-column grid.
 * Tapping a suggestion asks ActivityModel to finish GoodsExamineGoodsDetailActivity, opens a
 * detail screen for that goods id and finishes this screen; tvDetail instead routes to the order
 * list and finishes.
 */
package com.app.mall.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.ExamineSureOrderContract
import com.app.mall.presenter.ExamineSureOrderPresenter
import com.app.mall.ui.adapter.HdkCNXHShopAdapter as DtkCNXHShopAdapter3
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.core.common.ActivityModel
import com.frame.core.entity.AddressListEntity
import com.frame.core.utils.setFastClickInterceptListeners
import kotlinx.android.synthetic.main.actvity_examine_sure_order_success.*

class ExamineOrderSuccessActivity : BaseAppActivity<ExamineSureOrderPresenter>()
    , ExamineSureOrderContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.actvity_examine_sure_order_success
    }

    // Both values come from intent extras and stay null when an extra is missing; only goodsId is
    // used, for the suggestion request.
    var id: String? = null
    var goodsId: String? = null

    companion object {
        @JvmStatic
        fun actionStart(context: Context, id: String?, goodsId: String?) {
            var intent = Intent(context, ExamineOrderSuccessActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("goodsId", goodsId)
            context.startActivity(intent)
        }
    }

    override fun initUIView() {
        super.initUIView()
        id = intent?.getStringExtra("id")
        goodsId = intent?.getStringExtra("goodsId")
        setTitleText("订单提交")
        onClickListener()
        // goodsId is passed as read, so it may be null here.
        mPresenter?.getGoodsLikeList(goodsId)
    }

    private fun onClickListener() {
        tvHome?.setFastClickInterceptListeners {
        }
        tvDetail?.setFastClickInterceptListeners {
            // Opens the order list by route path, and the finish call that follows removes this
            // screen from the back stack.
            ARouter.getInstance().build("/mine/MyOrderExamineActivity").navigation()
            finish()
        }
    }

    override fun doLikeList(resultList: List<DtkGoodsEntity>) {
        var adapter = DtkCNXHShopAdapter3(resultList)
        rvLikeList?.adapter = adapter
        var manager = GridLayoutManager(mContext, 2)
        rvLikeList?.layoutManager = manager
        // The grid doesn't take part in nested scrolling, so the parent layout handles the scroll.
        rvLikeList.isNestedScrollingEnabled = false
        adapter.setOnItemClickListener { adapter, view, position ->
            ActivityModel.getInstance().finish(GoodsExamineGoodsDetailActivity::class.java)
            ARouter.getInstance().build("/mall/GoodsExamineGoodsDetailActivity")
                .withString("id", resultList[position].goodsId).navigation()
            finish()
        }
    }


    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
    }
    override fun insertSucc() {
    }
    override fun getAddress(addressListEntity: AddressListEntity?) {
    }

    override fun createPresenter(): ExamineSureOrderPresenter {
        return ExamineSureOrderPresenter()
    }
}
