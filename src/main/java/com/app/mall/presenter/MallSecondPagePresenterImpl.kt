/*
 * Loads a page layout by page code and turns its JSON array of modules into a list of ShopUIEntity
 * rows for the view. Each recognised module type gets a numeric itemType and a span size of 1000.
 * Background and floating-button modules go straight to the view instead of the list. Once the
 * list has been delivered, any Brand modules trigger brand-goods requests, one after another. The
 * class also slides a bottom LinearLayout left or right, using flags to block a second start of
 * the same direction and to record which side it rests on. attachView must be called first,
 * because every view call is null-safe and is skipped while no view is attached.
 */
package com.app.mall.presenter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.widget.LinearLayout

import app.activity.handler.BaseActivityPresenter
import com.app.mall.MallApp
import com.app.mall.contract.MallSecondPageContract
import com.app.mall.entity.KinKongCateEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.SingParmWithId
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonParser

import io.reactivex.functions.Consumer

class MallSecondPagePresenterImpl : BaseActivityPresenter(), MallSecondPageContract.MallSecondPagePresenter {

    /**
     * isEnd is true while the right slide runs, which blocks setImageToRight from starting it
     * again; isRight holds the side where the last completed slide finished and is read through
     * toRight.
     */
    var isEnd=false
    var isRight=false

    /**
     * Guards setImageToLeft in the same way that isEnd guards setImageToRight; the two directions
     * use separate flags.
     */
    var isEnd2=false
    /**
     * Reset to 0 whenever either slide animation ends; nothing else in this class reads or changes
     * it.
     */
    var distance = 0 //距离第一个条目已经滑动多少


