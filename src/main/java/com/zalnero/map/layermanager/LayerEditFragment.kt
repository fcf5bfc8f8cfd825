/*
 * Edits the rendering symbol of one map layer. The fragment deep-clones a Symbol from a
 * LayerSymbolEditModel, shows only the controls for the layer's geometry type, and writes
 * color-picker, seek-bar and symbol-picker changes into that clone. initView reads the arguments,
 * builds four color dialogs and loads the layer's config, then calls getInitColorAndWidth(true) to
 * copy the symbol's values into the views. Each later user edit calls getInitColorAndWidth with
 * one argument set, and initSymbol routes it by selectType to the matching Symbol field. save
 * writes the clone back into a model, reset reloads it, and EventBus delivers symbol choices to
 * onEvent between initView and onDestroy.
 */
package com.zalnero.map.layermanager

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.blankj.utilcode.util.CloneUtils
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.LayerSymbolEditModel
import com.zalnero.base.bean.Symbol
import com.zalnero.base.enums.GeometryType
import com.zalnero.base.util.RxUtils
import com.zalnero.map.R
import com.zalnero.map.bean.SymbolModel
import com.zalnero.map.constants.MapConstants
import com.zalnero.map.databinding.FragmentLayerEditBinding
import com.zalnero.map.event.SymbolSelectedEvent
import com.zalnero.map.framework.SymbolManager
import com.zalnero.map.layermanager.dialog.ColorPickerDialog
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LayerEditFragment : BaseFragment<FragmentLayerEditBinding, LayerEditViewModel>() {
    private var pointColorDialog: ColorPickerDialog? = null
    private var lineColorDialog: ColorPickerDialog? = null
    private var polygonFillColorDialog: ColorPickerDialog? = null
    private var polygonCheekColorDialog: ColorPickerDialog? = null
    /**
     * Working copy that every edit mutates. It stays null until initStyle runs, and while it is
     * null all edit paths return early. save dereferences it with !!, so save throws if no config
     * was loaded.
     */
    private var symbol: Symbol? = null
    private var selectedSymbolModel: SymbolModel? = null //选择some符号,对应的symbolModel
    private var layerName: String? = null
    /**
     * -1 selects renderer.symbol; any other value indexes renderer.symbols in initStyle and save.
     */
    private var position: Int = -1
    /**
     * initSymbol compares this against GeometryType caseName exactly, so a value differing only in
     * case matches no branch and edits are dropped.
     */
    private var selectType: String = "Point"

    //客户没有详细配置文件时，加载标准默认值
    private var isHadConfig = false
    companion object {
        /**
         * The keys written here are the ones initView reads back.
         */
        fun newInstance(position: Int, layerName: String?) = LayerEditFragment().apply {
            arguments = Bundle().apply {
                putInt("layer_position", position)
                putString("layerName", layerName)
            }
        }
    }

    override fun injectViewModel(): BaseViewModel {
        return LayerEditViewModel()
    }

    override fun injectViewBinding(): FragmentLayerEditBinding {
        return FragmentLayerEditBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        arguments?.let {
            layerName = requireArguments().getString("layerName")
            // Bundle.getInt returns 0 when the key is absent, which would select index 0 rather
            // than the single symbol.
            position = requireArguments().getInt("layer_position")
        }

        // Each callback paints its swatch and feeds the color through getInitColorAndWidth. The
        // outline dialog passes cheekColor, so it changes outLine.color instead of symbol.color.
        lifecycleActivity?.let {
            pointColorDialog = ColorPickerDialog(it, Color.GREEN) { selectedColor ->
                binding?.vPointColor?.setBackgroundColor(selectedColor)
                getInitColorAndWidth(color = selectedColor)
            }
            lineColorDialog = ColorPickerDialog(it, Color.GREEN) { selectedColor ->
                binding?.vLineColor?.setBackgroundColor(selectedColor)
                getInitColorAndWidth(color = selectedColor)
            }
            polygonCheekColorDialog = ColorPickerDialog(it, Color.GREEN) { selectedColor ->
                binding?.vPolygonCheekColor?.setBackgroundColor(selectedColor)
                getInitColorAndWidth(cheekColor = selectedColor)
            }
            polygonFillColorDialog = ColorPickerDialog(it, Color.GREEN) { selectedColor ->
                binding?.vPolygonFillColor?.setBackgroundColor(selectedColor)
                getInitColorAndWidth(color = selectedColor)
            }
        }

        layerName?.let{
            // With no layer name or no config for it, symbol stays null, the call below returns at
            // once and the views keep their layout defaults.
            GeoArteryConfig.projectConfigInterface.getVectorSymbolEditDataByLayerName(it)?.let {
                initStyle(it)
            } //初始化配置
        }
        // true copies values from the symbol into the views, the opposite direction of user edits.
        getInitColorAndWidth(true)
    }

    override fun initData() {
        binding?.seekbarPolygonCheek?.customTickTexts(MapConstants.SEEKBAR_POLYGON_CHEEK)
        binding?.seekbarLine?.customTickTexts(MapConstants.SEEKBAR_LINE)
        binding?.seekbarPoint?.customTickTexts(MapConstants.SEEKBAR_POINT)
    }

    override fun initListener() {

        binding?.seekbarLine?.setOnSeekChangeListener(onSeekChangeListener)
        binding?.seekbarPoint?.setOnSeekChangeListener(onSeekChangeListener)
        binding?.seekbarPolygonCheek?.setOnSeekChangeListener(onSeekChangeListener)
        binding?.seekbarAlpha?.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {}
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}
            // Alpha is applied only on release. A null seek bar becomes 0, which initSymbol stores
            // as alpha 100.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                getInitColorAndWidth(alpha = seekBar?.progress ?: 0)
            }
        })
        // The dollar sign is escaped so Kotlin keeps the literal ${PROGRESS} token for the seek
        // bar to fill in.
        binding?.seekbarAlpha?.setIndicatorTextFormat("\${PROGRESS} %")

        RxUtils.clicks(//点击事件
            RxUtils.OnRxViewClickListener {
                // One listener serves five views, and the click is dispatched by comparing the
                // clicked view with the binding's views.
                when (it) {
                    binding?.llPointColor -> {
                        pointColorDialog!!.show()
                    }

                    binding?.llLineColor -> {
                        lineColorDialog!!.show()
                    }

                    binding?.llPolygonCheekColor -> {
                        polygonCheekColorDialog!!.show()
                    }

                    binding?.llPolygonFillColor -> {
                        polygonFillColorDialog!!.show()
                    }

                    binding?.llSymbol -> {
                        context?.let { SymbolListActivity.startActivity(it) }
                    }
                }
            }, binding?.llPointColor, binding?.llLineColor, binding?.llPolygonCheekColor, binding?.llPolygonFillColor, binding?.llSymbol)
    }

    val onSeekChangeListener: OnSeekChangeListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}
        // All three bars pass their value as width. The Symbol field that receives it depends on
        // selectType, not on the bar's id. A progress of 0 is treated as "not given", so releasing
        // a bar at 0 leaves the width unchanged.
        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            val curProgress = seekBar.progress
            when (seekBar.id) {
                R.id.seekbar_line -> getInitColorAndWidth(width = curProgress)
                R.id.seekbar_point -> getInitColorAndWidth(width = curProgress)
                R.id.seekbar_polygon_cheek ->getInitColorAndWidth(width = curProgress)
            }
        }
    }

    private val alphaChangeListener: SeekBar.OnSeekBarChangeListener = object : BaseOnSeekBarChangeListener() {

        // Unlike the release-only listener above, this applies alpha on every progress change of
        // seekbar_alpha.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (seekBar?.id == R.id.seekbar_alpha) {
                getInitColorAndWidth(alpha = progress)
            }
        }
    }

    fun save(layerSymbolEditModel: LayerSymbolEditModel) {
        // When position is -1 or there is no symbols list, the clone replaces renderer.symbol;
        // otherwise it replaces entry position. The model then holds the same object this fragment
        // keeps mutating, so later edits reach the model without another save.
        if (position == -1 || layerSymbolEditModel.renderer.symbols == null)
            layerSymbolEditModel.renderer.symbol = symbol!!
        else {
            layerSymbolEditModel.renderer.symbols?.set(position, symbol!!)
        }
    }

    fun reset(layerSymbolEditModel: LayerSymbolEditModel) {
        // Re-cloning from the given model discards unsaved edits before the views are refreshed.
        initStyle(layerSymbolEditModel)
        getInitColorAndWidth(true)

    }

    private fun initStyle(layerSymbolEditModel: LayerSymbolEditModel) {
        isHadConfig = true
        symbol = if (position == -1) {
            layerSymbolEditModel.renderer.symbol
        } else {
            // A missing symbols list falls back to the single symbol. An index beyond the list
            // makes get throw. The Gson-typed deep clone keeps edits out of the model until save.
            layerSymbolEditModel.renderer.symbols?.get(position) ?: layerSymbolEditModel.renderer.symbol
        }.let { CloneUtils.deepClone(it, object : TypeToken<Symbol>() {}.type) }
        // selectType must be set before the refresh in getInitColorAndWidth(true), because it
        // picks the branch there.
        selectType = layerSymbolEditModel.geometryType.caseName
        initDefaultView(layerSymbolEditModel.geometryType.caseName)
        if (!isHadConfig) {
            initDefaultView(layerName)
        }
    }
    /**
     *  根据几何类型，初始化控件显示
     */
    private fun initDefaultView(layerName: String?) {

        // Both sides are lowercased, so "POINT" and "point" both match. Any other name hides all
        // four sections.
        when (layerName?.lowercase()) {
           GeometryType.POINT.caseName.lowercase() -> {
                binding?.llPoint?.visibility = View.VISIBLE
                binding?.llLine?.visibility = View.GONE
                binding?.llPolygonFill?.visibility = View.GONE
                binding?.llPolygonCheek?.visibility = View.GONE
            }

            GeometryType.LINE.caseName.lowercase() -> {
                binding?.llPoint?.visibility = View.GONE
                binding?.llLine?.visibility = View.VISIBLE
                binding?.llPolygonFill?.visibility = View.GONE
                binding?.llPolygonCheek?.visibility = View.GONE

            }

            GeometryType.POLYGON.caseName.lowercase() -> {
                binding?.llPoint?.visibility = View.GONE
                binding?.llLine?.visibility = View.GONE
                binding?.llPolygonFill?.visibility = View.VISIBLE
                binding?.llPolygonCheek?.visibility = View.VISIBLE
            }
            else -> {
                binding?.llPoint?.visibility = View.GONE
                binding?.llLine?.visibility = View.GONE
                binding?.llPolygonFill?.visibility = View.GONE
                binding?.llPolygonCheek?.visibility = View.GONE
            }
        }
    }

    /**
     * The defaults mean "not provided": 0 for color, cheekColor and width, and Int.MIN_VALUE for
     * alpha. Only the int 0, fully transparent black, is ignored as a color. Opaque black
     * (0xFF000000) is nonzero and is applied.
     */
    private fun getInitColorAndWidth(isInitSymbol:Boolean = false, color: Int = 0,  cheekColor: Int = 0, width: Int = 0, alpha: Int = Int.MIN_VALUE) {
        if (symbol == null) return
        initSymbol(symbol, color, cheekColor, width, alpha, isInitSymbol)
    }

    private fun initSymbol(symbol: Symbol?, color: Int, cheekColor: Int, width: Int, alpha: Int, isInitSymbol: Boolean) {
        if (symbol == null) return
        when(selectType) {
            GeometryType.POINT.caseName -> {

                if (isInitSymbol) {
                     symbol.color.let {
                         if (it.isNotEmpty()) {
                             // The first three entries of the color list are read as red, green
                             // and blue.
                             binding?.vPointColor?.setBackgroundColor(Color.rgb(it[0], it[1], it[2]))
                         }
                     }
                    initSymbolModel(GeometryType.POINT,symbol.symbolName)
                    // Points keep their size as a Float, lines an Int width, and polygons the
                    // outline's Int width.
                    binding?.seekbarPoint?.setProgress(symbol.size)
                }else {
                    // The picked ARGB int goes through mViewModel.getIntToRGBColor before it is
                    // stored.
                    if (color != 0) symbol.color = mViewModel!!.getIntToRGBColor(color)
                    if (width != 0) symbol.size = width.toFloat()
                }
            }

            GeometryType.LINE.caseName-> {
                if (isInitSymbol){
                    symbol.color.let {
                        if (it.isNotEmpty()) {
                            binding?.vLineColor?.setBackgroundColor(Color.rgb(it[0], it[1], it[2]))
                        }
                    }
                    initSymbolModel(GeometryType.LINE,symbol.symbolName)
                    binding?.seekbarLine?.setProgress(symbol.width.toFloat())
                }else {
                    if (color != 0) symbol.color = mViewModel!!.getIntToRGBColor(color)
                    if (width != 0) symbol.width = width
                }
            }
            GeometryType.POLYGON.caseName -> {
                if (isInitSymbol){
                    symbol.color.let {
                        if (it.isNotEmpty()) {
                            binding?.vPolygonFillColor?.setBackgroundColor(Color.rgb(it[0], it[1], it[2]))
                        }
                    }
                    symbol.outLine.color.let {
                        if (it.isNotEmpty()) {
                            binding?.vPolygonCheekColor?.setBackgroundColor(
                                Color.rgb(
                                    it[0],
                                    it[1],
                                    it[2]
                                )
                            )
                        }
                    }
                    // The slider shows 100 minus the stored alpha, so a stored alpha of 30
                    // displays as 70.
                    binding?.seekbarAlpha?.setProgress((100 - symbol.alpha).toFloat())
                    binding?.seekbarPolygonCheek?.setProgress(symbol.outLine.width.toFloat())
                    initSymbolModel(GeometryType.POLYGON,symbol.symbolName)
                } else {
                    if (color != 0) symbol.color = mViewModel!!.getIntToRGBColor(color)
                    if (cheekColor != 0 ) symbol.outLine.color = mViewModel!!.getIntToRGBColor(cheekColor)
                    if (width != 0) symbol.outLine.width = width
                    // Negative slider values are stored as 0, never as a value above 100.
                    // Int.MIN_VALUE means no alpha was given, so the stored alpha is kept.
                    if (alpha == Int.MIN_VALUE) { }
                    else if (alpha < 0) symbol.alpha =  0
                    else {
                        // This inverts the display mapping: slider 70 stores alpha 30, slider 100
                        // stores 0, and slider 0 stores 100.
                        symbol.alpha =  100- alpha
                    }

                }
            }
        }


    }
    private fun initSymbolModel(type: GeometryType, str: String?) {
        // The lookup uses geometry type and symbol name. If the model or its bitmap is null, the
        // previous image stays on screen while selectedSymbolModel still changes.
        selectedSymbolModel = SymbolManager.getInstance().getSymbolModel(type,str)
        if (selectedSymbolModel?.symbolBitmap != null)
            binding?.ivSymbol?.setImageBitmap(selectedSymbolModel?.symbolBitmap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SymbolSelectedEvent) {
        if (event.symbolModel?.symbolBitmap != null) {
            binding?.ivSymbol?.setImageBitmap(event.symbolModel.symbolBitmap)
            selectedSymbolModel = event.symbolModel
        } else {
            binding?.ivSymbol?.setImageBitmap(null)
            selectedSymbolModel = null
        }
        symbol?.symbolName = selectedSymbolModel?.symbolName
    }
    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initView, so no events reach the fragment after it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
