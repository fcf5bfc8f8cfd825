/*
 * Exports or deletes plot data for a list of project layers, optionally filtered by a start and
 * end date. Export runs on the IO dispatcher and works layer by layer. For each layer it counts
 * matching point and line features, skips the layer if both counts are zero, copies the features
 * into new .fcs files, and copies media records and files into a shared output folder with its own
 * main.db. The folder is then zipped. Delete removes the matching media records and features. Both
 * report their result on the main thread through a dialog or toast.
 */
package com.zalnero.geoartery.page.plotmanage

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.greendao.exprot.PlotDaoManager
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.util.IMMS
import com.zalnero.geoartery.util.ZipUtil
import com.zalnero.geoartery.util.toPlotMediaTableModels
import com.zalnero.kernel.GsQueryFilter
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Both public methods read `MapApplication.mapView` with `!!`, so the map view must exist before
 * they are called, or the coroutine throws.
 */
class PlotManageViewModel : BaseViewModel() {

    /**
     * 导出
     * startTime 执行开始时间  endTime 执行结束时间
     * layerNameList 制度图层名称集合
     */
    fun export(
        context: Context,
        startTime: String,
        endTime: String,
        layerNameList: List<String>,
        isExecutionTimeCondition: Boolean
    ) {
        showLoading(true)
        // Every step below, including all database and file work, runs off the main thread; only
        // the final report switches back to Main.
        viewModelScope.launch(Dispatchers.IO) {
            // A timestamp down to milliseconds names the folder, so repeated exports get separate
            // folders and zip files.
            val dirName =
                TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd_HHmmssSSS"))
            val outPath = DirectoryConfig.getInstance().plotExportDirPath + dirName
            // Maps a layer name to its failure message; its size is later compared with the number
            // of requested layers.
            val errorExport = mutableMapOf<String, String>()
            layerNameList.forEach { layerName ->
                val pointDataSource = MapTools.getVectorDataSource(
                    MapApplication.mapView!!,
                    layerName + "_标绘点"
                )
                val lineDataSource = MapTools.getVectorDataSource(
                    MapApplication.mapView!!,
                    layerName + "_标绘线"
                )

                // Point and line layers filter on different time fields, so each gets its own
                // where clause.
                val pointQueryWhere =
                    getQueryDateWhere("GEO_CREATE_TIME", startTime, endTime, isExecutionTimeCondition)
                val lineQueryWhere =
                    getQueryDateWhere("CREATETIME", startTime, endTime, isExecutionTimeCondition)
                // True means neither the point nor the line layer has a matching feature. The
                // layer is then recorded as having no data and skipped, so no folder content is
                // written for it.
                if (fcsDataPreprocessing(
                        pointDataSource,
                        lineDataSource,
                        pointQueryWhere,
                        lineQueryWhere
                    )
                ) {
                    errorExport[layerName] = "暂无数据可导出！"
                    return@forEach
                }

                //fcs数据导出
                addFcsData(layerName, pointDataSource, outPath, "_标绘点", pointQueryWhere)
                // Each layer's point and line features go into separate .fcs files under
                // `outPath/plotFcs`.
                addFcsData(layerName, lineDataSource, outPath, "_标绘线", lineQueryWhere)

                //业务外数据导出
                addMediaData(layerName, startTime, endTime, outPath, isExecutionTimeCondition, errorExport)

            }
            // Closes the export database opened by the last `addMediaData` call before the folder
            // is compressed.
            PlotDaoManager.getInstance().closeDataBase()
            val zipPath = "" + DirectoryConfig.getInstance().plotExportDirPath + dirName + ".zip"
            // The unzipped folder is deleted only when compression reports success. If it fails,
            // the folder stays on disk.
            if (ZipUtil.fileCompressZip4j(outPath, zipPath, IMMS().e())) {
                //删除原文件
                FileUtils.delete(outPath)
            }
            withContext(Dispatchers.Main) {
                showLoading(false)
                val sb = StringBuilder()
                if (errorExport.isNotEmpty()) {
                    // If every requested layer has an entry in errorExport, the prefix is empty;
                    // otherwise it is "部分". For example, with 3 layers and 1 failure, the header
                    // reads "部分数据导出失败".
                    sb.append(if (layerNameList.size == errorExport.size) "" else "部分")
                        .append("数据导出失败：\n")
                    errorExport.forEach { (key, value) ->
                        sb.append("【$key】$value\n")
                    }
                }
                //完全导出失败显示 sb  部分导出显示 file 路径
                if (sb.toString().isEmpty() || sb.toString().contains("部分")) {
                    // An empty message (no errors) or a partial failure shows the zip path. When
                    // every layer has an error, only the error list is shown.
                    DialogUtil.showConfirmDialog(
                        context,
                        sb.toString() + "导出文件路径为：\n" + zipPath
                    )
                } else {
                    DialogUtil.showConfirmDialog(context, sb.toString())
                }
            }
        }
    }


