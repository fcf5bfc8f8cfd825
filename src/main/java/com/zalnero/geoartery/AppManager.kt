/*
 * Gathers app-wide helpers in a singleton object: Glide options for task thumbnails, plot layer
 * naming, the main tab list, GsFields schemas, a media check hash, password lookups, permission
 * checks and EventBus posting. The analyze configuration is its only mutable state.
 * saveAnalyzeConfig writes it to both the field and the preferences, and getAnalyzeConfig reads
 * the field first and falls back to the preferences. The other methods build fresh values on each
 * call.
 */
package com.zalnero.geoartery

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.EncryptUtils
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.business.bean.MainTabModel
import com.zalnero.geoartery.bean.configinforedis.AnalyzeConfig
import com.zalnero.geoartery.event.GeoEvent
import com.zalnero.geoartery.util.IMMS
import com.zalnero.kernel.GsField
import com.zalnero.kernel.GsFieldType
import com.zalnero.kernel.GsFields
import com.zalnero.map.tool.FcsTools
import org.greenrobot.eventbus.EventBus

object AppManager {

    /**
     * In-memory copy of the analyze configuration; it stays null until the configuration is saved
     * or loaded from preferences.
     */
    private var analyzeConfig: AnalyzeConfig? = null

    /**
     * Shared by every task thumbnail request. One drawable covers loading, a null URL and failure,
     * and the image is center-cropped before its corners are rounded. RGB_565 drops the alpha
     * channel, so a 120x120 bitmap takes 120*120*2 = 28,800 bytes.
     */
    val taskImageOptions: RequestOptions = RequestOptions()
        .placeholder(R.drawable.icon_task_img)//设置在加载过程中的占位图。
        .fallback(R.drawable.icon_task_img)//当URL为null时，最终显示的设置图片
        .error(R.drawable.icon_task_img)//当请求失败后，显示的图片
        .diskCacheStrategy(DiskCacheStrategy.DATA)//表示只缓存原始图片数据
        .transform(MultiTransformation(CenterCrop(), RoundedCorners(16)))
        .override(120, 120)//重新设置图片的宽高，减少内存占用
        .format(DecodeFormat.PREFER_RGB_565)

    /**
     * Builds the layer name by adding a suffix, so "task1" becomes "task1_标绘线"; the point layer
     * name below follows the same scheme.
     */
    fun getTaskPlotLineLayerName(taskLayerName: String) = "${taskLayerName}_标绘线"

    fun getTaskPlotPointLayerName(taskLayerName: String) = "${taskLayerName}_标绘点"

    /**
     * Returns a new list on each call, with home, map and user at positions 0, 1 and 2.
     */
    fun getMainTabList(): MutableList<MainTabModel> = arrayListOf<MainTabModel>().apply {
        add(MainTabModel("MAIN_TAB_HOME", R.drawable.icon_tab_home_n, R.drawable.icon_tab_home_h, "首页"))
        add(MainTabModel("MAIN_TAB_MAP", R.drawable.icon_tab_map_n, R.drawable.icon_tab_map_h, "地图"))
        add(MainTabModel("MAIN_TAB_USER", R.drawable.icon_tab_user_n, R.drawable.icon_tab_user_h, "个人中心"))
    }

    /**
     * Each call builds a new GsField list, and the order of the adds is the field order passed to
     * FcsTools.getGsFields.
     */
    fun getTaskPlotLineDataSourceFields(): GsFields {
        val mFields = arrayListOf<GsField>()
        mFields.add(FcsTools.createGsField("USERID", GsFieldType.eStringType, 50, 0, "USERID"))
        mFields.add(FcsTools.createGsField("PLOT_LINE_ID", GsFieldType.eStringType, 50, 0, "PLOT_LINE_ID"))
        mFields.add(FcsTools.createGsField("CREATETIME", GsFieldType.eInt64Type, 50, 0, "CREATETIME"))
        mFields.add(FcsTools.createGsField("COLOR", GsFieldType.eIntType, 50, 0, "COLOR"))
        mFields.add(FcsTools.createGsField("WIDTH", GsFieldType.eFloatType, 50, 2, "WIDTH"))
        mFields.add(FcsTools.createGsField("X", GsFieldType.eDoubleType, 20, 6, "X"))     //0.000001
        mFields.add(FcsTools.createGsField("Y", GsFieldType.eDoubleType, 20, 6, "Y"))     //0.000001
        mFields.add(FcsTools.createGsField("REMARK", GsFieldType.eStringType, 600, 0, "REMARK"))
        mFields.add(FcsTools.createGsField("TASK_ID", GsFieldType.eStringType, 50, 0, "TASK_ID"))
        return FcsTools.getGsFields(mFields)
    }

    @JvmStatic
    fun getReceivedMarkerMemoryDataSourceFields(): GsFields {
        val mFields = arrayListOf<GsField>()
        mFields.add(FcsTools.createGsField("GEO_ID", GsFieldType.eStringType, 50, 0, "GEO_ID"))
        mFields.add(FcsTools.createGsField("TABLE_NAME", GsFieldType.eStringType, 50, 0, "TABLE_NAME"))
        return FcsTools.getGsFields(mFields)
    }

