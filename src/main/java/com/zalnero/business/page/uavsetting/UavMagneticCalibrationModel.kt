package com.zalnero.business.page.uavsetting

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the UAV compass calibration page.
 */
open class UavMagneticCalibrationModel : BaseViewModel()
