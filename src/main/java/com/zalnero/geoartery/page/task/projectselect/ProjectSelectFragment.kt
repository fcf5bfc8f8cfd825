/*
 * Lists the project files for one tab and lets a tap switch that project's layers on or off the
 * map. initView reads the tab type from the arguments and sets up the list. initData asks the view
 * model for that type's list, and initListener puts each posted list into the adapter. A tap flips
 * the bean's flag, redraws the row and updates the layer config and the map. Turning a project on
 * posts an EventBus event for the missing layers. Turning it off removes the layers directly
 * through MapTools.
 */
package com.zalnero.geoartery.page.task.projectselect

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.bean.LocalFcsBean
import com.zalnero.geoartery.DirectoryConfig
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.FragmentPeojectSelectBinding
import com.zalnero.geoartery.event.MainMapAddFcsEvent
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.manager.LayerConfigManager
import com.zalnero.map.MapApplication
import com.zalnero.map.tool.MapTools
import org.greenrobot.eventbus.EventBus

class ProjectSelectFragment : BaseFragment<FragmentPeojectSelectBinding, ProjectSelectFragmentViewModel>() {
    private lateinit var projectSelectAdapter: ProjectSelectAdapter
    /**
     * Matches the first tab title, so a fragment built without an argument shows the current list.
     */
    private var projectSelectType = "当前项目"

    companion object {
        private const val PROJECT_SELECT_TYPE = "ProjectSelectType"

        /**
         * The type goes into the argument bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun instance(type: String): ProjectSelectFragment {
            val bundle = Bundle()
            bundle.putString(PROJECT_SELECT_TYPE, type)
            val fragment = ProjectSelectFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun injectViewBinding(): FragmentPeojectSelectBinding {
        return FragmentPeojectSelectBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return ProjectSelectFragmentViewModel()
    }

    override fun initView() {
        if (arguments != null) {
            // A missing string in the bundle falls back to the current list.
            projectSelectType = arguments?.getString(PROJECT_SELECT_TYPE) ?: "当前项目"
        }
        projectSelectAdapter = ProjectSelectAdapter()
        // 设置fcs列表
        val fcsRecycler = binding!!.fcsRecycler
        fcsRecycler.layoutManager = LinearLayoutManager(requireContext())
        fcsRecycler.adapter = projectSelectAdapter
        // Shown when the posted list is empty, for example when the folder has no files or no file
        // matches a layer config entry.
        projectSelectAdapter.setEmptyView(R.layout.emtpy_view)
    }

    override fun initData() {
        // With a null view model nothing is requested, and the list stays on the empty view.
        mViewModel?.getFcsFiles(projectSelectType)
    }

    override fun initListener() {
        // The observer is tied to the view's lifecycle. The adapter then holds the same bean
        // objects the view model posted, so a tap changes those objects directly.
        mViewModel?.projectSelectList?.observe(viewLifecycleOwner, Observer {
            projectSelectAdapter.setNewInstance(it)
        })
        // A row tap toggles the project's task layers on the map.
        projectSelectAdapter.setOnItemClickListener { _, _, position ->
            val bean = projectSelectAdapter.getItem(position)
            // The flag is flipped before notifyItemChanged, so convert draws the new state. It is
            // also flipped before updateProjectLayer, which copies it into the layer config.
            bean.isSelect = !bean.isSelect
            projectSelectAdapter.notifyItemChanged(position)
            updateProjectLayer(bean)
        }
    }

    /**
     * Returns without touching the layer config while the map view does not exist.
     */
    private fun updateProjectLayer(dataBean: ProjectSelectBean) {
        if (MapApplication.mapView == null) {
            return
        }
        // Matches the config entry whose layerName equals the bean's name. Only the first match is
        // handled, because of the break below.
        for (layerEntity in CurrencyConfigHelper.getLayerConfig().config) {
            if (layerEntity.layerName == dataBean.fcsName) {
                layerEntity.isCurrentTask = dataBean.isSelect
                if (layerEntity.isCurrentTask) {
                    val taskFcsList: List<LocalFcsBean> =
                        LayerConfigManager.getInstance().getTaskFcsList(layerEntity.layerName)
                    // 只添加地图上尚未加载的图层
                    val collection = taskFcsList.filter {
                        MapTools.getLayer(MapApplication.mapView!!, it.layerName) == null
                    }
                    // The event carries only the layers still missing. For example, if
                    // getTaskFcsList returns three entries and two are already on the map, one is
                    // posted. The event is posted even when that list is empty.
                    EventBus.getDefault().post(MainMapAddFcsEvent(collection.toMutableList()))
                } else {
                    // Projects that allow plots also have separate plot line and plot point
                    // layers. Their names are derived by DirectoryConfig, and they are removed
                    // along with the main layer.
                    MapTools.removeLayer(MapApplication.mapView!!, layerEntity.layerName)
                    if (layerEntity.canCreatePlot) {
                        MapTools.removeLayer(
                            MapApplication.mapView!!,
                            DirectoryConfig.getInstance().getProjectPlotLineLayerName(layerEntity.layerName)
                        )
                        MapTools.removeLayer(
                            MapApplication.mapView!!,
                            DirectoryConfig.getInstance().getProjectPlotPointLayerName(layerEntity.layerName)
                        )
                    }
                }
                break
            }
        }
    }

}
