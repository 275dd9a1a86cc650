/*
 * Hosts one BaaChanWebViewFragment in R.id.fragment_container, built from the routed "id1" URL and
 * "id" title, and hands back presses to it.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.BaaChanWebViewFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import kotlin.jvm.JvmField

/**
 * 用于展示百川网页的Activity
 */
@Route(path = "/mall/BaaChanWebViewActivity")
open class BaaChanWebViewActivity : BaseAppActivity<BaseEmptyContract.Presenter>(), BaseEmptyContract.View2{



    /**
     * super is never called, so the activity closes only if the fragment does it; when the first
     * fragment is not a BaaChanWebViewFragment, back does nothing.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments.firstOrNull()?.let {
            if (it is BaaChanWebViewFragment){
                it.onBackPress()
            }
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_bai_chuan_webview
    }

    /**
     * 加载fragment
     */
    override fun initUIView() {
        super.initUIView()
        // Skips adding when the container is already filled, so a recreated activity whose
        // fragment was restored does not stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container,BaaChanWebViewFragment.newInstance(mUrl,mTitle)).commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }



    /**
     * The routing key "id" carries the title, not an identifier.
     */
    @Autowired(name = "id")
    @JvmField var mTitle: String = ""

    @Autowired(name = "id1")
    @JvmField var mUrl: String = ""
}
