/*
 * Declares the contract for a mall tab. The presenter exposes only init, onResume, startDownCount
 * and getDtkGoodsListPage, while the view has many callbacks for the floating button, background,
 * search terms, goods lists, countdown and other modules. Most view callbacks have empty default
 * bodies, so a view overrides only those it uses. doBrandGoods, getKittehCoinList and
 * getTenBillionList have no body, so every implementing view must supply them.
 */
package com.app.mall.contract

import android.app.Activity
import com.frame.core.base.BaseContract
import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.MainIndexGoodsConfigEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.TenBillionListEntity

interface MallChildren1Contract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doFloatingButton(entity: ShopUIEntity) {}
        fun doActivity(type: Int) {}
        fun doDtkList(list: MutableList<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {}
        fun doBottomGoodsSrc(data: MutableList<MainIndexGoodsConfigEntity>?) {}
        /**
         * Both the list and the extra ShopUIEntity are nullable, so the view must handle either
         * being missing.
         */
        fun doList(list: MutableList<ShopUIEntity>?, entity: ShopUIEntity?) {}
        fun doBackGround(entity: ShopUIEntity) {}
        fun doSearchQuery(entity: ShopUIEntity, data: MutableList<SearchKeyEntity>?) {}
        fun kinKongList(goodsList: MutableList<KinKongCateEntity>?) {}
        fun taoGiftListData(goodsList: MutableList<MallTaoGiftEntity>?) {}
        /**
         * Receives one nullable entity together with a nullable list in a single call.
         */
        fun taoGiftPassTimeData(taoGiftEntity: MallTaoGiftEntity?, goodsList: MutableList<MallTaoGiftEntity>?) {}
        fun groupList(data: MutableList<GroupGoodsListEntity>?) {}
        fun doSpikeModule(entity: XSQGDtkGoodsEntity) {}
        /**
         * Each list arrives tagged with a non-null horizGoodsSrcId string. The empty default body
         * makes overriding optional.
         */
        fun doHorizonDtkList(
            horizGoodsSrcId: String,
            list: MutableList<GoodsEntityWithAd<DtkGoodsEntity>>
        ) {
        }

        //品牌推荐
        fun doBrandGoods(data: PPJXGoodsEntity?)

        //摇一摇
        fun doShakeCoupon(list: MutableList<HdkGoodsEntity>, list2: MutableList<HdkGoodsEntity>) {}

        fun getKittehCoinList(list: MutableList<KittehListEntity>?)

        //滚动消息
        fun doRollingBroadcast(list: List<AdvertiEntity>){}
        //拼多多
        fun getTenBillionList(data: MutableList<TenBillionListEntity>?, id: String? = null)

        /**
         * Overloaded with the three-Int form below; both do nothing unless a view overrides them.
         */
        fun setCountTime() {}
        fun setCountTime(hour: Int, mine: Int, sec: Int) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        /**
         * init is the only presenter method that takes an Android Activity; the other three take
         * none.
         */
        fun init(mActivity: Activity)
        fun onResume()
        fun startDownCount()
        fun getDtkGoodsListPage(needShowAd: Boolean)
    }
}
