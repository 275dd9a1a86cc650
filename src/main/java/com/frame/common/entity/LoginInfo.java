/*
 * Process-wide holder for login state. It treats a non-empty stored user token as logged in and
 * shows at most one not-logged-in prompt at a time. clear empties the stored user info, account
 * and token and logs out of the IM and trade SDKs. The prompt's confirm button and toLogin open
 * the third-party login screen and then call clear.
 */
package com.frame.common.entity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.frame.core.utils.SPUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import app.ui.widget.AlertDialogBuilder;

public class LoginInfo {
    private LoginInfo() {
    }

    /**
     * The JVM initialises the holder class on the first getInstance call, which gives lazy,
     * once-only creation without explicit locking.
     */
    private static class SingletonHolder {
        public static final LoginInfo instance = new LoginInfo();
    }

    //单例模式，返回instance对象
    public static LoginInfo getInstance() {
        return LoginInfo.SingletonHolder.instance;
    }


    public AlertDialogBuilder myAlertDialog;

    public void clear() {
        SPUtils.put("USER_INFO_KEY", "");
        NIMClient.getService(AuthService.class).logout();
        SPUtils.saveUserAccount("");
        SPUtils.saveUserToken("");
        NimUIKit.logout();
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    public void dismissLoginDialog() {
        if (myAlertDialog != null) {
            myAlertDialog.dismiss();
            myAlertDialog = null;
        }
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(SPUtils.getUserToken());
    }

    public boolean isToLogin(Context context) {
        // A non-null myAlertDialog means a prompt is already showing, so repeated checks do not
        // stack dialogs. Both buttons and dismissLoginDialog reset it to null.
        if (TextUtils.isEmpty(SPUtils.getUserToken()) && myAlertDialog == null) {
            myAlertDialog = new AlertDialogBuilder(context).create().setCanceledOnTouchOutside(false).setCancelable(false)
                    .setMessage("当前尚未登录,是否去登录?").setCancel("", view -> myAlertDialog = null).setConfirm("去登录",
                            view -> {
                                ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
                                LoginInfo.getInstance().clear();
                                myAlertDialog = null;
                            });

            myAlertDialog.show();
        }

        // Re-reads the token and returns at once. The dialog does not block, so the result
        // reflects the state before the user responds.
        return !TextUtils.isEmpty(SPUtils.getUserToken());
    }

    public void toLogin() {
        if (isLogin())
            return;
        ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
        LoginInfo.getInstance().clear();
    }
}
