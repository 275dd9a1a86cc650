/*
 * Shows the user's collected mall goods as a paged list with pull-to-refresh and load-more, and
 * lets them select entries for batch deletion. A tap either opens a goods detail page through an
 * ARouter route or, when the host activity carries a conversation, sends the goods into that chat.
 * refresh() resets the page and calls loadData, which asks the presenter for that page. The doList
 * callback passes the rows to doSuc, which merges them into entityList and hands that list to the
 * adapter. Selection lives in each entity's isCheck flag, and refrshUI turns those flags into the
 * ids string, the count label and the select-all icons.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyCollectContract
import com.app.mine.presenter.MyCollectPresenter
import com.app.mine.ui.MyCollectActivity
import com.app.mine.ui.adapter.MyCollectMallAdapter
import com.app.mine.ui.dialog.ShareMyCollectionDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.netease.nim.uikit.business.session.extension.DQShopAttachment
import com.netease.nim.uikit.business.session.helper.MessageKitHelper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList

import app.ui.widget.LoadMoreFooterView
import app.goods.ad.GoodsAdHelper
import app.fee.PriceUtils
import app.fee.SettleNoteFormatter

class MyShopCollectFragment : BaseFragment<MyCollectPresenter>(), MyCollectContract.View {

    /**
     * Only a placeholder so the field is never null; initRecyclerView replaces it before any data
     * arrives.
     */
    private var mAdapter: MyCollectMallAdapter = MyCollectMallAdapter(null)

    /**
     * Next page to request; starts at 1, set back to 1 by refresh(), and advanced by doSuc after
     * every response.
     */
    private var mPageIndex = 1

    /**
     * Comma-joined ids of the checked entries, rebuilt from scratch by refrshUI; while it is empty
     * the delete button does nothing.
     */
    private var ids = ""

    /**
     * Backing list handed to the adapter through setNewData, so adapter positions index straight
     * into it.
     */
    private var entityList: MutableList<MallCollectEntity>? = ArrayList()

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_my_shop_collect_list

    override fun doList(list: List<MallCollectEntity>?) {
        // Example: page 1 with 10 rows gives a total of 3, so doSuc compares 1 against 3 and
        // leaves load-more open; page 1 with 7 rows gives a total of 1, so 1 >= 1 ends load-more.
        val size = list?.size!!
        // A full page means more pages may follow
        doSuc(list!!, if (size >= 10) mPageIndex + 2 else mPageIndex)
    }

    /**
     * Page 1, or a total of 0, replaces the list contents; any later page is appended to what is
     * already shown.
     */
    fun doSuc(rows: List<MallCollectEntity>, totalPageCount: Int) {
        // Stops the pull-to-refresh spinner in case this response came from a pull.
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        mAdapter.loadMoreComplete()
        if (mPageIndex == 1) {
            entityList?.clear()
            entityList?.addAll(rows)
            mAdapter.setNewData(entityList)
        } else if (totalPageCount == 0) {
            entityList?.clear()
            entityList?.addAll(rows)
            mAdapter.setNewData(entityList)
        } else {
            entityList?.addAll(rows)
            mAdapter.setNewData(entityList)
        }

        // The comparison uses the page value before the increment, so mPageIndex advances even on
        // the last page. With the total doList computes, a full page never ends load-more and a
        // short page always does.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter.loadMoreEnd(false)
        }
        // Rows changed, so the selected count and select-all icons are recomputed.
        refrshUI()
    }

    /**
     * The recycler has to be set up before the bottom bar listeners, and initRecyclerView also
     * starts the first load.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        onClickListener()
    }

    override fun createPresenter(): MyCollectPresenter {
        return MyCollectPresenter()
    }

    private fun initRecyclerView() {
        // Pulling down always restarts from page 1.
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { refresh() }
        view!!.findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        mAdapter = MyCollectMallAdapter(null)
        // Passes the examine-mode flag to the adapter; the same flag picks between the examine and
        // normal detail routes below.
        mAdapter.isCheckVersions(SettleNoteFormatter.isExamineMode())
        view!!.findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        // Load-more calls loadData with mPageIndex, which the previous doSuc has already advanced
        // to the next page.
        mAdapter.setOnLoadMoreListener({ loadData() }, view!!.findViewById(R.id.rvList))
        // Keeps load-more from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        val emptyView = EmptyView(mContext)
        mAdapter.emptyView = emptyView
        // Tapping the empty view retries from page 1.
        emptyView.setOnClickListener { refresh() }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.iv_check -> {
                    // Flips the flag on entityList by adapter position; this only lines up because
                    // the adapter was given entityList itself.
                    entityList!![position].isCheck = !entityList!![position].isCheck
                    mAdapter.setNewData(entityList)
                    refrshUI()
                }
                R.id.imgShare -> {
                    // Share routing by merchantType. TAOBAO, HDK and PDD first go through
                    // GoodsAdHelper.checkInviteAndRun and navigate only when its consumer gets
                    // true. JD, SN and WPH navigate at once, and any other type is ignored.
                    val entity = adapter?.data?.get(position) as MallCollectEntity?
                    when (entity?.merchantType) {
                        "TAOBAO" -> GoodsAdHelper.getInstance().checkInviteAndRun(activity, true, true, true, false, Consumer { aBoolean ->
                            if (aBoolean) {
                                if (SettleNoteFormatter.isExamineMode()) {
                                    ARouter.getInstance().build("/mall/GoodsExamineGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
                                } else {
                                    ARouter.getInstance().build("/mall/DtkShopGoodsDetailShareActivity").withString("id", entity?.goodsId).navigation()
                                }
                            }
                        }, Consumer { })
                        "JD" -> ARouter.getInstance().build("/mall/JDShopGoodsDetailShareActivity").withString("id", entity?.goodsId).navigation()
                        "SN" -> {
                            // SN pages are keyed by commodityCode and supplierCode taken from the
                            // JSON in dataOne, not by goodsId.
                            val snGoodsDetailEntity = Gson().fromJson(entity?.dataOne, SnGoodsEntity::class.java)
                            ARouter.getInstance().build("/mall/SNShopGoodsDetailShareActivity")
                                    .withString("id", snGoodsDetailEntity?.commodityInfo?.commodityCode)
                                    .withString("id1", snGoodsDetailEntity?.commodityInfo?.supplierCode)
                                    .navigation()
                        }
                        "HDK" -> GoodsAdHelper.getInstance().checkInviteAndRun(activity, true, true, true, false, Consumer { aBoolean ->
                            if (aBoolean) {
                                if (SettleNoteFormatter.isExamineMode()) {
                                    ARouter.getInstance().build("/mall/GoodsExamineHdkGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
                                } else {
                                    ARouter.getInstance().build("/mall/HdkShopGoodsDetailComShareActivity").withString("id", entity?.goodsId).navigation()
                                }
                            }
                        }, Consumer { })
                        "PDD" -> GoodsAdHelper.getInstance().checkInviteAndRun(activity, true, true, false, true, Consumer { aBoolean ->
                            if (aBoolean) {
                                ARouter.getInstance().build("/mall/PDDShopGoodsDetailShareActivity").withString("id", entity?.goodsId).navigation()
                            }
                        }, Consumer { })
                        "WPH" -> ARouter.getInstance().build("/mall/WPHShopGoodsDetailShareActivity").withString("id", entity?.goodsId).navigation()
                        else -> {
                        }
                    }

                }
                else -> {
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, _, position -> itemClick(adapter, position) }
        mAdapter.setLoadMoreView(LoadMoreFooterView())
        // First load of page 1 once the list is wired up.
        refresh()
    }

    private fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, position: Int) {

        // The host must be MyCollectActivity because of the cast below. A non-empty conversationId
        // there means share into that chat; otherwise the goods detail page is opened.
        val entity = baseQuickAdapter?.data?.get(position) as MallCollectEntity?
        var conversationId = ""
        var conversationType = ""
        var chat_user_name = ""
        var chat_user_head = ""
        val collectActivity = activity as MyCollectActivity
        if (!TextUtils.isEmpty(collectActivity.conversationId)) {
            conversationId = collectActivity.conversationId
            conversationType = collectActivity.chat_type
            chat_user_name = collectActivity.chat_user_name
            chat_user_head = collectActivity.chat_user_head
        }
        if (!TextUtils.isEmpty(conversationId)) {
            // Opened from a chat: share the goods into that conversation
            val shareMyCollectionDialog = ShareMyCollectionDialog(context!!).fillDatas(chat_user_head, chat_user_name).subcribResult(Consumer { message ->
                sendDQShopMessage(conversationId, entity!!, message, conversationType)

            })
            shareMyCollectionDialog.show()
        } else {
            // Detail routes by merchantType. Most receive goodsId as "id", SN receives its two
            // codes, and DOUQUAN receives the whole deserialized entity as "bean". Unknown types
            // do nothing.
            when (entity?.merchantType) {
                "TAOBAO" -> {
                    if (SettleNoteFormatter.isExamineMode()) {
                        ARouter.getInstance().build("/mall/GoodsExamineGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
                    } else {
                        ARouter.getInstance().build("/mall/DtkShopGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
                    }
                }
                "JD" -> ARouter.getInstance().build("/mall/JdShopGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
                "SN" -> {
                    val goodsEntity = Gson().fromJson(entity?.dataOne, SnGoodsEntity::class.java)
                    ARouter.getInstance().build("/mall/SnShopGoodsDetailActivity")
                            .withString("id", goodsEntity?.commodityInfo?.commodityCode)
                            .withString("id1", goodsEntity?.commodityInfo?.supplierCode)
                            .navigation()
                }
                "HDK" -> {
                    if (SettleNoteFormatter.isExamineMode()) {
                        ARouter.getInstance().build("/mall/GoodsExamineHdkGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
                    } else {
                        ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity").withString("id", entity?.goodsId).navigation()
                    }
                }
                "PDD" -> ARouter.getInstance().build("/mall/PddShopGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
                "WPH" -> ARouter.getInstance().build("/mall/WphShopGoodsDetailActivity").withString("id", entity?.goodsId).navigation()
                "DOUQUAN" -> {
                    // DOUQUAN goods are parsed from dataOne as HdkGoodsEntity and passed whole, so
                    // the target page gets every field rather than an id.
                    val hdkGoodsEntity = Gson().fromJson(entity?.dataOne, HdkGoodsEntity::class.java)
                    ARouter.getInstance().build("/mall/HdkShopGoodsDetailActivity").withSerializable("bean", hdkGoodsEntity).navigation()
                }
                else -> {
                }
            }

        }
    }

    private fun loadData() {
        // Also stops any refresh spinner before the request.
        view!!.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        // Requests the page held in mPageIndex; the answer comes back through doList.
        mPresenter?.getList(mPageIndex)
    }

    private fun onClickListener() {
        // imgAllCheck is shown while every entry is checked, so tapping it clears all selections
        // and swaps to imgNotAllCheck.
        view!!.findViewById<ImageView>(R.id.imgAllCheck).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.imgNotAllCheck).visibility = setGone(true)
            view!!.findViewById<ImageView>(R.id.imgAllCheck).visibility = setGone(false)
            if (!entityList.isNullOrEmpty()) {
                val size = entityList!!.size
                for (i in 0 until size) {
                    entityList!![i].isCheck = false
                }
                // refrshUI runs first so ids and the count are empty before the list is redrawn.
                refrshUI()
                mAdapter.setNewData(entityList)
            }
        }
        // The reverse case: tapping imgNotAllCheck checks every entry, which also puts every id
        // into ids.
        view!!.findViewById<ImageView>(R.id.imgNotAllCheck).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.imgAllCheck).visibility = setGone(true)
            view!!.findViewById<ImageView>(R.id.imgNotAllCheck).visibility = setGone(false)
            if (!entityList.isNullOrEmpty()) {
                val size = entityList!!.size
                for (i in 0 until size) {
                    entityList!![i].isCheck = true
                }
                refrshUI()
                mAdapter.setNewData(entityList)
            }
        }
        view!!.findViewById<TextView>(R.id.tvDel).setOnClickListener {
            // The delete request uses the ids that refrshUI last built from the checked entries.
            if (!ids.isNullOrEmpty()) {
                mPresenter?.deleteGoodsCollect(ids)
            }
        }
    }

    private fun refresh() {
        // Page 1 makes doSuc replace the list instead of appending.
        mPageIndex = 1
        loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Disposed automatically at ON_DESTROY. Only COLlECT_EDIT is handled, and its data is cast
        // to Boolean, so a non-Boolean payload throws.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer { rxBusEvent ->
                    when (rxBusEvent.code) {
                        EventConfig.COLlECT_EDIT -> {
                            val show = rxBusEvent.data as Boolean
                            // true turns on the adapter's check mode and shows the select-all bar.
                            if (show) {
                                mAdapter.isAllCheck(true)
                                view!!.findViewById<LinearLayout>(R.id.llAllCheck).visibility = setGone(true)
                            } else {
                                // Leaving edit mode hides the bar, resets the icons and clears
                                // every selection so no stale ids remain for deletion.
                                mAdapter.isAllCheck(false)
                                view!!.findViewById<LinearLayout>(R.id.llAllCheck).visibility = setGone(false)
                                view!!.findViewById<ImageView>(R.id.imgNotAllCheck).visibility = setGone(true)
                                view!!.findViewById<ImageView>(R.id.imgAllCheck).visibility = setGone(false)
                                if (!entityList.isNullOrEmpty()) {
                                    val size = entityList!!.size
                                    for (i in 0 until size) {
                                        entityList!![i].isCheck = false
                                    }
                                    refrshUI()
                                    mAdapter.setNewData(entityList)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                })
    }

    private fun refrshUI() {
        // Example: three entries with ids 5, 8 and 9, where 5 and 9 are checked, give ids "5,9"
        // and num 2. Since 2 differs from 3, imgNotAllCheck is shown.
        ids = ""
        var num = 0
        for (i in entityList!!.indices) {
            if (entityList!![i].isCheck) {
                num++
                ids = if (ids.isNotEmpty()) {
                    "$ids,${entityList!![i].id}"
                } else {
                    "${entityList!![i].id}"
                }
            }
        }
        // An empty list gives 0 == 0, so imgAllCheck is shown even though nothing is selected.
        if (num == entityList!!.size) {
            view!!.findViewById<ImageView>(R.id.imgAllCheck).visibility = setGone(true)
            view!!.findViewById<ImageView>(R.id.imgNotAllCheck).visibility = setGone(false)
        } else {
            view!!.findViewById<ImageView>(R.id.imgAllCheck).visibility = setGone(false)
            view!!.findViewById<ImageView>(R.id.imgNotAllCheck).visibility = setGone(true)
        }
        view!!.findViewById<TextView>(R.id.tvNum).text="$num"
    }

    /**
     * Reloads from page 1 and puts the selection controls back to their unselected state with a
     * count of 0.
     */
    override fun doSuc() {
        refresh()
        view!!.findViewById<ImageView>(R.id.imgNotAllCheck).visibility = setGone(true)
        view!!.findViewById<ImageView>(R.id.imgAllCheck).visibility = setGone(false)
        view!!.findViewById<TextView>(R.id.tvNum).text="0"
    }


    private fun sendDQShopMessage(account: String, entity: MallCollectEntity, extraText: String, conversationType: String) {
        // The platform is parsed from merchantType; only the five platforms matched below get
        // special handling.
        val platform = PriceUtils.parsePlatform(entity.merchantType)

        // Known platforms send their reduced parameters, others the raw data
        var sent = false
        var content = ""
        when (platform) {
            PriceUtils.Platform.TAOBAO -> {
                // Each known platform deserializes dataOne into its own entity and sends the JSON
                // of that entity's reduced parameter object. If parsing returns null, content
                // stays the empty string.
                val taoBaoEntity = GsonUtils.parseJSON(entity.dataOne, DtkGoodsDetailEntity::class.java)

                val json = if (taoBaoEntity == null) null else Gson().toJson(taoBaoEntity.buidNeededParm())
                if (json != null) {
                    content = json
                }

                // Marks the platform as handled so the raw dataOne fallback below is skipped.
                sent = true
            }
            PriceUtils.Platform.SN -> {
                val snEntity = GsonUtils.parseJSON(entity.dataOne, SnGoodsEntity::class.java)

                val json = if (snEntity == null) null else Gson().toJson(snEntity.buidNeededParm())
                if (json != null) {
                    content = json
                }

                sent = true
            }
            PriceUtils.Platform.WPH -> {
                val whpEntity = GsonUtils.parseJSON(entity.dataOne, WphGoodsEntity::class.java)

                val json = if (whpEntity == null) null else Gson().toJson(whpEntity.buildNeedParm())
                if (json != null) {
                    content = json
                }

                sent = true
            }
            PriceUtils.Platform.PDD -> {
                val pddEntity = GsonUtils.parseJSON(entity.dataOne, PddGoodsEntity::class.java)

                val json = if (pddEntity == null) null else Gson().toJson(pddEntity.buildNeedParm())
                if (json != null) {
                    content = json
                }

                sent = true
            }
            PriceUtils.Platform.JD -> {
                val jdEntity = GsonUtils.parseJSON(entity.dataOne, JdGoodsEntity::class.java)

                val json = if (jdEntity == null) null else Gson().toJson(jdEntity.buildNeedParm())
                if (json != null) {
                    content = json
                }

                sent = true
            }
            else -> {
            }
        }

        // Any other platform sends dataOne unchanged, or an empty string when it is null.
        if (!sent) content = entity.dataOne ?: ""

        val type = entity.merchantType

        // Uses the current user's id from BaseInfo, so user info must be loaded before sharing.
        val attach = DQShopAttachment(content, content, type, BaseInfo.getInstance().userInfo.userId, 0)
        // A conversationType equal to this string gives a P2P session, and any other value gives a
        // Team session.
        val chat = "CHAT_TYPE_P2P"
        val message = MessageBuilder.createCustomMessage(account,
                if (conversationType == chat) SessionTypeEnum.P2P else SessionTypeEnum.Team, "[商品分享]", attach)

        // Sets the push text to the same label used as the message's content.
        message.pushContent = "[商品分享]"

        // The goods card is sent before the optional text so the text follows it in the chat.
        MessageKitHelper.getInstance().sendMessage(message)

        // The text message is sent only when the user typed something in the dialog.
        if (!TextUtils.isEmpty(extraText)) {
            val textMessage = MessageBuilder.createTextMessage(account,
                    if (conversationType == chat) SessionTypeEnum.P2P else SessionTypeEnum.Team, extraText)
            MessageKitHelper.getInstance().sendMessage(textMessage)
        }

        ToastUtil.showShortToast(mContext, "发送成功")

        // Tells other subscribers that a message went out, then closes MyCollectActivity to return
        // to the conversation.
        RxBus.getInstance().post(RxBusEvent<Any>(EventConfig.BROADCAST_MESSAGE_SEND_SUCCESS))

        ActivityModel.getInstance().finish(MyCollectActivity::class.java)
    }
}
