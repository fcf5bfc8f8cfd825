/*
 * Selects attributes only, geometry only, or both for a query.
 */
package com.zalnero.map.enums

enum class QueryMode {
    ONLY_ATTRS,
    ONLY_GEOMETRY,
    ALL
}
