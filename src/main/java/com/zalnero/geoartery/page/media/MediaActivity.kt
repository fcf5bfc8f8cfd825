/*
 * Runs a media screen around a MaskProgressLayout that lists the chosen images and videos. btn1
 * and btn2 set the shared `type` and call setCamera, which builds a single-type chooser: up to 9
 * pictures saved under the photo directory, or 1 video saved under the video directory. Tapping
 * add in the list calls openMain, but only after getPermissions(false) succeeds. openMain builds
 * an all-media chooser whose limits take into account the images, videos and audio already in the
 * list. Both paths store their configuration in mGlobalSetting and launch with
 * REQUEST_CODE_CHOOSE. Each launch replaces the previous configuration, and onDestroy releases the
 * last one.
 */
package com.zalnero.geoartery.page.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zalnero.base.util.CommonUtils
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.databinding.ActivityMediaBinding
import com.zalnero.media.BaseCameraActivity
import com.zalnero.media.constants.MimeType
import com.zalnero.media.engine.GifSizeFilter
import com.zalnero.media.engine.Glide4Engine
import com.zalnero.media.entity.MultiMedia
import com.zalnero.media.entity.MultiMediaView
import com.zalnero.media.entity.SaveStrategy
import com.zalnero.media.listener.MaskProgressLayoutListener
import com.zalnero.media.settings.AlbumSetting
import com.zalnero.media.settings.CameraSetting
import com.zalnero.media.settings.GlobalSetting
import com.zalnero.media.settings.MultiMediaSetting
import com.zalnero.media.settings.RecorderSetting
import com.zalnero.media.widget.MaskProgressLayout

class MediaActivity: BaseCameraActivity() {
    private lateinit var binding: ActivityMediaBinding

    /**
     * Holds the most recently built chooser configuration. It stays null until openMain or
     * setCamera runs, and each call overwrites it.
     */
    private var mGlobalSetting: GlobalSetting? = null

    /**
     * setCamera reads this to pick the media type, storage directory and limits. btn1 and btn2
     * assign it right before calling setCamera.
     */
    var type :Set<MimeType> = MimeType.ofImage()

