/*
 * Shows a left-anchored dialog that lists the saved layer groups and lets the user reorder, show
 * or hide the map's layers. onCreateView must run first to create the binding, then
 * onActivityCreated builds one inflated section per group, and onResume sizes and places the
 * window. Each section owns its own adapter and listeners, which write changes to three places in
 * step: the layers on MapApplication.mapView, MapViewManager's in-memory state, and
 * LayerDataManager's saved data. A group's eye icon is selected whenever at least one of its
 * layers is visible.
 */
package com.zalnero.business.page.layermanager

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemDragListener
import com.zalnero.base.bean.LayerManagerModel
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.business.manager.MapViewManager
import com.zalnero.map.MapApplication
import com.zalnero.map.R
import com.zalnero.map.databinding.FragmentDialogLayerManagerBinding
import com.zalnero.map.databinding.ItemGroupLayerManageBinding
import com.zalnero.map.manager.LayerDataManager
import com.zalnero.map.tool.MapTools

/**
 * Desc： 图层管理
 */
class LayerManagerDialogFragment : DialogFragment() {

    companion object {

        /**
         * Always attaches an empty arguments bundle, so the dialog takes no parameters.
         */
        fun getInstance(): LayerManagerDialogFragment {
            return LayerManagerDialogFragment().apply {
                arguments = Bundle()
            }
        }
    }


    /**
     * Assigned in onCreateView; init reads it, so init must not run before the view exists.
     */
    lateinit var binding: FragmentDialogLayerManagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Animation_left_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container; the dialog window supplies the layout instead.
        binding = FragmentDialogLayerManagerBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    private fun initLayerData(): MutableList<LayerManagerModel>? {
        return LayerDataManager.loadLayerData()
    }

