package com.zalnero.map.enums

/**
 * Steps of a geometry cut: nothing, picking the element, drawing the cut line, previewing parts.
 */
enum class CutState {
    NONE,
    SELECT_ELEMENT,
    DRAW,
    PREVIEW
}
