/*
 * Supplies the about page's app-specific content to the shared about screen. The activity returns
 * itself from rejectBusinessConfig, so the base screen takes its update-check handler, the
 * visibility of that control, the images and the texts from the overrides below. Opening the page
 * logs a visit in dataLoad. The version-check helper used by the check control is released in
 * onDestroy, before the base teardown runs.
 */
package com.zalnero.geoartery.page.setting

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.business.page.setting.aboutme.BaseAboutMeActivity
import com.zalnero.business.page.setting.aboutme.BaseAboutMeConfig
import com.zalnero.geoartery.R
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import com.zalnero.geoartery.helper.CheckVersionHelper
import com.zalnero.geoartery.manager.PermissionManager
import com.zalnero.geoartery.manager.UpdateManager

/**
 * 关于我界面
 */
class AboutMeActivity : BaseAboutMeActivity<AboutMeModel>(), BaseAboutMeConfig {

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AboutMeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun injectViewModel(): BaseViewModel {
        return AboutMeModel()
    }

    override fun dataLoad() {
        //埋点：进入关于页面
        BehaviorCollectionHelper.pageActionCollect(BuriedPoint.page_about_me)
    }

    /**
     * Returning this makes the activity its own config, so every BaseAboutMeConfig override in
     * this class is what the base screen uses.
     */
    override fun rejectBusinessConfig(): BaseAboutMeConfig? {
        return this
    }

    /**
     * The update listener only acts on download errors; a cancel or a finished check with or
     * without a new version leaves the page as it is.
     */
    override fun onUpCheckListener(view: View) {
        CheckVersionHelper.checkAppVersion(this, "常态化核查系统", true,
            object : UpdateManager.OnUpdateDownloadListener {
                override fun onUpdateCancel() {

                }

                override fun onUpdateError(isForceUpdate: Boolean) {
                    // A failed forced update leaves only a confirm dialog whose button exits the
                    // app. A failed optional update shows nothing.
                    if (isForceUpdate)
                        DialogUtil.showConfirmDialog(
                            this@AboutMeActivity,
                            "新版本安装包下载失败，请重启app重试"
                        ) { _, _ -> AppUtils.exitApp() }
                }

                override fun onCheckUpdateFinish(isFindNew: Boolean) {
                }
            })
    }

    override fun upCheckVisibility(): Int {
        // The check control is shown only when the permission manager grants the named permission;
        // GONE also removes it from the layout instead of leaving an empty gap.
        return if (PermissionManager.havePermission("版本更新可见性")) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * No bitmap is supplied for the download image; the group image below is the only picture this
     * config provides.
     */
    override fun setAboutDownloadImgBitmap(): Bitmap? {
        return null
    }

    override fun setAboutQQunImgBitmap(): Bitmap? {
        return ImageUtils.getBitmap(R.drawable.ic_qq_qrcode)
    }

    override fun setAboutExplanation(): String? {
        return "如有咨询、试用、采购、技术支持、或其他任何问题，请扫二维码，" +
                "巡查技术支持群期待您的加入！" + "\n" + "\n" + "技术支持QQ群：123456789"
    }

    override fun setTechnicalSupportUnit(): String? {
        return "技术支持单位: 示例支持中心"
    }

    /**
     * The helper is destroyed before super.onDestroy so its check does not outlive the activity.
     */
    override fun onDestroy() {
        CheckVersionHelper.destroy()
        super.onDestroy()
    }
}
