/*
 * Shows a paged list of take-away items for a search keyword, fetched through LocalLifePresenter
 * and shown by the base list fragment. onCreate builds a LocalLifeListParam from the arguments
 * before calling super.onCreate. RxBus search and user-refresh events reset paging and call
 * getData, which sends a request only once a keyword is set. Each response stores the server's
 * next-page key, which getData sends back on the next request, and only items with a non-empty URL
 * are listed. Tapping an item requires login and an invite check before its URL is handed to
 * ToActivityUtils.goToTaoBao.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import app.goods.ad.GoodsAdHelper
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeTakeAwayAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class LocalLifeSearchTakeAwayListFragment : BaseListFragment<LocalLifeSecItemEntity, LocalLifePresenter>(),
        LocalLifeContract.View {
    private var catId: String? = null
    /**
     * Request state shared by getData and the event handlers; its fields are changed in place
     * before each presenter call.
     */
    private var localLifeListParam: LocalLifeListParam? = null
    /**
     * Page key returned with the last response; the event handlers clear it to "" so the next
     * request starts from the first page.
     */
    private var nextParams:String?=null
    private var nearbyDatas: ArrayList<LocalLifeNearbyEntity>? = ArrayList<LocalLifeNearbyEntity>()

    companion object {

        @JvmStatic
        fun newInstance(type: String?, content: String?): LocalLifeSearchTakeAwayListFragment {
            val args = Bundle()
            val fragment = LocalLifeSearchTakeAwayListFragment()
            args.putString("reportId", type)
            args.putString("isOrigin", content)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getData() {
        localLifeListParam?.let {
            // Without a keyword nothing is requested, so loads before the first search event
            // return without a network call.
            if (!it.q.isNullOrEmpty()) {
                // An empty key leaves pageResultKey as it was, which after a reset is the "" the
                // event handler wrote.
                if (!nextParams.isNullOrEmpty()) localLifeListParam?.pageResultKey = nextParams
                if (!catId.isNullOrEmpty()) localLifeListParam?.materialId = catId
                // The base class's pageIndex is sent as a string, e.g. 2 becomes "2".
                localLifeListParam?.pageIndex = pageIndex.toString()
                mPresenter.getLocalLifeTakeAwayList(localLifeListParam)
            }
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_local_life_take_away_list_layout
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        registerEvents()
        onClickListener()
    }

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    override fun getAdapter(): LocalLifeTakeAwayAdapter {
        return LocalLifeTakeAwayAdapter()
    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (!LoginInfo.getInstance().isToLogin(requireActivity())) {
            return
        }
        // The safe cast yields null for an item of another type, and the let block then does
        // nothing.
        val takeAwayEntity = getmAdapter().data[position] as? LocalLifeSecItemEntity
        takeAwayEntity?.let {
            // The first callback receives a Boolean: true opens the item's URL, false shows a
            // toast. The last callback shows the error message and prints the stack trace.
            GoodsAdHelper.getInstance().checkInviteAndRun(activity, true, true, true, false, Consumer {
                if (it) {
                    ToActivityUtils.goToTaoBao(requireActivity(), takeAwayEntity.url ?: "",
                            Consumer<Boolean> { }, Consumer {
                        WebViewActivity.create(context, takeAwayEntity.usable_shop_name, takeAwayEntity.url)
                    })
                } else {
                    ToastUtil.showShortToast(requireActivity(), "淘宝授权失败")
                }
            }, Consumer {
                ToastUtil.showShortToast(requireActivity(), it.message)
                it.printStackTrace()
            })
        }
    }

    override fun getShortLink(url: String?) {
    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
    }

    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {
    }

    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {
    }

    override fun localLifeNearby(data: ArrayList<LocalLifeNearbyEntity>?) {
        nearbyDatas=data
    }
    override fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?,nextParams:String?) {
        this.nextParams=nextParams
        // On the first page the list jumps back to the top, so a new search does not open at the
        // old scroll position.
        if (pageIndex == 1) { rvList?.scrollToPosition(0) }
        // Null data stays null when passed to doSucNew; otherwise items without a URL are dropped,
        // e.g. 40 returned with 3 lacking a URL gives 37.
        val goodsLists = if (data != null) ArrayList<LocalLifeSecItemEntity>() else null
        data?.forEach {
            if (!it?.url.isNullOrEmpty()) goodsLists?.add(it)
        }
        doSucNew(goodsLists)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        catId = arguments?.getString("reportId")
        // If the argument is missing or unparsable, param is null and longitude and latitude
        // become null.
        val param = GsonUtils.parseJSON<LocalLifeListParam>(arguments?.getString("isOrigin"), LocalLifeListParam::class.java)
        if(localLifeListParam==null){
            localLifeListParam= LocalLifeListParam()
        }
        localLifeListParam?.longitude = param?.lng
        localLifeListParam?.latitude = param?.lat
        localLifeListParam?.materialId = catId
        // Page size is fixed at 40 items per request.
        localLifeListParam?.pageSize="40"
        // The request fields are filled before super.onCreate runs.
        super.onCreate(savedInstanceState)
    }

    fun registerEvents() {
        // The subscription is disposed automatically when the fragment reaches ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    if (it.code == EventConfig.LOCAL_LIFE_DATA_SEARCH) {
                        pageIndex = 1
                        nextParams = ""
                        localLifeListParam?.pageResultKey=""
                        val data=it.data
                        // Non-string or empty data keeps the old keyword and makes no request,
                        // although paging has already been reset.
                        if (data is String && !data.isNullOrEmpty()) {
                            localLifeListParam?.q=data
                            getData()
                        }
                    }else if(it.code==EventConfig.REFRESH_USER_INFO){
                        // A refresh reloads page 1 with the current keyword; getData still skips
                        // the request if no search has set one.
                        pageIndex=1
                        nextParams=""
                        localLifeListParam?.pageResultKey=""
                        getData()
                    }
                }
    }

    private fun onClickListener() {
    }

}
