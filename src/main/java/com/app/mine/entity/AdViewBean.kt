/*
 * Holds an optional url and name, both mutable and defaulting to null.
 */
package com.app.mine.entity

class AdViewBean( var url: String? = null, var name: String? = null)
