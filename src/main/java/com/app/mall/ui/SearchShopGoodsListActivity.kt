/*
 * Runs a goods search screen with six platform tabs. Presenter callbacks fill the hot keywords,
 * hot ranking, search history, live suggestions and the ad banner. onCreate calls initRecyclerView
 * before initOnclick and the presenter requests, because the views, adapters and fragments are
 * wired there. Each search path (typing the search action, tapping a history, hot or suggestion
 * item, or switching tab) ends in postBus. postBus puts the box text at the top of the local
 * history and posts it with the current tab index. The state shared by these paths is keyWord,
 * type and the text of tvTopSearch.
 */
package com.app.mall.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.ShopGoodsListContract
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.SearchRankEntity
import com.app.mall.entity.SearchSuggestionEntity
import com.app.mall.presenter.ShopGoodsListPresenter
import com.app.mall.ui.adapter.HotSearchRankAdapter
import com.app.mall.ui.adapter.HotsKeywordAdapter
import com.app.mall.ui.adapter.KeywordAdapter
import com.app.mall.ui.adapter.SearchShopTitleAdapter
import com.app.mall.ui.adapter.SearchSuggestionAdapter
import com.app.mall.ui.fragment.SearchAllShopGoodsListFragment
import com.app.mall.ui.fragment.SearchDtkShopGoodsListFragment
import com.app.mall.ui.fragment.SearchJdShopGoodsListFragment
import com.app.mall.ui.fragment.SearchPddShopGoodsListFragment
import com.app.mall.ui.fragment.SearchSnShopGoodsListFragment
import com.app.mall.ui.fragment.SearchWphShopGoodsListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.AdEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.manager.FlowLayoutManager
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.utils.ToActivityUtils
import com.frame.core.common.RxBus
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils

import java.util.ArrayList

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.mall_activity_goods_list_search.*

import app.dialog.MessageDialog
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import app.ui.widget.CommonDialogBuilder

/**
 * The router opens this screen by path and injects the launch fields below. As the contract View,
 * it receives presenter results through the do* and show* callbacks.
 */
@Route(path = "/mall/SearchShopGoodsListActivity")
class SearchShopGoodsListActivity : BaseAppActivity<ShopGoodsListPresenter>(), ShopGoodsListContract.View {
    /**
     * Optional launch entity; when present, onCreate copies its name into the search box hint.
     */
    @Autowired(name = "content")
    @JvmField
    var entity //启动参数
            : ToActivityEntity? = null

    /**
     * Tab index from 0 to 5, in the order of the title list and mFragments. It is updated on every
     * tab change and sent with every bus event.
     */
    @Autowired(name = "id")
    @JvmField
    var type: Int = 0

    /**
     * Pre-filled keyword. When it is non-empty, initRecyclerView writes it into the box and calls
     * postBus before building the tabs. Taps on history or hot items overwrite it.
     */
    @Autowired(name = "id1")
    @JvmField
    var keyWord: String = ""

    /**
     * When true, onCreate calls updateTickerHistory on the helper with "3" and an empty string.
     */
    @Autowired(name = "bean")
    @JvmField
    var isUpdateQueryCoupon: Boolean = false

    /**
     * Horizontal tab titles; setSelect marks the highlighted index, which is kept equal to the
     * pager position.
     */
    var mAdapter: SearchShopTitleAdapter = SearchShopTitleAdapter(null) //适配器
    /**
     * Fragments in the same order as the titles, so index i here is tab i and the value of type.
     */
    val mFragments = ArrayList<Fragment>()//页面集合
    private var keywordAdapter: KeywordAdapter = KeywordAdapter(null)
    private var hotsKeywordAdapter = HotsKeywordAdapter(null)
    private var hotSearchRank = HotSearchRankAdapter()
    private var searchSuggestionAdapter = SearchSuggestionAdapter(null)


    /**
     * Shows at most the first 10 hot keywords; for example, 14 words display items 0 to 9. An
     * empty list returns early and leaves the adapter untouched. The click reads list[position],
     * which matches because the shown items are a prefix of list.
     */
    override fun doSelectDtkTop(list: MutableList<String>) {
        if (list.isEmpty()) {
            return
        }
        if (list.size > 10) {
            hotsKeywordAdapter.setNewData(list.subList(0, 10))
        } else {
            hotsKeywordAdapter.setNewData(list)
        }
        hotsKeywordAdapter.setOnItemClickListener { adapter, view, position ->
            keyWord = list[position]
            tvTopSearch.text = Editable.Factory.getInstance().newEditable(keyWord)
            tvTopSearch.setSelection(keyWord.length)
            hideInputMethod()
            postBus()
        }
    }

