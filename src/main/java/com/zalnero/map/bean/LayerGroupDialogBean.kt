package com.zalnero.map.bean

/**
 * @description: 参数设置弹窗数据Bean
 */
data class LayerGroupDialogBean(
    val layerName: String,
    // 透明度
    var transparency: Float
)
