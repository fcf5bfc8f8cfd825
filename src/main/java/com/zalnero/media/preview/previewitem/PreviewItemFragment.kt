/*
 * Shows one media item on a preview page: either an image that can be zoomed, or a video that
 * plays when its button is tapped. newInstance stores the item as a Parcelable in the fragment
 * arguments. After onViewCreated binds the views, init reads the item back. For images, init fills
 * optional location, angle, time and creator text from the item's address info, and for both kinds
 * it then loads a picture through the global image engine. The host can register a
 * PreviewItemListener to learn when playback starts or stops, and the lifecycle callbacks pause,
 * resume and release the player.
 */
package com.zalnero.media.preview.previewitem

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.util.gone
import com.zalnero.media.R
import com.zalnero.media.album.utils.PhotoMetadataUtils
import com.zalnero.media.entity.MultiMedia
import com.zalnero.media.settings.GlobalSpec
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class PreviewItemFragment : Fragment() {

    var videoPlayButton: View? = null

    //单击或双击的时候，缩放的效果
    var image: ImageViewTouch? = null

    //方位角
    var fwjTV: TextView? = null

    //俯仰角
    var fyjTV: TextView? = null

    //侧倾角
    var cqjTV: TextView? = null

    //经度
    var jdTV: TextView? = null

    //纬度
    var wdTV: TextView? = null

    //信息布局
    private var llTap: LinearLayout? = null

    //创建人
    var creator: TextView? = null

    //创建时间
    var creatorTime: TextView? = null

    var videoView: VideoView? = null

    companion object {
        /**
         * The same key is used by newInstance to store the item and by init to read it back.
         */
        private const val ARGS_ITEM = "args_item"
        @JvmStatic
        fun newInstance(item: MultiMedia?): PreviewItemFragment {
            val fragment = PreviewItemFragment()
            val args = Bundle()
            args.putParcelable(ARGS_ITEM, item)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_item_zjh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoPlayButton = view.findViewById(R.id.video_play_button)
        image = view.findViewById(R.id.image_view)
        fwjTV = view.findViewById(R.id.tv_fwj)
        fyjTV = view.findViewById(R.id.tv_fyj)
        cqjTV = view.findViewById(R.id.tv_cqj)
        jdTV = view.findViewById(R.id.tv_jd)
        wdTV = view.findViewById(R.id.tv_wd)
        llTap = view.findViewById(R.id.ll_tap)
        creator = view.findViewById(R.id.creator)
        creatorTime = view.findViewById(R.id.creatorTime)
        videoView = view.findViewById(R.id.videoView)
        // init must run after every lookup above, because it dereferences these fields with !!.
        init()
    }

    fun init() {
        val item: MultiMedia? = requireArguments().getParcelable(ARGS_ITEM)
        if(item==null){
            return
        }
        // Video items hide the info panel and only prepare playback on tap; the image loading
        // after this if/else also runs for videos.
        if (item!!.isVideo) {
            llTap!!.visibility = View.GONE
            videoPlayButton!!.visibility = View.VISIBLE
            videoPlayButton!!.setOnClickListener{
                // Plays mediaUri when present, else uri, and builds and attaches a new
                // StandardVideoController on each tap.
                val uri = if (item!!.mediaUri != null) item!!.mediaUri else item!!.uri
                videoView!!.setUrl(uri.toString())

                val controller = StandardVideoController(requireContext())
                controller.addDefaultControlComponent("", false)
                videoView!!.setVideoController(controller)
                videoView!!.visibility = View.VISIBLE
                videoView!!.start()

            }


        } else {
            // All six address fields follow the same pattern: gone() is given whether the string
            // is null or empty, and only a non-empty value is parsed and written.
            if (item!!.addressInfoBean != null) {
                jdTV?.gone(item!!.addressInfoBean.jd.isNullOrEmpty())
                if (!item!!.addressInfoBean.jd.isNullOrEmpty()) {
                    var jdStr = item!!.addressInfoBean.jd
                    var jd:Double = jdStr.toDouble()
                    // Coordinates keep four decimals: 116.123456 × 10000 = 1161234.56, which
                    // rounds to 1161235, and dividing back gives 116.1235.
                    jdTV!!.text = "经度：" + (Math.round(jd * 10000).toDouble() / 10000)
                }
                wdTV?.gone(item!!.addressInfoBean.wd.isNullOrEmpty())
                if (!item!!.addressInfoBean.wd.isNullOrEmpty()) {
                    var wdStr = item!!.addressInfoBean.wd
                    var wd:Double = wdStr.toDouble()
                    wdTV!!.text = "纬度：" + (Math.round(wd * 10000).toDouble() / 10000)
                }
                fwjTV?.gone(
                    item!!.addressInfoBean.fwj.isNullOrEmpty()
                )
                if (!item!!.addressInfoBean.fwj.isNullOrEmpty()) {
                    var fwjStr = item!!.addressInfoBean.fwj
                    var fwj:Double = fwjStr.toDouble()
                    // Angles keep two decimals: 45.678 becomes 4567.8, which rounds to 4568 and
                    // shows as 45.68.
                    fwjTV!!.text = "方位角：" + (Math.round(fwj * 100).toDouble() / 100)
                }
                fyjTV?.gone(
                    item!!.addressInfoBean.fyj.isNullOrEmpty()
                )
                if (!item!!.addressInfoBean.fyj.isNullOrEmpty()) {
                    var fyjStr = item!!.addressInfoBean.fyj
                    var fyj:Double = fyjStr.toDouble()
                    fyjTV!!.text = "俯仰角：" + (Math.round(fyj * 100).toDouble() / 100)
                }
                cqjTV?.gone(
                    item!!.addressInfoBean.cqj.isNullOrEmpty()
                )
                if (!item!!.addressInfoBean.cqj.isNullOrEmpty()) {
                    var cqjStr = item!!.addressInfoBean.cqj
                    var cqj:Double = cqjStr.toDouble()
                    cqjTV!!.text = "侧倾角：" + (Math.round(cqj * 100).toDouble() / 100)
                }
                creatorTime?.gone(
                    item!!.addressInfoBean.createTime.isNullOrEmpty()
                )
                if(!item!!.addressInfoBean.createTime.isNullOrEmpty()){
                    // Visibility is also set to VISIBLE explicitly here, after gone() was given
                    // false.
                    creatorTime!!.visibility = View.VISIBLE
                    creatorTime!!.text = "拍摄时间: " + item!!.addressInfoBean.createTime
                }

                creator?.gone(
                    item!!.addressInfoBean.creator.isNullOrEmpty()
                )
                if(!item!!.addressInfoBean.creator.isNullOrEmpty()){
                    creator!!.visibility = View.VISIBLE
                    creator!!.text = "拍摄人: " + item!!.addressInfoBean.creator
                }


            }
            // Image items always end with the play button hidden and the info panel shown, whether
            // or not address info exists.
            videoPlayButton!!.visibility = View.GONE
            llTap!!.visibility = View.VISIBLE
        }
        image!!.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        // Sources are tried in the order mediaUri, uri, url, drawableId. Only mediaUri gets a
        // measured size, and when none is set (drawableId == -1) nothing is loaded.
        if (item!!.mediaUri != null) {
            val size: Point = PhotoMetadataUtils.getBitmapSize(
                item!!.mediaUri,
                activity as Activity?
            )
            // GIFs use loadGifImage with the same measured width and height.
            if (item!!.isGif) {
                GlobalSpec.getInstance().imageEngine
                    .loadGifImage(context, size.x, size.y, image, item!!.mediaUri)
            } else {
                GlobalSpec.getInstance().imageEngine
                    .loadImage(context, size.x, size.y, image, item!!.mediaUri)
            }
        } else if (item!!.uri != null) {
            GlobalSpec.getInstance().imageEngine
                .loadUriImage(context, image, item!!.uri)
        } else if (item!!.url != null) {
            GlobalSpec.getInstance().imageEngine
                .loadUrlImage(context, image, item!!.url)
        } else if (item!!.drawableId != -1) {
            GlobalSpec.getInstance().imageEngine
                .loadDrawableImage(context, image, item!!.drawableId)
        }
    }

    /**
     * Holds the first listener passed to setOnListener; later calls are ignored while it is set.
     */
    private var preViewListener: PreviewItemListener? = null

    /**
     * Call this after onViewCreated: videoView is only bound there, and while it is still null the
     * listener is stored without being hooked to any player.
     */
    fun setOnListener(listener: PreviewItemListener){
        if(preViewListener == null){
            preViewListener = listener
            videoView?.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener{
                override fun onPlayerStateChanged(playerState: Int) {

                }

                override fun onPlayStateChanged(playState: Int) {
                    // Only STATE_PLAYING reports true; every other play state reports false.
                    if (playState == VideoView.STATE_PLAYING) {
                        preViewListener?.onListener(true)
                    } else {
                        preViewListener?.onListener(false)
                    }
                }

            })
        }

    }

    fun toast(){
        ToastUtils.showShort("测试")
    }

    /**
     * Returns the zoomed image to its initial matrix; the view check keeps requireView from
     * throwing when no view exists.
     */
    fun resetView(){

        if(view != null){
            var image = requireView().findViewById<View>(R.id.image_view) as ImageViewTouch
            image.resetMatrix()
        }

    }

    override fun onPause() {
        super.onPause()
        // Playback is paused with the fragment so the video does not keep running off-screen.
        videoView?.pause()

    }

    override fun onResume() {
        super.onResume()
        // Resumes the player when the fragment returns to the foreground.
        videoView?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player in onDestroy so that its resources are freed together with the
        // fragment.
        videoView?.release()
    }
}
