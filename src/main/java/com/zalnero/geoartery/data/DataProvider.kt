/*
 * Hands out the data-access implementations. zxrwDataApi is built once on first access and then
 * shared, while tzzApi and getXunChaApi create a new instance on every call, the latter bound to
 * the given layer name.
 */
package com.zalnero.geoartery.data

import com.zalnero.geoartery.data.api.TzzDataApi
import com.zalnero.geoartery.data.api.TzzXunChaDataApi
import com.zalnero.geoartery.data.api.ZxrwDataApi
import com.zalnero.geoartery.data.impl.TzzDataApiImpl
import com.zalnero.geoartery.data.impl.TzzXunChaDataApiImpl
import com.zalnero.geoartery.data.impl.ZxrwDataApiImpl

object DataProvider {
    val zxrwDataApi: ZxrwDataApi by lazy {
        ZxrwDataApiImpl()
    }

    val tzzApi: TzzDataApi
        get() {
            return TzzDataApiImpl()
        }

    fun getXunChaApi(layerName: String): TzzXunChaDataApi {
        return TzzXunChaDataApiImpl(layerName)
    }
}
