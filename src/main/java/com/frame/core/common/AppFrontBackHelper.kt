/*
 * Counts started activities through lifecycle callbacks. The count going from 0 to 1 reports
 * onFront, and going from 1 to 0 reports onBack; the other callbacks do nothing.
 */
package com.frame.core.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells when the app comes to the front (first activity started) and goes to the back (last
 * activity stopped).
 */
class AppFrontBackHelper {

    private var listener: OnAppStatusListener? = null
    /**
     * Activities started before register are not counted, so register must run before any activity
     * starts or the count can drop below zero.
     */
    private var startedCount = 0

    fun register(application: Application, listener: OnAppStatusListener) {
        this.listener = listener
        application.registerActivityLifecycleCallbacks(callbacks)
    }


    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // A new activity starts before the old one stops, which keeps the count above zero
            // during in-app navigation.
            startedCount++
            if (startedCount == 1) {
                listener?.onFront()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount == 0) {
                listener?.onBack()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    interface OnAppStatusListener {
        fun onFront()
        fun onBack()
    }
}
