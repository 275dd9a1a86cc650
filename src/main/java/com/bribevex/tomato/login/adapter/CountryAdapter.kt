/*
 * Backs an alphabetical country picker whose list mixes section headers and country rows in one
 * RecyclerView. Each row's item type chooses its layout and which CountryEntity class to cast to.
 * getPositionForSection looks up a section header's position, for example so the list can jump to
 * a letter picked from an index bar.
 */
package com.bribevex.tomato.login.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.CountryEntity

/**
 * 登录 选择国籍
 */
class CountryAdapter(data: List<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {

        // 0：分组标题，1：国家条目
        addItemType(0, R.layout.item_country_header)
        addItemType(1, R.layout.item_country_content)
    }

    /**
     * Scans rows from the top and returns the index of the first header (type 0) whose key equals
     * the argument, or -1 when none matches. For example, key "C" returns the index of the "C"
     * header. A header row must be a CountryEntity or the cast fails.
     */
    fun getPositionForSection(key: String): Int{
        for (index in 0 until itemCount){
            if (data[index]!!.itemType == 0){
                if(key == (data[index] as CountryEntity).key){
                    return index
                }
            }
        }
        return -1
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (helper?.itemViewType) {
            0 -> {
                val bean = item as CountryEntity
                // The "#" section shows the translated hot-countries title instead of a bare "#".
                if ("#" == bean.key) {
                    helper.setText(R.id.tv_title, R.string.hot_countries)
                } else {
                    helper.setText(R.id.tv_title, bean.key)
                }
            }
            1 -> {
                val dataBean = item as CountryEntity.DataBean
                helper.setText(R.id.tv_title, dataBean.countryName)
                // The dialing code is prefixed with a plus sign, so phoneCode 86 is shown as
                // "+86".
                helper.setText(R.id.tv_code, "+${dataBean.phoneCode}")
            }
        }
    }
}
