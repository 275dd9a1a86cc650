/*
 * Switches the app's launcher icon by enabling one of seven launcher components and disabling the
 * other six through PackageManager. The component names are built once in the constructor against
 * the BaseApp instance. setAppLogo maps codes 2 to 7 onto the six alternates and any other value
 * onto the default. Every switch method disables its six targets first and enables its chosen
 * component last; a successful enable also clears a stored preference flag. DONT_KILL_APP asks the
 * system not to stop the running process for each change.
 */
package com.frame.core.utils;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.frame.core.base.BaseApp;

/**
 * 用来管理界面的图标
 */
public class LaunchUtil {

    /**
     * The default launcher component; the six fields after it are alternates, and each switch
     * method disables all the others before enabling one.
     */
    public ComponentName mDefault;
    public ComponentName mDouble11;
    public ComponentName mDouble12;
    public ComponentName mDouble13;
    public ComponentName mDouble14;
    public ComponentName mDouble15;
    public ComponentName mDouble16;

    /**
     * Used for every component state change; it is supplied by the caller rather than looked up
     * here.
     */
    public PackageManager mPm;

    public LaunchUtil(PackageManager pm) {
        mPm = pm;
        // The class names must match launcher components or aliases declared for the app, or the
        // enable and disable calls throw and are only logged.
        mDefault = new ComponentName(BaseApp.getInstance(), "com.bribevex.tomato.login.view.SplashActivity");
        mDouble11 = new ComponentName(BaseApp.getInstance(), "com.bribevex.tomato.SplashAliasActivity");
        mDouble12 = new ComponentName(BaseApp.getInstance(), "com.bribevex.tomato.SplashAliasActivity2");
        mDouble13 = new ComponentName(BaseApp.getInstance(), "com.bribevex.tomato.SplashAliasActivity3");
        mDouble14 = new ComponentName(BaseApp.getInstance(), "com.bribevex.tomato.SplashAliasActivity4");
        mDouble15 = new ComponentName(BaseApp.getInstance(), "com.bribevex.tomato.SplashAliasActivity5");
        mDouble16 = new ComponentName(BaseApp.getInstance(), "com.bribevex.tomato.SplashAliasActivity6");
    }

    //切换到系统默认图标
    private void defaultIcon() {
        // The default is enabled last, so the preference flag cleared in enableComponent is
        // written only after all six disables have been issued.
        disableComponent(mDouble11);
        disableComponent(mDouble12);
        disableComponent(mDouble13);
        disableComponent(mDouble14);
        disableComponent(mDouble15);
        disableComponent(mDouble16);
        enableComponent(mDefault);

    }

    //切换到图标11
    public void changeIcon11() {
        disableComponent(mDefault);
        disableComponent(mDouble12);
        disableComponent(mDouble13);
        disableComponent(mDouble14);
        disableComponent(mDouble15);
        disableComponent(mDouble16);
        enableComponent(mDouble11);
    }

    //切换到图标22
    public void changeIcon22() {
        disableComponent(mDefault);
        disableComponent(mDouble11);
        disableComponent(mDouble13);
        disableComponent(mDouble14);
        disableComponent(mDouble15);
        disableComponent(mDouble16);
        enableComponent(mDouble12);
    }

    //切换图标23
    public void changeIcon23() {
        disableComponent(mDefault);
        disableComponent(mDouble11);
        disableComponent(mDouble12);
        disableComponent(mDouble14);
        disableComponent(mDouble15);
        disableComponent(mDouble16);
        enableComponent(mDouble13);
    }

    //切换到图标24
    public void changeIcon24() {
        disableComponent(mDefault);
        disableComponent(mDouble11);
        disableComponent(mDouble12);
        disableComponent(mDouble13);
        disableComponent(mDouble15);
        disableComponent(mDouble16);
        enableComponent(mDouble14);
    }

    //切换到图标25
    public void changeIcon25() {
        disableComponent(mDefault);
        disableComponent(mDouble11);
        disableComponent(mDouble12);
        disableComponent(mDouble13);
        disableComponent(mDouble14);
        disableComponent(mDouble16);
        enableComponent(mDouble15);
    }

    //切换到图标26
    public void changeIcon26() {
        disableComponent(mDefault);
        disableComponent(mDouble11);
        disableComponent(mDouble12);
        disableComponent(mDouble13);
        disableComponent(mDouble14);
        disableComponent(mDouble15);
        enableComponent(mDouble16);
    }


    /**
     * Failures are logged and swallowed, so one failing disable does not stop the rest of a switch
     * from running.
     */
    public void disableComponent(ComponentName componentName) {
        try {
            mPm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            LogUtils.d("LaunchUtil", e.getMessage());
        }
    }

    public void enableComponent(ComponentName componentName) {
        try {
            mPm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Reached only when the enable call did not throw, so a failed enable leaves the flag
            // as it was.
            SPUtils.put("APP_ICON_LOGO_NEED_CHANGE", false);
        } catch (Exception e) {
            LogUtils.d("LaunchUtil", e.getMessage());
        }
    }

    public void setAppLogo(int appLogo) {
        // For example setAppLogo(4) runs changeIcon23 and enables mDouble13; 0, 1, 8 or a negative
        // code all fall to defaultIcon.
        switch (appLogo) {
            case 2:
                changeIcon11();
                break;
            case 3:
                changeIcon22();
                break;
            case 4:
                changeIcon23();
                break;
            case 5:
                changeIcon24();
                break;
            case 6:
                changeIcon25();
                break;
            case 7:
                changeIcon26();
                break;
            default:
                defaultIcon();
                break;
        }
    }
}
