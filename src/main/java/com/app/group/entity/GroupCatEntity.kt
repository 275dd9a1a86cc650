/*
 * Holds one category entry: an icon number and a label, plus a type name and an id.
 */
package com.app.group.entity

class GroupCatEntity(
    var icon: Int? = 0, var cateStr: String
) {
    var typeName: String? = null
    var id = 0
}
