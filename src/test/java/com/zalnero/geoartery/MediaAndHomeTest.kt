package com.zalnero.geoartery

import android.view.View
import android.widget.TextView
import com.zalnero.geoartery.manager.UserManager
import com.zalnero.geoartery.page.home.HomeFragment
import com.zalnero.geoartery.page.personal.PersonalCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the home tab (and, as far as the app reaches them, media pages). */
@RunWith(RobolectricTestRunner::class)
class MediaAndHomeTest {

    @Test
    fun homeTabShowsTheUserAndItsAvatarOpensThePersonalCentre() {
        val main = AppDriver.toMain()
        val tabs = main.window.decorView
        val content = main.findViewById<View>(R.id.tab_content)
        tabs.findViewWithTag<View>("MAIN_TAB_MAP").performClick()
        AppDriver.settle(1)
        assertEquals(View.GONE, content.visibility)
        tabs.findViewWithTag<View>("MAIN_TAB_HOME").performClick()
        AppDriver.settle(1)
        assertEquals(View.VISIBLE, content.visibility)
        val home = main.supportFragmentManager.findFragmentById(R.id.tab_content) as HomeFragment
        val view = home.requireView()
        assertEquals(UserManager.getUserName(), view.findViewById<TextView>(R.id.tv_avatar_name).text.toString())
        assertEquals(UserManager.getUser().orgName, view.findViewById<TextView>(R.id.tv_region).text.toString())
        view.findViewById<View>(R.id.rl_avatar).performClick()
        assertTrue(AppDriver.next() is PersonalCenterActivity)
    }
}
