/*
 * List request parameters that carry a nullable answer content.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestListParm

class ExamineInsertParams (
        /**
         * 回答内容
         */
        var content: String? = null
):RequestListParm(){
    /**
     * Every instance starts with "7", and callers may overwrite it.
     */
    var type: String = "7"
}
