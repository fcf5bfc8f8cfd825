/*
 * Shows one layer's element types as a checkbox list and turns the ticked types into a map filter.
 * The layer's model arrives as a serializable argument from newInstance. The adapter and the
 * toggle handler both work on the same elementShowModels list. On each toggle, the handler updates
 * the show flags and reports the model to the project config. It then rebuilds an OR filter over
 * the layer's field and refreshes that layer on the map.
 */
package com.zalnero.business.page.elementshow

import android.os.Bundle
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.ElementShowModel
import com.zalnero.base.bean.VectorElementShowModel
import com.zalnero.base.databinding.FragmentRecyclerviewBinding
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.FieldModel
import com.zalnero.map.tool.FeatureTools
import com.zalnero.map.tool.MapTools

class ElementShowItemFragment : BaseFragment<FragmentRecyclerviewBinding, BaseViewModel>() {

    override fun injectViewBinding(): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    companion object {
        fun newInstance(vectorElementShowModel: VectorElementShowModel): ElementShowItemFragment {
            val args = Bundle()
            // initView reads the model back under the same "EXTRA_DATA" key.
            args.putSerializable("EXTRA_DATA", vectorElementShowModel)
            val fragment = ElementShowItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        if (arguments == null) return
        val vectorElementShowModel = requireArguments().getSerializable("EXTRA_DATA") as VectorElementShowModel
        // The adapter gets the same list that the handler changes, so the flags it binds stay in
        // step with the filter.
        val adapter = ElementShowItemAdapter(vectorElementShowModel.elementShowModels, object : ElementShowItemAdapter.OnCheckedChangeListener {
            override fun onCheckedChange(
                checkBox: CheckBox,
                isChecked: Boolean,
                elementShowModel: ElementShowModel
            ) {
                val fieldList = ArrayList<FieldModel>()
                // Every entry whose type matches the toggled one takes the new state, not only the
                // first. Each entry still shown afterwards adds a field/value pair. Example: types
                // A, B and C with A and B shown; unticking B leaves only A in fieldList.
                vectorElementShowModel.elementShowModels.forEach {
                    if (it.type == elementShowModel.type) {
                        it.show = isChecked
                    }
                    if (it.show) {
                        fieldList.add(FieldModel(vectorElementShowModel.field, it.type))
                    }
                }

                // The config is told about the change before the layer lookup. The new state is
                // reported even when no matching layer is on the map.
                GeoArteryConfig.projectConfigInterface.onProjectElementShowChanged(
                    vectorElementShowModel
                )

                // mapView must be non-null here or the assertion throws. If no layer has this
                // name, the handler stops without filtering.
                val vectorLayer: VectorLayer =
                    MapTools.getVectorLayer(
                        MapApplication.mapView!!, elementShowModel.layerName
                    ) ?: return

                // When nothing is ticked, the filter is built from the single value "其它" instead
                // of an empty list.
                if (fieldList.isEmpty()) {
                    fieldList.add(
                        FieldModel(
                            vectorElementShowModel.field,
                            "其它"
                        )
                    )
                }
                val vectorDataSource = vectorLayer.dataSource as GeoVectorDataSource
                vectorDataSource.setSQLfilter(
                    FeatureTools.getSqlWithOr(fieldList)
                )
                // The layer is refreshed after the SQL filter is set, so the map redraws with the
                // new filter.
                vectorLayer.refresh()
            }
        })
        binding?.rvElementItem?.layoutManager = LinearLayoutManager(context)
        binding?.rvElementItem?.adapter = adapter
    }

    override fun initData() {

    }

    override fun initListener() {

    }

}
