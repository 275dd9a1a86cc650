/*
 * Holds one string value, nullable and empty by default.
 */
package com.app.chat.entity

class RobToPeopleWaiterEntity {
	var paraValue: String? = ""
}
