/*
 * Holds the decoded description of a configurable shop page, one ShopUIEntity per section, with
 * nested Serializable types for its buttons, box styling, menu entries, banner items and countdown
 * goods. Each instance is also an expandable, multi-type list item whose children are ShopUIEntity
 * again, and its item type doubles as its expansion level. ListEntity entries can be turned into
 * standalone ShopUIEntity sections through listItemToShopUI. The classes at the end extend
 * RequestParams to carry the query fields for page, task list and ad list requests.
 */
package com.frame.core.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.stx.xhb.xbanner.entity.SimpleBannerInfo

import java.io.Serializable

/**
 * Java serialization of a section needs every non-null object held in these fields to be
 * Serializable, and each nested class below implements it.
 */
open class ShopUIEntity : AbstractExpandableItem<ShopUIEntity>(), Serializable, MultiItemEntity {
    /**
     * id, adPicUrl and skipPlat are non-null and start as empty strings, while the other text
     * fields are nullable and may hold null once filled in.
     */
    var id: String = ""
    var jsonStr: String? = ""
    var name: String? = ""
    var type: String? = ""
    var color: String? = ""
    var background: String? = ""
    var background1: String? = ""
    var deg: String? = ""
    var adPicUrl: String = ""
    var skipPlat: String = ""
    var leftButton: LeftButtonEntity? = null
    var rightButton: RightButtonEntity? = null
    var data: List<SquarNavMenuEntityItemEntity>? = null
    var box: BoxEntity? = null
    var list: List<ListEntity>? = null
    var datas: List<TenBillionListEntity>? = null
    var img: String? = ""
    var text: String? = ""
    var text1: String? = ""
    var img1: String? = ""
    var goodsInfo1: CountDownEntity? = null
    var goodsInfo2: CountDownEntity? = null
    var title: String? = ""
    var imgBox: LeftButtonEntity? = null
    var imgBox1: LeftButtonEntity? = null
    var input: InputEntity? = null
    var url: ToActivityEntity? = null
    var url1: ToActivityEntity? = null
    var spanSize = 1000
    var positionItem = 0
    var position = 0
    /**
     * Starts at -1, outside the index range, unlike position and positionItem, which start at 0.
     */
    var parentPosition: Int = -1

    // The expansion level is the item type
    override fun getLevel(): Int {
        return itemType
    }

    @JvmField
    var itemType = 0

    override fun getItemType(): Int = itemType

    class InputEntity : Serializable {
        var img: String? = ""
        var color: String? = ""
        var background: String? = ""
        var placeholder: String? = ""
        var borderColor: String? = ""
    }

    class CountDownEntity : Serializable {
        var background: String? = ""
        /**
         * Starts as an empty list rather than null, so entries can be appended without a null
         * check.
         */
        var downArr: MutableList<String> = ArrayList()
        var img: String? = ""
        var imgHeight: String? = ""
        var imgWidth: String? = ""
        var time: String? = ""
        var url: ToActivityEntity? = null
        var status: Int = 0
        var goodsId: String? = null
        var itemid: String? = null
    }

    class LeftButtonEntity : Serializable {
        var img: String? = ""
        var show = false
        var url: ToActivityEntity? = null
    }

    class RightButtonEntity : Serializable {
        var img: String? = ""
        var show = false
        var url: ToActivityEntity? = null
    }

    class BoxEntity : Serializable {
        var background: String? = ""
        var backgroundImage: String? = ""
        var url: ToActivityEntity? = null
        var activeColor: String? = ""
        var fontSize: String? = ""
        var padding: String? = ""
        var img: String? = ""
        var img1: String? = ""
        var top: String? = ""
        var left: String? = ""
        var background1: String? = ""
        var deg: String? = ""
        var titleType: String? = ""
        var titleText: String? = ""
        var titleImg: String? = ""
        var titleColor: String? = ""
        var titleUrl: ToActivityEntity? = null
        var rightText: String? = ""
        var rightColor: String? = ""
        var paddingTop: String? = ""
        var paddingBottom: String? = ""
        var paddingLeft: String? = ""
        var paddingRight: String? = ""
        var margin: String? = ""
        var number: String? = ""
        var align: String? = ""
        var text: String? = ""
        var text1: String? = ""
        var content: String? = ""
        var color: String? = ""
        var color1: String? = ""
        var showType: String? = ""
        var height: String? = ""
        var imgWidth: String? = ""
        var imgHeight: String? = ""
    }

    class SquarNavMenuEntityItemEntity : Serializable {
        var img: String? = ""
        var color: String? = ""
        var data: MallCapsuleDataEntity? = null
        var linkUrl: String? = ""
        var text: String? = ""
        var text1: String? = ""
        var title: String? = null
        var color1: String? = ""
    }

    /**
     * Extends SimpleBannerInfo so these entries can be handed to an XBanner as its data.
     */
    class ListEntity : SimpleBannerInfo(), Serializable {
        var img: String? = ""
        var url: ToActivityEntity? = null
        var url1: ToActivityEntity? = null
        var text: String? = ""
        var text1: String? = ""
        var color: String? = ""
        var type: String? = ""
        var data: MutableList<SquarNavMenuEntityItemEntity>? = null
        var width: String? = ""
        var background: String? = ""
        var imgWidth: String? = ""
        var imgHeight: String? = ""
        var pageIndex = -1
        var title: String? = ""
        var background1: String? = ""
        var deg: String? = ""
        var color1: String? = ""

        /**
         * Builds a new section by plain assignment, so url, url1 and data end up as the very same
         * objects, and a change to the data list through either holder shows in both. width,
         * imgWidth, imgHeight, pageIndex and color1 are not carried over. Every field not set here
         * keeps its ShopUIEntity default, for example itemType 0 and parentPosition -1.
         */
        fun listItemToShopUI(): ShopUIEntity {
            val toShopUI = ShopUIEntity()
            toShopUI.img = this.img
            toShopUI.text = this.text
            toShopUI.text1 = this.text1
            toShopUI.color = this.color
            toShopUI.type = this.type
            toShopUI.url = this.url
            toShopUI.url1 = this.url1
            toShopUI.url = this.url
            toShopUI.background = this.background
            toShopUI.title = this.title
            toShopUI.background1 = this.background1
            toShopUI.deg = this.deg
            toShopUI.data = this.data
            return toShopUI
        }

        override fun getXBannerUrl(): Any? {
            return null
        }

    }


    class param : RequestParams() {
        var version: String? = ""
        var useOs: String? = ""
    }

    /**
     * pageSize is a val, so every request asks for 10 tasks. Paging works by raising pageIndex
     * from its starting value of 1.
     */
    class taskListParm : RequestParams() {
        /**
         * 每次查询的任务数
         */
        val pageSize = 10

        /**
         * 当前第几页
         */
        var pageIndex = 1

        var id: String = ""
    }


    class AdListParm : RequestParams() {
        /**
         * Nullable, so a caller may clear it to null, but it starts at 0.
         */
        var type: Int? = 0
    }
}
