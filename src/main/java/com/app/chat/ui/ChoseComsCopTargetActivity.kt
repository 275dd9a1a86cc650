/*
 * An activity screen that edits the list of goods or shops for an activity and hands the edited
 * list back to whoever started it. The user picks a platform from a row of text views, where each
 * button's position maps to a PriceUtils.Platform. The user then either searches a goods id or
 * link through the presenter, or fills in shop fields plus a logo to add a shop. The presenter
 * answers through the ShopSearchView callbacks, each of which opens a confirmation dialog that
 * appends the item to the adapter. Logo picking and DM shop selection come back through
 * onActivityResult, and pressing back returns the adapter's whole list under "dataResult".
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.app.chat.R
import com.app.chat.presenter.ChoseComCopTargetPresenter
import com.app.chat.ui.adapter.ChoseComsCopTargetAdapter
import com.app.chat.ui.dialog.SearchDMShopResultDialog
import com.app.chat.ui.dialog.SearchGoodsResultDialog
import com.frame.common.interface_.DialogSingleResultListener
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.DMShopInfoEntity
import com.frame.core.entity.Goods
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.Shop
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.PicturesSelectorUtil
import com.frame.core.widget.EmptyTopView
import com.frame.core.widget.PermissionHelper
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_chose_coms_cop_targetctivity.*

import app.chat.contract.TeamActivityContract as AddTeamComsCopContract
import app.dialog.MessageDialog
import app.fee.PriceUtils

class ChoseComsCopTargetActivity : BaseAppActivity<AddTeamComsCopContract.ShopPresenter>(), AddTeamComsCopContract.ShopSearchView {

    companion object {

        /**
         * Starts this screen for a result with request code 104 and targetFor 1, which makes
         * onCreate hide the DM platform button.
         */
        fun startForTeamCahsCopAct(activity: Activity, copRangeType: Int?, dataArr: ArrayList<ChoseComCopTargetEntity>) {
            val intent = Intent(activity, ChoseComsCopTargetActivity::class.java)
            intent.putExtra("copRangeType", copRangeType)
            intent.putExtra("targetFor", 1)
            intent.putExtra("dataArr", dataArr)
            activity.startActivityForResult(intent, 104)
        }

        /**
         * Same as startForTeamCahsCopAct, except targetFor is 2, so the DM button stays visible;
         * both helpers use request code 104.
         */
        fun startForTeamPinAct(activity: Activity, copRangeType: Int?, dataArr: ArrayList<ChoseComCopTargetEntity>) {
            val intent = Intent(activity, ChoseComsCopTargetActivity::class.java)
            intent.putExtra("copRangeType", copRangeType)
            intent.putExtra("targetFor", 2)
            intent.putExtra("dataArr", dataArr)
            activity.startActivityForResult(intent, 104)
        }
    }

    lateinit var mAdapter: ChoseComsCopTargetAdapter
    var platfroms: PriceUtils.Platform? = null
    /**
     * Set to the tapped button's index plus one, so it runs from 1 to 6 across all six buttons,
     * including 4 for VIP, 5 for SN and 6 for DM. clearAll resets it to 0, and the search and
     * add-shop handlers refuse to go on while it is 0.
     */
    var selectedPlatIndex = 0 // 0未选，1淘 2jd 3拼多多
    /**
     * Local path of the picked logo, filled in onActivityResult; the add-shop handler requires it
     * to be non-empty, and clearAll sets it back to an empty string.
     */
    var shopLogoPath: String? = null

    /**
     * Set from copRangeType in initClick: 0 for goods mode, 1 for shop mode. Only mode 1 blocks
     * the third platform button.
     */
    var tarType: Int = 0

    override fun needShowDialog(): Boolean {
        return false
    }

    /**
     * The order of this list decides selectedPlatIndex and the platform chosen, so it must match
     * the when mapping in initClick.
     */
    lateinit var platfromsViewList: ArrayList<TextView>

    override fun onDestroy() {
        super.onDestroy()
        platfromsViewList.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 1 when the extra is absent, the same as the startForTeamCahsCopAct case.
        // INVISIBLE hides the DM button but keeps its space in the layout.
        val targetFor = intent?.getIntExtra("targetFor", 1) ?: 1
        if (targetFor == 1) {
            tvPlatDm.visibility = View.INVISIBLE
        }

        // Must be filled before initView, because initClick attaches the platform listeners by
        // iterating this list.
        platfromsViewList = ArrayList()
        platfromsViewList.add(tvPlatTb)
        platfromsViewList.add(tvPlatJd)
        platfromsViewList.add(tvPlatPdd)
        platfromsViewList.add(tvPlatVip)
        platfromsViewList.add(tvPlatSn)
        platfromsViewList.add(tvPlatDm)
        initView()
    }

    override fun createPresenter(): ChoseComCopTargetPresenter {
        return ChoseComCopTargetPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_chose_coms_cop_targetctivity
    }

    private fun initView() {
        rcyTargetList.layoutManager = LinearLayoutManager(this)
        mAdapter = ChoseComsCopTargetAdapter().apply {
            setEmptyView(EmptyTopView(this@ChoseComsCopTargetActivity.mContext))
        }
        rcyTargetList.adapter = mAdapter

        // The adapter starts with the caller's dataArr, so items added later are appended after
        // them and everything returns together on back.
        val arrayList: ArrayList<ChoseComCopTargetEntity> = intent.getSerializableExtra("dataArr") as ArrayList<ChoseComCopTargetEntity>
        mAdapter.setNewData(arrayList)
        initClick()
    }

    private fun initClick() {
        tvSearch.setOnClickListener {
            if (selectedPlatIndex <= 0) {
                showToast("请选择平台")
                return@setOnClickListener
            }
            val goodLinkOrId = et_goods_id.getText()
            if (goodLinkOrId.isEmpty()) {
                showToast("请输入商品id")
                return@setOnClickListener
            }
            // The result arrives asynchronously through goodsSearchResult, onSearchFail or
            // onDmSearchResult.
            mPresenter?.searchGoods(platfroms, goodLinkOrId)
        }

        platfromsViewList.forEachIndexed { index, view ->
            view.setOnClickListener {
                // In shop mode the third button (index 2, PDD) is rejected before any selection
                // changes, so the previous platform stays selected.
                if (tarType == 1) {//如果是添加店铺  才限制
                    if (index == 2) {
                        showToast("暂不支持该平台")
                        return@setOnClickListener
                    }
                }
                // Single choice: every button is deselected first, then only the tapped one is
                // selected.
                platfromsViewList.forEach {
                    it.isSelected = false
                }
                it.isSelected = true
                selectedPlatIndex = index + 1
                // Runs before platfroms is assigned, but it reads only selectedPlatIndex, so the
                // order is harmless.
                updateInputView()
                // Example: tapping the fifth button (index 4) gives selectedPlatIndex 5 and
                // Platform.SN.
                when (selectedPlatIndex) {
                    1 -> platfroms = PriceUtils.Platform.TAOBAO
                    2 -> platfroms = PriceUtils.Platform.JD
                    3 -> platfroms = PriceUtils.Platform.PDD
                    4 -> platfroms = PriceUtils.Platform.WPH
                    5 -> platfroms = PriceUtils.Platform.SN
                    6 -> platfroms = PriceUtils.Platform.DM
                }
            }

        }


        iv_add_shop_logo.setOnClickListener {
            // The picker opens only from the helper's success callback, and its result comes back
            // in onActivityResult under PictureConfig.CHOOSE_REQUEST.
            PermissionHelper.Builder()
                .activity(this)
                .listener(object : PermissionHelper.PermissionResultListener {
                    override fun onSuccess() {
                        PicturesSelectorUtil.chooseBottomSheetDialog(this@ChoseComsCopTargetActivity, 1, "上传logo")
                    }

                    override fun onError(msg: String) {
                        showToast(msg)
                    }
                })
                .permissions(ArrayList<PermissionRequestEntity>().apply {
                    add(PermissionRequestEntity.creatPermissionItem("读取设备存储权限", "需要访问媒体资料库权限，以获取设备图片文件", Manifest.permission.READ_EXTERNAL_STORAGE))
                    add(PermissionRequestEntity.creatPermissionItem("修改设备存储权限", "需要访问媒体资料库权限，以保存设备图片文件", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    add(PermissionRequestEntity.creatPermissionItem("访问相机权限", "需要相机权限，以拍摄照片", Manifest.permission.CAMERA))
                })
                .builder()
                .show()

        }


        // Fields are checked in a fixed order; the first missing one shows its own toast and stops
        // the add.
        tv_add_shop_item.setOnClickListener {
            if (selectedPlatIndex <= 0) {
                showToast("请选择平台")
                return@setOnClickListener
            }

            val shopName = et_shop_name.text.toString()
            if (shopName.isEmpty()) {
                showToast("请输入店铺名称")
                return@setOnClickListener
            }
            val shopId = et_shop_id.text.toString()
            if (shopId.isEmpty()) {
                showToast("请输入店铺ID")
                return@setOnClickListener
            }

            val shopLink = et_shop_link.text.toString()
            if (shopLink.isEmpty()) {
                showToast("请黏贴店铺地址")
                return@setOnClickListener
            }

            if (shopLogoPath.isNullOrEmpty()) {
                showToast("请上传店铺Logo")
                return@setOnClickListener
            }

            // The presenter reports the built shop back through shopItemResult.
            mPresenter?.addShop(this, platfroms, shopName, shopId, shopLink, shopLogoPath)
        }
        tv_chose_dm_shop.setOnClickListener {
            // The selection comes back in onActivityResult under request code 10011.
            RouterManager.Chat.routerToSelectDMShop(this, 10011)
        }

        //判断是否为店铺 或者商品

        val copRangeType = intent.getIntExtra("copRangeType", 0)
        // Value 1 shows the goods section and value 2 the shop section. Any other value shows
        // neither section, and tarType stays 0.
        if (copRangeType == 1) {
            llyGoodsContent.visibility = View.VISIBLE
            tv_chose_tar_lable.text = "活动商品列表"
            setTitleText("活动商品管理")
            tarType = 0
        } else if (copRangeType == 2) {
            tarType = 1
            llyShopContent.visibility = View.VISIBLE
            tv_chose_tar_lable.text = "活动店铺列表"
            setTitleText("活动商家管理")

        }

    }


    private fun updateInputView() {
        // DM takes a plain id and shows the DM shop chooser; every other platform accepts an id or
        // a link and hides the chooser.
        if (selectedPlatIndex == 6) {
            tv_input_lable.text = getString(R.string.input_id)
            et_goods_id.setHintText(getString(R.string.input_id_hint))
            tv_chose_dm_shop.visibility = View.VISIBLE
        } else {
            et_goods_id.setHintText(getString(R.string.input_id_or_link_hint))
            tv_input_lable.text = getString(R.string.input_id_or_link)
            tv_chose_dm_shop.visibility = View.GONE
        }
    }


    override fun goodsSearchResult(goodsSearchItem: Goods) {
        SearchGoodsResultDialog(this).setGoods(goodsSearchItem)
            .setGoodsDataResult(object : DialogSingleResultListener<Goods> {
                override fun onSure(data: Goods?) {
                    // After confirmation the goods item is appended and the input is cleared. The
                    // platform selection is kept, so the next search can reuse it.
                    mAdapter.addData(data!!)
                    et_goods_id.setText("")
                }
            }).show()
    }

    /**
     * Shows the same fixed HTML message whatever text is passed in.
     */
    override fun onSearchFail(data: String?) {
        MessageDialog.Builder(this)
            .setContentIsHtml(true)
            .setContent3("根据您输入的条件，搜索不到当前商品，请确认信息是否确认正确，您也可以点击查看右上角<font color=\"#2E95F3\">教程</font>，如有疑问，请咨询平台客服")
            .setSureText("我知道了")
            .create().show()
    }


    override fun shopItemResult(shopItem: Shop?) {

        SearchGoodsResultDialog(this).setShop(shopItem!!).setShopDataResult(object : DialogSingleResultListener<Shop> {
            override fun onSure(data: Shop?) {
                mAdapter.addData(data!!)
                // Once a shop is confirmed, the whole shop form is reset, including the platform
                // selection.
                clearAll()
            }
        }).show()


    }

    /**
     * Empties the shop inputs, puts back the placeholder logo and clears the platform choice. The
     * goods input and its labels are left as they are.
     */
    private fun clearAll() {
        et_shop_name.setText("")
        et_shop_id.setText("")
        et_shop_link.setText("")
        shopLogoPath = ""
        iv_add_shop_logo.setImageResource(R.mipmap.ic_add_shop_logo)

        platfromsViewList.forEach {
            it.isSelected = false
        }
        platfroms = null
        selectedPlatIndex = 0

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results fall through without changing anything.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Only the first picked item's path is used as the logo, and it is shown right
                    // away in the add-logo view.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null) {
                        shopLogoPath = selectList[0].path
                        GlideImageUtil.loadFitCenterImage(this, shopLogoPath, iv_add_shop_logo)
                    }
                }

                10011 -> {
                    // The DM selector returns a JSON array string under "datas". An empty string
                    // or an empty parsed list adds nothing.
                    val stringExtra = data?.getStringExtra("datas")
                    if (TextUtils.isEmpty(stringExtra)) {
                        return
                    }
                    val dataLiast = GsonUtils.jsonToArrayList<DMShopInfoEntity>(stringExtra, DMShopInfoEntity::class.java)
                    if (dataLiast.isNullOrEmpty()) {
                        return
                    }
                    mAdapter.addDMDatas(dataLiast)
                }
            }
        }

    }

    /**
     * DM店铺搜索结果回调--选择店铺
     */
    override fun onDmSearchResult(dmShopInfoEntity: DMShopInfoEntity) {
        SearchDMShopResultDialog(this).fillShopInfo(dmShopInfoEntity).setResultListener(Consumer<DMShopInfoEntity> {
            // A Goods is built from an empty JSON object, then given the serialized DM shop as
            // jsonData, the DM platform name and the shop id. This lets a DM shop sit in the list
            // as a goods item. It reads the outer dmShopInfoEntity rather than the consumer's
            // argument.
            val goods = GsonUtils.parseJSON("{}", Goods::class.java)
            goods.jsonData = Gson().toJson(dmShopInfoEntity)// 虚拟一个商品
            goods.pltType = PriceUtils.Platform.DM.name
            goods.goodsId = dmShopInfoEntity.shopInfo?.shopId
            mAdapter.addData(goods)
            et_goods_id.setText("")

        }).show()

    }


    override fun onBackPressed() {
        // Back is the only exit shown, and it always returns RESULT_OK with the adapter's current
        // list, so leaving the screen saves every addition.
        val arrayList = mAdapter.data as ArrayList<ChoseComCopTargetEntity>
        val intent = Intent()
        intent.putExtra("dataResult", arrayList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


}
