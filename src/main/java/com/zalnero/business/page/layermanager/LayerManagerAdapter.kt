/*
 * Shows each layer model as a row in a draggable list, with the layer's name and a visibility
 * icon. The visibility and settings icons are hidden when the model does not allow that change.
 * Clicks on either icon are reported as child clicks.
 */
package com.zalnero.business.page.layermanager

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.base.bean.LayerManagerModel
import com.zalnero.map.R

class LayerManagerAdapter :
    BaseQuickAdapter<LayerManagerModel.LayerModel, BaseViewHolder>(R.layout.item_child_layer_manager),
    DraggableModule {

    init {
        addChildClickViewIds(R.id.imgLayerVisible,R.id.imgLayerSetting)
    }

    override fun convert(baseViewHolder: BaseViewHolder, layerModel: LayerManagerModel.LayerModel) {
        // The selected state of the icon shows whether the layer is visible.
        baseViewHolder.getView<View>(R.id.imgLayerVisible).isSelected = layerModel.visible
        baseViewHolder.setText(R.id.tvLayerName, layerModel.name)
        baseViewHolder.setGone(R.id.imgLayerVisible,!layerModel.canUpdateVisible)
        baseViewHolder.setGone(R.id.imgLayerSetting,!layerModel.canUpdateStyle)
    }

}
