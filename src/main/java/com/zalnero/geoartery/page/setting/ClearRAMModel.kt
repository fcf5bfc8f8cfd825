package com.zalnero.geoartery.page.setting

import com.zalnero.business.page.setting.clear.BaseClearRAMViewModel

/** View model of the storage cleaning page; the base model does all the work. */
class ClearRAMModel : BaseClearRAMViewModel()
