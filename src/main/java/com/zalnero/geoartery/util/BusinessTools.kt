package com.zalnero.geoartery.util

import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.page.task.helper.TaskReportHelper

/**
 * Task state rules read from task attributes (server rows and local features).
 */
object BusinessTools {

    /** Server row: "isrelation" is "1" for a task related to others. */
    @JvmStatic
    fun checkTaskIsRelation(isRelation: String?): Boolean = isRelation == "1"

    /** Server row: "geoislscdtb" is "1" for a task overlapping historical spots. */
    @JvmStatic
    fun checkTaskIsLscdtb(isLscdtb: String?): Boolean = isLscdtb == "1"

    /** Local feature: it names historical overlapping spots (geolscdtb). */
    @JvmStatic
    fun checkLocalTaskIsLscdtb(geolscdtb: String?): Boolean = !geolscdtb.isNullOrBlank()

    /** Local feature: it has a relation number and shows the association label ("1"). */
    @JvmStatic
    fun checkLocalTaskIsRelation(relationNo: String?, geoShowAssociationLabel: String?): Boolean =
        !relationNo.isNullOrBlank() && geoShowAssociationLabel == "1"

    /** The task was sent back by the server: data operation source (sjczly) "3". */
    @JvmStatic
    fun checkTaskIsReturn(sjczly: String?, thwyyy: String?): Boolean = sjczly == "3"

    /**
     * TAG a task should have now: reported and exported tasks keep theirs; otherwise it is
     * checked (TAG_YHC) when every must-fill field of its project is filled, else TAG_WHC.
     */
    @JvmStatic
    fun getTaskCurrentTag(layerName: String, attributes: Map<String, Any?>): String {
        val tag = attributes["TAG"]?.toString()
        if (tag == TaskTag.TAG_YSB.value || tag == TaskTag.TAG_YDC.value) return tag
        val values = HashMap<String, Any>()
        attributes.forEach { (key, value) -> if (value != null) values[key] = value }
        return if (TaskReportHelper.checkFillContent(layerName, values)) TaskTag.TAG_YHC.value else TaskTag.TAG_WHC.value
    }
}
