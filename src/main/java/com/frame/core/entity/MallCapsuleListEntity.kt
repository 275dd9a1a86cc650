/*
 * Holds an image, its width and height as strings, and a ToActivityEntity target.
 */
package com.frame.core.entity

class MallCapsuleListEntity {
    var url: ToActivityEntity? = null
    var img: String? = null
    var imgWidth: String? = null
    var imgHeight: String? = null
}
