/*
 * Carries a single nullable code string, which stays null until set.
 */
package com.app.mine.entity

class OneKeyLoginEntity {
    var code: String? = null
}
