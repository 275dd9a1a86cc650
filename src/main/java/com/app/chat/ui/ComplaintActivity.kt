/*
 * Complaint form that gathers text, phone, URL and up to three evidence pictures, and hands them
 * to ComplaintPresenter through the ComplaintView getters. The picture strip is backed by one list
 * shared with AddPicAdapter, where an ADD placeholder item sits last while fewer than three
 * pictures are chosen. Tapping the placeholder opens ImageAddUtils with request code 2184, and
 * onActivityResult inserts the returned paths before the placeholder. The submit button calls the
 * presenter, and doSuccessInsertQuestion closes the screen.
 */
package com.app.chat.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.nim.utils.ImageAddUtils
import com.app.chat.ui.adapter.AddPicAdapter
import com.app.chat.ui.adapter.AddPicAdapter.PicItem
import com.app.chat.ui.adapter.AddPicAdapter.PicType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.LocalStringUtils
import app.chat.contract.ComplaintContract2
import app.chat.presenter.ComplaintPresenter
import kotlinx.android.synthetic.main.activity_chat_complaints.*

@Route(path = "/chat/ComplaintActivity")
class ComplaintActivity : BaseAppActivity<ComplaintPresenter>(), ComplaintContract2.ComplaintView {

    // The adapter is built on this same list instance in init, so every change here must be
    // followed by notifyDataSetChanged to show up.
    private var mImageInfoList: MutableList<PicItem> = ArrayList()
    // The single placeholder instance; it is appended again after a delete whenever no ADD item is
    // left.
    lateinit var mAddInfo: PicItem
    var mAdapter: AddPicAdapter? = null

    override fun getActivityContext(): Context {
        return mContext
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_chat_complaints
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("投诉")
        // The evidence counter starts at zero because the list holds only the placeholder at this
        // point.
        mTvPictureNum.text = getString(R.string.picture_evidence_num, 0)
        init()
        mTvSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Nothing is submitted if mPresenter is null.
                mPresenter?.submitComplaint()
            }
        })
    }

    /**
     * 数据初始化
     */
    private fun init() {
        // Reassigned before the adapter is created, so the adapter and this field share one list.
        mImageInfoList = ArrayList()
        mAddInfo = PicItem()
        mAddInfo.type = AddPicAdapter.PicType.ADD
        mImageInfoList.add(mAddInfo)
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        mRvPic.setLayoutManager(linearLayoutManager)
        mRvPic.setHasFixedSize(true)
        mAdapter = AddPicAdapter(mImageInfoList)

        //item事件处理
        mAdapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_pic ->
                        if (mImageInfoList[position].type == PicType.ADD) {
                            // The requested count is 3 minus the pictures already chosen, for
                            // example a list of one picture plus the placeholder (size 2) allows 2
                            // more; 2184 must match the code checked in onActivityResult.
                            ImageAddUtils.addImg(this@ComplaintActivity, 3 - (mImageInfoList.size - 1), 2184)
                        }
                    R.id.iv_del -> {
                        mImageInfoList.removeAt(position)
                        // When the list was full (three pictures, no placeholder), deleting one
                        // leaves no ADD item, so the placeholder is appended to restore the add
                        // slot.
                        if (!mImageInfoList.any { it.type == PicType.ADD }) {
                            mImageInfoList.add(mAddInfo)
                        }
                        // After a delete the placeholder is always present, so size minus one is
                        // the picture count and size 1 means zero pictures.
                        val num = if (mImageInfoList.size > 1) mImageInfoList.size - 1 else 0
                        mTvPictureNum.text = getString(R.string.picture_evidence_num, num)
                        mAdapter!!.notifyDataSetChanged()
                    }
                }
            }


        }
        mRvPic.setAdapter(mAdapter)
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val num: Int = s.length
                // Only the length is shown against 300; this listener does not cut the text.
                mTvNum.text = String.format(getString(R.string.edit_text_num_limit), num, 300)
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
    }

    @SuppressLint("StringFormatMatches")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 2184) {
                val path: ArrayList<String>? = data.getStringArrayListExtra("select_result")
                if (path != null && path.size != 0) {
                    for (item: String in path) {
                        val picItem = PicItem()
                        picItem.type = AddPicAdapter.PicType.NORMAL
                        picItem.url = item
                        // Inserting at size minus 1 keeps the placeholder last; the picker is only
                        // opened from the placeholder, so it is present at the end here.
                        mImageInfoList.add(mImageInfoList.size - 1, picItem)
                    }
                    // Reaching three pictures pushes the size to 4, so the last element, the
                    // placeholder, is dropped, for example 2 pictures plus the placeholder plus 1
                    // new one gives 3 pictures and no add slot.
                    if (mImageInfoList.size > 3) {
                        mImageInfoList.removeAt(mImageInfoList.size - 1)
                    }
                    // the add placeholder may have been removed when the list is full
                    val num = mImageInfoList.count { it.type != PicType.ADD }
                    mTvPictureNum.text = String.format(getString(R.string.picture_evidence_num), num)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getComplaintType(): Int {
        // A fixed type value of 1 is always reported for this screen.
        return 1
    }

    override fun getComplaintInfo(): String {
        // No extra complaint info is collected here; an empty string is always returned.
        return ""
    }

    override fun getContent(): String {
        // Trimming drops leading and trailing spaces and control characters (every char up to '
        // ').
        return mEtContent.text.toString().trim { it <= ' ' }
    }

    override fun getPhone(): String {
        return mEtPhone.text.toString().trim { it <= ' ' }
    }

    override fun getUrl(): String {
        return mEtUrl.text.toString().trim { it <= ' ' }
    }

    override fun getImageInfoList(): List<PicItem> {
        val list: MutableList<PicItem> = ArrayList()
        if (!mImageInfoList.isEmpty()) {
            for (i in 0 until mImageInfoList.size) {
                // The placeholder never gets a url in this class, so this filter leaves only real
                // pictures in their display order.
                if (!LocalStringUtils.isEmpty(mImageInfoList[i].url)) {
                    list.add(mImageInfoList[i])
                }
            }
        }
        return list
    }

    override fun doSuccessInsertQuestion() {
        // The screen closes only on a successful submission; nothing else is done first.
        this.finish()
    }

    override fun createPresenter(): ComplaintPresenter {
        return ComplaintPresenter()
    }
}
