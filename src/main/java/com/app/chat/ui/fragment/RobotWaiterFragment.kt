/*
 * Runs a chat screen with a robot assistant. Typed questions and clicked suggestions go to the
 * presenter, and its callbacks add rows to a multi-type RecyclerView list. The factory methods set
 * arguments that initView reads to decide whether to hide back navigation and whether the robot's
 * name, icon and tag image are supplied or must be fetched. Once the robot's identity is known, it
 * is kept in fields that the inner adapter reads when binding reply rows, and showBobtInfo then
 * requests the welcome message. Rows of type 0 show the user's text, type 1 a single answer, and
 * type 2 a list of clickable questions.
 */
package com.app.chat.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.app.chat.R
import com.app.chat.contract.RobotContract
import com.app.chat.entity.CustomerEntity
import com.app.chat.entity.RobDataMsgEntity
import com.app.chat.entity.RobMsgEntity
import com.app.chat.presenter.RobotPresenterImpl
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.ToActivityUtils
import com.frame.core.base.BaseFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.PicturesSelectorUtil
import com.frame.core.utils.SPUtils
import com.luck.picture.lib.entity.LocalMedia

class RobotWaiterFragment : BaseFragment<RobotContract.Presenter>(), RobotContract.View {
    companion object {
        /**
         * The keys must match those read in initView: "id2" carries tagImg and "ICON" carries
         * avtar. A non-empty id makes initView use these values directly instead of asking the
         * presenter for robot info.
         */
        fun create(name: String?, id: String?, avtar: String?, tagImg: String?): RobotWaiterFragment {
            val robotWaiterFragment = RobotWaiterFragment()
            val bundle = Bundle().apply {
                putString("name", name)
                putString("id", id)
                putString("id2", tagImg)
                putString("ICON", avtar)
            }
            robotWaiterFragment.arguments = bundle
            return robotWaiterFragment
        }

        /**
         * Sets no id, so initView fetches the robot info. Setting "type" to true also hides the
         * back control.
         */
        fun createForMainIndex(): RobotWaiterFragment {
            val robotWaiterFragment = RobotWaiterFragment()
            val bundle = Bundle().apply {
                putBoolean("type", true)
            }
            robotWaiterFragment.arguments = bundle
            return robotWaiterFragment
        }

        /**
         * Sets only FRAGMENT_EXTRA_TYPE, which this class does not read. With no id, robot info is
         * fetched, and "type" defaults to false, so back stays visible.
         */
        fun createForMainTab(): RobotWaiterFragment {
            val robotWaiterFragment = RobotWaiterFragment()
            val bundle = Bundle().apply {
                putInt("FRAGMENT_EXTRA_TYPE", 1)
            }
            robotWaiterFragment.arguments = bundle
            return robotWaiterFragment
        }
    }

    /**
     * This is an inner class instance, so when binding rows it reads the fragment's current
     * robotHeadPath.
     */
    val mAdapter: MsgAdapter by lazy { MsgAdapter() }

