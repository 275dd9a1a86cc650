/*
 * Pages through a history list for one activity id and opens a tapped entry's link. Each page load
 * reads "id" from the intent and asks the presenter for that page. The presenter returns rows
 * through getTenBillionList, which hands them to the base class's doSucNew for paging. The other
 * contract callbacks have empty bodies here. Tapping a row that has a sendUrl runs a loading step
 * for the Taobao platform, then tries to open the link in Taobao, with a web view as the other
 * path.
 */
package com.app.mall.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.TenBillionDetailContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.presenter.TenBillionDetailPresenter
import com.app.mall.ui.adapter.TenBillionHistoryAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.TenBillionListEntity

import io.reactivex.functions.Consumer

import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper

@Route(path = "/mall/TenBillionHistoryActivity")
class TenBillionHistoryActivity : BaseAppListActivity<TenBillionListEntity, TenBillionHistoryAdapter, TenBillionDetailPresenter>(),
        TenBillionDetailContract.View {
    /**
     * Nullable, and passed to the presenter as it is even when the extra is absent.
     */
    var id: String? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_free_history_list
    }

    override fun getData() {
        // Read again on every page load, not once at creation.
        id = intent.getStringExtra("id")
        mPresenter.getTenBillionGoodsList(getPageIndex(), id)
    }

    override fun getTenBillionList(list: MutableList<TenBillionListEntity>?) {
        doSucNew(list)
    }

    /**
     * The callbacks from here down to getShortLink exist only to satisfy the contract and do
     * nothing in this screen.
     */
    override fun doGoodsDetail(data: HdkGoodsEntity?) {

    }

    override fun doGoodsDetail2(data: DtkGoodsDetailEntity?) {

    }

    override fun doImgList(list: MutableList<DtkGoodsDetailEntity>?) {

    }

    override fun doBannerList(list: MutableList<DtkGoodsDetailEntity>?) {

    }

    override fun doSuccess(data: String?, type: Int, isShare: Boolean?) {

    }

    override fun getTenBillionActivity(data: TenBillionActivityEntity?) {
    }

    override fun getShortLink(s: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (findViewById<View>(R.id.tv_title) as? TextView)?.run {
            text = "我的补贴订单"
        }
    }

    override fun createPresenter(): TenBillionDetailPresenter {
        return TenBillionDetailPresenter()
    }

    override fun getAdapter(): TenBillionHistoryAdapter {
        return TenBillionHistoryAdapter()
    }

    override fun itemClick(baseQuickAdapter: TenBillionHistoryAdapter?, view: View?, position: Int) {
        val allGoodsEntity = baseQuickAdapter?.getItem(position)
        allGoodsEntity?.let {
            // A row with a null or empty sendUrl ignores the tap.
            if (allGoodsEntity.sendUrl.isNullOrEmpty()) {
                return
            }
            // The navigation runs inside the Consumer handed to showLoadingThenRun. The last
            // Consumer given to goToTaoBao opens WebViewActivity with the row's goodsName and
            // sendUrl, not with the string it receives.
            GoodsAdHelper.getInstance().showLoadingThenRun(this, PriceUtils.Platform.TAOBAO, Consumer<Boolean> {
                ToActivityUtils.goToTaoBao(mActivity, allGoodsEntity.sendUrl, Consumer { }, Consumer<String> { url ->
                    WebViewActivity.create(this@TenBillionHistoryActivity, allGoodsEntity.goodsName, allGoodsEntity.sendUrl)
                })
            })
        }
    }
}
