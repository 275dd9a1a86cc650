/*
 * Shows a paged list of the user's past free-order gifts and opens a gift's link when its row is
 * tapped. The list base class drives paging through getData, which asks FreeChargePresenter for
 * the page at pageIndex. The presenter answers through the list-and-qualification overload of
 * taoGiftListData, which passes the items on to doSucNew. Row taps come back through itemClick
 * with the adapter and the row position.
 */
package com.app.mall.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.FreeChargeIndexContract
import com.app.mall.presenter.FreeChargePresenter
import com.app.mall.ui.adapter.FreeChargeHistoryAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.MallTaoGiftConfigEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.utils.LogUtils

import io.reactivex.functions.Consumer

@Route(path = "/mall/FreeChargeHistoryActivity")
class FreeChargeHistoryActivity  :  BaseAppListActivity<MallTaoGiftEntity, FreeChargeHistoryAdapter, FreeChargePresenter>(),FreeChargeIndexContract.View{

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_free_history_list
    }

    /**
     * Requests the history for the current pageIndex; nothing is returned here, and the result
     * arrives later in taoGiftListData.
     */
    override fun getData() {
        mPresenter?.taoGiftHistoryList(pageIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (findViewById<View>(R.id.tv_title) as? TextView)?.text = "我的免单"

    }

    override fun createPresenter(): FreeChargePresenter {
        return FreeChargePresenter()
    }

    override fun getAdapter(): FreeChargeHistoryAdapter {
       return FreeChargeHistoryAdapter()
    }

    override fun getRules(taskDesc: MallTaoGiftConfigEntity?) {

    }

    /**
     * Only the item list is used; the qualification value is not read on this screen.
     */
    override fun taoGiftListData(goodsList: List<MallTaoGiftEntity>?, qualification: Int) {
        doSucNew(goodsList)
    }

    override fun taoGiftPassTimeData(taoGiftEntity: MallTaoGiftEntity?) {

    }

    override fun taoGiftListData(mallTaoGiftEntity: String?) {

    }

    override fun showDialog(code: String?, type: Int, sureStr: String?, title: String?) {

    }

    override fun itemClick(baseQuickAdapter: FreeChargeHistoryAdapter?, view: View?, position: Int) {
        LogUtils.d("FreeChargeHistoryActivity","itemClick")
        // A null adapter or a null item skips the block below, so the click does nothing.
        val item = baseQuickAdapter?.getItem(position)
        item?.let {
            // Rows without a link end the click here, so neither Taobao nor the web view is opened
            // with a null or empty URL.
            if(item.sendUrl.isNullOrEmpty()){
                return
            }
            // Opens Taobao; falls back to the in-app web view
            ToActivityUtils.goToTaoBao(mActivity, item.sendUrl, {}, Consumer<String> {
                // The fallback web view uses the item's goodsTitle as its title and loads the same
                // sendUrl that was passed to goToTaoBao.
                WebViewActivity.create(this@FreeChargeHistoryActivity, item?.goodsTitle,item.sendUrl)
            })
        }

    }

    override fun itemChildClick(baseQuickAdapter: FreeChargeHistoryAdapter?, view: View?, position: Int) {

    }
}
