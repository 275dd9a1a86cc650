/*
 * Presents a screen where a user picks a shop or goods item on one of several platforms, and
 * reports results back through a nullable contract view. addShop gets an upload token, then calls
 * doUploadFile, which compresses and uploads the logo, and then submitDatas, which builds a Shop
 * from the returned key. searchGoods either looks up a DM shop by id or sends one of several
 * platform goods requests. It then copies the reply into a single Goods, choosing the branch by
 * the reply data's runtime type. attachView must run before any result can reach the view, and
 * detachView cuts delivery off.
 */
package com.app.chat.presenter

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.text.TextUtils
import app.fee.PriceUtils
import app.activity.handler.BaseActivityPresenter
import app.chat.contract.TeamActivityContract as AddTeamComsCopContract
import com.app.chat.ChatApp
import com.app.chat.entity.SearchDMParm
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.TotalEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.entity.DMShopInfoEntity
import com.frame.core.entity.Goods
import com.frame.core.entity.Shop
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.Serializable
import org.reactivestreams.Publisher
import top.zibin.luban.Luban

class ChoseComCopTargetPresenter : BaseActivityPresenter(), AddTeamComsCopContract.ShopPresenter {
    /**
     * Set by attachView and cleared by detachView; every callback reaches it through ?., so a
     * reply that arrives after detach is dropped without error.
     */
    var mView: AddTeamComsCopContract.ShopSearchView? = null


