/*
 * Shows the reference media attached to one geometry in a layer as a photo list, or an alert text
 * when there is none. newInstance stores the geometry id and layer name in the arguments, and
 * initView reads them back. initData then asks TaskReferenceMediaViewModel to run the query, and
 * the fragment reacts to the view model's frameMediaLists LiveData. Tapping an item opens a
 * preview dialog over the whole list.
 */
package com.zalnero.geoartery.page.task.taskhandle.referencemedia

import android.os.Bundle
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.gone
import com.zalnero.base.util.visible
import com.zalnero.geoartery.databinding.FragmentTaskReferenceMediaBinding
import com.zalnero.geoartery.manager.MediaDataManager
import com.zalnero.media.photo.MediaPreviewDialog
import com.zalnero.media.photo.MediaPreviewListener
import com.zalnero.media.photo.PhotoBean
import com.zalnero.media.photo.PhotoClickListener

/**
 * 任务详情-处理-参考资料
 */
class TaskReferenceMediaFragment :
    BaseFragment<FragmentTaskReferenceMediaBinding, TaskReferenceMediaViewModel>() {

    /**
     * 图层名，查询条件
     */
    private var layerName: String = ""

    /**
     * 几何id，查询条件
     */
    private var geoId: String = ""

    companion object {
        fun newInstance(geoId: String, layerName: String): TaskReferenceMediaFragment {
            val bundle = Bundle()
            // These argument keys must match the ones read in initView; a mismatch leaves the
            // query values empty.
            bundle.putString("layerName", layerName)
            bundle.putString("EXTRA_GEOID", geoId)
            val newMapFragment = TaskReferenceMediaFragment()
            newMapFragment.arguments = bundle
            return newMapFragment
        }
    }

    override fun injectViewBinding(): FragmentTaskReferenceMediaBinding =
        FragmentTaskReferenceMediaBinding.inflate(layoutInflater)

    override fun injectViewModel(): BaseViewModel = TaskReferenceMediaViewModel()

    override fun initView() {
        // Missing arguments become empty strings, and initData passes them on unchanged as query
        // values, so initData depends on these fields being set first.
        layerName = arguments?.getString("layerName") ?: ""
        geoId = arguments?.getString("EXTRA_GEOID") ?: ""
    }

    override fun initData() {
        mViewModel?.getFrameMediaList(this@TaskReferenceMediaFragment, geoId, layerName)
    }

    override fun initListener() {
        binding!!.mplImageList.setOnListener(object : PhotoClickListener {
            override fun onItemClickListener(photoDataList: MutableList<PhotoBean>, position: Int) {
                val mediaBean = photoDataList[position]
                // Items tagged PHOTO_SHOOT open nothing. Any other item opens a preview built from
                // the full list and given the tapped item's file name.
                if (mediaBean.photoTag != "PHOTO_SHOOT") {
                    val mPreviewImgDialog = MediaPreviewDialog(
                        MediaDataManager.getMediaPreviewData(photoDataList),
                        mediaBean.photoFileName
                    )
                    // The anonymous listener overrides nothing, so it relies on the interface's
                    // default methods.
                    mPreviewImgDialog.setMediaPreviewListener(object : MediaPreviewListener {})
                    mPreviewImgDialog.show(childFragmentManager, "MediaPreviewDialog")
                }
            }

            override fun onDeleteClickListener(photoData: PhotoBean) {

            }

        })
        // Observing with viewLifecycleOwner ties the updates to the fragment's view. A null or
        // empty list hides the photo list and shows the alert; otherwise the list is filled and
        // the alert is hidden.
        mViewModel?.frameMediaLists?.observe(
            viewLifecycleOwner
        ) {
            if (!it.isNullOrEmpty()) {
                binding!!.mplImageList.visible()
                binding!!.mplImageList.setPhotoData(it, 0, false)
                binding!!.tvAlert.gone()
            } else {
                binding!!.mplImageList.gone()
                binding!!.tvAlert.visible()
            }
        }
    }
}
