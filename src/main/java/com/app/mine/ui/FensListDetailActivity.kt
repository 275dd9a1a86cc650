/*
 * Shows one fan member's profile from the FensEntity received as the "bean" extra: avatar,
 * nickname, level badge, invite code, six counters and amounts, and the registration and last
 * login times. onCreate sets the title, wires the copy button, then fills every view once from
 * entity, and nothing reloads it afterwards. The MyFensContract.View callbacks are empty, so the
 * screen shows only what it was handed and never updates from the presenter.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyFensContract
import com.app.mine.entity.FensEntity
import com.app.mine.entity.SelectTeamExplainEntity
import com.app.mine.presenter.MyFensPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import kotlinx.android.synthetic.main.mine_activity_my_fens_detail.*
import kotlin.jvm.JvmField

@Route(path = "/mine/FensListDetailActivity")
class FensListDetailActivity : BaseAppActivity<MyFensPresenter>(), MyFensContract.View {

    /**
     * Read from the "bean" extra; while it is null, each view gets null or keeps its layout text.
     */
    @Autowired(name = "bean")
    @JvmField
    var entity: FensEntity? = null

    @SuppressLint("SetTextI18n")
    private fun initView() {
        GlideImageUtil.loadUserHead(this, entity?.icon, img, "", "")

        tvNickName.text = entity?.nickName

        GlideImageUtil.loadFitCenterImage(mContext, entity?.userLvlImg, imgIsUserLvl)

        // The invite code prefers userInvitation and falls back to invitation only when
        // userInvitation is null or empty; the copy button follows the same rule.
        tvInvitation.text = "邀请码:${if(entity?.userInvitation.isNullOrEmpty()) entity?.invitation else entity?.userInvitation}"

        // Each counter is written only when its field is non-null; otherwise the view keeps the
        // text from the layout.
        entity?.let {
            it.inviteUserCount?.let {
                it1 -> tvNum1.text = it1
            }

            it.totalCommission?.let {
                // Amounts are divided by 100 and shown with two decimals in the default locale,
                // e.g. 12345 becomes "123.45".
                totalCommission -> tvNum2.text = "%.2f".format(totalCommission.toDouble() / 100)
            }

            it.monthBuyNum?.let { monthBuyNum ->
                tvNum3.text = monthBuyNum

            }

            it.lastMonthBuyNum?.let { lastMonthBuyNum ->
                tvNum4.text = lastMonthBuyNum
            }

            it.monthUserCommission?.let { monthCommission ->
                tvNum5.text = "%.2f".format(monthCommission.toDouble() / 100)

            }

            it.lastMonthUserCommission?.let { lastMonthUserCommission ->
                tvNum6.text = "%.2f".format(lastMonthUserCommission.toDouble() / 100)
            }
        }

        tvTimeRegistered.text = "注册时间：${com.frame.core.utils.DateUtils.timestampToDateString(entity?.createTime)}"
        tvTimeLogin.text = "最后登录时间：${com.frame.core.utils.DateUtils.timestampToDateString(
                entity?.lastLoginDate)}"

    }

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_my_fens_detail

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("粉丝成员")
        // The click listener reads entity only when it is tapped, so it can be wired before
        // initView runs.
        onClickListener()
        initView()
    }

    private fun onClickListener() {
        tvCopy.setOnClickListener {
            // Copies "" when entity is null or both codes are null, and the success toast shows in
            // every case.
            LocalStringUtils.copyText(mContext, entity?.let { if (it.userInvitation.isNullOrEmpty()) it.invitation ?: "" else it.userInvitation } ?: "")
            ToastUtil.showShortToast(mContext, "复制成功")
        }
    }

    override fun createPresenter(): MyFensPresenter {
        return MyFensPresenter()
    }

    override fun doFens(entity: FensEntity?) {
    }

    override fun doSelectTeamExplain(entity: SelectTeamExplainEntity?) {
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
    }

}
