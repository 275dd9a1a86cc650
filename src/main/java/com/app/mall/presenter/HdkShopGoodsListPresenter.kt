/*
 * Feeds an attached view with paged goods lists or a fixed category list, and opens one goods item
 * after a login and ad check. mView lives between attachView and detachView, and every callback
 * reaches it through a safe call. mActivity must be set before getList can preload videos with
 * Glide.
 */
package com.app.mall.presenter

import android.app.Activity
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.activity.handler.BaseActivityPresenter
import app.fee.PriceUtils
import com.app.mall.MallApp
import com.app.mall.contract.HdkShopGoodsListContract
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.TaskParm
import com.frame.core.entity.Goods
import com.frame.core.http.bean.BaseResponse

class HdkShopGoodsListPresenter : BaseActivityPresenter(), HdkShopGoodsListContract.Presenter {
    private var mView: HdkShopGoodsListContract.View? = null
    fun initContext(mActivity: Activity) {
        this.mActivity = mActivity
    }

    override fun getList(page: Int, cid: String) {
        // The loading indicator appears only for page values below 2, so later pages load without
        // it.
        if (page < 2) mView?.showLoading(true)
        val params = HdkGoodsEntity.param()
        params.cat_id = cid
        // The page number is sent as min_id, with ten items per page.
        params.min_id = page.toString()
        params.pageSize = "10"
        startTask(MallApp.instance.getService().getHdkGoodsList(params),
            { baseResponse: BaseResponse<BaseResponse<List<HdkGoodsEntity>>> ->
                mView?.hideLoading()
                if (baseResponse.isOk) {
                    // Preload each goods video so it is cached before the list is shown
                    baseResponse.data?.data?.forEach {
                        // Without an Activity from initContext or getOpenThirdApp, no preload
                        // happens, but the list is still delivered.
                        mActivity?.let { it1 ->
                            Glide.with(it1).load(it.dy_video_url).apply(
                                RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            ).preload()
                        }
                    }
                    // The payload is nested: the outer data is itself a response whose data is the
                    // list, and null at either level reaches the view as null.
                    mView?.doList(baseResponse.data?.data?.toMutableList())
                }
            },
            { e: Throwable ->
                mView?.showToast(e.message)
                mView?.hideLoading()
            })
    }

    override fun getOpenThirdApp(context: Activity, url: String, title: String?, type: Int) {
        // Stops without any message when checkUserLogin reports false.
        if (!checkUserLogin(context, true)) return
        mActivity = context
        goodsId = url
        this.type = type
        PermissionHelper2.getInstance().runAdFlowWithLogin(
            mActivity,
            true,
            true,
            false,
            {
                // A false result from the ad flow ends here without opening the goods.
                if (!it) {
                    return@runAdFlowWithLogin
                }
                PermissionHelper2.getInstance().runGoodsChain(context, Goods().apply {
                    pltType = PriceUtils.Platform.TAOBAO.name
                    goodsId = url
                }, { }, { })
            },
            { throwable ->
                mView?.showToast(throwable.message)
            })
    }

    /**
     * Shared by getList for preloading and by getOpenThirdApp, which overwrites it with its
     * context.
     */
    private var mActivity: Activity? = null
    private lateinit var goodsId: String
    private var type: Int = 1
    override fun attachView(view: HdkShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }

    override fun selectTbCategoryList() {
        val list: MutableList<HdkGoodsEntity> = mutableListOf()
        val nameArr = arrayOf(
            "热门", "百变穿搭", "时尚潮男", "舒适好物", "美妆达人", "魅力配饰",
            "步履不停", "包罗万象", "萌娃驾到", "宝妈神器", "居家好物", "吃货专区",
            "数码达人", "用电能手", "其他", "伴你前行", "学习娱乐", "萌宠世界"
        )
        // Each name becomes an entity whose cat_id is its array index, 0 to 17, in array order.
        nameArr.forEachIndexed { index, s ->
            HdkGoodsEntity().apply {
                cat_id = index.toString()
                cat_name = s
            }.let {
                list.add(it)
            }
        }
        mView?.doList(list)
    }

    override fun updateShareTimes() {
        val taskParm = TaskParm("fxrw","fxrw01")
        // Both callbacks are empty, so the result and any error are ignored.
        startTask(MallApp.instance.getService().updateTaskTimes(taskParm), { }, { })
    }
}
