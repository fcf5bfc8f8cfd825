package com.zalnero.base.bean

import com.zalnero.base.enums.GeometryType

/**
 * The style of one vector layer as the layer editor changes it.
 */
data class LayerSymbolEditModel(val layerName: String, val geometryType: GeometryType, var renderer: Renderer)

/**
 * A layer renderer from the layer config: a default [symbol], and [symbols] by the value of [field].
 */
data class Renderer(
    val field: String? = null,
    var symbol: Symbol = Symbol(),
    var symbols: MutableList<Symbol>? = null
)

/**
 * One symbol: colours are [r, g, b], [alpha] is a percentage, [size]/[width] in pixels.
 */
data class Symbol(
    val value: String = "",
    var show: Boolean = true,
    var symbolName: String? = null,
    var color: List<Int> = listOf(0, 0, 0),
    var size: Float = 0f,
    var width: Int = 0,
    var alpha: Int = 100,
    var outLine: OutLine = OutLine()
)

/** The outline of a symbol. */
data class OutLine(var color: List<Int> = listOf(0, 0, 0), var width: Int = 0)