    /**
     * The history block is hidden first and only shown again for a non-empty list. Its display is
     * capped at 5 entries; for example, 8 entries show indices 0 to 4.
     */
    override fun doHistoryWord(list: List<SearchSuggestionEntity>) {
        llHistory?.visibility = View.GONE
        if (list.isEmpty()) {
            return
        }
        llHistory?.visibility = View.VISIBLE
        if (list.size > 5) {
            keywordAdapter.setNewData(list.subList(0, 5))
        } else {
            keywordAdapter.setNewData(list)
        }
        keywordAdapter.setOnItemClickListener { adapter, view, position ->
            keyWord = list[position].searchWord
            tvTopSearch.text = Editable.Factory.getInstance().newEditable(keyWord)
            tvTopSearch.setSelection(keyWord.length)
            hideInputMethod()
            postBus()
        }
    }

    /**
     * An empty ranking list toggles the section with setGone(false); otherwise it uses
     * setGone(true) and shows at most the first 10 entries.
     */
    override fun doHistoryRankWord(list: MutableList<SearchRankEntity>) {
        if (list.isEmpty()) {
            lly_search_rank.setVisibility(setGone(false))
        } else {
            lly_search_rank.setVisibility(setGone(true))
            if (list.size > 10) {
                hotSearchRank.setNewData(list.subList(0, 10))
            } else {
                hotSearchRank.setNewData(list)
            }
        }
    }

    /**
     * Toggles the history block with setGone(false), the same call used to hide the suggestion
     * list in postBus.
     */
    override fun doSuc() {
        llHistory?.visibility = setGone(false)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_goods_list_search
    }

    override fun createPresenter(): ShopGoodsListPresenter {
        return ShopGoodsListPresenter()
    }

