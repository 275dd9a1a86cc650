/*
 * Shows a pull-to-refresh list of free-order gift goods, with a remaining-quota label, a countdown
 * banner and links to the rules, order history and invite pages. Every resume and every pull
 * reloads three presenter requests. The results arrive through the View callbacks, which fill the
 * fields `qualification`, `taskDesc` and `item`. The click handlers then read those fields to
 * decide whether a purchase request may be sent. A bus subscription reloads the list and countdown
 * when a TAO_GIFT_CUT_DOWN event is posted.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.FreeChargeIndexContract
import com.app.mall.presenter.FreeChargePresenter
import com.app.mall.ui.adapter.FreeChargeAdapter
import com.app.mall.ui.dialog.FreeChargeRemindDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.common.ui.WebviewLoadRichctivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.MallTaoGiftConfigEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.ColorUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.goods.ad.GoodsAdHelper as PermissionHelper2

import kotlinx.android.synthetic.main.fragment_free_charge_index_layout.*

class FreeChargeIndexFragment : BaseFragment<FreeChargePresenter>(), FreeChargeIndexContract.View, OnRefreshListener {
    companion object {
        fun newInstance() = FreeChargeIndexFragment()
    }

    // Created lazily on first use, which is in initData, and shared by the RecyclerView and its
    // child-click listener.
    val adapters: FreeChargeAdapter by lazy { FreeChargeAdapter() }
    // Holds the most recently clicked row. The dialog's type-2 confirm and the Taobao fallback
    // read it later, so it must be set before either can run.
    var item: MallTaoGiftEntity? = null

    override fun getFragmentLayoutId() = R.layout.fragment_free_charge_index_layout

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        initData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }

    // Reloads on every resume, not just the first one, so returning from a purchase or history
    // page refreshes the quota and list.
    override fun onResume() {
        super.onResume()
        getData()
    }

    // The subscription is disposed on ON_DESTROY. Only the TAO_GIFT_CUT_DOWN code is handled, and
    // every other event code is ignored.
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { event ->
                when (event.code) {
                    EventConfig.TAO_GIFT_CUT_DOWN ->{
                        mPresenter.taoGiftList()
                        mPresenter?.getTaoGiftCutdown()
                    }
                }
            }
    }

    override fun createPresenter(): FreeChargePresenter =  FreeChargePresenter()


    // Remaining free-order quota from the latest list response. It stays 0 until the first
    // response arrives, so clicks made before then show the no-qualification dialog.
    var qualification = 0

    // Rule text from the config response. It is null or empty until that response arrives, and the
    // rule button checks for that.
    var taskDesc: String? = null

    private fun getData() {
        mPresenter.getTaoGiftCutdown()
        mPresenter.taoGiftList()
        mPresenter.getTaoRule()
    }

    // Each visual has its own fallback. A null config or an empty backdropImg shows the bundled
    // background image. A null config or an empty backdropColour uses the c_ec233f color.
    override fun getRules(mallTaoGiftConfigEntity: MallTaoGiftConfigEntity?) {
        taskDesc = mallTaoGiftConfigEntity?.taskDesc
        if (mallTaoGiftConfigEntity != null && !mallTaoGiftConfigEntity.backdropImg.isNullOrEmpty()) {
            GlideImageUtil.loadFitWidthImage(context!!, mallTaoGiftConfigEntity.backdropImg, 0, ivBac)
        }else{
            ivBac.setImageResource(R.mipmap.icon_mall_free_charge_bac)
        }

        if (mallTaoGiftConfigEntity?.backdropColour.isNullOrEmpty()) {
            clBac.setBackgroundColor(ContextCompat.getColor(context!!, R.color.c_ec233f))
        } else {
            clBac.setBackgroundColor(ColorUtils.parseStringColor(mallTaoGiftConfigEntity?.backdropColour))
        }
    }

    private fun initData() {
        swipeLayout.setOnRefreshListener(this)
        rvData.layoutManager = LinearLayoutManager(activity)

        rvData.adapter = adapters
        // The guards run in a fixed order, and any failing guard ends the click. First comes
        // login, then the already-claimed count, then sendStatus 2, then quota, then a disabled
        // item. Only the quota and disabled checks show a dialog. A null getNum or giftNum counts
        // as 0. For example, getNum 3 with giftNum 3, or both null (0 >= 0), returns silently.
        adapters.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = adapters.getItem(position)
            if (item == null) return@OnItemChildClickListener
            this.item = item
            when (view.id) {
                R.id.viewPurse -> {
                    // The click continues only when isToLogin returns true.
                    if (!LoginInfo.getInstance().isToLogin(requireActivity()))  return@OnItemChildClickListener else  {
                        if ((this.item?.getNum ?: 0) >= (this.item?.giftNum ?: 0))  return@OnItemChildClickListener else {
                            if (null != this.item && this.item!!.sendStatus == 2) {
                                return@OnItemChildClickListener
                            } else {
                                if (qualification <= 0) {
                                    showDialog("您当前暂无免单资格",0,null,null)
                                    return@OnItemChildClickListener
                                } else {
                                    if (null != this.item && this.item!!.status == 0) {
                                        showDialog("该商品已停用",0,null,null)
                                        return@OnItemChildClickListener
                                    } else {
                                        // Passes four boolean flags to the helper. Its first
                                        // callback sends the purchase request for the stored
                                        // item's id, and the second does nothing.
                                        PermissionHelper2.getInstance().checkInviteAndRun(
                                                activity,
                                                true,
                                                true,
                                                true,
                                                false,
                                                { mPresenter.appTaoGoodsListPurchase(this.item?.id) },
                                                { }
                                        )

                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        tvRule.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks for a fast repeat click before checking whether rule text exists.
                if (ClickUtils.isFastClick()) return
                if (taskDesc.isNullOrEmpty()) {
                    showToast("暂无活动规则")
                    return
                }
                WebviewLoadRichctivity.startAct(context!!,"淘礼金活动规则",taskDesc)
            }
        })

        tvOrder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The login check runs before the fast-click check here and on the invite button,
                // the reverse of the rule button.
                if (!LoginInfo.getInstance().isToLogin(activity)) return
                if (ClickUtils.isFastClick()) return
                ARouter.getInstance().build("/mall/FreeChargeHistoryActivity").navigation()
            }
        })


        tvShareFriend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginInfo.getInstance().isToLogin(context!!)) return
                if (ClickUtils.isFastClick()) return
                ARouter.getInstance().build("/mine/ShareFriendActivity").navigation()
            }
        })
    }


    // A new dialog is built, sized to the screen, on every call. On confirm, type 1 opens order
    // history and type 2 repeats the purchase for `item`. Any other type, including the 0 used by
    // this fragment's own calls, only closes with no action.
    override fun showDialog(msg: String?, type: Int, sureStr: String?, title: String?) {
        val dialog = FreeChargeRemindDialog(context!!, DisplayUtils.getScreenWidth(context!!), DisplayUtils.getScreenHeight(context!!))
        dialog.comDialogResultListener = (object : FreeChargeRemindDialog.ComDialogResultListener {
            override fun onSure(type: Int) {
                if (type == 1) {
                    ARouter.getInstance().build("/mall/FreeChargeHistoryActivity").navigation();
                } else if (type == 2) {
                    mPresenter.appTaoGoodsListPurchase(item?.id)
                }
            }
        })
        dialog.setContent(msg,type,sureStr,title)
        dialog.show()
    }

    // Stores the quota before replacing the list, so later clicks check against the new value. It
    // also ends any running pull-to-refresh.
    override fun taoGiftListData(goodsList: List<MallTaoGiftEntity>?, qualification: Int) {
        this.qualification = qualification
        tvCount.text = "您剩余领取资格:${qualification}次"
        swipeLayout?.finishRefresh()
        adapters.setNewData(goodsList)
    }


    // pastTime is turned into a date string and then back to epoch millis to get the end time. A
    // null entity or an empty pastTime hides the countdown banner instead.
    override fun taoGiftPassTimeData(taoGiftEntity: MallTaoGiftEntity?) {
        if (null != taoGiftEntity && !taoGiftEntity.pastTime.isNullOrEmpty()) {
            llCutDown.visibility = View.VISIBLE
            val endTime = DateUtils.convert2long(DateUtils.timestampToDateString(taoGiftEntity.pastTime))

            val longNowMillTime = DateUtils.getNowMillTime()

            cutDown?.let {
                // Integer division truncates the remaining time. For example, 90,500 ms left
                // becomes 90 seconds, and an end time already past is clamped to 0.
                var second = (endTime - longNowMillTime) / 1000
                if (second < 0) {
                    second = 0
                }
                it.startCutDown(second, 1)
            }
        } else {
            //已过期或者没有数据 影藏倒计时
            llCutDown.visibility = View.GONE
        }
        // Posted on both branches, so listeners also receive a null entity when there is no
        // countdown.
        RxBus.getInstance().post(RxBusEvent(EventConfig.TAO_GIFT_CUT_DOWN_EVENT, taoGiftEntity))
    }


    // A null or empty URL is ignored. Otherwise the URL goes to ToActivityUtils.goToTaoBao. Its
    // Consumer callback opens the URL in WebViewActivity, titled with the clicked item's
    // goodsTitle or with the URL itself.
    override fun taoGiftListData(taoUrl: String?) {
        if (taoUrl.isNullOrEmpty()) return
        //吊起淘宝三方
        ToActivityUtils.goToTaoBao(mActivity, taoUrl, { }, Consumer {
            WebViewActivity.create(context!!, item?.goodsTitle ?: taoUrl, taoUrl)
        })
    }


}
