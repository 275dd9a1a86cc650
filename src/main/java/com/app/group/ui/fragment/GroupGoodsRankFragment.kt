/*
 * Shows what a cash coupon task covers. initView asks the presenter for the task by the id in the
 * arguments. onDetDataSuccess then fills the name, the description and one scope text from the
 * reply. The other view callbacks are left empty.
 */
package com.app.group.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.group.R
import com.app.group.contract.GroupGoodsDetailContract
import com.app.group.presenter.GroupGoodsDetailPresenter
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseFragment
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.TeamCopItemEntity
import kotlin.jvm.JvmStatic

/**
 * Where a group goods' cash coupon can be used: the coupon task (by id) with its description and
 * the goods, shops and teams it covers.
 */
class GroupGoodsRankFragment : BaseFragment<GroupGoodsDetailPresenter>(), GroupGoodsDetailContract.View {

    override fun getFragmentLayoutId(): Int = R.layout.fragment_group_goods_rank

    override fun createPresenter(): GroupGoodsDetailPresenter = GroupGoodsDetailPresenter()

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        mPresenter?.getDataDet(arguments?.getString("id"))
    }

    override fun onDetDataSuccess(data: TeamCopItemEntity?) {
        // The scope text lists scope names first, then goods titles, then shop names. Null names
        // and missing lists are skipped, so two scopes and one goods give three lines.
        val scope = data?.scopeList?.mapNotNull { it.name }.orEmpty() +
                data?.goodsList?.mapNotNull { it.title }.orEmpty() +
                data?.shopList?.mapNotNull { it.shopName }.orEmpty()
        // Falls back to the task's name when couponName is null. If both are null, the text is
        // cleared.
        view?.findViewById<TextView>(R.id.tvTaskName)?.text = data?.couponName ?: data?.name
        view?.findViewById<TextView>(R.id.tvTaskDesc)?.text = data?.taskDesc
        // Entries are joined one per line; with nothing in scope the text is empty.
        view?.findViewById<TextView>(R.id.tvScope)?.text = scope.joinToString("\n")
    }

    override fun getGoodsDetail(detail: GroupGoodsListEntity?) {}

    override fun collectSucc(type: Int) {}

    override fun getShortLink(url: String?) {}

    override fun doData(data: InviteShareSettingEntity?) {}

    companion object {
        /** id: the coupon task; type 1 when the page stands alone (GroupGoodsRankActivity). */
        @JvmStatic
        @JvmOverloads
        fun newInstance(id: String?, type: Int = 0): GroupGoodsRankFragment {
            val fragment = GroupGoodsRankFragment()
            fragment.arguments = Bundle().apply {
                putString("id", id)
                putInt("type", type)
            }
            return fragment
        }
    }
}
