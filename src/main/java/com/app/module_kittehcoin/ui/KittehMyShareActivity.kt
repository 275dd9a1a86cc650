/*
 * Screen where the user writes a text review of a purchased item, attaches pictures and submits
 * both through the presenter. The item arrives as JSON in the launching intent and fills the
 * header. The picture grid is backed by urls, whose last entry "addPic" acts as the add button.
 * Tapping it asks for storage and camera permission, opens a picker and uploads the picks;
 * fileSuccess then puts the returned addresses in front of the marker. On submit the text is
 * checked against a sensitive-word list read from SPUtils, and submitSuccess posts a bus event and
 * closes the screen.
 */
package com.app.module_kittehcoin.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.adapter.KittehPicAdapter
import com.app.module_kittehcoin.contract.KittehShareListContract
import com.app.module_kittehcoin.entity.KittehShareListEntity
import com.app.module_kittehcoin.presenter.KittehSharePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.core.base.BaseApp
import com.frame.core.common.RxBus
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.PicturesSelectorUtil
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.widget.PermissionHelper
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.frame.core.entity.SenseWordsEntity
import com.frame.core.entity.WhiteOrBlackUrlBaseEntity
import kotlinx.android.synthetic.main.activity_my_share.*

/**
 * 我的分享
 */
@Route(path = "/Kitteh/KittehMyShareActivity")
class KittehMyShareActivity : KittehCoinBaseActivity<KittehSharePresenter>(), KittehShareListContract.View {
    // Passed unchanged as the first argument of getKittenCoinShareInsert.
    private var id: String? = null
    // Holds the raw upload result first, then is overwritten on submit with the joined picture
    // list, or null when no picture was added.
    private var pics: String? = null
    private var item: KittehUserListEntity? = null
    // Rows of the picture grid. Uploaded addresses are inserted at index 0, so the "addPic" marker
    // added in initUIView stays last.
    private val urls: ArrayList<String> = ArrayList()
    // Picture slots still free, passed to the picker as its limit. An upload lowers it by the
    // number of returned addresses and each delete raises it by one.
    private var totalNum = 3
    val adapters: KittehPicAdapter by lazy {
        KittehPicAdapter(true)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_my_share
    }

    override fun createPresenter(): KittehSharePresenter {
        return KittehSharePresenter()
    }

    // Returns null when the stored JSON parses to null or carries no sensitivityList, thanks to
    // the safe call on the parsed object.
    public fun getFilterWords(): MutableList<SenseWordsEntity>? {
        val base = SPUtils.get("special_word_filter", "") as? String
        val waitingPushEntity = Gson().fromJson(base, WhiteOrBlackUrlBaseEntity::class.java)
        return waitingPushEntity?.sensitivityList;
    }

