/*
 * Shows one of two local documents, a user guide or a common-questions file, inside an embedded
 * Tencent TBS reader view, with two tabs to switch between them. initView reads both paths and tab
 * visibility from pageConfig, and initData uses those paths, so it depends on initView having run
 * first. initData copies any missing file out of the app assets, then opens the user-guide tab.
 * selectTab stores the chosen path and name, moves the underline, and rebuilds the reader through
 * initTbs and displayFile. The current reader is stopped before each rebuild and in onDestroy.
 */
package com.zalnero.business.page.setting.documentation

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.util.AssetUtils
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.business.R
import com.zalnero.business.databinding.ActivityBaseDocumentationBinding
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView
import com.tencent.smtt.sdk.ValueCallback
import java.io.File

abstract class BaseDocumentationActivity<VM : BaseDocumentationModel> :
    BaseBusinessActivity<ActivityBaseDocumentationBinding, VM, BaseDocumentationConfig>() {
    /**
     * Replaced on every tab switch; only the latest instance is kept, and it is the one stopped on
     * destroy.
     */
    private var tbsReaderView: TbsReaderView? = null

    companion object {
        private const val USER_GUIDE = 101
        private const val QUESTION = 102
    }

    private var fileName: String = ""
    private var filePath: String = ""

    private var commonQuestionPath: String = ""
    private var userGuidePath: String = ""
    override fun injectViewModel(): BaseViewModel = BaseDocumentationModel()
    override fun injectViewBinding() = ActivityBaseDocumentationBinding.inflate(layoutInflater)
    override fun initView() {
        setTitle("文档手册")
        dataLoad()
        // pageConfig is force-unwrapped, so a null config throws here before any tab is set up.
        commonQuestionPath = pageConfig!!.setCommonQuestionPath()
        userGuidePath = pageConfig!!.setUserGuidePath()
        binding?.tvDocumentationUserGuide?.visibility= if (pageConfig!!.isUserGuideShow()) View.VISIBLE else View.GONE
        binding?.tvDocumentationQuestion?.visibility= if (pageConfig!!.isCommonQuestionShow()) View.VISIBLE else View.GONE

    }

    override fun initData() {
        val file = File(userGuidePath)
        val file1 = File(commonQuestionPath)
        if (!file.exists()) {
            // Copies the asset that has the target file's name into the target's directory, so the
            // asset name must match the configured file name.
            AssetUtils.copyAssetsFile(file.name, file.parent, this@BaseDocumentationActivity)
        }
        if (!file1.exists()) {
            AssetUtils.copyAssetsFile(file1.name, file1.parent, this@BaseDocumentationActivity)
        }

        // The user guide is always the first tab shown, even when its tab is hidden by config.
        selectTab(USER_GUIDE)
    }

    override fun initListener() {
        RxUtils.clicks(RxUtils.OnRxViewClickListener {
            if (it == binding?.tvDocumentationUserGuide) {
                selectTab(USER_GUIDE)
            } else if (it == binding?.tvDocumentationQuestion) {
                selectTab(QUESTION)
            }
        }, binding?.tvDocumentationUserGuide, binding?.tvDocumentationQuestion)
    }

    private fun selectTab(type: Int) {
        // setCompoundDrawables draws using the drawable's own bounds, so without these bounds the
        // underline would have zero size and stay invisible.
        val drawable1: Drawable = resources.getDrawable(R.drawable.setting_tab_bottom_line)
        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        when (type) {
            USER_GUIDE -> {
                fileName = File(userGuidePath).name

                binding?.tvDocumentationUserGuide?.isSelected=true
                binding?.tvDocumentationQuestion?.isSelected=false
                binding?.tvDocumentationUserGuide?.setCompoundDrawables(null, null, null, drawable1)
                binding?.tvDocumentationQuestion?.setCompoundDrawables(null, null, null, null)
                filePath = userGuidePath
            }
            QUESTION -> {
                fileName = File(commonQuestionPath).name

                binding?.tvDocumentationUserGuide?.isSelected=false
                binding?.tvDocumentationQuestion?.isSelected=true
                binding?.tvDocumentationQuestion?.setCompoundDrawables(null, null, null, drawable1)
                binding?.tvDocumentationUserGuide?.setCompoundDrawables(null, null, null, null)
                filePath = commonQuestionPath
            }
        }

        // If the file is still missing (for example the asset copy failed), the tab highlight
        // changes but the previous reader view stays on screen.
        if (File(filePath).exists()) {
            initTbs()
        }
    }

    private fun initTbs() {
        // Stops the old reader before its view is removed, so it does not keep running detached.
        onStopReaderView()
        binding?.llDocumentationRoot?.removeAllViews()
        tbsReaderView = TbsReaderView(this) { integer, o, o2 ->
            GLogUtils.e(
                "ZALNERO",
                "integer===$integer"
            )
        }
        // The root's own layout params object is set to fill its parent and then passed as the
        // child's params.
        val params = binding?.llDocumentationRoot?.layoutParams
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding?.llDocumentationRoot?.addView(tbsReaderView, 0 ,params)
        displayFile(filePath, fileName)
    }

    private fun displayFile(filePath: String?, fileName: String) {
        // The reader needs a scratch directory; here it is under external storage.
        val mTemp = Environment.getExternalStorageDirectory().toString() + "/TbsReaderTemp"
        val localBundle = Bundle()
        /**
         * 加载本地存储文件
         */
        localBundle.putString("filePath", filePath)
        localBundle.putString("tempPath", mTemp)
        val reader = tbsReaderView!!
        // The extension is what follows the last dot: "guide.pdf" gives lastIndexOf 5, so
        // substring(6) is "pdf". A name with no dot gives -1, so the whole name is passed.
        if (reader.preOpen(
                fileName.substring(
                    fileName.lastIndexOf(".") + 1
                ), false
            )
        ) {
            reader.openFile(localBundle)
        } else {
            // When the embedded reader rejects the type, the cache is cleared and the file goes to
            // QbSdk's standalone reader instead.
            QbSdk.clearAllWebViewCache(this, true)
            loadWord()
        }
    }

     private fun loadWord() {
        // Uses the filePath field, which selectTab set to the same value displayFile received; the
        // callback result is ignored.
        QbSdk.openFileReader(this, filePath, null,
            ValueCallback<String?> { s ->

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        onStopReaderView()
    }

    private fun onStopReaderView() {
        tbsReaderView?.onStop()
    }
}
