/*
 * One project row: name without extension, file path and checked state.
 */
package com.zalnero.geoartery.page.task.projectselect

data class ProjectSelectBean(
    var fcsName: String,
    var fcsFile: String,
    var isSelect: Boolean
)
