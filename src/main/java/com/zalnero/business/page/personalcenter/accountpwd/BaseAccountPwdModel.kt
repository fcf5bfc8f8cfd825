package com.zalnero.business.page.personalcenter.accountpwd

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the password change page.
 */
open class BaseAccountPwdModel : BaseViewModel()
