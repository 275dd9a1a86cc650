/*
 * Contract between the group-buying home page and its presenter: the presenter is asked only for
 * the config, while the view also receives a short link and share settings.
 */
package com.app.group.contract

import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseContract
import com.frame.core.entity.GroupConfigEntity

/**
 * The group-buying home: its config, share settings and short links.
 */
interface GroupIndexContract {
    interface Presenter<V : View> : BaseContract.BasePresenter<V> {
        fun groupIndexConfig()
    }

    interface View : BaseContract.BaseView {
        fun groupConfig(data: GroupConfigEntity?)
        fun getShortLink(url: String?)
        fun doData(data: InviteShareSettingEntity?)
    }
}
