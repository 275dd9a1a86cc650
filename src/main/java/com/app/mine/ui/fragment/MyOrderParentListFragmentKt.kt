@file:JvmName("MyOrderParentListFragmentKt")

package com.app.mine.ui.fragment

/** Argument key for the parent order type. */
const val order_type_parent = "order_type_parent"
