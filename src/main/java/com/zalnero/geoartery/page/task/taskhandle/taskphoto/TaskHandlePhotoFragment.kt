/*
 * Shows the media (photos and videos) stored for one geo item on a layer, grouped by the media
 * types in the layer's project configuration, and lets the user shoot, pick, preview or delete
 * them. Tab clicks go through changeMediaType, which writes the global
 * MediaManager.PHOTO_SELECT_TYPE, recomputes the count limits and rebuilds the picker settings
 * before the view model is asked to reread. Capture goes to the drone SDK, the phone capture SDK
 * or the in-app picker, depending on the selected type. Results return through onActivityResult
 * and are turned into ImageAndVideoBean lists. saveImageAndVideo then filters and stores them on
 * an IO coroutine, and the view model's LiveData redraws the list.
 */
package com.zalnero.geoartery.page.task.taskhandle.taskphoto

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.CommonUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.JinAoUavMediaInfo
import com.zalnero.geoartery.bean.MediaTypeData
import com.zalnero.geoartery.bean.OutUAVBean
import com.zalnero.geoartery.bean.task.OutCameraBean
import com.zalnero.geoartery.bean.task.OutCameraMediaBean
import com.zalnero.geoartery.databinding.FragmentBaseTaskHandlePhotoBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.TakeMediaManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.taskhandle.TaskHandleFragment
import com.zalnero.geoartery.util.toCloneMediaBean
import com.zalnero.geoartery.util.toPhotoBeanWithMediaManager
import com.zalnero.map.enums.MediaType
import com.zalnero.media.BaseCameraActivity
import com.zalnero.media.MediaManager
import com.zalnero.media.bean.AddressInfoBean
import com.zalnero.media.bean.ImageAndVideoBean
import com.zalnero.media.constants.MimeType
import com.zalnero.media.engine.Glide4Engine
import com.zalnero.media.entity.SaveStrategy
import com.zalnero.media.photo.MediaPreviewDialog
import com.zalnero.media.photo.MediaPreviewListener
import com.zalnero.media.photo.PhotoBean
import com.zalnero.media.photo.PhotoClickListener
import com.zalnero.media.settings.AlbumSetting
import com.zalnero.media.settings.CameraSetting
import com.zalnero.media.settings.GlobalSetting
import com.zalnero.media.settings.MultiMediaSetting
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so that subclasses can replace the geometry requirement, the per-type limit, the can-shoot
 * rule and the geometry source. Most decisions read the static MediaManager.PHOTO_SELECT_TYPE
 * rather than a field of this class, so that value must be kept in step with the selected tab.
 */
open class TaskHandlePhotoFragment : BaseFragment<FragmentBaseTaskHandlePhotoBinding, TaskHandlePhotoViewModel>() {

    /** 当前图层的任务中某类型的媒体信息列表 **/
    protected var taskCurrentTypeMedias: List<MediaBean> = ArrayList()

    /** 根据配置得到的当前任务的所有媒体类型 **/
    protected var mMediaTypeList: MutableList<MediaTypeData> = ArrayList()
    /**
     * Kept equal to the selected type id by changeMediaType. openMain reads it to decide whether
     * the picker gets zero limits (type 0) or the per-type limits.
     */
    private var mMediaType = 0 //默认 全部（0）
    /**
     * Photo limit for the selected type, set by setMediaSet. It is 0 when the task is reported,
     * there is no parent, or type 99 is selected. shotMedia subtracts tempPhotoCount from it, e.g.
     * 9 − 3 shown = 6 still allowed for the phone capture SDK.
     */
    private var tempAllCount = 0 //全部最大值（照片+视频）
    /**
     * Minimum count for the selected type. showMediaNumber turns the counter red below it.
     */
    private var tempMinCount = 0 //照片最小数量
    /**
     * Video limit passed to the picker: the type-99 maxCount, or videoMaxCount when that maxCount
     * is 0.
     */
    private var tempVideoCount = 0 //视频数量
    /**
     * Starts at 9 whenever a project config exists, and is replaced by the type-0 entry's
     * maxCount. Used as the photo limit when a type's own maxCount is 0.
     */
    private var allMaxCount = 0 //全部
    /**
     * Taken from the type-99 config entry in setPhotoTypeData. It stays 0 if that entry is absent.
     */
    private var videoMaxCount = 0 //视频最大数量
    /**
     * Type-99 minimum. showMediaNumber uses it for the video warning and adds it to tempMinCount
     * on the "all" tab.
     */
    private var videoMinCount = 0 //视频最小数量
    /**
     * Number of non-deleted items shown in the current list, set after each redraw in
     * updateMediaViewData.
     */
    private var tempPhotoCount = 0

    /** 视为方位角无效的取值 **/
    private val fwjErrorCode = arrayOf("0", "90", "180", "270", "360")

    /**
     * refreshData casts mViewModel back to this type, so the instance returned here must stay a
     * TaskHandlePhotoViewModel.
     */
    override fun injectViewModel(): BaseViewModel {
        return TaskHandlePhotoViewModel()
    }

    /**
     * Inflated from layoutInflater. binding is later dereferenced with !! throughout, so UI calls
     * assume the view exists.
     */
    override fun injectViewBinding(): FragmentBaseTaskHandlePhotoBinding {
        return FragmentBaseTaskHandlePhotoBinding.inflate(layoutInflater)
    }