    @JvmStatic
    fun getTaskListMemoryDataSourceFields(): GsFields {
        val mFields = arrayListOf<GsField>()
        mFields.add(FcsTools.createGsField("GEO_ID", GsFieldType.eStringType, 50, 0, "GEO_ID"))
        mFields.add(FcsTools.createGsField("TABLE_NAME", GsFieldType.eStringType, 50, 0, "TABLE_NAME"))
        mFields.add(FcsTools.createGsField("TAG", GsFieldType.eStringType, 50, 0, "TAG"))
        return FcsTools.getGsFields(mFields)
    }

    /**
     * GEO_ID, PROJECT_ID and ASSOCIATION_ID are declared with 150 here, where the other string
     * columns use 50.
     */
    @JvmStatic
    fun getTaskCenterListMemoryDataSourceFields(): GsFields {
        val mFields = arrayListOf<GsField>()
        mFields.add(FcsTools.createGsField("GEO_ID", GsFieldType.eStringType, 150, 0, "GEO_ID"))
        mFields.add(FcsTools.createGsField("PROJECT_ID", GsFieldType.eStringType, 150, 0, "PROJECT_ID"))
        mFields.add(FcsTools.createGsField("TAG", GsFieldType.eStringType, 50, 0, "TAG"))
        mFields.add(FcsTools.createGsField("LAYER_NAME", GsFieldType.eStringType, 50, 0, "LAYER_NAME"))
        mFields.add(FcsTools.createGsField("LIST_MODE", GsFieldType.eIntType, 50, 0, "LIST_MODE"))
        mFields.add(FcsTools.createGsField("IS_RELATION", GsFieldType.eStringType, 50, 0, "IS_RELATION"))
        mFields.add(FcsTools.createGsField("EDIT_TYPE", GsFieldType.eStringType, 50, 0, "EDIT_TYPE"))
        mFields.add(FcsTools.createGsField("ASSOCIATION_ID", GsFieldType.eStringType, 150, 0, "ASSOCIATION_ID"))
        mFields.add(FcsTools.createGsField("GEO_SHOW_ASSOCIATION_LABEL", GsFieldType.eStringType, 150, 0, "GEO_SHOW_ASSOCIATION_LABEL"))
        return FcsTools.getGsFields(mFields)
    }


    /**
     * Joins the six values with hyphens and returns the MD5 hex string of the result. For example,
     * ("u", "1", "2", "3", "4", "5") hashes "u-1-2-3-4-5", so changing any value or its order
     * changes the result.
     */
    fun getMediaCheckInfo(userName: String, createTime: String, posX: String, posY: String, fwj: String, fjlx: String): String {
        return EncryptUtils.encryptMD5ToString("$userName-$createTime-$posX-$posY-$fwj-$fjlx")
    }

    /**
     * Both functions and both properties create a new IMMS and return its c() result, so all four
     * return the same value.
     */
    fun getFcsPassword() = IMMS().c()

    fun getDbPassword() = IMMS().c()

    val fcsPassword @JvmName("fcsPasswordValue") get() = IMMS().c()

    val dbPassword @JvmName("dbPasswordValue") get() = IMMS().c()

    /**
     * Updates the cache and stores the config as JSON under KEY_ANALYZE_CONFIG, so
     * getAnalyzeConfig can rebuild it once the in-memory copy is gone.
     */
    fun saveAnalyzeConfig(analyzeConfig: AnalyzeConfig) {
        this.analyzeConfig = analyzeConfig
        SPUtils.getInstance().putString("KEY_ANALYZE_CONFIG", GsonUtils.beanToJson(analyzeConfig))
    }

    fun getAnalyzeConfig(): AnalyzeConfig? {
        // On a cache miss it parses the stored JSON, or an empty string if nothing was saved; if
        // parsing yields null, the preferences are read again on the next call.
        if (analyzeConfig == null) {
            val analyzeStr = SPUtils.getInstance().getString("KEY_ANALYZE_CONFIG", "") as String
            analyzeConfig = GsonUtils.jsonToBean(analyzeStr, AnalyzeConfig::class.java)
        }
        return analyzeConfig
    }

    /**
     * Returns true only when storage, camera, coarse location and fine location are all granted;
     * any single denial gives false.
     */
    fun hasPhotoPermission(context: Activity): Boolean {
        return (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Asks for the same four permissions that hasPhotoPermission checks; the result reaches the
     * activity's onRequestPermissionsResult with request code 100.
     */
    fun requestPhotoPermission(context: Activity) {
        ActivityCompat.requestPermissions(
            context,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), 100
        )
    }

    /**
     * Wraps the code in a GeoEvent and posts it on the default EventBus, which delivers it to
     * subscribers registered for that type.
     */
    fun postEvent(code: Int) {
        EventBus.getDefault().post(GeoEvent(code))
    }

}
