/*
 * Request body for TzzApi.takeTask: a project id plus the ids of the tasks to take.
 */
package com.zalnero.geoartery.data.api

data class TakeTaskParam(
    var projId: String,
    var ids: MutableList<String>
 )
