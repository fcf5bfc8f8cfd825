package com.zalnero.business.page.vpnlogin

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the VPN login page.
 */
open class BaseVpnLoginViewModel : BaseViewModel()
