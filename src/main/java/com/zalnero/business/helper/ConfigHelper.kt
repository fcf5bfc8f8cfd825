/*
 * Prepares the feature-class file for each configured assist layer whose name equals the fixed
 * literal checked below, in a directory the caller gives. createHandyPatFcs walks
 * GeoArteryConfig.assistConfig and, for each match, either creates a new point file in the
 * GeoArteryConfig.EPSG reference or adds fields to the existing file. getHandyPatFields builds the
 * field list both branches use, and the optional password is passed on to FcsTools.
 */
package com.zalnero.business.helper

import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.bean.AssistFields
import com.zalnero.base.util.SPUtils
import com.zalnero.kernel.GsField
import com.zalnero.kernel.GsFieldType
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsSpatialReference
import com.zalnero.map.tool.FcsTools
import java.io.File

object ConfigHelper {

    fun createHandyPatFcs(filePath: String, password: String? = null) {
        val assistConfig = GeoArteryConfig.assistConfig
        assistConfig.config.forEach {
            if (it.layerName == "随手拍") {
                val fcsName = "$filePath/${it.layerName}.fcs"
                val file = File(fcsName)
                if (file.exists()) {
                    // The stored version is read from SPUtils under a key built from assistName.
                    // Fields are added only when the configured fcsVersion is strictly greater:
                    // stored 2 with config 3 adds them, and config 2 does nothing.
                    val fcsVersion = SPUtils.getInstance().getInt("${it.assistName}_FCS_SUFFIX")
                    if (it.fcsVersion > fcsVersion) {
                        FcsTools.addGsFields(
                            fcsName,
                            FcsTools.getGsFields(getHandyPatFields(it.assistFields)),
                            password
                        )
                    }
                } else {
                    FcsTools.createFcs(
                        filePath,
                        "${it.layerName}.fcs",
                        FcsTools.getGsFields(getHandyPatFields(it.assistFields)),
                        GsGeometryType.eGeometryTypePoint,
                        GsSpatialReference(GeoArteryConfig.EPSG),
                        password
                    )
                }
            }
        }
    }

    /**
     * Only a field named exactly ShootTime becomes a 64-bit integer; every other field becomes a
     * string with its configured length and alias.
     */
    private fun getHandyPatFields(assistFields: List<AssistFields>): List<GsField> {
        val fields = mutableListOf<GsField>()
        assistFields.forEach {
            val type =
                if (it.fieldName == "ShootTime") {
                    GsFieldType.eInt64Type
                } else {
                    GsFieldType.eStringType
                }
            val field = GsField(
                it.fieldName,
                type,
                it.length,
                0,
                it.aliasName
            )
            fields.add(field)
        }
        return fields
    }
}
