/*
 * Connects the map screen to the backend and to local storage. Network calls go through RxHttp
 * with the observableIO2Main transformer, and their results are written into the MutableLiveData
 * fields below or shown as toasts. Drone images are matched against vector layers at their
 * coordinates, then passed through saveUavData to saveUavImgToDb, which writes a JPEG and a
 * MediaBean row for each match. Task counts are written to three places: SpUtilsManager, an
 * EventBus event and LiveData, so screens that are not observing this model still receive them.
 */
package com.zalnero.geoartery.page.map

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.base.bean.UavImgBean
import com.zalnero.base.bean.UavMissionPointModel
import com.zalnero.base.constants.BaseConstants
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.manager.ActivityManager
import com.zalnero.base.util.BitmapUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.bean.BaseAnalyzeBean
import com.zalnero.business.page.mainmap.BaseMainMapViewModel
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.bean.login.CheckOtherLoginBean
import com.zalnero.geoartery.bean.login.LoginResult
import com.zalnero.geoartery.bean.login.XZXZQInfoBean
import com.zalnero.geoartery.bean.task.TaskCenterAlreadyReceiveNumberBean
import com.zalnero.geoartery.bean.task.TaskCenterAlreadyReceiveNumberData
import com.zalnero.geoartery.bean.task.TaskCenterBean
import com.zalnero.geoartery.bean.task.TaskCenterNoReceiveNumberBean
import com.zalnero.geoartery.bean.task.TaskCenterNoReceiveNumberBeanData
import com.zalnero.geoartery.bean.task.TaskTotalCountBean
import com.zalnero.geoartery.bean.websocket.WebSocketBean
import com.zalnero.geoartery.bean.xzq.RegionAndChildInfoResult
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.event.TaskEvent
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.FcsHelper
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.UrlConstants
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FeatureModel
import com.zalnero.map.tool.MapTools
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Each request method fills its own LiveData field, so observers can tell the results apart even
 * when two methods call the same endpoint.
 */
class MainMapModel : BaseMainMapViewModel() {

    /**
     * Set only by getAnalyze on success; on failure the previous value stays and observers are not
     * notified.
     */
    val analyzeModel = MutableLiveData<BaseAnalyzeBean>()

    val webSocketAddressModel = MutableLiveData<WebSocketBean>()

    /**
     * Receives the parsed per-project list from getTaskTotalCount, or an empty list when that
     * request fails.
     */
    val taskTotalCountModel =MutableLiveData<List<TaskCenterNoReceiveNumberBeanData>>()

    /**
     * Updated with postValue because updateTaskCenterLocalDataStatistics fills it from an IO
     * coroutine.
     */
    val taskCenterTotalCountModel = MutableLiveData<List<TaskCenterAlreadyReceiveNumberData>>()

    val checkLoginMode = MutableLiveData<CheckOtherLoginBean>()

    /**
     * Uses the same checkOtherLogin endpoint as checkLoginMode, but a separate field lets the
     * pre-WebSocket check be observed apart from the ordinary check.
     */
    val checkBeforeWebSocketLoginMode = MutableLiveData<CheckOtherLoginBean>()


    /**
     * 获取统计分析数据
     */
    fun getAnalyze(context: Context, token: String) {
        // Results arrive through observableIO2Main, so onSuccess can assign LiveData.value
        // directly instead of calling postValue.
        RxHttp.getInstance()
            .getApi(ApiService::class.java)
            .getAnalyzeList(token)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<BaseAnalyzeBean>>(context) {
                override fun onSuccess(result: Result<BaseAnalyzeBean>) {
                    // result.result is nullable elsewhere in this class, so observers of
                    // analyzeModel may receive null.
                    analyzeModel.value = result.result
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    /**
     * 获取 WebSocket 连接地址
     */
    fun getSocketAddress(context: Context, token: String) {
        RxHttp.getInstance()
            .getApi(ApiService::class.java)
            .getWebSocketAddress(token)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<WebSocketBean>>(context, false, null, false) {
                override fun onSuccess(result: Result<WebSocketBean>) {
                    webSocketAddressModel.value = result.result
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showToast(errorMsg)
                    // Besides the toast, a failed address lookup marks the user offline in
                    // UserManager, so the failure also changes shared state.
                    UserManager.setUserOnline(false)
                }
            })
    }

    /**
     * 检查是否异地登录
     */
    fun checkOtherLogin(context: Context) {
        // The token comes from UserManager, not from a parameter, so this must run after login has
        // stored a token.
        RxHttp.getInstance()
            .getApi(ApiService::class.java)
            .checkOtherLogin(UserManager.getUserToken())
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<CheckOtherLoginBean>>(context, false, null, false) {
                override fun onSuccess(result: Result<CheckOtherLoginBean>) {
                    checkLoginMode.value = result.result
                }

                // Failures are ignored on purpose: checkLoginMode is not updated and no message is
                // shown.
                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                }
            })
    }

