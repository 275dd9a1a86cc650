/*
 * Shows a QR business card for either a group (type 2) or the signed-in user, and lets the card be
 * saved as an image. onCreate sets the title and calls initView, which reads the ARouter-injected
 * fields, encodes a QR payload with CodeCreator, fills the portrait, name and ID views, and wires
 * the save button. Saving first renders the mLlCard layout to a bitmap through getBitmapByView.
 * saveBitmap then requests storage permissions and, on success, writes a JPEG and broadcasts a
 * media scan.
 */
package com.app.chat.ui

import com.frame.common.base.BaseAppActivity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.contract.QRCodeContract
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.chat.R
import com.app.chat.presenter.QRCodePresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import com.frame.core.zxing.encode.CodeCreator
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.uikit.business.team.helper.TeamHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import kotlin.jvm.JvmField

/**
 * 二维码名片
 */
@Route(path = "/chat/QRCodeActivity")
class QRCodeActivity : com.frame.common.base.BaseAppActivity<QRCodePresenter>(), QRCodeContract.QRCodeView {

    // 群头像
    @Autowired(name = "ICON")
    @JvmField
    var avatar: String? = null

    @Autowired(name = "name")
    @JvmField
    var name: String? = null

    /**
     * In group mode this value is the group ID: it is shown as the account, encoded into the QR
     * code, passed to the portrait loader and given to TeamHelper for the displayed name.
     */
    @Autowired(name = "content")
    @JvmField
    var text: String? = null

    // 2 群组，其他为个人
    @Autowired(name = "type")
    @JvmField
    var type = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("二维码名片")
        initView()
    }

    /**
     * 初始化View
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (type == 2) {
            val mImgPortrait = findViewById<RoundedImageView>(R.id.mImgPortrait)
            GlideImageUtil.loadCenterCropImage(mContext, avatar, mImgPortrait, text)
            // Without a group ID there is no QR code, account text or save handler, but the
            // portrait, name and hint are still filled.
            if (!TextUtils.isEmpty(text)) {
                val tvAccount = findViewById<TextView>(R.id.tvAccount)
                tvAccount.text = "群ID: $text"
                // The payload is "2#@" followed by the group ID, so ID 123 gives "2#@123",
                // rendered as a 400 by 400 bitmap.
                val qrCode = CodeCreator.createQRCode("2#@$text", 400, 400, null)
                val imgQRCode = findViewById<ImageView>(R.id.mImgQRCode)
                imgQRCode.setImageBitmap(qrCode)

                val tvSave = findViewById<TextView>(R.id.tvSave)
                tvSave.setOnClickListener {
                    // The whole card layout, not only the QR image, is captured, and it is
                    // measured at tap time, so the bitmap has the card's laid-out size.
                    saveBitmap(getBitmapByView(findViewById<View>(R.id.mLlCard) as LinearLayout?))
                }
            }
            val tvName = findViewById<TextView>(R.id.tvName)
            tvName.visibility = View.VISIBLE
            tvName.text = TeamHelper.getTeamName(text)

            val tvHint = findViewById<TextView>(R.id.tvHint)
            tvHint.setText(R.string.sweep_the_additive_group)
        } else {
            // With no stored user info the method returns before any view in this branch is
            // filled.
            val currentUser = BaseInfo.getInstance().userInfo ?: return

            // userInvitation takes priority, and invitation is used only when userInvitation is
            // null or empty.
            val invitation = if (TextUtils.isEmpty(currentUser.userInvitation)) {
                currentUser.invitation
            } else {
                currentUser.userInvitation
            }

            if (!LocalStringUtils.isEmpty(currentUser.userId)) {
                // The personal payload joins the prefix, user ID and invitation, so user 42 with
                // invitation AB gives "1#@42-AB".
                val qrCode = CodeCreator.createQRCode("1#@${currentUser.userId}-$invitation", 400, 400, null)
                val imgQRCode = findViewById<ImageView>(R.id.mImgQRCode)
                imgQRCode.setImageBitmap(qrCode)
                val tvAccount = findViewById<TextView>(R.id.tvAccount)
                tvAccount.text = "ID: ${currentUser.userId}"
                val tvSave = findViewById<TextView>(R.id.tvSave)
                tvSave.setOnClickListener {
                    saveBitmap(getBitmapByView(findViewById<LinearLayout>(R.id.mLlCard)))
                }
            }

            val mImgPortrait = findViewById<RoundedImageView>(R.id.mImgPortrait)
            GlideImageUtil.loadUserHead(mContext, currentUser.icon, mImgPortrait, currentUser.userId, currentUser.nickName)

            val tvName = findViewById<TextView>(R.id.tvName)
            tvName.visibility = View.VISIBLE
            // The user ID becomes the display name when the nickname is empty.
            if (!LocalStringUtils.isEmpty(currentUser.nickName)) {
                val tvName = findViewById<TextView>(R.id.tvName)
                tvName.text = currentUser.nickName
            } else {
                val tvName = findViewById<TextView>(R.id.tvName)
                tvName.text = currentUser.userId
            }
        }
    }

    /**
     * Storage access is requested first, and the file is written only in the onSuccess callback; a
     * permission error is shown as a toast.
     */
    private fun saveBitmap(mBitmap: Bitmap?) {

        PermissionHelper.Builder()
            .activity(this)
            .permissions(ArrayList<PermissionRequestEntity>().apply {
                val permissionStorageRead = PermissionRequestEntity.creatPermissionItem("读取设备存储", "查询应用缓存大小", Manifest.permission.READ_EXTERNAL_STORAGE)
                add(permissionStorageRead)
                val permissionStorageWrite = PermissionRequestEntity.creatPermissionItem("修改设备存储", "清理应用缓存", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(permissionStorageWrite)
            })
            .listener(object : PermissionHelper.PermissionResultListener {
                override fun onSuccess() {
                    // The target path joins the external storage root, the image cache directory
                    // and a millisecond timestamp, so each save gets a new file name.
                    val sdCardDir = Environment.getExternalStorageDirectory().toString() + SDCardPaths.imageFilesCacheDir
                    var file: File? = null
                    try {
                        file = File(sdCardDir + System.currentTimeMillis() + ".jpg")
                        if (!file!!.exists()) {
                            // mkdir creates only the immediate parent directory, not any missing
                            // ancestors.
                            file.parentFile.mkdir()
                            file.createNewFile()
                        }
                        // use closes the stream even if compress throws; mBitmap must be non-null
                        // at this point.
                        FileOutputStream(file).use { fos ->
                            mBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // On IOException the method returns before the success toast and the media
                        // scan.
                        return
                    }

                    ToastUtil.showShortToast(this@QRCodeActivity, "保存成功" + file!!.absolutePath)
                    // The scan broadcast asks the media scanner to index the new file so that it
                    // shows up in media apps.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val uri = Uri.fromFile(File(file.absolutePath))
                    intent.data = uri
                    this@QRCodeActivity.sendBroadcast(intent)
                }

                override fun onError(msg: String) {
                    showToast(msg)
                }
            }).builder().show()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.chat_activity_mine_qrcode
    }

    override fun createPresenter(): QRCodePresenter {
        return QRCodePresenter()
    }

    companion object {
        /**
         * Draws the view onto a new RGB_565 bitmap of its current width and height, which drops
         * transparency. A null view throws NullPointerException, and a view with zero size is
         * rejected by createBitmap.
         */
        fun getBitmapByView(view: LinearLayout?): Bitmap? {
            return if (null == view) {
                throw NullPointerException()
            } else {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                val cs = Canvas(bitmap)
                view.draw(cs)
                bitmap
            }
        }
    }
}
