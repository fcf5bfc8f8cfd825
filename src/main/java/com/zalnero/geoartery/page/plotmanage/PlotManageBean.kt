/*
 * One listed layer: its name and whether it is ticked for delete or export.
 */
package com.zalnero.geoartery.page.plotmanage

data class PlotManageBean(
    val name: String,
    var isChecked: Boolean
)
