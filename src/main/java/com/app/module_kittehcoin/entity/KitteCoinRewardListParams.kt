/*
 * List request parameters carrying one nullable id, unset by default.
 */
package com.app.module_kittehcoin.entity

import com.frame.core.entity.RequestListParm

class KitteCoinRewardListParams(

    var id:String?=null
) : RequestListParm()
