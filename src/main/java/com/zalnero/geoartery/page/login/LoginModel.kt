/*
 * Drives the login screen's view model: an online login with an offline fallback against cached
 * credentials, SMS verification steps, and a set of data loads that follow login. These loads
 * cover web config, form configuration, dictionaries, local fcs databases and the user's region
 * bounds. Each load reports through its own completion flag, which may be set from IO or
 * main-thread callbacks. checkRequestState posts requestState once, only after all five flags are
 * true. requestLogin clears the flags, so it must run before the loads for a new login round. The
 * value posted to requestState tells the observer whether the round was an offline login.
 */
package com.zalnero.geoartery.page.login

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.http.exception.ApiException
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.helper.ConfigHelper
import com.zalnero.business.page.beginpage.login.BaseLoginModel
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.MyApplication
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.CurrencyConfigBeanItem
import com.zalnero.geoartery.bean.FcsVersionModel
import com.zalnero.geoartery.bean.configinforedis.AppConfigBean
import com.zalnero.geoartery.bean.configinforedis.ConfigInfoRedisBean
import com.zalnero.geoartery.bean.login.LoginRequestBean
import com.zalnero.geoartery.bean.login.LoginResult
import com.zalnero.geoartery.bean.task.DicMainModelResp
import com.zalnero.geoartery.bean.task.DicVersionInfo
import com.zalnero.geoartery.bean.task.ListResultResp
import com.zalnero.geoartery.bean.task.TaskFieldFromResult
import com.zalnero.geoartery.bean.task.TaskFromRequestBean
import com.zalnero.geoartery.bean.task.TaskFromResult
import com.zalnero.geoartery.bean.task.TaskFromVersionResult
import com.zalnero.geoartery.bean.task.TaskMediaFromResult
import com.zalnero.geoartery.bean.xzq.XzqRange
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.FcsConfigBean
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.helper.DicManager
import com.zalnero.geoartery.helper.FromHelper
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.kernel.GsSqliteCodecType
import com.zalnero.kernel.GsSqliteDatabase
import com.zalnero.map.MapManager
import com.zalnero.map.tool.EsriGeoJsonTools
import com.zalnero.map.tool.GeometryTools
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class LoginModel : BaseLoginModel() {

    /**
     * Receives the LoginResult from either path: the server response after an online login, or the
     * cached UserManager login info after an offline login.
     */
    val loginModel = MutableLiveData<LoginResult>()
    /**
     * Step codes for the phone verification flow: 1 after the mobile number is confirmed, 2 after
     * the SMS code is sent, 3 after the code is verified.
     */
    val verificationCodeModel = MutableLiveData<Int>()
    /**
     * Emits once per login round when every post-login load has finished; the value is true for an
     * offline login and false otherwise.
     */
    val requestState = MutableLiveData<Boolean>()
    @Volatile
    private var isFromOver = false
    @Volatile
    private var isDicSyncOver = false
    @Volatile
    private var isInitFcsOver = false
    @Volatile
    var isXzqRangeOver = false
    @Volatile
    private var isWebConfigOver = false
    @Volatile
    private var isOfflineLogin = false
    /**
     * Guarded by the monitor of this view model rather than being volatile: it is read and written
     * inside checkRequestState and reset inside a synchronized block, so two loads finishing
     * together cannot both post.
     */
    private var isRequestStatePosted = false

    @Synchronized
    fun checkRequestState() {
        if (!isRequestStatePosted && isXzqRangeOver && isInitFcsOver && isFromOver && isDicSyncOver && isWebConfigOver) {
            isRequestStatePosted = true
            requestState.postValue(isOfflineLogin)
        }
    }

    /**
     * Resets all completion flags before the request so a later round does not see flags left true
     * by the previous one. The login call is composed with observableIO2IO, so its callbacks run
     * off the main thread, which is why the result goes out through postValue.
     */
    fun requestLogin(context: Context, body: LoginRequestBean, account: String, password: String) {
        isXzqRangeOver = false
        isInitFcsOver = false
        isFromOver = false
        isDicSyncOver = false
        isWebConfigOver = false
        isOfflineLogin = false
        synchronized(this) {
            isRequestStatePosted = false
        }
        RxHttp.getInstance().getApi(
            ApiService::class.java
        ).login(body).compose(
            RxSchedulers.observableIO2IO(
                context
            )
        ).subscribe(object : ProgressObserver<Result<LoginResult>>(context) {
            override fun onSuccess(result: Result<LoginResult>) {
                loginModel.postValue(result.result)
            }

            // An ApiException only shows the server message. Any other failure, such as a network
            // error, falls back to offlineLogin with the same credentials and error text.
            override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                GLogUtils.tag(
                    "ZALNERO",
                    3,
                    "登录失败：", e.toString()
                )
                if (e is ApiException) {
                    ToastUtils.showToast(errorMsg)
                } else {
                    offlineLogin(account, password, errorMsg)
                }
            }
        })
    }

    /**
     * Each check that fails shows a toast and returns without posting anything. The checks run in
     * order: first login after an app upgrade, missing cached account or password, account
     * mismatch, password mismatch, and no stored login. Only when every check passes does it mark
     * the round offline, set the user offline, and post the stored login info as if it came from
     * the server.
     */
    private fun offlineLogin(account: String, password: String, errorMsg: String) {
        if (UserManager.isAppUpgradeFirstLogin()) {
            ToastUtils.showLong("登录失败：$errorMsg \n版本更新后首次必须在线登录")
            return
        }
        val accountBean = UserManager.getAccount()
        if (accountBean == null || TextUtils.isEmpty(accountBean.account) || TextUtils.isEmpty(
                accountBean.password
            )
        ) {
            ToastUtils.showToast("暂无登录账号的缓存数据，无法离线登录")
            return
        }
        if (!TextUtils.equals(account, accountBean.account)) {
            ToastUtils.showToast("离线登录账户和本地账户不一致")
            return
        }
        if (!TextUtils.equals(password, accountBean.password)) {
            ToastUtils.showToast("离线登录密码和本地密码不一致")
            return
        }

        if (!UserManager.isLogin()) {
            ToastUtils.showToast("用户信息不存在！")
            return
        }
        // Set before loginModel is posted so that the later checkRequestState posts true for this
        // round.
        isOfflineLogin = true
        UserManager.setUserOnline(false)
        loginModel.postValue(UserManager.getLoginInfo())
    }

    /**
     * Composed with observableIO2Main, so onSuccess runs on the main thread and can assign
     * verificationCodeModel.value directly, unlike the IO-thread login callback.
     */
    fun confirmUserMobile(context: Context, token: String, phone: String) {
        RxHttp.getInstance().getApi(
            ApiService::class.java
        ).confirmUserMobile(token, phone).compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<Any>>(context) {

                override fun onSuccess(result: Result<Any>) {
                    verificationCodeModel.value = 1
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showToast(errorMsg)
                }
            })

    }

    /**
     * 发送登录短信验证码
     */
    fun sendLoginMobileMessageGD(
        context: Context, token: String
    ) {
        RxHttp.getInstance().getApi(
            ApiService::class.java
        ).sendLoginMobileMessageGD(token).compose(
            RxSchedulers.observableIO2Main(
                context
            )
        ).subscribe(object : ProgressObserver<Result<Any>>(context) {

            override fun onSuccess(result: Result<Any>) {
                ToastUtils.showImg(
                    "验证码发送成功，请注意查收~", R.drawable.icon_chenggong, Toast.LENGTH_SHORT
                )
                verificationCodeModel.value = 2
            }

            override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                ToastUtils.showToast(errorMsg)
            }
        })
    }

    /**
     * 校验验证码
     */
    fun verifyUserLoginMobileVerificationCode(
        context: Context, token: String, code: String
    ) {
        RxHttp.getInstance().getApi(
            ApiService::class.java
        ).verifyUserLoginMobileVerificationCode(token, code).compose(
            RxSchedulers.observableIO2Main(
                context
            )
        ).subscribe(object : ProgressObserver<Result<Any>>(context) {

            override fun onSuccess(result: Result<Any>) {
                verificationCodeModel.value = 3
            }

            override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                ToastUtils.showToast(errorMsg)
            }
        })
    }

    /**
     * Reads the AppConfig_XT JSON string from the server response and stores two parts of it: the
     * map's default pyramid as JSON under the SP key GEO_MAP_DEFAULT_PYRAMID, and the analyze
     * config via AppManager. Both callbacks set isWebConfigOver, so a failed request still lets
     * the login round complete.
     */
    fun getConfigInfo(
        context: Context, classification: String, keys: String, token: String
    ) {
        RxHttp.getInstance().getApi(
            ApiService::class.java
        ).getConfigInfoRedis(classification, keys, token).compose(
            RxSchedulers.observableIO2Main(
                context
            )
        ).subscribe(object : ProgressObserver<Result<ConfigInfoRedisBean>>(context) {

            override fun onSuccess(result: Result<ConfigInfoRedisBean>) {
                val XT = result.result.AppConfig_XT
                if (!XT.isNullOrEmpty()) {
                    val appConfigBean = GsonUtils.jsonToBean(
                        result.result.AppConfig_XT,
                        AppConfigBean::class.java
                    )
                    val mapConfig = appConfigBean.mapConfig
                    if (mapConfig != null) {
                        mapConfig.PyramidModel?.let {
                            // Converts the server pyramid into the base library's PyramidModel;
                            // EPSG arrives in a form that needs toInt() before it can go into the
                            // model.
                            val pyramidModel =
                                com.zalnero.base.bean.PyramidModel(
                                    it.EPSG.toInt(),
                                    it.MINX,
                                    it.MINY,
                                    it.MAXX,
                                    it.MAXY
                                )
                            SPUtils.getInstance()
                                .putString("GEO_MAP_DEFAULT_PYRAMID", GsonUtils.beanToJson(pyramidModel))
                        }
                    }
                    if (appConfigBean.analyzeConfig_gdSOE != null) {
                        AppManager.saveAnalyzeConfig(appConfigBean.analyzeConfig_gdSOE)
                    }
                }

                isWebConfigOver = true
                checkRequestState()
            }

            override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                // Online failures show the server message; otherwise the toast gets an empty
                // string.
                ToastUtils.showToast(if (online) errorMsg else "")
                isWebConfigOver = true
                checkRequestState()
            }
        })
    }

    /**
     * 获取表单配置信息
     */
    fun getFormInfo(context: Context) {
        // Runs on Dispatchers.IO inside viewModelScope. The three async loads are started together
        // and all awaited before the field-form request, because that request is built from the
        // list that the version check fills. The merge then reads whatever the callbacks have
        // appended to these local lists by the time the awaits and getTaskFromInfo return.
        viewModelScope.launch(Dispatchers.IO) {
            val formRequestBean = ArrayList<TaskFromRequestBean>()
            val fromInfoResultList = ArrayList<TaskFieldFromResult>()
            val mediaFromResult = ArrayList<TaskMediaFromResult>()
            val activityListData = ArrayList<TaskFromResult>()

            val updateFcsDeferred = async {
                updateFcsData()
            }
            val mediaDeferred = async {
                getTaskMediaFromInfo(context) {
                    mediaFromResult.addAll(it)
                }
            }
            val formDeferred = async {
                getTaskVersionInfo(context) { errorProjList ->
                    formRequestBean.addAll(errorProjList)
                }
            }
            updateFcsDeferred.await()
            mediaDeferred.await()
            formDeferred.await()
            GLogUtils.tag("ZALNERO", 3, "getFormInfo: 3")
            getTaskFromInfo(context, formRequestBean) {
                GLogUtils.tag("ZALNERO", 3, "getFormInfo: 3 - " + it.size)
                fromInfoResultList.addAll(it)
            }
            GLogUtils.tag(
                "ZALNERO",
                3,
                "getFormInfo: 4 - " + mediaFromResult.size + " - " + fromInfoResultList.size
            )
            // Media configs seed the merged list, one TaskFromResult per project, carrying photo
            // config and other settings and null form fields.
            mediaFromResult.forEach {
                activityListData.add(
                    TaskFromResult(
                        null,
                        null,
                        null,
                        it.projPhotoConf,
                        it.projOtherSetting,
                        it.projId,
                        it.projName
                    )
                )
            }
            // Field forms are merged by projId. For example, media results for P1 and form results
            // for P1 and P2 give two entries: P1 has media and forms, and P2 has forms only. The
            // projId list is rebuilt on each pass because earlier passes may append new entries.
            fromInfoResultList.forEach {
                val projIdList = activityListData.map { item ->
                    item.projId
                }.toMutableList()
                if (projIdList.contains(it.projId)) {
                    for (item in activityListData) {
                        if (item.projId == it.projId) {
                            item.projListForm = it.projListForm
                            item.projSearchForm = it.projSearchForm
                            item.projAttributeForm = it.projAttributeForm
                            break
                        }
                    }
                } else {
                    activityListData.add(
                        TaskFromResult(
                            it.projListForm,
                            it.projSearchForm,
                            it.projAttributeForm,
                            null,
                            null,
                            it.projId,
                            it.projName
                        )
                    )
                }
            }
            GLogUtils.tag("ZALNERO", 3, "getFormInfo: 5 - " + activityListData.size)
            // FromHelper.handleForm is skipped when neither source returned any project;
            // isFromOver is set either way.
            if (activityListData.size > 0) {
                FromHelper.handleForm(activityListData)
            }
            isFromOver = true
            checkRequestState()
        }
    }


    /**
     * Requests only the page ids listed in fromRequestBean, as produced by getTaskVersionInfo. An
     * empty list returns at once without calling action, so when no form is outdated nothing is
     * fetched.
     */
    private fun getTaskFromInfo(context: Context, fromRequestBean: List<TaskFromRequestBean>, action: (List<TaskFieldFromResult>) -> Unit = {}) {
        GLogUtils.tag("ZALNERO", 3, "getTaskFromInfo: 3 - " + fromRequestBean.size)
        if (fromRequestBean.isEmpty()) {
            return
        }
        GLogUtils.tag("ZALNERO", 3, "getTaskFromInfo: 开始请求表单数据")
        RxHttp.getInstance().getApi(
            ApiService::class.java
        ).getTaskFromData(UserManager.getUserToken(), fromRequestBean).subscribe(object :
            ProgressObserver<Result<List<TaskFieldFromResult>>>(context) {

            override fun onSuccess(result: Result<List<TaskFieldFromResult>>) {
                action(result.result ?: ArrayList())
            }

            override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                ToastUtils.showShort(if (online) errorMsg else "")
            }
        })
    }

    /**
     * Before handing the media configs to action, it reconciles the local fcs config table by
     * projId. A known project whose name changed is re-saved with its existing id and the new
     * name, and its fcs files are renamed. An unknown project is added with a null id under the
     * current user account. Projects with unchanged names produce no row.
     */
    private fun getTaskMediaFromInfo(context: Context, action: (List<TaskMediaFromResult>) -> Unit = {}) {
        RxHttp.getInstance().getApi(
            ApiService::class.java
        ).getTaskMediaFromData(UserManager.getUserToken()).subscribe(object :
            ProgressObserver<Result<List<TaskMediaFromResult>>>(context) {

            override fun onSuccess(result: Result<List<TaskMediaFromResult>>) {
                val configData = MainDbDao.queryFcsConfigData()
                val addData = ArrayList<FcsConfigBean>()
                result.result.forEach { projMediaResult ->
                    var isInsert = false
                    for (fcsConfigBean in configData) {
                        if (fcsConfigBean.projId == projMediaResult.projId) {
                            // 判断需要修改的table名字，和数据库的名字,是否有更变
                            //  如果项目名字有更变，需要重命名
                            if (fcsConfigBean.projName != projMediaResult.projName) {
                                addData.add(
                                    FcsConfigBean(
                                        fcsConfigBean.id,
                                        fcsConfigBean.projId,
                                        projMediaResult.projName,
                                        fcsConfigBean.userAccount,
                                        TimeUtils.getNowString()
                                    )
                                )
                                updateFcsFileName(fcsConfigBean.projName, projMediaResult.projName)
                            }
                            isInsert = true
                            break
                        }
                    }
                    //表示是新增的配置项目,直接在表中添加数据
                    if (!isInsert) {
                        addData.add(
                            FcsConfigBean(
                                null,
                                projMediaResult.projId,
                                projMediaResult.projName,
                                UserManager.getUserAccount(),
                                TimeUtils.getNowString()
                            )
                        )
                    }
                }
                if (addData.size > 0) {
                    // The same changed or new rows feed updateConfigData, so layer names in the
                    // layer config follow the project names.
                    MainDbDao.insertFcsConfigDataList(addData, true)

                    // updateConfigData是对图层配置进行处理
                    updateConfigData(addData.filter { it != null }.toMutableList())
                }
                action(result.result ?: ArrayList())
            }

            override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                ToastUtils.showShort(if (online) errorMsg else "")
            }
        })
    }

    /**
     * Builds the list of projects whose form pages need refetching. A project with no local config
     * requests all three of its page ids: attribute, search and list. Otherwise a page id is
     * requested only when the local vision differs from the server pageVersion, and a missing
     * server version counts as an empty string. For example, a local attribute vision of 3 against
     * a server version of 4 adds that page id. Projects with nothing outdated are left out.
     */
    private fun getTaskVersionInfo(context: Context, action: (List<TaskFromRequestBean>) -> Unit = {}) {
        RxHttp.getInstance().getApi(
            ApiService::class.java
        ).getTaskVersionFromData(UserManager.getUserToken()).subscribe(object :
            ProgressObserver<Result<TaskFromVersionResult>>(context) {

            override fun onSuccess(result: Result<TaskFromVersionResult>) {
                val errorProjList = ArrayList<TaskFromRequestBean>()
                result.result.projDataVerList?.forEach { projResult ->
                    val errorVersion = ArrayList<String>()
                    val configData: CurrencyConfigBeanItem? = CurrencyConfigHelper.getProjectConfig(projResult.projName)
                    if (configData == null) {
                        //表示的本地没配置，直接重新请求
                        projResult.projAttributeFormVer?.pageId?.let {
                            errorVersion.add(it)
                        }
                        projResult.projSearchFormVer?.pageId?.let {
                            errorVersion.add(it)
                        }
                        projResult.projListFormVer?.pageId?.let {
                            errorVersion.add(it)
                        }
                        errorProjList.add(TaskFromRequestBean(projResult.projId, errorVersion))
                        return@forEach
                    } else {
                        if (configData.fieldsData?.vision != (projResult.projAttributeFormVer?.pageVersion ?: "")) {
                            projResult.projAttributeFormVer?.pageId?.let {
                                errorVersion.add(it)
                            }
                        }
                        if (configData.searchData?.vision != (projResult.projSearchFormVer?.pageVersion ?: "")) {
                            projResult.projSearchFormVer?.pageId?.let {
                                errorVersion.add(it)
                            }
                        }
                        val oldListFormVer = configData.taskListData?.vision
                        val pageVersion = projResult.projListFormVer?.pageVersion ?: ""
                        if (oldListFormVer != pageVersion) {
                            projResult.projListFormVer?.pageId?.let {
                                errorVersion.add(it)
                            }
                        }
                    }
                    Log.e("version", "onSuccess: 334 - " + errorVersion.size)
                    if (errorVersion.size < 1) {
                        return@forEach
                    }
                    errorProjList.add(
                        TaskFromRequestBean(projResult.projId, errorVersion)
                    )
                }
                // Also records the server's region-code data version in the shared version bean as
                // xzqNew and saves the bean back as JSON.
                result.result.commonDataVerList?.let { configVersion ->
                    configVersion.xzqh?.let {
                        val versionBean = SpUtilsManager.verBean
                        versionBean.xzqNew = it
                        SpUtilsManager.universalVersionData = GsonUtils.beanToJson(versionBean)
                    }
                }
                action(errorProjList)
            }

            override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                ToastUtils.showShort(if (online) errorMsg else "")
            }
        })
    }

    //更新图层配置中的图层名称
    private fun updateConfigData(beanList: MutableList<FcsConfigBean>) {
        val layerConfig = CurrencyConfigHelper.getLayerConfig()
        for (item in layerConfig.config) {
            for (bean in beanList) {
                if (bean.projId == item.tableName) {
                    item.layerName = bean.projName
                    break
                }
            }
        }
    }

    /**
     * Only goes ahead when "<newName>.fcs" resolves directly inside the business fcs directory; if
     * it resolves to some other parent, no file is touched. Every file in that directory is then
     * passed to renameFile, which picks out the ones named after the old project.
     */
    private fun updateFcsFileName(fileName: String, changeFileName: String) {
        val fcsDirPath = DirectoryConfig.getInstance().fileBusinessFcsPath
        if (!isNameInDir(File(fcsDirPath), "$changeFileName.fcs")) {
            return
        }
        val fileList = FileUtils.listFilesInDir(fcsDirPath)
        fileList.forEach { file ->
            renameFile(fileName, changeFileName, file)
        }
    }

    /**
     * Compares canonical paths, so ".." segments or separators in name that lead out of dir make
     * this false.
     */
    private fun isNameInDir(dir: File, name: String): Boolean {
        val target = File(dir, name).canonicalFile
        return target.parentFile == dir.canonicalFile
    }

    /**
     * Matches files whose base name is the old name or "<old>_backup". For each match that is not
     * a journal file, it rewrites column xmmc in datatable to the new name before renaming. The
     * database is closed and deleted after the update.
     */
    private fun renameFile(fileName: String, changeFileName: String, file: File) {
        if (FileUtils.getFileNameNoExtension(file) == fileName || FileUtils.getFileNameNoExtension(file) == "${fileName}_backup") {
            if (!FileUtils.getFileExtension(file).contains("-journal")) {
                // 同步修改数据表中的项目名称
                val gsSqliteDatabase = GsSqliteDatabase(
                    file.absolutePath, AppManager.getFcsPassword(), GsSqliteCodecType.eCodecWxSqlite
                )
                val gsStatement = gsSqliteDatabase.CreateStatement()
                gsStatement.Prepare(
                    gsSqliteDatabase, "update datatable set xmmc=\"${changeFileName.replace("\"", "\"\"")}\""
                )
                gsStatement.Execute()
                gsSqliteDatabase.Close()
                gsSqliteDatabase.delete()
            }

            // The suffix after the old name is kept. "A.fcs" renamed from A to B becomes "B.fcs",
            // and "A_backup.fcs" becomes "B_backup.fcs". "A.fcs-journal" skips the database update
            // above but is still renamed to "B.fcs-journal".
            if (file.name.contains("_backup")) {
                val name: String =
                    changeFileName + file.name.substring(file.name.indexOf("_backup"), file.name.length)
                FileUtils.rename(file, name)
            } else {
                FileUtils.rename(file, changeFileName + file.name.substring(fileName.length))
            }
        }
    }

    /**
     * 将业务fcs文件中的TAG状态转换为新的状态值：
     * 未核查、已举证改成未调查，已核查改成已调查，已上报、已导出保持不变，其余改成未调查
     * 每个用户只执行一次，执行后写入标记文件
     */
    private fun updateFcsData() {
        // The conversion is skipped if the current account appears in the JSON list stored under
        // KEY_FCS_DATA_CHANGE, or if the per-user tag file already exists. Otherwise every .fcs
        // file directly in the business fcs directory gets the TAG rewrite, and saveTag then
        // creates the tag file so later logins skip it.
        val changeUserStringData = SPUtils.getInstance().getString("KEY_FCS_DATA_CHANGE", "")
        var changeUserArrayList: List<String?> = ArrayList()
        if (!changeUserStringData.isNullOrEmpty()) {
            changeUserArrayList = GsonUtils.json2List(changeUserStringData, String::class.java) ?: ArrayList()
        }

        if (changeUserArrayList.contains(UserManager.getUserAccount()) || File(DirectoryConfig.getInstance().userFcsUpdateTagPath).exists()) {
            return
        }
        // listFiles returns null when the directory is missing or unreadable; the safe call then
        // turns the loop into a no-op, and the tag is still saved.
        val fcsFile = File(DirectoryConfig.getInstance().fileBusinessFcsPath).listFiles()
        fcsFile?.forEach { file ->
            if (file.isFile && file.name.endsWith(".fcs")) {
                val gsSqliteDatabase = GsSqliteDatabase(
                    file.absolutePath, AppManager.getFcsPassword(), GsSqliteCodecType.eCodecWxSqlite
                )
                val gsStatement = gsSqliteDatabase.CreateStatement()
                gsStatement.Prepare(
                    gsSqliteDatabase, "update datatable set TAG=(case when TAG = '未核查' then '未调查' " + "when TAG = '已举证' then '未调查'  when TAG = '已核查' then '已调查' when TAG = '已上报' then TAG " + "when TAG = '已导出' then TAG else '未调查' end)"
                )
                gsStatement.Execute()
                gsSqliteDatabase.Close()
                gsSqliteDatabase.delete()
            }
        }
        saveTag()
    }

    /**
     * Creates missing parent directories first, because createNewFile does not create them and
     * would otherwise throw. If the file already exists, createNewFile leaves it in place.
     */
    private fun saveTag() {
        val path = DirectoryConfig.getInstance().userFcsUpdateTagPath
        val file = File(path)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        file.createNewFile()
    }

    /**
     * When the user is offline, the flag is marked finished without a request. Otherwise it
     * queries the map service layer chosen by getUserLevel, filtered by xzqdm, and stores the
     * bounds of each returned feature's geometry in MyApplication.userMapInitBounds. With several
     * features, the last one's bounds remain. It emits true whether or not the response was
     * usable; an exception from the call goes to onFailure, and both paths set isXzqRangeOver.
     */
    fun getUserXzqRange(context: Context, serverIp: String, level: Int, xzqDm: String) {
        if (!UserManager.isUserOnline()) {
            isXzqRangeOver = true
            checkRequestState()
            return
        }
        Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
            val okHttpClient = OkHttpClient()
            val loginRequest = Request.Builder().url(
                serverIp + "/" + getUserLevel(level) + "/query?f=json&outFields=*&spatialRel=esriSpatialRelIntersects&where=xzqdm in ('" + getFilterXzqDm(
                    xzqDm,
                    level
                ) + "')"
            ).get().build()
            val loginResponse = okHttpClient.newCall(loginRequest).execute()
            // use closes the response, and with it the body, once the block ends, including when
            // parsing throws.
            loginResponse.use {
            if (loginResponse.isSuccessful) {
                val body = loginResponse.body()
                if (body != null) {
                    Log.e("地图服务", "请求地址: " + loginRequest.url())
                    val responseJson = body.string()
                    Log.e("地图服务", "onResponse: $responseJson")
                    // Any response text containing "error" is treated as a service error and
                    // leaves the bounds unchanged.
                    if (!responseJson.contains("error")) {
                        val xzqRange = GsonUtils.jsonToBean(responseJson, XzqRange::class.java)
                        val featuresBeans = xzqRange.features
                        for (featuresBean in featuresBeans) {
                            val esriJson = GsonUtils.beanToJson(featuresBean.geometry)
                            // The geometry is passed from Esri JSON to GeoJSON to a geometry
                            // object, and only its bounds are kept.
                            val geoJson = EsriGeoJsonTools.esri2geoOnlyGeometry(esriJson)
                            val geometry = GeometryTools.jsonToGeometry(geoJson)
                            MyApplication.userMapInitBounds = geometry?.bounds
                        }
                    }
                }
            }
            }
            emitter.onNext(java.lang.Boolean.TRUE)
            emitter.onComplete()
        }).compose(
            RxSchedulers.observableIO2Main(
                context
            )
        ).subscribe(object : ProgressEasyObserver<Boolean>(context) {
            override fun onSuccess(result: Boolean) {
                isXzqRangeOver = true
                checkRequestState()
            }

            override fun onFailure(e: Throwable, errorMsg: String?) {
                isXzqRangeOver = true
                checkRequestState()
            }
        })
    }


    /**
     * 返回本地level减1，最大为2
     * 请求服务与本地level相差1
     */
    private fun getUserLevel(level: Int): Int {
        // Maps the local level to the service layer index, capped at 2: level 2 gives 1, level 3
        // gives 2, and level 5 also gives 2.
        return kotlin.math.min((level - 1), 2)
    }

    /*
    * 4级及以上返回dm前6位加000000
    * 其余返回请求权限本身的dm
    * */
    private fun getFilterXzqDm(userXzqDm: String, userLevel: Int): String? {
        // True for level 4 and above. userXzqDm then needs at least six characters, otherwise
        // substring throws.
        if (userLevel - 1 > 2) {
            val province = userXzqDm.substring(0, 6)
            return province + "000000"
        }
        return userXzqDm
    }

    /**
     * Compares the fcs versions in the layer config with those saved under FCS_VERSION; a missing
     * saved value is compared as a default FcsVersionModel. The track and scrawl fcs helpers
     * receive true only when the config version is greater. For example, saved 1 and config 2 pass
     * true, while equal versions pass false. The new versions are then saved, so the next run
     * passes false unless the config version rises again.
     */
    fun initFcs(context: Context) {
        Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Boolean> ->
            val fcsOldString = SPUtils.getInstance()
                .getString("FCS_VERSION")
            val oldBean = if (fcsOldString.isNullOrEmpty()) FcsVersionModel() else GsonUtils.jsonToBean(
                fcsOldString,
                FcsVersionModel::class.java
            )
            val layerConfig = CurrencyConfigHelper.getLayerConfig()
            val newBean = layerConfig.fcsVersion
            MapManager.createTrackFcs(
                DirectoryConfig.getInstance().fileAssistFcsPath, newBean.userTrackFcsVersion > oldBean.userTrackFcsVersion, AppManager.getFcsPassword()
            )

            MapManager.createScrawlFcs(
                DirectoryConfig.getInstance().fileAssistFcsPath, newBean.scrawlFcsVersion > oldBean.scrawlFcsVersion, AppManager.getFcsPassword()
            )
            ConfigHelper.createHandyPatFcs(
                DirectoryConfig.getInstance().fileAssistFcsPath, AppManager.getFcsPassword()
            )

            SPUtils.getInstance().putString("FCS_VERSION", GsonUtils.beanToJson(newBean))
            emitter.onNext(true)
            emitter.onComplete()
        }).compose(RxSchedulers.observableIO2Main(context)).subscribe(object : ProgressEasyObserver<Boolean>(context) {
            override fun onSuccess(result: Boolean) {
                isInitFcsOver = true
                checkRequestState()
            }

            override fun onFailure(e: Throwable, errorMsg: String?) {
                isInitFcsOver = true
                checkRequestState()
            }
        })

    }

    /**
     * DicManager.matchDicVersionMatch returns the dictionary codes to refresh. When that list is
     * non-empty, the follow-up request is what sets isDicSyncOver; when it is empty, the flag is
     * set here. A failed catalog request also sets the flag so the login round can complete.
     */
    fun getDictionaryCatalogInfoList(context: Context) {
        RxHttp.getInstance().getApi(ApiService::class.java)
            .getDictionaryCatalogInfoList(UserManager.getUserToken())
            .compose(RxSchedulers.observableIO2IO(context)).subscribe(object :
                ProgressObserver<Result<ListResultResp<DicVersionInfo>>>(context) {

                override fun onSuccess(result: Result<ListResultResp<DicVersionInfo>>) {
                    val dicVersionMatchList =
                        DicManager.matchDicVersionMatch(result.result.result?.toMutableList() ?: ArrayList())
                    if (dicVersionMatchList.isNotEmpty()) {
                        getDictionaryItemByDicCodes(context, dicVersionMatchList)
                    } else {
                        isDicSyncOver = true
                        checkRequestState()
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showShort(if (online) errorMsg else "")
                    isDicSyncOver = true
                    checkRequestState()
                }
            })
    }

    fun getDictionaryItemByDicCodes(context: Context, dicCodes: List<String>) {
        // Joins the codes with commas by prefixing each one and then dropping the first character:
        // [a, b] builds ",a,b", which becomes "a,b". An empty list yields an empty string.
        var dicCodeString: String = ""
        for (dicCode in dicCodes) {
            dicCodeString += ",$dicCode"
        }
        dicCodeString = dicCodeString.drop(1)
        RxHttp.getInstance().getApi(ApiService::class.java)
            .getDictionaryItemByDicCodes(UserManager.getUserToken(), dicCodeString)
            .compose(RxSchedulers.observableIO2IO(context)).subscribe(object :
                ProgressObserver<Result<List<DicMainModelResp>>>(context) {

                // DicManager.updateDic stores the returned dictionaries. The flag is set on both
                // success and failure, since this request is the final step of dictionary sync.
                override fun onSuccess(result: Result<List<DicMainModelResp>>) {
                    DicManager.updateDic(result.result)
                    isDicSyncOver = true
                    checkRequestState()
                }

                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    ToastUtils.showShort(if (online) errorMsg else "")
                    isDicSyncOver = true
                    checkRequestState()
                }
            })
    }

}
