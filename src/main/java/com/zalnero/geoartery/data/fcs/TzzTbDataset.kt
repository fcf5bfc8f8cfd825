/*
 * Binds tb records to the FCS dataset: the geometry comes from geometryJson, and features are
 * keyed by the tbbh field, which insert stores under that name.
 */
package com.zalnero.geoartery.data.fcs

import com.zalnero.geoartery.data.model.TzzTbTable

class TzzTbDataset(override val layerName: String): FcsDataSet<TzzTbTable>(TzzTbTable::class.java) {
    override fun getGeometry(model: TzzTbTable): String? {
        return model.geometryJson
    }

    override fun setGeometry(model: TzzTbTable, json: String) {
        model.geometryJson = json
    }

    override val primaryKey: String
        get() = "tbbh"

    override fun getPrimaryValue(model: TzzTbTable): String {
        return model.tbbh
    }
}
