/*
 * Holds a coupon's or activity's targets as multi-type rows that share one layout. The addData
 * overloads wrap goods as type 1 and shops as type 2, and addDMDatas turns DM shops into
 * DM-platform goods. convert labels each row by its type. The editAble and buyEnable flags,
 * changed through their setters, decide which buttons convert shows. editAble also decides whether
 * a delete tap removes the row and reports it to the delete consumer.
 */
package com.app.chat.ui.adapter

import app.fee.PriceUtils
import com.app.chat.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.DMShopInfoEntity
import com.frame.core.entity.Goods
import com.frame.core.entity.Shop
import com.google.gson.Gson
import io.reactivex.functions.Consumer

/**
 * The goods (type 1), shops (type 2) and platforms (type 4) that a team coupon or pin activity
 * applies to. While editable, each row can be removed; the delete consumer hears of each removal.
 */
class ChoseComsCopTargetAdapter : BaseMultiItemQuickAdapter<ChoseComCopTargetEntity, BaseViewHolder>(ArrayList()) {
    private var editAble = true
    private var buyEnable = false
    private var deleteItemConsumer: Consumer<ChoseComCopTargetEntity>? = null

    init {
        addItemType(1, R.layout.layout_chose_coms_cop_target_item)
        addItemType(2, R.layout.layout_chose_coms_cop_target_item)
        addItemType(4, R.layout.layout_chose_coms_cop_target_item)
        // This is the adapter's only child-click handler: setting another one later replaces it,
        // and row deletion with it. Taps on the buy button reach it too but fall through.
        setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_delete && editAble) {
                val item = getItem(position) ?: return@setOnItemChildClickListener
                // The row is removed first, so the consumer receives the removed entity while the
                // list no longer contains it.
                remove(position)
                deleteItemConsumer?.accept(item)
            }
        }
    }

    fun setEditAble(editAble: Boolean) {
        this.editAble = editAble
        // Every row is rebuilt, so the delete buttons follow the new flag at once.
        notifyDataSetChanged()
    }

    fun setBuyEnable(buyEnable: Boolean) {
        this.buyEnable = buyEnable
        // Every row is rebuilt, so the buy buttons follow the new flag at once.
        notifyDataSetChanged()
    }

    fun setDeleteItemConsumer(consumer: Consumer<ChoseComCopTargetEntity>) {
        deleteItemConsumer = consumer
    }

    fun addData(goods: Goods) {
        addData(ChoseComCopTargetEntity().apply {
            dataGoods = goods
            dataType = 1
        })
    }

    fun addData(shop: Shop) {
        addData(ChoseComCopTargetEntity().apply {
            dataShop = shop
            dataType = 2
        })
    }

    /** DM shops are kept as goods of the DM platform carrying the shop's JSON. */
    fun addDMDatas(shops: List<DMShopInfoEntity>) {
        for (shop in shops) {
            val goods = Goods()
            // The whole shop is kept as JSON on the goods. The id and title prefer the nested
            // shopInfo and fall back to the outer entity's own fields.
            goods.jsonData = Gson().toJson(shop)
            goods.pltType = PriceUtils.Platform.DM.name
            goods.goodsId = shop.shopInfo?.shopId ?: shop.shopId
            goods.title = shop.shopInfo?.shopName ?: shop.shopName
            // This resolves to the Goods overload, so each DM shop becomes a type 1 row.
            addData(goods)
        }
    }

    override fun convert(helper: BaseViewHolder, item: ChoseComCopTargetEntity) {
        // Type 1 shows the title, or the goods id if there is none, and type 2 shows the shop
        // name. Any other type compares platsInfo with each platform's code as text and shows that
        // platform's nameStr, or platsInfo itself when nothing matches: "9" with no platform of
        // code 9 shows "9".
        val name = when (item.dataType) {
            1 -> item.dataGoods?.title ?: item.dataGoods?.goodsId
            2 -> item.dataShop?.shopName
            else -> item.platsInfo?.let { id -> PriceUtils.Platform.values().firstOrNull { "${it.code}" == id }?.nameStr ?: id }
        }
        helper.setText(R.id.tv_target_name, name ?: "")
        // With this library, setGone shows the view when the flag is true and hides it otherwise.
        helper.setGone(R.id.tv_delete, editAble)
        // Platform rows (type 4) never get a buy button, whatever buyEnable says.
        helper.setGone(R.id.tv_btn_buy_now, buyEnable && item.dataType != 4)
        helper.addOnClickListener(R.id.tv_delete)
        helper.addOnClickListener(R.id.tv_btn_buy_now)
    }
}
