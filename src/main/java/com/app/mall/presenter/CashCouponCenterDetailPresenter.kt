/*
 * Drives a cash coupon's page through the mall service. Each request goes through startTask with a
 * success and an error consumer. Results reach the page only through mView, so anything that
 * arrives after detachView is dropped. The reads, the sale submit and the buy order show loading
 * and hide it on both paths. The three changes to a sale record (downPrice, downCop, editCop)
 * share changeSale, which toasts the server's message and, on success, reloads the record with
 * getEditDet. getData and setData split the coupon's platforms into pages of five for an XBanner,
 * with a row of bars beneath it.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponCenterDetailContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.CashCopListParm
import com.frame.core.entity.ConpouSaleParams
import com.frame.core.entity.CreateCashCopOrderParm
import com.frame.core.entity.SingParmWithId
import io.reactivex.functions.Consumer
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.fee.PriceUtils
import com.app.mall.R
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo

/**
 * A cash coupon's page: the user's own coupon (to use or sell), a coupon on sale (to buy, or to
 * reprice, take down or retitle when it is the user's own), putting a coupon on sale, and the
 * buy order.
 */
class CashCouponCenterDetailPresenter : BaseAppPresenter(), CashCouponCenterDetailContract.Presenter {

    /**
     * Set by attachView and cleared by detachView. Every callback reaches it with ?., so a
     * response that lands after detach does nothing.
     */
    var mView: CashCouponCenterDetailContract.View? = null

    override fun attachView(view: CashCouponCenterDetailContract.View?) {
        this.mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /** The user's own coupon by its id. */
    override fun getDataDet(copId: String?) {
        mView?.showLoading()
        // The error consumer hides loading as well, so the spinner ends whether the request fails
        // or succeeds.
        startTask(MallApp.getInstance().service.selectedUserCopActDet(SingParmWithId().apply { id = copId }), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.onDetDataSuccess(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /** A coupon on sale by its sale record's id. */
    override fun getEditDet(couponTaskId: String?) {
        mView?.showLoading()
        startTask(MallApp.getInstance().service.selectedTeamCopActDet(SingParmWithId().apply { id = couponTaskId }), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.onEditDataSuccess(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun downPrice(idT: String, priceFen: Int) {
        // priceFen goes out unchanged as a decimal string, so 1250 becomes "1250"; no unit
        // conversion happens here.
        changeSale(MallApp.getInstance().service.cashCopDownPrice(CashCopListParm().apply {
            id = idT
            saleMoney = priceFen.toString()
        }), idT)
    }

    override fun downCop(idT: String) {
        changeSale(MallApp.getInstance().service.cashCopDownCop(CashCopListParm().apply { id = idT }), idT)
    }

    override fun editCop(idT: String, titleT: String) {
        changeSale(MallApp.getInstance().service.cashCopEdit(CashCopListParm().apply {
            id = idT
            title = titleT
        }), idT)
    }

    /** A change to the user's own sale record; the page then shows the record as it now stands. */
    private fun changeSale(task: io.reactivex.Observable<com.frame.core.http.bean.BaseResponse<Any>>, idT: String) {
        // Unlike the reads, no loading is shown here. The server's message is toasted on success
        // too. Only success calls getEditDet(idT), which shows its own loading while the record
        // reloads.
        startTask(task, Consumer {
            mView?.showToast(it.message)
            if (it.isOk()) {
                getEditDet(idT)
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    override fun getInsert(couponUserId: String?, saleMoney: String?, title: String?) {
        // The three values are passed through as given, nulls included. On success the view gets
        // only onSubmitSuccess, with no data.
        val parm = ConpouSaleParams()
        parm.couponUserId = couponUserId
        parm.saleMoney = saleMoney
        parm.title = title
        mView?.showLoading()
        startTask(MallApp.getInstance().service.insertCouponSale(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                mView?.onSubmitSuccess()
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /** payType: 3 balance, 2 Alipay, 1 WeChat Pay. */
    override fun createBuyOrder(id: String?, payType: Int, psd: String) {
        val parm = CreateCashCopOrderParm()
        parm.saleRecordId = id
        parm.payType = payType
        // The password goes in through randomAndEnPsdParm rather than as a plain field. For
        // non-balance payments PriceConsumer passes an empty string.
        parm.randomAndEnPsdParm(psd)
        mView?.showLoading()
        startTask(MallApp.getInstance().service.createCashCopOrder(parm), Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                // payType goes back alongside the order data, so the view sees the same type that
                // created the order.
                mView?.onPayParms(it.data, payType)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /** One page of the platforms a coupon is used on. */
    class PlatformPage(val platforms: List<PriceUtils.Platform>) : SimpleBannerInfo() {
        /**
         * The pages carry no image; their content is built in setData's loadImage callback
         * instead.
         */
        override fun getXBannerUrl(): Any? = null
    }

    /** The platforms in pages of five. */
    fun getData(platforms: List<PriceUtils.Platform>): MutableList<PlatformPage> {
        // chunked keeps the order and leaves a short last page: 12 platforms give pages of 5, 5
        // and 2. An empty list gives no pages.
        return platforms.chunked(5).map { PlatformPage(it) }.toMutableList()
    }

    /** Shows the pages in the pager, one dot a page. */
    fun setData(context: Context, pager: XBanner?, dots: LinearLayout?, pages: MutableList<PlatformPage>) {
        pager?.setBannerData(R.layout.mall_item_cash_coupon_platform_page, pages)
        pager?.loadImage { _, model, view, _ ->
            val row = view?.findViewById<LinearLayout>(R.id.llPlatforms)
            // The row is cleared before this page's names are added, so names from an earlier bind
            // of the same view do not stay.
            row?.removeAllViews()
            (model as? PlatformPage)?.platforms?.forEach {
                val name = TextView(context)
                name.text = it.nameStr
                // Padding is in pixels, not dp.
                name.setPadding(12, 6, 12, 6)
                row?.addView(name)
            }
        }
        dots?.removeAllViews()
        // The row is cleared first, so repeat calls don't stack bars. A single page gets none.
        // Three pages get three 12×4 px bars, each followed by a 6 px end margin.
        if (pages.size > 1) {
            pages.forEach { _ ->
                val dot = View(context)
                dot.layoutParams = LinearLayout.LayoutParams(12, 4).apply { marginEnd = 6 }
                dot.setBackgroundColor(0xFFFC0338.toInt())
                dots?.addView(dot)
            }
        }
    }
}
