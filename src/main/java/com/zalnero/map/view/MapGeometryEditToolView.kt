/*
 * Builds a map editing toolbar from an inflated layout and turns its button taps, seek bar drags,
 * plot-mode radio choices and color picks into calls on a single OnToolOperationListener. Each
 * constructor runs init, which inflates the binding, adds its root and wires every handler, so all
 * later methods rely on binding being non-null. Callers then either pick the visible controls one
 * by one through initCustomEditToolView, or choose a preset for a MapState through
 * seOperationState. setStyle syncs the color swatch and the width bar with the current line style.
 * Events fired before a listener is set are dropped, and close only hides the view.
 */
package com.zalnero.map.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalnero.base.util.GLogUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.gone
import com.zalnero.base.util.visible
import com.zalnero.map.R
import com.zalnero.map.databinding.ViewMapGeometryEditToolBinding
import com.zalnero.map.enums.BaseMapState
import com.zalnero.map.enums.MapState
import com.zalnero.map.enums.PlotMode
import com.zalnero.map.layermanager.dialog.ColorPickerDialog
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class MapGeometryEditToolView : LinearLayout {

    /**
     * Nullable only in its type: init sets it from every constructor, so the !! dereferences
     * elsewhere assume construction has finished.
     */
    private var binding: ViewMapGeometryEditToolBinding? = null

    //颜色选取Dialog
    private var colorPickerDialog: ColorPickerDialog? = null
    /**
     * Starting color for the picker dialog and the swatch; only setStyle changes it, and a color
     * chosen in the dialog is not written back here.
     */
    private var currentColor = Color.RED
    /**
     * Null until setOnToolOperationListener is called; every callback goes through ?., so taps
     * made before then do nothing.
     */
    private var onToolOperationListener: OnToolOperationListener? = null

    /**
     * Callback contract for the host; each method answers one control in the layout, and
     * onConfirmClick receives the remark box text, which may be empty.
     */
    interface OnToolOperationListener {

        // 关闭点击
        fun onCloseClick()

        //颜色改变
        fun onLineColorChanged(color: Int)

        //线条宽度改变
        fun onLineWidthChanged(width: Int)

        //图形编辑--标绘--绘制模式切换
        fun onPlotModeChanged(plotMode: PlotMode)

        //确定
        fun onConfirmClick(remark: String?)

        //退出
        fun onExitClick()

        //重置
        fun onResetClick()

        //下一步
        fun onRedoClick()

        //返回上一步
        fun onUndoClick()

        //加测点
        fun onGpsCollectClick()

        //画线
        fun onDrawLineClick()

        //预览
        fun onPreviewClick()

        //画面
        fun onDrawPolygonClick()
    }

    private fun init(context: Context) {
        // ViewBinding's single-argument inflate has no parent, so the root's layout attributes are
        // not applied, and addView then gives it this LinearLayout's default layout params.
        binding = ViewMapGeometryEditToolBinding.inflate(LayoutInflater.from(context))
        addView(binding!!.root)
        binding!!.scrawlSizeSeekbar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                val progress = seekParams!!.progress
                // Progress 0 is reported as width 3, while any other value passes through
                // unchanged: progress 5 gives width 5. Only onSeeking reports; the start and stop
                // of a touch do nothing.
                onToolOperationListener?.onLineWidthChanged(if (progress == 0) 3 else progress)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            }
        })
        // The three plot options share this group, and each selected id sends its PlotMode; any
        // other id, such as -1 for a cleared selection, is ignored.
        binding!!.editPlot.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.edit_plot_point -> {
                    onToolOperationListener?.onPlotModeChanged(PlotMode.MODE_PLOT_POINT)
                }

                R.id.edit_plot_line -> {
                    onToolOperationListener?.onPlotModeChanged(PlotMode.MODE_PLOT_LINE)
                }

                R.id.edit_plot_delete -> {
                    onToolOperationListener?.onPlotModeChanged(PlotMode.MODE_PLOT_DELETE)
                }
            }
        }
        // One handler serves all eleven buttons listed after it, which are passed to
        // RxUtils.clicks with 200. It first logs whether the tapped view is the confirm button and
        // whether a listener is set, then dispatches on the view id.
        RxUtils.clicks(200, { v ->
            GLogUtils.tag(
                "ZALNERO_TEST", 3,
                arrayOf<Any?>("编辑工具栏确定按钮1", v.id == R.id.edit_confirm, onToolOperationListener != null),
                true
            )
            when (v.id) {
                // The swatch is handled here by opening the picker; the listener hears about it
                // only once a color is chosen.
                R.id.scrawl_color -> {
                    showColorDialog()
                }

                R.id.edit_close -> {
                    onToolOperationListener?.onCloseClick()
                }

                // Sends the remark as typed, so the string is empty when nothing was entered,
                // because both setup methods clear the box.
                R.id.edit_confirm -> {
                    onToolOperationListener?.onConfirmClick(binding!!.editRemark.text.toString())
                }

                R.id.edit_exit -> {
                    onToolOperationListener?.onExitClick()
                }

                R.id.edit_reset -> {
                    onToolOperationListener?.onResetClick()
                }

                // The next button is reported as redo and the return button as undo.
                R.id.edit_next -> {
                    onToolOperationListener?.onRedoClick()
                }

                R.id.edit_return -> {
                    onToolOperationListener?.onUndoClick()
                }

                R.id.edit_gps_collect -> {
                    onToolOperationListener?.onGpsCollectClick()
                }

                R.id.edit_draw_line -> {
                    onToolOperationListener?.onDrawLineClick()
                }

                R.id.edit_preview -> {
                    onToolOperationListener?.onPreviewClick()
                }

                R.id.edit_draw_polygon -> {
                    onToolOperationListener?.onDrawPolygonClick()
                }
            }
        },
            binding!!.scrawlColor,
            binding!!.editClose,
            binding!!.editConfirm,
            binding!!.editExit,
            binding!!.editNext,
            binding!!.editReturn,
            binding!!.editReset,
            binding!!.editGpsCollect,
            binding!!.editDrawLine,
            binding!!.editDrawPolygon,
            binding!!.editPreview
        )
    }

    /**
     * All three constructors call init after super, so the handlers are wired whether the view is
     * built in code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun showColorDialog() {
        // The dialog is built on the first tap with currentColor at that moment and then reused,
        // so its listener is attached once; each chosen color repaints the swatch and then goes to
        // the listener.
        if (colorPickerDialog == null) {
            colorPickerDialog = ColorPickerDialog(context, currentColor)
            colorPickerDialog!!.setOnColorChangedListener { color ->
                binding!!.scrawlColor.setBackgroundColor(color)
                onToolOperationListener?.onLineColorChanged(color)
            }
        }
        colorPickerDialog!!.show()
    }

    /**
     * 初始化操作
     */
    fun initCustomEditToolView(
        isGpsButtonShow: Boolean = false,
        isEditPlotGroupShow: Boolean = false,
        isPlotPointShow: Boolean = false,
        isPlotLineShow: Boolean = false,
        isPlotDeleteShow: Boolean = false,
        isEditRemarkShow: Boolean = false,
        editRemarkText: String? = null,
        isScrawlColorShow: Boolean = false,
        isScrawlSizeSeekbarShow: Boolean = false,
        isEditReturnShow: Boolean = false,
        isEditNextShow: Boolean = false,
        isEditResetShow: Boolean = false,
        isEditDrawLineShow: Boolean = false,
        isEditDrawPolygonShow: Boolean = false,
        isEditPreviewShow: Boolean = false,
        isEditConfirmShow: Boolean = false,
        isEditCloseShow: Boolean = false,
        isEditExitShow: Boolean = false
    ) {
        // Clears any earlier remark before applying the flags; every flag defaults to false, so a
        // caller names only the controls it wants shown.
        binding!!.editRemark.setText("")
        binding!!.editGpsCollect.visible(isGpsButtonShow)
        binding!!.editPlot.visible(isEditPlotGroupShow)
        // The three plot options are toggled apart from their editPlot group, so showing an option
        // has an effect only when isEditPlotGroupShow is also true.
        binding!!.editPlotPoint.visible(isPlotPointShow)
        binding!!.editPlotLine.visible(isPlotLineShow)
        binding!!.editPlotDelete.visible(isPlotDeleteShow)
        binding!!.editRemark.visible(isEditRemarkShow)
        // A null hint text falls back to the default remark prompt.
        binding!!.editRemark.hint = editRemarkText ?: "请输入备注"
        binding!!.scrawlColor.visible(isScrawlColorShow)
        binding!!.scrawlSizeSeekbar.visible(isScrawlSizeSeekbarShow)
        binding!!.editReturn.visible(isEditReturnShow)
        binding!!.editNext.visible(isEditNextShow)
        binding!!.editReset.visible(isEditResetShow)
        binding!!.editDrawLine.visible(isEditDrawLineShow)
        binding!!.editDrawPolygon.visible(isEditDrawPolygonShow)
        binding!!.editPreview.visible(isEditPreviewShow)
        binding!!.editConfirm.visible(isEditConfirmShow)
        binding!!.editClose.visible(isEditCloseShow)
        binding!!.editExit.visible(isEditExitShow)
        // Ends by showing the toolbar itself, so this call also undoes close.
        this.visibility = VISIBLE
    }

    fun seOperationState(mapState: BaseMapState) {
        // Resets to a known state first: every control is hidden and the remark text and hint are
        // reset, then the branch for mapState shows its own set. The plot option buttons are not
        // hidden here, so they stay inside the hidden editPlot group.
        binding!!.editPlot.gone()
        binding!!.editRemark.visibility = GONE
        binding!!.editRemark.setText("")
        binding!!.editRemark.hint = "请输入备注"
        binding!!.scrawlColor.visibility = GONE
        binding!!.scrawlSizeSeekbar.visibility = GONE
        binding!!.editNext.visibility = GONE
        binding!!.editReturn.visibility = GONE
        binding!!.editClose.visibility = GONE
        binding!!.editConfirm.visibility = GONE
        binding!!.editExit.visibility = GONE
        binding!!.editReset.visibility = GONE
        binding!!.editGpsCollect.visibility = GONE
        binding!!.editPreview.visibility = GONE
        binding!!.editDrawLine.visibility = GONE
        binding!!.editDrawPolygon.visibility = GONE
        // Scrawl shows remark, color, width, undo, redo, confirm and reset; it is the only preset
        // that shows the remark box.
        if (mapState == MapState.STATE_SCRAWL) {
            binding!!.editRemark.visibility = VISIBLE
            binding!!.scrawlColor.visibility = VISIBLE
            binding!!.scrawlSizeSeekbar.visibility = VISIBLE
            binding!!.editNext.visibility = VISIBLE
            binding!!.editReturn.visibility = VISIBLE
            binding!!.editConfirm.visibility = VISIBLE
            binding!!.editReset.visibility = VISIBLE
        } else if (mapState == MapState.STATE_ANALYSIS_MANUAL
            || mapState == MapState.STATE_DRAW_POLYGON
            || mapState == MapState.STATE_DRAW_POINT
        ) {
            // Manual analysis and polygon or point drawing get the same four history and confirm
            // buttons as geometry edit.
            binding!!.editNext.visibility = VISIBLE
            binding!!.editReturn.visibility = VISIBLE
            binding!!.editConfirm.visibility = VISIBLE
            binding!!.editReset.visibility = VISIBLE
        } else if (mapState == MapState.STATE_GEOMETRY_EDIT) {
            binding!!.editNext.visibility = VISIBLE
            binding!!.editReturn.visibility = VISIBLE
            binding!!.editConfirm.visibility = VISIBLE
            binding!!.editReset.visibility = VISIBLE
        } else if (mapState == MapState.STATE_GEOMETRY_MARGE) {
            // Merging shows only confirm, so no undo or reset is offered.
            binding!!.editConfirm.visibility = VISIBLE
        } else if (mapState == MapState.STATE_GEOMETRY_LINE_CUT) {
            // Line cut and polygon island are the only presets with close; line cut also adds
            // preview and draw-line.
            binding!!.editNext.visibility = VISIBLE
            binding!!.editReturn.visibility = VISIBLE
            binding!!.editPreview.visibility = VISIBLE
            binding!!.editDrawLine.visibility = VISIBLE
            binding!!.editConfirm.visibility = VISIBLE
            binding!!.editClose.visibility = VISIBLE
        } else if (mapState == MapState.STATE_GEOMETRY_POLYGON_ISLAND) {
            binding!!.editDrawPolygon.visibility = VISIBLE
            binding!!.editConfirm.visibility = VISIBLE
            binding!!.editClose.visibility = VISIBLE
        } else if (mapState == MapState.STATE_ANALYSIS_GPS) {
            // GPS analysis is the manual set plus the GPS collect button.
            binding!!.editNext.visibility = VISIBLE
            binding!!.editReturn.visibility = VISIBLE
            binding!!.editConfirm.visibility = VISIBLE
            binding!!.editReset.visibility = VISIBLE
            binding!!.editGpsCollect.visibility = VISIBLE
        } else if (mapState == MapState.STATE_MEASURE_AREA
            || mapState == MapState.STATE_MEASURE_DIS
        ) {
            // Measuring offers undo, redo and reset but no confirm.
            binding!!.editNext.visibility = VISIBLE
            binding!!.editReturn.visibility = VISIBLE
            binding!!.editReset.visibility = VISIBLE
        } else if (mapState == MapState.STATE_HANDY_PAT_COLLECT) {
            binding!!.editConfirm.visibility = VISIBLE
        } else if (mapState == MapState.STATE_CREATE_PLOT) {
            // Plot creation shows the mode group and checks the point option as its default. Color
            // and width controls appear as in scrawl, but without the remark box.
            binding!!.editPlot.visible()
            binding!!.editPlotPoint.isChecked = true
            binding!!.scrawlColor.visibility = VISIBLE
            binding!!.scrawlSizeSeekbar.visibility = VISIBLE
            binding!!.editNext.visibility = VISIBLE
            binding!!.editReturn.visibility = VISIBLE
            binding!!.editConfirm.visibility = VISIBLE
            binding!!.editReset.visibility = VISIBLE
        }
        // Shown for every state, including those with no branch, which leaves an empty but visible
        // toolbar.
        this.visibility = VISIBLE
    }

    /**
     * Width is clamped before setting progress: 0 and -2 become 1, 14 becomes 10, and 0.5 and 4.5
     * stay as they are. The color updates only the swatch and the seed for a dialog not yet built.
     */
    fun setStyle(color: Int, width: Float) {
        currentColor = color
        binding!!.scrawlColor.setBackgroundColor(currentColor)
        binding!!.scrawlSizeSeekbar.setProgress(
            when {
                width <= 0 -> 1f
                width >= 10 -> 10f
                else -> width
            }
        )
    }

    //设置工具栏操作监听
    fun setOnToolOperationListener(listener: OnToolOperationListener?) {
        // Passing null detaches the host, and later events are dropped.
        this.onToolOperationListener = listener
    }

    /**
     * Only hides the view; binding, dialog and listener stay, so either setup method can show it
     * again.
     */
    fun close() {
        this.visibility = GONE
    }
}
