package com.zalnero.geoartery.util

import com.zalnero.android.core.core.BinaryData
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.WKBGeometryReader
import com.zalnero.kernel.GsCoordinateTransformation
import com.zalnero.kernel.GsGeometry
import com.zalnero.kernel.GsGrowByteBuffer
import com.zalnero.kernel.GsOGCByteOrder
import com.zalnero.kernel.GsWKBOGCWriter

fun GsGeometry.toGeometry(transform: GsCoordinateTransformation? = null): Geometry? {
    try {
        var bdata: BinaryData? = null
        val pBuffer = GsGrowByteBuffer()
        // eNDR selects little-endian byte order for the WKB output.
        val pWriter = GsWKBOGCWriter(pBuffer, GsOGCByteOrder.eNDR)
        transform?.let { this.Transform(it) }
        pWriter.Write(this)
        val lLen = pBuffer.BufferSize().toInt()
        val chars = ByteArray(lLen)
        pBuffer.CopyToArray(chars, lLen)
        bdata = BinaryData(chars)
        // Output of 4 bytes or fewer is treated as no geometry, so the function returns null.
        if (bdata.size() <= 4) bdata = null
        if (bdata != null) {
            val readerGeo = WKBGeometryReader()
            val geometry: Geometry = readerGeo.readGeometry(bdata)
            readerGeo.delete()
            pWriter.delete()
            pBuffer.delete()
            return geometry
        }
    } catch (error:Throwable) {
        error.printStackTrace()
    }
    return null
}
