/*
 * Runs the feedback screen, where the user writes text, attaches up to three pictures and submits
 * them through the presenter. fileList is the state shared by all steps: the picker result in
 * onActivityResult appends to it, the delete buttons remove from it, and updataFileView redraws
 * the three picture slots from it after every change. Submitting without pictures sends the text
 * at once with uploadDatas. Submitting with pictures first calls uploadFiles, and the text is sent
 * only later, when fileSuccess receives the uploaded file string. onSuccess then shows a toast and
 * closes the screen.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MineContract
import com.app.mine.entity.FeedBackParm
import app.mine.task.FeedBackPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.PicturesSelectorUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_feed_back.*

/**意见反馈*/
@Route(path = "/mine/FeedBackActivity")
class FeedBackActivity : BaseAppActivity<MineContract.FeedBackPresenter>(), MineContract.FeedBackView {

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }

    // Keeps this default unless the ARouter injector sets it from the "title" extra, so the value
    // must be in place before onCreate passes it to setTitleText.
    @Autowired(name = "title")
    @JvmField
    var title: String = "意见反馈"

    // Holds the picked media in slot order, so index 0 fills the first picture slot, index 1 the
    // second and index 2 the third.
    var fileList: ArrayList<LocalMedia> = ArrayList()
    override fun createPresenter() = FeedBackPresenter()

    // Each delete icon removes the entry at its own index. updataFileView shows iv_d_p_N only when
    // fileList has at least N entries, so the index exists whenever that icon can be tapped.
    private fun initClick() {
        iv_d_p_1.setOnClickListener {
            fileList.removeAt(0)
            updataFileView()
        }
        iv_d_p_2.setOnClickListener {
            fileList.removeAt(1)
            updataFileView()
        }
        iv_d_p_3.setOnClickListener {
            fileList.removeAt(2)
            updataFileView()
        }

        // All three slots open the same picker and ask only for the room that is left, so with one
        // picture already attached the limit passed is 3 - 1 = 2.
        iv_p_1.setOnClickListener {
            PicturesSelectorUtil.chooseBottomSheetDialog(this@FeedBackActivity, 3 - fileList.size, "选择图片")
        }
        iv_p_2.setOnClickListener {
            PicturesSelectorUtil.chooseBottomSheetDialog(this@FeedBackActivity, 3 - fileList.size, "选择图片")
        }
        iv_p_3.setOnClickListener {
            PicturesSelectorUtil.chooseBottomSheetDialog(this@FeedBackActivity, 3 - fileList.size, "选择图片")
        }

    }

    private fun initView() {
        updataFileView()
        tv_submit.setOnClickListener {
            val str = et_content.text?.toString()
            if (str.isNullOrEmpty()) {
                showToast("请输入反馈内容")
            } else {
                if (fileList.isEmpty()) {
                    mPresenter?.uploadDatas(FeedBackParm().apply {
                        content = str
                    })
                } else {
                    // Uses compressPath when it is present and falls back to the original path
                    // otherwise, while the previews in updataFileView always load path.
                    val strings = arrayListOf<String>()
                    fileList.forEach {
                        strings.add(if (it.compressPath.isNullOrEmpty()) it.path else it.compressPath)
                    }
                    mPresenter?.uploadFiles(mContext, strings)
                }
            }
        }

        // Shows the live character count against 300; typing "abc" gives "3 / 300", and clearing
        // the field gives "0 / 300".
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    tv_text_lenth.text = "0 / 300"
                } else {
                    tv_text_lenth.text = "${s?.length} / 300"
                }
            }

        })
    }

    // Hides slots 2 and 3 and all delete icons first, then reveals only what the current count
    // needs. Each filled slot shows its image and delete icon, and the next slot appears with the
    // add icon. For example, two pictures fill slots 1 and 2 with delete icons and show the add
    // icon in slot 3.
    private fun updataFileView() {
        rty_p_2.visibility = View.GONE
        rty_p_3.visibility = View.GONE
        iv_d_p_1.visibility = View.GONE
        iv_d_p_2.visibility = View.GONE
        iv_d_p_3.visibility = View.GONE
        when (fileList.size) {
            0 -> {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    R.mipmap.ic_add_new_pic,
                    iv_p_1
                )
            }
            1 -> {

                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    fileList[0].path,
                    iv_p_1
                )

                iv_d_p_1.visibility = View.VISIBLE
                rty_p_2.visibility = View.VISIBLE

                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    R.mipmap.ic_add_new_pic,
                    iv_p_2
                )
            }
            2 -> {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    fileList[0].path,
                    iv_p_1
                )

                iv_d_p_1.visibility = View.VISIBLE
                rty_p_2.visibility = View.VISIBLE

                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    fileList[1].path,
                    iv_p_2
                )

                iv_d_p_2.visibility = View.VISIBLE
                rty_p_3.visibility = View.VISIBLE
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    R.mipmap.ic_add_new_pic,
                    iv_p_3
                )
            }
            3 -> {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    fileList[0].path,
                    iv_p_1
                )

                iv_d_p_1.visibility = View.VISIBLE
                rty_p_2.visibility = View.VISIBLE

                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    fileList[1].path,
                    iv_p_2
                )

                iv_d_p_2.visibility = View.VISIBLE
                rty_p_3.visibility = View.VISIBLE
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    fileList[2].path,
                    iv_p_3
                )
                iv_d_p_3.visibility = View.VISIBLE
            }
        }
    }

    /**上传文件成功*/
    override fun fileSuccess(filesString: String) {
        // An empty string is treated as a failed upload, and the text is not sent; otherwise the
        // content and imgUrls go out together in one FeedBackParm.
        if (filesString.isEmpty()) {
            showToast("文件上传异常")
        } else {
            mPresenter?.uploadDatas(FeedBackParm().apply {
                content = et_content.text.toString()
                imgUrls = filesString
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result is handled. New picks are appended after the pictures
        // already in fileList, not put in their place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    selectList?.let {
                        fileList.addAll(it)
                        updataFileView()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "联系客服" action on the right of the title bar opens the "/chat/ContactActivity" route.
        setTitleText(title)
        setRightTitleText("联系客服")
        setRightClick(View.OnClickListener {
            ARouter.getInstance()
                .build("/chat/ContactActivity")
                .navigation()
        })
        // initClick only attaches listeners, and initView then draws the empty slot state and
        // wires submit and the counter, so both run once after the layout exists.
        initClick()
        initView()
    }

    override fun onSuccess() {
        showToast("提交成功")
        finishActivity()
    }

}
