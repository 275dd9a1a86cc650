/*
 * Holds share settings as read-only, non-null strings that carry no logic. They are grouped by an
 * inside or outer prefix plus a service token: each inside group has an image and a title, and
 * each outer group adds a content string.
 */
package com.app.mall.entity

/**
 * All 35 properties are required String values with no defaults, so every one must be supplied
 * when constructing. The data class compares instances by value, and its copy and component
 * functions follow this declaration order.
 */
data class JtkShareConfigEntity(
        val insideAutoNaviImg: String,
        val insideAutoNaviTitle: String,
        val insideCINEMAImg: String,
        val insideCINEMATitle: String,
        val insideDiDiImg: String,
        val insideDiDiTitle: String,
        val insideELCFEEImg: String,
        val insideELCFEETitle: String,
        val insideHFCZImg: String,
        val insideHFCZTitle: String,
        val insideKFCImg: String,
        val insideKFCTitle: String,
        val insideMcdonaldImg: String,
        val insideMcdonaldTitle: String,
        val outerAutoNaviImg: String,
        val outerAutoNaviTitle: String,
        val outerAutoNaviContent: String,
        val outerCINEMAImg: String,
        val outerCINEMATitle: String,
        val outerCINEMAContent: String,
        val outerDiDiImg: String,
        val outerDiDiTitle: String,
        val outerDiDiContent: String,
        val outerELCFEEImg: String,
        val outerELCFEETitle: String,
        val outerELCFEEContent: String,
        val outerHFCZImg: String,
        val outerHFCZTitle: String,
        val outerHFCZContent: String,
        val outerKFCImg: String,
        val outerKFCTitle: String,
        val outerKFCContent: String,
        val outerMcdonaldImg: String,
        val outerMcdonaldTitle: String,
        val outerMcdonaldContent: String
)
