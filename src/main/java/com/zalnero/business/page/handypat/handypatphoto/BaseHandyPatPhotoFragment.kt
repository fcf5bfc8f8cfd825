/*
 * Shows the media of one map feature (identified by geoId) for one configured layer, split into
 * selectable media-type tabs. Each tab has its own capture limit, and the media appear in a grid
 * that uploads them. Data flows in a loop: a tab click or a hide makes the parent fragment read
 * its media database. The result comes back as a ReadHandyPatDbData EventBus event, which fills
 * the grid and the counter. Capturing goes through the MultiMediaSetting picker, and
 * onActivityResult appends the returned files and asks the parent to save them. The selected tab
 * lives in the global MediaManager.PHOTO_SELECT_TYPE, known file names live in
 * BusinessManager.handyPatPhotoSet, and openMedia must run before openMain.
 */
package com.zalnero.business.page.handypat.handypatphoto

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.PathUtils
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.bean.MediaTypeBean
import com.zalnero.base.util.BitmapUtils
import com.zalnero.base.util.CommonUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.BusinessManager
import com.zalnero.business.R
import com.zalnero.business.bean.BaseHandyPatPhotoBean
import com.zalnero.business.databinding.FragmentHandyPatPhotoBinding
import com.zalnero.business.event.HandyPatEvent
import com.zalnero.business.page.handypat.BaseHandyPatFragment
import com.zalnero.map.enums.MediaType
import com.zalnero.media.BaseCameraActivity
import com.zalnero.media.MediaManager
import com.zalnero.media.bean.AddressInfoBean
import com.zalnero.media.bean.ImageAndVideoBean
import com.zalnero.media.constants.MimeType
import com.zalnero.media.engine.Glide4Engine
import com.zalnero.media.entity.MultiMedia
import com.zalnero.media.entity.MultiMediaView
import com.zalnero.media.entity.SaveStrategy
import com.zalnero.media.listener.MaskProgressLayoutListener
import com.zalnero.media.recorder.db.RecordingItem
import com.zalnero.media.settings.CameraSetting
import com.zalnero.media.settings.GlobalSetting
import com.zalnero.media.settings.MultiMediaSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment that overrides BaseFragment's view-model, binding and init hooks. It relies on its
 * parent being a BaseHandyPatFragment for geoId, database reads, saves and deletes.
 */
