/*
 * Shows the coordinates of a clicked map point, rounded to eight decimals, in a panel with copy
 * and close buttons. updatePos stores the rounded point, writes both labels and shows the panel.
 * The copy button reads that stored point, and close clears it and hides the panel. The labels
 * read longitude/latitude or X/Y, depending on whether the configured EPSG is geographic.
 */
package com.zalnero.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClipboardUtils
import com.zalnero.android.core.core.MapPos
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.R
import com.zalnero.map.tool.MapTools
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class MapCoordCollectView : ConstraintLayout {

    private var tvX: TextView? = null
    private var tvY: TextView? = null
    /**
     * Set only in init, so the labels follow the EPSG value as it was when the view was built.
     */
    private var isGeographic = false
    private var mClickedMapPos: MapPos? = null
    private val df = DecimalFormat("#.00000000", DecimalFormatSymbols(Locale.US))

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_coord_collect, this)
        tvX = findViewById(R.id.pop_x)
        tvY = findViewById(R.id.pop_y)
        findViewById<View>(R.id.pop_copy_btn).setOnClickListener {
            // Copies the rounded values stored by updatePos, not the raw position passed in.
            ClipboardUtils.copyText("坐标：" + mClickedMapPos!!.x + "," + mClickedMapPos!!.y)
            ToastUtils.showToast("复制成功")
        }
        isGeographic = MapTools.isGeographic(GeoArteryConfig.EPSG)
    }

    fun setOnCloseClickListener(onCloseClickListener: OnClickListener?) {
        findViewById<View>(R.id.pop_close).setOnClickListener(onCloseClickListener)
    }

    fun updatePos(mapPos: MapPos) {
        val x = df.format(mapPos.x).toDouble()
        val y = df.format(mapPos.y).toDouble()
        mClickedMapPos = MapPos(x, y)
        // Both labels depend only on isGeographic, so they always switch together.
        val x_txt = if (isGeographic) "经度" else "X"
        val y_txt = if (isGeographic) "纬度" else "Y"
        tvX!!.text = "$x_txt：$x"
        tvY!!.text = "$y_txt：$y"
        // Calling this again while the panel is showing replaces the stored point and the text.
        visibility = VISIBLE
    }

    fun close() {
        mClickedMapPos = null
        visibility = GONE
    }

}