    private fun init() {
        val layerGroups = initLayerData()

        // The group container's height is set from NotchScreenUtils before any sections are added.
        binding.vLayerGroup.layoutParams.height = NotchScreenUtils.getNatchScreenHeight(context)
        // If loadLayerData returns null, no sections are built. Inside the loop, binding is the
        // section's binding, and this.binding is the fragment's.
        layerGroups?.forEach { layerGroup ->
            val binding =
                ItemGroupLayerManageBinding.inflate(layoutInflater, this.binding.lmParent, false)
            this.binding.lmParent.addView(binding.root)
            //图层分组名字
            binding.tvLayerGroupName.text = layerGroup.groupName
            //图层列表
            val layerManagerAdapter = LayerManagerAdapter()
            val itemDragAndSwipeCallback =
                object : OnItemDragListener {

                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    }

                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder,
                        from: Int, target: RecyclerView.ViewHolder, to: Int
                    ) {
                        // With no map view, the list still moves but no map layer is reordered.
                        val layers = MapApplication.mapView?.layers ?: return
                        val data = layerManagerAdapter.data

                        val sourceName = data[from].name
                        val targetName = data[to].name

                        var startIndex = -1
                        var endIndex = -1

                        val count = layers.count()
                        // Looks up the map indices of both layer names and stops once both are
                        // found. Because of the else-if, a target with the same name as the source
                        // is never matched, so nothing moves.
                        for (i in 0 until count) {
                            if (startIndex != -1 && endIndex != -1)
                                break
                            val layerName = layers[i].name
                            if (layerName == sourceName) startIndex = i
                            else if (layerName == targetName) endIndex = i
                        }

                        // Example: layers [A,B,C], dragging A onto C gives startIndex 0 and
                        // endIndex 2; after the remove the list is [B,C], and inserting at 2 gives
                        // [B,C,A]. Dragging C onto A removes index 2 and inserts at 0, giving
                        // [C,A,B].
                        if (startIndex != -1 && endIndex != -1) {
                            val layer = layers[startIndex]
                            layers.remove(layer)
                            layers.insert(endIndex, layer)

                            MapViewManager.instance
                                .updateMemoryMapViewLayerSort(sourceName, targetName)
                        }
                    }

                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                        // The new order is saved once, when the drag ends, not on every move step.
                        LayerDataManager.updateLayerData(layerManagerAdapter.data)
                    }

                }

            //在分组下的子条目添加拖拽
            layerManagerAdapter.draggableModule.isDragEnabled = true
            layerManagerAdapter.draggableModule.setOnItemDragListener(
                itemDragAndSwipeCallback
            )
            // Sets swipe directions on the drag module's touch helper callback.
            layerManagerAdapter.draggableModule.itemTouchHelperCallback.setSwipeMoveFlags(
                ItemTouchHelper.START or ItemTouchHelper.END
            )
            //子条目点击
            layerManagerAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.imgLayerVisible -> {
                        // Assumes every item in this adapter is a LayerModel; any other type
                        // throws here.
                        val model = adapter.data[position] as LayerManagerModel.LayerModel
                        model.visible = !model.visible
                        adapter.notifyItemChanged(position)
                        //控制图层隐藏显示
                        val layer = MapTools.getLayer(MapApplication.mapView!!, model.name)
                        layer?.visible = model.visible
                        MapViewManager.instance
                            .updateMemoryMapViewLayerVisible(model.name, model.visible)
                        LayerDataManager.updateLayerData(layerManagerAdapter.data)
                        // Updates the group icon: it is cleared before each check and set, then
                        // the listener returns, at the first visible layer. So it stays selected
                        // if any layer is visible. With empty data the icon is left unchanged.
                        layerManagerAdapter.data.forEach {
                            if (it.visible) {
                                binding.imgLayerGroupVisible.isSelected = true
                                return@setOnItemChildClickListener
                            }
                            binding.imgLayerGroupVisible.isSelected = false
                        }
                    }
                    R.id.imgLayerSetting -> {
                        val model = adapter.data[position] as LayerManagerModel.LayerModel
                        LayerDialogFragment.newInstance(model.name).show(childFragmentManager, "name")
                    }
                }
            }
            with(binding.rvLayerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = layerManagerAdapter

            }
            // The adapter works directly on the group's layerModels list.
            layerManagerAdapter.setNewInstance(layerGroup.layerModels)
            // A default only; the loop at the end of this section sets the real state.
            binding.imgLayerGroupVisible.isSelected = true
            //分组点击
            binding.imgLayerGroupVisible.setOnClickListener { view ->
                //修改字view的状态
                view.isSelected = !view.isSelected
                // For each layer this refreshes the whole list and saves all of the data, so a
                // group of n layers saves n times.
                layerManagerAdapter.data.forEach { layerModel ->
                    layerModel.visible = view.isSelected
                    layerManagerAdapter.notifyDataSetChanged()
                    //修改每个图层的状态
                    val layer = MapTools.getLayer(MapApplication.mapView!!, layerModel.name)
                    layer?.visible = view.isSelected
                    MapViewManager.instance
                        .updateMemoryMapViewLayerVisible(layerModel.name, view.isSelected)
                    LayerDataManager.updateLayerData(layerManagerAdapter.data)
                }
            }
            // Passes the names of this group's layers, in their current list order.
            binding.imgLayerGroupSetting.setOnClickListener { view ->
                val list = arrayListOf<String>()
                layerManagerAdapter.data.forEach {
                    list.add(it.name)
                }
                LayerGroupDialogFragment.newInstance(list)
                    .show(childFragmentManager, "layerGroup")
            }
            // Same any-visible rule as the child listener. With an empty group, the icon keeps the
            // selected state set above.
            run group@{
                layerGroup.layerModels.forEach { layerModel ->
                    if (layerModel.visible) {
                        binding.imgLayerGroupVisible.isSelected = true
                        return@group
                    }
                    binding.imgLayerGroupVisible.isSelected = false
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding is ready when the sections are added.
        init()
    }

    override fun onResume() {
        super.onResume()
        // Window settings are applied again each time the dialog resumes.
        setWindowGravity()
    }

    private fun setWindowGravity() {
        val dialog: Dialog? = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window
            // Throws if the dialog has no window.
            window!!.setBackgroundDrawableResource(R.color.transparent)

            window.setWindowAnimations(com.zalnero.base.R.style.Animation_left_Dialog)

            val lp: WindowManager.LayoutParams = window.attributes
            // Example: on a 1080-pixel-wide display the dialog is 756 pixels wide, uses the full
            // display height, and sits against the left edge.
            lp.width =
                ((window.windowManager.defaultDisplay.width) * 0.7).toInt()
            lp.height = window.windowManager.defaultDisplay.height
            lp.gravity = Gravity.LEFT
            window.attributes = lp
        }
    }
}
