/*
 * Supplies the base guide screen with its three guide images, its button label and its view model.
 * It passes itself as the config object, so the base class reads these values back from this
 * activity. Tapping the button opens the login screen.
 */
package com.zalnero.geoartery.page.guide

import android.content.Context
import android.content.Intent

import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.page.beginpage.guide.BaseGuideActivity
import com.zalnero.business.page.beginpage.guide.BaseGuideConfig
import com.zalnero.geoartery.R
import com.zalnero.geoartery.page.login.LoginActivity

class GuideActivity: BaseGuideActivity<GuideModel>(),BaseGuideConfig{
    companion object{
        fun startActivity(context: Context){
            context.startActivity(Intent(context,GuideActivity::class.java))
        }
    }

    override fun injectViewModel(): BaseViewModel {
        return GuideModel()
    }

    /**
     * The activity is its own config, so the set overrides below are what the base class reads.
     */
    override fun rejectBusinessConfig(): BaseGuideConfig {
        return this
    }

    override fun setGuideDrawableIds(): IntArray {
        return intArrayOf(R.drawable.bg_guide_one,R.drawable.bg_guide_two,R.drawable.bg_guide_three)
    }

    override fun setBtnText(): String {
        return "点我跳转"
    }

    override fun dataLoad() {

    }

    override fun onJumpBtnClickListener() {
        // Finishing after the jump keeps the guide off the back stack, so pressing back from login
        // does not return here.
        startActivity(LoginActivity::class.java)
        finish()
    }
}
