package com.app.chat.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.ui.fragment.ContactFragment
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseContract

/** The contacts page the chat tab's contacts button opens: the contact list, on the tab the "id" extra names. */
@Route(path = "/chat/ContactActivity")
class ContactActivity : BaseAppActivity<BaseContract.BasePresenter<*>>() {
    override fun getActivityLayoutId(): Int = R.layout.chat_activity_contact

    override fun createPresenter(): BaseContract.BasePresenter<*>? = null

    override fun initUIView() {
        super.initUIView()
        setTitleText(R.string.chat_contacts_title)
        addFragment(R.id.fl_contact_container, ContactFragment.newInstance(intent.getIntExtra("id", 0)))
    }
}
