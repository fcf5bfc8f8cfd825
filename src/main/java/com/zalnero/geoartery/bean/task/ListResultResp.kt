package com.zalnero.geoartery.bean.task

/** A list answer of the server. */
class ListResultResp<T>(val result: List<T>?)
