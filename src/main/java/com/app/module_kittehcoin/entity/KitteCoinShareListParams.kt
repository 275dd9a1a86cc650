/*
 * List request parameters narrowed by an optional goldId, null by default.
 */
package com.app.module_kittehcoin.entity

import com.frame.core.entity.RequestListParm

class KitteCoinShareListParams(

    var goldId:String?=null
) : RequestListParm()
