package com.frame.core.entity

/**
 * The rule texts the server sends: a tip (title, content, desc) and the platforms' regulation
 * switches ("1" = shown) with their contents.
 */
class RuleTipEntity {
    var title: String? = null
    var content: String? = null
    var desc: String? = null
    var tbRegulationStatus: String? = null
    var tbRegulationContent: String? = null
    var pddRegulationStatus: String? = null
    var pddRegulationContent: String? = null
}
