/*
 * Wraps one nullable list of KittehUserListEntity items, null until assigned.
 */
package com.app.module_kittehcoin.entity

import com.frame.core.entity.KittehUserListEntity

class KittehRewardListResEntity {

    var list: List<KittehUserListEntity>? = null


}
