/*
 * Shows an HTML description passed in as a fragment argument inside an HtmlTextView. It also lets
 * RxBus events switch nested scrolling of that widget's inner list on or off. newInstance puts the
 * string into the arguments, and initView reads it back and starts the event subscription. The
 * widget is paused when the fragment is no longer visible and destroyed with the view. The
 * presenter contract's result callbacks have empty bodies, so nothing reaches this screen through
 * them.
 */
package com.app.group.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import com.app.group.R
import com.app.group.contract.GroupGoodsDetailContract
import com.app.group.presenter.GroupGoodsDetailPresenter
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.widget.htmltext.HtmlTextView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmStatic

class GroupGoodsDetailDescFragment : BaseFragment<GroupGoodsDetailPresenter>(), GroupGoodsDetailContract.View {

    override fun getShortLink(url: String?) {}

    override fun onDetDataSuccess(data: TeamCopItemEntity?) {}

    override fun collectSucc(type: Int) {}

    override fun getGoodsDetail(data: GroupGoodsListEntity?) {

    }

    override fun createPresenter(): GroupGoodsDetailPresenter {
        return GroupGoodsDetailPresenter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_group_goods_detail_desc
    }

    companion object {
        @JvmStatic
        fun newInstance(detailImgs: String?): GroupGoodsDetailDescFragment {
            val fragment = GroupGoodsDetailDescFragment()
            val bundle = Bundle()
            // The value is stored under "ruleRemark", the key initView reads back, so both places
            // must change together.
            bundle.putString("ruleRemark", detailImgs)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val arguments = arguments
        val remark = arguments?.getString("ruleRemark")
        // A null or missing argument skips setHtmlText, and the widget keeps whatever the layout
        // gives it.
        if (remark != null) {
            this.view!!.findViewById<HtmlTextView>(R.id.tvHtmlText).setHtmlText(remark)
        }
        // The subscription lives until this fragment's ON_DESTROY, not just until its view is
        // destroyed.
        registerEvents()
    }

    override fun doData(data: InviteShareSettingEntity?) {
    }

    override fun onDestroyView() {
        // The widget is released before super.onDestroyView, while the view can still be looked
        // up.
        view!!.findViewById<HtmlTextView>(R.id.tvHtmlText)?.onDestroy()
        super.onDestroyView()
    }

    //注册事件
    private fun registerEvents() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { rxBusEvent ->
                when (rxBusEvent.code) {
                    EventConfig.FRESH_GROUP_DETAIL_INDEX -> {
                        // The payload must be an Int here; 1 enables nested scrolling on
                        // rvHtmlData, and any other value, such as 0, disables it.
                        val code = (rxBusEvent.data) as Int
                        view?.findViewById<HtmlTextView>(R.id.tvHtmlText)?.apply {
                            rvHtmlData?.isNestedScrollingEnabled = code == 1
                        }
                    }
                }
            }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser){
            // the hint can arrive before the view has been created
            view?.findViewById<HtmlTextView>(R.id.tvHtmlText)?.onPause()
        }
    }
}
