/*
 * A dialog offering two navigation apps for a destination that is stored by setDesLocation. Each
 * button converts the stored WGS84 point, either to BD09 or to GCJ02. It then opens the matching
 * app through NavigationTools and dismisses. Both fields start at 0.0, so clicks before
 * setDesLocation only show an error toast.
 */
package com.zalnero.map.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zalnero.base.R
import com.zalnero.base.util.CoordinateUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.tool.NavigationTools

class NavigationDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var lat = 0.0
    private var lng = 0.0

    init {
        setContentView(com.zalnero.map.R.layout.dialog_navigation)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<View>(com.zalnero.map.R.id.tvNavBd).setOnClickListener { view: View? ->
            if (lat == 0.0 || lng == 0.0) {
                ToastUtils.showToast("目的地坐标异常")
                return@setOnClickListener
            }
            val doubles: DoubleArray = CoordinateUtils.wgs84ToBd09(lng, lat)
            NavigationTools.openBaiduMap(context, doubles[1], doubles[0], "")
            dismiss()
        }
        findViewById<View>(com.zalnero.map.R.id.tvNavGd).setOnClickListener { view: View? ->
            if (lat == 0.0 || lng == 0.0) {
                ToastUtils.showToast("目的地坐标异常")
                return@setOnClickListener
            }
            val doubles: DoubleArray = CoordinateUtils.wgs84ToGcj02(lng, lat)
            NavigationTools.openGaoDeMap(context, doubles[1], doubles[0], "")
            dismiss()
        }
    }

    /**
     * x is stored as longitude and y as latitude, the same order CoordLocDialog passes to its
     * listener.
     */
    fun setDesLocation(x: Double, y: Double) {
        this.lng = x
        this.lat = y
    }
}
