/*
 * Shows a task's survey information list and its photo grid, and saves photos returned by an
 * external camera into the local media database. Construct it with newInstance, because the lazy
 * layerName, geoId and projectId are read from its arguments. onViewCreated gets a
 * ZxrwTaskDetailViewModel shared with the parent fragment and observes its media and info lists. A
 * tap on the shoot slot starts the camera with request code 0. onActivityResult then passes the
 * returned bundles through mediaCallBackJAX, which filters them and hands them to
 * saveImageAndVideo. That method saves the valid ones off the main thread and re-queries the media
 * so the grid redraws.
 */
package com.zalnero.geoartery.page.task.tzz

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.UriUtils
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.EventBusUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.task.OutCameraBean
import com.zalnero.geoartery.bean.task.OutCameraMediaBean
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.databinding.FmZxrwTaskTbBinding
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.event.RefreshTaskHandleEvent
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.db.MediaBean
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.geoartery.manager.SpUtilsManager
import com.zalnero.geoartery.manager.TakeMediaManager
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.task.taskhandle.taskhandleinfo.TaskHandleInfoAdapter
import com.zalnero.map.enums.MediaType
import com.zalnero.media.MediaManager
import com.zalnero.media.bean.AddressInfoBean
import com.zalnero.media.bean.ImageAndVideoBean
import com.zalnero.media.photo.MediaPreviewBean
import com.zalnero.media.photo.MediaPreviewDialog
import com.zalnero.media.photo.MediaPreviewListener
import com.zalnero.media.photo.PhotoBean
import com.zalnero.media.photo.PhotoClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class ZxrwTaskTbFragment : Fragment() {
    private var mTaskHandleInfoAdapter: TaskHandleInfoAdapter? = null

    /**
     * Read only when first used, so arguments must already hold the keys written by newInstance.
     */
    private val layerName: String by lazy { requireArguments().getString("layerName") }
    internal val geoId: String by lazy { requireArguments().getString("geoId") }
    private val projectId: String by lazy { requireArguments().getString("projectId") }
    private lateinit var binding: FmZxrwTaskTbBinding
    /**
     * Assigned in onViewCreated; deleteMedia, saveInDb and the event handler all need it to be set
     * first.
     */
    internal lateinit var viewModel: ZxrwTaskDetailViewModel

    /**
     * Number of media shown in the grid, set by the mediaInfo observer; shotMedia subtracts it
     * from MAX_PHOTO_COUNT.
     */
    private var currentCount = 0
    private var attributeMap = hashMapOf<String, Any?>()
    /**
     * Last media list delivered by the view model; deleteMedia searches it by file name.
     */
    private var taskCurrentTypeMedias: List<MediaBean> = mutableListOf()
    /**
     * Set to false by reportSuccessRefresh; once false, later media updates hide the shoot slot.
     */
    private var canTakePhoto = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with data are handled, and only request code 0, the code
        // shotMedia passes to the camera.
        if (Activity.RESULT_OK == resultCode) {
            if (null == data) {
                return
            }
            when (requestCode) {
                0 -> {//拍照
                    //使用的金奥拍摄
                    mediaCallBackJAX(data)
                    return
                }
            }
        }
    }

    //BEGIN 拍摄功能(照片)
    private fun mediaCallBackJAX(data: Intent) {
        // Collects results from one or many shots: the camera returns either a LAND_BUNDLE_LIST or
        // a single LAND_BUNDLE, which is wrapped into the list.
        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_ja_phone)
        var bundleList = data.getParcelableArrayListExtra<Bundle>("LAND_BUNDLE_LIST") ?: arrayListOf()
        if (bundleList.size == 0) {
            data.getBundleExtra("LAND_BUNDLE")?.let {
                bundleList.add(it)
            }
        }
        val selectedMediaPath = mutableListOf<ImageAndVideoBean>()
        var errorMediaMsg: String? = null
        for (i in bundleList.indices) {
            //取出选择的图片
            val checkCode = bundleList[i].getString("CHECKCODE")

            val photoInfo = bundleList[i].getString("PHOTOINFO")
            val photoPath = bundleList[i].getString("PHOTO_PATH")
            // 99 表示视频类型
            if (photoPath?.endsWith(".mp4") == true && MediaManager.PHOTO_SELECT_TYPE != 99) {
                errorMediaMsg = "当前选择的类型仅支持拍摄照片，视频将自动过滤！"
                continue
            }
            val photoBean = OutCameraBean(photoPath, photoInfo, checkCode)
            GLogUtils.tag("ZALNERO_TEST", 3, "今奥拍照返回：", GsonUtils.beanToJson(photoBean))
            // The file name is the last path segment, so "/storage/a/b.jpg" gives "b.jpg".
            val paths = if (photoBean.PHOTO_PATH != null) {
                photoBean.PHOTO_PATH?.split("/") ?: mutableListOf()
            } else {
                mutableListOf()
            }
            val photoInfoBean = GsonUtils.jsonToBean(photoBean.PHOTOINFO, OutCameraMediaBean::class.java)
            // An entry whose PHOTOINFO JSON does not parse, or which has no path, is skipped
            // without any message.
            if (photoInfoBean != null && photoBean.PHOTO_PATH != null) {
                val addressInfoBean = AddressInfoBean(
                    UriUtils.file2Uri(File(photoBean.PHOTO_PATH!!)),
                    "${photoInfoBean.latitude}",
                    "${photoInfoBean.longitude}",
                    "${photoInfoBean.azimuth}",
                    "${photoInfoBean.pitch}",
                    "${photoInfoBean.roll}",
                    photoInfoBean.datetime,
                    photoInfoBean.username,
                    photoBean.CHECKCODE,
                    "${photoInfoBean.yaw}",
                    "${photoInfoBean.focal}",
                    "${photoInfoBean.satellite_count}",
                    "${photoInfoBean.location_accuracy}",
                    "${photoInfoBean.accuracy}",
                    "${photoInfoBean.height}",
                    ""
                )
                val imageAndVideoBean =
                    ImageAndVideoBean(
                        addressInfoBean,
                        "media",
                        "2",
                        "2",
                        MediaManager.PHOTO_SELECT_TYPE,
                        if (paths.isEmpty()) "" else paths.last(),
                        layerName
                    )
                selectedMediaPath.add(imageAndVideoBean)
            }
        }
        // Select type 99 is saved as type 1 (video), any other as type 0 (photo).
        saveImageAndVideo(
            selectedMediaPath,
            if (MediaManager.PHOTO_SELECT_TYPE == 99) 1 else 0,
            errorMsg = errorMediaMsg
        )
    }

    /**
     * 保存视频或者图片
     *
     * @param type 0:图片；1:视频
     */
    private fun saveImageAndVideo(data: MutableList<ImageAndVideoBean>, type: Int, isCheckMediaDistance: Boolean = true, errorMsg: String? = null) {
        // With nothing left to save, only the filter warning, if any, is shown and nothing is
        // written.
        if (data.isNullOrEmpty()) {
            //拍摄之后将多的视频删除了，判空处理即可
            if (errorMsg != null) {
                DialogUtil.showConfirmDialog(requireContext(), errorMsg)
            }
            return
        }
        // Database and file work runs on the IO dispatcher, and the dialog is shown back on Main.
        // The caller's list is changed in place, so originalData keeps the first order for error
        // numbering.
        lifecycleScope.launch(Dispatchers.IO) {
            val errorMediaBuilder = StringBuilder()
            var errorIndex = 0
            val originalData = data.toList()

            val iterator = data.listIterator()
            while (iterator.hasNext()) {
                // errorIndex counts every element, removed or not, so messages use the original
                // position. With three items where only the second has a 0.0 coordinate, the
                // message names item 2 and two items go on to be saved.
                errorIndex++
                val imageAndVideoBean = iterator.next()
                val jd = imageAndVideoBean.addressInfoBean?.jd?.toDoubleOrNull()
                val wd = imageAndVideoBean.addressInfoBean?.wd?.toDoubleOrNull()
                // A missing, unparsable or exactly zero coordinate means no location fix, so the
                // entry is removed.
                if (jd == null || jd == 0.0 || wd == null || wd == 0.0) {
                    iterator.remove()
                    errorMediaBuilder.append("第${errorIndex}张媒体无效的坐标信息，请移到空旷位置拍摄；")
                    errorMediaBuilder.appendLine()
                }
            }
            val mediaList4 = data.listIterator()
            // Runs in the same coroutine scope and is awaited at once, so saving finishes before
            // the dialog is built.
            val task = async {
                while (mediaList4.hasNext()) {
                    val imageAndVideoBean = mediaList4.next()
                    if (!saveInDb(imageAndVideoBean, type)) {
                        // Finds the failed item by identity in originalData, so its number still
                        // matches the one the user saw, even after removals.
                        errorMediaBuilder.append("第${originalData.indexOfFirst { it === imageAndVideoBean } + 1}张媒体保存失败，请重新拍摄；")
                        errorMediaBuilder.appendLine()
                    }
                }
            }
            task.await()
            if (null != errorMsg) {
                errorMediaBuilder.append(errorMsg)
            }
            withContext(Dispatchers.Main) {
                // Re-querying makes the mediaInfo observer redraw the grid with the newly saved
                // media.
                viewModel.qeuryMediaInfo(geoId)
                if (errorMediaBuilder.isNotEmpty()) {
                    // The header is added only when at least one reason was collected, so a clean
                    // save shows no dialog.
                    errorMediaBuilder.insert(0, "所拍摄媒体中有不符合规则的存在，不会将其保存下来。原因如下：\n")
                    DialogUtil.showConfirmDialog(requireContext(), errorMediaBuilder.toString())
                }
            }
        }
    }

    internal fun deleteMedia(fileName: String, source: String?) {
        // Marks the cached bean as deleted in place. If no file name matches, the view model gets
        // a null bean together with the file name.
        var mediaBean: MediaBean? = null
        for (it in taskCurrentTypeMedias) {
            if (it.fileName == fileName) {
                mediaBean = it
                it.isDelete = "true"
                break
            }
        }
        // A source of "1" is passed as the boolean flag; every other value, including null, gives
        // false.
        viewModel.deleteMedia(this, mediaBean, source == "1", geoId, fileName)

        BehaviorCollectionHelper.clickActionCollect(BuriedPoint.task_deal_delete_media)

        viewModel.qeuryMediaInfo(geoId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FmZxrwTaskTbBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroy, so onRefreshTaskHandleEvent receives
        // events on the main thread while the fragment exists.
        EventBusUtils.register(this)
        mTaskHandleInfoAdapter = TaskHandleInfoAdapter(layerName, "调查信息")
        binding.recyclerview.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mTaskHandleInfoAdapter
        }
        // Scoped to the parent fragment, so this fragment shares media and info data with it; this
        // fails if the fragment has no parent fragment.
        viewModel = ViewModelProviders.create(this.requireParentFragment(), ZxrwTaskDetailViewModel::class.java)
        viewModel.mediaInfo.observe(this) { currentTypeMedias ->
            val photoDataList = mutableListOf<PhotoBean>().apply {
                addAll(MediaDataManager.getMediaData(layerName, currentTypeMedias, true))
            }
            // The size is stored so shotMedia can compute how many shots remain. The shoot slot is
            // offered only while fewer than four items are shown and canTakePhoto is true.
            currentCount = photoDataList.size
            taskCurrentTypeMedias = currentTypeMedias
            // Resets the select type to 1 on every media update. That value is not the 0 the shoot
            // check rejects, and not the 99 that allows video.
            MediaManager.PHOTO_SELECT_TYPE = 1
            binding.rvTaskHandlePhotoInfo.setPhotoData(photoDataList, 4, canTakePhoto && photoDataList.size != 4)
            showMediaNumber(photoDataList.size)
        }
        // 设置调查信息指标相关
        viewModel.taskHandleInfoList.observe(viewLifecycleOwner) { list ->
            if (null == list) {
                return@observe
            }
            mTaskHandleInfoAdapter?.setList(list)
        }
        binding.rvTaskHandlePhotoInfo.setOnListener(object : PhotoClickListener {
            override fun onDeleteClickListener(photoData: PhotoBean) {
                // Deletes only after the user confirms; the cancel handler does nothing.
                DialogUtil.showPositiveDialog(requireContext(), "提示", "是否确认删除此媒体？", "确认", "取消", { dialog12: DialogInterface?, which: Int ->
                    deleteMedia(photoData.photoFileName, photoData.photoSource)
                }, { dialog1: DialogInterface?, which: Int -> })
            }

            override fun onItemClickListener(photoDataList: MutableList<PhotoBean>, position: Int) {
                // Ignores repeated taps inside the interval given to RxUtils.isDoubleClick, so one
                // tap cannot open the camera or preview twice.
                if (RxUtils.isDoubleClick(500.0)) {
                    return
                }
                val photoBean = photoDataList[position]
                // The PHOTO_SHOOT tag marks the add slot. Any other item opens a preview, and
                // deleting from that preview goes through the same deleteMedia path.
                if (photoBean.photoTag == "PHOTO_SHOOT") {
                    //调用相机拍摄
                    if (!viewModel.havePermissions(requireActivity())) {
                        ToastUtils.showLong("暂无拍摄相关权限，无法拍照")
                        return
                    }
                    // Select type 0 means no media type is chosen for shooting, so the camera is
                    // not opened.
                    if (MediaManager.PHOTO_SELECT_TYPE == 0) {
                        ToastUtils.showLong(resources.getString(R.string.task_photo_type_error))
                        return
                    }
                    // Without an orientation sensor the angle data may be wrong, so the user must
                    // confirm before shooting.
                    if (!SpUtilsManager.isHaveOrientationSensor) {
                        DialogUtil.showPositiveDialog(requireContext(), "提示", "未检测到当前设备的方向传感器，继续拍摄可能会影响媒体的相关数据，是否继续？", "继续", "取消", { dialog: DialogInterface?, which: Int ->
                            shotMedia()
                        }, { dialog: DialogInterface?, which: Int -> })
                    } else {
                        shotMedia()
                    }
                } else {
                    //预览图片
                    MediaPreviewDialog(MediaDataManager.getMediaPreviewData(photoDataList), photoBean.photoFileName)
                        .setMediaPreviewListener(object : MediaPreviewListener {
                            override fun onPageSelected(position: Int) {
                            }

                            override fun onDelete(data: MediaPreviewBean) {
                                deleteMedia(data.mediaFileName, data.mediaSource)
                            }
                        })
                        .show(childFragmentManager, "MediaPreviewDialog")
                }
            }
        })
        // The first query fills the grid through the mediaInfo observer registered above.
        viewModel.qeuryMediaInfo(geoId)
    }

    private fun shotMedia() {
        // Limits how many shots the camera may return, for example 4 - 1 = 3 when one photo is
        // already saved.
        val maxSelect = MAX_PHOTO_COUNT - currentCount
        TakeMediaManager.openJinAoPhoto(this, 0, maxSelect)
    }

    private fun showMediaNumber(size: Int) {
        // Fills R.string.photo_count with the current count and the limit, for example 2 and 4.
        binding.tvPhotoCount.text = String.format(
            requireContext().resources.getString(
                R.string.photo_count, size, MAX_PHOTO_COUNT
            )
        )
    }

    /**
     * Returns false only when a photo's file cannot be found. A video (type 1) returns true
     * without writing anything, and saveImageAndVideo relies on this to tell which entries failed.
     */
    internal fun saveInDb(media: ImageAndVideoBean, type: Int): Boolean {
        val uriPath = "${media.addressInfoBean?.uri}"
        val realFilePath = UriUtils.uri2File(media.addressInfoBean?.uri)
        // The stored file name is the text after the last "/", so ".../DCIM/abc.jpg" gives
        // "abc.jpg".
        val dbFilePath = uriPath.substring(uriPath.lastIndexOf("/") + 1)
        val bean = MediaBean(
            null,
            UserManager.getUserAccount(),
            geoId,
            "",
            0L,
            "",
            uriPath,
            dbFilePath,
            null,
            "${media.addressInfoBean?.fwj}",
            "${media.addressInfoBean?.fyj}",
            "${media.addressInfoBean?.cqj}",
            if ("${media.addressInfoBean?.jd}".isEmpty()) {
                GLocationManager.getInstance().location?.longitude.toString()
            } else {
                "${media.addressInfoBean?.jd}"
            },
            if ("${media.addressInfoBean?.wd}".isEmpty()) {
                GLocationManager.getInstance().location?.longitude.toString()
            } else {
                "${media.addressInfoBean?.wd}"
            },
            media.addressInfoBean?.createTime,
            null,
            media.workType,
            media.mediaTypeId,
            "2",
            null,
            "false",
            null,
            media.addressInfoBean?.creator,
            null,
            if (type == 1) 1 else 2,
            projectId,
            layerName,
            media.addressInfoBean?.psgd,
            media.addressInfoBean?.psaltitude,
            media.addressInfoBean?.takeofflon,
            media.addressInfoBean?.takeofflat,
            media.addressInfoBean?.flyheight,
            media.addressInfoBean?.takeOffAltitude,
            0,
            media.addressInfoBean?.yaw,
            media.addressInfoBean?.focal,
            media.addressInfoBean?.satelliteCount,
            media.addressInfoBean?.locationAccuracy,
            media.addressInfoBean?.fwjAccuracy
        )
        // For photos, fileName and path are replaced with values from the resolved file, then the
        // bean goes to backupMediaInfo, is inserted with MainDbDao.syncInsertMedia, and the file
        // is passed to MediaDataManager.backMediaFile, in that order.
        if (type == 0) {
            bean.fjlx = MediaType.MEDIA_PHOTO.type.toString()
            if (null == realFilePath || !realFilePath.exists()) {
                return false
            }
            bean.run {
                fileName = realFilePath.name
                path = UriUtils.file2Uri(realFilePath).toString()
                jyxx = "${media.addressInfoBean?.jyxx}"
            }
            viewModel.backupMediaInfo(bean)
            MainDbDao.syncInsertMedia(bean)
            MediaDataManager.backMediaFile(realFilePath)
            Log.e("jiu", "saveInDb: ${bean.source}")
        }
        return true
    }

    // BEGIN 接收到修改数据的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskHandleEvent(event: RefreshTaskHandleEvent) {
        // Receives changed attributes from elsewhere and passes them to the view model; the
        // updated list comes back through the taskHandleInfoList observer.
        viewModel.setTaskHandleInfoData(event.attribute, event.taskHandleList)
    }

    fun reportSuccessRefresh() {
        // Called after a successful report: the info items become read-only and the media are
        // re-queried. Clearing canTakePhoto hides the shoot slot on the following grid updates.
        mTaskHandleInfoAdapter?.secondNodeProvider?.isEditable = false
        mTaskHandleInfoAdapter?.notifyDataSetChanged()
        viewModel.qeuryMediaInfo(geoId)
        canTakePhoto = false
    }

    fun fillModel(map: HashMap<String, Any?>) {
        // The map is kept so it can be passed to the adapter's provider and used to rebuild the
        // info list for layerName.
        attributeMap = map
        mTaskHandleInfoAdapter?.secondNodeProvider?.restAttribute(attributeMap)
        viewModel.getTaskHandleInfoList(layerName, attributeMap)
    }

    companion object {
        /**
         * Writes the three argument keys that the lazy properties read, so the fragment should be
         * created here and not with its bare constructor.
         */
        fun newInstance(
            layerName: String, geoId: String, projectId: String
        ): ZxrwTaskTbFragment {
            val fragment = ZxrwTaskTbFragment()
            val args = Bundle()
            args.putString("layerName", layerName)
            args.putString("geoId", geoId)
            args.putString("projectId", projectId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Limit on media per task, used for the shooting count and the counter text.
         */
        const val MAX_PHOTO_COUNT = 4
    }
}