    /**
     * Null data sources count as zero features, so a layer with only a line layer can still be
     * exported.
     */
    private fun fcsDataPreprocessing(
        pointDataSource: GeoVectorDataSource?,
        lineDataSource: GeoVectorDataSource?,
        pointQueryWhere: String,
        lineQueryWhere: String
    ): Boolean {
        val createTimeCount = if (pointDataSource == null) {
            0L
        } else {
            pointDataSource.featureClass.FeatureCount(GsQueryFilter(pointQueryWhere))
        }
        val creatTimeCount = if (lineDataSource == null) {
            0L
        } else {
            lineDataSource.featureClass.FeatureCount(GsQueryFilter(lineQueryWhere))
        }
        // Returns true only when both counts are zero, meaning there is nothing to export.
        return (createTimeCount == 0L && creatTimeCount == 0L)
    }

    //附件
    private fun addMediaData(
        layerName: String,
        startTime: String,
        endTime: String,
        outPath: String,
        isExecutionTimeCondition: Boolean,
        errorExport: MutableMap<String, String>
    ) {
        // Closes any open database first, then opens `outPath/main.db`. All layers share the same
        // database file in the folder, and it is reopened once per layer.
        PlotDaoManager.getInstance().closeDataBase()
        //数据库
        PlotDaoManager.getInstance()
            .init("$outPath/main.db", IMMS().e(), false)

        // Makes sure the output folder exists before any media file is copied into
        // `outPath/media`.
        FileUtils.createOrExistsDir(outPath)
        // Uses the same user, task type, project and date filters as the delete path, so export
        // and delete act on the same media set.
        val mediaList = getQueryMediaData(startTime, endTime, layerName, isExecutionTimeCondition)
        mediaList.forEach {
            val srcFile = UriUtils.uri2File(Uri.parse(it.path))
            val outFile = File("$outPath/media/${it.fileName}")
            if (!FileUtils.copy(srcFile, outFile)) {
                // The map holds one message per layer. A later failed copy for the same layer
                // replaces the earlier message.
                errorExport[layerName] = "${it.fileName}文件拷贝失败；"
            }
        }
        // The media records are inserted after copying whether or not each copy succeeded.
        MainDbDao.syncInsertPlotMediaList(mediaList.toPlotMediaTableModels())
    }


    /**
     * 查询mdb附件信息
     */
    private fun getQueryMediaData(
        startTime: String,
        endTime: String,
        layerName: String,
        isExecutionTimeCondition: Boolean
    ): List<MediaBean> {
        // Holds the row offset of the next page; it grows by pageMax after each query.
        var limit = 0
        val pageMax = 50
        val mediaList: MutableList<MediaBean> = mutableListOf()
        // Pages through the results 50 rows at a time. For example, 120 matches give pages of 50,
        // 50 and 20, and the loop stops because 20 < 50. With exactly 100 matches, a third query
        // returns 0 rows and ends the loop.
        do {
            // With the time condition, CreateTime is compared as text between the start date at
            // 00:00:00 and the end date at 23:59:59.
            val page = if (isExecutionTimeCondition) {
                MainDbDao.syncQueryPageMedia(
                    pageMax,
                    limit,
                    MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                    MediaBeanDao.Properties.TaskType.eq(1),
                    MediaBeanDao.Properties.ProjectName.eq(layerName),
                    MediaBeanDao.Properties.CreateTime.between(
                        "$startTime 00:00:00",
                        "$endTime 23:59:59"
                    )
                )
            } else {
                MainDbDao.syncQueryPageMedia(
                    pageMax,
                    limit,
                    MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                    MediaBeanDao.Properties.TaskType.eq(1),
                    MediaBeanDao.Properties.ProjectName.eq(layerName)
                )
            }
            // A null page adds nothing and also ends the loop.
            page?.let {
                mediaList.addAll(it)
            }
            limit += pageMax
        } while (page != null && page.size >= pageMax)
        return mediaList
    }

    /**
     * 图层数据fcs导出
     */
    private fun addFcsData(
        layerName: String,
        dataSource: GeoVectorDataSource?,
        outPath: String,
        fcsType: String,
        queryWhere: String
    ) {
        // Nothing is written when the layer's data source is missing.
        dataSource?.let {
            // Reads the matching features before the target file is created, so the copy reflects
            // the source as filtered by queryWhere.
            val featureModels = FcsHelper.queryFeatureModel(
                dataSource,
                queryWhere
            ).toMutableList()
            val isPoint = fcsType == "_标绘点"
            // This path must name the file that the create call below writes into
            // `outPath/plotFcs`, or the lookup after it finds nothing.
            val currFcsPath = if (isPoint) {
                "$outPath/plotFcs/${layerName}_标绘点.fcs"
            } else {
                "$outPath/plotFcs/${layerName}_标绘线.fcs"
            }
            // The .fcs file is created only when a project config exists for the layer. Without
            // it, the features read above are not written.
            CurrencyConfigHelper.getProjectConfig(layerName)?.let { currItem ->
                if (isPoint) {
                    FcsHandleHelper.createTaskPlotPointFcs(
                        "$outPath/plotFcs",
                        currItem,
                        IMMS().e()
                    )
                } else {
                    FcsHandleHelper.createTaskPlotLineFcs(
                        "$outPath/plotFcs",
                        currItem,
                        IMMS().e()
                    )
                }
            }
            // Opens the newly created file as a vector data source and appends the features. If it
            // cannot be opened, the features are dropped silently.
            MapTools.getVectorDataSource(
                currFcsPath,
                IMMS().e()
            ) //根据路径获取图层
                ?.let {
                    FcsHelper.addFeatures(it, featureModels)
                }
        }
    }

