/*
 * Describes a region node like RegionAndChildInfoResult, minus TotalChildCount; with no
 * SerializedName annotations, the property names themselves stand as the keys.
 */
package com.zalnero.geoartery.bean.xzq

import com.zalnero.base.dialog.citydialog.LinkageItem

data class ResultX(
    val ChildList: List<ResultX>?,
    val Code: String,
    val HasChild: Boolean,
    val Id: String,
    val IsZxs: Boolean,
    val Level: Int,
    val Name: String,
    val ParentCode: String,
    val ParentId: String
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
     * Copies ChildList into a new list, which is empty when it is null.
     */
    override fun getChild(): MutableList<LinkageItem>? {
        val list= mutableListOf<LinkageItem>()
        ChildList?.let { list.addAll(it) }
        return list
    }

}
