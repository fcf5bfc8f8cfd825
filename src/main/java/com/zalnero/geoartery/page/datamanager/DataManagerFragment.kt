/*
 * Provides the data manager screen with its data sources and default date range. There are three
 * sources: user tracks, scrawls and photos, each paired with an engine bound to the shared map
 * view. Start and end dates are stored in MyApplication, so a chosen range carries over to later
 * instances of this fragment. Queries are limited to a span of seven days.
 */
package com.zalnero.geoartery.page.datamanager

import com.zalnero.android.map.MapView
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.bean.DataManagerDataSourceBean
import com.zalnero.business.page.datamanager.BaseDataManagerConfig
import com.zalnero.business.page.datamanager.BaseDataManagerFragment
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.map.MapApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DataManagerFragment : BaseDataManagerFragment<DataManagerModel>(), BaseDataManagerConfig {
    /**
     * Gives day strings in yyyy-MM-dd form, with no time of day.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun injectViewModel(): BaseViewModel = DataManagerModel()

    /**
     * The fragment serves as its own business config.
     */
    override fun rejectBusinessConfig(): BaseDataManagerConfig = this

    /**
     * The list order sets the order of the types. Each bean takes a display name, data type, icon,
     * flag, creation-time field name, file path and engine.
     */
    override fun injectDataManagerDataSource(): MutableList<DataManagerDataSourceBean> {
        val result: MutableList<DataManagerDataSourceBean> = ArrayList()
        //用户轨迹
        val trackDir = DirectoryConfig.getInstance().trackFcsPath
        // The cast throws if the shared map view is null or not a MapView.
        val trackEngine = DataManageTrackEngine(MapApplication.mapView as MapView)
        val trackBean = DataManagerDataSourceBean(
            "用户轨迹", "轨迹", R.drawable.icon_data_manager_track,
            true, "STIME", trackDir, trackEngine
        )
        result.add(trackBean)
        // The returned value is not used, so the sources below are added either way.
        PermissionManager.havePermission("无人机")
        //涂鸦数据
        val scrawlDir = DirectoryConfig.getInstance().scrawlFcsPath
        val scrawlEngine = DataManageScrawlEngine(MapApplication.mapView as MapView)
        val scrawlBean = DataManagerDataSourceBean(
            "涂鸦", "涂鸦", R.drawable.icon_data_manager_scrawl,
            true, "CREATETIME", scrawlDir, scrawlEngine
        )
        result.add(scrawlBean)
        //无人机照片数据
        val trackPhotoDir = DirectoryConfig.getInstance().scrawlFcsPath
        val trackPhotoEngine = DataManagePhotoEngine(
            MapApplication.mapView as MapView, childFragmentManager
        )
        val trackPhotoBean = DataManagerDataSourceBean(
            "照片", "", R.drawable.icon_data_manager_photo,
            true, "", trackPhotoDir, trackPhotoEngine
        )
        result.add(trackPhotoBean)
        return result
    }
    
    override fun setInitStartTime(): String {
        // When no start date is stored, today's date is stored and returned; adding 0 days leaves
        // the date unchanged.
        if (MyApplication.dataManagerStartTime.isEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 0)
            MyApplication.dataManagerStartTime = dateFormat.format(calendar.time)
        }
        return MyApplication.dataManagerStartTime
    }
    
    override fun setInitEndTime(): String {
        // Same default as the start date, so the first range covers only today.
        if (MyApplication.dataManagerEndTime.isEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 0)
            MyApplication.dataManagerEndTime = dateFormat.format(calendar.time)
        }
        return MyApplication.dataManagerEndTime
    }

    override fun onDialogSelectStartTimeCallBackListener(startTime: String) {
        // Stored so the next fragment instance starts from the chosen date.
        MyApplication.dataManagerStartTime = startTime
    }
    
    override fun onDialogSelectEndTimeCallBackListener(endTime: String) {
        MyApplication.dataManagerEndTime = endTime
    }
    
    override fun setQueryMaxDay() = 7L
    
    override fun dataLoad() {
    
    }
}
