package com.zalnero.geoartery.page.home

import com.zalnero.base.base.BaseViewModel

/** View model of the page that hosts a single fragment; it holds no state. */
class SingleFragmentViewModel : BaseViewModel()
