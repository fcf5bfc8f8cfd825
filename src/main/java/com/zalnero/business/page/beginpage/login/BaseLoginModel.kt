package com.zalnero.business.page.beginpage.login

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the login page; LoginModel adds the server calls.
 */
open class BaseLoginModel : BaseViewModel()
