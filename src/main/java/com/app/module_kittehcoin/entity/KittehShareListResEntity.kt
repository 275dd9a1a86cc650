/*
 * Wraps one nullable list of KittehShareListEntity items, null until assigned.
 */
package com.app.module_kittehcoin.entity

class KittehShareListResEntity {

    var list:List<KittehShareListEntity>?=null
}
