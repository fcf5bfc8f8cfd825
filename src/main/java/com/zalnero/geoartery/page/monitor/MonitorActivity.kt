/*
 * Loads the current user's camera list and shows it in the base monitor screen. MonitorModel's
 * request publishes MonitorResult items to LiveData, and the observer copies each one into a
 * BaseMonitorBean before handing the list to setMonitorData. The base class sends list events back
 * through the BaseMonitorConfig that rejectBusinessConfig returns, which is this activity. The
 * locate action recentres the shared map on the camera and closes the screen. An item tap opens
 * the camera's details only when the camera is online.
 */
package com.zalnero.geoartery.page.monitor

import android.content.Context
import android.content.Intent

import com.zalnero.android.map.MapView
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.bean.BaseMonitorBean
import com.zalnero.business.page.monitor.BaseMonitorActivity
import com.zalnero.business.page.monitor.BaseMonitorConfig
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.map.MapApplication
import com.zalnero.map.event.LocationStateChangeEvent
import com.zalnero.map.tool.MapTools
import com.zalnero.map.view.GeoLocationView

import org.greenrobot.eventbus.EventBus

class MonitorActivity : BaseMonitorActivity<MonitorModel>(), BaseMonitorConfig {

    override fun injectViewModel(): BaseViewModel {
        return MonitorModel()
    }

    override fun dataLoad() {
        // The request starts before the observer is attached, but LiveData gives a new active
        // observer its current value, so a result that was set earlier is still delivered.
        mViewModel!!.getMonitorList(this, UserManager.getUserAccount(), UserManager.getUserToken())
        mViewModel!!.monitorModel.observe(this) { result ->
            val data: MutableList<BaseMonitorBean> = ArrayList()
            // A null result becomes an empty list, so setMonitorData is always called, even when
            // there are no cameras.
            if (null != result) {
                for (item in result) {
                    // The arguments are positional and must follow the BaseMonitorBean constructor
                    // order. Two fields of the same type in swapped places would still compile.
                    data.add(BaseMonitorBean(item.CameraCode, item.CameraIP, item.CameraId, item.CameraLat, item.CameraLon, item.CameraName, item.CameraType, item.CameraX, item.CameraXzqdm, item.CameraXzqmc, item.CameraY,
                        item.IsOnline, item.LastOnlineDateTime, item.Msg, item.StatusLastUpdateTime))
                }
            }
            setMonitorData(data)
        }
    }

    override fun rejectBusinessConfig(): BaseMonitorConfig? {
        return this
    }

    override fun onDwClickListener(bean: BaseMonitorBean) {
        // Location state is switched off through EventBus before the map moves. The shared mapView
        // must be non-null and must be a MapView, or the casts and !! throw.
        EventBus.getDefault().post(LocationStateChangeEvent(GeoLocationView.LocationState.LOCATION_STATE_OFF))
        MapTools.moveToMapPos(MapApplication.mapView!! as MapView, MapTools.getMapPos(MapApplication.mapView!! as MapView, bean.cameraLon, bean.cameraLat))
        finish()
    }

    override fun onItemClickListener(bean: BaseMonitorBean) {
        // Offline cameras show a toast and do not open the details screen.
        if (bean.isOnline) {
            MonitorDetailsActivity.startActivity(context, bean.cameraId, bean.cameraCode)
        } else ToastUtils.showLong("该摄像头离线中，暂不能观看~")
    }

    companion object {
        /**
         * Starts the list without extras, because everything it needs comes from UserManager.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MonitorActivity::class.java)
            context.startActivity(intent)
        }
    }
}
