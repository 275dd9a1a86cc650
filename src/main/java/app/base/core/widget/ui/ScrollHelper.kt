package app.base.core.widget.ui

/**
 * 二级页面列表的滚动辅助（适配器持有一个实例）
 */
class ScrollHelper