    override fun initUIView() {
        super.initUIView()
        tv_title.text = "评价晒单"
        id = intent.getStringExtra("id")
        // The "bean" extra is the item JSON that setData uses for the image, name and price.
        item = GsonUtils.parseJSON(intent.getStringExtra("bean"), KittehUserListEntity::class.java)
        setData()
        // A delete tap frees one slot and removes that row. A tap on a picture starts the
        // permission flow only when the row is the "addPic" marker.
        adapters.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = adapters.getItem(position)
            when (view?.id) {
                R.id.iv_delete -> {
                    totalNum++
                    adapters.remove(position)
                }
                R.id.ivPic -> {
                    if ("addPic" == item) {
                        checkPermissions()
                    }
                }
            }
        }
        rvList?.layoutManager = GridLayoutManager(this, 4)
        rvList?.adapter = adapters
        // Seeds the grid with the add button alone, so it starts with one cell.
        urls.add("addPic")
        adapters.setNewData(urls)
        onCLickListener()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful CHOOSE_REQUEST result is handled; cancelled or other requests are
        // ignored.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片、视频、音频选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList == null || selectList.size < 1) return
                    if (mPresenter == null) {
                        return
                    }
                    // This local list shadows the urls field and only collects paths to upload.
                    // The compressed path is preferred and the original path is the fallback.
                    val urls = ArrayList<String>()
                    for (media in selectList) {
                        if (!TextUtils.isEmpty(media.compressPath)) {
                            urls.add(media.compressPath)
                        } else {
                            urls.add(media.path)
                        }
                    }
                    // 上传图片
                    mPresenter.uploadFiles(this, urls)
                }
            }
        }
    }

    // s is the uploaded URL, or several joined by commas. The raw string is kept as pics;
    // null or empty counts as a failed upload.
    override fun fileSuccess(s: String?) {
        pics = s
        if (s.isNullOrEmpty()) {
            ToastUtil.showShortToast(this, "上传失败")
            return
        }
        // The presenter may return several addresses joined by commas. For "a,b", addAll at 0
        // gives [a, b, earlier pictures…, addPic].
        if (s.contains(",")) {
            urls.addAll(0,s.split(","))
        } else {
            urls.add(0,s)
        }
        // Each uploaded picture takes one free slot. From the start state, uploading 2 leaves
        // totalNum = 3 - 2 = 1.
        totalNum -= s.split(",").size
        adapters.setNewData(urls)
    }

    override fun getKittehCoinList(data: MutableList<KittehShareListEntity>?) {
    }

    override fun submitSuccess() {
        RxBus.getInstance().post(RxBusEvent(EventConfig.KITTEH_MY_SHARE_LIST,null))
        ToastUtil.showShortToast(this, "提交成功")
        finish()
    }

    // For a comma-separated detailImgs only the first address is shown. The current price is fixed
    // at "0.00" and the item price, converted from fen to yuan, is drawn struck through.
    private fun setData() {
        if (item?.detailImgs?.contains(",") == true) {
            val split = item?.detailImgs?.split(",")
            val url = split?.get(0)
            GlideImageUtil.loadCenterCropImage(mContext, url, iv_image)
        } else {
            GlideImageUtil.loadCenterCropImage(mContext, item?.detailImgs, iv_image)
        }
        gmtMoney?.setMoney("0.00")
        gmtMoney2?.setMoney(LocalStringUtils.moneyFenToyuan(item?.price))
        gmtMoney2?.tvPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        tvName?.text = item?.goldName
    }

    // Registers the live counter and submit-button rules for the review text, then the submit
    // click handler.
    private fun onCLickListener() {
        mEtMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Text that is empty after trimming resets the counter and disables submit with
                // the grey background. The check runs only when the button is enabled, so repeated
                // edits skip the reset.
                if (mEtMobile.text?.trim().isNullOrEmpty()) {
                    tv1.text = "0" + "/" + "500"
                    if (tvSubmit.isEnabled) {
                        tvSubmit.isEnabled = false
                        tvSubmit.background = ContextCompat.getDrawable(this@KittehMyShareActivity, R.drawable.shape_shape_ddd_fill_6)
                    }
                } else {
                    // Over 500 characters the extra tail is cut, so a paste reaching 520 loses its
                    // last 20. The cut text is written back and the cursor moved to its end before
                    // the warning toast.
                    if ((s?.length ?: 0) > 500) {
                        s?.delete(500, s.length)?.let {
                            mEtMobile.setText(it)
                            mEtMobile.setSelection(it.length)
                        }
                        showToast("最多可输入500个字符")
                    } else {
                        tv1.text = (mEtMobile.text?.length ?: 0).toString() + "/" + "500"
                    }
                    // Any non-blank text enables submit and switches to the theme background.
                    if (!tvSubmit.isEnabled) {
                        tvSubmit.isEnabled = true
                        tvSubmit.background = ContextCompat.getDrawable(this@KittehMyShareActivity, R.drawable.shape_app_theme_fill_6)
                    }
                }
            }
        })

        // Submission needs a parsed item. A sensitive word counts when its non-empty name appears
        // as a substring of the trimmed text, and any such hit blocks the request with a toast.
        tvSubmit.setFastClickInterceptListener(View.OnClickListener {
            mEtMobile.let {
                if (item != null) {
                    val filterWords: List<SenseWordsEntity?>? = getFilterWords()
                    val filter = filterWords?.filter { !it?.name.isNullOrEmpty() && mEtMobile.text?.trim().toString().contains(it?.name.toString()) }
                    if (filter.isNullOrEmpty()) {
                        // The marker is dropped and the remaining addresses are joined with
                        // commas; with no pictures the result is null, not an empty string.
                        pics = urls.filter { it != "addPic" }.joinToString(",").takeIf { it.isNotEmpty() }
                        mPresenter.getKittenCoinShareInsert(id, mEtMobile.text?.trim().toString(), pics)
                    } else {
                        ToastUtil.showShortToast(this, "您评价中包含敏感词,无法进行评论")
                    }
                }
            }
        })
    }

    private fun checkPermissions() {
        val permissionHelper = PermissionHelper.Builder().activity(this)
        val permissionRequestEntity: MutableList<PermissionRequestEntity> = ArrayList()
        // Both requests use the same text, built from the app name, as their two message
        // arguments.
        permissionRequestEntity.add(PermissionRequestEntity.creatPermissionItem(BaseApp.getInstance().getString(R.string.app_name) + "应用需要您的读写权限", BaseApp.getInstance().getString(R.string.app_name) + "应用需要您的读写权限", Manifest.permission.WRITE_EXTERNAL_STORAGE))
        permissionRequestEntity.add(PermissionRequestEntity.creatPermissionItem(BaseApp.getInstance().getString(R.string.app_name) + "应用需要您的相机权限", BaseApp.getInstance().getString(R.string.app_name) + "应用需要您的相机权限", Manifest.permission.CAMERA))
        permissionHelper.permissions(permissionRequestEntity).listener(object : PermissionHelper.PermissionResultListener {
            override fun onSuccess() {
                //选择图片
                if (adapters.data.size > 3) {
                    ToastUtil.showShortToast(this@KittehMyShareActivity, "最多可上传三张")
                    return
                }
                // totalNum limits how many items the picker returns in one pass.
                PicturesSelectorUtil.chooseBottomSheetDialog(this@KittehMyShareActivity, totalNum, false, "评价晒单")
            }

            override fun onError(msg: String) {
                showToast(msg)
            }

        }).builder().show()
    }
}
