/*
 * Base settings screen that lists attribute labels per layer and applies the user's choices to the
 * map and to the page config. initView creates the adapter, and initData must run after it because
 * the adapter is lateinit; initData loads the list from pageConfig and hands the same instance to
 * the adapter. On apply, each group's attributes go to the matching map layer's TaskSymbolization,
 * the layer's elements are re-symbolized, and the layer is refreshed. The same list is then passed
 * to pageConfig.onAttributeLabelChangeConfirm.
 */
package com.zalnero.business.page.setting.attributelabel

import android.content.Context
import android.content.Intent

import com.zalnero.android.datasource.GeoVectorDataSource
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.bean.AttributesIndicateBean
import com.zalnero.business.databinding.ActivityBaseAttributesIndicateBinding
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.TaskSymbolization
import com.zalnero.map.tool.VectorElementTools

import org.greenrobot.eventbus.Subscribe

abstract class BaseAttributeLabelActivity<VM : BaseAttributeLabelViewModel> :
    BaseBusinessActivity<ActivityBaseAttributesIndicateBinding, VM, BaseAttributeLabelConfig>() {

    companion object {
        /**
         * reified lets T's class be used at runtime to build the explicit intent.
         */
        inline fun <reified T : BaseAttributeLabelActivity<*>> startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, T::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * After initData this is the same object the adapter holds, so checkbox edits show up here
     * too.
     */
    private var projectAttributeLabelList: MutableList<AttributesIndicateBean> = mutableListOf()
    private lateinit var mAttributeLabelAdapter: AttributeLabelAdapter

    override fun injectViewModel(): VM {
        // Returns a plain BaseAttributeLabelViewModel typed as VM. A subclass can override this to
        // supply a different instance.
        return BaseAttributeLabelViewModel() as VM
    }

    override fun injectViewBinding(): ActivityBaseAttributesIndicateBinding {
        return ActivityBaseAttributesIndicateBinding.inflate(layoutInflater)
    }

    @Subscribe
    override fun initView() {
        setTitle("属性标注")
        mAttributeLabelAdapter = AttributeLabelAdapter(this)
        binding?.exListview?.setAdapter(mAttributeLabelAdapter)
    }

    override fun initData() {
        projectAttributeLabelList = pageConfig.setProjectAttributeLabelData()
        mAttributeLabelAdapter.updateData(projectAttributeLabelList)
    }

    override fun initListener() {
        // The map is updated first, then the edited list is handed to the config for storage. Both
        // steps see the same objects.
        binding?.tvApply?.setOnClickListener {
            //修改地图上的图层数据
            updateMapData(mAttributeLabelAdapter.getData())

            //修改存在本地的的图层数据
            pageConfig.onAttributeLabelChangeConfirm(projectAttributeLabelList)
        }
    }



    private fun updateMapData(dataBean: List<AttributesIndicateBean>) {
        dataBean.forEach{ inditeBean ->
            val vectorLayer =
                MapTools.getVectorLayer(MapApplication.mapView!!, inditeBean.layerName)
            vectorLayer?.let {
                val taskSymbolization = vectorLayer.vectorElementSymbolizationListener
                // Only layers whose symbolization listener is a TaskSymbolization are updated and
                // refreshed; other layers are left untouched.
                if (taskSymbolization is TaskSymbolization) {
                    taskSymbolization.updateAttributeLabelData(inditeBean.attributes)

                    val vectors =
                        VectorElementTools.queryVectorElement(vectorLayer.dataSource as GeoVectorDataSource, "")
                    // return@forEach moves on to the next layer, so a layer with no queried
                    // elements gets no refresh.
                    if (vectors.size() == 0L) return@forEach
                    // size() is a Long, so the loop index is converted to Int for the element
                    // lookup.
                    for (index in 0 until vectors.size()) {
                        vectors[index.toInt()].reSymbolization(true)
                    }
                    vectorLayer.refresh()
                }
            }
        }
    }
}
