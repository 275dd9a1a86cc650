/*
 * Shows country search results as a flat list with no section headers. It reuses the country row
 * layout, so results look the same as rows in the grouped picker.
 */
package com.bribevex.tomato.login.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.CountryEntity

/**
 * 登录 选择国籍
 */
class CountrySearchAdapter(data: List<CountryEntity.DataBean>?) : BaseQuickAdapter<CountryEntity.DataBean, BaseViewHolder>(R.layout.item_country_content,data) {

    override fun convert(helper: BaseViewHolder, bean: CountryEntity.DataBean) {
        helper.setText(R.id.tv_title, bean.countryName)
        // Fills the same two views as the grouped list, for example "+44" for phoneCode 44.
        helper.setText(R.id.tv_code, "+" + bean.phoneCode)
    }
}
