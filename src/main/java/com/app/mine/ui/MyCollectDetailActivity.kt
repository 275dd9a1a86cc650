/*
 * Shows one collected chat message: the sender's avatar and nickname, its send time, when it was
 * collected, and a body chosen by msgType. The entity and create_time arrive as route extras.
 * onCreate fills the header first. Then it sets which body views show and loads the text, an image
 * or a video cover from the comma-separated content.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyChatCollectContract
import com.app.mine.presenter.MyChatCollectPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.widget.videoplay.PlayerActivity
import com.netease.nim.uikit.business.contact.core.item.CollectEntity
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nim.uikit.impl.NimUIKitImpl

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_mine_collect_detail.*

/**
 * MyCollectDetailActivity  收藏详情
 */
@Route(path = "/mine/MyCollectDetailActivity")
class MyCollectDetailActivity : BaseAppActivity<MyChatCollectPresenter>(), MyChatCollectContract.View {
    /**
     *     TEXT(0, "文本"),
     *     IMAGE(1, "图片"),
     *     VIDEO(3, "视频"),
     */
    val TEXT_TYPE = 0
    val IMAGE_TYPE = 1
    val VIDEO_TYPE = 3
    val CARD_TYPE = 5

    @Autowired(name = "bean")
    @JvmField
    var entity: CollectEntity? = null

    @Autowired(name = "create_time")
    @JvmField
    var create_time: String? = null

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_mine_collect_detail
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("收藏详情")

        // The avatar loads only when the user-info provider returns a record for fromAccount;
        // otherwise iv_head is left as it is.
        val userInfo = NimUIKitImpl.getUserInfoProvider().getUserInfo(entity?.fromAccount)
        if (userInfo != null) {
            GlideImageUtil.loadCenterCropImage(this, userInfo.avatar, iv_head)
        }
        mTvName!!.text = entity?.fromNick
        // A missing entity or time falls back to 0 before formatting.
        tv_date.text = DateUtils.getDate((entity?.time ?: 0).toLong(), "yyyy-MM-dd HH:mm")
        tv_save_date.text = "收藏于" + TimeUtil.getTimeShowString(DateUtils.timestampToDateLong(create_time), true)

        // For msgType 3, the content flag is false and the image-frame and play flags are true. A
        // null entity gives a true flag only to the image frame.
        setGone(mTvContent, entity != null && entity!!.msgType == TEXT_TYPE)
        setGone(mFlImg, entity == null || entity!!.msgType != TEXT_TYPE)
        setGone(mImgPlay, entity != null && entity!!.msgType == VIDEO_TYPE)
        when (entity?.msgType) {
            //文本：直接显示内容
            TEXT_TYPE -> {
                mTvContent.text = entity?.content
            }
            //图片：内容第一段为图片地址
            IMAGE_TYPE -> {
                // For content "a,b" the image loaded is from "a".
                GlideImageUtil.loadFitCenterImage(mContext, entity?.content?.split(",")?.get(0), mImg)
            }
            //视频：内容以逗号分隔，第三段为封面
            VIDEO_TYPE -> {
                // For content "a,b,c" the cover loaded is from "c".
                GlideImageUtil.loadFitCenterImage(mContext, entity?.content?.split(",")?.get(2), mImg)
                mFlImg!!.setOnClickListener {
                    // From the same content, the first segment goes in as is, while the second is
                    // cut at its last '/'. For "x/y/v.mp4" that gives "/v.mp4", slash included.
                    PlayerActivity.start(
                            mContext, entity?.sendMessageTip,
                            entity!!.content.split(",")[0],
                            entity!!.content.split(",")[1].let {
                                it.substring(it.lastIndexOf('/'))
                            }
                    )

                }
            }
        }
    }

    override fun createPresenter(): MyChatCollectPresenter {
        return MyChatCollectPresenter()
    }

    override fun doSuc() {
    }

    override fun doList(list: List<CollectEntity>?) {
    }

}
