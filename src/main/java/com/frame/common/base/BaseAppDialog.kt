/*
 * Dialog fragment base whose show and dismiss still work after the host has saved its state. Show
 * first resets the support library's private dismissal flags by reflection, then adds the fragment
 * in its own transaction.
 */
package com.frame.common.base

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

open class BaseAppDialog : DialogFragment() {


    /**
     * Every dismiss goes through the variant that allows state loss, so a late call does not
     * throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()

    }

    override fun show(manager: FragmentManager?, tag: String?) {
        // 通过反射把 mDismissed、mShownByMe 设为 false
        try {
            // The fields are looked up on DialogFragment itself because getDeclaredField does not
            // search superclasses.
            val c = Class.forName("android.support.v4.app.DialogFragment")
            val dismissed = this

            val mDismissed = c.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(dismissed, false)

            val mShownByMe = c.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(dismissed, false)

        } catch (e: Exception) {
            // A failed reflection step is only printed, and the fragment is still added below.
            e.printStackTrace()
        }
        // A null manager makes the whole transaction a no-op.
        val ft: FragmentTransaction? = manager?.beginTransaction()
        ft?.add(this, tag)
        ft?.commitAllowingStateLoss()
    }
}
