/*
 * Shows and captures a single media type described by a MediaParams. create stores the params in
 * the fragment arguments, and onCreate reads them back and also writes layerName and taskId into
 * the same bundle under "layerName" and "EXTRA_GEOID". initData reduces the inherited type list to
 * that one group, hides the type selector and selects the group. Every emission of the view
 * model's database media refreshes the grid and posts EVENT_PHOTO_CHANGED on EventBus. The
 * overrides block capture in view-only mode, cap the count at maxCount and choose the geometry.
 */
package com.zalnero.geoartery.page.media

import android.os.Bundle
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.utils.FeatureUtils
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.visible
import com.zalnero.geoartery.bean.MediaTypeData
import com.zalnero.geoartery.databinding.FragmentBaseTaskHandlePhotoBinding
import com.zalnero.geoartery.event.EventCode
import com.zalnero.geoartery.event.GeoEvent
import com.zalnero.geoartery.page.task.taskhandle.taskphoto.TaskHandlePhotoFragment
import com.zalnero.kernel.GsPoint
import org.greenrobot.eventbus.EventBus

/**
 * 照片页面，只显示 MediaParams 指定的一种媒体类型
 */
class PhotoFragment : TaskHandlePhotoFragment() {

    private lateinit var param: MediaParams

    companion object {
        fun create(param: MediaParams): PhotoFragment {
            val f = PhotoFragment()
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            f.arguments = bundle
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was built without create, since the "param" entry is then
        // missing.
        param = requireArguments().getParcelable("param")!!
        requireArguments().putString("layerName", param.layerName)
        requireArguments().putString("EXTRA_GEOID", param.taskId)
    }

    override fun initData() {
        // Clearing first leaves exactly one type entry, built from the params.
        mMediaTypeList.clear()
        mMediaTypeList.add(MediaTypeData(param.group, param.title, param.maxCount, 1, true))
        mTaskHandlePhotoAdapter.setList(mMediaTypeList)
        // With a null mViewModel no observer is registered and the grid gets no database updates.
        mViewModel?.readDbMediaData?.observe(viewLifecycleOwner) {
            taskCurrentTypeMedias = it
            mTaskHandlePhotoAdapter.photoTypeIsEnable = true
            updateMediaViewData(it)
            EventBus.getDefault().post(GeoEvent(EventCode.EVENT_PHOTO_CHANGED, it))
        }

        // The type selector is hidden because the list holds only one type.
        binding!!.recycler.visible(false)
        changeMediaType(param.group, true)
    }

    override fun canTakePhoto(): Boolean = !param.viewOnly
    /**
     * Returns maxCount for any mediaType argument.
     */
    override fun getTypeMediaNumber(mediaType: Int): Int = param.maxCount

    // 优先使用参数中的几何，否则使用当前定位点
    override fun getTaskGeometry(): Geometry? {
        val location = GLocationManager.getInstance().location
        // An explicit param.geometry wins. Otherwise a fix at longitude 120, latitude 30 becomes a
        // point geometry at (120, 30). With no fix the result is null.
        return param.geometry ?: if (location == null) {
            null
        } else FeatureUtils.toGeometry(GsPoint(location.longitude, location.latitude), null)
    }


}
