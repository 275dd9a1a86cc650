/*
 * Pairs a nullable name with a non-null count that defaults to 0.
 */
package com.frame.common.entity

class CateTittleEntity {
    var name: String? = null
    var number = 0
}
