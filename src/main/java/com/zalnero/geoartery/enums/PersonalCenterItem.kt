/*
 * Lists personal-center entries, each pairing a label, numeric code and drawable icon.
 */
package com.zalnero.geoartery.enums

import com.zalnero.geoartery.R

enum class PersonalCenterItem(
    var valueName: String,
    var code: Int,
    var drawableResourceId: Int
) {

    PLOT_EXPORT("标绘管理", 10001, R.drawable.icon_personal_data_backup);

}
