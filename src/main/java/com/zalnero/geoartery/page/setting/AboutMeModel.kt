package com.zalnero.geoartery.page.setting

import com.zalnero.business.page.setting.aboutme.BaseAboutMeViewModel

/** View model of the about page; the base model does all the work. */
class AboutMeModel : BaseAboutMeViewModel()
