package com.zalnero.map.layermanager

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the layer style editor; the edited symbol lives in the fragment.
 */
class LayerEditViewModel : BaseViewModel()
