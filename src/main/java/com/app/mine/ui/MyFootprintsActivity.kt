/*
 * Shows the user's history of browsed goods as a paged list with a sticky date label, and opens
 * the matching goods detail screen when a row is tapped. The base list activity calls getData for
 * each page, which asks the presenter for that page. The presenter answers through doList, which
 * clears old rows on the first page and drops a repeated date header before passing items to
 * doSucNew. The title-bar action asks the presenter to delete the records, and doSuc then reloads
 * the list. A scroll listener reads the adapter's rows and keeps tvDataTime showing the date of
 * the first visible row.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyFootprintsContract
import com.app.mine.presenter.MyFootprintsPresenter
import com.app.mine.ui.adapter.MyFootprintsAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.SnGoodsEntity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.mine_activity_my_footprints.*

import app.fee.SettleNoteFormatter

/**
 * 我的足迹
 */
@Route(path = "/mine/MyFootprintsActivity")
class MyFootprintsActivity :BaseAppListActivity<MallCollectEntity, MyFootprintsAdapter, MyFootprintsPresenter>(),MyFootprintsContract.View{

    override fun getActivityLayoutId(): Int {
       return R.layout.mine_activity_my_footprints
    }

    override fun createPresenter(): MyFootprintsPresenter {
        return MyFootprintsPresenter()
    }

    override fun getAdapter(): MyFootprintsAdapter {
        // The adapter starts with no data; rows are filled in later through doList and doSucNew.
        return MyFootprintsAdapter(null)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitleText("我的足迹")
        // A successful delete comes back through doSuc, which reloads the list.
        setRightBlackTitleText("清空", object :View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter?.deleteGoodsCollect()
            }

        })



        // The date label tracks whichever row is first on screen, so it changes as rows from
        // another day scroll into view.
        rvList.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var adapter =mAdapter
                // With no rows there is no date to show, and indexing adapter.data would fail.
                if (adapter != null &&adapter.data != null && adapter.data.isNotEmpty()) {

                    var linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    if(linearLayoutManager!=null) {
                        // The position is kept in mIndex and then used as an index into
                        // adapter.data.
                        mIndex = linearLayoutManager.findFirstVisibleItemPosition() //获取可视的第一个view
                        if (tvDataTime.text.toString() != adapter.data[mIndex].dateHead) {
                            // A positive dy means scrolling down, so any row type may set the
                            // label; for example, reaching the first row of a new day shows that
                            // day's dateHead.
                            if (dy > 0)
                                tvDataTime.text = adapter.data[mIndex].dateHead
                            // when scrolling up, only a date header item updates the sticky date
                            else if (adapter.data[mIndex].itemType==1)
                                tvDataTime.text = adapter.data[mIndex].dateHead
                        }
                    }

                }
            }
        })
    }

    override fun itemClick(baseQuickAdapter: MyFootprintsAdapter?, view: View?, position: Int) {
        val entity = baseQuickAdapter?.data?.get(position)
        // merchantType picks the detail route, and a type not listed here does nothing; entity is
        // null when the adapter is null, which also matches no branch.
        when (entity?.merchantType) {
            "HDK" -> {
                // isExamineMode() picks the examine detail route over the normal one for the same
                // goods id.
                if (SettleNoteFormatter.isExamineMode()) {
                    ARouter.getInstance().build("/mall/GoodsExamineHdkGoodsDetailActivity")
                        .withString("id", entity?.goodsId).navigation()
                } else {
                    ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity")
                        .withString("id", entity?.goodsId).navigation()
                }
            }
            "TAOBAO" -> {
                if (SettleNoteFormatter.isExamineMode()) {
                    ARouter.getInstance().build("/mall/GoodsExamineGoodsDetailActivity")
                        .withString("id", entity?.goodsId).navigation()
                }else{
                    ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity")
                        .withString("id", entity?.goodsId).navigation()
                }

            }
            "DOUQUAN" -> {
                // This branch and SN parse the JSON in dataOne, because their detail screens need
                // fields from the full goods object and not only goodsId.
                var hdkGoodsEntity =
                    Gson().fromJson(entity?.dataOne, HdkGoodsEntity::class.java)
                ARouter.getInstance().build("/mall/HdkShopGoodsDetailActivity")
                    .withSerializable("bean", hdkGoodsEntity).navigation()
            }
            "SN" -> {
                var snGoodsEntity =
                    Gson().fromJson(entity?.dataOne, SnGoodsEntity::class.java)
                // The SN screen gets the commodity code under "id" and the supplier code under
                // "id1", both read from commodityInfo.
                ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity")
                    .withString("id", snGoodsEntity?.commodityInfo?.commodityCode).withString(
                        "id1",
                        snGoodsEntity?.commodityInfo?.supplierCode
                    ).navigation()
            }
            "WPH" -> {

                ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity")
                    .withString("id",entity?.goodsId).navigation()
            }
            "PDD" -> {

                ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity")
                    .withString("id",entity?.goodsId).navigation()
            }
            "JD" -> {
                ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
            }
        }
    }

    /**
     * Holds the last first-visible position found by the scroll listener.
     */
    var mIndex:Int=0
    override fun getData() {
        mPresenter?.getList(pageIndex)
    }

    override fun doList(list: List<MallCollectEntity>?) {
        // A pageIndex below 2 means the first page is loading, so old rows are cleared; if they
        // were not, a refresh would add the same rows again.
        if (pageIndex<2) mAdapter?.data?.clear()
        if (list==null||list.isEmpty()){
            // An empty or null page still goes through doSucNew, so the base class gets an answer
            // for this page.
            super.doSucNew(arrayListOf())
            return
        }

        // drop the leading date header when the last loaded item already belongs to that date
        if (mAdapter!=null&&mAdapter.data!=null&&mAdapter.data.isNotEmpty()&&mAdapter.data[mAdapter.data.size-1].date==list[0].title)
             (list as ArrayList<MallCollectEntity>).removeAt(0)

        // Dropping the header can leave the page empty; for example, a page holding only a
        // repeated header ends up with no items, so the label is left as it is.
        if(list.isNotEmpty()) {
            tvDataTime.text = list[0].dateHead
        }
        super.doSucNew(list)
    }

    override fun doSuc() {
        // Called after the presenter's delete succeeds; refresh reloads the list.
        refresh()
    }

}
