/*
 * Shows a dialog for editing the symbol style of one vector layer. The layer name comes from the
 * arguments bundle built by newInstance and is read in onCreate. In onCreateView, initData loads
 * the layer's LayerSymbolEditModel and creates one LayerEditFragment tab per renderer symbol, or a
 * single tab when the renderer has no field or no symbols. Save has every tab write into the
 * shared model, pushes the renderer into the layer's TaskSymbolization, re-symbolizes and
 * refreshes the layer, reports the change to projectConfigInterface, and closes the dialog.
 */
package com.zalnero.business.page.layermanager

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zalnero.android.core.vectorelements.VectorElementVector
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.adapter.MySimpleViewpagerAdapter
import com.zalnero.base.bean.LayerSymbolEditModel
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.MapApplication
import com.zalnero.map.R
import com.zalnero.map.layermanager.LayerEditFragment
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.TaskSymbolization
import com.zalnero.map.tool.VectorElementTools
import com.google.android.material.tabs.TabLayout

class LayerDialogFragment : DialogFragment() {
    companion object{
        /**
         * The name is passed through the arguments Bundle so that a fragment recreated by the
         * system still receives it in onCreate.
         */
        fun newInstance(layerName: String):LayerDialogFragment{
            val fragment = LayerDialogFragment()
            val bundle = Bundle()
            bundle.putString("layerName",layerName)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * fragments and titles are parallel lists: the tab at position i shows titles[i] and hosts
     * fragments[i].
     */
    private val fragments: ArrayList<LayerEditFragment> = ArrayList()
    private var layerName: String? = null
    /**
     * One model instance is shared by all tabs; save and reset pass it to every fragment.
     */
    private var layerSymbolEditModel: LayerSymbolEditModel? = null
    private val titles: MutableList<String> = ArrayList()

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        dialog?.let {
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // The dialog takes the full screen width and 65% of the height; for example, a 2000 px
            // tall display gives a 1300 px tall dialog.
            val width = (dm.widthPixels * 1).toInt()
            val height = (dm.heightPixels * 0.65).toInt()
            it.window!!.setLayout(width, height)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, layerName stays null, and initData then fails on its non-null
        // assertion.
        if (arguments != null) {
            arguments?.let {
                layerName = it.getString("layerName")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initData must run before initView, because the tabs and pager pages are built from the
        // titles and fragments it fills.
        initData()
        val view = inflater.inflate(R.layout.layout_figure_spot_dialog, container, false)

        initView(view)
        return view
    }

    private fun initView(view: View) {
        val layers = view.findViewById<TabLayout>(R.id.layer_tab)
        val pager = view.findViewById<ViewPager>(R.id.layer_view_pager)
        val v_close = view.findViewById<View>(R.id.close)
        val v_save = view.findViewById<View>(R.id.v_save)
        val v_reset = view.findViewById<View>(R.id.v_reset)
        for (index in 0..titles.size - 1) {
            layers.addTab(layers.newTab().setText(titles[index]))
        }
        // Every page is kept loaded, so each tab's fragment exists when save or reset walks the
        // list; the limit never drops below 1.
        pager.offscreenPageLimit = if (fragments.size > 0) fragments.size else 1
        pager.adapter = MySimpleViewpagerAdapter(childFragmentManager, fragments.toMutableList() as List<Fragment>, titles)
        layers.setupWithViewPager(pager)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With only one tab, the tab strip is hidden, because there is nothing to switch between.
        if (fragments.size == 1) {
            layers.visibility = View.GONE
        } else {
            layers.visibility = View.VISIBLE
        }
        RxUtils.clicks({v ->
            when(v){
                v_close -> dismiss()
                v_save -> save()
                v_reset -> reset()
            }
        },v_close,v_save,v_reset)

    }

    /**
     * A failure in any tab stops the remaining resets and is shown as a toast; with no model
     * loaded, reset does nothing.
     */
    private fun reset() {
        try {
            layerSymbolEditModel?.let {
                for (fragment in fragments) {
                    fragment.reset(it)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
            ToastUtils.showShort("重置失败："+e.message)
        }
    }

    private fun save() {
        // With no model loaded, save does nothing and the dialog stays open.
        layerSymbolEditModel?.let {
            for (fragment in fragments) {
                fragment.save(it)
            }
            // The order matters: the fragments write into the model first, so the map update and
            // the change notification both see the edited renderer.
            updateMapData()
            GeoArteryConfig.projectConfigInterface.onVectorSymbolDataChanged(it)
            dismiss()
        }

    }

    private fun updateMapData() {
        val vectorLayer =
            MapTools.getVectorLayer(MapApplication.mapView as com.zalnero.android.map.MapView,
                layerName!!
            )
        val symbolization = vectorLayer?.vectorElementSymbolizationListener
        // Only layers whose symbolization is a TaskSymbolization are redrawn here; other layers
        // are left as they are, but the change is still reported.
        if (symbolization is TaskSymbolization && layerSymbolEditModel != null) {
            val taskSymbolization = symbolization
            taskSymbolization.updateSymbolData((layerSymbolEditModel)!!.renderer)
            val element: VectorElementVector =
                VectorElementTools.queryVectorElement(vectorLayer!!.dataSource as GeoVectorDataSource,"")
            var elementIndex: Long = 0
            // The element count is a Long, so the index is kept as a Long and narrowed to Int only
            // for get.
            val elementCount: Long = element.size()
            // Re-apply the updated symbols to every element of the layer
            while (elementIndex < elementCount) {
                val vectorElement = element.get(elementIndex.toInt())
                vectorElement.reSymbolization(true)
                elementIndex++
            }
            vectorLayer.refresh()
        }
    }

    private fun initData() {
        titles.clear()
        fragments.clear()
        layerSymbolEditModel = GeoArteryConfig.projectConfigInterface.getVectorSymbolEditDataByLayerName(
            layerName!!
        )
        layerSymbolEditModel?.let { data ->
            data.renderer?.let { renderer ->
                if (renderer.field == null || renderer.field!!.isEmpty() || renderer.symbols == null) {
                    titles.add("")
                    fragments.add(LayerEditFragment.newInstance(-1, layerName))
                } else {
                    var index: Int = 0
                    for (symbol in renderer.symbols!!) {
                        titles.add(symbol.value)
                        fragments.add(
                            LayerEditFragment.newInstance(
                                index,
                                layerName
                            )
                        )
                        index++
                    }
                }
            }
        }

    }
    /**
     * Both lists are cleared so that a recreated view does not reuse tabs or pages that belonged
     * to the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fragments.clear()
        titles.clear()
    }

}
