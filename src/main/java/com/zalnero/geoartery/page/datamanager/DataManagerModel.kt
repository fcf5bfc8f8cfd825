/*
 * Concrete data manager view model that adds nothing to its base class.
 */
package com.zalnero.geoartery.page.datamanager

import com.zalnero.business.page.datamanager.BaseDataManagerViewModel

class DataManagerModel : BaseDataManagerViewModel() {
}
