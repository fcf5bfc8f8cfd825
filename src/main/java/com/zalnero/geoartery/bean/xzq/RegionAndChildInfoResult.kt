/*
 * Holds one region record read from JSON and exposes it as a LinkageItem; each record nests child
 * records of the same type, so a whole region tree hangs off one root.
 */
package com.zalnero.geoartery.bean.xzq

import com.google.gson.annotations.SerializedName
import com.zalnero.base.dialog.citydialog.LinkageItem

data class RegionAndChildInfoResult(
    @SerializedName("ChildList") val childList: List<RegionAndChildInfoResult>?,
    @SerializedName("Code") val code: String,
    val HasChild: Boolean,
    val Id: String,
    val IsZxs: Boolean,
    val Level: Int,
    @SerializedName("Name") val name: String,
    val ParentCode: String,
    val ParentId: String,
    val TotalChildCount: Int
):LinkageItem{
    override fun getLinkageName(): String {
      return name
    }

    override fun getLinkageId(): String {
        return Id
    }

    override fun getLinkageCode(): String {
     return code
    }

    override fun getLinkageLevel(): Int {
     return Level
    }

    /**
     * Builds a new list on each call, empty rather than null when childList is missing, so callers
     * can change it without touching the record.
     */
    override fun getChild(): MutableList<LinkageItem>? {
        val list= mutableListOf<LinkageItem>()
        childList?.let { list.addAll(it) }
        return list
    }

}
