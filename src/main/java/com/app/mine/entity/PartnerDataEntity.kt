/*
 * Pairs a display name with an Int icon; both stay mutable.
 */
package com.app.mine.entity

class PartnerDataEntity(var name:String,var  icon: Int)