    /**
     * Runs compression on the io scheduler and delivers onNex or oErr on the main thread. onNex
     * receives the storage key that the upload handler reports, not the local path.
     */
    fun doUploadFile(
        context: Context,
        token: String?,
        filePath: String,
        onNex: Consumer<String>,
        oErr: Consumer<Throwable>
    ) {
        // Luban loads a list, so the single path is wrapped in one; only files[0] is uploaded
        // afterwards.
        val listPaths: MutableList<String> = ArrayList()
        listPaths.add(filePath)
        // compress the image, then upload it to Qiniu and emit the stored key
        val disposable = Flowable.just(listPaths)
            .observeOn(Schedulers.io())
            .map<List<File>> { list -> Luban.with(context).load(list).get() }
            .flatMap<String> { files ->
                object : Publisher<String> {

                    // Emits at most one key or one error from the upload completion handler. A
                    // reply that is not OK becomes a Throwable carrying a fixed message, which
                    // oErr receives.
                    override fun subscribe(s: org.reactivestreams.Subscriber<in String>) {
                        val file = files[0]
                        // The upload key is "Android", then the current epoch milliseconds, then
                        // ".png", whatever the source file's type.
                        val uuid = "Android" + System.currentTimeMillis() + ".png"
                        UploadManager().put(file, uuid, token,
                            UpCompletionHandler { key, responseInfo, response ->
                                if (responseInfo.isOK) {
                                    s.onNext(key.toString())
                                } else
                                    s.onError(Throwable("上传失败"))
                            }, null
                        )
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNex, oErr)
        // Passing the subscription to the base presenter's addDispose ties the upload to the
        // presenter's disposal.
        addDispose(disposable)
    }

    /**
     * Packs the form values and the uploaded image key into a Shop. pltType is stored as the enum
     * constant's name, such as "JD", and the Shop goes to the view without any server call.
     */
    fun submitDatas(type: PriceUtils.Platform, name: String?, id: String?, purchaseUrl: String?, imgpath: String?) {
        val shop = Shop()
        shop.shopName = name
        shop.shopId = id
        shop.pltType = type.name
        shop.shopUrl = purchaseUrl
        shop.shopIcon = imgpath
        mView?.shopItemResult(shop)
    }

    /**
     * Chains two async steps: token request, then logo upload, then submitDatas. A failure in
     * either step hides loading and shows the throwable's message as a toast. The success path
     * leaves loading to the view.
     */
    override fun addShop(context: Context, platform: PriceUtils.Platform, shopName: String?, shopId: String?, shopLink: String?, shopLogo: String) {
        val params = LoginRequestParams()
        // The token request carries the language saved under the "language" key, defaulting to an
        // empty value.
        params.language = SPUtils.get("language", "") as String
        startTask(ChatApp.instance.service!!.getQiNiuToken(params), Consumer { respon ->
            doUploadFile(context, respon.data, shopLogo,
                Consumer { imgpath ->
                    submitDatas(platform, shopName, shopId, shopLink, imgpath)
                },
                Consumer { throwable ->
                    mView?.hideLoading()
                    mView?.showToast(throwable.message)
                }
            )
        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.showToast(throwable.message)
        })
    }


    /**
     * Shows loading once; every exit path below hides it before reporting a result or a failure.
     */
    override fun searchGoods(platform: PriceUtils.Platform, keywords: String?) {
        mView?.showLoading()
        // DM is handled separately and returns early, so it never reaches the goods-mapping path
        // below.
        if (platform == PriceUtils.Platform.DM) {
            val params = SearchDMParm()
            // keywords is sent as the shop id list, and pageSize 1 asks for a single record
            // because only records[0] is used.
            params.shopIds = keywords ?: ""
            params.pageIndex = 1
            params.pageSize = 1
            val task = ChatApp
                .instance
                .service
                .appLocalLifeSecSkillLists(params)
            startTask(task, Consumer { response ->
                mView?.hideLoading()
                // The DM reply's data is a JSON string that is parsed here. A non-OK reply, empty
                // data, a failed parse or empty records all produce onSearchFail with an empty
                // message.
                if (response.isOk && !TextUtils.isEmpty(response.data)) {
                    val shopResponse = GsonUtils.parseJSON<DMShopInfoEntity>(response.data, DMShopInfoEntity::class.java)
                    if (shopResponse != null && !shopResponse.records.isNullOrEmpty()) {
                        mView?.onDmSearchResult(shopResponse.records!![0])
                    } else {
                        mView?.onSearchFail("")
                    }
                } else {
                    mView?.onSearchFail("")
                }
            }, Consumer { throwable ->
                throwable.printStackTrace()
                mView?.hideLoading()
                mView?.onSearchFail("")
            })
            return
        }

        // noLink is true when the formatted input passes isDigistOnly. For TAOBAO it picks a
        // lookup by goodsId; otherwise the value is sent as content to the by-URL endpoint.
        val checkgoodsId = LocalStringUtils.tempFormatGoodsId(platform.getName(), keywords)
        val noLink = LocalStringUtils.isDigistOnly(checkgoodsId)
        val task = when (platform) {
            PriceUtils.Platform.TAOBAO -> {
                if (noLink) {
                    val taobao = DtkGoodsDetailEntity.param()
                    taobao.goodsId = checkgoodsId
                    ChatApp.instance.service!!.selectDtkGoodsDetails(taobao)
                } else {
                    val taobao = DtkGoodsDetailEntity.param()
                    taobao.content = checkgoodsId
                    ChatApp.instance.service!!.selectDtkGoodsDetailsByUrl(taobao)
                }
            }
            PriceUtils.Platform.JD -> {
                val jd = JdGoodsEntity.param()
                jd.skuIds = checkgoodsId
                ChatApp.instance.service!!.selectJdGoodsListPage(jd)
            }
            PriceUtils.Platform.PDD -> {
                val pdd = PddGoodsEntity.param()
                pdd.goodsId = checkgoodsId
                // PDD sends the same value as both goodsId and content.
                pdd.content = checkgoodsId
                ChatApp.instance.service!!.selectPddGoodsDetail(pdd)
            }
            PriceUtils.Platform.WPH -> {
                val wph = WphGoodsEntity.param()
                wph.goodsIds = checkgoodsId
                ChatApp.instance.service!!.selectByGoodsIdsWithOauth(wph)
            }
            PriceUtils.Platform.SN -> {
                val sn = SnGoodsEntity.param()
                sn.commodityStr = checkgoodsId
                ChatApp.instance.service!!.commoditydetailQuery(sn)
            }
            else -> {
                val taobao = DtkGoodsDetailEntity.param()
                taobao.goodsId = checkgoodsId
                ChatApp.instance.service!!.selectDtkGoodsDetails(taobao)
            }
        }
        startTask(task, Consumer { response ->
            mView?.hideLoading()
            if (response.isOk) {
                val targetGoods = Goods()
                // Only the TAOBAO by-URL reply wraps its detail in a second DtkGoodsDetailEntity,
                // so its inner data is unwrapped. Every other reply's data goes straight to the
                // type dispatch.
                val goodsBean: Serializable? = if (platform == PriceUtils.Platform.TAOBAO && !noLink) {
                    val entity = response.data as DtkGoodsDetailEntity
                    entity.data
                } else {
                    response.data
                }

                // The branch is chosen by the runtime type of the reply data, not by platform. A
                // null or unmatched type skips every branch, and the Goods left at its defaults is
                // still passed to goodsSearchResult.
                when (goodsBean) {
                    is DtkGoodsDetailEntity -> {
                        val bean = goodsBean
                        // An empty goodsId counts as "not found" and ends the callback early with
                        // a fixed message, so goodsSearchResult is not called; the PDD, SN and WPH
                        // branches do the same check.
                        if (bean.goodsId.isNullOrEmpty()) {
                            mView?.onSearchFail("暂无商品")
                            return@Consumer
                        }
                        targetGoods.goodsId = bean.goodsId
                        targetGoods.title = bean.dtitle
                        targetGoods.icon = if (bean.mainPic.isNullOrEmpty()) bean.marketingMainPic else if (bean.mainPic.startsWith("http")) bean.mainPic else "https:" + bean.mainPic
                        targetGoods.shopName = bean.shopName
                        targetGoods.price = bean.originalPrice
                        targetGoods.rate = bean.commissionRate
                        targetGoods.nowPrice = bean.actualPrice
                        targetGoods.pltType = PriceUtils.Platform.TAOBAO.name
                    }
                    is TotalEntity<*> -> {
                        val totalBeans = goodsBean
                        // An empty list fails with the wrapper's own msg, not a fixed text.
                        // Otherwise only the first element is used, cast to JdGoodsEntity.
                        if (totalBeans.data.isEmpty()) {
                            mView?.onSearchFail(totalBeans.msg)
                            return@Consumer
                        }
                        val bean = totalBeans.data[0] as JdGoodsEntity
                        targetGoods.goodsId = bean.skuId
                        targetGoods.icon = bean.imageInfo?.imageList?.get(0)?.url ?: ""
                        targetGoods.price = bean.priceInfo?.price
                        targetGoods.goodsUrl = bean.materialUrl
                        targetGoods.materialId = bean.materialUrl
                        val couponList = bean.couponInfo?.couponList
                        if (couponList != null && couponList.isNotEmpty()) {
                            targetGoods.couponUrl = couponList[0].link
                        }
                        targetGoods.rate = bean.commissionInfo?.commission
                        targetGoods.price = bean.priceInfo?.price
                        // An empty lowestCouponPrice falls back to lowestPrice. A non-empty one is
                        // used as the current price, and a missing priceInfo gives "".
                        val now = bean.priceInfo?.run {
                            if (lowestCouponPrice != null && lowestCouponPrice!!.isEmpty()) {
                                lowestPrice ?: ""
                            } else {
                                lowestCouponPrice ?: ""
                            }
                        } ?: ""
                        targetGoods.nowPrice = now
                        targetGoods.title = bean.skuName
                        targetGoods.shopName = bean.shopInfo?.shopName
                        targetGoods.pltType = PriceUtils.Platform.JD.name
                    }
                    is PddGoodsEntity -> {
                        // The matched entity is a wrapper; the item used is the first entry of
                        // goods_detail_response.goods_details.
                        val bean = goodsBean.goods_detail_response.goods_details[0] as PddGoodsEntity
                        if (bean.goods_sign.isNullOrEmpty()) {
                            mView?.onSearchFail("暂无商品")
                            return@Consumer
                        }

                        targetGoods.goodsId = bean.goods_sign
                        targetGoods.icon = bean.goods_thumbnail_url
                        targetGoods.title = bean.goods_name
                        targetGoods.shopName = bean.mall_name
                        targetGoods.price = bean.min_group_price
                        targetGoods.rate = bean.predict_promotion_rate
                        // With a coupon, the current price is min_group_price minus
                        // coupon_discount as whole numbers, so "1990" and "500" give "1490". With
                        // no coupon, min_group_price is used unchanged.
                        val now = if (bean.coupon_discount.isNotEmpty()) {
                            (bean.min_group_price.toLong() - bean.coupon_discount.toLong()).toString()
                        } else {
                            bean.min_group_price
                        }
                        targetGoods.nowPrice = now
                        targetGoods.pltType = PriceUtils.Platform.PDD.name
                    }
                    is SnGoodsEntity -> {
                        val bean = goodsBean
                        if (bean.commodityInfo!!.commodityCode.isNullOrEmpty()) {
                            mView?.onSearchFail("暂无商品")
                            return@Consumer
                        }
                        // The SN goods id joins two codes with a dash; commodityCode "123" and
                        // supplierCode "45" give "123-45".
                        targetGoods.goodsId = bean.commodityInfo!!.commodityCode + "-" + bean.commodityInfo!!.supplierCode
                        targetGoods.icon = bean.commodityInfo!!.pictureUrl?.firstOrNull()?.picUrl?.toString() ?: ""
                        // With a non-empty couponValue, the price minus coupon is computed as a
                        // Double, so 59.9 and 10 give "49.9", and then formatted by
                        // moneyYuan2Point. A missing couponInfo or an empty couponValue keeps
                        // commodityPrice.
                        val now = bean.couponInfo?.run {
                            if (couponValue.isNotEmpty()) {
                                LocalStringUtils
                                    .moneyYuan2Point((bean.commodityInfo!!.commodityPrice!!
                                        .toDouble() - bean.couponInfo!!.couponValue
                                        .toDouble())
                                        .toString()
                                    )
                            } else {
                                bean.commodityInfo!!.commodityPrice
                            }
                        } ?: bean.commodityInfo!!.commodityPrice
                        targetGoods.nowPrice = now
                        targetGoods.price = bean.commodityInfo!!.commodityPrice
                        targetGoods.rate = bean.commodityInfo!!.rate
                        targetGoods.title = bean.commodityInfo!!.commodityName
                        targetGoods.shopName = bean.commodityInfo!!.supplierName
                        targetGoods.pltType = PriceUtils.Platform.SN.name
                    }
                    is String -> {
                        // String data is only mapped for WPH, where it is a JSON array parsed
                        // through a TypeToken and read at index 0. A String from any other
                        // platform leaves the Goods unfilled.
                        if (platform == PriceUtils.Platform.WPH) {
                            val listType = object : TypeToken<List<WphGoodsEntity>>() {

                            }.type
                            val gson = Gson()
                            val pddGoodsEntities = gson.fromJson(goodsBean, listType) as List<WphGoodsEntity>
                            val bean = pddGoodsEntities[0]
                            if (bean.goodsId.isNullOrEmpty()) {
                                mView?.onSearchFail("暂无商品")
                                return@Consumer
                            }
                            targetGoods.goodsId = bean.goodsId
                            targetGoods.icon = bean.goodsMainPicture
                            targetGoods.price = bean.marketPrice
                            targetGoods.nowPrice = bean.vipPrice
                            // WPH is the only branch that fills couponPrice, using the item's
                            // discount.
                            targetGoods.couponPrice = bean.discount
                            targetGoods.rate = bean.commissionRate
                            targetGoods.title = bean.goodsName
                            targetGoods.shopName = bean.brandName
                            targetGoods.pltType = PriceUtils.Platform.WPH.name
                        }
                    }
                }
                mView?.goodsSearchResult(targetGoods)
            } else {
                // A reply that is not OK reports an empty message. A thrown error instead reports
                // the throwable's message.
                mView?.onSearchFail("")
            }

        }, Consumer { throwable ->
            mView?.hideLoading()
            mView?.onSearchFail(throwable.message)
        })
    }

    /**
     * The presenter needs no lifecycle owner, creation work or bus subscriptions, so these three
     * contract hooks do nothing.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    }

    override fun doOnActivityCreate() {
    }

    override fun registerRxBusEvent() {
    }


    override fun attachView(view: AddTeamComsCopContract.ShopSearchView?) {
        mView = view
    }

    override fun detachView() {
        // The base detach runs first, and then the view reference is dropped so that later
        // callbacks find it null.
        super.detachView()
        mView = null
    }
}
