/*
 * Shows one media item of a preview page. newInstance stores a parcelable bean in the arguments;
 * initView reads it back and sets up a list for its key-value details; initData loads the image
 * and chooses which views to show. For a video item, the play button swaps the still image for the
 * video view and starts playback, and a state listener swaps them back when playback completes.
 * Lifecycle callbacks pause, resume and release the player, and the listener is removed before the
 * binding is dropped.
 */
package com.zalnero.media.photo

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalnero.base.base.BaseMediaPreviewFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.media.R
import com.zalnero.media.data.PhotoAssistInfoBean
import com.zalnero.media.databinding.ItemDialogMediaPreviewBinding
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class MediaPreviewItemFragment : BaseMediaPreviewFragment<ItemDialogMediaPreviewBinding, MediaPreviewItemViewModel>() {
    private var mMediaPreviewItemInfoAdapter: MediaPreviewItemInfoAdapter? = null
    private var dataBean: MediaPreviewBean? = null
    override fun injectViewBinding(): ItemDialogMediaPreviewBinding {
        return ItemDialogMediaPreviewBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return MediaPreviewItemViewModel()
    }

    override fun initView() {
        // The key must match the one written by newInstance, and requireArguments throws if the
        // fragment was created without arguments.
        dataBean = requireArguments().getParcelable(previewData)
        // Top padding is the value from NotchScreenUtils.getNatchScreenHeight plus 35dp converted
        // to pixels, so the content starts below that height.
        binding?.llItemDialogMediaPreview?.setPadding(
            0, NotchScreenUtils.getNatchScreenHeight(context) + SizeUtils.applyDimension(35f, TypedValue.COMPLEX_UNIT_DIP)
                .toInt(), 0, 0
        )

        mMediaPreviewItemInfoAdapter = MediaPreviewItemInfoAdapter(R.layout.item_photo_assist_info, null)
        binding?.rvItemDialogMediaPreviewInfo?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvItemDialogMediaPreviewInfo?.adapter = mMediaPreviewItemInfoAdapter
    }

    override fun initData() {
        binding?.let {
            // The image view is loaded for both media types, and for type 1 it is the still shown
            // under the play button. Memory and disk caching are both skipped, so each call
            // reloads from mediaPath.
            Glide.with(requireContext()).load(dataBean?.mediaPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(it.ivItemDialogMediaPreview)
        }
        // A null bean, or any mediaType other than 0 or 1, leaves these three views as the layout
        // sets them.
        if (dataBean?.mediaType == 0) {
            binding?.ivItemDialogMediaPreview?.visibility = View.VISIBLE
            binding?.vvItemDialogMediaPreview?.visibility = View.GONE
            binding?.ivItemDialogMediaPreviewPlay?.visibility = View.GONE
        } else if (dataBean?.mediaType == 1) {
            binding?.ivItemDialogMediaPreview?.visibility = View.VISIBLE
            binding?.vvItemDialogMediaPreview?.visibility = View.GONE
            binding?.ivItemDialogMediaPreviewPlay?.visibility = View.VISIBLE
        }
        val map = dataBean?.mediaDataInfo
        // With no details, the whole padded container is hidden and the adapter keeps no rows.
        if (map.isNullOrEmpty()) {
            binding?.llItemDialogMediaPreview?.visibility = View.GONE
        } else {
            val list = ArrayList<PhotoAssistInfoBean>()
            for (mutableEntry in map) {
                // Null keys or values become empty strings, so an entry of "ISO" mapped to null
                // gives the row ("ISO", "").
                list.add(PhotoAssistInfoBean(mutableEntry.key ?: "", mutableEntry.value ?: ""))
            }
            mMediaPreviewItemInfoAdapter?.setList(list)
        }
    }

    override fun initListener() {
        binding?.ivItemDialogMediaPreviewPlay?.setOnClickListener {
            binding?.ivItemDialogMediaPreview?.visibility = View.GONE
            binding?.vvItemDialogMediaPreview?.visibility = View.VISIBLE
            binding?.ivItemDialogMediaPreviewPlay?.visibility = View.GONE
            // Releasing first clears any earlier playback, so setUrl and start begin a fresh
            // session, and passing null attaches no controller.
            binding?.vvItemDialogMediaPreview?.release()
            binding?.vvItemDialogMediaPreview?.setUrl(dataBean?.mediaPath)
            binding?.vvItemDialogMediaPreview?.setVideoController(null)
            binding?.vvItemDialogMediaPreview?.start()
        }
        binding?.vvItemDialogMediaPreview?.addOnStateChangeListener(stateChangeListener)
    }

    /**
     * Only the preparing and completed states change the UI, and every other state is just logged.
     */
    private var stateChangeListener = object : BaseVideoView.OnStateChangeListener {
        override fun onPlayerStateChanged(playerState: Int) {

        }

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                VideoView.STATE_ERROR -> {
                    Log.e("video", "onPlayStateChanged: STATE_ERROR")
                }
                VideoView.STATE_IDLE -> {
                    Log.e("video", "onPlayStateChanged: STATE_IDLE")
                }
                VideoView.STATE_PREPARING -> {
                    Log.e("video", "onPlayStateChanged: STATE_PREPARING")
                    // The still image stays visible after the tap until the player reports
                    // preparing.
                    binding?.ivItemDialogMediaPreview?.visibility = View.GONE
                }
                VideoView.STATE_PREPARED -> {
                    Log.e("video", "onPlayStateChanged: STATE_PREPARED")

                }
                VideoView.STATE_PLAYING -> {
                    Log.e("video", "onPlayStateChanged: STATE_PLAYING")

                }
                VideoView.STATE_PAUSED -> {
                    Log.e("video", "onPlayStateChanged: STATE_PAUSED")

                }
                VideoView.STATE_PLAYBACK_COMPLETED -> {
                    Log.e("video", "onPlayStateChanged: STATE_PLAYBACK_COMPLETED")
                    binding?.ivItemDialogMediaPreview?.visibility = View.VISIBLE
                    binding?.vvItemDialogMediaPreview?.visibility = View.GONE
                    binding?.ivItemDialogMediaPreviewPlay?.visibility = View.VISIBLE
                    // Releasing on completion means the next tap on play sets the URL and prepares
                    // again from the start.
                    binding?.vvItemDialogMediaPreview?.release()
                }
                VideoView.STATE_BUFFERING -> {
                    Log.e("video", "onPlayStateChanged: STATE_BUFFERING")
                }
                VideoView.STATE_BUFFERED -> {
                    Log.e("video", "onPlayStateChanged: STATE_BUFFERED")
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A player that is still preparing is released instead of paused, and pause is then called
        // in every case.
        if (binding?.vvItemDialogMediaPreview?.currentPlayState == VideoView.STATE_PREPARING) {
            //刚开始播放就停止。
            binding?.vvItemDialogMediaPreview?.release()
        }
        binding?.vvItemDialogMediaPreview?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.vvItemDialogMediaPreview?.resume()
    }

    override fun onDestroyView() {
        // Listener removal and release run before super and before binding is cleared, because
        // both go through the binding.
        binding?.vvItemDialogMediaPreview?.removeOnStateChangeListener(stateChangeListener)
        binding?.vvItemDialogMediaPreview?.release()
        mMediaPreviewItemInfoAdapter = null
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val previewData = "previewData"
        /**
         * The bean is stored as a Parcelable and is read back under the same key in initView.
         */
        fun newInstance(bean: MediaPreviewBean): MediaPreviewItemFragment {
            val bundle = Bundle()
            bundle.putParcelable(previewData, bean)
            val fragment = MediaPreviewItemFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
