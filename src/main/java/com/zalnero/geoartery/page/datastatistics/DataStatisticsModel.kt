/*
 * Uses the base statistics model unchanged as this screen's view model.
 */
package com.zalnero.geoartery.page.datastatistics

import com.zalnero.business.page.datastatistics.BaseDataStatisticsModel

class DataStatisticsModel : BaseDataStatisticsModel() {
}
