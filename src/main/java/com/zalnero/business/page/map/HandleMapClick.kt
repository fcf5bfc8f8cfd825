/*
 * Routes a map click through three stages in order. A single click in small-screen preview only
 * posts a zoom-out event. Otherwise the page config gets the click first. If the page config does
 * not handle it, the current map state decides what the click position is used for.
 */
package com.zalnero.business.page.map

import com.zalnero.android.core.ui.ClickType
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.base.event.UavEvent
import com.zalnero.business.BusinessManager
import com.zalnero.map.enums.MainMapState
import com.zalnero.map.enums.MapState
import org.greenrobot.eventbus.EventBus

/**
 * 处理地图点击事件
 */
internal fun BaseMapFragment<*>.handleMapClick(mapClickInfo: MapClickInfo) {
    //如果处于小窗口预览模式，单击地图时变换为大窗口预览模式。
    if (BusinessManager.currentMainMapState == MainMapState.STATE_SMALL_SCREEN && mapClickInfo.clickType == ClickType.CLICK_TYPE_SINGLE) {
        // The early return keeps the page config and the state handlers from seeing this click.
        EventBus.getDefault().post(UavEvent.ZoomOutPreview())
        return
    }
    // 页面配置没有处理点击事件
    if (!pageConfig.onMapClickListener(mapClickInfo)) {
        // Reached only when onMapClickListener returns false; a true return means the page has
        // consumed the click.
        when (mapClickInfo.clickType) {
            ClickType.CLICK_TYPE_SINGLE -> {
                if (currentMapState is MapState.STATE_COORD_COLLECT) {
                    mCoordCollectMgr?.updatePos(mapClickInfo.clickPos)
                    binding?.mcvMapCoordCollect?.updatePos(mapClickInfo.clickPos)
                }
                //如果处于多点绘制航点，单击地图就添加一个航点
                else if (currentMapState is MapState.STATE_DRAW_UAV_MISSION_POINT) {
                    addUavMissionPoint(null, null, mapClickInfo.clickPos)
                }
                //手持采集状态下，单击地图设置采集位置
                else if (currentMapState is MapState.STATE_HANDY_PAT_COLLECT) {
                    mHandyPatMgr?.setPosition(mapClickInfo.clickPos)
                }
                // This runs after every single click that reaches here, whatever the state, so any
                // navigation target is cleared.
                mMapNavMgr?.clear()
            }
            // A long press sets the navigation position. Other click types are ignored.
            ClickType.CLICK_TYPE_LONG -> {
                mMapNavMgr?.setPosition(mapClickInfo.clickPos)
            }
            else -> {}
        }
    }
}
