/*
 * Shows a searchable list of contacts, teams or team members and returns the chosen contact IDs to
 * the calling activity. Callers open it through startForResult, which passes a
 * ContactSelectOption; onCreate then runs init, which reads that option, builds the data provider
 * and adapters, wires the search field and lists, loads the data, and then registers the click
 * handlers. Taps on list rows change both the adapter's selection and mSelectedContactItems, and
 * arrangeSelected redraws the confirm button and the horizontal strip of chosen items. mOption,
 * mContactAdapter and mSelectedContactItems are set during init, and the non-null asserts in every
 * handler rely on that.
 */
package com.app.chat.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.app.chat.R
import com.app.chat.entity.ContactSelectOption
import com.app.chat.ui.adapter.ContactSelectInfoAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem
import com.netease.nim.uikit.business.contact.core.item.ContactItem
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy
import com.netease.nim.uikit.business.contact.core.model.IContact
import com.netease.nim.uikit.business.contact.core.model.TeamMemberContact
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider
import com.netease.nim.uikit.business.contact.core.provider.TeamMemberDataProvider
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider
import com.netease.nim.uikit.business.contact.core.query.TextQuery
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder
import com.netease.nim.uikit.business.contact.selector.adapter.ContactSelectAdapter
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsMultiSelectHolder
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsSelectHolder
import com.netease.nim.uikit.impl.NimUIKitImpl
import app.chat.contract.NoopContract
import app.chat.presenter.TeamTagAttachPresenter
import kotlinx.android.synthetic.main.activity_contact_select.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class ContactSelectActivityKT : BaseAppActivity<TeamTagAttachPresenter>(), NoopContract.NoopView {

    /**
     * Set once in init from the intent extra; every later member reads it through a non-null
     * assert.
     */
    private var mOption: ContactSelectOption? = null

    private var mContactAdapter: ContactSelectAdapter? = null

    /**
     * The same list instance is handed to mSelectInfoAdapter, so changes to it show in the strip
     * only after that adapter is notified.
     */
    private var mSelectedContactItems: MutableList<IContact>? = null

    var mSelectInfoAdapter: ContactSelectInfoAdapter? = null


     /**
      * Call after any change to the selection so the contact rows, the confirm button and the
      * strip all reflect the same state; the button is updated only in multi-select mode.
      */
     fun arrangeSelected() {

        mContactAdapter!!.notifyDataSetChanged()

        if (mOption!!.multi) {
            val select = mSelectedContactItems!!.size

            if (!mOption!!.allowSelectEmpty) {
                // When an empty selection is not allowed, the button stays disabled until at least
                // one item is chosen.
                mTvTitleRight?.isEnabled = select > 0
            } else {
                mTvTitleRight?.isEnabled = true
            }
            mTvTitleRight?.text = getOKBtnText(select)
        }

        mSelectInfoAdapter!!.notifyDataSetChanged()
        mListSelect!!.visibility = View.VISIBLE
        // Scrolls the strip to its end so the newest chosen item comes into view.
        mListSelect!!.smoothScrollToPosition(mSelectedContactItems!!.size)

    }

    /**
     * Returns true only when minSelectNum <= selected <= maxSelectNum; for example, with min 2 and
     * max 5, a count of 1 shows the min tip and returns false.
     */
    private fun checkMinMaxSelection(selected: Int): Boolean {
        return if (mOption!!.minSelectNum > selected) {
            showMaxMinSelectTip(true)
        } else if (mOption!!.maxSelectNum < selected) {
            showMaxMinSelectTip(false)
        } else true
    }

    /**
     * Builds a label such as "<complete> (3/9)" for count 3 and maxSelectNum 9 when
     * maxSelectNumVisible is set, and "<complete> (3)" otherwise; a count below 1 shows as 0.
     */
    private fun getOKBtnText(count: Int): String {
        val okBtnText = getString(R.string.str_complete)
        val num = if (count < 1) 0 else count
        return StringBuilder(okBtnText)
                .append(" (").append(num)
                .apply {
                    if (mOption!!.maxSelectNumVisible) {
                        this.append("/").append(mOption!!.maxSelectNum)
                    }
                }
                .append(")")
                .toString()
    }

    /**
     * The option must be read before initAdapter, and initAdapter must run before initListView,
     * which attaches both adapters it creates; loading comes last.
     */
    private fun init() {

        // The option extra is required: the cast is to a non-null type, so a missing extra throws
        // here.
        mOption = intent.getSerializableExtra("KEY_CONTACT_OPTION") as ContactSelectOption
        if (TextUtils.isEmpty(mOption!!.maxSelectedTip)) {
            // Fills a default tip from the format string and the max count only when the caller
            // gave no tip.
            mOption!!.maxSelectedTip = String.format(getString(R.string.max_select_member_format), mOption!!.maxSelectNum)
        }

        if (TextUtils.isEmpty(mOption!!.minSelectedTip)) {
            mOption!!.minSelectedTip = String.format(getString(R.string.min_select_member_format), mOption!!.minSelectNum)
        }

        // UI
        setTitleText(mOption!!.title)
        setLeftBlackTitleText()
        mTvTitleRight?.visibility = View.VISIBLE
        mTvTitleRight?.text = getOKBtnText(0)
        initEdit()
        initAdapter()
        initListView()
        mContactAdapter!!.load(true)
    }

    /**
     * Chooses the provider: team members when the type is TEAM_MEMBER and a teamId is present
     * (item type 3), teams (item type 2, with the select area hidden), or plain contacts (item
     * type 1).
     */
    private fun initAdapter() {

        // adapter
        val provider: IContactDataProvider
        if (mOption!!.type == ContactSelectOption.ContactSelectType.TEAM_MEMBER && !TextUtils.isEmpty(mOption!!.teamId)) {
            provider = ContactDataProviderEx(mOption!!.teamId, 3)
        } else if (mOption!!.type == ContactSelectOption.ContactSelectType.TEAM) {
            mOption!!.showContactSelectArea = false
            provider = ContactDataProvider(2)
        } else {
            provider = ContactDataProvider(1)
        }

        // adapter
        mContactAdapter = object : ContactSelectAdapter(mActivity, ContactsSelectGroupStrategy(), provider) {

            // Set when a load with an empty query returns nothing.
            var isEmptyContacts = false

            override fun onPostLoad(empty: Boolean, queryText: String?, all: Boolean) {
                if (empty && TextUtils.isEmpty(queryText)) {
                    isEmptyContacts = true
                }
            }

            override fun onNonDataItems(): List<AbsContactItem>? {
                return null
            }

        }
        // Multi-select rows use the multi-select holder, otherwise the single-select holder; label
        // rows are registered under -1.
        val holderType = if (mOption!!.multi) ContactsMultiSelectHolder::class.java else ContactsSelectHolder::class.java

        mContactAdapter?.addViewHolder(-1, LabelHolder::class.java)
        mContactAdapter?.addViewHolder(1, holderType)
        mContactAdapter?.addViewHolder(3, holderType)
        mContactAdapter?.addViewHolder(2, holderType)

        // filter
        mContactAdapter?.setFilter(mOption!!.itemFilter)
        mContactAdapter?.setDisableFilter(mOption!!.itemDisableFilter)

        // selected
        val selectedContacts = ArrayList<IContact>()
        // Pre-selected accounts become strip entries only for TEAM_MEMBER, where each account is
        // looked up as a member of the team; for other types the strip starts empty.
        val alreadySelectAccounts = mOption?.alreadySelectedAccounts
        if (alreadySelectAccounts != null && mOption?.type == ContactSelectOption.ContactSelectType.TEAM_MEMBER) {
            for (account in alreadySelectAccounts) {
                val member = NimUIKitImpl.getTeamProvider().getTeamMember(mOption!!.teamId, account)
                val contact = TeamMemberContact(member)
                selectedContacts.add(contact)
            }
        }
        mSelectedContactItems = selectedContacts
        mSelectInfoAdapter = ContactSelectInfoAdapter(mSelectedContactItems)
        // Tapping a chip in the strip clears that contact in the list adapter, removes it from the
        // selection and redraws; any exception is printed and ignored.
        mSelectInfoAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            try {
                val contact = if (mSelectedContactItems != null) mSelectedContactItems?.get(position) else null
                if (contact != null) {
                    mContactAdapter?.cancelItem(contact)
                }
                mSelectedContactItems?.removeAt(position)
                arrangeSelected()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // init select
        val preSelects = mOption?.alreadySelectedAccounts
        // Marks pre-selected accounts in the list adapter and redraws so the button count starts
        // from them.
        if (preSelects != null && !preSelects.isEmpty()) {
            mContactAdapter?.setAlreadySelectedAccounts(preSelects)
            arrangeSelected()
        }
    }

    private fun initEdit() {
        mEtContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // An empty field reloads the full list and hides the clear icon; any other text runs a
            // filtered query.
            override fun afterTextChanged(s: Editable) {
                val query = mEtContent!!.text.toString()
                if (TextUtils.isEmpty(query)) {
                    mContactAdapter!!.load(true)
                    mIvClear!!.visibility = View.GONE
                } else {
                    mContactAdapter!!.query(query)
                    mIvClear!!.visibility = View.VISIBLE
                }
            }
        })

    }

    /**
     * The strip scrolls horizontally; it is shown right away only when pre-selected items exist.
     */
    private fun initListView() {
        OverScrollDecoratorHelper.setUpOverScroll(mList)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mListSelect!!.layoutManager = linearLayoutManager
        mListSelect!!.adapter = mSelectInfoAdapter
        mList!!.adapter = mContactAdapter
        if (mSelectedContactItems != null && !mSelectedContactItems!!.isEmpty()) {
            mListSelect.visibility = View.VISIBLE
        }
        mContactAdapter!!.setOnItemContentClickListener(object : ContactDataAdapter.OnItemContentClickListener {
            override fun onItemContentClick(position: Int) {
                runOnUiThread {
                    // The click position includes list header views, so the header count is
                    // subtracted before the adapter is indexed.
                    val listViewPos = position - mList!!.headerViewsCount
                    val item = mContactAdapter!!.getItem(listViewPos) as AbsContactItem
                    if (item != null) {
                        if (mOption!!.multi) {
                            // before select
                            if (!mContactAdapter!!.isEnabled(listViewPos)) {
                                return@runOnUiThread
                            }
                            val contact = if (item is ContactItem) item.contact else null
                            // cancel
                            if (mContactAdapter!!.isSelected(listViewPos)) {
                                mContactAdapter!!.cancelItem(listViewPos)
                                var pos = -1
                                if (contact != null) {
                                    // Finds the index of the last selected entry with the same
                                    // contactId; entries are matched by ID, not by object
                                    // identity.
                                    mSelectedContactItems?.forEachIndexed { index, selected -> if (selected.contactId == contact.contactId) pos = index }
                                    if (pos >= 0) {
                                        mSelectedContactItems!!.removeAt(pos)
                                    }
                                }
                            } else {
                                // max select
                                if (mSelectedContactItems!!.size >= mOption!!.maxSelectNum) {
                                    showToast(mOption!!.maxSelectedTip)
                                } else {
                                    mContactAdapter!!.selectItem(listViewPos)
                                    // Only ContactItem rows carry a contact; other rows are marked
                                    // in the adapter but not added to the strip.
                                    contact?.also { mSelectedContactItems!!.add(it) }
                                }
                            }
                            arrangeSelected()
                        } else {
                            // single select
                            if (item is ContactItem) {
                                val selectAccount = item.contact

                                onSelected(arrayListOf<String>().apply { add(selectAccount.contactId) })
                            }
                            arrangeSelected()
                        }
                    }
                }
            }

            override fun onItemContentLongClick(position: Int) {

            }
        })
        mLivIndex!!.setNormalColor(ContextCompat.getColor(mContext, R.color.color_666))
        mLivIndex!!.setLetters(resources.getStringArray(R.array.letter_list))
        // The letter index is shown for every type except TEAM, where it is hidden.
        if (mOption!!.type != ContactSelectOption.ContactSelectType.TEAM) {
            mContactAdapter!!.createLivIndex(mList, mLivIndex, mTvHitLetter, mImgHitLetter).show()
        } else {
            mLivIndex!!.visibility = View.GONE

        }
    }


    /**
     * The confirm button skips the min/max check entirely when allowSelectEmpty is set; otherwise
     * it returns IDs in the order they were chosen.
     */
    private fun onClickListener() {
        mTvTitleRight?.setOnClickListener {
            if (!mOption!!.allowSelectEmpty && !checkMinMaxSelection(mSelectedContactItems!!.size)) {
                return@setOnClickListener
            }
            val list = arrayListOf<String>()
            mSelectedContactItems!!.forEach {
                list.add(it.contactId)
            }
            onSelected(list)
        }

        mIvClear.setOnClickListener {
            // Clearing the text fires the search watcher, which reloads the full list.
            mEtContent!!.setText("")
        }
        mIvBack?.setOnClickListener {
            finish()
        }
    }

    /**
     * Always returns false, so checkMinMaxSelection can return its result directly.
     */
    private fun showMaxMinSelectTip(checkMin: Boolean): Boolean {
        if (checkMin) {
            showToast(mOption!!.minSelectedTip)
        } else {
            showToast(mOption!!.maxSelectedTip)
        }
        return false
    }


    override fun getActivityLayoutId(): Int {
        return R.layout.activity_contact_select
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        onClickListener()
    }

    /**
     * Returns the ID list under KEY_RESULT_DATA with RESULT_OK and closes the screen.
     */
    fun onSelected(selects: ArrayList<String>?) {
        val intent = Intent()
        intent.putExtra("KEY_RESULT_DATA", selects)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * ***************  通讯录 Group策略  ***************
     */
    private class ContactsSelectGroupStrategy : ContactGroupStrategy() {

        /**
         * Adds a "?" group with order -1 ahead of the letter groups, which start at order 0.
         */
        init {
            add("?", -1, "")
            addABC(0)
        }
    }


    /**
     * The first provide call starts an async load of the team's members and returns an empty list;
     * on success it sets the flag and reloads the adapter, so the next provide call returns
     * members matching the query. On failure the flag stays false, so the next provide call starts
     * another load.
     */
    internal inner class ContactDataProviderEx(private val teamId: String?, vararg itemTypes: Int) : ContactDataProvider(*itemTypes) {
        private var loadedTeamMember = false

        override fun provide(query: TextQuery?): List<AbsContactItem> {
            return if (!loadedTeamMember) {
                TeamMemberDataProvider.loadTeamMemberDataAsync(teamId, object : TeamMemberDataProvider.LoadTeamMemberCallback {
                    override fun onResult(success: Boolean) {
                        if (!success) {
                            return
                        }
                        loadedTeamMember = true
                        mContactAdapter!!.load(true)
                    }
                })
                arrayListOf<AbsContactItem>()
            } else TeamMemberDataProvider.provide(query, teamId)

        }
    }


    companion object {

        /**
         * Puts the option into the intent under the key that init reads; the result comes back to
         * the caller's onActivityResult with requestCode.
         */
        fun startForResult(context: Activity, option: ContactSelectOption?, requestCode: Int) {
            context.startActivityForResult(Intent(context, ContactSelectActivityKT::class.java)
                    .apply {

                        putExtra("KEY_CONTACT_OPTION", option)
                    }, requestCode)
        }

    }

    override fun createPresenter(): TeamTagAttachPresenter {
        return TeamTagAttachPresenter()
    }


}
