package com.zalnero.geoartery.bean.xzq

import com.zalnero.base.dialog.citydialog.LinkageItem

data class RegionAndChildInfoResult(
    val ChildList: List<RegionAndChildInfoResult>?,
    val Code: String,
    val HasChild: Boolean,
    val Id: String,
    val IsZxs: Boolean,
    val Level: Int,
    val Name: String,
    val ParentCode: String,
    val ParentId: String,
    val TotalChildCount: Int
):LinkageItem{
    override fun getLinkageName(): String {
      return Name
    }

    override fun getLinkageId(): String {
        return Id
    }

    override fun getLinkageCode(): String {
     return Code
    }

    override fun getLinkageLevel(): Int {
     return Level
    }

    /**
     * Always returns a fresh list and never null: a null ChildList gives an empty list, and
     * changes to the returned list leave ChildList untouched.
     */
    override fun getChild(): MutableList<LinkageItem>? {
        val list= mutableListOf<LinkageItem>()
        ChildList?.let { list.addAll(it) }
        return list
    }

}
