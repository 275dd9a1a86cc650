/*
 * List request parameters extended with a status filter that defaults to 1.
 */
package com.app.module_kittehcoin.entity

import com.frame.core.entity.RequestListParm

class KitteCoinMyListParams(

    //1参与中 2已截止 3中奖记录
    var status:Int?=1
) : RequestListParm()
