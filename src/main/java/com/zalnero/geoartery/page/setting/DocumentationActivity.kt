/*
 * Supplies the documentation page's config to the shared documentation screen. The activity
 * returns itself from rejectBusinessConfig, so the base screen reads both visibility flags and
 * both PDF paths from these overrides. The user guide and the common-questions entries are both
 * always shown. Each entry points at a fixed PDF name under DirectoryConfig's file path. A page
 * visit is logged in dataLoad.
 */
package com.zalnero.geoartery.page.setting

import android.content.Context
import android.content.Intent
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.page.setting.documentation.BaseDocumentationActivity
import com.zalnero.business.page.setting.documentation.BaseDocumentationConfig
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.enums.BuriedPoint
import com.zalnero.geoartery.helper.BehaviorCollectionHelper
import java.io.File

class DocumentationActivity : BaseDocumentationActivity<DocumentationModel>(), BaseDocumentationConfig{

    companion object{
        @JvmStatic
        fun startActivity(context: Context){
            var intent = Intent(context,DocumentationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun injectViewModel(): BaseViewModel {
        return DocumentationModel()
    }

    override fun dataLoad() {
        //埋点：进入文档说明页面
        BehaviorCollectionHelper.pageActionCollect(BuriedPoint.page_documentation)
    }

    override fun rejectBusinessConfig(): BaseDocumentationConfig? {
        return this
    }

    /**
     * The path is only built by joining the folder and the file name; this code does not check
     * that the file exists.
     */
    override fun setUserGuidePath(): String? {
        return DirectoryConfig.getInstance().fileFilePath + File.separator + "移动巡查用户操作手册.pdf"
    }

    override fun setCommonQuestionPath(): String? {
        return DirectoryConfig.getInstance().fileFilePath + File.separator + "规划土地监察平台常见问题.pdf"
    }

    override fun isCommonQuestionShow(): Boolean {
        return true
    }

    override fun isUserGuideShow(): Boolean {
        return true
    }
}
