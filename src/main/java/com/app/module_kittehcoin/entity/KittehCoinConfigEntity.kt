/*
 * Mutable holder of nullable string settings: name, content, share and open links, a picture, and
 * background colours.
 */
package com.app.module_kittehcoin.entity

 class KittehCoinConfigEntity{
    var name:String?=null
    var content:String?=null
    var contentBgColor:String?=null
    var shareUrl:String?=null
    var shareType:String?=null
    var openUrl:String?=null
    var shareName:String?=null
    var picBgColor:String?=null
     var pic:String?=null
}
