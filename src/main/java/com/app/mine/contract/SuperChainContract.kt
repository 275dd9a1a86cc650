/*
 * The super chain screen's view and presenter contract. The presenter takes a content string with
 * the calling Activity, asks for the low-price setting of a platform and reacts to the screen's
 * resume. Its results come back to the view as converted goods for display, as the whole entity
 * with a low-price flag and type, as the rule tips for a platform, or as a path and user name.
 */
package com.app.mine.contract

import android.app.Activity
import com.frame.common.entity.SuperChainEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.entity.RuleTipEntity

/**
 * 超级转链
 */
interface SuperChainContract : BaseContract {

    interface View : BaseView {
        /** The converted goods for display; null when the conversion failed. */
        fun doData(mSuperChainData: SuperChainEntity.showData?)

        /**
         * Unlike doData, this gets the whole SuperChainEntity rather than its showData part,
         * together with the low-price flag and a type string.
         */
        fun doDataOriginal(isLowPriceGoods: Boolean, mSuperChainData: SuperChainEntity, type: String)

        fun doLowPriceTips(ruleTips: RuleTipEntity, plat: String)

        fun doPDD(path: String, userName: String)
    }

    interface Presenter : BasePresenter<View> {
        fun checkUserAuth(content: String?, mActivity: Activity)

        fun superTurnTheChain(content: String?, mActivity: Activity)

        fun getSuperTurnTheChain(mActivity: Activity)

        fun getLowPriceSetting(plat: String)

        fun onResumed(mActivity: Activity)
    }
}
