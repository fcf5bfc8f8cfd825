package com.zalnero.geoartery

import android.location.Location
import android.location.LocationManager
import com.zalnero.base.location.NativeLocationManager
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.TrackPointBeanDao
import com.zalnero.geoartery.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Parts joined on the jobs' paths (issue 20): the GPS track from fix to stored point and its upload timer. */
@RunWith(RobolectricTestRunner::class)
class WiringTest {

    @Test
    fun gpsFixesOnTheMainScreenBecomeTrackPointsQueuedForUpload() {
        val main = AppDriver.toMain()
        NativeLocationManager.getInstance()!!.setValidSatelliteCount(5)
        val gps = shadowOf(main.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        for (i in 0..3) {
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 23.10 + i * 0.001; longitude = 113.30; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
            AppDriver.settle(2)
        }
        val mine = TrackPointBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
        AppDriver.settle(5) { MainDbDao.syncTrackPointLimit(mine).size >= 4 }
        val points = MainDbDao.syncTrackPointLimit(mine)
        // Each fix at least 1 m from the last accepted one is a point of the track.
        // (Both the location listener and the track manager store a fix, so a point may stand twice.)
        assertEquals(listOf(23.1, 23.101, 23.102, 23.103), points.map { Math.round(it.latitude * 1000) / 1000.0 }.distinct())
        // With no network here (NetworkUtils.isAvailable needs DNS or ping) the 10 s upload tick keeps them queued.
        AppDriver.settle(12)
        assertEquals(points.size, MainDbDao.syncTrackPointLimit(mine).size)
    }
}
