/*
 * View model for the splash screen, with no behaviour beyond its base.
 */
package com.zalnero.geoartery.page.splash

import com.zalnero.business.page.beginpage.splash.BaseSplashModel

class SplashModel : BaseSplashModel() {

}
