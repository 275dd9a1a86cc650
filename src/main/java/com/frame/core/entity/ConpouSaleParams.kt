package com.frame.core.entity

/** The request that records a cash coupon's sale. */
class ConpouSaleParams : RequestParams()
