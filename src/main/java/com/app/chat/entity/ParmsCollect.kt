/*
 * Groups request parameter holders as nested classes of a container that has no members of its
 * own. Each holder is a plain mutable bean that callers fill before passing it on. Each one
 * extends RequestParams, PasswordParms or RequestListParm and adds only its own fields. No class
 * holds logic or shared state, so fields may be set in any order.
 */
package com.app.chat.entity

import com.frame.core.entity.Goods
import com.frame.core.entity.PasswordParms
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams

import java.io.Serializable

/**
 * The nested classes are not inner, so they can be created without an instance of ParmsCollect.
 */
class ParmsCollect {

    /**
     * 搜索人员
     */
    class SearchUserParm : RequestParams() {
        var keyWord : String = ""
    }

    /**
     *  创建/修改 拼团活动
     */
    class PinActAddNewParm : PasswordParms() , Serializable{
        var beginTime:String? =null
        var endTime:String? =null
        var id:String? =null
        var name:String? =null
        var status:Int? =null
        var icon:String? =""
        var money:Int? =0
        var tid:String? =null
        var type:Int? =null
        var goodsList:List<Goods>? =null
        var taskDesc:String? =""
        var totalMoney:Int? =0
        var payPassword :String? =null
        var isConfired:Boolean? =false
    }

    /**
     * 拼团商品分享购买
     */
    class TeamPinActGoodsShareBuyParm : RequestParams(){
        var sourceUserId:String? =null
        var goodsId:String? =null
    }

    class TeamPTClockListParm : PasswordParms() {
        var content:String? =""
        var id:String? =""
        /**
         * With these defaults, a caller that sets nothing sends pageIndex 1 and pageSize 10.
         */
        var pageIndex:Int? =1
        var pageSize:Int? =10
        var status:Int? =null
        var type:Int? =null
        var tid:String? =""
        var payPassword:String? =null
        var timeId: String? = null
    }

    class TeamCopUseRecordParm : RequestListParm() {
        var couponTaskId:String =""
        var id:String =""
        /**
         * isUse is an Int inferred from 0, not a Boolean.
         */
        var isUse = 0
        var groupTaskId:String =""
    }

    class TeamCopListParm : RequestListParm(){
        var tid:String? =null
        var status: Int? =null
        var groupTaskId: String? =null
        var id: String? =null
        /**
         * isGet is a String with the default "1", not a number.
         */
        var isGet:String? ="1"
    }
}
