/*
 * Lets a user enter or scan an invitation code, then finishes registration through
 * InvitationPresenter. The @Autowired fields carry the route parameters content, id, id1 and type,
 * and onCreate passes the first three to the presenter's init. The bind button looks the code up
 * with selectUserByInvitation. doSelectUserByInvitation then shows InvitationFragment, and
 * confirming that dialog calls registration with the code. The skip button calls registration with
 * no code. Scanning requests camera permission, opens CaptureActivity under request 801, and
 * copies the parsed code into the input field. toMainActivity picks the next screen from the
 * system info held in BaseInfo.
 */
package com.bribevex.tomato.login.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.SysEntity
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import com.frame.core.zxing.android.CaptureActivity
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.RegistrationEntity
import com.bribevex.tomato.login.contract.InvitationContract
import com.bribevex.tomato.login.presenter.InvitationPresenter
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import kotlin.jvm.JvmField

import app.goods.ad.GoodsAdHelper

import kotlinx.android.synthetic.main.activity_invitation_code.*

@Route(path = "/app/InvitationCodeActivity")
class InvitationCodeActivity : BaseAppActivity<InvitationPresenter>(), InvitationContract.View {

    // Route parameter "content"; it stays an empty string if the route does not supply it.
    @Autowired(name = "content")
    @JvmField
    var mToken:String=""

    @Autowired(name = "id")
    @JvmField
    var mobile:String=""

    @Autowired(name = "id1")
    @JvmField
    var area:String=""

    // Route parameter "type", defaulting to "1"; it is sent with every registration call.
    @Autowired(name = "type")
    @JvmField
    var inviteCodeType:String="1"

    /**
     * 输入框监听
     * */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // Restyles the bind button after every edit.
            getShow()
        }
    }

    /**
     * 邀请码为空时按钮显示为不可用样式
     * */
    private fun getShow() {
        val btnButton = findViewById<Button>(R.id.btnBind)
        // Only the background changes and the button stays clickable, so the click handler checks
        // for empty input on its own.
        btnButton.setBackgroundResource(R.drawable.shape_app_theme_button)
        if(mEtInvitationCode.text==null||mEtInvitationCode.text.isNullOrEmpty()){
            btnButton.setBackgroundResource(R.drawable.shape_app_theme_button_disable)
        }
    }

    /**
     * 事件监听
     * */
    private fun onClickListener() {
        //用户协议点击事件
        tvUserProtocol.setOnClickListener(UserProtocolClickListener)
        tvUserProtocol1.setOnClickListener(UserProtocol1ClickListener)
        btnBind.setOnClickListener {
            // Empty input shows a toast and returns before any analytics or presenter call is
            // made.
            if(mEtInvitationCode.text==null||mEtInvitationCode.text.isNullOrEmpty()){
                showToast("请输入邀请码")
                return@setOnClickListener
            }
            // The entered code is attached to the analytics event under the key invite_code.
            val map= HashMap<String,String>()
            map.put("invite_code",mEtInvitationCode.text.toString())
            MobclickAgent.onEvent(mContext,"Event_Invate_Sure",map)
            GoodsAdHelper.getInstance().recordInsertHistory("bindInvateMakeSure")
            mPresenter?.selectUserByInvitation(mEtInvitationCode.text.toString())
        }
        btnNotCode.setOnClickListener {
            MobclickAgent.onEvent(mContext,"Event_Invate_Register")
            GoodsAdHelper.getInstance().recordInsertHistory("invate")
            // A null invitation argument is the path for registering without a code.
            mPresenter?.registration(this,null,inviteCodeType)
        }
        //点击进入扫一扫界面
        findViewById<ImageView>(R.id.imgStartScan).setOnClickListener {
            // CaptureActivity is launched only after the camera permission is granted; a refusal
            // shows a toast instead.
            PermissionHelper.requestCamera(this, object : PermissionHelper.PermissionResultListener {
                override fun onError(msg: String) {
                    ToastUtil.showShortToast(mContext, "您已拒绝开启相机权限")
                }

                override fun onSuccess() {
                    val intent = Intent(mContext, CaptureActivity::class.java)
                    // 801 is the request code that onActivityResult matches.
                    startActivityForResult(intent, 801)
                }
            })
        }
    }

    override fun doIsShowBtnCode(isShow: Boolean) {
        val btnCode = findViewById<Button>(R.id.btnNotCode)
        btnCode.visibility = setGone(isShow)
    }

    override fun doSelectUserByInvitation(entity: RegistrationEntity,invitation:String) {
        // Shows the inviter's icon and nickname, and registration with the code runs only when the
        // user confirms the dialog.
        InvitationFragment.newInstance(supportFragmentManager, entity.icon, entity.nickName)
                .setOnSuccessClickListener(object : InvitationFragment.OnSuccessClickListener{
                    override fun OnSuccess() {
                        MobclickAgent.onEvent(this@InvitationCodeActivity,"Event_Invate_Dialog_Sure")
                        GoodsAdHelper.getInstance().recordInsertHistory("bindInvateRegister")
                        // invitation is the code that was used for the lookup.
                        mPresenter?.registration(this@InvitationCodeActivity,invitation,inviteCodeType)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results with no data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            when (requestCode) {
                801 -> {
                    val result = data.getStringExtra("codedContent")
                    // Only payloads starting with "1#@" are accepted, and the code is taken as
                    // everything after the first "-", so "1#@x-AB12" yields "AB12". If there is no
                    // "-", indexOf returns -1, start becomes 0, and the whole string is used.
                    // Setting the text also fires the watcher, which updates the button style.
                    if (result.startsWith("1#@")){
                        val start = result.indexOf("-")+1
                        val str = result.substring(start)
                        mEtInvitationCode.setText(str)
                    }else{
                        showToast("当前二维码无法识别~")
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the listeners are attached, so the presenter is initialised before any
        // click can reach it.
        mPresenter?.init(mToken, mobile, area)
        MobclickAgent.onEvent(this,"Event_Invate_Screen")
        GoodsAdHelper.getInstance().recordInsertHistory("fillInvate")
        // Applied once at startup so the empty field begins with the disabled button style.
        getShow()
        onClickListener()
        mEtInvitationCode.addTextChangedListener(textWatcher)
    }

    override fun needShowDialog(): Boolean = false

    override fun getActivityLayoutId(): Int = R.layout.activity_invitation_code

    override fun createPresenter(): InvitationPresenter = InvitationPresenter()

    override fun toMainActivity() {
        val sysInfo: SysEntity = BaseInfo.getInstance().sysInfo
        // A value of 1 opens RoleInfoActivity and closes only this screen. Any other value opens
        // MainActivity and asks ActivityModel to finish every activity except MainActivity.
        if (sysInfo.logonUserMessage==1){
            ARouter.getInstance().build("/app/RoleInfoActivity")
                    .navigation()
            finish()
        }else{
            ARouter.getInstance().build("/app/MainActivity")
                    .navigation()
            ActivityModel.getInstance().finishAllExcept(MainActivity::class.java)
        }
    }
}
