package com.app.mall.ui

import android.view.View

/**
 * The confirm button of the search screen's "clear the search history" dialog.
 */
class ConfirmClearHistoryListener(private val activity: SearchShopGoodsListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter?.deleteHistoryWord()
    }
}
