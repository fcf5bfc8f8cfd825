package com.zalnero.map.enums

/**
 * Selects what a plot action does: add a point, add a line, or delete.
 */
enum class PlotMode {
    MODE_PLOT_POINT,    //点标绘
    MODE_PLOT_LINE,     //线标绘
    MODE_PLOT_DELETE    //删除标绘
}
