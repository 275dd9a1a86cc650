/*
 * Lets the user pick a country phone code and sends the chosen code back through RxBus before
 * closing. onCreate picks a country JSON asset based on the saved language and parses it into
 * list, then initRecyclerView builds the grouped list with a letter side bar and calls initSearch.
 * The search watcher filters the same list and swaps between the grouped view and a results view.
 * Because both steps read list, parsing must finish before the views are built.
 */
package com.bribevex.tomato.login.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.frame.common.base.BaseAppActivity
import com.frame.common.widget.SideBar
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.bribevex.tomato.R
import com.bribevex.tomato.login.adapter.CountryAdapter
import com.bribevex.tomato.login.adapter.CountrySearchAdapter
import com.bribevex.tomato.login.bean.CountryEntity
import com.bribevex.tomato.login.presenter.CountryPresenter

import app.ui.widget.AssetFileReader
import app.chat.download.contract.DownloadTask

import kotlinx.android.synthetic.main.activity_login_country.*

@Route(path = "/app/CountryActivity")
class CountryActivity : BaseAppActivity<CountryPresenter>(), DownloadTask.WebPageCallback {

    private var mSearchAdapter: CountrySearchAdapter? = null
    private var mAdapter: CountryAdapter? = null
    // Parsed groups from the asset; each group's getData() holds the selectable entries. Stays
    // empty if the asset text is empty.
    private var list: MutableList<CountryEntity> = mutableListOf<CountryEntity>()

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_login_country
    }

    override fun createPresenter(): CountryPresenter {
        return CountryPresenter()
    }

    /**
     * 初始化recycler
     */
    private fun initRecyclerView() {
        // Puts the two containers in the same state afterTextChanged uses for empty text, so the
        // page opens on the grouped list.
        setGone(mFlContent, true)
        setGone(mLlSearch, false)
        //构造数据源
        val items = mutableListOf<CountryEntity>()
        for (i in list.indices) {
            var entity = list[i]
            // Each entry of a group is added as a sub item so the expandable adapter can show it
            // under its header; a group with 3 entries gets 3 sub items.
            if (entity?.getData()?.size!! > 0) {
                for (j in entity.getData().indices) {
                    entity.addSubItem(entity.getData()[j])
                }
            }
            items.add(entity)
        }

        mAdapter = CountryAdapter(items)
        mRecyclerView.layoutManager = LinearLayoutManager(this@CountryActivity)
        mRecyclerView.adapter = mAdapter

        mSearchAdapter = CountrySearchAdapter(null)
        mSearchRecyclerView.layoutManager = LinearLayoutManager(this@CountryActivity)
        mSearchRecyclerView.adapter = mSearchAdapter


        // Expands every group after the adapter is set, so entries show under their headers rather
        // than headers alone.
        mAdapter!!.expandAll()
        mSideBar.setTextView(mTvLabel)
        mSideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String?) {
                //该字母首次出现的位置
                val position = mAdapter!!.getPositionForSection(s!!)
                if (position != -1) {
                    val layoutManager = mRecyclerView.layoutManager
                    layoutManager?.scrollToPosition(position)
                }
            }
        })
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as MultiItemEntity
            // Only rows of type 1 are entries and are cast to DataBean; taps on group headers are
            // ignored.
            if (item.getItemType() == 1) {
                val entity = item as CountryEntity.DataBean
                // 发送
                RxBus.getInstance().post(RxBusEvent(1, entity.phoneCode))
                finish()
            }
        }

        initSearch()
    }

    private fun initSearch() {
        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Clearing the text restores the grouped list; any other text rebuilds the results
                // from scratch on every change.
                if (s.toString().isEmpty()) {
                    setGone(mFlContent, true)
                    setGone(mLlSearch, false)
                } else {
                    setGone(mFlContent, false)
                    setGone(mLlSearch, true)
                    // 搜索
                    val searchList = arrayListOf<CountryEntity.DataBean>()
                    for (i in list.indices) {
                        if (list[i]?.getData()?.size!! > 0) {
                            for (j in list[i].getData().indices) {
                                // Case-sensitive substring match on either the name or the code,
                                // so typing 44 keeps every entry whose code contains 44.
                                if (list[i].getData()[j].countryName.contains(s.toString()) or list[i].getData()[j].phoneCode.contains(s.toString())) {
                                    searchList.add(list[i].getData()[j])
                                }
                            }
                        }
                    }

                    // An empty result shows the not-found block instead of the results list;
                    // mTvKeyword echoes the typed text.
                    setGone(mLlNotFind, searchList.isEmpty())
                    setGone(mSearchRecyclerView, !searchList.isEmpty())
                    mSearchAdapter!!.setNewData(searchList)
                    mTvKeyword.text = s.toString()
                    // The listener is reassigned on every text change; each call replaces the
                    // previous one, so only one handler posts the code.
                    mSearchAdapter!!.setOnItemClickListener { adapter, view, position ->
                        val entity = adapter.data[position] as CountryEntity.DataBean
                        // 发送
                        RxBus.getInstance().post(RxBusEvent(1, entity.phoneCode))
                        finish()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 修改标题
        setTitleText(R.string.select_country_code)
        // 获取语种
        val language = SPUtils.get(this, "language", "zh_CN") as String;
        // 解析数据
        var jsonStr = "";
        // An empty stored language falls back to the same asset as zh_CN, and any code other than
        // the two Chinese ones loads the English asset.
        if (!LocalStringUtils.isEmpty(language)) {
            when (language) {
                "zh_CN" -> {
                    jsonStr = AssetFileReader.getJson(mContext, "chineseCountryJson.json");
                }
                "zh_TW" -> {
                    jsonStr = AssetFileReader.getJson(mContext, "FTchineseCountryJson.json");
                }
                else -> {
                    jsonStr = AssetFileReader.getJson(mContext, "EnglishCountryJson.json");
                }
            }
        } else {
            jsonStr = AssetFileReader.getJson(mContext, "chineseCountryJson.json");
        }
        // Parsing is skipped for empty asset text, leaving list empty so both the grouped list and
        // searches find nothing.
        if (!TextUtils.isEmpty(jsonStr)) {
            list = GsonUtils.jsonToArrayList(jsonStr, CountryEntity::class.java)
        }
        // Must run after list is filled, since it builds the adapter items from list once and does
        // not rebuild them later.
        initRecyclerView()
    }
}
