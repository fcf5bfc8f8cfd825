package com.zalnero.geoartery.bean.tzz

import com.zalnero.geoartery.data.model.TzzTaskTable

/** A page of special-inspection tasks not yet taken. */
class UndoTaskResult(val data: List<TzzTaskTable>?)
