/*
 * Shows a paged list of expired and deducted reward records. The dataType extra chosen by startAct
 * (1 when absent) goes to the presenter, decides the tip text, and is turned into the adapter's
 * dataSrc. refresh then makes the base list class call getData, and the presenter hands results to
 * onDataList, which passes them to doSucNew.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.app.mine.R
import com.app.mine.contract.UserInviteRewardContract
import com.app.mine.entity.UserPartDataAnlyListEntity
import com.app.mine.presenter.UserPartRecordDetFailListPresenterImpl
import com.app.mine.ui.adapter.UserPartRewardRecordDataAdapter
import com.frame.common.base.BaseAppListActivity
import kotlinx.android.synthetic.main.activity_user_part_reward_fail_record_list.*

/**
 * Lists expired and deducted reward records.
 */
class UserPartRewardRecordFailListActivity : BaseAppListActivity<UserPartDataAnlyListEntity,
        UserPartRewardRecordDataAdapter, UserInviteRewardContract.UserPartRecordDetListPresenter>(),
        UserInviteRewardContract.UserPartRecordDetListView {

    override fun onDataList(datas: List<UserPartDataAnlyListEntity>) {
        doSucNew(datas)
    }

    override fun createPresenter(): UserPartRecordDetFailListPresenterImpl {
        return UserPartRecordDetFailListPresenterImpl()
    }

    companion object {
        const val DATA_TYPE_KEY = "data_type_key"
        fun startAct(context: Context, dataType: Int) {
            val intent = Intent(context, UserPartRewardRecordFailListActivity::class.java)
            intent.putExtra(DATA_TYPE_KEY, dataType)
            context.startActivity(intent)
        }
    }

    // The default matches the adapter type before onCreate reads the intent.
    var dataSrc = 1

    override fun getActivityLayoutId(): Int = R.layout.activity_user_part_reward_fail_record_list
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("失效已扣列表")
        // Written to the presenter before refresh, so the first request already uses the chosen
        // type.
        val dataType = intent.getIntExtra(DATA_TYPE_KEY, 1)
        (mPresenter!! as UserPartRecordDetFailListPresenterImpl).setDataType(dataType)
        // The adapter's source type is the data type shifted by 2
        dataSrc = dataType + 2
        (mAdapter as UserPartRewardRecordDataAdapter).dataSrc = dataSrc
        // Only dataType 1, giving dataSrc 3, shows string_fail_tips; any other type, such as 2
        // giving 4, shows string_fail_tips_first.
        if (dataSrc == 3) {
            tv_tips.text = getString(R.string.string_fail_tips)
        } else {
            tv_tips.text = getString(R.string.string_fail_tips_first)
        }
        refresh()

    }

    override fun getData() {
        // Both date arguments are passed blank; only pageIndex changes between requests.
        mPresenter?.getListDataByDate("", "", pageIndex)
    }

    override fun getAdapter(): UserPartRewardRecordDataAdapter {
        // onCreate also writes dataSrc into mAdapter directly, covering an adapter built before
        // the intent was read.
        return UserPartRewardRecordDataAdapter(dataSrc)
    }
}
