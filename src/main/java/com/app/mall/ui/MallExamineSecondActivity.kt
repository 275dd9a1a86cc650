/*
 * Lists goods in a paged two-column grid for the type and title passed through actionStart.
 * getData asks the presenter for the page at cursor mid. doLikeList(mid, list) stores the next
 * cursor from the response before handing the items to doSucNew. Tapping an item opens the goods
 * detail route with its goodsId.
 */
package com.app.mall.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.MallExamineContract
import com.app.mall.presenter.MallExaminePresenter
import com.app.mall.ui.adapter.HdkCNXHShopAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.DtkGoodsEntity

class MallExamineSecondActivity :
    BaseAppListActivity<DtkGoodsEntity, HdkCNXHShopAdapter, MallExaminePresenter>(),
    MallExamineContract.View {
    companion object {
        @JvmStatic
        fun actionStart(context: Context, type: String, name: String) {
            val intent = Intent(context, MallExamineSecondActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }

    var type: String? = null
    var name: String? = null
    /**
     * Paging cursor sent with each request; it starts at "1" and is replaced by the value returned
     * with each page.
     */
    var mid: String? = "1"
    override fun getData() {
        // A pageIndex of 1 resets the cursor so the list starts over from the beginning.
        if (pageIndex == 1) {
            mid = "1"
        }
        mPresenter?.getHdkGoodsList(mid,type)
    }

    /**
     * Unused here; results arrive through the two-argument overload below.
     */
    override fun doLikeList(resultList: List<DtkGoodsEntity>?) {

    }

    override fun doLikeList(mid: String?,resultList: List<DtkGoodsEntity>?) {
        this.mid=mid
        doSucNew(resultList)
    }


    override fun getAdapter(): HdkCNXHShopAdapter {
        return HdkCNXHShopAdapter(null)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_mall_second_list
    }


    override fun initManager() {
        super.initManager()
        // Two items per row.
        manager=GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.rvList)?.layoutManager = manager
    }

    override fun createPresenter(): MallExaminePresenter {
        return MallExaminePresenter()
    }

    override fun initUIView() {
        super.initUIView()
        type = intent?.getStringExtra("type")
        name = intent?.getStringExtra("name")
        setTitleText(name)

    }

    override fun itemClick(baseQuickAdapter: HdkCNXHShopAdapter?, view: View?, position: Int) {
        super.itemClick(baseQuickAdapter, view, position)
        val bean = baseQuickAdapter?.getItem(position)
        if (bean is DtkGoodsEntity) {
            ARouter.getInstance().build("/mall/GoodsExamineHdkGoodsDetailActivity")
                .withString("id", bean.goodsId)
                .navigation();
        }

    }
}
