/*
 * Maps integer type tags to kernel field types; find scans every constant and returns the one
 * whose tag matches, or null when no tag matches.
 */
package com.zalnero.geoartery.enums

import com.zalnero.kernel.GsFieldType

enum class FcsFieldDataType(val tag: Int, val gsFieldType: GsFieldType) {
    STRING(0, GsFieldType.eStringType),
    INT(1, GsFieldType.eIntType),
    LONG(2, GsFieldType.eInt64Type),
    FLOAT(3, GsFieldType.eFloatType),
    DOUBLE(4, GsFieldType.eDoubleType);

    companion object {
        fun find(tag: Int): FcsFieldDataType? {
            values().forEach {
                if (it.tag == tag) {
                    return it
                }
            }

            return null
        }
    }
}
