/*
 * Shows one 随手拍 feature, found by the geoId in the fragment arguments, in two tabs: task info and
 * photo evidence. It also saves the photos and videos taken for that feature. initView registers
 * observers on the view model's LiveData and builds the tabs, and initData then starts the queries
 * whose results reach those observers. A feature result fills attributes and geometry, updates the
 * header and the info tab, and posts a sticky event. A media result fills the shared
 * BusinessManager.handyPatPhotoSet and posts azimuth markers for the map. saveImageAndVideo reads
 * the media from the photo tab, skips entries already in that set and writes new records through
 * saveInDb, and each write triggers a media refresh.
 */
package com.zalnero.business.page.handypat

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.adapter.MySimpleViewpagerAdapter
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.constants.BaseConstants
import com.zalnero.base.greendao.db.GeoMediaTableBean
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.BitmapUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.BusinessManager
import com.zalnero.business.bean.BaseHandyPatMediaBean
import com.zalnero.business.bean.BaseHandyPatPhotoBean
import com.zalnero.business.databinding.FragmentHandyPatBinding
import com.zalnero.business.event.HandyPatEvent
import com.zalnero.business.page.handypat.handypatinfo.BaseHandyPatInfoFragment
import com.zalnero.business.page.handypat.handypatphoto.BaseHandyPatPhotoFragment
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.MediaMarkerModel
import com.zalnero.map.dialog.NavigationDialog
import com.zalnero.map.enums.MediaType
import com.zalnero.map.event.AzimuthEvent
import com.zalnero.map.event.LocationStateChangeEvent
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.MeasureTools
import com.zalnero.map.view.GeoLocationView
import com.zalnero.media.entity.MultiMediaView
import org.greenrobot.eventbus.EventBus

class BaseHandyPatFragment : BaseFragment<FragmentHandyPatBinding, BaseHandyPatModel>() {

