/*
 * Builds a city picker list with several row types. A type-2 row is a header that shows the
 * current city, two clickable buttons and a nested three-column grid of fixed hot cities. All
 * other rows show a city name, and rows named "#" collapse to 1 px. A tap on a hot city is passed
 * to OnOnItemChooseListener with that city's name.
 */
package com.app.mall.ui.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.ContactBean

/**
 * 选择城市
 */
class ChooseCityAdapter(data: MutableList<ContactBean>?) : BaseMultiItemQuickAdapter<ContactBean, BaseViewHolder>(data) {

    /**
     * The text shown in the header; setCurrentCity refreshes only adapter position 1, so the new
     * value appears only if the type-2 row sits there.
     */
    private var city: String? = null
    //1普通，2是热门
    init {
        // Types 0 and 1 share one layout.
        addItemType(0, R.layout.item_choose_city)
        addItemType(1, R.layout.item_choose_city)
        addItemType(2, R.layout.item_choose_city2)

    }
    private val datas:ArrayList<String> = arrayListOf("北京市","上海市","广州市","深圳市","杭州市","成都市","南京市","西安市","厦门市")
    fun setCurrentCity(city: String?){
        this.city = city
        notifyItemChanged(1)
    }
    private var listener: OnOnItemChooseListener? = null
    fun setOnItemChooseListener(listener: OnOnItemChooseListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: ContactBean?) {
   when(item?.itemType){
       2 ->{
           // A new nested adapter is built on each bind and filled with the same fixed list.
           var adapters = ChooseHotCityAdapter(datas)
           helper?.setText(R.id.tvCurrent,city)
           helper?.addOnClickListener(R.id.tvRest)
           helper?.addOnClickListener(R.id.tvCurrent)
           helper?.getView<RecyclerView>(R.id.rvHot)?.let {
               it.layoutManager= GridLayoutManager(mContext,3)
               it.adapter = adapters
           }
           adapters.setNewData(datas)
           adapters.setOnItemClickListener { adapter, view, position ->
               listener?.item(adapters.getItem(position))
           }
       }
       else ->{
           val viewGroup = helper?.getView<ConstraintLayout>(R.id.clLayout)
           val params = viewGroup?.layoutParams

           // A "#" entry is shrunk to 1 px and blanked, and any other entry is restored to
           // WRAP_CONTENT. The params are assigned back so the height change takes effect on
           // recycled rows.
           if ("#" == item?.name) {
               params?.height = 1
               helper?.setText(R.id.tvName, "");
           } else {
               params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
               helper?.setText(R.id.tvName, item?.name);
           }
           viewGroup?.layoutParams = params
       }
   }


    }

    /**
     * Called with the tapped hot city's name, which can be null if getItem finds no item at that
     * position.
     */
    interface OnOnItemChooseListener {
        fun item(city: String?)
    }


}
