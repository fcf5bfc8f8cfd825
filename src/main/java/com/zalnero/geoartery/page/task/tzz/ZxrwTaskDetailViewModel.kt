/*
 * Backs the task detail screen: it loads media for a geo record, checks and requests runtime
 * permissions, deletes or updates media in the local database off the calling thread, and builds
 * check-info tabs from the project's field config. getTaskHandleInfoList reads the layer's config
 * fields and sets whether the thwyyy field is shown from the record's attributes. It then passes
 * them to setTaskHandleInfoData, which splits the fields into check and basic groups and groups
 * each set by titleType into tabs. That method also blanks the attributes of required check fields
 * that have no tab, and posts only the check tabs to taskHandleInfoList.
 */
package com.zalnero.geoartery.page.task.tzz

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.zalnero.base.http.RxSchedulers
import com.zalnero.geoartery.base.AppBaseViewModel
import com.zalnero.geoartery.base.ObservableLiveData
import com.zalnero.geoartery.bean.CurrencyConfigBeanItem
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.FieldsData
import com.zalnero.geoartery.bean.task.TaskHandleDataBean
import com.zalnero.geoartery.data.DataProvider
import com.zalnero.geoartery.data.api.ZxrwDataApi
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.helper.TaskCheckHelper
import com.zalnero.geoartery.util.CommonObserver
import com.zalnero.geoartery.util.toBackupMediaTableModel
import com.zalnero.geoartery.util.toCloneMediaDeleteBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class ZxrwTaskDetailViewModel : AppBaseViewModel() {
    /**
     * API that qeuryMediaInfo uses to load media.
     */
    private val zxrwApi: ZxrwDataApi = DataProvider.zxrwDataApi
    /**
     * Filled by qeuryMediaInfo from the observable that the API returns for a geo id.
     */
    val mediaInfo: ObservableLiveData<MutableList<MediaBean>> = ObservableLiveData()
    /**
     * Holds the check-info tabs posted by setTaskHandleInfoData; postValue lets them be set from a
     * background thread.
     */
    var taskHandleInfoList: MutableLiveData<List<TaskHandleDataBean>> = MutableLiveData()

    fun qeuryMediaInfo(geoId: String) {
        mediaInfo.subscribe(zxrwApi.queryMedia(geoId))
    }

    //申请权限
    fun havePermissions(context: Activity): Boolean {
        // Stays true below Android 6.0 (M), where permissions are granted at install time and the
        // check is skipped.
        var isPermission = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the four permissions is missing, all four are requested together.
            if ((ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                // Returns false while the request is pending; the answer comes later through the
                // activity's permission result callback with request code 100, so callers must
                // check again there.
                isPermission = false
                //进行权限请求
                ActivityCompat.requestPermissions(
                    context, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 100
                )
            }
        }
        return isPermission
    }

    fun deleteMedia(
        fragment: ZxrwTaskTbFragment,
        deleteMediaBean: MediaBean?,
        isNetworkPhoto: Boolean,
        geoId: String,
        deleteMediaId: String
    ) {
        // Wraps the database work in an observable so it runs on the schedulers given by
        // RxSchedulers.observableIO2IO for the fragment, not on the calling thread.
        Observable.create(ObservableOnSubscribe<Any> {
            // Local photos are deleted by file name, geo id and current user account; network
            // photos are not deleted, and the given bean is written back with syncUpdateMedia
            // instead.
            if (!isNetworkPhoto) {
                MainDbDao.syncDeleteMedia(
                    MediaBeanDao.Properties.FileName.eq(deleteMediaId),
                    MediaBeanDao.Properties.GeoId.eq(geoId),
                    MediaBeanDao.Properties.UserId.eq(
                        UserManager.getUserAccount()
                    )
                )
            } else {
                deleteMediaBean?.let { media ->
                    MainDbDao.syncUpdateMedia(media)
                }
            }
            // In both cases a clone of a non-null bean is added to the media delete list; a
            // network photo with a null bean leaves the database unchanged.
            deleteMediaBean?.let { clone ->
                MainDbDao.syncInsertMediaDeleteList(listOf(clone.toCloneMediaDeleteBean()))
            }
            // The single value only marks completion for CommonObserver.
            it.onNext(true)
            it.onComplete()
        }).compose(
            RxSchedulers.observableIO2IO(fragment)
        ).subscribe(CommonObserver<Any>())
    }

    /**
     * Writes the backup row synchronously on the calling thread.
     */
    fun backupMediaInfo(media: MediaBean) {
        val backupMediaTableModel = media.toBackupMediaTableModel()
        MainDbDao.syncInsertBackupMedia(backupMediaTableModel)
    }

    //获取任务状态信息
    fun getTaskHandleInfoList(
        layerName: String,
        attributeMap: HashMap<String, Any?>
    ) {
        // Stays empty when the layer has no project config, so setTaskHandleInfoData then receives
        // no fields.
        val listField =
            ArrayList<Field>()
        val configBeanItem: CurrencyConfigBeanItem? = CurrencyConfigHelper.getProjectConfig(
            layerName
        )
        if (configBeanItem != null) {
            val fieldsData: FieldsData? = configBeanItem.fieldsData
            val fields: List<Field> = fieldsData?.fields ?: ArrayList()

            for (field: Field in fields) {
                // thwyyy is hidden when its attribute is missing, null or prints as an empty
                // string; for example "abc" shows it, and "" or no key hides it.
                if (field.fieldName == "thwyyy") {
                    field.isGone = attributeMap.get("thwyyy")?.toString()?.isEmpty() ?: true
                }
                // Every field is kept, hidden thwyyy included; only its isGone flag changes.
                listField.add(field)
            }
        }
        //过滤已填写的选项
        setTaskHandleInfoData(attributeMap, listField)
    }

    /**
     * 过滤已填项并设置数据
     */
    fun setTaskHandleInfoData(
        attribute: HashMap<String, Any?>,
        taskHandleList: List<Field>
    ) {
        // The list returned by TaskCheckHelper.taskHandleHadCheckInfo for a mutable copy of the
        // input is what gets split into tabs.
        val taskCheckInfoList = TaskCheckHelper.taskHandleHadCheckInfo(
            attribute,
            taskHandleList.toMutableList()
        )
        val taskCheckList =
            ArrayList<Field>()//核查信息
        val notTaskCheckList =
            ArrayList<Field>()//基本信息
        for (taskHandle in taskCheckInfoList) {
            // Fields without a titleType get a default tab by group, 调查信息 for check fields and
            // 基本信息 for the rest, so every field lands in a tab.
            if (taskHandle.isCheckType) {
                if (taskHandle.titleType == null) {
                    taskHandle.titleType = "调查信息"
                }
                taskCheckList.add(taskHandle)
            } else {
                if (taskHandle.titleType == null) {
                    taskHandle.titleType = "基本信息"
                }
                notTaskCheckList.add(taskHandle)
            }
        }
        val newTaskCheckInfoList =
            ArrayList<TaskHandleDataBean>()//核查信息
        val newNotTaskCheckList =
            ArrayList<TaskHandleDataBean>()//基本信息
        //核查信息tabMap
        val taskCheckMap = setTaskHandleTabMap(taskCheckList)
        // Tabs keep the order in which each titleType first appears, because setTaskHandleTabMap
        // fills a LinkedHashMap from an insertion-ordered set.
        for ((key, value) in taskCheckMap) {
            newTaskCheckInfoList.add(TaskHandleDataBean(key, value.toMutableList(), null))
        }
        //基本信息tabMap
        val notTaskCheckMap = setTaskHandleTabMap(notTaskCheckList)
        for ((key, value) in notTaskCheckMap) {
            newNotTaskCheckList.add(TaskHandleDataBean(key, value.toMutableList(), null))
        }

        //获取当前项目需要填的字段
        val currentProjectMustHave =
            CurrencyConfigHelper.getProjectConfig(attribute["xmmc"].toString())
        if (currentProjectMustHave != null) {
            // A project config with no fieldsData yields no fields, like the ?: fallback in
            // getTaskHandleInfoList.
            val needCheckInfoField = (currentProjectMustHave.fieldsData?.fields ?: ArrayList<Field>()).asSequence()
                .filter {
                    it.isCheckType
                }
                .map {
                    it.fieldName
                }.toMutableList()
            val checkInfoField = mutableListOf<String>()
            // Collects the field names already present in the check tabs; childNode entries are
            // cast to Field.
            newTaskCheckInfoList.forEach { item ->
                item.childNode.forEach {
                    checkInfoField.add((it as Field).fieldName)
                }
            }
            // Each configured check field missing from the tabs gets its attribute set to "";
            // config fields [a, b] with only a in the tabs sets attribute["b"] = "". This changes
            // the caller's map.
            needCheckInfoField.forEach {
                if (!checkInfoField.contains(it)) {
                    attribute[it] = ""
                }
            }
        }
        // Only the check tabs are published.
        taskHandleInfoList.postValue(newTaskCheckInfoList)
    }

    /**
     * 通过临时的tab集合来组织处新的tab集合
     * @param handleList 要填的任务字段
     */
    private fun setTaskHandleTabMap(
        handleList: List<Field>
    ): LinkedHashMap<String, List<Field>> {
        // Maps each distinct titleType to its fields in input order and drops fields with a null
        // titleType; titles [A, B, A] give {A: [f1, f3], B: [f2]}.
        val taskCheckTable = LinkedHashMap<String, List<Field>>()
        // The set drops duplicate titles and keeps first-insertion order.
        val tabList = mutableSetOf<String>()
        for (handle in handleList) {
            handle.titleType?.let {
                tabList.add(it)
            }
        }
        tabList.forEach { tab ->
            val tabDetailList = mutableListOf<Field>()
            handleList.forEach { Handle ->
                if (Handle.titleType == tab) {
                    tabDetailList.add(Handle)
                }
            }
            taskCheckTable[tab] = tabDetailList
        }
        return taskCheckTable
    }
}
