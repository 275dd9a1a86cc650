/*
 * A wrapper whose only field is a nullable list of KittehListEntity items.
 */
package com.frame.core.entity

class KittehListResEntity {
    var list: List<KittehListEntity>? = null


}
