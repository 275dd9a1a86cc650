/*
 * Shows a full-width popup with two lists, nearby entries and categories, filled from the
 * constructor lists and highlighted at the given indexes. Taps go to a SelectItem callback
 * registered with setSelectItem. A nearby tap only moves that list's highlight and leaves the
 * popup open, while a category tap or a tap on the backdrop view closes it. setNewDatas later
 * replaces the category list and moves its highlight without rebuilding the view.
 */
package com.app.mall.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.mall.R
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.ui.adapter.LocalLifeNearbyAdapter
import com.app.mall.ui.adapter.LocalLifeSearchCateAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.RelativePopupWindow

class LocalCateSearchPop(
    private val mContext: Activity,
    val data: List<LocalLifeNearbyEntity>?,
    val datas: ArrayList<LocalLifeEntity>?,
    var position: Int? = 0,
    var positionCate: Int? = 0,
    var keyWords: String?
) : RelativePopupWindow() {
    private var mList: RecyclerView? = null
    private var listCate: RecyclerView? = null
    private var viewBac: View? = null
    private var mFragment: BaseFragment<*>? = null
    private var keyWord: String? = null

    /**
     * Kept in a field, unlike the nearby list's manager, so setNewDatas can scroll the category
     * list after construction.
     */
    private var layoutManager: LinearLayoutManager? = null

    // Must be initialized before init, which builds the content view
    val adapterCate: LocalLifeSearchCateAdapter by lazy {
        LocalLifeSearchCateAdapter()
    }

    /**
     * The content view is built first, then the window is sized to full width and content height;
     * focusable plus outside-touchable with a background drawable set lets a touch outside the
     * window dismiss it, and on API 21 and up animationStyle 0 turns off the window animation.
     */
    init {
        contentView =
            getContentView(mContext, data, datas, position, positionCate, keyWords)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animationStyle = 0
        }
    }

    /**
     * Inflates the layout, wires both lists and their tap listeners, then loads data; a null
     * position or positionCate falls back to index 0, so the first row is highlighted.
     */
    private fun getContentView(
        context: Context,
        data: List<LocalLifeNearbyEntity>?,
        datas: ArrayList<LocalLifeEntity>?,
        position: Int? = 0,
        positionCate: Int? = 0,
        keyWordS: String?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_local_life_serch_cate, null)
        keyWord = keyWordS
        mList = view.findViewById(R.id.list)
        listCate = view.findViewById(R.id.listCate)
        viewBac = view.findViewById(R.id.viewBac)
        mList?.layoutManager = LinearLayoutManager(context)
        layoutManager = LinearLayoutManager(context)
        listCate?.layoutManager = layoutManager

        var adapterNearby = LocalLifeNearbyAdapter()
        // Sends the tapped index and item to the callback overload that matches the item's type,
        // then highlights that row; the popup stays open.
        adapterNearby.setOnItemClickListener { adapter, view, i ->
            selectItem?.select(i, adapterNearby.getItem(i))
            adapterNearby.setCurrent(i)
        }

        adapterCate.setOnItemClickListener { adapter, view, i ->
            selectItem?.select(i, adapterCate.getItem(i))
            dismiss()
        }
        viewBac?.setOnClickListener {
            dismiss()
        }
        mList?.adapter = adapterNearby
        listCate?.adapter = adapterCate
        adapterNearby.setNewData(data)
        adapterCate.setNewData(datas)
        adapterNearby.setCurrent(position ?: 0)
        adapterCate.setCurrent(positionCate ?: 0)
        // Offset 0 brings the selected category to the top of the list, e.g. positionCate 5
        // scrolls so row 5 is the first one visible.
        layoutManager?.scrollToPositionWithOffset(positionCate ?: 0, 0)
        return view
    }

    /**
     * A null or empty list keeps the current categories, but the highlight and scroll still move
     * to position, or to 0 when it is null.
     */
    fun setNewDatas(data: ArrayList<LocalLifeEntity>?, position: Int?, keyWord: String?) {
        this.keyWord = keyWord
        data?.let {
            if (it.isNotEmpty()) {
                adapterCate.setNewData(data)
            }
        }
        adapterCate.setCurrent(position ?: 0)
        layoutManager?.scrollToPositionWithOffset(position ?: 0, 0)
    }

    /**
     * In both overloads type receives the tapped row index; the item type tells which list was
     * tapped.
     */
    interface SelectItem {
        fun select(type: Int, name: LocalLifeEntity?)
        fun select(type: Int, name: LocalLifeNearbyEntity?)
    }

    /**
     * Declared after init, so this null initializer runs after the listeners are attached; they
     * read the field only when tapped, so the callback given to setSelectItem after construction
     * is the one used.
     */
    private var selectItem: SelectItem? = null

    fun setSelectItem(selectItem: SelectItem) {
        this.selectItem = selectItem
    }

}
