/*
 * Runs an order search screen that keeps past search terms as one comma-joined string in SPUtils
 * under "search_order_his" and hosts a results fragment beside a history panel. A search starts
 * from the typed text, a tapped history entry or the launch keyword. It saves the term to history,
 * except from the keyboard action, and posts an ORDER_SEARCH_REFRESH RxBus event carrying an
 * OrderFilterParm. It then shows the results container and hides the history panel. Emptying the
 * text field calls loadDatas again, which rebuilds the adapter from storage and shows or hides the
 * panel.
 */
package com.app.mine.ui

import com.frame.common.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.facade.annotation.Route
import app.dialog.MessageDialog
import com.app.mine.R
import com.app.mine.entity.OrderFilterParm
import com.app.mine.ui.fragment.SearchOrderListFragment
import com.app.mine.ui.fragment.SearchOtherOrderListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.manager.FlowLayoutManager
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.SPUtils
import kotlinx.android.synthetic.main.activity_search_order.*

@Route(path = "/mine/SearchOrderActivity")
class SearchOrderActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2 {
    companion object {
        /**
         * The extra is stored under "dataType"; a value of 0 selects SearchOrderListFragment and
         * any other value selects SearchOtherOrderListFragment, while a null or empty keyWords
         * means no automatic search.
         */
        fun start(context: Context, dateType:Int,  keyWords:String? = null) {
            val intent = Intent(context, SearchOrderActivity::class.java)
            intent.putExtra("dataType", dateType)
            intent.putExtra("keyWords", keyWords)
            context.startActivity(intent)
        }
    }
    // Holds the launch keyword until the first onResume runs it, then is set to null so later
    // resumes don't search again.
    var keyWords:String? = null
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_search_order
    }
    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

     override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the window already has adjust-pan mode when the layout is
        // inflated.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        initView()
        loadDatas()
    }

    override fun onResume() {
        super.onResume()

        // onResume runs after onCreate's initView and loadDatas, so the adapter already exists and
        // this search hides the history panel that loadDatas may have just shown.
        if (keyWords != null && keyWords!!.isNotEmpty()) {
            saveHistory(keyWords!!)
            searchItem(keyWords!!)
            et_search?.isEnabled = true
            et_search?.isFocusable = true
            et_search?.isFocusableInTouchMode = true
            et_search?.requestFocus()
            keyWords = null
        }
    }

    internal var mAdapter: SearchItemAdapter? = null
    private fun initView() {
        keyWords = intent?.getStringExtra("keyWords")
        val dataType = intent.getIntExtra("dataType", 0)
        // The fragment is added only when the container is empty, so a recreated activity with
        // restored fragments doesn't stack a second list.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.frag_container, if (dataType == 0) SearchOrderListFragment.newInstance(
                    0, true) else  SearchOtherOrderListFragment.newInstance(0, true)).commit()
        }
        rcy_search.layoutManager = FlowLayoutManager()
        mAdapter = SearchItemAdapter()
        // A tapped history entry is moved to the front of history and then searched.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val adapterData = (adapter as SearchItemAdapter).data
            val itemData = adapterData[position]
            this.saveHistory(itemData)
            this.searchItem(itemData)
        }
        rcy_search.adapter = mAdapter
        tv_btn_search.setOnClickListener {
            val searchContent = et_search.text.toString()
            // Empty input is ignored without a message, unlike the keyboard action, which shows a
            // toast.
            if (searchContent.isEmpty()) {
                return@setOnClickListener
            }
            saveHistory(searchContent)
            searchItem(searchContent)
        }

        tv_clear.setOnClickListener {
            MessageDialog.Builder(mContext)
                    .setTitleText("温馨提示")
                    .setContent3("是否清空搜索记录")
                    .setShowCancel(true)
                    .setSureText("确定")
                    .setCancelText("取消")
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        override fun onSure() {
                            // An empty string makes loadDatas build an empty list, which hides the
                            // history panel.
                            SPUtils.put("search_order_his", "")
                            loadDatas()
                        }

                        override fun onCancle() {

                        }

                    })
                    .create().show()
        }
        iv_back.setOnClickListener { finish() }
        // This path searches without calling saveHistory, and returning false leaves the action
        // unconsumed.
        et_search?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.text.isNullOrEmpty()) {
                    showToast("请输入关键字")
                } else {
                    searchItem(et_search.text.toString())
                }
            }
            false
        }
        et_search?.isFocusable = true
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // History is shown only when the field becomes empty; typing text doesn't hide it.
                if (s == null || s.isEmpty()) {
                    showHistory()
                }
            }
        })
    }
    // Splits the stored string into adapter rows, e.g. "b,a,c" gives ["b","a","c"] and "b" gives
    // ["b"]; an empty store gives an empty list.
    internal fun loadDatas() {
        mAdapter?.let{
            val itemdatas = ArrayList<String>()
            val history = SPUtils.get("search_order_his", "") as String
            if (history.isNotEmpty()) {
                if (history.contains(",")) {
                    val array = history.split(",").toList()
                    array.forEach {
                        itemdatas.add(it)
                    }
                } else {
                    itemdatas.add(history)
                }
            }
            it.setNewData(itemdatas)
        }

        // A null adapter counts as 0, so the panel is hidden.
        val count = mAdapter?.data?.size ?: 0
        if (count <= 0) {
            csy_search_history.visibility = View.GONE
        } else {
            csy_search_history.visibility = View.VISIBLE
        }
    }

    // History is kept as a comma-separated list with the latest search first and no duplicates of it
    private fun saveHistory(searchContent: String) {
        val history = SPUtils.get("search_order_his", "") as String
        val sbHistory = StringBuffer(searchContent)
        sbHistory.append(",")
        // If the stored history equals the term exactly, nothing is appended, so "b" searched
        // again stays "b".
        if (history.isNotEmpty() && searchContent != history) {
            if (history.contains(",")) {
                history.split(",").forEach {
                    if (it == searchContent) {
                        // return@forEach only skips this element, like continue, which removes the
                        // earlier copy of the term. For example, history "a,b,c" with search "b"
                        // builds "b,a,c,".
                        return@forEach
                    }
                    sbHistory.append(it).append(",")
                }
            } else {
                sbHistory.append(history).append(",")
            }
        }
        val fullHistory = sbHistory.toString()
        // Every branch leaves a trailing comma, so it is always stripped here: "b,a,c," is stored
        // as "b,a,c".
        SPUtils.put("search_order_his", if (fullHistory.endsWith(",")) fullHistory.subSequence(0, fullHistory.length -1) else fullHistory)
    }

    private fun searchItem(searchContent: String) {
        hideInputMethod()
        val filterParm = OrderFilterParm()
        filterParm.keyWords= searchContent
        // The keyword travels only through this RxBus event, and the activity doesn't call the
        // fragment directly.
        RxBus.getInstance().post(RxBusEvent(EventConfig.ORDER_SEARCH_REFRESH, filterParm))
        // Setting the text fires onTextChanged, but the text isn't empty, so history isn't shown
        // again. The cursor is then placed at the end.
        et_search?.setText(searchContent)
        et_search?.setSelection(searchContent.length)
        frag_container.visibility = View.VISIBLE
        csy_search_history.visibility = View.GONE
    }

    private fun showHistory() {
        loadDatas()
        frag_container.visibility = View.GONE
    }

    // Binds each history term to tv_content in layout_search_his_item, and starts with no data
    // until loadDatas calls setNewData.
    inner class SearchItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_search_his_item, null) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.setText(R.id.tv_content, item)
        }

    }
}
