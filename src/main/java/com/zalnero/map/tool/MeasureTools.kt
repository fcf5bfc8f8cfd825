/*
 * Formats measured distances, areas and angles as short display strings with a unit suffix;
 * toString picks conversion and suffix from the unit enum, and getDistanceStr chooses metres or
 * kilometres by size.
 */
package com.zalnero.map.tool

import com.blankj.utilcode.util.NumberUtils
import com.zalnero.android.framework.map.control.MeasureTool
import com.zalnero.android.framework.utils.MathUtil

object MeasureTools {
    /**
     * Any enum not matched below keeps the raw value and an empty suffix, so the result is just
     * the two-decimal number.
     */
    fun toString(value: Double, measureUnit: Enum<*>): String {
        var strUnit: String? = ""
        // String.format uses the default locale, so the decimal separator can differ between
        // devices.
        var strInfo = String.format("%.2f", value)
        if (MeasureTool.DistanceUnit.METER == measureUnit) {
            strUnit = "m"
        } else if (MeasureTool.DistanceUnit.KILOMETER == measureUnit) {
            strInfo = String.format("%.2f", MathUtil().MeterTOKilometer(value))
            strUnit = "km"
        } else if (MeasureTool.AreaUnit.ACRE == measureUnit) {
            strInfo = String.format("%.2f", MathUtil().ToAcre(value))
            strUnit = "亩"
        } else if (MeasureTool.AreaUnit.HECTARE == measureUnit) {
            strInfo = String.format("%.2f", MathUtil().ToHectare(value))
            strUnit = "公顷"
        } else if (MeasureTool.AreaUnit.SQUARE_METER == measureUnit) {
            strUnit = "㎡"
        } else if (MeasureTool.AreaUnit.SQUARE_KILOMETER == measureUnit) {
            strInfo = String.format("%.2f", MathUtil().ToSquareKilometers(value))
            strUnit = "k㎡"
        } else if (MeasureTool.AngleUnit.ANGULAR_UNIT == measureUnit) {
            strUnit = "°"
        }
        return "$strInfo$strUnit"
    }

    fun getDistanceStr(distance: Double): String {
        // Only values strictly above 1000 switch to kilometres: 1500 gives 1.50 with the kilometre
        // suffix, while exactly 1000 stays in metres.
        return if (distance > 1000) NumberUtils.format(
            distance / 1000.0f,
            2
        ) + "千米" else NumberUtils.format(distance, 2) + "米"
    }


}
