/*
 * Builds a personal-center screen whose rows, switches, user info and avatar behaviour all come
 * from the page config held in pageConfig. Setup lays out items into five cards by row name, then
 * loads data and shows avatar, name, department, message badge and online border. Row and switch
 * clicks go to the config first; only if it does not consume them does this class handle the
 * built-in tags for map, location and drone setting screens. Avatar changes run through an image
 * picker, and the cropped file path is handed back to the config.
 */
package com.zalnero.business.page.personalcenter

import android.util.Base64
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.zalnero.android.core.components.TouchType
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.enums.LocationType
import com.zalnero.base.location.GLocationManager
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.base.view.LineView
import com.zalnero.business.R
import com.zalnero.business.databinding.ActivityBasePersonalCenterBinding
import com.zalnero.business.manager.SpCacheManager
import com.zalnero.business.page.setting.gpsauthority.BaseGpsAuthorityActivity
import com.zalnero.business.page.uavsetting.UavGestureActivity
import com.zalnero.business.page.uavsetting.UavMagneticCalibrationActivity
import com.zalnero.business.page.uavsetting.UavSettingActivity
import com.zalnero.map.MapApplication
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

abstract class BasePersonalCenterActivity<VM : BasePersonalCenterModel> :
    BaseBusinessActivity<ActivityBasePersonalCenterBinding, VM, BasePersonCenterConfig>(),
    LineView.OnClickListener {

    override fun injectViewModel(): BaseViewModel {
        return BasePersonalCenterModel()
    }

    override fun injectViewBinding(): ActivityBasePersonalCenterBinding {
        return ActivityBasePersonalCenterBinding.inflate(layoutInflater)
    }

    /**
     * Used as the camera, crop and compressed-output file name in headPhoto, so every avatar pick
     * writes to the same file name.
     */
    private val headPhotoName = "avator.jpg"

    override fun initView() {
        hideAllBar()
        // The status bar placeholder is sized to the notch height because hideAllBar removes the
        // system bars and the content would otherwise sit under the notch.
        binding?.tvStatusBar?.layoutParams?.height = NotchScreenUtils.getNatchScreenHeight(this)
        // Each config item lands in the card named by its row string ("itemRowOne" to
        // "itemRowFive"); an item whose row matches none of these is skipped. Items keep the
        // config's order within a card, and type 1 makes a switch row while any other type makes a
        // plain clickable row.
        pageConfig.setPageItemData().forEach {
            //第一行
            if (it.row == "itemRowOne") {
                //添加switch
                if (it.type == 1) {
                    // The item tag is stored on the row so onSwitchClick and onRootClick can tell
                    // which item fired.
                    binding?.llPersonalCenterCardOne?.addView(
                        LineView(this)
                            .initSwitch(it.icon, it.name, it.isChecked)
                            .setOnSwitchClickListener(
                                this, it.tag
                            )
                    )
                }
                //添加item
                else {
                    binding?.llPersonalCenterCardOne?.addView(
                        LineView(this)
                            .init(it.icon, it.name)
                            .setOnRootClickListener(
                                this, it.tag
                            )
                    )
                }
            }

            //第二行
            if (it.row == "itemRowTwo") {
                //添加switch
                if (it.type == 1) {
                    binding?.llPersonalCenterCardTwo?.addView(
                        LineView(this)
                            .initSwitch(it.icon, it.name, it.isChecked)
                            .setOnSwitchClickListener(
                                this, it.tag
                            )
                    )
                }
                //添加item
                else {
                    binding?.llPersonalCenterCardTwo?.addView(
                        LineView(this)
                            .init(it.icon, it.name)
                            .setOnRootClickListener(
                                this, it.tag
                            )
                    )
                }
            }

            //第三行
            if (it.row == "itemRowThree") {
                //添加switch
                if (it.type == 1) {
                    binding?.llPersonalCenterCardThree?.addView(
                        LineView(this)
                            .initSwitch(it.icon, it.name, it.isChecked)
                            .setOnSwitchClickListener(
                                this, it.tag
                            )
                    )
                }
                //添加item
                else {
                    binding?.llPersonalCenterCardThree?.addView(
                        LineView(this)
                            .init(it.icon, it.name)
                            .setOnRootClickListener(
                                this, it.tag
                            )
                    )
                }
            }

            //第四行
            if (it.row == "itemRowFour") {
                //添加switch
                if (it.type == 1) {
                    binding?.llPersonalCenterCardFour?.addView(
                        LineView(this)
                            .initSwitch(it.icon, it.name, it.isChecked)
                            .setOnSwitchClickListener(
                                this, it.tag
                            )
                    )
                }
                //添加item
                else {
                    binding?.llPersonalCenterCardFour?.addView(
                        LineView(this)
                            .init(it.icon, it.name)
                            .setOnRootClickListener(
                                this, it.tag
                            )
                    )
                }
            }

            //第五行
            if (it.row == "itemRowFive") {
                //添加switch
                if (it.type == 1) {
                    binding?.llPersonalCenterCardFive?.addView(
                        LineView(this)
                            .initSwitch(it.icon, it.name, it.isChecked)
                            .setOnSwitchClickListener(
                                this, it.tag
                            )
                    )
                }
                //添加item
                else {
                    binding?.llPersonalCenterCardFive?.addView(
                        LineView(this)
                            .init(it.icon, it.name)
                            .setOnRootClickListener(
                                this, it.tag
                            )
                    )
                }
            }
        }
        // Only controls the visible text; the avatar image itself stays clickable, which is why
        // the click handler checks the same flag again.
        binding?.tvBasePersonalCenterChangeHeadPhoto?.visibility = if (pageConfig.isisEnableUpdateAvatar()) VISIBLE else GONE
    }

    /**
     * dataLoad runs before updateUserInfo, so whatever it prepares is in place before the header
     * is filled from the config.
     */
    override fun initData() {
        dataLoad()
        updateUserInfo()
    }

    override fun initListener() {
        // One listener serves all four views; the view passed in is compared against the binding's
        // views to pick the action.
        RxUtils.clicks(
            RxUtils.OnRxViewClickListener {
                when (it) {
                    binding?.ivPersonalCenterBack -> finish()
                    // Both the text and the avatar image open the picker, but only when the config
                    // allows avatar changes.
                    binding?.tvBasePersonalCenterChangeHeadPhoto, binding?.civPersonalCenterAccountPhoto -> {
                        if (pageConfig.isisEnableUpdateAvatar()){
                            headPhoto()
                        }
                    }
                    binding?.flPersonalCenterMessage -> {
                        pageConfig.onMessageClickListener()
                    }
                }

            },
            binding?.ivPersonalCenterBack,
            binding?.flPersonalCenterMessage,
            binding?.civPersonalCenterAccountPhoto,
            binding?.tvBasePersonalCenterChangeHeadPhoto

        )
    }

    /**
     * The config gets the first chance; a true return means it handled the click and the built-in
     * tags are skipped. Of those, tag 3 opens the GPS authority screen, 5 magnetic calibration, 6
     * attitude calibration and 7 more drone settings; any other tag does nothing.
     */
    override fun onRootClick(view: View) {
        if (pageConfig.onItemClickListener(view)) {
            return
        }

        when (view.tag) {
            //GPS状态跳转页面
            3 -> {
                startActivity(BaseGpsAuthorityActivity::class.java)
            }
            //磁罗盘
            5 -> {
                UavMagneticCalibrationActivity.startActivity(this)
            }
            //姿态校准
            6 -> {
                UavGestureActivity.startActivity(this)
            }
            //更多设置
            7 -> {
                UavSettingActivity.startActivity(this)
            }
        }

    }

    /**
     * Same order as onRootClick: a true return from the config stops here, otherwise tags 0, 22
     * and 17 are handled and others are ignored.
     */
    override fun onSwitchClick(view: View, isChecked: Boolean) {
        if (pageConfig.onSwitchChangeListener(view, isChecked)) {
            return
        }

        when (view.tag) {
            //地图旋转
            0 -> {
                // The flag is saved before it is applied, and the live map is only changed if
                // MapApplication currently holds a map view.
                SpCacheManager.saveMapRotationFlag(isChecked)
                MapApplication.mapView?.options?.setTouchable(TouchType.TOUCH_ROTATION,isChecked)
            }
            //地图倾斜
            22 -> {
                SpCacheManager.saveMapLookDownFlag(isChecked)
                MapApplication.mapView?.setAllowOverlookByPinch(isChecked)
            }
            //定位切换
            17 -> {
                // Checked selects AMAP and unchecked selects NATIVE; location is restarted after
                // each init so the chosen provider starts reporting at once, and a toast names the
                // provider now in use.
                SpCacheManager.saveMapSwitchFlag(isChecked)
                if (isChecked){
                    GLocationManager.getInstance().init(LocationType.AMAP)
                    GLocationManager.getInstance().startLocation()
                    ToastUtils.showShort("已切换至高德定位")
                }else{
                    GLocationManager.getInstance().init(LocationType.NATIVE)
                    GLocationManager.getInstance().startLocation()
                    ToastUtils.showShort("已切换至原生定位")
                }
            }
        }
    }

    /**
     * Public so callers can refresh the header after the config's data changes; it reloads the
     * avatar, name, department, message badge, message entry and online border in one pass.
     */
    fun updateUserInfo() {

        binding?.civPersonalCenterAccountPhoto?.let {
            // The avatar comes from a Base64 string in the config; if it is null or Glide cannot
            // load the decoded bytes, the default head icon is shown instead.
            Glide.with(this)
                .load(Base64.decode(pageConfig.setUserAvatarBase64()?:"",Base64.DEFAULT))
                .error(R.drawable.icon_default_head)
                .into(it)
        }

        binding?.tvPersonalCenterAccountName?.text = pageConfig.setAccountName()
        binding?.tvPersonalCenterAccountDepartment?.text = pageConfig.setAccountDepartment()

        updateMessageSpotVisible()
        updateMessageVisible()
        updateUserOnlineState()
    }

    /**
     * Online state is shown only through the avatar border colour, picked from two colour
     * resources.
     */
    fun updateUserOnlineState() {
        binding?.civPersonalCenterAccountPhoto?.borderColor = ContextCompat.getColor(
            this,
            if (pageConfig.isOnline()) R.color.color_user_online else R.color.color_user_offline
        )
    }

    /**
     * The count text is set even when the badge is hidden, so turning visibility on later shows
     * the latest number.
     */
    fun updateMessageSpotVisible() {

        binding?.tvPersonalCenterMessageNumber?.text = pageConfig.setMessageNumber()
        binding?.tvPersonalCenterMessageNumber?.visibility =
            if (pageConfig.isMessageSpotVisible()) VISIBLE else GONE
    }

    /**
     * Hides the whole message entry, not just the badge, when the config turns messages off.
     */
    private fun updateMessageVisible() {
        binding?.flPersonalCenterMessage?.visibility =
            if (pageConfig.isMessageVisible()) VISIBLE else GONE
    }

    /**
     * Opens a single-select JPEG gallery with camera support, forces a 1:1 crop with a circular
     * dim layer, and compresses the result; the result is delivered through the callback below
     * rather than onActivityResult.
     */
    private fun headPhoto() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .selectionMode(1)
            .isSingleDirectReturn(false)
            .isWeChatStyle(true)
            .isCamera(true)
            .isZoomAnim(true)
            .imageFormat(".jpeg")
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .queryMimeTypeConditions(PictureMimeType.ofJPEG())
            .isPreviewEggs(true)
            .isPreviewImage(true)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .cutOutQuality(50)
            .isCompress(true)
            .minimumCompressSize(100)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .showCropFrame(true)
            .showCropGrid(false)
            .rotateEnabled(false)
            .scaleEnabled(true)
            .isDragFrame(true)
            .isReturnEmpty(false)
            .isAndroidQTransform(false)
            .isOriginalImageControl(false)
            .setRecyclerAnimationMode(1)
            .setLanguage(0)
            .isMaxSelectEnabledMask(false)
            .isAutomaticTitleRecyclerTop(true)
            .cameraFileName(headPhotoName)
            .renameCompressFile(headPhotoName)
            .renameCropFileName(headPhotoName)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Only cropped items are used: a non-empty crop path is passed to the config to
                // upload or store, an empty one shows a retry toast, and uncropped items are
                // ignored.
                override fun onResult(result: MutableList<LocalMedia>) {
                    // onResult Callback
                    for (media in result) {
                        if (media!!.isCut) {
                            Log.e("拍照", "onResult: " + media.cutPath)
                            if (media.cutPath.isNotEmpty()){

                                pageConfig.onAvatarCallbackListener(media.cutPath)
                            }else{
                                ToastUtils.showShort("裁剪失败，请重试~")
                            }
                        }
                    }
                }


                // Cancelling leaves the current avatar unchanged and shows nothing.
                override fun onCancel() {
                    // onCancel Callback
                }
            })

    }


}
