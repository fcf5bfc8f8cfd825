/*
 * A fixed set of map interaction states, each a singleton object with a display label, an integer
 * type and a flag that marks geometry-drawing states. Because the constructor is private, only the
 * nested objects can exist, so the set stays closed.
 */
package com.zalnero.map.enums

/**
 * The third BaseMapState argument is always passed as false here. isDrawGeometryState defaults to
 * false unless a state sets it, as the measuring, drawing, coordinate and plot states do. The type
 * values skip 5.
 */
abstract class MapState private constructor(
    value: String,
    type: Int,
    isDrawGeometryState: Boolean = false
) :
    BaseMapState(value, type, false, isDrawGeometryState) {
    // 无操作状态
    object STATE_NOME : MapState("无操作状态", 0)

    // 涂鸦
    object STATE_SCRAWL : MapState("涂鸦", 1)

    // 距离测量
    object STATE_MEASURE_DIS : MapState("距离测量", 2, true)

    // 面积测量
    object STATE_MEASURE_AREA : MapState("面积测量", 3, true)

    // 任务核查
    object STATE_TASK : MapState("任务核查", 4)

    // 手动分析
    object STATE_ANALYSIS_MANUAL : MapState("手动分析", 6)

    // 数据管理
    object STATE_DATA_MANAGER : MapState("数据管理", 7)

    // 图斑构岛
    object STATE_GEOMETRY_POLYGON_ISLAND : MapState("图斑构岛", 8)

    // 图斑合并
    object STATE_GEOMETRY_MARGE : MapState("图斑合并", 9)

    // 图斑编辑
    object STATE_GEOMETRY_EDIT : MapState("图斑编辑", 10)

    // 图斑切割
    object STATE_GEOMETRY_LINE_CUT : MapState("图斑切割", 11)

    // 坐标拾取
    object STATE_COORD_COLLECT : MapState("坐标拾取", 12, true)

    // GPS分析
    object STATE_ANALYSIS_GPS : MapState("GPS分析", 13)

    // 绘制面
    object STATE_DRAW_POLYGON : MapState("绘制面", 14, true)

    // 其他状态
    object STATE_OTHER : MapState("当前状态", 15)

    // 图斑巡查
    object STATE_DRAW_UAV_MISSION_TASK : MapState("图斑巡查", 16)

    // 定点巡查
    object STATE_DRAW_UAV_MISSION_POINT : MapState("定点巡查", 17)

    // 图斑分析
    object STATE_ANALYSIS_SPECKLE : MapState("图斑分析", 18)

    // 随手拍
    object STATE_HANDY_PAT_COLLECT : MapState("随手拍采集", 19, true)

    // 随手拍编辑
    object STATE_HANDY_PAT_EDIT : MapState("随手拍编辑", 20)

    // 绘制点
    object STATE_DRAW_POINT :  MapState("绘制点", 21, true)

    // 编辑撤回
    object STATE_GEOMETRY_EDIT_RETURN : MapState("编辑撤回", 22)

    // 草图标绘
    object STATE_CREATE_PLOT : MapState("草图标绘", 23, true)


}
