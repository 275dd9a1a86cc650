/*
 * Holds a single nullable name, settable through the constructor or afterward.
 */
package com.app.module_kittehcoin.entity

class KittehCateEntity(var name: String? = null)
