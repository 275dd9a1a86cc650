/*
 * Screen for looking up a user by contact id or a group by group id, with the mode chosen by the
 * routed type extra. Typed text reaches search(), which sends non-empty input to the presenter.
 * The presenter answers through onDataSearchResult or searchNoExist, which switch between the
 * result list and the failure tip. Tapping a result row opens that user's profile by id, and group
 * results are routed through toGroupProfileActivity.
 */
package com.app.chat.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.chat.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseActivity
import com.frame.core.entity.UserInfo
import com.frame.core.router.RouterManager
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.GlideImageUtil
import com.netease.nimlib.sdk.team.model.Team

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_chat_add_friend.*

import app.chat.contract.SearchContract
import app.chat.presenter.SearchPresenter

/**
 * AddFriendActivity
 * <p>
 * mType 1 添加好友，其他 搜索群聊
 */
@Route(path = "/chat/AddFriendActivity")
class AddFriendActivity : BaseAppActivity<SearchPresenter>(), SearchContract.SearchView {
    /**
     * Read only after super.onCreate. A value of 1 selects contact lookup, and any other value,
     * including the default 0, selects group lookup.
     */
    @JvmField
    @Autowired(name = "type")
    var mType = 0

    /**
     * Prefilled into the input only in contact mode, and empty by default.
     */
    @JvmField
    @Autowired(name = "id")
    var addId: String = ""

    override fun getActivityLayoutId() = R.layout.activity_chat_add_friend

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mType == 1) {
            setTitleText("添加好友")
            mEtContent.setHint(R.string.plz_enter_contact_id)
            mEtContent.setText(addId)
        } else {
            setTitleText("搜索群聊")
            mEtContent.setHint(R.string.plz_enter_group_id)
        }
        // Forces the keyboard open 1000 ms later, in addition to the immediate showSoftInput
        // request below.
        mEtContent.postDelayed(Runnable { DeviceUtils.forceShowKeybord(mContext, mEtContent) }, 1000)
        mEtContent.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search IME action starts a lookup, and returning false leaves the event
                // to default handling too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
                return false
            }
        })
        mEtContent.setFocusable(true)
        BaseActivity.showSoftInput(mEtContent)
        mIvClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the text also makes the watcher below hide the clear icon and the fail
                // tip, because the text becomes empty.
                mEtContent.setText("")
                mAdapter?.setNewData(ArrayList())
                rcy_search_user_result.setVisibility(View.GONE)
            }
        })
        tv_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                search()
            }
        })
        rcy_search_user_result.setLayoutManager(LinearLayoutManager(mContext))
        // The adapter is stored in mAdapter inside apply, so the row click and the result
        // callbacks share one instance.
        rcy_search_user_result.setAdapter(SearchResultAdapter().apply {
            setOnItemClickListener { _, view, position ->
                val userId = mAdapter!!.data[position].userId
                toUserProfileActivity(userId)
            }
            mAdapter = this
        })
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only empty text hides the fail tip. Typing new text leaves an earlier not-found
                // tip visible until the next result arrives.
                if (!TextUtils.isEmpty(s.toString())) {
                    mIvClear.visibility = View.VISIBLE
                } else {
                    mIvClear.visibility = View.GONE
                    mTvFailTips.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Success path: shows the list, hides any failure tip and replaces the rows. A null list is
     * passed straight to setNewData.
     */
    override fun onDataSearchResult(dataList: MutableList<UserInfo>?) {
        rcy_search_user_result.visibility = View.VISIBLE
        mTvFailTips.visibility = View.GONE
        mAdapter?.setNewData(dataList)
    }

    /**
     * Failure path: empties and hides the list, then picks the message by mType so it matches the
     * current mode.
     */
    override fun searchNoExist() {
        mTvFailTips.visibility = View.VISIBLE
        mAdapter?.setNewData(ArrayList())
        rcy_search_user_result.visibility = View.GONE
        mTvFailTips.text = getString(if (mType == 1) R.string.user_no_exit_plz_check else R.string.group_no_exit_plz_check)
    }

    override fun toGroupProfileActivity(team: Team) {
        RouterManager.Chat.routerToGroupDesc(team)
    }

    override fun toUserProfileActivity(account: String) {
        ARouter.getInstance()
                .build("/chat/UserProfileActivity")
                .withString("id", account)
                .navigation()
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    /**
     * Null until onCreate installs the adapter. The callbacks use safe calls, while the row click
     * uses !! because it can only fire after installation.
     */
    var mAdapter: SearchResultAdapter? = null

    /**
     * 搜群聊，搜用户
     */
    private fun search() {
        // The keyboard is hidden even when the input is empty and no request is sent.
        DeviceUtils.hideKeybord(mContext, mEtContent)
        var content = mEtContent.text.toString()
        if (TextUtils.isEmpty(content)) return
        // Type 1 runs a contact search and any other type runs a group search. Results return
        // through the view callbacks above.
        if (mType == 1) mPresenter.search(content)
        else mPresenter.searchTeam(content)
    }

    /**
     * Inner so that convert can use the activity's mContext, and it starts with null data until a
     * search fills it.
     */
    inner class SearchResultAdapter : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.layout_search_user_result_item, null) {

        override fun convert(helper: BaseViewHolder?, item: UserInfo?) {
            // Each row shows an avatar and a nickname. A null holder or item passes nulls along
            // instead of throwing here.
            GlideImageUtil.loadUserHead(mContext, item?.icon, helper?.getView<ImageView>(R.id.iv_user_head))
            helper?.setText(R.id.tv_user_name, item?.nickName)
        }

    }
}
