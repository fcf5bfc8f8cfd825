package com.zalnero.geoartery

import android.location.Location
import android.location.LocationManager
import com.zalnero.base.location.NativeLocationManager
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.greendao.dao.TrackPointBeanDao
import com.zalnero.geoartery.manager.UserManager
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Parts joined on the jobs' paths (issue 20): the GPS track from fix to stored point to the server. */
@RunWith(RobolectricTestRunner::class)
class WiringTest {

    @Test
    fun gpsFixesOnTheMainScreenAreUploadedAsTheUsersTrack() {
        val main = AppDriver.toMain()
        NativeLocationManager.getInstance()!!.setValidSatelliteCount(5)
        val gps = shadowOf(main.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        for (i in 0..6) {
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 23.10 + i * 0.001; longitude = 113.30; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
            AppDriver.settle(2)
        }
        val mine = TrackPointBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
        // The 10 s upload tick sends the stored points (TrackUpload) and drops those the server took.
        AppDriver.settle(25) { uploaded().size >= 7 && MainDbDao.syncTrackPointLimit(mine).isEmpty() }
        // Each fix more than 2 m and 1 s from the last stored one is a point of the track, sent once.
        assertEquals(listOf(23.1, 23.101, 23.102, 23.103, 23.104, 23.105, 23.106), uploaded().map { Math.round(it["lat"].asDouble * 1000) / 1000.0 })
        assertEquals(0, MainDbDao.syncTrackPointLimit(mine).size)
        // The map's track line takes each fix, the first one too; at its sixth point it is stored with its count.
        val line = FcsHelper.queryFeatureModel(DirectoryConfig.getInstance().trackFcsPath, "1 = 1", AppManager.getFcsPassword()).single()
        assertEquals(6, (line.attributes["COUNT"] as Number).toInt())
    }

    /** The track points the server stand-in holds for the seed user. */
    private fun uploaded() = JsonParser.parseString(URL(AppDriver.serverUrl + "stub/state").readText()).asJsonObject
        .getAsJsonObject("online").getAsJsonObject("tracks")?.getAsJsonArray("test")?.map { it.asJsonObject }.orEmpty()
}
