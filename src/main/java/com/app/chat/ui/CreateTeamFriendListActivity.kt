/*
 * Lets the user pick friends from a grouped, letter-indexed contact list and create a team chat
 * from them. A ContactSelectAdapter loads the contacts, and its onPostLoad hook ends each load by
 * calling onReloadCompleted. That method works with the RequestGate in mReloadControl to either
 * replay a request that arrived during the load after 50 ms, or stop the pull-to-refresh
 * animation. Tapping rows toggles the selection and shows the count on the confirm button.
 * Confirming requests storage permission, then hands a copy of the selection to the presenter's
 * saveTeam; doSaveTeam then closes this screen and opens the team chat using the returned id.
 */
package com.app.chat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.app.chat.contract.CreateTeamFriendListContract
import com.app.chat.entity.SaveTeamEntity
import com.app.chat.presenter.CreateTeamFriendListPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem
import com.netease.nim.uikit.business.contact.core.item.ContactItem
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider
import com.netease.nim.uikit.business.contact.core.viewholder.LabelGrayHolder
import com.netease.nim.uikit.business.contact.selector.adapter.ContactSelectAdapter
import com.netease.nim.uikit.business.contact.selector.viewholder.ContactsMultiSelectHolder
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.netease.nim.uikit.impl.NimUIKitImpl
import kotlinx.android.synthetic.main.chat_activity_create_team_friend.*

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.chat.contract.RequestGate

/**
 * description:选择群成员
 */
@Route(path = "/chat/CreateTeamFriendListActivity")
class CreateTeamFriendListActivity : BaseAppActivity<CreateTeamFriendListPresenter>(), CreateTeamFriendListContract.View {


