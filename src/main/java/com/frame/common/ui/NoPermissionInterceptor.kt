/*
 * Permission interceptor whose intercept returns false for every URL, permission list and action,
 * nulls included.
 */
package com.frame.common.ui

import app.superweb.core.web.permission.PermissionInterceptor

internal object NoPermissionInterceptor : PermissionInterceptor {
    override fun intercept(url: String?, permissions: Array<String>?, action: String?): Boolean {
        return false
    }
}
