/*
 * User authorization states, each with a numeric code and a description; authCode and authDesc
 * repeat those constructor values.
 */
package com.frame.core.common

/**
 * 用户授权后的授权的状态。
 */
enum class UserPlatformAuthEnum(val code: Int, val desc: String) {
    UnLogin(-1,"未登录"),     //未登录
    TaoUnAuth(1,"淘宝未授权"),   //淘宝未授权
    TaoAuthed(2,"淘宝已授权"),  //淘宝已授权
    PddUnAuth(3,"拼多多未授权"), //拼多多未授权
    PddAuthed(4,"拼多多已授权"), //拼多多已授权
    VersionUnSupported(5,"当前版本不支持"),
    /**
     * The code 0 here differs from the ordinal 6, so lookups must compare code, not ordinal.
     */
    AllAuthed(0,"已授权");

    val authCode: Int = code
    val authDesc: String = desc
}
