/*
 * Lists the help entries of one category, chosen by the "type" extra, inside the base paged list.
 * getData asks the presenter for the current pageIndex, and doList hands each page back to the
 * base class through doSucNew.
 */
package com.app.mine.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.HelpListContract
import com.app.mine.entity.HelpEntity
import com.app.mine.presenter.HelpListPresenter
import com.app.mine.ui.adapter.HelpAdapter
import com.frame.common.base.BaseAppListActivity
import kotlin.jvm.JvmField

/**
 * 帮助列表
 */
@Route(path = "/mine/HelpListActivity")
class HelpListActivity : BaseAppListActivity<HelpEntity, HelpAdapter, HelpListPresenter>(), HelpListContract.View {

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_help_list
    }

    /**
     * A value of 1 titles the screen "帮助中心" and any other value gives "常见问题". A value of 0 also
     * means no data is ever requested.
     */
    @Autowired(name = "type")
    @JvmField
    var dataFrom: Int = 0

    var times: Int = 0

    override fun getAdapter(): HelpAdapter {
        return HelpAdapter(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(dataFrom==1){//帮助页面入口
            setTitleText("帮助中心")
        }else{
            setTitleText("常见问题")
        }
    }

    override fun getData() {
        // With type 0 no request is made, so the list stays empty.
        if(dataFrom!=0){
            mPresenter?.getList(dataFrom,pageIndex)
        }
    }

    override fun doList(list: List<HelpEntity>?) {
        doSucNew(list)
    }

    override fun createPresenter(): HelpListPresenter {
        return HelpListPresenter()
    }
}
