/*
 * Holds only a status field, which is 1 unless it is set.
 */
package com.frame.core.entity

class MallTaoGiftConfigStateEntity {
    var status = 1

}
