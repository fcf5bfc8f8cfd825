/*
 * Wraps paging counts around a single ResultX region tree.
 */
package com.zalnero.geoartery.bean.xzq

data class XzqChildInfoBean(
    val PageIndex: Int,
    val PageSize: Int,
    val Result: ResultX,
    val TotalCount: Int
)