    /**
     * Adapter for the horizontal row of type tabs. It is lateinit, so initView must run before
     * initData and initListener touch it.
     */
    protected lateinit var mTaskHandlePhotoAdapter: TaskHandlePhotoAdapter
    /**
     * Rebuilt by openMedia on every type change. openMain dereferences it with !!, so a type
     * change must have happened before the picker opens.
     */
    private var mGlobalSetting: GlobalSetting? = null

    /**当前图层名**/
    protected var layerName = ""

    /** GeoId值 **/
    protected var geoId = ""

    /**
     * Reads the two argument keys written by newInstance, defaulting each to an empty string. It
     * resets the global selected type to 0 ("all") before any tab exists, then registers the user
     * and layer with MediaManager.
     */
    override fun initView() {
        arguments?.let {
            layerName = requireArguments().getString("layerName") ?: ""
            geoId = requireArguments().getString("EXTRA_GEOID") ?: ""
        }
        MediaManager.PHOTO_SELECT_TYPE = 0
        mTaskHandlePhotoAdapter = TaskHandlePhotoAdapter()
        binding!!.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = mTaskHandlePhotoAdapter
        }
        MediaManager.initMedia(UserManager.getUserName(), layerName)
    }

    /**
     * True until the first LiveData emission. Only that first emission chooses the starting tab.
     */
    private var isFirst = true
    /**
     * Builds the tabs, subscribes to the view model's media list and then starts the first read.
     * That read uses type 0 because initView set it.
     */
    override fun initData() {
        setPhotoTypeData()
        mViewModel?.readDbMediaData?.observe(viewLifecycleOwner) {
            if (isFirst) {
                isFirst = false
                if (it.isNotEmpty()) {
                    // Existing media: stay on "all". No media: jump to the entry at index 1, which
                    // is the first real type when setPhotoTypeData kept the config order with type
                    // 0 first. No reread is requested because the empty "all" list is already what
                    // is shown.
                    changeMediaType(0, false)
                } else {
                    changeMediaType(
                        if (mMediaTypeList.asSequence().filter { it.typeId != 0 }.count() > 0) mMediaTypeList[1].typeId else 0,
                        false
                    )
                }
            }
            // Every emission replaces the list that deleteMedia searches. It also re-enables tab
            // clicks, which changeMediaType disabled until fresh data arrived.
            taskCurrentTypeMedias = it
            mTaskHandlePhotoAdapter.photoTypeIsEnable = true
            updateMediaViewData(it)
        }
        refreshData()
    }

    /**
     * 切换媒体类型
     */
    protected fun changeMediaType(mediaTypeId: Int, refreshData: Boolean = true) {
        // Order matters. The global type is written first, because setMediaSet, openMedia and the
        // later read all consult it. Tabs stay disabled until the next LiveData emission, so rapid
        // tab switches don't overlap reads.
        mMediaType = mediaTypeId
        MediaManager.PHOTO_SELECT_TYPE = mediaTypeId
        refreshMediaType(mediaTypeId)
        setMediaSet(mediaTypeId)
        if (mediaTypeId == 0) {
            binding!!.tvMediaNumber.setTextColor(requireContext().resources.getColor(R.color.black))
        }
        mTaskHandlePhotoAdapter.photoTypeIsEnable = false
        if (refreshData) {
            refreshData()
        }
    }

    /**
     * 提报成功后刷新数据
     */
    fun reportSuccessRefresh() {
        // Returns to the "all" tab and rereads. setMediaSet and showMediaNumber check
        // isTaskReported again on this path, so limits and the counter follow the new report
        // state.
        changeMediaType(0)
    }

    override fun initListener() {
        mTaskHandlePhotoAdapter.setPhotoTypeListener(object : TaskHandlePhotoAdapter.PhotoTypeListener {
            override fun photoType(mediaTypeId: Int) {
                // Clicking the already-selected tab is ignored, which avoids a reread and leaving
                // the tabs disabled for nothing.
                if (MediaManager.PHOTO_SELECT_TYPE == mediaTypeId) return
                changeMediaType(mediaTypeId)
            }
        })
        binding!!.rvTaskHandlePhotoInfo.setOnListener(object : PhotoClickListener {
            override fun onDeleteClickListener(photoData: PhotoBean) {
                // Deletion happens only after confirmation. The cancel callback is empty.
                DialogUtil.showPositiveDialog(
                    requireContext(), "提示", "是否确认删除此媒体？", "确认", "取消",
                    { _, _ ->
                        deleteMedia(photoData.photoFileName, photoData.photoSource)
                    }) { _, _ ->
                }
            }

            override fun onItemClickListener(photoDataList: MutableList<PhotoBean>, position: Int) {
                // Taps within 500 of the previous one are dropped, so one tap can't open capture
                // or preview twice.
                if (RxUtils.isDoubleClick(500.0)) return
                val photoData = photoDataList[position]
                // "PHOTO_SHOOT" marks the capture tile at the end of the list rather than a stored
                // media item. Any other item opens the preview.
                if (photoData.photoTag == "PHOTO_SHOOT") {
                    if (mViewModel?.havePermissions(requireActivity()) != true) {
                        ToastUtils.showLong("暂无拍摄相关权限，无法拍照")
                        return
                    }
                    // Shooting on the "all" tab is refused, so each captured item gets a concrete
                    // mediaTypeId when saved.
                    if (MediaManager.PHOTO_SELECT_TYPE == 0) {
                        ToastUtils.showLong(resources.getString(R.string.task_photo_type_error))
                        return
                    }
                    val geometry = getTaskGeometry()
                    val requiredGeometry = takePhotoRequiredGeometry()
                    // A missing geometry blocks capture only when takePhotoRequiredGeometry says
                    // so (by default only for type 4). Other types continue with a null geometry.
                    if (geometry == null && requiredGeometry) {
                        ToastUtils.showShort("没有地块信息，无法进行拍照")
                        return
                    }
                    // Launched on IO without waiting. Capture setup below runs while it is still
                    // in progress.
                    lifecycleScope.launch(Dispatchers.IO) { MediaDataManager.prepareTakePhoto() }
                    // Without an orientation sensor, the user must confirm before capture
                    // continues. saveImageAndVideo later drops photos whose azimuth is empty or
                    // one of the values in fwjErrorCode.
                    if (!SpUtilsManager.isHaveOrientationSensor) {
                        DialogUtil.showPositiveDialog(
                            requireContext(),
                            "提示",
                            "未检测到当前设备的方向传感器，继续拍摄可能会影响媒体的相关数据，是否继续？",
                            "继续",
                            "取消",
                            { _, _ -> shotMedia(geometry, photoDataList) }) { _, _ -> }
                    } else {
                        shotMedia(geometry, photoDataList)
                    }
                } else {
                    // Previews every item of the current list, starting at the tapped file. On
                    // dismiss the list is reread, so it matches the store after the dialog closes.
                    val mediaPreviewData = MediaDataManager.getMediaPreviewData(photoDataList)
                    MediaPreviewDialog(mediaPreviewData, photoData.photoFileName)
                        .setMediaPreviewListener(object : MediaPreviewListener {
                            override fun onDismiss() {
                                refreshData()
                            }
                        })
                        .show(childFragmentManager, "MediaPreviewDialog")
                }
            }
        })
    }

    /**
     * 当前任务是否需要地块的拍照
     */
    protected open fun takePhotoRequiredGeometry() = MediaManager.PHOTO_SELECT_TYPE == 4

    /**
     * 拍摄、选取媒体
     */
    private fun shotMedia(geometry: Geometry?, photoDataList: List<PhotoBean>) {
        // Routes by selected type. Type 4 needs a geometry and opens the drone capture. Type 99
        // opens the in-app picker. Every other type opens the phone capture SDK. Both SDK routes
        // share JINGAO_REQUEST_TAKE_PHOTO, and mediaCallBackJAX tells them apart by the type that
        // is selected when the result arrives.
        if (MediaManager.PHOTO_SELECT_TYPE == 4) {
            geometry ?: return ToastUtils.showShort("无人机拍照必须提供地块信息")
            TakeMediaManager.openJinAoUavPhoto(this, geoId, geometry, JINGAO_REQUEST_TAKE_PHOTO)
        } else if (MediaManager.PHOTO_SELECT_TYPE != 99) {
            // Remaining allowance, e.g. tempAllCount 9 and 4 items shown gives 5. When the task is
            // reported, tempAllCount is 0, so the result is 0 or negative.
            val number: Int = tempAllCount - tempPhotoCount
            TakeMediaManager.openJinAoPhoto(this, JINGAO_REQUEST_TAKE_PHOTO, number)
        } else {
            // Counts the stored items without the capture tile and passes that number as
            // openMain's second argument.
            val photoCopyData = photoDataList.filter { it.photoTag != "PHOTO_SHOOT" }
            openMain(0, photoCopyData.size)
        }
    }

    /**
     * 根据当前类型获取对应的数量
     */
    protected open fun getTypeMediaNumber(mediaType: Int): Int {
        // Returns the maxCount of the config entry matching mediaType. It returns 0 for type 0,
        // for an id not in the config, or when no project config exists. updateMediaViewData hands
        // the result to the media list as its limit.
        CurrencyConfigHelper.getProjectConfig(layerName)?.let {
            it.mediaType.forEach {
                if (it.typeId == mediaType && mediaType != 0) {
                    return it.maxCount
                }
            }
        }
        return 0
    }

    /**
     * 删除媒体
     */
    fun deleteMedia(fileName: String, source: String) {
        // The lookup uses the list from the latest emission, so mediaBean is null if the file
        // isn't in it. The view model still receives the file name and geoId. Marking isDelete
        // "true" removes the item from the next redraw, because updateMediaViewData only keeps
        // items whose isDelete is "false".
        val mediaBean = taskCurrentTypeMedias.firstOrNull { it.fileName == fileName }
        mediaBean?.isDelete = "true"
        mViewModel?.deleteMedia(this, mediaBean, source == "1", geoId, fileName)
        // After the view model call, the action is logged, the list is reread and the parent is
        // told to reload its own media data.
        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_delete_media)
        refreshData()
        //同步业务模块刷新媒体信息
        getTaskHandleFragment()?.refreshMediaDbData()
    }

    /**
     * 根据媒体类型设置可拍摄的数量
     */
    private fun setMediaSet(mediaTypeId: Int) {
        // "!= false" treats both a reported task and a missing parent as closed, so every limit
        // becomes 0. If mediaTypeId has no config entry, the three fields keep their previous
        // values. Example: type 1 with maxCount 0 and allMaxCount 9 gives tempAllCount 9 and
        // tempVideoCount videoMaxCount.
        if (getTaskHandleFragment()?.isTaskReported() != false) {
            tempMinCount = 0
            tempAllCount = 0
            tempVideoCount = 0
        } else {
            CurrencyConfigHelper.getProjectConfig(layerName)?.let {
                it.mediaType.firstOrNull { type -> type.typeId == mediaTypeId }?.let {
                    if (mediaTypeId == 99) {
                        tempAllCount = 0
                        tempMinCount = it.minCount
                        tempVideoCount = if (it.maxCount == 0) videoMaxCount else it.maxCount
                    } else {
                        tempMinCount = it.minCount
                        tempAllCount = if (it.maxCount == 0) allMaxCount else it.maxCount
                        tempVideoCount = videoMaxCount
                    }
                }
            }
        }
        // The picker settings are rebuilt after the limits change, since openMedia reads
        // tempAllCount and tempVideoCount.
        openMedia(mediaTypeId)
    }

    /**
     * 设置标签数据信息
     */
    private fun setPhotoTypeData() {
        // Runs only when a project config exists. With one type or none, the media list is hidden,
        // a "no media type" text is shown and the tab list is left empty. Otherwise every config
        // entry is added in config order. Along the way it records the type-99 limits, and renames
        // and preselects the type-0 entry in place.
        CurrencyConfigHelper.getProjectConfig(layerName)?.let {
            allMaxCount = 9
            mMediaTypeList.clear()
            if (it.mediaType.size <= 1) {
                binding!!.tvUnMediaType.visibility = View.VISIBLE
                binding!!.tvMediaNumber.visibility = View.INVISIBLE
                binding!!.rvTaskHandlePhotoInfo.visibility = View.INVISIBLE
            } else {
                binding!!.tvMediaNumber.visibility = View.VISIBLE
                binding!!.rvTaskHandlePhotoInfo.visibility = View.VISIBLE
                binding!!.tvUnMediaType.visibility = View.GONE
                it.mediaType.forEach { map ->
                    if (map.typeId == 99) {
                        videoMaxCount = map.maxCount
                        videoMinCount = map.minCount
                    } else if (map.typeId == 0) {
                        map.typeName = "全部"
                        map.isClick = true
                        allMaxCount = map.maxCount
                    }
                    mMediaTypeList.add(map)
                }
            }
        }
        // The adapter receives the list even when no config was found, in which case it is
        // whatever the list held before.
        mTaskHandlePhotoAdapter.setList(mMediaTypeList)
    }

    /**
     * 媒体标签刷新
     */
    private fun refreshMediaType(mediaTypeId: Int) {
        // Marks exactly the tab whose typeId matches, or none if the id is absent. The whole
        // adapter is redrawn.
        mMediaTypeList.forEach {
            it.isClick = it.typeId == mediaTypeId
        }
        mTaskHandlePhotoAdapter.notifyDataSetChanged()
    }

    /**
     * 刷新数据
     */
    protected fun refreshData() {
        (mViewModel as TaskHandlePhotoViewModel).readDb(geoId, MediaManager.PHOTO_SELECT_TYPE)
    }

    /**
     * 根据当前任务是否已上报，判断当前任务是否可以进行拍照。
     * true 代表可以
     * false 代表不可以
     */
    protected open fun canTakePhoto(): Boolean {
        // Capture is allowed only when a parent fragment exists and reports the task as not yet
        // reported.
        return getTaskHandleFragment()?.isTaskReported() == false
    }

    /**
     * 刷新媒体列表的显示数据
     */
    protected fun updateMediaViewData(it: List<MediaBean>) {
        // Conversion runs on IO, and the list is read only after withContext returns, so every
        // item is added before the UI uses it. This also hides the loading indicator that
        // saveImageAndVideo showed, and updates tempPhotoCount for the next capture allowance.
        val photoDataList = mutableListOf<PhotoBean>()
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                it.forEach { mediaBean ->
                    if (mediaBean.isDelete == "false") photoDataList += mediaBean.toPhotoBeanWithMediaManager()
                }
            }
            binding!!.rvTaskHandlePhotoInfo.setPhotoData(photoDataList, getTypeMediaNumber(MediaManager.PHOTO_SELECT_TYPE), canTakePhoto())
            tempPhotoCount = photoDataList.size
            showMediaNumber(tempPhotoCount)
            showLoading(false)
        }
    }

    /**
     * 显示已有的媒体数量
     */
    private fun showMediaNumber(number: Int) {
        // A reported task or a missing parent hides the counter and resets its color.
        if (getTaskHandleFragment()?.isTaskReported() != false) {
            binding!!.tvMediaNumber.visibility = View.GONE
            binding!!.tvMediaNumber.setTextColor(requireContext().resources.getColor(R.color.black))
            return
        }
        binding!!.tvMediaNumber.visibility = View.VISIBLE
        // On the "all" tab, the label says media when a video limit exists and photos otherwise.
        // On a specific type it reads "shot so far".
        val text =
            if (MediaManager.PHOTO_SELECT_TYPE == 0)
                if (tempVideoCount > 0) "共有媒体数量：" else "共有照片数量："
            else "已拍摄数量："
        var color: Int
        var minText = ""
        // Later checks overwrite the text and color of earlier ones. Example: "all" tab,
        // tempMinCount 2, videoMinCount 1, number 2. The first check passes, but 2 < 3 turns the
        // counter red and lists both minimums.
        when {
            number < tempMinCount -> {
                minText = "，最小需拍照数量：${tempMinCount}"
                color = Color.RED
            }

            else -> {
                color = Color.BLACK
            }
        }
        if (MediaManager.PHOTO_SELECT_TYPE == 99 && number < videoMinCount) {
            minText = "，最小需拍摄视频数量：${videoMinCount}"
            color = Color.RED
        }
        if (MediaManager.PHOTO_SELECT_TYPE == 0 && number < tempMinCount + videoMinCount && videoMinCount != 0) {
            minText = "，最小需拍照数量：${tempMinCount}，最小需拍摄视频数量：${videoMinCount}"
            color = Color.RED
        }
        binding!!.tvMediaNumber.text = "${text}${number}${minText}"
        binding!!.tvMediaNumber.setTextColor(color)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an Intent are ignored. Other request codes fall
        // through without action.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            BaseCameraActivity.REQUEST_CODE_CHOOSE -> mediaCallBack(data)
            JINGAO_REQUEST_TAKE_PHOTO -> mediaCallBackJAX(data)
        }
    }

    /** 经奥SDK返回数据的处理 **/
    private fun mediaCallBackJAX(data: Intent) {
        //是否有错误信息
        var errorMsg: String? = null
        // Drone result: the JSON comes either from files listed in TD_PATH, separated by ";", or
        // from INFO_JSON. When several listed files exist, each read replaces the previous one, so
        // the last existing file's text is used.
        if (MediaManager.PHOTO_SELECT_TYPE == 4) {
            BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_ja_uav)
            val bundle = data.getBundleExtra("LAND_BUNDLE")
            val tdPath = bundle?.getString("TD_PATH") ?: ""
            var photoInfo = ""
            if (tdPath.isNotEmpty()) {
                val paths = tdPath.split(";")
                paths.forEach { path ->
                    val file = File(path)
                    if (file.exists()) {
                        photoInfo = FileIOUtils.readFile2String(file)
                    }
                }
            } else {
                bundle?.getString("INFO_JSON")?.let {
                    photoInfo = it
                }
            }
            if (photoInfo.isEmpty()) {
                ToastUtils.showShort("获取照片数据失败！")
                return
            }
            GLogUtils.tag("ZALNERO_TEST", Log.DEBUG, "今奥无人机拍照返回：", photoInfo)
            val listExtra: MutableList<ImageAndVideoBean> = ArrayList()
            // The JSON is a list of OutUAVBean. Each entry carries a nested DATAINFO JSON string
            // that is parsed into its mediaInfo.
            val list = GsonUtils.json2List(photoInfo, OutUAVBean::class.java)
            var isIllegal = false//是否坐标信息都合法
            showLoading(true)
            for (mediaBean in list) {
                mediaBean.mediaInfo = GsonUtils.jsonToBean(mediaBean.DATAINFO, JinAoUavMediaInfo::class.java)
                val sourcePath = mediaBean.DATA_PATH
                val sourceHead = File(sourcePath ?: "")
                val mediaInfo = mediaBean.mediaInfo
                // One entry with a zero coordinate, a missing path or check code, or an absent
                // file stops the loop. Nothing from the batch is saved, and the error dialog below
                // is shown instead.
                if (mediaInfo.Latitude == 0.0 || mediaInfo.Longitude == 0.0) {
                    isIllegal = true
                    break
                }
                if (mediaBean.DATA_PATH.isNullOrEmpty() || mediaBean.CHECKCODE.isNullOrEmpty() || !File(mediaBean.DATA_PATH).exists()) {
                    isIllegal = true
                    break
                }
                if (!sourceHead.exists()) {
                    continue
                }
                // Each photo is copied into the UAV photo directory under its original name. The
                // saved record points at the copy.
                val outFileHead = DirectoryConfig.getInstance().fileUavPhotoPath + "/" + sourceHead.name
                val outFileNameHeader = File(outFileHead)
                //复制文件
                FileUtils.copy(sourceHead, outFileNameHeader)
                // The literal "0" fills the roll slot, in the position where the phone branch
                // passes roll.
                listExtra.add(
                    ImageAndVideoBean(
                        AddressInfoBean(
                            UriUtils.file2Uri(outFileNameHeader),
                            mediaBean.mediaInfo.Latitude.toString(),
                            mediaBean.mediaInfo.Longitude.toString(),
                            mediaBean.mediaInfo.PSJD.toString(), //方位角
                            mediaBean.mediaInfo.PSFYJ.toString(), //俯仰角
                            "0",
                            mediaBean.mediaInfo.PSSJ,
                            mediaBean.mediaInfo.PSRY,
                            mediaBean.CHECKCODE,
                            mediaBean.mediaInfo.PSGD.toString(), //高度
                            mediaBean.mediaInfo.PSAltitude?.toString() ?: "0",
                            mediaBean.mediaInfo.TakeOffLon?.toString(),
                            mediaBean.mediaInfo.TakeOffLat?.toString(),
                            mediaBean.mediaInfo.TakeOffHeight?.toString(),
                            mediaBean.mediaInfo.TakeOffAltitude?.toString()
                        ),
                        "media",
                        "2",
                        "2",
                        MediaManager.PHOTO_SELECT_TYPE,
                        outFileNameHeader.name,
                        layerName,
                    )
                )
            }
            if (isIllegal) {
                showLoading(false)
                return DialogUtil.showConfirmDialog(requireContext(), "数据错误，请移步到空旷地方进行拍摄！")
            }
            // The distance check is skipped for drone photos. Type 0 still applies the azimuth
            // check.
            saveImageAndVideo(listExtra, 0, false)
        } else {
            BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_ja_phone)
            // Accepts several results as LAND_BUNDLE_LIST, or a single LAND_BUNDLE when the list
            // is missing or empty.
            val landBundleList: ArrayList<Bundle> = data.getParcelableArrayListExtra("LAND_BUNDLE_LIST") ?: ArrayList()
            if (landBundleList.size == 0) {
                data.getBundleExtra("LAND_BUNDLE")?.let { landBundleList.add(it) }
            }
            val listExtra: MutableList<ImageAndVideoBean> = ArrayList()
            var i = 0
            val landSize = landBundleList.size
            while (i < landSize) {
                val landBundle = landBundleList[i]
                val checkCode = landBundle.getString("CHECKCODE")
                val photoInfo = landBundle.getString("PHOTOINFO")
                val photoPath = landBundle.getString("PHOTO_PATH")
                // Only a ".mp4" ending counts as video. A file that doesn't match the selected
                // type is dropped, and only the last such message is kept for the final dialog.
                val isVideo = photoPath?.endsWith(".mp4") == true
                if (isVideo && MediaManager.PHOTO_SELECT_TYPE != 99) {
                    errorMsg = "当前选择的类型仅支持拍摄照片，视频将自动过滤！"
                } else if (!isVideo && MediaManager.PHOTO_SELECT_TYPE == 99) {
                    errorMsg = "当前选择的类型仅支持拍摄视频，照片将自动过滤！"
                } else {
                    val outCameraBean = OutCameraBean(photoPath, photoInfo, checkCode)
                    GLogUtils.tag("ZALNERO_TEST", Log.DEBUG, "今奥拍照返回：", GsonUtils.beanToJson(outCameraBean))
                    val fileNameList: List<String> = outCameraBean.PHOTO_PATH?.split("/") ?: ArrayList()
                    val outCameraMediaBean = GsonUtils.jsonToBean(outCameraBean.PHOTOINFO, OutCameraMediaBean::class.java)
                    // Entries with no PHOTO_PATH, or whose PHOTOINFO doesn't parse, are skipped
                    // without a message. The saved name is the last "/" segment of the path.
                    if (outCameraBean.PHOTO_PATH != null) outCameraMediaBean?.let {
                        val pathFile = File(outCameraBean.PHOTO_PATH)
                        val uri = UriUtils.file2Uri(pathFile)
                        listExtra += ImageAndVideoBean(
                            AddressInfoBean(
                                uri,
                                it.latitude.toString(),
                                it.longitude.toString(),
                                it.azimuth.toString(),
                                it.pitch.toString(),
                                it.roll.toString(),
                                it.datetime,
                                it.username,
                                outCameraBean.CHECKCODE,
                                it.yaw.toString(),
                                it.focal.toString(),
                                it.satellite_count.toString(),
                                it.location_accuracy.toString(),
                                it.accuracy.toString(),
                                it.height.toString(),
                                ""
                            ),
                            "media",
                            "2",
                            "2",
                            MediaManager.PHOTO_SELECT_TYPE,
                            if (fileNameList.isEmpty()) "" else fileNameList.last(),
                            layerName,
                        )
                    }
                }
                i++
            }
            // Type 99 is saved as video (1), which skips the azimuth check. Every other type is
            // saved as photo (0).
            saveImageAndVideo(
                listExtra,
                if (MediaManager.PHOTO_SELECT_TYPE != 99) 0 else 1,
                errorMsg = errorMsg
            )
        }
    }

    /**
     * Result of the in-app picker or camera. Pictures are saved as type 0 and videos as type 1,
     * both with the distance check on by default.
     */
    private fun mediaCallBack(data: Intent) {
        //用户选择的图片
        when (MultiMediaSetting.obtainMultimediaType(data)) {
            MultiMediaSetting.TYPE_PICTURE -> {
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_phone_photo)
                val images = MultiMediaSetting.obtainImageResult(data)
                saveImageAndVideo(images, 0)
            }

            MultiMediaSetting.TYPE_VIDEO -> {
                BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_phone_video)
                val videos = MultiMediaSetting.obtainVideoResult(data)
                saveImageAndVideo(videos, 1)
            }
        }
    }

    private fun openMedia(i: Int) {
        // Both save paths are cut down to start at "GeoArtery", giving the path relative to that
        // folder that SaveStrategy receives.
        val filePhotoPath: String = DirectoryConfig.getInstance().filePhotoPath.substring(DirectoryConfig.getInstance().filePhotoPath.indexOf("GeoArtery"), DirectoryConfig.getInstance().filePhotoPath.length)
        val fileVideoPath: String = DirectoryConfig.getInstance().fileVideoPath.substring(DirectoryConfig.getInstance().fileVideoPath.indexOf("GeoArtery"), DirectoryConfig.getInstance().fileVideoPath.length)
        val cameraSetting = CameraSetting()
        cameraSetting.duration(20000)
        cameraSetting.mimeTypeSet(MimeType.ofAll())
        val albumSetting = AlbumSetting(false)
        albumSetting.mimeTypeSet(MimeType.ofAll())
        albumSetting.countable(false)
        mGlobalSetting = MultiMediaSetting.from(this).choose(MimeType.ofAll())
        mGlobalSetting!!.defaultPosition(1)
        mGlobalSetting!!.isCutscenes(false)
        mGlobalSetting!!.isImageEdit(false)
        mGlobalSetting!!.cameraSetting(cameraSetting)
        mGlobalSetting!!.pictureStrategy(SaveStrategy(true, CommonUtils.getProvider(), filePhotoPath))
            .videoStrategy(SaveStrategy(true, CommonUtils.getProvider(), fileVideoPath))
            .imageEngine(Glide4Engine())
            .setOnMainListener { message -> Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show() }
            .maxSelectablePerMediaType(null, if (i == 0) 0 else tempAllCount, if (i == 0) 0 else tempVideoCount, 0, 0, 0, 0)
    }

    private fun openMain(photoSize: Int, videoSize: Int) {
        // Re-applies the limits using mMediaType, passes photoSize and videoSize in the fifth and
        // sixth slots, and launches the picker with REQUEST_CODE_CHOOSE, which onActivityResult
        // routes to mediaCallBack.
        mGlobalSetting!!.maxSelectablePerMediaType(null, if (mMediaType == 0) 0 else tempAllCount, if (mMediaType == 0) 0 else tempVideoCount, 0, photoSize, videoSize, 0).forResult(BaseCameraActivity.REQUEST_CODE_CHOOSE)
    }

    override fun onDestroy() {
        // Releases the picker settings before the fragment itself is destroyed.
        mGlobalSetting?.onDestroy()
        super.onDestroy()
    }

    /**
     * Null when the fragment isn't hosted inside a TaskHandleFragment. Several checks then act as
     * if the task were reported, and the distance check and parent refreshes are skipped.
     */
    fun getTaskHandleFragment() =  parentFragment as? TaskHandleFragment

    /** 当前图标的选中地块的 Geometry **/
    protected open fun getTaskGeometry() =  getTaskHandleFragment()?.getTaskGeometry()

    /**
     * 保存照片视频（批量，多图）
     */
    private fun saveImageAndVideo(
        listExtra: MutableList<ImageAndVideoBean>,
        type: Int,
        isCheckMediaDistance: Boolean = true,
        errorMsg: String? = null
    ) {
        // An empty batch (for example, every video was filtered out) only hides the loading
        // indicator and shows errorMsg if there is one.
        if (listExtra.isEmpty()) {
            showLoading(false)
            if(errorMsg != null) DialogUtil.showConfirmDialog(requireContext(), errorMsg)
            return
        }
        showLoading(true)
        // All checks and the database writes run on an IO coroutine. Without a task geometry,
        // nothing from the batch is saved.
        lifecycleScope.launch(Dispatchers.IO) {
            val geometry = getTaskGeometry()
            if (geometry == null) {
                ToastUtils.showShort("图斑数据错误，请重试！")
                showLoading(false)
                return@launch
            }
            val errorBuilder = StringBuilder()
            // 1-based position in the batch as it arrived, incremented even for removed items.
            // Example: three items with the second at latitude 0 gives "第2张…", and items 1 and 3
            // continue. The counter and the iterator are handed to PhotoDistanceChecker so it can
            // remove items and number its own messages.
            val index = kotlin.jvm.internal.Ref.IntRef()
            // 遍历所有媒体
            val iterator = listExtra.listIterator()
            while (iterator.hasNext()) {
                index.element += 1
                val media = iterator.next()
                val lon = media.addressInfoBean?.jd?.toDoubleOrNull()
                val lat = media.addressInfoBean?.wd?.toDoubleOrNull()
                // 媒体经纬度为 null 或者 0 处理
                if (lon == null || lon == 0.0 || lat == null || lat == 0.0) {
                    // 坐标不对，直接移除，下一个
                    iterator.remove()
                    errorBuilder.apply {
                        append("第${index.element}张媒体无效的坐标信息，请移到空旷位置拍摄；")
                        append("\n")
                    }
                    continue
                }
                // 判断是否需要方位角检测
                if (type == 0) {
                    val fwj = media.addressInfoBean?.fwj
                    if (fwj.isNullOrEmpty() || fwjErrorCode.contains(fwj)) {
                        iterator.remove()
                        errorBuilder.apply {
                            append("第${index.element}张媒体方位角不准确，请重新拍摄；")
                            append("\n")
                        }
                        continue
                    }
                }
                // Items farther from the task (or its associated tasks) than their projects allow
                // are removed. Without a parent fragment, no distance check runs.
                if (isCheckMediaDistance) getTaskHandleFragment()?.getPhotoDistanceData(
                    PhotoDistanceChecker(this@TaskHandlePhotoFragment, geometry, lon, lat, iterator, errorBuilder, index)
                )
            }
            // Awaited right away, so the reread and the dialog start only after saving ends.
            // errorMsg is appended after saving, so any filter message comes last in the dialog.
            async { SaveMediaInDb(listExtra, this@TaskHandlePhotoFragment, type, errorBuilder, index).invokeSuspend() }.await()
            //刷新
            refreshData()
            if (errorMsg != null) {
                errorBuilder.append(errorMsg)
            }
            withContext(Dispatchers.Main) {
                ShowInvalidMediaDialog(this@TaskHandlePhotoFragment, errorBuilder).invokeSuspend()
                getTaskHandleFragment()?.refreshMediaDbData()
            }
        }
    }

    /**
     * 保存拍照、录像、选取的媒体
     */
    fun saveInDb(media: ImageAndVideoBean, type: Int): Boolean {
        // The stored name is everything after the last "/" of the uri string, e.g.
        // ".../DCIM/a.jpg" gives "a.jpg". isDelete starts as "false", the value
        // updateMediaViewData keeps. The integer field holds 2 for photos and 1 for videos. The
        // plot flag is 1 only when the parent says this is a plot task.
        val addressInfoBean = media.addressInfoBean
        val url = addressInfoBean?.uri.toString()
        val file = UriUtils.uri2File(addressInfoBean?.uri)
        val nameIndex = url.lastIndexOf("/") + 1
        val nameLength = url.length
        val fileName = url.substring(nameIndex, nameLength)
        val mediaBean = MediaBean(
            null,
            UserManager.getUserAccount(),
            geoId,
            getTaskHandleFragment()?.getAssociationId(),
            0,
            "",
            url,
            fileName,
            null,
            addressInfoBean?.fwj.toString(),
            addressInfoBean?.fyj.toString(),
            addressInfoBean?.cqj.toString(),
            addressInfoBean?.jd.let { if (it.toString().isEmpty()) GLocationManager.getInstance().location?.longitude else it }.toString(),
            addressInfoBean?.wd.let { if (it.toString().isEmpty()) GLocationManager.getInstance().location?.latitude else it }.toString(),
            addressInfoBean?.createTime,
            null,
            media.workType,
            media.mediaTypeId,
            "2",
            null,
            "false",
            null,
            addressInfoBean?.creator,
            null,
            if (type != 1) 2 else 1,
            getTaskHandleFragment()?.getProjectId(layerName),
            layerName,
            addressInfoBean?.psgd,
            addressInfoBean?.psaltitude,
            addressInfoBean?.takeofflon,
            addressInfoBean?.takeofflat,
            addressInfoBean?.flyheight,
            addressInfoBean?.takeOffAltitude,
            if (getTaskHandleFragment()?.isPlotTask() == true) 1 else 0,
            addressInfoBean?.yaw,
            addressInfoBean?.focal,
            addressInfoBean?.satelliteCount,
            addressInfoBean?.locationAccuracy,
            addressInfoBean?.fwjAccuracy
        )
        // A photo whose uri doesn't resolve to an existing file is not saved, and false is
        // returned. The name and path are then rebuilt from that file, so they may differ from the
        // uri-derived values above.
        if (type == 0) {
            mediaBean.fjlx = MediaType.MEDIA_PHOTO.type.toString()
            if (file == null || !file.exists()) return false
            mediaBean.apply {
                this.fileName = file.name
                path = UriUtils.file2Uri(file).toString()
                jyxx = addressInfoBean?.jyxx.toString()
            }
            //备份用
            mViewModel?.backupMediaInfo(mediaBean)
            MainDbDao.syncInsertMedia(mediaBean)
            MediaDataManager.backMediaFile(file)
            Log.e("jiu", "saveInDb: "+mediaBean.source )
        } else {
            // Videos skip the file-existence check. Otherwise they are backed up, inserted and
            // file-backed up in the same order as photos.
            mediaBean.fjlx = MediaType.MEDIA_VIDEO.type.toString()
            //备份用
            mViewModel?.backupMediaInfo(mediaBean)
            MainDbDao.syncInsertMedia(mediaBean)
            MediaDataManager.backMediaFile(file)
        }
        // The parent receives a clone, not the inserted bean.
        getTaskHandleFragment()?.onMediaAdd(mediaBean.toCloneMediaBean())
        return true
    }

    /**
     * JINGAO_REQUEST_TAKE_PHOTO is shared by the drone and phone capture SDKs. mediaCallBackJAX
     * separates them by the selected type.
     */
    companion object {

        //经奥SDK回调信息
        const val JINGAO_REQUEST_TAKE_PHOTO = 0

        /**
         * The argument keys must match the ones initView reads.
         */
        fun newInstance(layerName: String, geoId: String) = TaskHandlePhotoFragment().apply {
            val bundle = Bundle()
            arguments = bundle.apply {
                putString("layerName", layerName)
                putString("EXTRA_GEOID", geoId)
            }
        }
    }
}