    /**
     * Also builds the six tabs, so it must run once; a second call would append another six
     * fragments to mFragments.
     */
    private fun initRecyclerView() {
        if (!TextUtils.isEmpty(keyWord)) {
            tvTopSearch.text = Editable.Factory.getInstance().newEditable(keyWord)
            tvTopSearch.setSelection(keyWord.length)
            hideInputMethod()
            postBus()
        }
        rv_hot_search_key.layoutManager = LinearLayoutManager(this)
        rv_hot_search_key.adapter = hotsKeywordAdapter
        rv_hot_search_rank.layoutManager = LinearLayoutManager(this)
        rv_hot_search_rank.adapter = hotSearchRank
        rv_search_sugges.layoutManager = LinearLayoutManager(this)
        rv_search_sugges.adapter = searchSuggestionAdapter

        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvList.adapter = mAdapter

        // Every fragment starts from the typed text, or the hint if the box is empty. The literal
        // prompt hint is turned into an empty key. For example, keyWord "shoes" gives key "shoes";
        // an empty box showing the prompt gives "".
        var key = if (tvTopSearch.text.toString().isEmpty()) tvTopSearch.hint.toString() else tvTopSearch.text.toString()
        if ("请输入关键词" == key) {
            key = ""
        }
        val data = mutableListOf<String>()
        data.add("全网比价")
        data.add("淘宝")
        data.add("拼多多")
        data.add("京东")
        data.add("唯品会")
        data.add("苏宁")

        // Marks the launch tab before the titles are loaded, so the first bind already highlights
        // it.
        mAdapter.setSelect(type)
        mAdapter.setNewData(data)

        mFragments.add(SearchAllShopGoodsListFragment.newInstance(key))
        mFragments.add(SearchDtkShopGoodsListFragment.newInstance(key))
        mFragments.add(SearchPddShopGoodsListFragment.newInstance(key))
        mFragments.add(SearchJdShopGoodsListFragment.newInstance(key))
        mFragments.add(SearchWphShopGoodsListFragment.newInstance(key))
        mFragments.add(SearchSnShopGoodsListFragment.newInstance(key))

        // A limit of 5 keeps the other five pages alive next to the current one, so all six
        // fragments stay created while switching.
        mViewpager.offscreenPageLimit = 5
        mViewpager.setNoScroll(true)
        mViewpager.adapter = FmPagerAdapter(mFragments, supportFragmentManager)
        mViewpager.currentItem = type
        mViewpager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Keeps the title highlight and type in step with the pager. It re-posts non-empty
                // box text so the newly shown tab searches the same keyword.
                override fun onPageSelected(index: Int) {
                    mAdapter.setSelect(index)
                    type = index
                    tvTopSearch.clearFocus()
                    val editable = tvTopSearch.text
                    if (!editable.isNullOrEmpty()) {
                        postBus()
                    }
                }
            })
        // Posts before type changes, so this event carries the previous tab index. setCurrentItem
        // then fires onPageSelected when the page actually changes, which posts again with the new
        // index.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val editable = tvTopSearch.text
            if (!editable.isNullOrEmpty()) {
                postBus()
            }
            mAdapter.setSelect(position)
            mViewpager.setCurrentItem(position)
            type = position
            tvTopSearch.clearFocus()
        }
        rlKeyword.layoutManager = FlowLayoutManager()
        rlKeyword.adapter = keywordAdapter
        // Asks for confirmation before clearing history; only the confirm button gets a listener,
        // built with this activity.
        tvDel.setOnClickListener {
            CommonDialogBuilder(mContext)
                .create()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setMessage("是否清空历史搜索")
                .setCancel("", null)
                .setConfirm("", ConfirmClearHistoryListener(this)).show()
        }
    }


    /**
     * Replaces the suggestion rows. A tap writes the entry's kw into the box, sets the cursor only
     * when kw is non-null, hides the keyboard and posts the search.
     */
    override fun doSearchList(list: List<SearchSuggestionEntity>) {
        searchSuggestionAdapter.setNewData(list)
        searchSuggestionAdapter.setOnItemClickListener { adapter, view, position ->
            val data = (adapter.data as MutableList<SearchSuggestionEntity?>)[position]
            tvTopSearch.text = Editable.Factory.getInstance().newEditable(data?.kw)
            data?.kw?.let { tvTopSearch.setSelection(it.length) }
            hideInputMethod()
            postBus()
        }

    }

    /**
     * Hides the banner for an empty list. Otherwise it binds the list to the banner layout and
     * loads each picPath into iv_banner by position.
     */
    override fun doSearchAdList(list: List<AdEntity>) {
        if (list.isEmpty()) {
            xBanner?.visibility = View.GONE
        } else {
            xBanner?.visibility = View.VISIBLE
            xBanner?.setBannerData(R.layout.layout_banner_item, list)
            xBanner?.loadImage { xBanner, model, view, position -> GlideImageUtil.loadBannerImages(mContext, list[position]?.picPath, view?.findViewById<ImageView>(R.id.iv_banner)) }
            // skipPlat holds JSON for a ToActivityEntity; blank values are ignored, and others are
            // parsed and passed to ToActivityUtils for navigation.
            xBanner.setOnItemClickListener { xBanner, model, view, position ->
                val content = list[position].skipPlat
                if (content != null && !TextUtils.isEmpty(content)) {
                    val entity = GsonUtils.parseJSON(content, ToActivityEntity::class.java)
                    ToActivityUtils.toActivity(this, entity)
                }
            }
        }


    }

    private fun initOnclick() {
        // The IME search action falls back to the hint when the box is empty. The listener returns
        // false, so the default editor handling still runs.
        tvTopSearch.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val editTextKeyword = tvTopSearch
                var value: String = editTextKeyword.getEditableText().toString()
                if (value.length == 0) {
                    value = editTextKeyword.hint.toString()
                }
                searchContent(value)

            }

            false
        }
        tvTopSearch.isFocusable = true
        tvSearch.setOnClickListener {
            val editTextKeyword = tvTopSearch
            var value: String = editTextKeyword.getEditableText().toString()
            if (value.length == 0) {
                value = editTextKeyword.hint.toString()
            }
            searchContent(value)
        }
        // An empty array removes all input filters on the search box, including any set in the
        // layout.
        tvTopSearch.filters = emptyArray()
        tvTopSearch.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // An empty box restores the default panel, hides suggestions and reloads
                    // history from the presenter. Any text requests suggestions on every edit.
                    if (s == null || s.isEmpty()) {
                        flAllBg.visibility = setGone(true);
                        rv_search_sugges.setVisibility(setGone(false))
                        mPresenter?.getHistoryWord()
                    } else {
                        flAllBg.visibility = setGone(false);
                        rv_search_sugges.setVisibility(setGone(true))
                        mPresenter?.getSearch(s.toString())
                    }

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
    }

    /**
     * Warns that the Pinduoduo platform needs registration before searching; confirming opens the
     * given url in WebViewActivity, and cancelling does nothing.
     */
    override fun showPddAuth(url: String) {
        MessageDialog.Builder(mContext)
            .setTitleText("温馨提示")
            .setContent3("根据政策调整，拼多多需要备案才能搜索商品")
            .setSureText("去备案")
            .setCancelText("取消")
            .setShowCancel(true)
            .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                override fun onSure() {
                    WebViewActivity.create(this@SearchShopGoodsListActivity, "拼多多备案", url)
                }

                override fun onCancle() {

                }
            })
            .create()
            .show()

    }

    /**
     * History is requested on every resume, whatever the login state.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getHistoryWord()
    }

    override fun needClearClipBord(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRecyclerView()
        initOnclick()
        // These four requests fill the hot keys used by searchContent, the ranking, the hot
        // keyword list and the banner through the callbacks above.
        mPresenter?.getSearchQueeDatas()
        mPresenter?.searchHotRank()
        mPresenter?.selectDtkTop()
        mPresenter?.searchAd()
        // During onCreate, history is loaded here only for a logged-in user; onResume requests it
        // again either way.
        if (LoginInfo.getInstance().isLogin) {
            mPresenter?.getHistoryWord()
        }

        if (isUpdateQueryCoupon) {
            PermissionHelper2.getInstance().updateTickerHistory("3", "")
        }
        entity?.let {
            tvTopSearch.hint = entity?.name
        }
    }


    /**
     * Hides the default panel and suggestions, then updates the local history. A forEachIndexed
     * loop finds the last entry equal to the box text, removes it, and inserts a new entry at the
     * front. For example, [a, b, c] with "b" becomes [b, a, c], and a new word "d" gives [d, a, b,
     * c]. The event carries the box text and the current type.
     */
    private fun postBus() {
        flAllBg.visibility = setGone(false)
        rv_search_sugges.setVisibility(setGone(false))
        val editable = tvTopSearch.text.toString()

        var index = -1
        keywordAdapter.data.forEachIndexed { i, any ->
            if (editable == any?.searchWord) {
                index = i
            }
        }
        if (index >= 0) {
            keywordAdapter.data.removeAt(index)
        }
        keywordAdapter.data.add(0, SearchSuggestionEntity().apply {
            searchWord = editable
        })
        keywordAdapter.notifyDataSetChanged()
        RxBus.getInstance().post(RxBusEvent(EventConfig.SEARCH_KEYWORD, editable, type))
    }

    /**
     * Ignores the literal prompt string and shows a toast for an empty keyword. With no hot keys
     * from the presenter, it goes straight to postBus.
     */
    private fun searchContent(keyword: String) {
        if ("请输入关键词" == keyword) {
            return
        }
        if (!TextUtils.isEmpty(keyword)) {
            val lists = mPresenter?.getSearchHotKeys()
            if (lists == null || lists.isEmpty()) {
                postBus()
                return
            }
            var keyWordEntity: SearchKeyEntity? = null
            // The first hot key whose keyword matches exactly and whose skipPlate is non-empty
            // wins. Its JSON then opens a page through ToActivityUtils with true instead of
            // searching.
            for (entity in lists) {
                if (keyword == entity.keyword) {
                    val skipPlate = entity.skipPlate as String?;
                    if (!TextUtils.isEmpty(skipPlate)) {
                        keyWordEntity = entity;
                        break;
                    }
                }
            }
            if (keyWordEntity != null) {
                val skipPlate = keyWordEntity.skipPlate as String;
                val entity: ToActivityEntity = GsonUtils.parseJSON(skipPlate, ToActivityEntity::class.java);
                ToActivityUtils.toActivity(this, entity, true);
            } else {
                // If no hot key matches, postBus runs. It posts the box text, not the keyword
                // argument, so a search made from the hint sends the box's empty text.
                postBus()
            }
        } else {
            showToast("请输入关键字")
        }
    }
}
