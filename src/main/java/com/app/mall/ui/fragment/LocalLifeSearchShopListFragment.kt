/*
 * Shows a searchable list of local-life shops and narrows it by keyword, category, area or
 * distance, and sort order. Every query reuses one LocalLifeListParam parsed from the fragment
 * arguments: the three filter pop-ups and the RxBus search event edit its fields, reset paging to
 * 1, set types to 1 and call getData. getData then fills in catId, page, page size and keyword and
 * asks the presenter for the list. The presenter answers through the contract callbacks:
 * categories and nearby areas are cached for the pop-ups, and shop pages go to the base list
 * handling. Tapping a shop opens the detail screen by router path, but only after the login check.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeCapsuleEntity
import com.app.mall.entity.LocalLifeCateParam
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.entity.LocalLifeSecParam
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeAdapter
import com.app.mall.ui.dialog.LocalCateSearchPop
import com.app.mall.ui.dialog.LocalDistanceAndSortPop
import com.app.mall.ui.dialog.LocalNearbyCatePop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseListFragment
import com.frame.common.entity.LoginInfo
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_local_life_shop_list_search_layout.*

class LocalLifeSearchShopListFragment : BaseListFragment<LocalLifeSecEntity, LocalLifePresenter>(), LocalLifeContract.View {

    var cat1Id: String? = null
    var catId: String? = null
    // Current sort choice, starting at 1. It is passed to the sort pop-up as its selection and
    // copied into the query's sortType as text when a sort is picked.
    var sortType = 1
    // Only read in this class, by the sort handler: 1 sets discoutTimesStatus to 1, and any other
    // value sets it to 0.
    var quanType = 0
    // Index of the first-level entry last chosen in the category pop-up, handed back to it the
    // next time it opens.
    var position = 0
    // The query object reused by every request. Its filter fields persist between searches, so a
    // new keyword keeps the area and sort chosen earlier. While it is null, no list request is
    // sent.
    var localLifeListParam: LocalLifeListParam? = null
    // Kept so localLifeCapsule can push fresh sub-categories into the open pop-up; a new one is
    // built on every tap of llCate.
    private var mainMorePop: LocalCateSearchPop? = null
    // First-level categories built in initView from titleList and titleIds; the id of its first
    // entry becomes catId.
    private val cateData = arrayListOf<LocalLifeNearbyEntity>()

    private val titleList by lazy { titleListInit() }
    private val titleIds by lazy { titleIdsInit() }

    /** The 到店 categories (titles, and their cat0Id at the same index). */
    private fun titleListInit() = arrayListOf("美食")
    private fun titleIdsInit() = arrayListOf("226")

    // Second-level categories from localLifeCapsule with a 全部分类 entry at index 0, or null if the
    // presenter delivered null.
    private var datas: ArrayList<LocalLifeEntity>? = arrayListOf()
    // Area tree from localLifeNearby; the area pop-up only opens when this is non-empty.
    private var nearbyDatas: ArrayList<LocalLifeNearbyEntity>? = arrayListOf()

    // Stays negative until a search or filter is chosen; getData() does nothing before that
    var types: Int = -1

    // Latest search text. getData copies it into keyWords on every request, and the category
    // handler refuses to search while it is empty.
    var keyWord: String? = ""

    // Saved selections in the category pop-up (positionCate) and the area pop-up (parent and
    // child). Choosing a category resets both area indexes to 0.
    var positionCate = 0
    var positionParent = 0
    var positionChild = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read from the reportId argument; initView later assigns the first category's id over it.
        catId = arguments?.getString("reportId")
        // The query template arrives as JSON under isOrigin, as written by newInstance. Both
        // values are set before super.onCreate runs.
        localLifeListParam = GsonUtils.parseJSON(arguments?.getString("isOrigin"), LocalLifeListParam::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getData() {

        if (types < 0) return

        if (localLifeListParam != null) {
            // An empty catId clears cat0Id, so the query covers all categories.
            if (catId != null) {
                localLifeListParam?.cat0Id = catId
            }
            // Each request re-applies the page index, a fixed page size of 80 and the current
            // keyword, overwriting whatever callers put in these fields beforehand.
            localLifeListParam?.pageIndex = pageIndex.toString()
            localLifeListParam?.pageSize = "80"
            localLifeListParam?.keyWords = keyWord
            showLoading()
            mPresenter.getLocalLifeList(localLifeListParam)
        }
    }

    override fun getAdapter(): LocalLifeAdapter {
        return LocalLifeAdapter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_local_life_shop_list_search_layout
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)


        registerEvents()

        onClickListener()

        // Pairs each title with the id at the same index, so with the single entry here cateData
        // holds one item named 美食 with id 226.
        titleList.forEachIndexed { index, s ->
            val localLifeNearbyEntity = LocalLifeNearbyEntity()
            localLifeNearbyEntity.name = s
            localLifeNearbyEntity.id = titleIds[index]
            cateData.add(localLifeNearbyEntity)
        }

        // Index 0 exists because the loop above always adds at least one entry.
        catId = cateData[0].id
        localLifeListParam?.cat0Id = catId

        // Asks for the second-level categories of catId in the param's city; the result arrives in
        // localLifeCapsule.
        val param = LocalLifeCateParam(catId, localLifeListParam?.cityName)

        mPresenter?.getLocalLifeCate(param)

        mPresenter.getLocalLifeCate(
            LocalLifeCateParam(
                catId,
                cityName = localLifeListParam?.cityName
            )
        )

        // Loads the area tree for the second pop-up, filtered only by city; the result arrives in
        // localLifeNearby.
        mPresenter.getLocalLifeNearby(
            LocalLifeSecParam(
                cityName = localLifeListParam?.cityName
            )
        )
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Navigation only happens when isToLogin returns true.
        if (!LoginInfo.getInstance().isToLogin(requireActivity())) return

        // A safe cast, so an item of another type yields null and shopId and distance are passed
        // as null.
        val data = adapter?.data?.get(position) as? LocalLifeSecEntity
        ARouter.getInstance()
            .build("/mall/LocalLifeDetailActivity")
            .withString("shopId", data?.shopInfo?.shopId)
            .withString("distance", data?.shopInfo?.distanceToShow)
            .withString("city", localLifeListParam?.cityName)
            .navigation()
    }

    override fun itemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {


        // Only the viewClick child opens the detail screen, using the same extras as itemClick.
        // Other child ids are ignored.
        when (view?.id) {
            R.id.viewClick -> {
                if (!LoginInfo.getInstance().isToLogin(requireActivity())) return

                val data = adapter?.data?.get(position) as? LocalLifeSecEntity
                ARouter.getInstance()
                    .build("/mall/LocalLifeDetailActivity")
                    .withString("shopId", data?.shopInfo?.shopId)
                    .withString("distance", data?.shopInfo?.distanceToShow)
                    .withString("city", localLifeListParam?.cityName)
                    .navigation()
            }
        }

    }

    /**
     * 获取同城生活所有二级分类
     */
    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {
        datas = data
        // Adds an entry with an empty id at index 0, shifting the presenter's entries by one.
        // Choosing it sets catId to an empty string.
        val localLifeEntity = LocalLifeEntity()
        localLifeEntity.name = "全部分类"
        localLifeEntity.id = ""
        datas?.add(0, localLifeEntity)
        // If the category pop-up has never been opened, mainMorePop is null and the data waits in
        // datas for the next open.
        mainMorePop?.setNewDatas(datas, 0, keyWord)
    }

    /**
     * 同城生活列表
     */
    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
        hideLoading()

        // A fresh first page scrolls back to the top so the new results start in view.
        if (pageIndex == 1) {
            rvList?.scrollToPosition(0)
        }

        // Refreshes the last row already shown before the new page is handed to the base list
        // handling along with the presenter's isEmpty flag.
        if (!getmAdapter().data.isNullOrEmpty()) {
            getmAdapter().notifyItemChanged(getmAdapter().data.size - 1)
        }

        doLocalLifeSuc(data, 1, mPresenter.isEmpty)
    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeSecSkill(data: ArrayList<LocalLifeEntity>?) {

    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {

    }

    override fun localLifeNearby(datas: ArrayList<LocalLifeNearbyEntity>?) {
        // Only caches the data; the pop-up reads it when llCate2 is tapped.
        nearbyDatas = datas
    }

    private fun onClickListener() {
        llCate.setOnClickListener {
            hideInputMethod()

            if (cateData.isNotEmpty()) {
                // Seeded with the cached sub-categories, the saved indexes and the current
                // keyword.
                mainMorePop = LocalCateSearchPop(requireActivity(), cateData, datas, position, positionCate, keyWord)
                mainMorePop?.setSelectItem(object : LocalCateSearchPop.SelectItem {
                    override fun select(type: Int, name: LocalLifeNearbyEntity?) {
                        // Only the first-level index is remembered; no request follows.
                        position = type
                    }

                    override fun select(type: Int, name: LocalLifeEntity?) {
                        positionCate = type
                        val search = keyWord ?: ""
                        hideInputMethod()
                        // The area indexes return to 0, but the param's regionId, districtId and
                        // radii keep their earlier values.
                        positionChild = 0
                        positionParent = 0

                        // A category change only searches when a keyword exists. Otherwise a toast
                        // asks for search text, and catId stays as it was although positionCate
                        // has already changed.
                        if (localLifeListParam != null && search.isNotEmpty()) {
                            // Matched by label, so the 全部分类 entry gives an empty catId. Any other
                            // entry gives its id, and a null id leaves cat0Id untouched in
                            // getData.
                            if (name?.name == "全部分类") {
                                catId = ""
                            } else {
                                catId = name?.id
                            }

                            types = 1
                            setPageIndex(1)
                            localLifeListParam?.keyWords = search
                            getData()
                        } else {
                            ToastUtil.showShortToast(requireActivity(), "请输入搜索内容")
                        }
                    }
                })

                mainMorePop?.showOnAnchor(llCate, 2, 4, 0, DisplayUtils.dpToPx(10))
            }
        }

        llCate2.setOnClickListener {
            hideInputMethod()

            if (!nearbyDatas.isNullOrEmpty()) {
                val localLifeNearbyPop =
                    LocalNearbyCatePop(requireActivity(), nearbyDatas, positionParent, positionChild, true, keyWord)
                localLifeNearbyPop.setSelectItem(object : LocalNearbyCatePop.SelectItem {
                    // type and typeChild are the chosen parent and child indexes, stored so the
                    // pop-up reopens on them.
                    override fun select(type: Int, typeChild: Int, name: LocalLifeNearbyEntity?, nameChild: LocalLifeCapsuleEntity?) {
                        positionParent = type
                        positionChild = typeChild

                        if (localLifeListParam != null) {

                            setPageIndex(1)

                            // A null or empty catId leaves cat0Id as it is at this point; getData
                            // then applies its own rule.
                            if (!catId.isNullOrEmpty()) {
                                localLifeListParam?.cat0Id = catId
                            }

                            // The branches below set the location fields in three ways. The 附近
                            // child clears all three. A parent-0 child without an id sets only
                            // radii. Anything else sets the district, and also the region when the
                            // child has an id.
                            if (nameChild?.name == "附近") {
                                localLifeListParam?.regionId = ""
                                localLifeListParam?.districtId = ""
                                localLifeListParam?.radii = ""
                                tvNearBy.text = "附近"

                                setPageIndex(1)

                                types = 1
                                localLifeListParam?.pageIndex = pageIndex.toString()
                                getData()
                            } else if (positionParent == 0 && nameChild?.id.isNullOrEmpty()) {
                                // The radius is the option's label without its last character (the unit)
                                localLifeListParam?.radii = nameChild?.name?.substring(0, (nameChild.name?.length ?: 1) - 1)
                                tvNearBy.text = nameChild?.name

                                localLifeListParam?.regionId = ""
                                localLifeListParam?.districtId = ""

                                setPageIndex(1)

                                types = 1
                                localLifeListParam?.pageIndex = pageIndex.toString()
                                // getData applies pageSize, keyWords and showLoading as in the
                                // other branches.
                                getData()
                            } else {
                                // A child without an id selects the whole district: districtId is
                                // the parent's id and the label shows the parent's name. Otherwise
                                // regionId is the child's id within the parent's district.
                                if (nameChild?.id.isNullOrEmpty()) {
                                    tvNearBy.text = name?.name
                                    localLifeListParam?.radii = ""
                                    localLifeListParam?.regionId = ""
                                    localLifeListParam?.districtId = name?.id

                                    setPageIndex(1)

                                    types = 1
                                    localLifeListParam?.pageIndex = pageIndex.toString()
                                    getData()
                                } else {
                                    tvNearBy.text = nameChild?.name
                                    localLifeListParam?.radii = ""
                                    localLifeListParam?.regionId = nameChild?.id
                                    localLifeListParam?.districtId = name?.id

                                    setPageIndex(1)

                                    types = 1
                                    localLifeListParam?.pageIndex = pageIndex.toString()
                                    getData()
                                }
                            }
                        }
                    }
                })

                localLifeNearbyPop.showOnAnchor(llCate2, 2, 4, 0, DisplayUtils.dpToPx(10))
            }
        }

        llCate3.setOnClickListener {
            hideInputMethod()

            // Unlike the category handler, this one sends a request even when keyWord is empty.
            val distanceSortPop = LocalDistanceAndSortPop(requireActivity(), 1, sortType, true, keyWord)
            distanceSortPop.setSelectItem(object : LocalDistanceAndSortPop.SelectItem {

                // The pop-up sends no coupon choice: quanType is this page's own, 0 unless set.
                override fun select(type: Int, sortTypes: Int, name: String?) {
                    sortType = sortTypes
                    if (localLifeListParam != null) {

                        setPageIndex(1)

                        // Sent as text, so choice 2 becomes "2".
                        localLifeListParam?.sortType = sortType.toString()
                        if (quanType == 1) {
                            localLifeListParam?.discoutTimesStatus = 1
                        } else {
                            localLifeListParam?.discoutTimesStatus = 0
                        }

                        tvSort.text = name

                        types = 1
                        getData()
                    }
                }
            })
            distanceSortPop.showOnAnchor(llCate3, 2, 4, 0, DisplayUtils.dpToPx(10))
        }
    }

    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {
    }

    override fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?, nextParams: String?) {
    }

    override fun getShortLink(link: String?) {

    }

    fun registerEvents() {
        // Events are observed on the main thread, and the subscription is disposed when the
        // fragment reaches ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(clickEvent: RxBusEvent<*>) {
                    // Resets to page 1 before checking the text, so an empty search still resets
                    // paging and then only shows the toast.
                    if (clickEvent.code == EventConfig.LOCAL_LIFE_DATA_SEARCH) {
                        setPageIndex(1)
                        // A payload that is not a String makes keyWord null, which leads to the
                        // toast.
                        keyWord = clickEvent.data as? String
                        if (!keyWord.isNullOrEmpty()) {
                            types = 1
                            localLifeListParam?.keyWords = keyWord
                            getData()
                        } else {
                            ToastUtil.showShortToast(requireActivity(), "请输入搜索内容")
                        }

                    } else if (clickEvent.code == EventConfig.LOCAL_LIFE_DATA_SEARCH2) {
                        // Only records the text, with no request. The next filter choice or search
                        // then uses it.
                        keyWord = clickEvent.data as? String
                    }
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String?, content: String?): LocalLifeSearchShopListFragment {
            val args = Bundle()
            val fragment = LocalLifeSearchShopListFragment()
            args.putString("reportId", type)
            args.putString("isOrigin", content)
            fragment.arguments = args
            return fragment
        }
    }
}