    companion object {

        /**
         * Launches the screen with no extras, so it always opens with an empty selection.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, CreateTeamFriendListActivity::class.java)
            activity.startActivity(intent)
        }

    }

    override fun createPresenter(): CreateTeamFriendListPresenter {
        return CreateTeamFriendListPresenter()
    }


    /**
     * Nullable because it is built in initAdapter; reload builds it again if it is still null.
     */
    var mAdapter: ContactSelectAdapter? = null
    val mReloadControl = RequestGate()

    /**
     * With an ok string of OK, a count of 3 gives "OK (3)" and a count of 0 gives plain "OK".
     */
    private fun getOKBtnText(count: Int): String {
        val okTxt = getString(com.netease.nim.uikit.R.string.ok)
        return if (count == 0) okTxt else okTxt + " (" + count + ")"
    }

    private fun initAdapter() {
        val provider = ContactDataProvider(1)
        mAdapter = ContactSelectAdapter(mActivity, ContactsGroupStrategy(), provider)
        mAdapter = object : ContactSelectAdapter(mActivity, ContactsGroupStrategy(), provider) {
        }
        // Only this last assignment is kept and used for the list.
        mAdapter = object : ContactSelectAdapter(mActivity, ContactsGroupStrategy(), provider) {
            // Visibility follows the overall friend count from the contact provider, not the
            // number of rows just loaded. Ending with onReloadCompleted releases the gate after
            // every load that reaches this hook.
            override fun onPostLoad(noFriend: Boolean, customInfo: String?, all: Boolean) {
                val myFriendCount = NimUIKit.getContactProvider().getMyFriendsCount()
                if (myFriendCount > 0) {
                    mList!!.visibility = View.VISIBLE
                    mTvEmpty!!.visibility = View.GONE
                } else {
                    mList!!.visibility = View.GONE
                    mTvEmpty!!.visibility = View.VISIBLE
                }
                onReloadCompleted()
            }

            // Returning an empty list adds no extra rows above the contacts.
            override fun onNonDataItems(): MutableList<AbsContactItem> {
                return ArrayList()
            }

            override fun onPreReady() {
            }
        }
        // Registers view types: -1 uses the grey label holder and 1 uses the multi-select contact
        // holder.
        mAdapter?.addViewHolder(-1, LabelGrayHolder::class.java)
        mAdapter?.addViewHolder(1, ContactsMultiSelectHolder::class.java)
    }

    /**
     * Called after each load finishes, whether through onPostLoad or because load returned false.
     */
    fun onReloadCompleted() {
        if (mReloadControl.hasPending()) {
            Handler().postDelayed({
                // The force flag is read before reset so the replayed reload keeps the queued
                // request's force setting while passing tryEnter again.
                val force = mReloadControl.hasPendingForce()
                Log.i("CONTACT", "continue reload $force")
                mReloadControl.reset()
                reload(force)
            }, 50)
        } else {
            mReloadControl.reset()
            // The refresh spinner stops only when nothing is queued, so chained reloads keep it
            // running.
            mSwipeRefreshLayout?.finishRefresh()
        }
        AbsNimLog.i("CONTACT", "contact load completed")
    }

    private fun onSearch() {
        mEtSearch!!.addTextChangedListener(object : TextWatcher {
            // Clearing the search box reloads the full list; any other text filters it through
            // query.
            override fun afterTextChanged(s: Editable) {
                if (LocalStringUtils.isEmpty(s.toString())) {
                    mAdapter!!.load(true)
                } else {
                    mAdapter!!.query(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun doSaveTeam(entity: SaveTeamEntity?) {
        // Throws if entity is null; otherwise it closes this picker before opening the team chat
        // with the team id.
        finish()
        ARouter.getInstance().build("/chat/TeamChatActivity").withString("id", entity!!.tid).navigation()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.chat_activity_create_team_friend
    }

    fun loginSuc() {
        // Skipped until onCreate has built the adapter; this is a non-forced reload.
        if (mAdapter != null) {
            reload(false);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLeftBlackTitleText()
        setTitleText("发起群聊")
        setRightBlackTitleText(R.string.sure_d)
        setRightClick {
            // A null or empty selection only shows the please-select toast.
            if (mAdapter!!.selectedItem != null && mAdapter!!.selectedItem.size != 0) {
                var selectedList = mAdapter!!.selectedItem
                // The selection is copied into a new list, so saveTeam gets the items selected at
                // the moment of the tap.
                var list: ArrayList<AbsContactItem>? = ArrayList<AbsContactItem>(selectedList)
                // saveTeam runs only after the storage permission is granted; a denial shows the
                // helper's message instead.
                PermissionHelper.Builder()
                        .activity(this)
                        .permissions(ArrayList<PermissionRequestEntity>().apply {
                            add(PermissionRequestEntity.creatPermissionItem("设备存储权限",
                                    "创建和保存群组头像",
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        })
                        .listener(object : PermissionHelper.PermissionResultListener {
                            override fun onSuccess() {
                                mPresenter?.saveTeam(list, mActivity)
                            }

                            override fun onError(msg: String) {
                                showToast(msg)
                            }
                        }).builder().show()
            } else {
                ToastUtil.showShortToast(this, R.string.please_select_friend)
            }


        }
        // Must run before the mAdapter!! calls below, which would throw on a null adapter.
        initAdapter()
        mList!!.setAdapter(mAdapter)
        //设置点击监听
        mAdapter!!.setOnItemContentClickListener(ContactItemContentClickListener())
        mLivIndex!!.setLetters(resources.getStringArray(R.array.letter_list))
        mLivIndex!!.setNormalColor(ContextCompat.getColor(mContext, R.color.color_666));
        // Ties the side letter bar, hint text and back-letter image to the list so that tapping a
        // letter scrolls it.
        mAdapter!!.createLivIndex(mList, mLivIndex, mTvLitterHit, mIvBackLetter).show();

        mSwipeRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh always asks for a forced reload through the gate.
                reload(true)
            }
        })

        // The first load calls the adapter directly rather than reload; its onPostLoad still
        // resets the gate.
        mAdapter!!.load(true)
        onSearch()
    }

    private inner class ContactItemContentClickListener : ContactDataAdapter.OnItemContentClickListener {
        override fun onItemContentClick(index: Int) {
            val item: AbsContactItem = mAdapter!!.getItem(index) as AbsContactItem
            if (item != null) {
                // Tapping toggles the row, then the confirm button text is rebuilt from the new
                // selection size.
                if (!mAdapter!!.isSelected(index)) {
                    mAdapter!!.selectItem(index)
                } else {
                    mAdapter!!.cancelItem(index)
                }
                if (mAdapter!!.selectedItem != null) {
                    setRightBlackTitleText(getOKBtnText(mAdapter!!.selectedItem.size))
                } else {
                    getOKBtnText(0)
                }

            }
        }

        override fun onItemContentLongClick(index: Int) {
            // Index 0 is skipped so that index - 1 never goes negative.
            if (index > 0) {
                val item: AbsContactItem = mAdapter!!.getItem(index - 1) as AbsContactItem
                if (item is ContactItem) {
                    NimUIKitImpl.getContactEventListener()
                }
            }
        }
    }

    fun reload(reload: Boolean) {
        // Returns at once when the gate refuses entry; after a load, onReloadCompleted checks the
        // gate for anything pending.
        if (!mReloadControl.tryEnter(reload)) {
            return
        }

        if (mAdapter == null) {
            initAdapter()
        }
        // If load returns false, onReloadCompleted is called directly so the gate is reset
        // and queued requests still run.
        if (!mAdapter!!.load(reload)) {
            onReloadCompleted()
        }
    }

    private class ContactsGroupStrategy : ContactGroupStrategy {

        constructor() {
            // Builds the grouping: a "?" group added with -1, then alphabet groups from addABC(0).
            add("?", -1, "")
            addABC(0)
        }
    }

}