    /**
     * Starts empty, so any reply row bound before showBobtInfo runs loads the head image with an
     * empty path.
     */
    var robotHeadPath: String = ""
    var robtTagImg: String = ""
    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_robot_waiter
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // When arguments are null, none of this runs: no title is set, no robot info is requested
        // and no welcome message is loaded.
        arguments?.let {
            if (it.getBoolean("type")) {
                hideBack()
            }
            // An empty or missing id sends the lookup to the presenter; a CustomerEntity result is
            // handled in onRobotInfo.
            if (TextUtils.isEmpty(it.getString("id"))) {
                mPresenter?.getRobtwaiterInfo()
            } else {
                val name = it.getString("name") ?: ""
                val icon = it.getString("ICON") ?: ""
                val id2 = it.getString("id2") ?: ""
                showBobtInfo(name, icon, id2)
            }
        }
        // The right-hand title action asks for human service, but only when isToLogin reports
        // true; otherwise it returns without calling the presenter.
        setRightBlackTitleText("人工客服", R.color.color_666, object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!LoginInfo.getInstance().isToLogin(mContext)) {
                    return
                }
                mPresenter?.getToPeopleServerInfo()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rvDataList).layoutManager = LinearLayoutManager(activity)//创建默认的线性LayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvDataList).adapter = mAdapter
        requireView().findViewById<TextView>(R.id.tv_send_qus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Empty input only shows a toast. Otherwise the field is cleared and the question
                // is sent with an empty second argument, whereas suggestion clicks in
                // showMultResult pass the entry's id there.
                val content = requireView().findViewById<EditText>(R.id.et_content).text.toString()
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入问题")
                    return
                }
                requireView().findViewById<EditText>(R.id.et_content).setText("")
                mPresenter?.getQuesRessult(content, "")
            }

        })
    }
    /**
     * Adds the text as a type 0 row and scrolls to the last position, for example position 2 when
     * the adapter holds 3 rows.
     */
    override fun insertOne(dataN: RobDataMsgEntity) {
        val newMsg = RobMsgEntity()
        newMsg.dataItemType = 0
        newMsg.data = dataN
        mAdapter.addData(newMsg)
        requireView().findViewById<RecyclerView>(R.id.rvDataList).scrollToPosition(mAdapter.itemCount - 1)
    }

    /**
     * The welcome message uses the single-answer row type and, unlike insertOne and onQuesResult,
     * does not scroll.
     */
    override fun onWelcomeData(dataR: RobDataMsgEntity) {
        val newMsg = RobMsgEntity()
        newMsg.dataItemType = 1
        newMsg.data = dataR
        mAdapter.addData(newMsg)
    }

    /**
     * An empty list adds nothing. isHotMsg = 1 makes showMultResult use the help heading instead
     * of the "did you mean" heading.
     */
    override fun onHotQusData(dataListR: List<RobDataMsgEntity>) {
        if (dataListR.isEmpty()) {
            return
        }
        val newMsg = RobMsgEntity()
        newMsg.dataItemType = 2
        newMsg.isHotMsg = 1
        newMsg.dataList = dataListR
        mAdapter.addData(newMsg)
    }

    /**
     * Exactly one result becomes a type 1 single-answer row. Two or more become a type 2 list
     * without isHotMsg, so it gets the "您是想问？" heading. An empty list returns before any scroll.
     */
    override fun onQuesResult(dataListR: List<RobDataMsgEntity>) {
        if (dataListR.isEmpty()) {
            return
        }
        if (dataListR.size == 1) {
            val newMsg = RobMsgEntity()
            newMsg.dataItemType = 1
            newMsg.data = dataListR[0]
            mAdapter.addData(newMsg)
        } else {
            val newMsg = RobMsgEntity()
            newMsg.dataItemType = 2
            newMsg.dataList = dataListR
            mAdapter.addData(newMsg)
        }
        requireView().findViewById<RecyclerView>(R.id.rvDataList).scrollToPosition(mAdapter.itemCount - 1)
    }

    /**
     * A null entity or an empty user id shows a "no service" toast and stops, so no welcome
     * message is requested.
     */
    override fun onRobotInfo(data: CustomerEntity?) {
        if (null == data || TextUtils.isEmpty(data.getUserId())) {
            showToast("暂无客服")
            return
        }
        val name = data.getName()
        val icon = data.getIcon() ?: ""
        val img = data.getImg() ?: ""
        showBobtInfo(name, icon, img)
    }

    /**
     * Sets the title, then stores the icon and tag for the adapter's reply rows. The tag image
     * view is made visible only when the tag is non-empty; otherwise its visibility is left as the
     * layout sets it. Unlike the other call sites, mPresenter is used here without a null check.
     */
    private fun showBobtInfo(name: String, icon: String, tagImage: String) {
        setTitleText(name)
        this.robotHeadPath = icon
        this.robtTagImg = tagImage
        if (!TextUtils.isEmpty(robtTagImg)) {
            requireView().findViewById<ImageView>(R.id.iv_user_idenfy).setVisibility(View.VISIBLE)
            GlideImageUtil.loadCenterCropImage(mContext, robtTagImg, requireView().findViewById(R.id.iv_user_idenfy))
        }
        mPresenter.getWelcomeData()
    }

    override fun createPresenter(): RobotPresenterImpl {
        return RobotPresenterImpl()
    }

    /**
     * 消息
     */
    inner class MsgAdapter : BaseMultiItemQuickAdapter<RobMsgEntity, BaseViewHolder?>(ArrayList<RobMsgEntity>()) {
        /**
         * These values are matched in convert and registered with layouts in init. Only this
         * adapter can change data_type_0.
         */
        var data_type_0 = 0
            private set
        val data_type_1 = 1
        val data_type_2 = 2

        /**
         * Builds one text block with a " • title" line for each entry, each coloured and
         * clickable. A click sends that entry's title and id as a new question. LinkMovementMethod
         * is required for the ClickableSpans to receive touches.
         */
        private fun showMultResult(holder: BaseViewHolder, dataList: List<RobDataMsgEntity>, isHot: Boolean) {
            holder.setText(R.id.tv_content_mult, if (isHot) "请问，有什么可以帮助您？" else "您是想问？")
            val listView = holder.getView<ImageView>(R.id.iv_robt_head)
            GlideImageUtil.loadUserHead(mContext, robotHeadPath, listView)
            val tv_extra = holder.getView<TextView>(R.id.tv_extra)
            tv_extra.setMovementMethod(LinkMovementMethod.getInstance())
            val ssb = SpannableStringBuilder()
            for (entity in dataList) {
                // Both spans cover the whole line, including the bullet. The newline is appended
                // outside the span, so it is not clickable.
                val spannableString = SpannableStringBuilder(" • ${entity.title}")
                // 设置字体前景色(文本颜色)
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#2E95F3")), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // 设置点击事件
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        mPresenter?.getQuesRessult(entity.title, entity.id.toString())
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // 去除下划线
                        ds.color = ds.linkColor
                        ds.isUnderlineText = false
                    }
                }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(spannableString).append("\n")
            }
            tv_extra.text = ssb
        }

        @SuppressLint("SetTextI18n")
        private fun showSingleResult(holder: BaseViewHolder, dataItem: RobDataMsgEntity) {
            val contentImg = holder.getView<ImageView>(R.id.iv_content_pic)
            val listView = holder.getView<ImageView>(R.id.iv_robt_head)
            GlideImageUtil.loadUserHead(mContext, robotHeadPath, listView)
            val contentTxt = holder.getView<TextView>(R.id.tv_content_single)
            if (dataItem.contentType == 2) {
                contentTxt.setVisibility(View.GONE)
                contentImg.setVisibility(View.VISIBLE)
                GlideImageUtil.loadCenterCropImage(mContext, dataItem.content, contentImg)
                contentImg.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val content = dataItem.content
                        if (content != null && !content.isEmpty()) {
                            val mediaList = ArrayList<LocalMedia>()
                            val media = LocalMedia()
                            // A content value starting with "http" is used as is. Otherwise it is
                            // appended to the string stored under "QI_NIU_YUN_TOKEN" (default ""),
                            // so "a/b.jpg" becomes that stored value followed by "a/b.jpg".
                            if (content.startsWith("http")) {
                                media.path = content
                            } else {
                                media.path = SPUtils.get("QI_NIU_YUN_TOKEN", "").toString() + content
                            }
                            mediaList.add(media)
                            PicturesSelectorUtil.lookMulctPhotos(mContext as? FragmentActivity, 0, mediaList)
                        } else {
                            showToast("图片地址异常")
                        }
                    }
                })
            } else {
                contentTxt.setVisibility(View.VISIBLE)
                contentImg.setVisibility(View.GONE)
                contentTxt.text = dataItem.content
            }
            val extraTextTagert = holder.getView<TextView>(R.id.tv_extra_target)
            val extraTextCustomer = holder.getView<TextView>(R.id.tv_extra_customer)
            // Both links are hidden first so that a reused holder does not keep the previous row's
            // links when this item has none.
            extraTextTagert.setVisibility(View.GONE)
            extraTextCustomer.setVisibility(View.GONE)

            // skipPlate is JSON parsed in two steps. The outer object supplies showName and a
            // nested skipPlate string, and that nested string is parsed into the actual target.
            // The link appears only when the inner target has a non-empty parent.
            if (!TextUtils.isEmpty(dataItem.skipPlate) && "{}" != dataItem.skipPlate) {
                var skipEntity = GsonUtils.parseJSON(dataItem.skipPlate, ToActivityEntity::class.java)
                if (null != skipEntity && !TextUtils.isEmpty(skipEntity.skipPlate as String?)) {
                    val name = skipEntity.showName;
                    // the nested jump target replaces the outer entity
                    skipEntity = GsonUtils.parseJSON(skipEntity.skipPlate as String, ToActivityEntity::class.java)
                    if (null != skipEntity && !TextUtils.isEmpty(skipEntity.parent)) {
                        extraTextTagert.visibility = View.VISIBLE
                        // The prefix "点击直达" is 4 characters, so spans starting at 4 cover only the
                        // name. For name "AB", the text length is 6 and the span runs from 4 to 6.
                        val spannableString = SpannableStringBuilder("点击直达$name")
                        // 设置字体前景色(文本颜色)
                        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#2E95F3")), 4, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        // 设置点击事件
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // By the time of the click, skipEntity holds the inner parsed
                                // target. activity!! throws if the fragment is no longer attached.
                                ToActivityUtils.toActivity(activity!!, skipEntity)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                // 去除下划线
                                ds.color = ds.linkColor
                                ds.isUnderlineText = false
                            }
                        }, 4, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        extraTextTagert.movementMethod = LinkMovementMethod.getInstance()
                        extraTextTagert.text = spannableString
                    }
                }
            }

            // A non-empty waiter adds the contact link. The span starts at 2, so only the last
            // four characters are coloured and clickable, and a click passes waiter to the
            // presenter.
            if (!TextUtils.isEmpty(dataItem.waiter)) {
                extraTextCustomer.setVisibility(View.VISIBLE)
                val spannableString = SpannableStringBuilder("点击联系客服")
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#2E95F3")), 2, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        mPresenter?.chatToCustomer(dataItem.waiter)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // 去除下划线
                        ds.color = ds.linkColor
                        ds.isUnderlineText = false
                    }
                }, 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                extraTextCustomer.movementMethod = LinkMovementMethod.getInstance()
                extraTextCustomer.text = spannableString
            }
        }

        /**
         * Rows of type 0 show the item's text with the logged-in user's icon, and type 1 goes to
         * showSingleResult. Any other value, including 2 or null, goes to showMultResult, which
         * needs holder, item and dataList to be non-null because of the !! operators.
         */
        override fun convert(holder: BaseViewHolder?, itemData: RobMsgEntity?) {
            val dataItemType = itemData?.dataItemType
            when (dataItemType) {
                data_type_0 -> {
                    holder?.setText(R.id.tv_content, itemData?.data?.content)
                    val listView = holder?.getView<ImageView>(R.id.iv_user_head)
                    val instance = BaseInfo.getInstance()
                    val userInfo = instance.getUserInfo()
                    GlideImageUtil.loadUserHead(mContext, userInfo?.getIcon(), listView)
                }
                data_type_1 -> {
                    showSingleResult(holder!!, itemData!!.data!!)
                }
                else -> {
                    showMultResult(holder!!, itemData!!.dataList!!, itemData.isHotMsg == 1)
                }
            }
        }

        /**
         * Registers a layout for each type value, so every dataItemType set by the fragment must
         * be one of these three.
         */
        init {
            addItemType(data_type_0, R.layout.chat_bobt_msg_send_item)
            addItemType(data_type_1, R.layout.chat_bobt_msg_result_single_item)
            addItemType(data_type_2, R.layout.chat_bobt_msg_result_mult_item)
        }

    }

}
