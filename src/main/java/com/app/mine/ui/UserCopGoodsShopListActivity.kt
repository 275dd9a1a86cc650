/*
 * Lists where one cash coupon task can be used, with its own nested Presenter. onCreate sets up
 * the list and asks the presenter to load the task by the id from the intent. The presenter writes
 * the coupon amount into the adapter. It turns either the shop list (useScopeType 2) or the goods
 * list (any other value) into rows of dataType 2 or 1. It then retitles the screen to match and
 * replaces the adapter data. It reaches the activity's private adapter directly, which Kotlin
 * allows because it is a nested class.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.ui.adapter.CopGoodsShopAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.base.BaseContract
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.SingParmWithId
import io.reactivex.functions.Consumer

/**
 * The goods (scope 1) or shops (scope 2) that a cash coupon can be used on; the coupon task's id
 * comes as the "copId_key" extra.
 */
@Route(path = "/mine/UserCopGoodsShopListActivity")
class UserCopGoodsShopListActivity : BaseAppActivity<UserCopGoodsShopListActivity.Presenter>(), BaseContract.BaseView {

    companion object {
        const val copId_key = "copId_key"

        fun start(context: Context, copId: String) {
            context.startActivity(Intent(context, UserCopGoodsShopListActivity::class.java).putExtra(copId_key, copId))
        }
    }

    /**
     * Private, yet set from the nested Presenter: first its teamCopPrice, then its rows.
     */
    private val mAdapter = CopGoodsShopAdapter()

    override fun getActivityLayoutId(): Int = R.layout.activity_user_cop_goods_shop_list

    override fun createPresenter(): Presenter = Presenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A first title only; the presenter replaces it once the task's scope is known.
        setTitleText("可用商品")
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
        // A missing extra sends null as the id.
        mPresenter?.load(intent.getStringExtra(copId_key))
    }

    /**
     * Keeps the activity in mView between attach and detach; after detach every ?. update is
     * skipped.
     */
    class Presenter : BaseAppPresenter(), BaseContract.BasePresenter<UserCopGoodsShopListActivity> {
        private var mView: UserCopGoodsShopListActivity? = null

        fun load(copId: String?) {
            val parm = SingParmWithId().apply { id = copId }
            startTask(MineApp.instance.service.selectedCopActDet(parm), Consumer {
                val task = it.data
                // A failed response and an ok one without a task both end with a toast and leave
                // the list as it was.
                if (!it.isOk || task == null) {
                    mView?.showToast(it.message)
                    return@Consumer
                }
                // Set before setNewData, so the rows drawn by that refresh already see the coupon
                // amount.
                mView?.mAdapter?.teamCopPrice = task.couponMoney
                val rows = mutableListOf<ChoseComCopTargetEntity>()
                // Only 2 means shops; 1 or any other value shows goods. A null list adds no rows,
                // giving an empty screen.
                if (task.useScopeType == 2) {
                    task.shopList?.forEach { shop -> rows.add(ChoseComCopTargetEntity().apply { dataType = 2; dataShop = shop }) }
                } else {
                    task.goodsList?.forEach { goods -> rows.add(ChoseComCopTargetEntity().apply { dataType = 1; dataGoods = goods }) }
                }
                // Uses the same test as the branch above, so the title always matches the kind of
                // rows shown.
                mView?.setTitleText(if (task.useScopeType == 2) "可用店铺" else "可用商品")
                mView?.mAdapter?.setNewData(rows)
            }, Consumer {
                mView?.showToast(it.message)
            })
        }

        override fun attachView(view: UserCopGoodsShopListActivity?) {
            mView = view
        }

        override fun detachView() {
            super.detachView()
            mView = null
        }
    }
}
