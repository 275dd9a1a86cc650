/*
 * Shows the cash coupon matching rules as a fixed layout. Its title bar has a right button that
 * opens the coupon center after a login check. CashCouponNumListActivity's rules row opens this
 * screen through actionStart.
 */
package com.frame.common.ui

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.contract.CashCouponRulesContract
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.presenter.CashCouponRulesPresenter

class CashCouponRulesActivity : BaseAppActivity<CashCouponRulesPresenter>(), CashCouponRulesContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_cash_conpon_rules
    }

    override fun createPresenter(): CashCouponRulesPresenter {
        return CashCouponRulesPresenter()
    }

    /**
     * No list is shown here, so results delivered through this callback are ignored.
     */
    override fun getList(datas: ArrayList<UserCopItemEntity>?) {

    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("现金券匹配规则")
        setRightBlackTitleText("我的券包"
        ) {
            // When isToLogin returns false, the click ends without opening the coupon center.
            if (!LoginInfo.getInstance().isToLogin(this@CashCouponRulesActivity)) {
                return@setRightBlackTitleText
            }
            ARouter.getInstance().build("/mall/CashCouponCenterActivity")
                    .withInt("current", 1)
                    .navigation()
        }
        mTvTitleRight?.setTextColor(ContextCompat.getColor(this, R.color.c_ff00b2))
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, CashCouponRulesActivity::class.java)
            context.startActivity(intent)

        }
    }
}
