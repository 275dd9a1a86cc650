/*
 * Goods record that also serves as a list item for the BaseRecyclerViewAdapterHelper expandable
 * multi-type adapter. One integer, itemType, supplies both the view type and, through getLevel,
 * the expansion level. Prices, sales and ids are all kept as nullable strings, and isCheck holds a
 * per-item selection flag. The nested param class is a RequestParams subclass whose arguments are
 * all nullable strings.
 */
package com.frame.common.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.frame.core.entity.RequestParams
import java.io.Serializable

class MallCollectEntity : AbstractExpandableItem<MallCollectEntity>(), Serializable, MultiItemEntity {
  var date: String? = null
  var goodsId: String? = null
  var actualPrice: String? = null
  var mainPic: String? = null
  var commissionMoney: String? = null
  var title: String? = null
  var id: String? = null

  var goodsSign: String? = null
  var dataOne: String? = null
  var dataTwo: String? = null

  var merchantType: String? = null

  var couponPrice: String? = null
  var createTime: String? = null
  var originalPrice: String? = null
  var salesNum: String? = null
  var updateTime: String? = null

  // Plain field so that it does not clash with MultiItemEntity.getItemType()
  @JvmField
  var itemType: Int = 0
  /**
   * 日期抬头
   */
  var dateHead: String? = null

  var isCheck = false

  /**
   * Changing itemType through this setter also changes the value getLevel returns.
   */
  fun setItemType(itemType: Int) {
    this.itemType = itemType
  }

  override fun getItemType(): Int {
    return itemType
  }

  /**
   * The level reuses itemType, so view type and level always match; for example, setItemType(1)
   * makes both getItemType and getLevel return 1.
   */
  override fun getLevel(): Int {
    return itemType
  }



  /**
   * 参数
   */
  class param : RequestParams() {
    var moduleType : String? = null
    var clean      : String? = null
    var commissionMoney    : String? = null //商品佣金
    var dataOne: String? = null
    var dataTwo: String? = null
    var merchantType: String? = null
    var goodsId    : String? = null
    var pageIndex    : String? = null
    var pageSize    : String? = null
    var ids: String? = null
  }

}
