/*
 * A full-width popup shows local-life categories in a three-column grid. Tapping a cell passes its
 * index and entity to the selectItem callback and then closes the popup, and tapping the
 * background view also closes it. The init block stores the arguments, builds the content view
 * once, then sets size, focus and outside-touch behaviour.
 */
package com.app.mall.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.mall.R
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.ui.adapter.LocalLifeCateAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.widget.RelativePopupWindow

/**
 * data may be null, and a null position is treated as 0 when the initial cell is highlighted.
 */
class LocalCatePop(mContext: Activity, data: ArrayList<LocalLifeEntity>?, position: Int? = 0) : RelativePopupWindow() {


    private val mContext: Activity
    private lateinit var mFragment: BaseFragment<*>
    private var mList: RecyclerView? = null
    private var viewBac: View? = null
    var position: Int?
    val data: ArrayList<LocalLifeEntity>?

    var selectItem: SelectItem? = null

    interface SelectItem {
        fun select(type: Int, name: LocalLifeEntity?)
    }

    init {
        this.mContext = mContext
        this.data = data
        this.position = position
        // The content view is built inside init, but the click lambda reads selectItem only when a
        // cell is tapped, so a callback assigned after construction is still called.
        setContentView(getContentView(mContext, data, position))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())
        if (Build.VERSION.SDK_INT >= 21) {
            //在5.0以上手机设置window的动画
            animationStyle = 0;
        }
    }


    private fun getContentView(context: Context, data: ArrayList<LocalLifeEntity>?, position: Int? = 0): View {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_local_life_cate, null)
        mList = view.findViewById<RecyclerView>(R.id.list)
        viewBac = view.findViewById<View>(R.id.viewBac)

        mList?.layoutManager = GridLayoutManager(mContext, 3)
        var adapter = LocalLifeCateAdapter()
        // This lambda's position shadows the constructor argument: it is the tapped index, not the
        // initial selection.
        adapter.setOnItemClickListener { _, _, position ->
            selectItem?.select(position, adapter.getItem(position))
            dismiss()
        }
        viewBac?.setOnClickListener {
            dismiss()
        }
        mList?.adapter = adapter
        adapter.setNewData(data)
        // Highlighting is set after setNewData, and a null position falls back to the first item.
        adapter.setCurrent(position ?: 0)
        viewBac?.visibility = View.VISIBLE
        return view
    }
}
