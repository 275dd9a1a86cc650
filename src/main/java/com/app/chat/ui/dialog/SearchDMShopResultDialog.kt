/*
 * A dialog that shows one DM shop's name and address and passes the shop on when confirmed.
 * fillShopInfo stores the shop and fills the texts, and setResultListener stores the consumer. The
 * sure button wired in bindView hands the stored shop to that consumer. Both setters return the
 * dialog, so they can be chained.
 */
package com.app.chat.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.chat.R
import com.frame.core.base.BaseDialog
import com.frame.core.entity.DMShopInfoEntity
import io.reactivex.functions.Consumer

/**
 * Shows the DM (Meituan) shop that a search found; its sure button hands the shop to the result
 * listener.
 */
class SearchDMShopResultDialog(context: Context) : BaseDialog(context) {
    private var shop: DMShopInfoEntity? = null
    private var resultListener: Consumer<DMShopInfoEntity>? = null

    override fun getLayoutRes(): Int = R.layout.dialog_search_dm_shop_result

    override fun bindView(v: View?) {
        v?.findViewById<View>(R.id.tv_cancle)?.setOnClickListener { dismiss() }
        v?.findViewById<View>(R.id.tv_sure)?.setOnClickListener {
            // Nothing is passed on if fillShopInfo never ran or no listener was set, but the
            // dialog closes either way.
            shop?.let { resultListener?.accept(it) }
            dismiss()
        }
    }

    fun fillShopInfo(shop: DMShopInfoEntity): SearchDMShopResultDialog {
        this.shop = shop
        // The nested shopInfo, when present, supplies the shown name and address; otherwise the
        // outer entity does.
        val info = shop.shopInfo ?: shop
        mRootView.findViewById<TextView>(R.id.tv_shop_name)?.text = info.shopName
        mRootView.findViewById<TextView>(R.id.tv_shop_address)?.text = info.address
        return this
    }

    fun setResultListener(listener: Consumer<DMShopInfoEntity>): SearchDMShopResultDialog {
        resultListener = listener
        return this
    }
}
