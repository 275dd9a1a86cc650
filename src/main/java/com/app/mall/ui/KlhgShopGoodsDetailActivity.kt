/*
 * Goods detail screen opened through the route below. It inflates the detail layout, sets the
 * title and wires two buttons, and it implements the contract's View so the presenter from
 * createPresenter can hand back the collect state, goods detail, recommended list, link target,
 * low-price tip and price history.
 */
package com.app.mall.ui

import android.os.Bundle
import android.widget.Button

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.DtkShopGoodsDetailContract
import com.app.mall.presenter.DtkShopGoodsDetailPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.core.entity.RuleTipEntity

/**
 * 商品详情
 */
@Route(path = "/mall/KlhgShopGoodsDetailActivity")
class KlhgShopGoodsDetailActivity : BaseAppActivity<DtkShopGoodsDetailPresenter>(), DtkShopGoodsDetailContract.View {
    //要显示的商品id
    @JvmField
    @Autowired(name = "id")
    var goodsId: String = ""

    /**
     * The base activity inflates this layout, so the views in onCreate come from
     * mall_activity_goods_detail_klhg.
     */
    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_detail_klhg
    }

    /**
     * The base onCreate must run first so that the layout exists before findViewById looks up the
     * title and buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品详情")
        findViewById<Button>(R.id.button1).setOnClickListener { }
        findViewById<Button>(R.id.button2).setOnClickListener { }
    }

    /**
     * The base activity calls this to get the presenter that delivers results to the View
     * callbacks below.
     */
    override fun createPresenter(): DtkShopGoodsDetailPresenter {
        return DtkShopGoodsDetailPresenter()
    }

    override fun doIsCollect(isCollect: Boolean) {

    }

    override fun doGoodsDetail(entity: DtkGoodsDetailEntity) {

    }

    override fun doLikeList(list: List<DtkGoodsEntity>) {

    }

    override fun doGoodsToUrl(entity: DtkGoodsEntity) {

    }

    override fun doLowPriceTips(data: RuleTipEntity?) {

    }

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {

    }
}
