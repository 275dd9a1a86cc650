/*
 * Lets a team's name and intro be edited. onCreate sets up the intro counter, asks
 * TeamInfoPresenter2 for the team keyed by mAccount and builds the title bar. The presenter
 * reports back through the TeamInfoView callbacks, and doTeamInfo fills both fields and the
 * counter. The save button sends the current name and intro to changeTeamInfo.
 */
package com.app.chat.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.entity.TeamInfoEntity
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import app.chat.contract.TeamInfoContract
import app.chat.presenter.TeamInfoPresenter2
import app.ui.widget.TextLengthFilter
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_mine_team_edit.*

@Route(path = "/chat/EditTeamNameActivity")
class EditTeamNameActivity : BaseAppActivity<TeamInfoPresenter2>(), TeamInfoContract.TeamInfoView {
    // Team id copied from the "id" intent extra by the ARouter injector. It stays null when the
    // extra is missing and is passed as is to addTeamTag.
    @Autowired(name = "id")
    @JvmField
    var mAccount: String? = null

    private fun initEditText() {
        // Limits intro input through TextLengthFilter with a cap of 250, the same figure the
        // counter shows.
        mEtQueContent.filters = arrayOf<InputFilter>(TextLengthFilter(application, 250))
        mEtQueContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable) {
                // The counter is the character count of the whole text after each edit, so 12
                // characters show "12/250".
                mTvContentNum.text = editable.toString().length.toString() + "/250"
            }

        })
    }

    @SuppressLint("SetTextI18n")
    override fun doTeamInfo(entity: TeamInfoEntity) {
        mClearEditText.setText(entity.tname)
        mEtQueContent.setText(entity.intro)
        // A null intro and an empty intro both show "0/250". Otherwise the length is shown, so
        // "hello" gives "5/250".
        if (entity.intro.isNullOrEmpty())
            mTvContentNum.text = "0/250"
        else
            mTvContentNum.text = "${entity.intro!!.length}/250"
    }

    override fun doUpdateTeam() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEditText()
        mPresenter!!.addTeamTag(mAccount)
        //初始化标题
        setLeftTitleText()
        setTitleText(R.string.edit_team_info)
        setRightTitleText(R.string.save)
        setRightClick(View.OnClickListener {
            // An empty name shows a hint toast and returns before changeTeamInfo is called. The
            // intro is not checked, so it may be empty.
            if (LocalStringUtils.isEmpty(mClearEditText.text.toString())) {
                ToastUtil.showShortToast(this@EditTeamNameActivity, R.string.qun_name_hint)
                return@OnClickListener
            }
            mPresenter!!.changeTeamInfo(mClearEditText.text.toString(), mEtQueContent.text.toString())
        })
        setLeftClick(View.OnClickListener {
            finish()
        })
    }

    override fun createPresenter() = TeamInfoPresenter2()

    override fun getActivityLayoutId() = R.layout.activity_mine_team_edit
}