    //图片张数设置
    private val mastImage = 9
    //视频张数设置
    private val mastVideo = 1
    //项目列表
    private lateinit var maskProgressLayout: MaskProgressLayout

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, MediaActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // maskProgressLayout is assigned before the listeners are attached, so
        // getMaskProgressLayout does not hit an uninitialised lateinit once onCreate has passed
        // this point.
        binding = ActivityMediaBinding.inflate(layoutInflater)
        maskProgressLayout = binding.mplImageList
        setContentView(binding.root)
        // Asks for permissions at startup. onItemAdd later calls getPermissions(false) and only
        // proceeds when it returns true.
        getPermissions(true)
        initView()
        initListener()
    }

    private fun initView() {

    }

    private fun initListener() {
        binding.btn1.setOnClickListener { // 图片
            type = MimeType.ofImage()
            setCamera()
        }
        binding.btn2.setOnClickListener { // 视频
            type = MimeType.ofVideo()
            setCamera()
        }
        binding.btn3.setOnClickListener { // 添加
            // Gathers the list's images and videos into one list, skipping whichever side is null.
            val images = binding.mplImageList.images
            val videos = binding.mplImageList.videos
            val multiMediaViews: ArrayList<MultiMediaView> = ArrayList()
            images?.let { multiMediaViews.addAll(it) }
            videos?.let { multiMediaViews.addAll(it) }
        }

        binding.mplImageList.setMaskProgressLayoutListener(object : MaskProgressLayoutListener {
            override fun onItemStartUploading(multiMediaView: MultiMediaView?) {
            }

            /**
             * 音频文件预览下载
             */
            override fun onItemAudioStartDownload(url: String?) {
            }

            /**
             * 视频文件预览下载
             */
            override fun onItemVideoStartDownload(url: String?) {
            }

            /**
             * 图片加载回调
             * @param view
             * @param multiMediaView
             * @param alreadyImageCount 已选图片文件数量
             * @param alreadyVideoCount 已选视频文件数量
             * @param alreadyAudioCount 已选音频文件数量
             */
            override fun onItemAdd(
                view: View?,
                multiMediaView: MultiMediaView?,
                alreadyImageCount: Int,
                alreadyVideoCount: Int,
                alreadyAudioCount: Int
            ) {
                // The counts reported by the list are passed through so that openMain can subtract
                // what is already selected from the per-type limits.
                if (getPermissions(false)) {
                    openMain(alreadyImageCount, alreadyVideoCount, alreadyAudioCount)
                }
            }

            /**
             * 图片放大预览
             * @param view
             * @param multiMediaView
             */
            override fun onItemImage(view: View?, multiMediaView: MultiMediaView?) {
                // Throws a NullPointerException if the layout reports a null item.
                multiMediaView!!
                //预览图片
                if (multiMediaView.type == MultiMediaView.TYPE_PICTURE) {
                    MultiMediaSetting.openPreviewImage(
                        this@MediaActivity,
                        null,
                        binding.mplImageList.images as ArrayList<MultiMedia>,
                        multiMediaView.position,
                        true
                    )
                } else if (multiMediaView.type == MultiMediaView.TYPE_VIDEO) {
                    MultiMediaSetting.openPreviewVideo(
                        this@MediaActivity,
                        null,
                        binding.mplImageList.videos as ArrayList<MultiMedia>,
                        multiMediaView.position,
                        true
                    )
                }
            }

            /**
             * 删除已选择图片
             * @param view
             * @param multiMediaView
             */
            override fun onItemClose(view: View?, multiMediaView: MultiMediaView?) {
            }
        })
    }



    /**
     * 打开系统拍摄等
     * @param alreadyImageCount 已选的图片数量
     * @param alreadyVideoCount 已选的视频数量
     * @param alreadyAudioCount 已选音频文件数量
     */
    override fun openMain(alreadyImageCount: Int, alreadyVideoCount: Int, alreadyAudioCount: Int) {
        // Cuts each configured path so it starts at "GeoArtery". For example,
        // "/storage/emulated/0/GeoArtery/photo" becomes "GeoArtery/photo". If "GeoArtery" is
        // missing, indexOf returns -1 and subSequence throws StringIndexOutOfBoundsException.
        var file = DirectoryConfig.getInstance().filePhotoPath
        var photoPath = file.subSequence(file.indexOf("GeoArtery", 0), DirectoryConfig.getInstance().filePhotoPath.length) as String
        var file1 = DirectoryConfig.getInstance().fileVideoPath
        var videoPath = file1.subSequence(file1.indexOf("GeoArtery", 0), DirectoryConfig.getInstance().fileVideoPath.length) as String

        // 相机选择
        val cameraSetting = CameraSetting()
            .mimeTypeSet(MimeType.ofAll())
        // 本地图库选择
        val albumSetting = AlbumSetting(false)
            .mimeTypeSet(MimeType.ofAll())
            .countable(true)
            .addFilter(GifSizeFilter(320, 320, 5 * 1024 * 1024))
            .originalEnable(false)
            .maxOriginalSize(10)
        // 录音选择
        val recorderSetting = RecorderSetting()

        // Unlike setCamera, this chooser and its camera accept every MIME type, and pictures and
        // videos get separate save strategies that use the relative paths computed above.
        mGlobalSetting = MultiMediaSetting.from(this)
            .choose(MimeType.ofAll())
            .defaultPosition(1)
            .isCutscenes(false)
            .isImageEdit(false)
            .cameraSetting(cameraSetting)
        mGlobalSetting!!.setOnMainListener { szMsg: String ->
                Toast.makeText(applicationContext, szMsg, Toast.LENGTH_LONG).show()
            }
            .pictureStrategy(
                SaveStrategy(
                    true,
                    CommonUtils.getProvider(),
                    photoPath
                )
            )
            .videoStrategy(
                SaveStrategy(
                    true,
                    CommonUtils.getProvider(),
                    videoPath
                )
            )
            .imageEngine(Glide4Engine())
            .maxSelectablePerMediaType(
                null, mastImage, mastVideo,
                0,
                alreadyImageCount,
                alreadyVideoCount,
                alreadyAudioCount
            )
            .forResult(REQUEST_CODE_CHOOSE)
    }

    /**
     * 自定义可选图片张数
     */
    private fun setCamera() {
        // 相机选择
        val cameraSetting = initCameraSetting()
        cameraSetting.mimeTypeSet(type) // 拍照时选择 全部拍摄 或图片或视频
        mGlobalSetting = MultiMediaSetting.from(this)
            .choose(
                type
            ) // 选择媒体类型
            .defaultPosition(1)
            .isCutscenes(false)
            .isImageEdit(false) // 是否开启拍照后截图裁剪
            .cameraSetting(cameraSetting) // 拍照相关选择
            .setOnMainListener { szMsg: String ->
                Toast.makeText(
                    applicationContext,
                    szMsg,
                    Toast.LENGTH_LONG
                ).show()
            }

        // MimeType.ofImage() is compared by set equality, so any type other than the image set,
        // including the video set, falls into the video branch.
        if (type == MimeType.ofImage()){
            mGlobalSetting!!.allStrategy( SaveStrategy(
                true,
                CommonUtils.getProvider(),
                DirectoryConfig.getInstance().filePhotoPath
            ))
        }else{
            // Unlike openMain, both branches here use the full configured directory path rather
            // than the cut "GeoArtery" path.
            mGlobalSetting!!.allStrategy( SaveStrategy(
                true,
                CommonUtils.getProvider(),
                DirectoryConfig.getInstance().fileVideoPath
            ))
        }
        // Image mode allows 9 pictures and 0 videos; video mode allows 0 pictures and 1 video.
        // Every already-selected count is 0, so the list's current contents are not taken into
        // account.
        if (type == MimeType.ofImage()){
            mGlobalSetting!!.maxSelectablePerMediaType(null, 9, 0, 0, 0, 0, 0)
        }else{
            mGlobalSetting!!.maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
        }
        mGlobalSetting!!.setOnMainListener { szMsg: String ->
            Toast.makeText(
                applicationContext,
                szMsg,
                Toast.LENGTH_LONG
            ).show()
        }
            .imageEngine(Glide4Engine())
            .forResult(REQUEST_CODE_CHOOSE)
    }

    /**
     * 配置自己的拍照 录音 视频
     */
    private fun initCameraSetting(): CameraSetting {
        // Converted to seconds on the next line: 15000 / 1000 = 15. minDuration receives 1500
        // unchanged.
        val recordDuration = 15000 // 15 seconds
        val cameraSetting = CameraSetting()
        val imageType: MutableSet<MimeType> = MimeType.ofImage()
        // The image-only type set here is replaced by setCamera's mimeTypeSet(type) call right
        // after this returns.
        cameraSetting.mimeTypeSet(imageType)
            .duration(recordDuration / 1000)
            .minDuration(1500)
        return cameraSetting
    }

    /**
     * 项目列表
     *
     * @return
     */
    override fun getMaskProgressLayout(): MaskProgressLayout {
        return maskProgressLayout
    }


    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where no chooser was launched and mGlobalSetting is still
        // null.
        mGlobalSetting?.onDestroy()
    }
}
