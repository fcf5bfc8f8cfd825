package com.zalnero.map.manager

import com.zalnero.base.bean.LayerManagerModel

/**
 * The user's layer order and visibility, stored as JSON.
 */
data class LayerDataBean(val layerListData: MutableList<LayerManagerModel>)
