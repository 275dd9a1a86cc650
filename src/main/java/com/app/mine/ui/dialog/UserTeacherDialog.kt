/*
 * Dialog that offers a tutor either as an in-app contact or as a WeChat ID, switched by two icons.
 * fillData supplies the entity and shows its in-app ID. The icon taps in bindView swap the shown
 * ID, the button style and addType, and the add button acts on whatever ID text is on screen. The
 * dialog cannot be closed by the back key or an outside tap, only by the close icon or an in-app
 * add.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.frame.core.base.BaseDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.frame.common.entity.UserTeacherEntity
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil

class UserTeacherDialog(context: Context) : BaseDialog(context) {

    var addType = 0//0 应用内添加方式 1 添加微信方式
    var tvTeacherId: TextView? = null
    var ivBtnPlat: ImageView? = null
    var ivBtnWx: ImageView? = null
    var tvBtnAdd: TextView? = null
    /**
     * Kept so the icon toggles can swap between appTutor and weixinTutor after fillData.
     */
    var data: UserTeacherEntity? = null
    var llySinglePlat: LinearLayout? = null

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_teacher_item
    }

    override fun bindView(v: View?) {
        tvBtnAdd = v?.findViewById(R.id.tv_btn_add)
        tvTeacherId = v?.findViewById(R.id.tv_teacher_id)
        ivBtnPlat = v?.findViewById(R.id.iv_plat)
        ivBtnWx = v?.findViewById(R.id.iv_wx)
        llySinglePlat = v?.findViewById(R.id.lly_user_single_plat)
        // Starts on the in-app choice to match the default addType of 0.
        ivBtnPlat?.isSelected = true
        ivBtnPlat?.setOnClickListener {
            tvBtnAdd?.setBackgroundResource(R.drawable.shape_app_theme_button)
            tvBtnAdd?.text = "添加导师"
            ivBtnWx?.isSelected = false
            ivBtnPlat?.isSelected = true
            tvTeacherId?.setTextColor(mContext.resources.getColor(R.color.app_color))
            addType = 0
            tvTeacherId?.text = data?.appTutor
        }
        ivBtnWx?.setOnClickListener {
            ivBtnWx?.isSelected = true
            ivBtnPlat?.isSelected = false
            tvBtnAdd?.setBackgroundResource(R.drawable.shape_green_button)
            tvTeacherId?.setTextColor(mContext.resources.getColor(R.color.forgive_green))
            tvBtnAdd?.text = "复制微信号添加好友"
            addType = 1
            tvTeacherId?.text = data?.weixinTutor
        }
        tvBtnAdd?.setOnClickListener {
            // Uses the ID text currently on screen rather than reading data, so the action follows
            // the current toggle; copying the WeChat ID leaves the dialog open.
            if (0 == addType){
                //添加好友
                ARouter.getInstance().build("/chat/AddFriendActivity").withInt("type",1).withString("id",tvTeacherId?.text?.toString()).navigation()
                dismiss()
            } else {
                //复制导师微信号
                LocalStringUtils.copyText(mContext,tvTeacherId?.text?.toString())
                ToastUtil.showShortToast(mContext,"导师微信号复制成功")
            }
        }
        v?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Needs bindView to have run for the text and toggles to change; otherwise only data is
     * stored.
     */
    fun fillData(data: UserTeacherEntity): UserTeacherDialog {
        this@UserTeacherDialog.data = data
        tvTeacherId?.text = data.appTutor
        // With no WeChat ID, both toggles are hidden and the single in-app layout is shown, so
        // addType stays at its in-app default.
        if (TextUtils.isEmpty(data.weixinTutor)) {
            ivBtnPlat?.visibility = View.GONE
            ivBtnWx?.visibility = View.GONE
            llySinglePlat?.visibility = View.VISIBLE
        }
        return this
    }
}
