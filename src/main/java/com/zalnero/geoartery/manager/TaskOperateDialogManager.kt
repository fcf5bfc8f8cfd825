/*
 * Decides whether a dialog's action may run, by mapping the dialog tag to the edit state it needs
 * and comparing that state with the current edit type.
 */
package com.zalnero.geoartery.manager

import com.zalnero.map.enums.MapEditState

object TaskOperateDialogManager {
    const val CANCEL_TAG = "CANCEL"
    const val PLOT_TAG = "PLOT"
    const val REDRAW_TAG = "REDRAW"

    /**
     * 判断是否可执行
     */
    fun isExecutable(dialogTag: String, editType: String): Boolean {
        val type = when (dialogTag) {
            REDRAW_TAG -> {
                MapEditState.STATE_GEOMETRY_EDIT.type.toString()
            }
            "MAP_MENU_EDIT" -> {
                MapEditState.STATE_GEOMETRY_EDIT.type.toString()
            }
            "MAP_MENU_LINE_CUT" -> {
                MapEditState.STATE_GEOMETRY_CUT.type.toString()
            }
            "MAP_MENU_POLYGON_CUT" -> {
                MapEditState.STATE_GEOMETRY_POLYGON_ISLAND.type.toString()
            }
            "MAP_MENU_MARGE" -> {
                MapEditState.STATE_GEOMETRY_MARGE.type.toString()
            }
            else -> {
                ""
            }
        }
        // Unknown tags, CANCEL_TAG and PLOT_TAG among them, map to "" and are never executable. A
        // known tag passes when editType equals the state's type string or editType is empty; for
        // example, REDRAW_TAG with editType "" returns true.
        return if (type.isNotEmpty()) {
            type == editType || editType.isEmpty()
        } else {
            false
        }
    }
}
