/*
 * Permission interceptor that returns false for every url, permission list and action.
 */
package com.frame.common.ui

import app.superweb.core.web.permission.PermissionInterceptor

object NoOpPermissionInterceptor : PermissionInterceptor {

    override fun intercept(url: String?, permissions: Array<String>?, action: String?): Boolean {
        return false
    }

}
