/*
 * Builds the rows for one tab from the project files on disk and the layer config. getFcsFiles
 * lists the business folder without recursion and makes one unchecked bean per file. Then, for
 * each config entry, it marks the first bean with the same name and files it under current or
 * history. Files with no config entry appear in neither list. The chosen list is posted to
 * projectSelectList, which the fragment observes.
 */
package com.zalnero.geoartery.page.task.projectselect

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.zalnero.base.base.BaseViewModel
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import java.io.File

class ProjectSelectFragmentViewModel : BaseViewModel() {
    /**
     * Created on first access. getFcsFiles posts to it, and the fragment observes it.
     */
    val projectSelectList: MutableLiveData<MutableList<ProjectSelectBean>> by lazy {
        MutableLiveData<MutableList<ProjectSelectBean>>()
    }

    fun getFcsFiles(type: String) {
        val currentTaskList = ArrayList<ProjectSelectBean>()
        val checkCurrentTaskList = ArrayList<ProjectSelectBean>()
        val checkLastHistoryList = ArrayList<ProjectSelectBean>()
        // false means only the folder's direct children are listed.
        val listFilesInDirWithFilter: List<File> = FileUtils.listFilesInDir(
            DirectoryConfig.getInstance().fileBusinessFcsPath,
            false
        )
        for (file in listFilesInDirWithFilter) {
            // The name is the text before the first dot, so "roads.v2.fcs" becomes "roads".
            currentTaskList.add(
                ProjectSelectBean(
                    FileUtils.getFileName(file).split(".")[0],
                    file.toString(),
                    isSelect = false
                )
            )
        }
        // Rows come out in config entry order, not file order.
        for (layerEntity in CurrencyConfigHelper.getLayerConfig().config) {
            for (projectSelectBean in currentTaskList) {
                if (layerEntity.layerName == projectSelectBean.fcsName.split(".")[0]) {
                    // The checked state comes from isCurrentTask, while the tab placement below
                    // comes from isCurrentTasking, a separate flag.
                    projectSelectBean.isSelect = layerEntity.isCurrentTask
                    if (layerEntity.isCurrentTasking) {
                        checkCurrentTaskList.add(projectSelectBean)
                    } else {
                        checkLastHistoryList.add(projectSelectBean)
                    }
                    // Each config entry claims at most one bean. Two entries with the same name
                    // would add that bean twice.
                    break
                }
            }
        }
        // Only an exact match with the first tab title selects the current list. Any other type
        // gets the history list.
        if (type == "当前项目") {
            projectSelectList.postValue(checkCurrentTaskList)
        }else{
            projectSelectList.postValue(checkLastHistoryList)
        }
    }
}
