/*
 * Hosts a GroupGoodsRankFragment that is built from the "id" extra and mode 1. The title is built
 * from the "type" extra, which is passed through LocalStringUtils.moneyFenToyuanWOP and placed in
 * front of fixed text. actionStart is the entry point that packs both extras into the intent. The
 * detail presenter is created, but every contract callback here is left empty.
 */
package com.app.group.ui

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView

import com.app.group.R
import com.app.group.contract.GroupGoodsDetailContract
import com.app.group.presenter.GroupGoodsDetailPresenter
import com.app.group.ui.fragment.GroupGoodsRankFragment
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil

import kotlin.jvm.JvmStatic

class GroupGoodsRankActivity : GroupBaseActivity<GroupGoodsDetailPresenter>(), GroupGoodsDetailContract.View {
    companion object {
        @JvmStatic
        fun actionStart(context: Context, type: String?, s: String?) {
            val intent = Intent(context, GroupGoodsRankActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("id", s)
            context.startActivity(intent)
        }
    }

    override fun getActivityLayoutId(): Int {
        // The layout must contain the mLlWeb container that the fragment is added to.
        return R.layout.fragment_main_cash
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("${LocalStringUtils.moneyFenToyuanWOP(intent.getStringExtra("type"))}元补贴现金券使用范围")
        mIvBack?.setImageResource(R.mipmap.ic_title_back_black_default)
        mTvTitle?.setTextColor(ContextCompat.getColor(this, R.color.color_333))
        ivClose?.setImageResource(R.mipmap.icon_group_black_close)
        // After the activity is recreated, the fragment manager restores the fragment it already
        // had, so the check stops a second copy from being stacked in the container.
        if (supportFragmentManager.findFragmentById(R.id.mLlWeb) == null) {
            // commitAllowingStateLoss does not throw if the state has already been saved, but the
            // transaction may then be lost.
            supportFragmentManager.beginTransaction().add(R.id.mLlWeb, GroupGoodsRankFragment.newInstance(intent.getStringExtra("id"), 1)).commitAllowingStateLoss()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun createPresenter(): GroupGoodsDetailPresenter {
        return GroupGoodsDetailPresenter()
    }

    /**
     * The contract requires these callbacks, but this screen reacts to none of them.
     */
    override fun onDetDataSuccess(data: TeamCopItemEntity?) {
    }

    override fun getGoodsDetail(data: GroupGoodsListEntity?) {
    }

    override fun getShortLink(shortUrl: String?) {
    }

    override fun doData(data: InviteShareSettingEntity?) {
    }

    override fun collectSucc(type: Int) {
    }
}
