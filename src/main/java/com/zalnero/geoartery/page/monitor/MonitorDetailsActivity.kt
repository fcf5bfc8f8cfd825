/*
 * Shows one camera's details and sends its control commands. The caller passes the camera id and
 * code as intent extras. dataLoad reads them, requests the details and sets the title. The
 * observer stores each result in MonitorManager, then converts it for the base activity. The base
 * class reads the id, code and URL key through the config getters. Control callbacks become JSON
 * messages sent over the WebSocket.
 */
package com.zalnero.geoartery.page.monitor

import android.content.Context
import android.content.Intent

import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.manager.WebSocketManager
import com.zalnero.base.util.GsonUtils
import com.zalnero.business.bean.BaseMonitorDetailsBean
import com.zalnero.business.page.monitor.BaseMonitorDetailsActivity
import com.zalnero.business.page.monitor.BaseMonitorDetailsConfig
import com.zalnero.geoartery.bean.monitor.MonitorControlBean
import com.zalnero.geoartery.bean.monitor.MonitorEventContent
import com.zalnero.geoartery.manager.MonitorManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.IMMS

class MonitorDetailsActivity : BaseMonitorDetailsActivity<MonitorDetailsModel>(), BaseMonitorDetailsConfig {
    companion object {
        /**
         * These keys are shared by startActivity and dataLoad, so a rename must change both
         * places.
         */
        private const val EXTRA_CAMERA_ID = "CAMERA_ID"
        private const val EXTRA_CAMERA_CODE = "CAMERA_CODE"

        fun startActivity(context: Context, id: String, code: String) {
            val intent = Intent()
            intent.putExtra(EXTRA_CAMERA_ID, id)
            intent.putExtra(EXTRA_CAMERA_CODE, code)
            intent.setClass(context, MonitorDetailsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Both fields stay empty until dataLoad runs, so the getters return "" if they are read
     * earlier.
     */
    private var cameraId = ""
    private var cameraCode = ""

    override fun injectViewModel(): BaseViewModel {
        return MonitorDetailsModel()
    }

    override fun dataLoad() {
        // The !! throws if the activity was started without these extras, for example when it was
        // not launched through startActivity.
        this.cameraId = intent.getStringExtra(EXTRA_CAMERA_ID)!!
        this.cameraCode = intent.getStringExtra(EXTRA_CAMERA_CODE)!!
        mViewModel!!.getMonitorDetails(context, this.cameraId, UserManager.getUserToken())
        // The title uses the camera code right away, without waiting for the details response.
        setTitle(cameraCode)

        mViewModel!!.monitorDetailsModel.observe(this) { result ->
            MonitorManager.getInstance().saveMonitor(result)
            setMonitorDetailsData(
                BaseMonitorDetailsBean(
                    result.appVideoUrl,
                    result.canControl,
                    result.code,
                    result.firm,
                    result.isOnline,
                    result.loginName,
                    result.model,
                    result.name,
                    result.type
                )
            )
        }
    }

    override fun rejectBusinessConfig(): BaseMonitorDetailsConfig? {
        return this
    }

    /**
     * Despite the "set" prefix, these overrides only return the values that dataLoad stored.
     */
    override fun setCameraId(): String {
        return this.cameraId
    }

    override fun setCameraCode(): String {
        return this.cameraCode
    }

    /** Without the native key (null) the URL does not decrypt and the video stays empty. */
    override fun setCameraUrlKey(): String {
        return IMMS().d() ?: ""
    }

    override fun onCameraControlCallback(type: String, isStop: Boolean) {
        // The content carries the stored cameraId, so a command sent before dataLoad would go out
        // with an empty id.
        val content = MonitorEventContent(cameraId, 0, type, isStop)
        // The command is wrapped with the fixed "CameraEvent" and "CameraControl" strings and the
        // user token.
        val monitorControl = MonitorControlBean(content, "CameraEvent", "CameraControl", UserManager.getUserToken())
        // Sending is fire-and-forget: nothing here waits for or handles a reply.
        WebSocketManager.sendMessage(GsonUtils.beanToJson(monitorControl))
    }
}
