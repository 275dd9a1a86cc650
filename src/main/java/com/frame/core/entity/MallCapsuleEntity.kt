/*
 * Pairs a title with one nullable MallCapsuleDataEntity payload.
 */
package com.frame.core.entity

class MallCapsuleEntity {
    var data: MallCapsuleDataEntity? = null
    var title: String? = null
}
