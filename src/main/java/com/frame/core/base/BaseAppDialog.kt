/*
 * Shows and dismisses a dialog fragment without state-loss exceptions: dismiss goes to
 * dismissAllowingStateLoss, and show resets the parent's private mDismissed and mShownByMe flags
 * by reflection before adding itself with commitAllowingStateLoss.
 */
package com.frame.core.base

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

open class BaseAppDialog: DialogFragment() {
    override fun dismiss() {
        //走父类的dismissAllowingStateLoss
        this.dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        // If reflection fails, the error is only printed and the fragment is still added.
        try {
            val claz = Class.forName("android.support.v4.app.DialogFragment")
            val constructor = claz.getConstructor()
            val instance = constructor.newInstance()
            val mDismissed = claz.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(this, false)
            val mShownByMe = claz.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With a null manager, no transaction is made and nothing is shown.
        val ft: FragmentTransaction? = manager?.beginTransaction()
        ft?.add(this, tag)
        // Unlike commit, this does not throw after the host has saved its state.
        ft?.commitAllowingStateLoss()
    }
}
