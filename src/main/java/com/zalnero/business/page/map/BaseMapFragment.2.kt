package com.zalnero.business.page.map

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.android.core.ui.MapClickInfo
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.util.RxUtils
import com.zalnero.business.dialog.UavMissionDialogFragment
import com.zalnero.business.page.layermanager.LayerManagerDialogFragment
import com.zalnero.map.databinding.FragmentBaseMapBinding
import com.zalnero.map.enums.MapState
import com.zalnero.map.view.MapView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseMapFragment<VM : BaseMapViewModel> : BaseBusinessFragment<FragmentBaseMapBinding, VM, BaseMapConfig>() {

    //初始化地图弹框按钮监听
    private fun handleMenuItemClick(
        fragment: BaseMapFragment<*>,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        //防抖
        if (RxUtils.isDoubleClick(1000.0)) return;
        //如果有监听，则直接用监听的返回结果
        if ((fragment.pageConfig as BaseMapConfig).onMapMenuItemClickListener((view.tag as? String).orEmpty())) {
            // A listener that returns true has handled the tag, so the default actions below are
            // skipped. A missing tag reaches the listener as an empty string and matches no branch
            // below.
            return;
        }
        //如果没有监听，则用默认的实现
        when (view.tag) {
            "MAP_MENU_LAYER" -> LayerManagerDialogFragment.getInstance().show(
                fragment.childFragmentManager, ""
            )
            "MAP_MENU_ANALYZE" -> {

            }

            //工具箱
            "MAP_MENU_TOOL" -> {
                fragment.showToolBoxDialog();
            }

            //无人机大弹窗
            "MAP_MENU_UAV" -> {
                // A new dialog instance is shown on every accepted click, so only the debounce
                // check above keeps quick repeat taps from stacking dialogs.
                UavMissionDialogFragment().show(fragment.childFragmentManager, "")
            }
            //无人机新建一条规划
            "MAP_MENU_NEW_TASK" -> {
            }
            //无人机定位相机视角
            "MAP_MENU_CAMERA" -> {
            }
            //矢量编辑
            "MAP_MENU_EDIT" -> fragment.setMapOperationState(MapState.STATE_GEOMETRY_EDIT)
            //合面
            "MAP_MENU_MARGE" -> fragment.setMapOperationState(MapState.STATE_GEOMETRY_MARGE)
            //切线
            "MAP_MENU_LINE_CUT" -> fragment.setMapOperationState(MapState.STATE_GEOMETRY_LINE_CUT)
            //切面
            "MAP_MENU_POLYGON_CUT" -> fragment.setMapOperationState(
                MapState.STATE_GEOMETRY_POLYGON_ISLAND
            )
            "MAP_MENU_EDIT_RETURN" -> fragment.setMapOperationState(MapState.STATE_GEOMETRY_EDIT_RETURN)
        }
    }

    //---------------地图初始化-------------------

    //初始映射 viewModel
    private fun initViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. The
        // !! throws if the view model is not yet set.
        mViewModel!!.mapMenuModels.observe(viewLifecycleOwner) { data ->
            binding?.mvMapMenu?.setMenuData(data)
        }
        mViewModel!!.geometryEditMenuModels.observe(viewLifecycleOwner) { data ->
            binding?.mmvMapEditMenu?.setMenuData(data.toMutableList())
        }
    }

    //地图点击监听 mapView
    private fun initMapListener() {
        binding?.mapView?.setOnMapClickListener(object : MapView.OnMapClickListener {
            override fun onMapClicked(mapClickInfo: MapClickInfo) {
                // The click is handled on the main thread and is cancelled with the fragment's
                // lifecycle.
                lifecycleScope.launch(Dispatchers.Main) {
                    handleMapClick(mapClickInfo, this@BaseMapFragment);
                }
            }
        })
    }

}
