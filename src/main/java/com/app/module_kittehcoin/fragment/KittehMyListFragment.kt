/*
 * Shows one list of the user's records, where the integer passed to newInstance becomes sortType
 * and decides the adapter, the page request and where taps lead. Pages are asked for through the
 * presenter with the base class's pageIndex and come back through getKittehCoinList into doSucNew.
 * An RxBus subscription lives until ON_DESTROY and refreshes the list, fills the address dialog or
 * updates a row's sharing state. Child clicks record item and current, which the dialog callbacks,
 * the share event and the later presenter callbacks all read. getKittehWl creates
 * kittehRewardInfoDialog, and address events and getKittehWlUpdate act on it afterwards.
 */
package com.app.module_kittehcoin.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehMyListAdapter
import com.app.module_kittehcoin.adapter.KittehMyListRewardedAdapter
import com.app.module_kittehcoin.adapter.KittehMyListRewardingAdapter
import com.app.module_kittehcoin.contract.KittehCoinMyContract
import com.app.module_kittehcoin.dialog.KittehRewardDialog
import com.app.module_kittehcoin.dialog.KittehRewardInfoDialog
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.presenter.KittehCoinMyPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseListFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.AddressListEntity
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.EmptyTopView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.jvm.JvmStatic

class KittehMyListFragment : BaseListFragment<KittehUserListEntity, KittehCoinMyPresenter>(), KittehCoinMyContract.View {
    /**
     * Defaults to 1 and is replaced in onCreate from the "id" argument.
     */
    private var sortType = 1
    /**
     * The row last tapped through a child view, kept so later callbacks know which record they act
     * on.
     */
    var item: KittehUserListEntity? = null
    /**
     * Stays null until getKittehWl runs, so address events and update replies before that do
     * nothing.
     */
    private var kittehRewardInfoDialog: KittehRewardInfoDialog? = null
    /**
     * Adapter position of item, used to redraw just that row when its sharing state changes.
     */
    var current: Int = 0
    /**
     * Set when a KITTEH_MY_INDEX event starts a refresh and cleared only when getKittehCoinList
     * receives a page.
     */
    private var isRequest: Boolean = false //防止重复刷新列表

    override fun useRefreshView(): Boolean? {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing Bundle and a missing key both give 1; this is read before super.onCreate runs.
        sortType = arguments?.getInt("id", 1)?:1
        super.onCreate(savedInstanceState)
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        registerEvents()
    }

