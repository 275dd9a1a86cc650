/*
 * Serializable data holder for a timed round listing: a time string, a status, a list of rounds
 * and a list of goods, plus a nested request parameter type.
 */
package com.app.mall.entity

import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.entity.RequestParams
import java.io.Serializable

class XSQGDtkGoodsEntity : Serializable{
    var ddqTime  : String? = null
    var roundsList  : List<RoundsListEntity>? = null
    var goodsList  : List<DtkGoodsEntity>? = null
    var status  : Int = 0

    /**
     * Being inner, each round keeps a reference to an enclosing entity instance.
     */
    inner class RoundsListEntity : Serializable {
        var ddqTime  : String? = null
        var status  : Int = 0
    }

    /**
     * Request parameters that add a round time to the inherited RequestParams fields.
     */
    class param :RequestParams (){
        var roundTime : String? = null
    }
}
