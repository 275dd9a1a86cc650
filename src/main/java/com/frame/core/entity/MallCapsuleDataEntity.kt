/*
 * Groups a type and a name with a nullable list of MallCapsuleListEntity items.
 */
package com.frame.core.entity

class MallCapsuleDataEntity {
    var type: String? = null
    var name: String? = null
    var list: List<MallCapsuleListEntity>? = null
}
