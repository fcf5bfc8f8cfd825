/*
 * Lets the user edit the opacity of a list of named map layers, changing the layers only when Save
 * is pressed. onCreate reads the names from the arguments and looks up each layer on the shared
 * map view. It keeps each layer's opacity, scaled to 0–100, in layerGroupItemList. The adapter
 * shows that list, and its seek-bar callback writes each new progress back into the matching item.
 * save divides every value by 100 and applies it to its layer, while reset reloads all values from
 * the layers.
 */
package com.zalnero.business.page.layermanager

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.map.MapApplication
import com.zalnero.map.bean.LayerGroupDialogBean
import com.zalnero.map.databinding.LayoutLayerGroupDialogBinding
import com.zalnero.map.tool.MapTools

/**
 * 透明度设置弹窗
 */
class LayerGroupDialogFragment : DialogFragment() {

    companion object {
        private const val EXTRA_LAYER_GROUP_NAME_LIST = "EXTRA_LAYER_GROUP_NAME_LIST"
        /**
         * Puts the names into the arguments, which onCreate reads; a fragment built without them
         * starts with an empty list.
         */
        fun newInstance(layerNameList: ArrayList<String>): LayerGroupDialogFragment {
            val dialog = LayerGroupDialogFragment()
            val args = Bundle()
            args.putStringArrayList(EXTRA_LAYER_GROUP_NAME_LIST, layerNameList)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Working copy of opacities on a 0–100 scale, shared by the seek-bar callback, save and reset;
     * for example, a layer opacity of 0.4 is held as 40.
     */
    private var layerGroupItemList = mutableListOf<LayerGroupDialogBean>()
    private lateinit var mLayerGroupAdapter: LayerGroupAdapter

    lateinit var binding: LayoutLayerGroupDialogBinding

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // Full screen width and 65% of the height; for example, a 2000 px tall screen gives a
            // 1300 px tall dialog.
            dialog.window!!.setLayout(
                dm.widthPixels * 1,
                (dm.heightPixels * 0.65).toInt()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val layerNameList = mutableListOf<String>()
            layerNameList.addAll(
                requireArguments().getStringArrayList(EXTRA_LAYER_GROUP_NAME_LIST)
                    ?: arrayListOf<String>()
            )
            for (name in layerNameList) {
                // Needs MapApplication.mapView to be set before the dialog is created; a name with
                // no matching layer still gets a row, with a value of 0.
                val layer = MapTools.getLayer(MapApplication.mapView!!, name)
                val item =
                    LayerGroupDialogBean(name, if (layer != null) layer.opacity * 100 else 0f)
                layerGroupItemList.add(item)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutLayerGroupDialogBinding.inflate(LayoutInflater.from(context))
        initView()
        initData()
        return binding.root
    }

    private fun initView() {
        mLayerGroupAdapter = LayerGroupAdapter()
        binding.rvLayerGroupDialog.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mLayerGroupAdapter
        }

        // One handler serves all three views and picks the action by comparing the clicked view
        // with each binding view.
        RxUtils.clicks({
            run {
                when (it) {
                    binding.imgLayerGroupDialogClose -> {
                        dismiss()
                    }
                    binding.btnSave -> {
                        save()
                    }
                    binding.btnReset -> {
                        reset()
                    }
                }
            }
        }, binding.imgLayerGroupDialogClose, binding.btnSave, binding.btnReset)
    }

    private fun initData() {
        mLayerGroupAdapter.setList(layerGroupItemList)
        mLayerGroupAdapter.setListener(object : LayerGroupAdapter.OnListener {
            // Matches by name, so if a name appears twice, every item with it takes the new
            // progress.
            override fun onSeekBarSelectAlpha(progress: Int, layerName: String) {
                layerGroupItemList.forEach {
                    if (layerName == it.layerName) {
                        it.transparency = progress.toFloat()
                    }
                }
            }
        })
    }

    private fun save() {
        for (item in layerGroupItemList) {
            val layer = MapTools.getLayer(MapApplication.mapView!!, item.layerName)
            layer?.run {
                // Scales back to 0–1, so a progress of 40 becomes an opacity of 0.4; names with no
                // layer are skipped without notice.
                opacity = item.transparency / 100f
                refresh()
            }
        }
        ToastUtils.showShort("透明度设置成功！")
        dismiss()
    }

    private fun reset() {
        layerGroupItemList.forEach {
            val layer = MapTools.getLayer(MapApplication.mapView!!, it.layerName)
            // Discards unsaved seek-bar edits by reading each layer's current opacity again; the
            // list is then handed to the adapter again so the rows redraw.
            it.transparency = if (layer != null) layer.opacity * 100 else 0f
        }
        mLayerGroupAdapter.setList(layerGroupItemList)
    }


}
