/*
 * Takes a type, an address and a title from the route's Autowired extras and passes them to a
 * JuTeuikeWebViewFragment hosted in R.id.fragment_container.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.ui.fragment.JuTeuikeWebViewFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter
import kotlin.jvm.JvmField

/**
 * 聚推客 容器
 */

@Route(path = "/mall/JuTuiKeContainerActivity")
class JuTuiKeContainerActivity : BaseAppActivity<BaseEmptyContract.Presenter>(),
    BaseEmptyContract.View2 {

    /**
     * Filled from the extra named "type" when injection runs, and keeps 0 otherwise.
     */
    @Autowired(name = "type")
    @JvmField
    var dataType = 0

    /**
     * The extra keyed "id" carries the address, not an identifier, and defaults to an empty
     * string.
     */
    @Autowired(name = "id")
    @JvmField
    var url = ""

    @Autowired(name = "id1")
    @JvmField
    var title = ""

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_jtk_container
    }

    override fun initUIView() {
        super.initUIView()
        // The fields are handed over only on first creation. After recreation the restored
        // fragment is kept, and these values are not passed again.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    JuTeuikeWebViewFragment.newInstance(url, title, dataType)
                )
                .commitAllowingStateLoss()
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }
}
