/*
 * Marker interface that serves as the configuration type for this statistics activity.
 */
package com.zalnero.business.page.datastatistics

import com.zalnero.base.base.BaseBusinessConfig

interface BaseDataStatisticsConfig :BaseBusinessConfig