class BaseHandyPatPhotoFragment: BaseFragment<FragmentHandyPatPhotoBinding, BaseHandyPatPhotoModel>() {
    companion object {
        /**
         * Stores the layer name under the "layerName" argument key, which initView reads back into
         * layerName.
         */
        fun newInstance(layerName: String): BaseHandyPatPhotoFragment {
            val args = Bundle()
            args.putString("layerName", layerName)
            val fragment = BaseHandyPatPhotoFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Stays null until initView runs, and onItemAdd dereferences it with !!, so capture must not
     * start before initView.
     */
    private var layerName: String? = null

    private lateinit var mBaseHandyPatPhotoAdapter: BaseHandyPatPhotoAdapter
    /**
     * Public copy of the base binding, assigned in initView.
     */
    var mBinding: FragmentHandyPatPhotoBinding? = null

    private var photoViewModel: BaseHandyPatPhotoModel? = null

    private var mGlobalSetting: GlobalSetting? = null
    /**
     * The last type passed to openMedia, reused by openMain so the picker limits match the
     * selected tab.
     */
    private var mMediaType = 0
    /**
     * Sum of all type counts for this layer, filled once by setPhotoData and shown as the limit of
     * the aggregate tab 0.
     */
    private var totalMediaCount = 0
    /**
     * Count of the type with id 99, which the limit code treats as video.
     */
    private var videoCount = 0
    /**
     * Image limit of the currently selected tab, recomputed by setMediaSet.
     */
    private var tempAllCount = 0
    /**
     * Video limit of the currently selected tab. It is non-zero only for tab 0 (the layer's video
     * count) or tab 99.
     */
    private var tempVideoCount = 0
    var geoId: String = ""
    private var mLayerName = ""//拍照传的添加属性，暂时不用
    private var creator = ""
    /**
     * Replaced with the latest database list each time a read event arrives.
     */
    private val savedImageAndVideoDbList: MutableList<BaseHandyPatPhotoBean> = mutableListOf()
    private val mMediaTypeList: MutableList<MediaTypeBean> = mutableListOf()
    /**
     * Gates onItemAdd. It is set back to true after a database load, and when the fragment is
     * hidden while the grid is not empty.
     */
    private var isAdd: Boolean = true
    private var isDelete: Boolean = true
    /**
     * Lets updateView pick the starting tab from the first database result only.
     */
    private var isFirst = true

    override fun injectViewModel(): BaseHandyPatPhotoModel {
        return BaseHandyPatPhotoModel()
    }

    override fun injectViewBinding(): FragmentHandyPatPhotoBinding {
        return FragmentHandyPatPhotoBinding.inflate(layoutInflater)
    }

    /**
     * Running number of media in the grid for the current tab. It drives the counter text, is
     * reset on tab switch and on hide, and is incremented per loaded or captured item.
     */
    private var number = 0

    /**
     * Registers with EventBus first, so the sticky TaskPhotoEvent (geometry, creator) is delivered
     * before any capture can be attempted.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        mBinding = binding
        photoViewModel = mViewModel

        // Triggers the system permission request if anything is missing. The returned flag is
        // ignored here and checked again on each add.
        getPermissions()

        // Starts on the aggregate tab 0. updateView may switch to tab 1 after the first database
        // result.
        MediaManager.PHOTO_SELECT_TYPE = 0

        mBaseHandyPatPhotoAdapter = BaseHandyPatPhotoAdapter()
        binding?.rvHandyPatPhoto?.run {
            val linearLayoutManager = LinearLayoutManager(requireContext())
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
            adapter = mBaseHandyPatPhotoAdapter
        }

        // A missing argument leaves layerName null, and a missing key yields "".
        if (arguments != null) {
            layerName = requireArguments().getString("layerName") ?: ""
        }

        // Throws ClassCastException if the fragment is not hosted by a BaseHandyPatFragment.
        geoId = (parentFragment as BaseHandyPatFragment).geoId()
        MediaManager.initMedia(creator, layerName ?: "")
    }

    override fun initData() {
        setPhotoData()
    }

    override fun initListener() {
        onMaskProgressLayoutListener()
        onPhotoTypeSelectListener()
    }

    /**
     * Sets tempAllCount and tempVideoCount for a tab, then rebuilds the picker settings. Tab 0
     * uses the layer totals. Any other tab is looked up in the config entry whose layerName is
     * "随手拍", not in layerName. For example, counts 3 and 2 plus 1 for type 99 give 6/1 on tab 0,
     * 0/1 on tab 99, and 3/0 on the tab with count 3. If no bean matches, the previous limits
     * stay.
     */
    private fun setMediaSet(mediaType: Int) {
        if (mediaType == 0) {
            tempAllCount = totalMediaCount
            tempVideoCount = videoCount
        } else {
            val assistItems = GeoArteryConfig.assistConfig.config
            for (item in assistItems) {
                if (item.layerName == "随手拍") {
                    for (bean in item.mediaType) {
                        if (bean.typeId == mediaType) {
                            if (mediaType == 99){
                                tempAllCount = 0
                                tempVideoCount = bean.count
                            }else{
                                tempAllCount = bean.count
                                tempVideoCount = 0
                            }
                            // Only leaves the inner loop, so the outer loop still scans the
                            // remaining config items.
                            break
                        }
                    }
                }
            }
        }

        openMedia(mediaType)
    }

    /**
     * Builds the tab list from the first config item whose layerName matches. The sum of its
     * counts goes to a synthetic tab with id 0, inserted at index 0 and marked clicked. With no
     * match, the adapter gets nothing and both totals stay 0.
     */
    private fun setPhotoData() {
        val assistItems = GeoArteryConfig.assistConfig.config

        for (item in assistItems) {
            if (item.layerName == layerName) {
                mMediaTypeList.addAll(item.mediaType)

                for (bean in item.mediaType) {
                    totalMediaCount += bean.count
                    // If several beans have id 99, the last one's count wins.
                    if (bean.typeId == 99){
                        videoCount = bean.count
                    }
                }
                mMediaTypeList.add(0, MediaTypeBean(0, resources.getString(R.string.photo_type), totalMediaCount, true))
                mBaseHandyPatPhotoAdapter.setList(mMediaTypeList)
                break
            }
        }
    }

    private fun onPhotoTypeSelectListener(){
        mBaseHandyPatPhotoAdapter.setPhotoTypeListener(object : BaseHandyPatPhotoAdapter.PhotoTypeListener {
            override fun photoType(photoTypeId: Int) {
                // Re-clicking the active tab does nothing, so the grid is not reset needlessly.
                if (MediaManager.PHOTO_SELECT_TYPE == photoTypeId) return
                number = 0
                MediaManager.PHOTO_SELECT_TYPE = photoTypeId

                refreshMediaType(photoTypeId)
                setMediaSet(photoTypeId)

                // Clears the grid before the reload so media of the previous tab do not stay
                // visible. number was zeroed above for the same reason.
                binding?.mplHandyPatPhotoImageList?.reset()

                // The request is answered asynchronously by the ReadHandyPatDbData event. Tab 0
                // passes 0, which stands for every type.
                if (photoTypeId ==  0){
                    (parentFragment as BaseHandyPatFragment).readMediaDb(geoId, 0)
                }else{
                    (parentFragment as BaseHandyPatFragment).readMediaDb(geoId, MediaManager.PHOTO_SELECT_TYPE)
                }
                // Tabs stay locked until the database result has been shown. Both outcomes of
                // onHandleDbReadDataEvent unlock them again.
                mBaseHandyPatPhotoAdapter.photoTypeIsEnable = false
            }
        })
    }

    /**
     * Marks every bean with the given id as clicked and clears the rest. An unknown id leaves none
     * clicked.
     */
    private fun refreshMediaType(mediaTypeId: Int){
        mMediaTypeList.forEach { mediaType ->
            if (mediaType.typeId == mediaTypeId) {
                mediaType.click = true
            } else {
                mediaType.click = false
            }
        }
        mBaseHandyPatPhotoAdapter.notifyDataSetChanged()
    }

    /**
     * Runs only on the first result. Existing media open the aggregate tab 0, while no media opens
     * tab 1 directly so capture is possible at once.
     */
    private fun updateView(it: List<BaseHandyPatPhotoBean>) {
        if (isFirst) {
            isFirst = false
            if (it.isNotEmpty()){
                MediaManager.PHOTO_SELECT_TYPE = 0
                refreshMediaType(0)
                setMediaSet(0)
            }else{
                MediaManager.PHOTO_SELECT_TYPE = 1
                refreshMediaType(1)
                setMediaSet(1)
            }
        }
    }

    /**
     * Main-thread handler, so grid and adapter updates here are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleDbReadDataEvent(event: HandyPatEvent.ReadHandyPatDbData) {
        updateView(event.dbList)
        savedImageAndVideoDbList.clear()
        savedImageAndVideoDbList.addAll(event.dbList)
        //拍照图片数据处理
        val compareResult: MutableList<BaseHandyPatPhotoBean> = mutableListOf()
        // Collects file names not yet known. After the loop below, every fileName from dbList is
        // in handyPatPhotoSet.
        if (BusinessManager.handyPatPhotoSet.size != 0) {
            for (item in event.dbList) {
                if (!BusinessManager.handyPatPhotoSet.contains(item.fileName)) {
                    compareResult.add(item)
                }
            }
        } else {
            compareResult.addAll(event.dbList)
        }
        for (item in compareResult) {
            BusinessManager.handyPatPhotoSet.add(item.fileName)
        }
        // Only the non-empty path fills the grid. The empty path still unlocks the tabs and shows
        // a count of 0.
        if (event.dbList.isNotEmpty()) {
            readDbdImgAndVideoData(event.dbList)
        }else{
            mBaseHandyPatPhotoAdapter.photoTypeIsEnable = true
            //重置
            showMediaNumber(0)
        }
    }

    /**
     * On hide, an empty grid triggers a fresh database read for the current tab. A non-empty grid
     * only re-allows add and delete. The counter base is zeroed in both cases.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            val imageNumber = binding?.mplHandyPatPhotoImageList?.images?.size ?: 0
            val videoNumber = binding?.mplHandyPatPhotoImageList?.videos?.size ?: 0
            if ((imageNumber + videoNumber) == 0) {
                visibleFragment()
            } else {
                isAdd = true
                isDelete = true
            }
            number = 0
        }
    }

    /**
     * Converts each stored bean into a grid entry tagged "db" and adds it one by one. number
     * counts up per bean, so three beans end with the counter showing 3. The grid is disabled
     * during the loop and re-enabled afterwards, along with the add, delete and tab flags.
     */
    private fun readDbdImgAndVideoData(lists: List<BaseHandyPatPhotoBean>){
        binding?.mplHandyPatPhotoImageList?.isEnabled = false
        for (bean in lists){
            val createTime = bean.createTime
            val creatorUser = bean.creator
            val mediaTypeId = bean.mediaTypeId
            val imgType = bean.source
            val ywlx = bean.ywLx
            val fjlx = bean.fjLx
            val imgPath = bean.path

            // Builds a URI from stored bytes, path or url. If that yields null, the raw path
            // string is parsed as a URI.
            var uri = BitmapUtils.getMediaUri(requireContext(), bean.imgByte, imgPath, bean.url)
            if (uri == null){
                uri = Uri.parse(imgPath)
            }
            val mediaId = bean.fileName
            number++
            val lat = if (bean.lat == null) "0" else bean.lat ?: "0"
            val lon = if (bean.lon == null) "0" else bean.lon ?: "0"
            val fwj = if (bean.fwj == null) "0" else bean.fwj ?: "0"
            val fyj = if (bean.fyj == null) "0" else bean.fyj ?: "0"
            val cqj = if (bean.cqj == null) "0" else bean.cqj ?: "0"
            val addressInfoBean = AddressInfoBean(
                uri,
                lat,
                lon,
                fwj,
                fyj,
                cqj,
                createTime,
                creatorUser
            )
            // Fresh one-element lists per bean, so each add call carries exactly this bean.
            val listImg: MutableList<ImageAndVideoBean> = mutableListOf()
            val listVideo: MutableList<ImageAndVideoBean> = mutableListOf()
            // fjLx is compared with the photo type rendered as a string. Any other value,
            // including null, is added as video.
            if (fjlx == MediaType.MEDIA_PHOTO.type.toString()) {
                listImg.add(
                    ImageAndVideoBean(addressInfoBean,
                        "db",
                        imgType,
                        ywlx,
                        mediaTypeId,
                        mediaId,
                        layerName)
                )
            } else {
                listVideo.add(
                    ImageAndVideoBean(addressInfoBean,
                        "db",
                        imgType,
                        ywlx,
                        mediaTypeId,
                        mediaId,
                        layerName)
                )
            }
            showMediaNumber(number)
            if (fjlx == MediaType.MEDIA_PHOTO.type.toString()){
                binding?.mplHandyPatPhotoImageList?.addUrisStartUpload(listImg)
            } else{
                binding?.mplHandyPatPhotoImageList?.addVideoStartUpload(listVideo)
            }

        }
        binding?.mplHandyPatPhotoImageList?.isEnabled = true
        isAdd = true
        isDelete = true
        mBaseHandyPatPhotoAdapter.photoTypeIsEnable = true
    }

    /**
     * Tab 0 shows only a total, labelled as media when a video limit exists and as photos
     * otherwise. Other tabs show used over limit. For example, tab 2 with count 3 and one item
     * gives "可拍摄数量：1 / 3", and tab 99 uses tempVideoCount as its limit.
     */
    private fun showMediaNumber(mediaNumber: Int) {
        binding?.llHandyPatPhotoBottomNumber?.visibility = View.VISIBLE
        if (MediaManager.PHOTO_SELECT_TYPE == 0) {
            if (tempVideoCount > 0){
                binding?.tvHandyPatPhotoMediaNumber?.text = "共有媒体数量：$mediaNumber"
            }else{
                binding?.tvHandyPatPhotoMediaNumber?.text = "共有照片数量：$mediaNumber"
            }
        } else {
            binding?.tvHandyPatPhotoMediaNumber?.text = "可拍摄数量：$mediaNumber / ${tempAllCount + tempVideoCount}"
        }
    }

    /**
     * Locks the tabs and re-reads the current tab. The result returns through
     * onHandleDbReadDataEvent, which unlocks them.
     */
    private fun visibleFragment() {
        mBaseHandyPatPhotoAdapter.photoTypeIsEnable = false
        (parentFragment as BaseHandyPatFragment).readMediaDb(geoId, MediaManager.PHOTO_SELECT_TYPE)
    }

    /**
     * 上传子布局监听
     */
    private fun onMaskProgressLayoutListener() {
        // Does nothing when the binding is null.
        binding?.mplHandyPatPhotoImageList?.run {
            setMaskProgressLayoutListener(object : MaskProgressLayoutListener {
                //添加功能
                override fun onItemAdd(
                    v: View,
                    multiMediaView: MultiMediaView,
                    imgCount: Int,
                    videoCount: Int,
                    audioCount: Int
                ) {
                    //判断在巡查点位置范围内才能拍照
                    if (getPermissions() && isAdd){
                        // Checks run in this order: the aggregate tab is refused, then the
                        // distance to the feature is checked via the view model, then type 4 is
                        // refused. Only after all three does openMain launch capture. mGeometry
                        // must already have been set by TaskPhotoEvent, or the !! throws.
                        if (MediaManager.PHOTO_SELECT_TYPE == 0) {
                            ToastUtils.showLong("请选择具体拍照类型再进行拍摄~")
                        }else {
                            val maxDis = mViewModel!!.getTaskPhotoMaxDis(layerName!!)
                            if (mViewModel!!.isCanTaskPhoto(mGeometry!!, maxDis)) {
                                if (MediaManager.PHOTO_SELECT_TYPE == 4) {
                                    ToastUtils.showToast("请通过无人机创建巡查任务拍照！")
                                } else {
                                    openMain(imgCount, videoCount, audioCount)
                                }
                            } else {
                                // Shows the allowed distance returned by getTaskPhotoMaxDis in the
                                // message.
                                ToastUtils.showLong(String.format("距离图斑位置较远，请在图斑周边%s米内进行拍摄~", maxDis.toString()))
                            }
                        }
                    }
                }

                //预览单张图
                override fun onItemImage(v: View, multiMediaView: MultiMediaView) {
                    onClickMediaItemImage(v, multiMediaView)
                }

                //删除
                override fun onItemClose(v: View, multiMediaView: MultiMediaView) {
                    //调取删除功能
                    onDeleteMediaDb(v, multiMediaView)
                }

                // Audio and video download callbacks and the upload-start callback take no action
                // in this fragment.
                override fun onItemAudioStartDownload(url: String?) {
                }

                override fun onItemVideoStartDownload(url: String) {
                }

                override fun onItemStartUploading(multiMediaView: MultiMediaView) {
                }
            })
        }
    }

    /**
     * 删除对应的媒体数据
     */
    private fun onDeleteMediaDb(v: View, multiMediaView: MultiMediaView) {

        // Forgets the file name, so a later database read counts it as new again. It then lets the
        // parent delete the record. The counter never drops below 0.
        BusinessManager.handyPatPhotoSet.remove(multiMediaView.mediaId)
        (parentFragment as BaseHandyPatFragment).deleteMedia(multiMediaView.mediaId)
        if (number > 0) {
            number--
            showMediaNumber(number)
        }

    }


    /**
     * 预览图片
     */
    private fun onClickMediaItemImage(v: View, multiMediaView: MultiMediaView) {
        // Opens the preview for images or for videos, at the tapped position. Other types are
        // ignored.
        if (multiMediaView.type == MultiMediaView.TYPE_PICTURE) {
            MultiMediaSetting.openPreviewImage(
                requireActivity(),
                this,
                binding?.mplHandyPatPhotoImageList?.images as ArrayList<MultiMedia>,
                multiMediaView.position,
                true
            )
        } else if (multiMediaView.type == MultiMediaView.TYPE_VIDEO) {
            //预览视频
            MultiMediaSetting.openPreviewVideo(
                requireActivity(),
                this,
                binding?.mplHandyPatPhotoImageList?.videos as ArrayList<MultiMedia>,
                multiMediaView.position,
                true
            )
        }
    }


    /**
     * Cancelled or failed results are dropped before the request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == BaseCameraActivity.REQUEST_CODE_CHOOSE) {
            if (null != data) {
                // Runs on Main because mediaCallBack touches the grid and the counter.
                lifecycleScope.launch(Dispatchers.Main) {
                    // 处理返回的数据
                    mediaCallBack(data)
                }
            }
        } else if (requestCode == MultiMediaSetting.REQUEST_CODE_PREVIEW) {
            //已编辑
            if (null != data) {
                pictureLook(data)
            }

        }
    }

    /**
     * Dispatches on the result type. Picture and video results bump the counter once per file, add
     * the files to the grid and ask the parent to save when the list is non-empty. An empty list
     * leaves everything unchanged, since 1..0 is an empty range.
     */
    private fun mediaCallBack(data: Intent) {
        when (MultiMediaSetting.obtainMultimediaType(data)) {
            MultiMediaSetting.TYPE_PICTURE -> {
                //返回数据
                val images = MultiMediaSetting.obtainImageResult(data)
                for (i in 1..images.size) {
                    showMediaNumber(++number)
                }
                binding?.mplHandyPatPhotoImageList?.addUrisStartUpload(images)
                //添加到数据库
                if (images.size > 0) {
                    (parentFragment as BaseHandyPatFragment).saveImageAndVideo()
                }
            }

            MultiMediaSetting.TYPE_VIDEO -> {
                //视频返回数据
                val videos = MultiMediaSetting.obtainVideoResult(data)
                binding?.mplHandyPatPhotoImageList?.addVideoStartUpload(videos)
                for (i in 1..videos.size) {
                    showMediaNumber(++number)
                }
                //添加到数据库
                if (videos.size > 0) {
                    (parentFragment as BaseHandyPatFragment).saveImageAndVideo()
                }
            }

            MultiMediaSetting.TYPE_AUDIO -> {
                //录音返回数据
                val audio: RecordingItem? = MultiMediaSetting.obtainRecordingItemResult(data)
                // Audio goes straight to the grid. It is not counted and is not saved through the
                // parent here.
                binding?.mplHandyPatPhotoImageList?.addAudioStartUpload(audio!!.filePath, audio.length.toLong())
            }

            // Mixed results are split by the MIME type that DocumentFile reports for each URI.
            // Entries that are neither image nor video are dropped. Videos are re-wrapped with
            // source "media" and this fragment's layerName.
            MultiMediaSetting.TYPE_PICTURE_VIDEO -> {
                //既有图片也有视频
                val images = MultiMediaSetting.obtainImageResult(data)
                val imgs: MutableList<ImageAndVideoBean> = mutableListOf()
                val videos: MutableList<ImageAndVideoBean> = mutableListOf()

                for (item in images) {
                    val file = DocumentFile.fromSingleUri(requireContext(), item.addressInfoBean!!.uri)!!
                    if (file.type!!.startsWith("image")) {
                        imgs.add(item)
                    } else if (file.type!!.startsWith("video")) {
                        videos.add(
                            ImageAndVideoBean(
                                item.addressInfoBean,
                                "media",
                                item.source,
                                item.workType,
                                item.mediaTypeId,
                                item.fileName,
                                layerName
                            )
                        )
                    }
                }
                // Both images and videos are added to the running count on this path.
                for (i in 1..(imgs.size + videos.size)) {
                    showMediaNumber(++number)
                }
                //添加到数据库
                if ((videos.size > 0) || (imgs.size > 0)) {
                    (parentFragment as BaseHandyPatFragment).saveImageAndVideo()
                }
                binding?.mplHandyPatPhotoImageList?.addUrisStartUpload(imgs)
                binding?.mplHandyPatPhotoImageList?.addVideoStartUpload(videos)

            }
        }
    }

    /**
     * Applies the selection returned from the preview. It walks the grid images backwards so that
     * removing index i does not shift indices still to be visited. An image is removed when it
     * equals none of the selected items. For example, images [A,B,C] with selection [A,C] remove
     * only B. An empty selection removes every image, because the 0 mismatches equal the size 0.
     */
    private fun pictureLook(data: Intent) {
        val extraResultApply = data.getBooleanExtra("extra_result_apply", false)
        if (extraResultApply) {
            //返回data
            val extraResultBundle = data.getBundleExtra("extra_result_bundle")
            val selected: ArrayList<MultiMedia>? =
                extraResultBundle!!.getParcelableArrayList("state_selection")
            if (selected == null){
                return
            }
            for (i in ((binding?.mplHandyPatPhotoImageList?.images?.size ?: 0) - 1) downTo 0) {
                // 记录未被选中的媒体资源的数量
                var unselectedMediaCount = 0
                // 遍历并判断每张图片是否与选中的媒体相同
                for (media in selected) {
                    // Stops the whole pass if the image at i can no longer be read.
                    if (binding?.mplHandyPatPhotoImageList?.images?.get(i) == null) return

                    if (binding?.mplHandyPatPhotoImageList?.images?.get(i) != media) {
                        unselectedMediaCount++
                    }
                }
                //调取从适配器移除的方法
                if (unselectedMediaCount == selected.size) {
                    binding?.mplHandyPatPhotoImageList?.onRemoveItemImage(i)
                }

            }

        }
    }

    /**
     * On API 23 and above, returns true only when all five permissions are granted. Otherwise it
     * asks for all five with request code 100 and returns false. Older versions always return
     * true.
     */
    fun getPermissions(): Boolean {
        var hasPermissions = true
        // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermissions = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            if (!hasPermissions) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    100
                )
            }
        }
        return hasPermissions
    }

    /**
     * Feature geometry used for the distance check before capture. It stays null until a
     * TaskPhotoEvent arrives.
     */
    private var mGeometry: Geometry? = null


    /**
     * 获得空间查询的点信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTaskHandelEvent(event: HandyPatEvent.TaskPhotoEvent) {
        println("拍照——收到空间信息")
        mGeometry = event.geometry
        mLayerName = event.layerName
        creator = event.creator
    }


    /**
     * Configures the grid and the picker for a tab. The grid cap is 0 on tab 0, the video limit on
     * tab 99, and the image limit otherwise. The picker records images with the camera and saves
     * pictures and videos under separate internal folders. Tab 0 gets zero selectable items, so
     * nothing can be picked there.
     */
    private fun openMedia(mediaType: Int) {
        mMediaType = mediaType

        binding?.mplHandyPatPhotoImageList?.setMaxMediaCount(when (mediaType) {
            0 -> 0
            99 -> tempVideoCount
            else -> tempAllCount
        })

        val cameraSetting = CameraSetting()
        cameraSetting.mimeTypeSet(MimeType.ofImage())

        mGlobalSetting = MultiMediaSetting.from(this)
            .choose(MimeType.ofImage())

        mGlobalSetting!!.cameraSetting(cameraSetting)

        mGlobalSetting!!
            .pictureStrategy(
                SaveStrategy(
                    true,
                    CommonUtils.getProvider(),
                    PathUtils.getInternalAppFilesPath() + "/handyPatPhoto/"
                )
            )
            .videoStrategy(
                SaveStrategy(
                    true,
                    CommonUtils.getProvider(),
                    PathUtils.getInternalAppFilesPath() + "/handyPatVideo/"
                )
            )
            .imageEngine(Glide4Engine())
            .setOnMainListener { s: String ->
                Toast.makeText(
                    requireContext(),
                    s,
                    Toast.LENGTH_LONG
                ).show()
            }
            .maxSelectablePerMediaType(null, if (mediaType == 0) 0 else tempAllCount, if (mediaType == 0) 0 else tempVideoCount, 0, 0, 0, 0)
    }

    /**
     * Requires openMedia to have run first, since mGlobalSetting is dereferenced with !!. It adds
     * the counts the grid reports to the tab limits. The result returns to onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private fun openMain(
        imgCount: Int,
        videoCount: Int,
        audioCount: Int
    ) {
        mGlobalSetting!!
            .maxSelectablePerMediaType(
                null,
                if (mMediaType == 0) 0 else tempAllCount,
                if (mMediaType == 0) 0 else tempVideoCount,
                0,
                imgCount,
                videoCount,
                audioCount
            )
            .forResult(BaseCameraActivity.REQUEST_CODE_CHOOSE)
    }

    /**
     * Releases the picker settings before the base teardown.
     */
    override fun onDestroy() {
        mGlobalSetting?.onDestroy()
        super.onDestroy()
    }


    /**
     * Matches the registration in initView, so each new view registers exactly once again.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

}
