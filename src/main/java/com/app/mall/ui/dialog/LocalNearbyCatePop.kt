/*
 * A two-level category picker popup: a left list of parent entries and a right list of each
 * parent's child entries, both built once during construction. Tapping a parent highlights it and
 * loads its children. If it has none, the parent is reported at once with a null child and the
 * popup closes. Tapping a child reports both indices and both items through SelectItem, then
 * closes. Selections are only delivered if setSelectItem was called first.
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
import com.app.mall.entity.LocalLifeCapsuleEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.ui.adapter.LocalLifeCateNearbyAdapter
import com.app.mall.ui.adapter.LocalLifeNearbyAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.widget.RelativePopupWindow

/**
 * position and positionChilds pick the parent and child highlighted on open; null is treated as 0.
 */
class LocalNearbyCatePop(private val mContext: Activity, val data: ArrayList<LocalLifeNearbyEntity>?, var position: Int? = 0, var positionChilds: Int? = 0, isSearch: Boolean? = false, keyWords: String? = "", ) : RelativePopupWindow() {
    private var mList: RecyclerView? = null
    private var listCate: RecyclerView? = null
    private var viewBac: View? = null
    /**
     * Current selection indices. They are declared above the init block, so their initializers run
     * first and the values set in getContentView are kept.
     */
    private var positionParent: Int = 0
    private var positionChild: Int = 0
    private var selectItem: SelectItem? = null

    fun setSelectItem(selectItem: SelectItem) {
        this.selectItem = selectItem
    }

    init {
        contentView = getContentView(mContext, data, position, positionChilds, isSearch, keyWords)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // 设置可以点击
        isOutsideTouchable = true
        // An empty drawable gives the window a non-null background, which outside-touch dismissal
        // relies on.
        val dw = BitmapDrawable()
        setBackgroundDrawable(dw)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animationStyle = 0
        }
    }

    private fun getContentView(context: Context, data: ArrayList<LocalLifeNearbyEntity>?, position: Int? = 0, positionChilds: Int? = 0, isSearch: Boolean? = false, keyWords: String? = ""): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_local_life_nearby_cate, null)
        positionParent = position ?: 0
        positionChild = positionChilds ?: 0
        mList = view.findViewById(R.id.list)
        listCate = view.findViewById(R.id.listCate)
        viewBac = view.findViewById(R.id.viewBac)
        mList?.layoutManager = LinearLayoutManager(context)
        listCate?.layoutManager = LinearLayoutManager(context)
        val nearbyAdapter = LocalLifeNearbyAdapter()
        val cateAdapter = LocalLifeCateNearbyAdapter()
        nearbyAdapter.setOnItemClickListener { _, _, i ->
            positionParent = i
            // A new parent always starts at its first child.
            positionChild = 0
            nearbyAdapter.current = positionParent
            nearbyAdapter.notifyDataSetChanged()
            // For example, tapping parent 2 with no children calls select(2, 0, parent2, null) and
            // dismisses.
            if (nearbyAdapter.getItem(positionParent)?.data.isNullOrEmpty()) {
                // 无二级分类时直接选中一级分类并关闭
                cateAdapter.setNewData(nearbyAdapter.getItem(positionParent)?.data)
                cateAdapter.current = 0
                positionChild = 0
                selectItem?.select(positionParent, 0, nearbyAdapter.getItem(positionParent), null)
                dismiss()
            } else {
                cateAdapter.setNewData(nearbyAdapter.getItem(positionParent)?.data)
                cateAdapter.current = 0
            }

        }
        viewBac?.setOnClickListener {
            dismiss()
        }
        mList?.adapter = nearbyAdapter
        nearbyAdapter.setNewData(data)
        nearbyAdapter.current = position ?: 0
        listCate?.adapter = cateAdapter
        // The initial child list comes from the parent given by position, not from the reset
        // positionParent field.
        cateAdapter.setNewData(nearbyAdapter.getItem(position ?: 0)?.data)
        cateAdapter.current = positionChild
        cateAdapter.setOnItemClickListener { _, _, i ->
            positionChild = i
            // The child index is passed directly. The child highlight is not updated because the
            // popup closes.
            selectItem?.select(positionParent, i, nearbyAdapter.getItem(positionParent), cateAdapter.getItem(positionChild))
            dismiss()
        }
        viewBac?.visibility = View.VISIBLE
        return view
    }

    public interface SelectItem {
        /**
         * type and typeChild are the parent and child indices. nameCate is null when the parent
         * has no children.
         */
        public fun select(type: Int, typeChild: Int, name: LocalLifeNearbyEntity?, nameCate: LocalLifeCapsuleEntity?)
    }
}
