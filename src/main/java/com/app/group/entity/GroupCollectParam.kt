/*
 * Request parameters carrying only a pool id on top of the shared RequestParams fields.
 */
package com.app.group.entity

import com.frame.core.entity.RequestParams

class GroupCollectParam(var poolId: String?) : RequestParams()