    companion object {
        private const val EXTRA_HANDY_PAT_GEO_ID = "EXTRA_HANDY_PAT_GEO_ID"
        /**
         * Written into the source field of every record saveInDb creates, and also the only source
         * value that setAzimuthData turns into map markers.
         */
        private const val EXTRA_HANDY_PAT_SOURCE_TYPE = "2"
        /**
         * Records whose mediaTypeId equals this value are left out of the azimuth markers.
         */
        private const val EXTRA_HANDY_PAT_MEDIA_TYPE = -1

        /**
         * The geoId travels in the arguments Bundle, so it survives fragment re-creation; initView
         * reads it back and falls back to "" when it is absent.
         */
        fun newInstance(geoId: String): BaseHandyPatFragment {
            val args = Bundle()
            args.putString(EXTRA_HANDY_PAT_GEO_ID, geoId)
            val fragment = BaseHandyPatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Kept in step with tabFragments by addTabData, so index i of the two lists is the title and
     * page of the same tab.
     */
    private val tabTitles = ArrayList<String>()

    private val tabFragments: MutableList<Fragment> = ArrayList()

    private lateinit var handyPatInfoFragment: BaseHandyPatInfoFragment

    private lateinit var handyPatPhotoFragment: BaseHandyPatPhotoFragment

    /**
     * Assigned only when featureModel first emits, so the locate and navigate clicks throw
     * UninitializedPropertyAccessException if the feature query has not returned yet.
     */
    private lateinit var geometry: Geometry

    /**
     * Each feature emission replaces this map with the one in the result; the same map is then
     * saved and passed to the info tab.
     */
    var attributes: HashMap<String, Any> = hashMapOf()

    private var errorMessageDescription: HashMap<String, String> = HashMap()

    private var layerName: String = ""

    private var geoId: String = ""

    override fun injectViewModel(): BaseHandyPatModel {
        return BaseHandyPatModel()
    }

    override fun injectViewBinding(): FragmentHandyPatBinding {
        return FragmentHandyPatBinding.inflate(layoutInflater)
    }

    override fun initView() {
        geoId = requireArguments().getString(EXTRA_HANDY_PAT_GEO_ID) ?: ""
        // The photo set is shared through BusinessManager, so entries left by an earlier fragment
        // are cleared before this feature's media is loaded.
        BusinessManager.handyPatPhotoSet.clear()
        layerName = "随手拍"
        binding?.tvHandyPatTableName?.text = layerName
        // Precondition: attributes must hold ShootTime as epoch milliseconds, because
        // toString().toLong() throws on a missing or non-numeric value.
        mViewModel!!.featureModel.observe(viewLifecycleOwner) {
            this.attributes = it.attributes
            this.geometry = it.geometry
            // Returns 0.0 when there is no location fix, so the header then shows the distance
            // string for zero.
            val distance = getPatchDistance()
            binding?.tvHandyPatRemark?.text = "距离你${MeasureTools.getDistanceStr(distance)} | ${
                TimeUtils.millis2String(
                    attributes["ShootTime"].toString().toLong(), "yyyy-MM-dd HH:mm:ss"
                )
            }"
            updateAttribute()
            // Posted sticky so that a subscriber that registers later, such as a tab page created
            // afterwards, still receives the latest geometry and user.
            EventBus.getDefault().postSticky(
                HandyPatEvent.TaskPhotoEvent(
                    it.geometry, layerName, GeoArteryConfig.projectConfigInterface.userName
                )
            )
        }
        mViewModel!!.saveState.observe(viewLifecycleOwner) {
            updateAttribute()
            ToastUtils.showShort(if (it) "保存成功！" else "保存失败!")
        }
        // This result is only rebroadcast as an event, while mediaTableData below also fills the
        // photo set and the map markers.
        mViewModel!!.readDbMediaTableData.observe(viewLifecycleOwner) {
            val photoData = it.map { data ->
                (BaseHandyPatPhotoBean(
                    data.id,
                    data.userId,
                    data.geoId,
                    data.featureId,
                    data.fjId,
                    data.path,
                    data.fileName,
                    data.fjlx,
                    data.fwj,
                    data.fyj,
                    data.cqj,
                    data.lon,
                    data.lat,
                    data.createTime,
                    data.imgbyte,
                    data.ywlx,
                    data.mediaTypeId,
                    data.source,
                    data.url,
                    data.ZPFJID,
                    data.creator,
                    data.jyxx
                ))
            }
            setReadeHandyPatDbData(photoData)
        }
        mViewModel!!.mediaTableData.observe(viewLifecycleOwner) {
            val photoData = it.map { data ->
                (BaseHandyPatPhotoBean(
                    data.id,
                    data.userId,
                    data.geoId,
                    data.featureId,
                    data.fjId,
                    data.path,
                    data.fileName,
                    data.fjlx,
                    data.fwj,
                    data.fyj,
                    data.cqj,
                    data.lon,
                    data.lat,
                    data.createTime,
                    data.imgbyte,
                    data.ywlx,
                    data.mediaTypeId,
                    data.source,
                    data.url,
                    data.ZPFJID,
                    data.creator,
                    data.jyxx
                ))
            }
            setInitReadHandyPatDbData(photoData)
        }
        initTabData()
        initTabViewPager()
    }

    private fun initTabViewPager() {
        val myAdapter = MySimpleViewpagerAdapter(childFragmentManager, tabFragments, tabTitles)
        binding?.vpHandyPat?.adapter = myAdapter
        // Setting the limit to the tab count keeps both pages attached, so updateAttribute can
        // reach the info tab while the photo tab is showing.
        binding?.vpHandyPat?.offscreenPageLimit = tabFragments.size
        binding?.tabHandyPat?.setupWithViewPager(binding?.vpHandyPat)
    }

    private fun addTabData(name: String?, frag: Fragment?) {
        // A null name or fragment throws NullPointerException here, before either list is changed,
        // so the two lists stay the same length.
        tabFragments.add(frag!!)
        tabTitles.add(name!!)
    }

    private fun initTabData() {
        handyPatInfoFragment = BaseHandyPatInfoFragment.newInstance(layerName)
        handyPatPhotoFragment = BaseHandyPatPhotoFragment.newInstance(layerName)
        addTabData("任务信息", handyPatInfoFragment)
        addTabData("拍照取证", handyPatPhotoFragment)
    }

    override fun initData() {
        // Both calls only start the queries; the results arrive later through the observers
        // registered in initView.
        mViewModel!!.queryHandyPatData(geoId)
        refreshMediaDbData(geoId)
    }

    override fun initListener() {
        viewPagerListener()
        binding?.run {
            RxUtils.clicks(object : RxUtils.OnRxViewClickListener {
                override fun onClick(v: View) {
                    when (v) {
                        tvHandyPatSave -> {
                            mViewModel!!.saveHandyPatData(attributes)
                        }

                        // The locate button posts LOCATION_STATE_OFF before it moves the map to
                        // the feature.
                        ivHandyPatDw -> {
                            // 点击后 设置定位状态关闭
                            MapApplication.mapView?.let { mapView ->
                                EventBus.getDefault().post(
                                    LocationStateChangeEvent(
                                        GeoLocationView.LocationState.LOCATION_STATE_OFF
                                    )
                                )
                                // The target area passed is the map width and half the screen
                                // height, so the geometry is fitted within that area.
                                MapTools.moveToGeometry(
                                    mapView, geometry, 0f, 0f, mapView.width,
                                    ScreenUtils.getScreenHeight() / 2f
                                )
                            }
                        }

                        tvHandyPatNavigation -> {
                            // The feature centre is in map coordinates, so it is converted to
                            // WGS84 for the navigation dialog; if the conversion returns null, no
                            // dialog opens.
                            MapApplication.mapView?.let { mapView ->
                                val mapPos =
                                    mapView.toWgs84(
                                        MapPos(
                                            geometry.centerPos.x,
                                            geometry.centerPos.y
                                        )
                                    )
                                mapPos?.let { beginNavigation(it) }
                            }
                        }
                    }
                }
            }, tvHandyPatSave, ivHandyPatDw, tvHandyPatNavigation)
        }
    }

    fun refreshMediaDbData(geoId: String) {
        mViewModel!!.readMediaDbData(geoId)
    }

    /**
     * Converts the WGS84 fix into map coordinates with fromWgs84, then measures from that point to
     * the feature geometry in the configured EPSG; the result stays 0.0 without a fix.
     */
    private fun getPatchDistance(): Double {
        var length = 0.0
        GLocationManager.getInstance().location?.let {
            val mapPos = MapApplication.mapView?.fromWgs84(MapPos(it.longitude, it.latitude))
            val curPos = PointGeometry(mapPos)
            length = GeometryTools.getDistance(
                curPos, geometry, GeoArteryConfig.epsg
            )
            println("拍照--距离：$length")
        }
        return length
    }

    private fun beginNavigation(mapPos: MapPos) {
        val dialog = NavigationDialog(requireContext())
        dialog.setDesLocation(mapPos.x, mapPos.y)
        dialog.show()
    }

    private fun updateAttribute() {
        handyPatInfoFragment.updateAttribute(attributes, errorMessageDescription)
    }

    private fun viewPagerListener() {
        binding?.vpHandyPat?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Every page selection calls onHiddenChanged(true) on the newly selected tab
                // fragment.
                tabFragments[position].onHiddenChanged(true)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * After the delete, the same geoId is queried again so that observers receive the current
     * media list.
     */
    fun deleteMedia(mediaId: String) {
        mViewModel!!.deleteHandyPatDb(mediaId)
        refreshMediaDbData(geoId)
    }

    fun readMediaDb(geoId: String, mediaType: Int) {
        mViewModel!!.readDb(geoId, mediaType)
    }

    fun geoId(): String {return geoId}


    /**
     * Only broadcasts the list; subscribers decide what to do with it.
     */
    fun setReadeHandyPatDbData(handyPatData: List<BaseHandyPatPhotoBean>) {
        EventBus.getDefault().post(HandyPatEvent.ReadHandyPatDbData(handyPatData))
    }

    private fun setInitReadHandyPatDbData(handyPatData: List<BaseHandyPatPhotoBean>) {
        // 设置 Photo 的 Set 内容便于做图片数据更新做处理
        setPhotoSet(handyPatData)
        // 设置 AzimuthData 在地图上的标注图层更新功能
        setAzimuthData(attributes, handyPatData)
    }

    /**
     * The set receives file names from stored records, and saveImageAndVideo later adds media ids;
     * both are later checked with contains.
     */
    private fun setPhotoSet(handyPatData: List<BaseHandyPatPhotoBean>) {
        handyPatData.forEach { bean ->
            BusinessManager.handyPatPhotoSet.add(bean.fileName)
        }
    }

    /**
     * Example: with three records where one has source "1" and one has mediaTypeId -1, exactly one
     * MediaMarkerModel is built. Each marker uses fwj as its angle and lon/lat projected to map
     * coordinates. A null fwj, lon or lat, or a null mapView, throws. A null list posts nothing,
     * but an empty list still posts Show with no markers.
     */
    private fun setAzimuthData(
        attributes: HashMap<String, Any>,
        mediaData: List<BaseHandyPatPhotoBean>?
    ) {
        val markerModels: MutableList<MediaMarkerModel> = ArrayList()
        val sourceType = EXTRA_HANDY_PAT_SOURCE_TYPE // 来源:随手拍——数据库字段
        val mediaType = EXTRA_HANDY_PAT_MEDIA_TYPE
        if (mediaData != null) {
            // The sequence is lazy, so the map step that fills markerModels runs only because
            // count() forces it; removing count() would post an empty list.
            mediaData.asSequence().filter {
                it.source == sourceType && it.mediaTypeId != mediaType
            }.map {
                markerModels.add(
                    MediaMarkerModel(
                        it.id.toString(),
                        attributes["GEOID"].toString(),
                        MediaType.MEDIA_PHOTO.type,
                        2,
                        it.fwj!!.toFloat(),
                        MapTools.getMapPos(
                            MapApplication.mapView!!,
                            it.lon!!.toDouble(),
                            it.lat!!.toDouble()
                        ).x,
                        MapTools.getMapPos(
                            MapApplication.mapView!!,
                            it.lon.toDouble(),
                            it.lat.toDouble()
                        ).y,
                        false
                    )
                )
            }.count()
            // 添加方位角以及标注
            EventBus.getDefault().post(AzimuthEvent.Show(markerModels))
        }
    }

    /**
     * Builds a media record from the captured item. Pictures are loaded by Glide, which calls back
     * asynchronously, then compressed to base64 before insertion. Videos get an empty imgbyte and
     * are inserted at once. Either path then refreshes the media for the bean's geoId.
     */
    @SuppressLint("CheckResult")
    private fun saveInDb(
        multiMediaBean: BaseHandyPatMediaBean,
        multiMediaView: MultiMediaView
    ) {
        val path = multiMediaView.addressInfoBean.uri.toString()
        val fileName = path.substring(path.lastIndexOf("/") + 1, path.length)
        val mediaData = GeoMediaTableBean()
        with(mediaData) {
            userId = GeoArteryConfig.projectConfigInterface.getUniqueUserId()
            geoId = multiMediaBean.geoId
            featureId = 0L
            fjId = ""
            this.fileName = fileName
            ywlx = multiMediaView.workType
            mediaTypeId = multiMediaView.mediaTypeId
            source = EXTRA_HANDY_PAT_SOURCE_TYPE
            fwj = multiMediaView.addressInfoBean.fwj.toString()
            fyj = multiMediaView.addressInfoBean.fyj.toString()
            cqj = multiMediaView.addressInfoBean.cqj.toString()
            lon = multiMediaView.addressInfoBean.jd.toString()
            lat = multiMediaView.addressInfoBean.wd.toString()
            creator = multiMediaView.addressInfoBean.creator
            createTime = multiMediaView.addressInfoBean.createTime
            this.path = path
        }
        if (multiMediaView.type == MultiMediaView.TYPE_PICTURE) {
            mediaData.fjlx = MediaType.MEDIA_PHOTO.type.toString()
            Glide.with(this).asBitmap().load(multiMediaView.uri).into(object : SimpleTarget<Bitmap>() {
                @SuppressLint("CheckResult")
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val imageBase64 = BitmapUtils.bitmapToBase64(
                        resource,
                        BaseConstants.Compress.COMPRESS_SIZE,
                        BaseConstants.Compress.COMPRESS_QUALITY,
                        BaseConstants.Compress.COMPRESS_REDUCE
                    )
                    // If compression returns null, the picture is not inserted and no refresh
                    // happens.
                    if (null != imageBase64) {
                        mediaData.imgbyte = imageBase64
                        // The check value covers imgbyte, so it is computed only after the base64
                        // is set.
                        mediaData.jyxx = getMediaCheckInfo(
                            GeoArteryConfig.projectConfigInterface.getUserName(),
                            mediaData.createTime,
                            mediaData.lon,
                            mediaData.lat,
                            mediaData.fwj,
                            mediaData.fjlx,
                            mediaData.imgbyte
                        )
                        mViewModel!!.insertHandyPatDb(mediaData)
                        refreshMediaDbData(multiMediaBean.geoId)
                    }
                }

            })
        } else {
            mediaData.fjlx = MediaType.MEDIA_VIDEO.type.toString()
            mediaData.imgbyte = ""
            mediaData.jyxx = getMediaCheckInfo(
                GeoArteryConfig.projectConfigInterface.getUserName(),
                mediaData.createTime,
                mediaData.lon,
                mediaData.lat,
                mediaData.fwj,
                mediaData.fjlx,
                mediaData.imgbyte
            )
            mViewModel!!.insertHandyPatDb(mediaData)
            refreshMediaDbData(multiMediaBean.geoId)
        }
    }

    /**
     * 根据用户名、拍摄时间、X/Lon、Y/Lat、拍摄角、文件类型、图片 base64 生成 MD5
     */
    fun getMediaCheckInfo(
        userName: String, createTime: String, posX: String, posY: String,
        fwj: String, fjlx: String, imageBase64: String
    ): String {
        // The fields are joined with "-", for example "u-1700-120.1-30.2-45-1-abc", and the MD5 of
        // that string is returned as a hex string.
        val accumulateInfo = userName + "-" + createTime + "-" + posX + "-" + posY +
                "-" + fwj + "-" + fjlx + "-" + imageBase64
        return EncryptUtils.encryptMD5ToString(accumulateInfo)
    }

    /**
     * Each item not yet in the shared set is saved, and its mediaId is then added so that a later
     * call skips it. An exception stops the remaining items and shows a toast. Failures inside the
     * asynchronous Glide callback are not caught here.
     */
    @SuppressLint("CheckResult")
    fun saveImageAndVideo() {
        val multiMediaBean = setMultiMediaViewList()
        try {
            multiMediaBean.multi.forEach { multiMediaView ->
                val tmpPhotoIdList = ArrayList<String>()
                if (!BusinessManager.handyPatPhotoSet.contains(multiMediaView.mediaId)) {
                    tmpPhotoIdList.add(multiMediaView.mediaId)
                    saveInDb(multiMediaBean, multiMediaView)
                }
                tmpPhotoIdList.forEach {
                    BusinessManager.handyPatPhotoSet.add(it)
                }
            }
        } catch (exception: Exception) {
            ToastUtils.showToast("保存图片失败")
        }

    }

    private fun setMultiMediaViewList(): BaseHandyPatMediaBean {
        val multi = ArrayList<MultiMediaView>()
        // If the photo tab has no binding, the list stays empty and nothing is saved.
        val binding = handyPatPhotoFragment.mBinding
        if (null != binding) {
            // Images are added before videos, so the save order follows that layout.
            if (binding.mplHandyPatPhotoImageList.images.size > 0) {
                multi.addAll(binding.mplHandyPatPhotoImageList.images)
            }
            if (binding.mplHandyPatPhotoImageList.videos.size > 0) {
                multi.addAll(binding.mplHandyPatPhotoImageList.videos)
            }
        }
        return BaseHandyPatMediaBean(multi,geoId)
    }

    /**
     * Clears the shared set again so that the next fragment starts empty.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 销毁后清除 photo 数据集合
        BusinessManager.handyPatPhotoSet.clear()
    }
}