    /**
     * 连接 WebSocket 前检查是否异地登录
     */
    fun checkBeforeWebSocketOtherLogin(context: Context) {
        RxHttp.getInstance()
            .getApi(ApiService::class.java)
            .checkOtherLogin(UserManager.getUserToken())
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<CheckOtherLoginBean>>(context, false, null, false) {
                override fun onSuccess(result: Result<CheckOtherLoginBean>) {
                    checkBeforeWebSocketLoginMode.value = result.result
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                }
            })
    }

    /**
     * 查询行政区名称
     */
    fun getXZXZQInfo(
        context: Context,
        token: String,
        xzqdm: String
    ) {
        RxHttp.getInstance()
            .getApi(ApiService::class.java)
            .getXzqdmInfo(token, xzqdm)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<XZXZQInfoBean>>(context) {
                override fun onSuccess(result: Result<XZXZQInfoBean>) {
                    val beans = result.result
                    val resultBeans = beans?.getResult()
                    // Nothing is stored unless the wrapper exists and its list has at least one
                    // entry, so an empty reply leaves earlier SP data in place.
                    if (beans != null && resultBeans != null && resultBeans.isNotEmpty()) {
                        //获取行政区名称列表
                        val options = mutableListOf<String>()
                        val xzqbean = beans.getResult()
                        for (bean in xzqbean) {
                            // Each option joins code and name with "|^|", for example code 420100
                            // and name Sample become "420100|^|Sample".
                            options.add(bean.getXZXZQDM() + "|^|" + bean.getXZXZQMC())
                        }
                        //保存行政区名称列表到 SP 文件中
                        CurrencyConfigHelper.getLayerConfig().getConfig().forEach {
                            val listFields =
                                it.fieldsData?.fields ?: arrayListOf()
                            for (j in listFields.indices) {
                                if (listFields[j].fieldName == "xzqdm") {
                                    // This changes the field object returned by getLayerConfig in
                                    // place, switching it to the general dictionary type.
                                    listFields[j].dictionariesType = "通用字典"
                                    SPUtils.getInstance().putString(
                                        listFields[j].dicName.toString(),
                                        GsonUtils.getGson().toJson(options)
                                    )
                                    break
                                }
                            }
                        }
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    /**
     * 根据行政区代码向下获取所有的行政区信息
     */
    fun getXzqChildAllInfo(
        context: Context,
        token: String,
        xzqdm: String
    ){
        RxHttp.getInstance()
            .getApi(ApiService::class.java)
            .getXzqChildAllInfo(token, xzqdm)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<RegionAndChildInfoResult>>(context){
                override fun onSuccess(t: Result<RegionAndChildInfoResult>){
                    // The whole region tree is stored under the key "xzq_address" before the
                    // version is updated, so the version only changes after the data is written.
                    SPUtils.getInstance().putBean("xzq_address",t.result)
                    //更新版本号
                    val bean = SpUtilsManager.verBean
                    // Copying xzqNew into xzqOld marks the region data as current. On failure this
                    // is skipped, and xzqOld keeps its old value.
                    bean.xzqOld = bean.xzqNew
                    SpUtilsManager.universalVersionData = GsonUtils.beanToJson(bean)
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    /**
     * 检查用户头像，判断是否需要重新获取头像
     */
    fun checkAvatar(context: Context) {
        // The key and the previous local update time are read before any work starts, so the error
        // handler can restore the update time later.
        val fileKey: String? = UserManager.getLoginInfo().getUserExtensionInfo()?.getRedisFileKey()
        val lastUpdateTime: String? = UserManager.getLoginInfo().getUserExtensionInfo()?.getLocalUpdateTime()
        // Reloading happens only when the login info asks for it and a file key exists; otherwise
        // the method does nothing.
        if (UserManager.getLoginInfo().getUserExtensionInfo()?.isReloadAvatar() == true && fileKey != null) {
            Observable.create { emitter: ObservableEmitter<Boolean> ->
                val url: String = UrlConstants.getAvatarUrl(fileKey)
                // submit().get() blocks until Glide finishes loading. This depends on
                // observableIO2Main running the create block off the main thread.
                val bitmap: Bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get()
                // The bitmap is compressed and Base64-encoded with the shared compression
                // constants before UserManager stores it.
                val base64 = BitmapUtils.bitmapToBase64(
                    bitmap, BaseConstants.Compress.COMPRESS_SIZE, BaseConstants.Compress.COMPRESS_QUALITY, BaseConstants.Compress.COMPRESS_REDUCE
                )
                //保存头像到本地
                UserManager.updateAvatar(base64)
                emitter.onNext(true)
                emitter.onComplete()
            }.compose(RxSchedulers.observableIO2Main<Boolean>())
                .subscribe({
                }, { throwable: Throwable? ->
                    if (lastUpdateTime != null) {
                        val loginInfo: LoginResult = UserManager.getLoginInfo()
                        loginInfo.getUserExtensionInfo()?.setLastUpdateTime(lastUpdateTime)
                        UserManager.saveLoginInfo(loginInfo)
                    }
                })
        }
    }


    /**
     * 无人机回传图片
     */
    fun saveUavImgInfo(uavImgBean: UavImgBean, pointList: List<UavMissionPointModel>){
        try {

            // Becomes true as soon as any layer returns features. When it stays false, the image
            // is still saved, but with no feature link.
            var isIntersect=false

            // 根据巡查类型决定使用哪种图层配置
            val layerNameList = if (uavImgBean.patrolType == "图斑巡查") {
                // 图斑巡查：使用指定图层
                pointList.map { it.layerName ?: "" }.toMutableSet()
            } else {
                // 其他巡查类型：使用所有图层
                CurrencyConfigHelper.getLayerConfig().getConfig().map {
                    it.layerName
                }.toMutableSet()
            }
            for (layerName in layerNameList) {
                // Null layer names from mission points became "" above and are skipped here.
                if (layerName.isNotEmpty()) {
                    // If mapView is null, the !! throws and the outer catch ends the whole method.
                    val layer = MapTools.getVectorLayer(
                        MapApplication.mapView!!,
                        layerName
                    )
                    // A missing layer, or one whose data source is not a GeoVectorDataSource, is
                    // skipped with continue.
                    val featureClass = (layer?.getDataSource() as? GeoVectorDataSource)?.getFeatureClass() ?: continue
                    // The drone reports WGS84 longitude and latitude, which must be converted to
                    // the map's coordinates before the spatial query.
                    val pointGeometry = MapApplication.mapView!!.fromWgs84(
                        MapPos(
                            uavImgBean.longitude,
                            uavImgBean.latitude
                        )
                    )
                    val models = FcsHelper.queryFeatureModel(
                        featureClass, PointGeometry(pointGeometry), null, "INSIDE+EXACT"
                    )
                    // A feature list is only counted as a match when it is non-empty.
                    if (models.isNotEmpty()) {
                        isIntersect=true
                        // Each matched feature gets its own saveUavData call, so one image can
                        // produce several files and records.
                        for (model in models) {
                            //遇到 TAG 为 TAG_YSB 的要素时，停止处理其余要素
                            if (model.getAttributes()["TAG"] ==
                                TaskTag.TAG_YSB.value
                            ) {
                                // This break only stops the remaining features of this layer;
                                // other layers are still queried. Because isIntersect is already
                                // true, an image whose only match has this tag is not saved at
                                // all.
                                break
                            }

                            // Existing media with ywlx 3 for this user and feature are counted
                            // against the photo limit.
                            val geoId = model.getAttributes()["id"].toString()
                            val mediaBeans = MainDbDao.syncQueryMedia(
                                MediaBeanDao.Properties.UserId.eq(UserManager.getUserAccount()),
                                MediaBeanDao.Properties.GeoId.eq(geoId),
                                MediaBeanDao.Properties.Ywlx.eq(3)
                            )
                            //用于存储图片最大可拍照数量
                            var photoCountMax = 3
                            CurrencyConfigHelper.getLayerConfig().getConfig().forEach {
                                if (it.layerName == layerName) {
                                    val listMediaType = it.mediaType
                                    listMediaType.forEach { mediaTypeData ->
                                        if (mediaTypeData.typeId == 3) {
                                            photoCountMax = mediaTypeData.maxCount
                                        }
                                    }
                                }
                            }
                            // For example, with maxCount 3 and three existing records, a toast is
                            // shown and the image is saved without a feature link instead of being
                            // dropped.
                            if (mediaBeans.size >= photoCountMax) {
                                ToastUtils.showToast("无人机可拍照数量已满")
                                saveUavData(null, uavImgBean)
                            } else {
                                saveUavData(model, uavImgBean)
                            }
                        }
                    }
                }
            }
            if(!isIntersect){
                saveUavData(null, uavImgBean)
            }
        }catch (e:Exception){
            // Exceptions are printed and swallowed. Files and records saved before the failure are
            // kept.
            e.printStackTrace()
        }
    }



    //保存到无人机图片文件夹中
    private fun saveUavData(model:FeatureModel?,uavImgBean: UavImgBean){
        // The timestamp is precise to the second and is used both in the file name and as
        // createTime, so both always agree.
        val currentTimeStr = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"))
        val rootPath = File(DirectoryConfig.getInstance().getFileUavPhotoPath())
        // If the bitmap cannot be written, nothing is inserted into the database.
        if(!BitmapUtils.saveBitmapToFile(uavImgBean.bitmap, "uav${currentTimeStr}.jpg", rootPath)){
            return
        }
        // Builds the same path that saveBitmapToFile was given, from the root folder and the same
        // file name.
        val file = File("$rootPath/uav$currentTimeStr.jpg")
        saveUavImgToDb(model,uavImgBean,currentTimeStr,file)
    }

    //保存无人机相片到数据库中
    private fun saveUavImgToDb(featureModel:FeatureModel?,uavImgBean: UavImgBean,createTime:String,filePath:File){
        val bean= MediaBean().apply {
            userId=UserManager.getUserAccount()
            // An unlinked image has a null geoId, which keeps it out of the per-feature counts in
            // saveUavImgInfo.
            geoId=if (featureModel == null) null else featureModel.getAttributes()["id"].toString()
            featureId=0L
            fileName="uav$createTime.jpg"
            isDelete="false"
            source="2"
            fwj=uavImgBean.fwj
            fyj=uavImgBean.fyj
            cqj=uavImgBean.cqj
            lon=uavImgBean.longitude.toString()
            lat=uavImgBean.latitude.toString()
            creator=UserManager.getUserName()
            this.createTime=createTime
            ZPFJID= ""
            fjlx= "1"
            // The path is stored as a URI string built from the file, not as a plain file path.
            path=UriUtils.file2Uri(filePath).toString()
            mediaTypeId=4
            ywlx="3"
            // Inside apply, lon, lat, fwj and fjlx are the bean's own properties, so this check
            // value must be computed after they are assigned above.
            jyxx = AppManager.getMediaCheckInfo(
                UserManager.getUserName(),
                this.createTime,
                lon,
                lat,
                fwj,
                fjlx
            )
        }
        // The insert runs synchronously on the calling thread.
        MainDbDao.syncInsertMedia(bean)
    }

    /**
     * 获取未领取的任务数量（任务中心显示但是未领取的任务）
     */
    fun getTaskTotalCount(
        context: Context,
        isReceive: String
    ) {
        RxHttp.getInstance()
            .getApi(ApiService::class.java)
            .taskTotalCount(UserManager.getUserToken(), isReceive)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<List<TaskTotalCountBean>>>(context, false) {
                override fun onSuccess(result: Result<List<TaskTotalCountBean>>) {
                    // When result.result is null, nothing happens at all: no LiveData update, no
                    // event and no SP write.
                    if (null != result.result) {
                        val mutableListOf = arrayListOf<TaskCenterNoReceiveNumberBeanData>()
                        val stringBuilder = StringBuilder()
                        val result1 = result.result
                        result1?.forEach { bean->
                            val value = if (bean.getSuccess() == true) bean.getCount().toString() else "-"
                            val noReceiveNumberBeanData = TaskCenterNoReceiveNumberBeanData(
                                bean.getProjName(), value
                            )
                            mutableListOf.add(noReceiveNumberBeanData)
                            if (bean.getSuccess() != true) {
                                // Each failed project adds one line to the message, so several
                                // failures appear in one dialog.
                                stringBuilder.append("项目【${bean.getProjName()}】：${bean.getMsg()}\n")
                            }

                        }

                        // The dialog only appears when at least one project failed, and only if
                        // there is a current activity to show it on.
                        if (stringBuilder.isNotEmpty()) {
                            val lastActivity = ActivityManager.getInstance().getLastActivity()
                            lastActivity?.let { DialogUtil.showConfirmDialog(it, stringBuilder.toString()) }
                        }
                        //未领取的任务数量发生变化，通知
                        EventBus.getDefault().post(TaskEvent.TaskNoReceiverCountChangeEvent(mutableListOf))
                        SpUtilsManager.taskNoReceiveNumberData = (
                            GsonUtils.beanToJson(
                                TaskCenterNoReceiveNumberBean(
                                    UserManager.getUserAccount(),
                                    mutableListOf
                                )
                            )
                        )
                        taskTotalCountModel.value = mutableListOf
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    // A failed request sets an empty list, so observers clear their counts, but SP
                    // and EventBus are left unchanged.
                    taskTotalCountModel.value = arrayListOf()
                }
            })
    }


    /**
     * 获取任务中心数据
     */
    fun getTaskCenterData(action:(List<TaskCenterBean>)->Unit={}){
        // action defaults to a no-op. Because the work runs in viewModelScope, it is cancelled
        // when the model is cleared and action is then never called.
        viewModelScope.launch(Dispatchers.IO) {
            loadTaskCenterData(action)
        }
    }

    /** One task-center entry per in-progress task layer, handed to [action] on the main thread. */
    private suspend fun loadTaskCenterData(action: (List<TaskCenterBean>) -> Unit) {
        val taskList = CurrencyConfigHelper.getLayerConfig().config.filter { it.isCurrentTask }
            .map { TaskCenterBean(subject = it.layerName, type = it.layerName) }
        // The config is read on IO, and the switch to Main lets action update views directly.
        withContext(Dispatchers.Main) { action(taskList) }
    }


    /**
     * 任务中心本地图层数据统计
     */
    fun updateTaskCenterLocalDataStatistics(){
        viewModelScope.launch(Dispatchers.IO) {
            // The layer counting runs on the IO dispatcher, off the main thread.
            val beanData =
                LayerConfigManager.getInstance().getQueryTaskCenterFcsNumber()
            SpUtilsManager.taskFcsNumberData = (
                GsonUtils.beanToJson(
                    TaskCenterAlreadyReceiveNumberBean(
                        UserManager.getUserAccount(),
                        beanData
                    )
                )
            )
            // postValue is needed because this coroutine runs on IO. The EventBus event below is
            // posted from that same IO thread.
            taskCenterTotalCountModel.postValue(beanData)
            //本地数据图层发生变化，通知
            EventBus.getDefault().post(TaskEvent.TaskLocalCountChangeEvent(beanData))
        }
    }

}
