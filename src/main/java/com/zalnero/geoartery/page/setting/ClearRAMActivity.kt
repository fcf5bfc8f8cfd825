/*
 * Builds the three clearable storage entries (cache, media, install packages) with their current
 * sizes in bytes for the shared clearing screen. The base screen later hands the list back through
 * clearData, which asks for confirmation and then deletes the selected entries. mList is shared
 * state: clearData stores it, and setDialog, the confirm button and clearRam all read and update
 * it, so clearData must run first. After deleting, each cleared entry's size is reset or measured
 * again, and the chart is redrawn from that same list.
 */
package com.zalnero.geoartery.page.setting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.DataCleanManager
import com.zalnero.business.bean.ClearRAMBean
import com.zalnero.business.page.setting.clear.BaseClearRAMActivity
import com.zalnero.business.page.setting.clear.BaseClearRAMConfig
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.R
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import java.io.File

/**
 * 清除缓存界面
 */
class ClearRAMActivity : BaseClearRAMActivity<ClearRAMModel>(), BaseClearRAMConfig {

    /**
     * Holds the entries from the last clearData call; clearRam changes their sizes in place.
     */
    private var mList: MutableList<ClearRAMBean> = ArrayList()

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, ClearRAMActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun injectViewModel(): BaseViewModel {
        return ClearRAMModel()
    }

    override fun dataLoad() {
        //埋点：进入清除缓存页面
        BehaviorCollectionHelper.pageActionCollect(BuriedPoint.page_clear_ram)
    }

    override fun rejectBusinessConfig(): BaseClearRAMConfig? {
        return this
    }

    /**
     * Entries are built in the order cache, media, install packages, each with its own chart
     * colour and current size.
     */
    override fun setData(): List<ClearRAMBean>? {
        val list = ArrayList<ClearRAMBean>()

        //缓存
        var path = "缓存"
        // The "缓存" name selects the app cache measure in getDataSize, so the null folder path is
        // never read.
        var size = getDataSize(path, null)
        list.add(ClearRAMBean(null, path, "网络加载图片、文件等缓存数据", Color.GREEN, size, null,true))

        path = DirectoryConfig.getInstance().fileMediaPath
        val userMediaPath = DirectoryConfig.getInstance().fileMediaPath
        // The media size adds the app's pictures and movies folders to the media path folder.
        size = getUserFileSizeLong(userMediaPath)
        list.add(ClearRAMBean(path, "媒体", "关于用户的照片、视频、文件等", Color.BLUE, size, null, false))

        // Install packages live in geoDownload under the project path; "安装包" falls to
        // getDataSize's folder-size branch.
        path =
            "${DirectoryConfig.getInstance().fileProjectPath}/geoDownload"
        size = getDataSize("安装包", path)
        list.add(
            ClearRAMBean(
                path,
                "安装包",
                "更新安装包文件等",
                Color.RED,
                size,
                null,false
            )
        )

        return list
    }

    /**
     * Entries are matched by name, not by path. Only selected entries are touched.
     */
    private fun clearRam() {
        for (bean in mList) {
            if (bean.isSelect) {
                val path = bean.path
                var name = bean.name
                when {
                    name == "缓存" -> {
                        // The size is zeroed only when the cache clear reports success; on failure
                        // the old size stays.
                        if (DataCleanManager.clearIntExtCache(this)) {
                            bean.size = 0
                        }
                    }
                    name == "媒体" -> {
                        clearMediaExtCache(path)
                        // The media size is measured again instead of being set to 0, because
                        // below the version check in clearMediaExtCache the pictures and movies
                        // folders are not deleted and still count.
                        bean.size = getUserFileSizeLong(path ?: "")
                    }
                    else -> {
                        if (!path.isNullOrEmpty() && FileUtils.deleteAllInDir(bean.path)) {
                            bean.size = 0
                        }
                    }
                }
            }
        }
        // Redraws the chart from mList so the new sizes show.
        setPieChatData(mList)
    }

    /**
     * mList must be set before setDialog, which reads it.
     */
    override fun clearData(list: MutableList<ClearRAMBean>) {
        mList = list
        setDialog()
    }

    private fun getUserFileSizeLong(mediaPath: String): Long {
        var size : Long = 0
        // When external storage is not mounted, nothing is measured and the result is 0.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += DataCleanManager.getFolderSize(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            size += DataCleanManager.getFolderSize(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES))
            size += DataCleanManager.getFolderSize(File(mediaPath))
        }
        return size
    }

    private fun clearMediaExtCache(mediaPath: String?) {
        // The app's movies and pictures folders are emptied only above Android O and only when
        // storage is mounted. The media path is emptied in every case where it is non-empty.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            DataCleanManager.deleteFilesByDirectory(
                context.getExternalFilesDir(
                    Environment.DIRECTORY_MOVIES
                )
            )
            DataCleanManager.deleteFilesByDirectory(
                context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                )
            )
        }
        if (!mediaPath.isNullOrEmpty()) {
            FileUtils.deleteAllInDir(mediaPath)
        }
    }

    /**
     * 按条目名称计算对应数据的大小

     * @param folderPath
     */
    private fun getDataSize(name: String?, folderPath: String?): Long {
        // The entry name picks how the size is measured: the app cache, the user files, or the
        // given folder.
        var size: Long = 0
        when (name) {
            "缓存" -> {
                size = DataCleanManager.getCacheSizeLong(this)
            }
            "用户数据" -> {
                size = getUserFileSizeLong(folderPath ?: "")
            }
            else -> {
                size = DataCleanManager.getFolderSize(File(folderPath))
            }
        }
        return size
    }

    /**
     * Sums the sizes of the selected entries. A total of 0 means nothing was selected or the
     * selected entries are already empty; in that case a toast is shown and no dialog opens.
     * Example: cache selected with 2 MB gives clearCacheHint, while cache plus media selected
     * gives clearHint.
     */
    private fun setDialog() {
        var num = 0
        var size: Long = 0
        var tips = ""
        for (bean in mList) {
            if (bean.isSelect) {
                size += bean.size
            }
        }
        if (size == 0L) {
            ToastUtils.showShort(resources.getString(R.string.noClearData))
            return
        } else {
            for (bean in mList) {
                if (bean.isSelect) {
                    num++
                    tips = resources.getString(R.string.clearHint)
                }
            }
            // 仅选中了缓存一项时使用专门的提示
            for (bean in mList) {
                // The cache-specific hint applies only when cache is the single selected entry.
                if (num == 1 && bean.isSelect && bean.name == "缓存") {
                    tips = resources.getString(R.string.clearCacheHint)
                    break
                }
            }
        }
        clearDialog(tips)
    }

    private fun clearDialog(msg: String) {
        val dialog = AlertDialog.Builder(context)
            .setTitle("清除数据")
            .setMessage(msg)
            .setPositiveButton(context.resources.getString(R.string.dialog_ok)){ dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                //埋点：触发清除用户数据
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.user_data_clean)
                clearRam()
            }
            .setNegativeButton(context.resources.getString(R.string.dialog_cancel)){ dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }.show()
        // The buttons exist only after show(), so their text colour is set afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.ga_colorAccent))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(resources.getColor(R.color.ga_colorAccent))
        // The dialog cannot be cancelled, so it closes only through its two buttons.
        dialog.setCancelable(false)
    }
}
