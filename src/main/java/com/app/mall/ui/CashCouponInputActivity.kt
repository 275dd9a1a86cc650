/*
 * Lets the user edit a product title passed in through the "content" extra and, on save, returns
 * the trimmed title as the "isOrigin" result extra. The save click runs three checks in order: the
 * title is non-empty, it is at least 10 characters, and it contains no name from the
 * sensitive-word list cached in SPUtils as JSON. The first check that fails shows a toast and
 * stops the save. A TextWatcher keeps the counter in tv1 in step with the field and cuts input
 * beyond 40 characters.
 */
package com.app.mall.ui

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.CashCouponCenterHisContract
import com.app.mall.presenter.CashCouponCenterHisPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.frame.core.entity.SenseWordsEntity as WhiteLinkEntity
import com.frame.core.entity.WhiteOrBlackUrlBaseEntity as WhiteOrBlackUrlEntity
import kotlinx.android.synthetic.main.mall_activity_cash_coupon_center_input.*

/**
 * @Description：商品标题输入页面
 */
@Route(path = "/mall/CashCouponInputActivity")
class CashCouponInputActivity : BaseAppActivity<CashCouponCenterHisPresenter>(), CashCouponCenterHisContract.View {

    companion object{
        /**
         * Passed to setResult as the result code, so the caller receives this value as resultCode.
         */
        const val CASH_QUEST_CODE = 2103
    }

    override fun createPresenter(): CashCouponCenterHisPresenter {
        return CashCouponCenterHisPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.mall_activity_cash_coupon_center_input
    }

    /**
     * 获取敏感词列表
     */
    fun getFilterWords(): MutableList<WhiteLinkEntity>? {
        // The default is "", and Gson returns null for empty input. In that case entity is null,
        // the method returns null, and the save check treats the title as having no sensitive
        // words.
        val data = SPUtils.get("special_word_filter", "") as? String
        val entity = Gson().fromJson(data, WhiteOrBlackUrlEntity::class.java)
        return entity?.sensitivityList
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("商品标题")
        setLeftTitleText()

        val content = intent.getStringExtra("content")
        if (!content.isNullOrEmpty()) {
            this@CashCouponInputActivity.mEtMobile?.setText(content)
            this@CashCouponInputActivity.mEtMobile?.setSelection(content.length)
            // The TextWatcher is only added later in initListener, so this prefilled text is
            // neither counted nor cut by it.
            this@CashCouponInputActivity.tv1.text = "${content.length}/40"
        }
        this.setRightBlackTitleText("保存", object : View.OnClickListener{
            override fun onClick(v: View?) {
                val str = this@CashCouponInputActivity.mEtMobile?.text.toString().trim()
                if (str.isEmpty()) {
                    this@CashCouponInputActivity.let { ToastUtil.showShortToast(it, "请输入商品标题") }
                    return
                }
                // This counts the trimmed text, so leading and trailing spaces do not count toward
                // the 10-character minimum.
                if (str.length < 10) {
                    this@CashCouponInputActivity.let { ToastUtil.showShortToast(it, "商品标题不能小于10个字") }
                    return
                }
                //敏感词
                val filterWords = getFilterWords()
                // Any non-null entry whose name is a substring of the trimmed title counts as a
                // hit, so a name "abc" matches the title "xxabcxx". Entries with null or empty
                // names are skipped, so they match nothing.
                val reduceReasons = filterWords?.filter { filter ->
                    filter != null && !filter.name.isNullOrEmpty() && this@CashCouponInputActivity.mEtMobile.text?.trim().toString().contains(filter.name!!)
                }
                if (reduceReasons!=null && reduceReasons.isNotEmpty()) {
                    this@CashCouponInputActivity.let { ToastUtil.showShortToast(it, "您标题中包含敏感词,请修改") }
                    return
                }
                val intent = Intent()
                intent.putExtra("isOrigin",this@CashCouponInputActivity.mEtMobile?.text.toString().trim())
                // Reached only after all three checks pass.
                this@CashCouponInputActivity.setResult(CASH_QUEST_CODE,intent)
                this@CashCouponInputActivity.finish()
            }
        })

        initListener()
    }

    private fun initListener(){
        mEtMobile?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text shows 0/40 even though its raw length is above zero.
                if (this@CashCouponInputActivity.mEtMobile.text?.trim().isNullOrEmpty()) {
                    this@CashCouponInputActivity.tv1.text = "0/40"
                } else if ((s?.length ?: 0) > 40) {
                    // Pasting 45 characters removes the last 5. These edits fire this watcher
                    // again, and that pass, at length 40, falls to the else branch and sets the
                    // counter to 40/40.
                    val editable = s?.delete(40, s.length)
                    this@CashCouponInputActivity.mEtMobile.text = editable
                    this@CashCouponInputActivity.mEtMobile.setSelection(editable?.length ?: 0)
                    showToast("最多可输入40个字")
                } else {
                    // Counts the untrimmed length, unlike the emptiness check above.
                    this@CashCouponInputActivity.tv1.text =
                        "${this@CashCouponInputActivity.mEtMobile.text?.length ?: 0}/40"
                }
            }

        })
    }

    override fun onDataSuccess(data: List<UserCopItemEntity>?) {

    }

}