    private fun registerEvents() {
        // Observed on the main thread because handlers touch the adapter and dialogs; AutoDispose
        // ends the subscription at the fragment's ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(
                        AutoDispose.autoDisposable<RxBusEvent<*>>(
                                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ rxBusEvent ->
                    if (rxBusEvent.code == EventConfig.KITTEH_MY_INDEX) {
                        // Example: two KITTEH_MY_INDEX events arrive before the first page
                        // returns; the first sets isRequest and refreshes, the second is ignored.
                        if (!isRequest) {
                            isRequest = true
                            refresh()
                        }
                        return@subscribe
                    } else if (rxBusEvent.code == EventConfig.KITTEH_MY_ADDRESS) {
                        // Only the sortType 4 list reacts; the address fields are copied into a
                        // new KittehWlEntity and passed to the open info dialog.
                        if (sortType == 4) {
                            (rxBusEvent.data as AddressListEntity?)?.let {
                                KittehWlEntity().apply {
                                    address = it.address
                                    name = it.name
                                    mobile = it.mobile
                                    city = it.city
                                    province = it.province
                                    county = it.county
                                    area = it.area
                                }.let {
                                    kittehRewardInfoDialog?.fillDatas(it)
                                }
                            }
                        }
                    } else if (rxBusEvent.code == EventConfig.KITTEH_MY_SHARE_LIST) {
                        if (sortType == 4) {
                            // Only a row whose isSharing is 2 is switched to 1 and redrawn at
                            // position current; item is the row last tapped through a child view.
                            if (item?.isSharing == 2) {
                                item?.isSharing = 1
                                getmAdapter().notifyItemChanged(current)
                            }
                        }
                    }
                })
    }

    override fun getEmptyView(): View {
        return EmptyTopView(requireContext())
    }

    override fun getAdapter(): BaseQuickAdapter<KittehUserListEntity, BaseViewHolder> {
        // sortType 1 uses KittehMyListAdapter, 2 and 3 use the rewarding adapter, and any other
        // value, such as 4, uses the rewarded one; each is given sortType.
        if (sortType == 1) {
            return KittehMyListAdapter(sortType)
        } else if (sortType == 2 || sortType == 3) {
            return KittehMyListRewardingAdapter(sortType)
        } else {
            return KittehMyListRewardedAdapter(sortType)
        }
    }

    override fun getData() {
        mPresenter.getKittehMyList(sortType, pageIndex)
    }

    override fun getKittehCoinList(list: MutableList<KittehUserListEntity>?) {
        // Clearing the flag lets the next KITTEH_MY_INDEX event trigger a refresh again.
        isRequest = false
        doSucNew(list)
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (baseQuickAdapter?.getItem(position) as? KittehUserListEntity)?.let {
           // sortType 1 opens the detail screen with only goldId; every other type opens the
           // personal detail with goldId, issueNum and the record id under keys id, id2 and id1.
           if (sortType == 1) {//进行中
               ARouter.getInstance()
                   .build("/Kitteh/KittehCoinDetailActivity")
                   .withString("id", it.goldId.toString())
                   .navigation()
           } else {
               ARouter.getInstance()
                   .build("/Kitteh/KittehCoinDetailMyActivity")
                   .withString("id", it.goldId.toString())
                   .withString("id2", it.issueNum.toString())
                   .withString("id1", it.id.toString())
                   .navigation()
           }
        }

    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (baseQuickAdapter?.getItem(position) as? KittehUserListEntity)?.let {
            // Stored before branching so dialog listeners, presenter replies and the share event
            // refer to this row.
            item = it
            current = position
            when (view?.id) {
                R.id.tvCopy -> {//拷贝
                    // For sendStatus 3 the copy button navigates to the detail screen instead of
                    // copying.
                    if (it.sendStatus == 3) {
                        ARouter.getInstance()
                                .build("/Kitteh/KittehCoinDetailActivity")
                                .withString("id", it.goldId.toString())
                                .navigation()
                    } else {
                        // Without a winning number nothing is copied and no toast appears.
                        if (it.winOrderNo.isNullOrEmpty()) {
                            return
                        }
                        // Builds three labelled lines: product name, issue string and lucky
                        // number, which are then put on the clipboard.
                        StringBuilder().apply {
                            append("商品名称:")
                            append(it.goldName)
                            append("\n")
                            append("中奖期号:")
                            append(it.issueStr)
                            append("\n")
                            append("幸运号码：")
                            append(it.winOrderNo)
                        }.toString().let {
                            LocalStringUtils.copyText(mContext, it)
                            ToastUtil.showShortToast(mContext, "复制成功")
                        }
                    }
                }
                R.id.tvService -> {//客服
                    // A second tap in quick succession is dropped so the chat screen opens once.
                    if (ClickUtils.isFastDoubleClick) {
                        return@let
                    }
                    ARouter.getInstance()
                            .build("/chat/ContactActivity")
                            .navigation()
                }
                R.id.tvReward -> {//奖励
                    // 按发货状态和商品类型选择弹窗类型
                    when (it.sendStatus) {
                        // goldType 1 with status 1 asks the presenter for recent logistics data;
                        // other goods show the reward dialog in mode 1.
                        1 -> {
                            if (it.goldType == 1) {
                                mPresenter.getKittenCoinWLRecent()
                            } else {
                                KittehRewardDialog(requireContext(), DisplayUtils.getScreenWidth(requireContext()))
                                        .fillDatas(item, null, 1).show()
                            }
                        }
                        // Status 2 shows mode 3 for goldType 1 and mode 1 otherwise.
                        2 -> {
                            if (it.goldType == 1) {
                                KittehRewardDialog(requireContext(), DisplayUtils.getScreenWidth(requireContext()))
                                        .fillDatas(item, null, 3).show()
                            } else {
                                KittehRewardDialog(requireContext(), DisplayUtils.getScreenWidth(requireContext()))
                                        .fillDatas(item, null, 1).show()
                            }
                        }
                        // goldType 1 with status 3 requests logistics info for this record id;
                        // other goods show mode 2.
                        3 -> {
                            if (it.goldType == 1) {
                                mPresenter?.getKittenCoinWlInfo(it.id.toString())
                            } else {
                                KittehRewardDialog(requireContext(), DisplayUtils.getScreenWidth(requireContext()))
                                        .fillDatas(item, null, 2).show()
                            }
                        }
                        // Status 4 always shows mode 5; any status other than 1 to 4 shows
                        // nothing.
                        4 -> {
                            KittehRewardDialog(requireContext(), DisplayUtils.getScreenWidth(requireContext()))
                                    .fillDatas(item, null, 5).show()
                        }
                    }
                }
                R.id.tvShare -> {//帮他提醒/分享
                    // isSharing 1 opens the index screen with type 2; any other value opens the
                    // share screen with the record id and the whole item serialized to JSON by
                    // Gson.
                    if (it.isSharing == 1) {//分享
                        ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity")
                                .withInt("type", 2)
                                .navigation()
                    } else {//提醒
                        ARouter.getInstance().build("/Kitteh/KittehMyShareActivity")
                            .withString("id", item?.id.toString())
                            .withString("bean", Gson().toJson(item))
                            .navigation()
                    }
                }
            }
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun createPresenter(): KittehCoinMyPresenter {
        return KittehCoinMyPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int): KittehMyListFragment {
            return KittehMyListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("id", index)
                    }
                }
        }
    }

    override fun getKittehWl(kittehWlEntity: KittehWlEntity?) {
        // The dialog is kept in a field so later address events and the update reply can reach it.
        kittehRewardInfoDialog = KittehRewardInfoDialog(requireContext(), DisplayUtils.getScreenWidth(requireContext()))
                .fillDatas(kittehWlEntity)
                .setOnChargeResultListener(object : KittehRewardInfoDialog.OnChargeResultListener{
                    // Opens the address list with type 3; a chosen address returns through the
                    // KITTEH_MY_ADDRESS event handled above.
                    override fun addAddress() {
                        ARouter.getInstance().build("/mine/AddressListActivity")
                                .withInt("type", 3)
                                .navigation()
                    }

                    override fun ouSure(data: KittehWlEntity?) {
                        // Sends the edited data together with the stored item's id to the
                        // presenter.
                        mPresenter?.getKittenCoinWLUpdate(data, item?.id.toString())
                    }

                })
        kittehRewardInfoDialog?.show()
    }

    override fun getKittehWlUpdate() {
        // Closes the dialog after the update reply; does nothing if no dialog was created.
        kittehRewardInfoDialog?.dismiss()
    }

    override fun getKittehWlInfo(kittehWlEntity: KittehWlEntity?) {
        // Null data shows a toast and no dialog; otherwise the reward dialog opens in mode 4 with
        // both the item and its logistics.
        if (kittehWlEntity == null) {
            ToastUtil.showShortToast(requireContext(), "暂无物流信息")
            return
        }
        KittehRewardDialog(requireContext(), DisplayUtils.getScreenWidth(requireContext()))
                .fillDatas(item, kittehWlEntity, 4).show()
    }
}
