package com.zalnero.business.page.setting.documentation

import com.zalnero.base.base.BaseViewModel

/**
 * Base view model of the documentation page.
 */
open class BaseDocumentationModel : BaseViewModel()
