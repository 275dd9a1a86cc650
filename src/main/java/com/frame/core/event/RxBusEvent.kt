package com.frame.core.event

/**
 * What goes over RxBus: a code naming the event, and up to two values that go with it.
 */
class RxBusEvent<T> @JvmOverloads constructor(
    val code: Int = 0,
    val data: T? = null,
    val data1: Any? = null
)

/** A bare event carries no value, so Kotlin callers need no type for it. */
fun RxBusEvent(code: Int): RxBusEvent<Any> = RxBusEvent<Any>(code, null)
