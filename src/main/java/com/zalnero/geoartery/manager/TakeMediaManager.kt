/*
 * Starts external photo and drone capture apps through explicit intents addressed to fixed package
 * names. Every method first checks that the target package is installed; if it is not, it shows a
 * toast and returns without launching. Otherwise the intent carries the current user name and a
 * directory from DirectoryConfig as extras. Results come back through the fragment's
 * activity-result callback under the given request code, or through the supplied launcher. The
 * newer drone method also writes a JSON task file describing the feature and passes that file's
 * path to the drone app.
 */
package com.zalnero.geoartery.manager

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.JinAoUavBean
import com.zalnero.map.tool.GeometryTools
import java.io.File

object TakeMediaManager {


    /**
     * 调用金奥照相（照相软件直接传坐标）
     *
     * @param maxCount 允许照相数量
     */
    fun openJinAoPhoto(
        fragment: Fragment,
        requestCode: Int,
        maxCount: Int,
        launcher: ActivityResultLauncher<Intent>? = null
    ) {

        // The install check happens before any intent is built, so a missing app costs nothing but
        // the toast.
        if (!AppUtils.isAppInstalled("com.kingoit.onemap.investigation_sd_gdhc")) {
            ToastUtils.showToast("请安装国土调查云专业版APP")
            return
        }

        val intent = Intent()
        intent.action = "com.land.photosdk"
        intent.putExtra("IS_CALLED_BY_EXTERNAL_APP", true)
        intent.setPackage("com.kingoit.onemap.investigation_sd_gdhc")
        intent.putExtra("PHOTO_DIR", DirectoryConfig.getInstance().filePhotoPath)
        // maxCount reaches the camera app only as the SINGLE_LIMIT extra.
        intent.putExtra("SINGLE_LIMIT", maxCount)
        intent.putExtra("USERNAME", UserManager.getUserName())
        //是否使用网络坐标
        intent.putExtra("IS_USE_NET_LOCATION", false)
        //是否启用AR拍照模式，true为启用
        intent.putExtra("IS_ENABLE_AR", true)

        // When a launcher is given, requestCode is ignored and the result arrives in the
        // launcher's callback. Without one, the fragment receives the result under requestCode.
        if (launcher == null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            launcher.launch(intent)
        }

    }

    /**
     * 调用金奥照相 （老版）
     */
    fun openJinAoPhotoByOld(fragment: Fragment, requestCode: Int) {
        // The try block turns any launch exception into a toast, such as ActivityNotFoundException
        // when no activity in the package handles the action.
        try {
            if (AppUtils.isAppInstalled("com.kingoit.onemap.investigation_sd").not()) {
                ToastUtils.showToast("请安装国家三调在线举证软件")
                return
            }

            val landPhotoIntent = Intent()
            landPhotoIntent.setPackage("com.kingoit.onemap.investigation_sd")
            landPhotoIntent.action = "com.land.photosdk"
            landPhotoIntent.putExtra("IS_CALLED_BY_EXTERNAL_APP", true)
            landPhotoIntent.putExtra("IS_HAWKEYE_SHOW", false)
            landPhotoIntent.putExtra(
                "APPLICATION_KEY",
                "YOUR_APPLICATION_KEY"
            )
            landPhotoIntent.putExtra("PHOTO_DIR", DirectoryConfig.getInstance().filePhotoPath)
            landPhotoIntent.putExtra("USERNAME", UserManager.getUserName())

            fragment.startActivityForResult(landPhotoIntent, requestCode)

        } catch (e: Exception) {
            ToastUtils.showShort("没有找到国家三调在线举证软件，请确认是否已经安装。")
            e.printStackTrace()
        }
    }


    /**
     * 调用金奥 无人机 照相
     */
    fun openJinAoUavPhoto(
        fragment: Fragment,
        geoId: String,
        geometry: Geometry,
        requestCode: Int
    ) {

        if (!AppUtils.isAppInstalled("com.kingoit.drone.module")) {
            ToastUtils.showToast("请安装国家举证无人机APP")
            return
        }

        // One task file per geoId. For example, geoId "123" gives userDirPath +
        // "/config/123.temp".
        val myPath = DirectoryConfig.getInstance().userDirPath + "/config/${geoId}.temp"
        val myFile = File(myPath)
        // The file is written only when absent, so an existing file for the same geoId is reused
        // unchanged, even if the geometry has changed since.
        if (!myFile.exists()) {
            FileIOUtils.writeFileFromString(
                myPath,
                GsonUtils.beanToJson(
                    JinAoUavBean(
                        UserManager.getUserName(),
                        GeometryTools.geometryToWktString(geometry),
                        geoId
                    )
                )
            )
        }

        val intent = Intent()
        intent.action = "com.landcloud.uav.sdk"
        intent.setPackage("com.kingoit.drone.module")
        // The license file is expected as uav.lic inside the project config directory.
        intent.putExtra(
            "LICENSE_PATH",
            DirectoryConfig.getInstance().fileProjectConfigPath + "/uav.lic"
        ) //uav.lic文件放在这里
        // The drone app receives the path to the task file, not its contents, so the file must
        // exist before launch.
        intent.putExtra(
            "PARAM_TASK_FILE_PATH",
            myPath
        ) //JinAoUavBean的json文件路径
        fragment.startActivityForResult(intent, requestCode)

    }


    /**
     * 调用金奥 无人机 照相 （老版）
     */
    fun openJinAoUavPhotoOld(
        fragment: Fragment,
        geoId: String, geometry: Geometry,
        requestCode: Int
    ) {
        // Same flow as openJinAoPhotoByOld, but it sends the fixed TBLX and SUBTYPE extras instead
        // of the key and display extras.
        try {
            if (!AppUtils.isAppInstalled("com.kingoit.onemap.investigation_sd")) {
                ToastUtils.showToast("请安装国家三调在线举证软件")
                return
            }
            val landPhotoIntent = Intent()
            landPhotoIntent.setPackage("com.kingoit.onemap.investigation_sd")
            landPhotoIntent.action = "com.land.photosdk"
            landPhotoIntent.putExtra("IS_CALLED_BY_EXTERNAL_APP", true)
            landPhotoIntent.putExtra("TBLX", "JCTB")
            landPhotoIntent.putExtra("SUBTYPE", "5")
            landPhotoIntent.putExtra("PHOTO_DIR", DirectoryConfig.getInstance().filePhotoPath)
            landPhotoIntent.putExtra("USERNAME", UserManager.getUserName())
            fragment.startActivityForResult(landPhotoIntent, requestCode)
        } catch (e: Exception) {
            ToastUtils.showShort("没有找到国家三调在线举证软件，请确认是否已经安装。")
            e.printStackTrace()

        }

    }
}
