/*
 * Mutable holder for a fixed invite code and a flag for using it.
 */
package com.frame.core.utils

class InviteCodeConfig{
    // 是否使用固定邀请码
    var isStaticInviteCode = false
    var inviteCode = "12123"
}
