/*
 * Declares a view model subclass that adds no state or behaviour to BaseViewModel.
 */
package com.zalnero.map.fragment

import com.zalnero.base.base.BaseViewModel

class UavMissionViewModel : BaseViewModel() {

}
