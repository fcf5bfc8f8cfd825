/*
 * Binds each mission point model to one list row. The row shows the point's name, or a numbered
 * fallback label when there is no name, and an icon chosen from the point's state code.
 */
package com.zalnero.map.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.base.bean.UavMissionPointModel
import com.zalnero.map.R
import com.zalnero.map.enums.UavMissionPointState

class UavMissionAdapter :
    BaseQuickAdapter<UavMissionPointModel, BaseViewHolder>(R.layout.item_uav_task_point) {
    override fun convert(helper: BaseViewHolder, model: UavMissionPointModel) {
        val name = model.name
        // A null or empty name becomes the fixed prefix plus the row position plus one, so the
        // first row ends in 1 and the fourth in 4.
        helper.setText(
            R.id.tv_point_name,
            if (name.isNullOrEmpty()) ("航迹点" + (helper.layoutPosition + 1)) else model.name
        )
        // The state is compared with each enum's type code, and a state that matches no branch
        // sets no image on the row.
        when (model.state) {
            UavMissionPointState.STATE_NONE.type -> {
                // Passing resource id 0 leaves the state icon empty for points with no state.
                helper.setImageResource(R.id.iv_point_state, 0)
            }
            UavMissionPointState.STATE_RUNNING.type -> {
                helper.setImageResource(R.id.iv_point_state, R.drawable.icon_uav_point_running)
            }
            UavMissionPointState.STATE_SUCCESS.type -> {
                helper.setImageResource(R.id.iv_point_state, R.drawable.icon_uav_point_success)
            }
            UavMissionPointState.STATE_FAILED.type -> {
                helper.setImageResource(R.id.iv_point_state, R.drawable.icon_uav_point_fail)
            }
        }
    }


}