    /**
     * Builds a where clause from the given field name. Both bounds are date-only strings, extended
     * to the start and end of the day and converted to epoch milliseconds, then quoted.
     */
    private fun getQueryDateWhere(
        queryFled: String,
        startTime: String,
        endTime: String,
        isExecutionTimeCondition: Boolean
    ): String {
        // Without the time condition, an empty string is returned and passed on as the filter
        // unchanged.
        return if (isExecutionTimeCondition) {
            "$queryFled >= '${TimeUtils.string2Millis("$startTime 00:00:00")}' AND $queryFled <= '${
                TimeUtils.string2Millis(
                    "$endTime 23:59:59"
                )
            }'"
        } else {
            ""
        }
    }

    /**
     * 删除
     * startTime 执行开始时间  endTime 执行结束时间
     * layerNameList 制度图层名称集合
     */
    fun delete(
        context: Context,
        startTime: String,
        endTime: String,
        layerNameList: List<String>,
        isExecutionTimeCondition: Boolean
    ) {
        showLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Collects one line per failed feature deletion; media deletion results are not
            // checked.
            val errResult = StringBuilder()
            // For each layer, the media records are removed first, then point features, then line
            // features. A missing data source is skipped without an error line.
            layerNameList.forEach { layerName ->
                //删除附件表
                MainDbDao.syncDeleteMediaList(
                    getQueryMediaData(
                        startTime,
                        endTime,
                        layerName,
                        isExecutionTimeCondition
                    )
                )

                //点
                MapTools.getVectorDataSource(
                    MapApplication.mapView!!,
                    layerName + "_标绘点"
                )?.let {
                    val dateFiltering =
                        getQueryDateWhere("GEO_CREATE_TIME", startTime, endTime, isExecutionTimeCondition)
                    // A readable description of the range for the messages: the two dates, or "全部"
                    // when no time filter is used.
                    val currDateDes = if (isExecutionTimeCondition) {
                        "$startTime ~ $endTime"
                    } else {
                        "全部"
                    }
                    // The result is a Boolean. A false result adds a failure line; both outcomes
                    // are logged.
                    val result = FcsHelper.deleteFeature(it, dateFiltering)
                    if (!result) {
                        errResult.append("项目名称：$layerName - 执行时间范围：$currDateDes - ${"标绘点"}操作处理结果：失败。\n")
                    }
                    val requestMsg ="项目名称：$layerName - 执行时间范围：$currDateDes - ${"标绘点"}操作处理结果：$result。"
                    // Logs under the ZALNERO_FCS tag with level 5, for successes as well as
                    // failures.
                    GLogUtils.tag("ZALNERO_FCS", 5, arrayOf<Any?>(requestMsg), true)
                }

                //线
                MapTools.getVectorDataSource(
                    MapApplication.mapView!!,
                    layerName + "_标绘线"
                )?.let {
                    val dateFiltering =
                        getQueryDateWhere("CREATETIME", startTime, endTime, isExecutionTimeCondition)
                    val currDateDes = if (isExecutionTimeCondition) {
                        "$startTime ~ $endTime"
                    } else {
                        "全部"
                    }
                    // Same steps as for points, but filtered on CREATETIME, which matches the
                    // export filter for lines.
                    val result = FcsHelper.deleteFeature(it, dateFiltering)
                    if (!result) {
                        errResult.append("项目名称：$layerName - 执行时间范围：$currDateDes - ${"标绘线"}操作处理结果：失败。\n")
                    }
                    val requestMsg ="项目名称：$layerName - 执行时间范围：$currDateDes - ${"标绘线"}操作处理结果：$result。"
                    GLogUtils.tag("ZALNERO_FCS", 5, arrayOf<Any?>(requestMsg), true)
                }
            }


            withContext(Dispatchers.Main) {
                showLoading(false)
                // Any recorded failure shows a dialog listing them; otherwise a short success
                // toast is shown.
                if (errResult.isNotEmpty()) {
                    DialogUtil.showConfirmDialog(
                        context,
                        "部分数据删除失败:\n" + errResult
                    )
                } else {
                    ToastUtils.showShort("数据删除成功！")
                }
            }
        }
    }
}