    /**
     * Requests the settings for pageCode; on success, it.data.jsonStr is parsed as a JSON array
     * and each element is checked against every type name below in turn.
     */
    override fun fetchConfigData(pageCode: String?) {
        startTask(MallApp.getInstance().service.selectAppPageSettingById(SingParmWithId().apply {
            id = pageCode
        }), Consumer {
            // Brand modules are collected here so that their goods are requested only after the
            // full list has been handed to the view.
            var isFindBrand = false
            val brandShopIds = arrayListOf<String>()
            if (it.isOk) {

                val shopUiList = arrayListOf<ShopUIEntity>()

                val parser = JsonParser()
                val jsonObj = parser.parse(it.data.jsonStr).asJsonArray
                for (i in 0 until jsonObj.size()) {
                    // Because the type checks sit in finally, they run even when Gson fails; they
                    // then see this default instance instead of a parsed one.
                    var shopUIEntity = ShopUIEntity()
                    try {
                        shopUIEntity = Gson().fromJson(jsonObj.get(i), ShopUIEntity::class.java)
                    } catch (e: Exception) {
                        // an entry that cannot be parsed is handled as an empty entity
                    } finally {
                        //顶部信息模块
                        if (shopUIEntity.type == "background") {
                            // Not added to shopUiList; the view receives the entity directly.
                            mView?.doBackGround(shopUIEntity)
                        }
                        //浮动按钮模块
                        if (shopUIEntity.type == "FloatingButton") {
                            mView?.doFloatingButton(shopUIEntity)
                        }
                        //轮播图片模块
                        if (shopUIEntity.type == "CarouselPictures") {
                            shopUIEntity.itemType = 1
                            // Every entity added to shopUiList in this loop gets span size 1000.
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //滚动广播模块
                        if (shopUIEntity.type == "RollingBroadcast") {
                            shopUIEntity.itemType = 2
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //滑动导航模块
                        if (shopUIEntity.type == "SwipeNavigation") {
                            shopUIEntity.itemType = 3
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //摇一摇优惠券
                        if (shopUIEntity.type == "ShakeCoupon") {
                            shopUIEntity.itemType = 5
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }

                        //秒杀模块
                        if (shopUIEntity.type == "SpikeModule") {
                            shopUIEntity.itemType = 6
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }

                        //图片广告模块
                        if (shopUIEntity.type == "ImageAd") {
                            // ImageAd modules whose list is null or empty are dropped and never
                            // reach the view.
                            if (!shopUIEntity.list.isNullOrEmpty()) {
                                shopUIEntity.itemType = 7
                                shopUIEntity.spanSize = 1000
                                shopUiList.add(shopUIEntity)
                            }
                        }

                        //胶囊图模块
                        if (shopUIEntity.type == "CapsuleDiagram") {
                            shopUIEntity.itemType = 8
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }

                        //导航菜单
                        if (shopUIEntity.type == "NavigationMenu") {
                            shopUIEntity.itemType = 9
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //普通文本
                        if (shopUIEntity.type == "NormalText") {
                            shopUIEntity.itemType = 10
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //富文本
                        if (shopUIEntity.type == "RichText") {
                            shopUIEntity.itemType = 11
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //辅助留白
                        if (shopUIEntity.type == "AuxiliaryBlank") {
                            shopUIEntity.itemType = 12
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //拼团模块
                        if (shopUIEntity.type == "ShoppingTogether") {
                            shopUIEntity.itemType = 14
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //方形导航菜单
                        if (shopUIEntity.type == "SquareNavigationMenu") {
                            // A header row of type 29 is added, and passed to addSquareMenuView,
                            // only when the menu has more than one entry; each entry then becomes
                            // its own type-28 row. With three entries, the list gains one 29 row
                            // followed by 28 rows with parentPosition 0, 1 and 2. With a single
                            // entry, only one 28 row is added and no header.
                            val list = shopUIEntity.list
                            list?.let {
                                if (it.size > 1) {
                                    shopUIEntity.itemType = 29
                                    shopUIEntity.spanSize = 1000
                                    shopUiList.add(shopUIEntity)
                                    mView?.addSquareMenuView(shopUIEntity)
                                }
                                for ((index, item) in it.withIndex()) {
                                    // This local i shadows the loop index i for the rest of this
                                    // block.
                                    val i = item.listItemToShopUI()
                                    i.itemType = 28
                                    i.spanSize = 1000
                                    // parentPosition is the entry's index within this menu, not
                                    // its position in shopUiList.
                                    i.parentPosition = index
                                    shopUiList.add(i)
                                }
                            }
                        }

                        //品牌
                        if (shopUIEntity.type == "Brand") {
                            shopUIEntity.itemType = 27
                            shopUIEntity.spanSize = 1000
                            // The android url doubles as the brand id sent in queryBrandShopDatas;
                            // a Brand module without it is skipped and does not set isFindBrand.
                            if (!TextUtils.isEmpty(shopUIEntity.box?.url?.android ?: "")) {
                                brandShopIds.add(shopUIEntity.box?.url?.android ?: "")
                                shopUiList.add(shopUIEntity)
                                isFindBrand = true
                            }
                        }

                        //礼金模块
                        if (shopUIEntity.type == "GiftMoney") {
                            shopUIEntity.itemType = 15
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //新手上课
                        if (shopUIEntity.type == "NoviceCourse") {
                            shopUIEntity.itemType = 18
                            shopUIEntity.spanSize = 1000
                            shopUiList.add(shopUIEntity)
                        }
                        //金刚区
                        if (shopUIEntity.type == "KingKong") {
                            // Whether KingKong is shown depends only on the cached list under
                            // SHOP_UI_KING_KONG_INFO parsing to a non-empty list; the module's own
                            // content is not checked.
                            val kingKongString = SPUtils.get("SHOP_UI_KING_KONG_INFO", "") as String
                            val kinKongList = GsonUtils.jsonToArrayList(kingKongString, KinKongCateEntity::class.java)
                            if (kinKongList != null && !kinKongList.isEmpty()) {
                                shopUIEntity.itemType = 19
                                shopUIEntity.spanSize = 1000
                                shopUiList.add(shopUIEntity)
                            }
                        }
                        // 胶囊图界面
                        if (shopUIEntity.type == "CapsuleDiagramSwiper") {
                            shopUIEntity.itemType = 26
                            shopUIEntity.spanSize = 1000
                            // i is the index in the raw JSON array, not in shopUiList. If entry 0
                            // is a background module, which is not listed, a swiper at raw index 1
                            // gets positionItem 1 but sits at list position 0.
                            shopUIEntity.positionItem = i
                            shopUiList.add(shopUIEntity)
                        }
                        // 垂直滚动界面
                        if (shopUIEntity.type == "VerticalRotation") {
                            shopUIEntity.itemType = 25
                            shopUIEntity.spanSize = 1000
                            shopUIEntity.positionItem = i
                            shopUiList.add(shopUIEntity)
                        }
                    }
                }

                // The list is delivered once, after all entries are processed; a missing page name
                // becomes an empty title.
                mView?.onConfigData(it.data.name ?: "", shopUiList)

                // The completion result is ignored; brand goods reach the view through
                // doBrandGoods as each request finishes.
                if (isFindBrand) {
                    //如果存在品牌节点加入品牌商品
                    queryBrandShopDatas(brandShopIds,0, Consumer { isOk ->
                    })
                }

            } else
                mView?.showToast(it.message)

        }, Consumer {
            // Request errors only produce a toast; onConfigData is not called.
            mView?.showToast(it.message)
        })
    }


    //查询品牌店铺商品列表
    fun queryBrandShopDatas(shopIds:List<String>,index:Int, consumer: Consumer<Boolean>){
        if(index>shopIds.lastIndex){
            consumer.accept(true)
            return
        }
        var param = PPJXGoodsEntity.param().apply {
            // Each brand is asked for its first page only, limited to 10 goods.
            min_id="0"
            pageSize = "10"
            brandcat = shopIds[index]
        }
        startTask(MallApp.getInstance().service.getBrandGoodsList(param),  Consumer {
            // hideLoading is called only on the success path; the error path shows a toast
            // instead.
            mView?.hideLoading()
            if (it.isOk) {
                // Each id produces a separate doBrandGoods call, so the view receives batches in
                // the order of shopIds.
                mView?.doBrandGoods(it.data.data)
            }
            queryBrandShopDatas(shopIds,index+1,consumer)
        },  Consumer {
            mView?.showToast(it.message)
            queryBrandShopDatas(shopIds,index+1,consumer)
        })
    }

    /**
     * Slides llBottom from two-thirds of its width back to 0 over 400 ms. For a width of 300 it
     * starts at translationX 200. A null layout gives a width of 0, so both ends are 0.
     */
    override fun setImageToLeft(llBottom: LinearLayout?) {
        if (!isEnd2) {
            isEnd2 = true
            val width = llBottom?.width?.toFloat() ?: 0f
            // The start value is where setImageToRight leaves the layout, so the slide begins from
            // that resting spot rather than from the current translation.
            ObjectAnimator.ofFloat(llBottom, "translationX", width - width / 3, 0f).apply {
                duration = 400
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        isEnd2 = false
                        // After returning, the layout counts as left, and toRight reads false.
                        isRight = false
                        distance = 0
                        llBottom?.alpha=1f
                        // Removing the listener stops this handler from running again if the same
                        // animator is reused.
                        animation?.removeAllListeners()
                        animation?.cancel()
                    }
                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
                start()
            }
        }
    }

    /**
     * Mirror of setImageToLeft: moves from 0 to two-thirds of the width, dims the layout to half
     * alpha at the end and marks it as on the right.
     */
    override fun setImageToRight(llBottom: LinearLayout?) {
        if (!isEnd) {
            isEnd = true
            val width = llBottom?.width?.toFloat() ?: 0f
            ObjectAnimator.ofFloat(llBottom, "translationX", 0f, width - width / 3).apply {
                duration = 400
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        isEnd = false
                        isRight = true
                        distance = 0
                        llBottom?.alpha=0.5f
                        animation?.removeAllListeners()
                        animation?.cancel()
                    }
                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
                start()
            }
        }
    }

    /**
     * False until a right slide completes, and false again after each left slide completes.
     */
    override val toRight: Boolean
        get() = isRight

    /**
     * Stays null until attachView is called; results that arrive earlier are dropped, because
     * every view call uses ?.
     */
    private var mView: MallSecondPageContract.MallSecondPageView? = null

    override fun attachView(view: MallSecondPageContract.MallSecondPageView?) {
        mView = view
    }
}
