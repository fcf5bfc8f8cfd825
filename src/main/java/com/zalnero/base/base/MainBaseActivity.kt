package com.zalnero.base.base

import androidx.viewbinding.ViewBinding

/**
 * Base of the app's main page; ActivityManager.finishAllActivityExcludeMainActivity() keeps
 * activities of this type.
 */
abstract class MainBaseActivity<T : ViewBinding, VM : BaseViewModel, C : BaseBusinessConfig> : BaseBusinessActivity<T, VM, C>()
