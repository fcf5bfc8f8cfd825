package com.zalnero.geoartery.page.guide

import com.zalnero.business.page.beginpage.guide.BaseGuideModel

/** View model of the guide pages; the base model does all the work. */
class GuideModel : BaseGuideModel()
