/*
 * Holds a status that defaults to 1, along with a task description and backdrop image and colour
 * strings.
 */
package com.frame.core.entity

class MallTaoGiftConfigEntity {

    var status = 1
    var taskDesc: String? = null
    var backdropImg: String? = null
    var backdropColour: String? = null
}
