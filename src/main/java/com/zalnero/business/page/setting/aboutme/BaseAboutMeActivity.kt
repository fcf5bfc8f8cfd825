/*
 * Builds an abstract About page that fills its views from the app's own metadata and from the
 * BaseAboutMeConfig page config. The download and group images are optional: each block is hidden
 * when the config returns no bitmap. A tap on the update-check view is passed to the config.
 * initView ends by calling dataLoad.
 */
package com.zalnero.business.page.setting.aboutme

import com.blankj.utilcode.util.AppUtils
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.gone
import com.zalnero.business.databinding.ActivityBaseAboutMeBinding

abstract class BaseAboutMeActivity<VM: BaseAboutMeViewModel>
    : BaseBusinessActivity<ActivityBaseAboutMeBinding, VM, BaseAboutMeConfig>() {

    override fun injectViewModel(): BaseViewModel = BaseAboutMeViewModel()

    override fun injectViewBinding(): ActivityBaseAboutMeBinding =
        ActivityBaseAboutMeBinding.inflate(layoutInflater)

    override fun initView() {
        this.setTitle("关于我们")
        // The config supplies the visibility value itself, so it must be a valid View visibility
        // constant.
        binding?.tvUpCheck?.visibility = pageConfig.upCheckVisibility()
        binding?.tvAppName?.text = AppUtils.getAppName()
        binding?.tvAppVersion?.text = "版本号: ${AppUtils.getAppVersionName()}"

        binding?.tvAboutExplanation?.text = pageConfig.setAboutExplanation()

        val downloadBitmap = pageConfig.setAboutDownloadImgBitmap()
        // gone(true) hides the whole container when the bitmap is null, so an empty image frame
        // never shows.
        binding?.llAboutImgDownload?.gone(downloadBitmap == null)
        downloadBitmap?.let {
            binding?.ivAboutImgDownload?.setImageBitmap(it)
        }

        val qqunBitmap = pageConfig.setAboutQQunImgBitmap()
        binding?.llAboutImgQQun?.gone(qqunBitmap == null)
        qqunBitmap?.let {
            binding?.ivAboutImgQQun?.setImageBitmap(it)
        }

        binding?.ivAppIcon?.setImageResource(AppUtils.getAppIconId())

        binding?.tvAboutTechnicalSupportUnit?.text = pageConfig.setTechnicalSupportUnit()

        // dataLoad runs only after every view has been filled.
        dataLoad()
    }

    override fun initListener() {
        // The config receives the clicked view; if binding is null, the click is registered on a
        // null view.
        RxUtils.clicks(RxUtils.OnRxViewClickListener {
            pageConfig.onUpCheckListener(it)
        },
            binding?.tvUpCheck)
    }

    override fun initData() {

    }

}
