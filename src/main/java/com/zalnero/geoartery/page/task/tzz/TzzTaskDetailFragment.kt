/*
 * Shows one task's details in a bottom sheet, reading the task id and map layer name from the
 * fragment arguments. In onViewCreated it starts a chain: queryTaskInfo fills taskInfo. The
 * taskInfo observer sets the buttons by task state and calls queryTaskTrace. That fills
 * taskTracePoints, which onLoadTaskTrace draws as a yellow line on a vector layer the fragment
 * adds itself. It also filters the named GeoVectorDataSource layer to the rwbh of this task.
 * onDestroyView removes the trace layer and clears that filter unless the user went on to create a
 * problem.
 */
package com.zalnero.geoartery.page.task.tzz

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.zalnero.android.core.core.MapPos
import com.zalnero.android.core.core.MapPosVector
import com.zalnero.android.core.datasources.GeoVectorDataSource
import com.zalnero.android.core.datasources.LocalVectorDataSource
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.android.core.vectorelements.Line
import com.zalnero.base.util.visible
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.GeoObserver
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.data.uiThread
import com.zalnero.geoartery.databinding.FragmentTzzTaskDetailBinding
import com.zalnero.geoartery.dialog.MagicalBottomSheetFragment
import com.zalnero.geoartery.event.CreateTzzTbEvent
import com.zalnero.geoartery.greendao.db.TrackPointBean
import com.zalnero.geoartery.util.UiCompat
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools
import org.greenrobot.eventbus.EventBus

class TzzTaskDetailFragment : MagicalBottomSheetFragment() {

    /**
     * Throws when the "taskId" argument is absent, so callers must always pass it.
     */
    private val taskId: String by lazy {
        requireArguments().getString("taskId")!!
    }

    /**
     * 地图图层名称
     */
    private val layerName: String by lazy {
        requireArguments().getString("layerName")!!
    }

    override val layoutId: Int = R.layout.fm_tzz_task_detail_bottom_sheet

    private lateinit var binding: FragmentTzzTaskDetailBinding
    internal lateinit var viewModel: TzzViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.create(this, TzzViewModel::class.java)
        // Set here, before onViewCreated issues any query, so the view model already knows the
        // layer name.
        viewModel.layerName = layerName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentTzzTaskDetailBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Only onCreateClick sets this; onDestroyView reads it to decide whether the task filter stays
     * on the layer.
     */
    private var isCreateTb = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = TzzTaskDetailPagerAdapter(childFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The trace layer uses the map's base projection and belongs to this fragment alone;
        // onDestroyView removes it again.
        layer = VectorLayer(LocalVectorDataSource(mapView.options.baseProjection))
        mapView.layers.add(layer)
        val btnCreate = view.findViewById<Button>(R.id.btn_create).apply {
            setOnClickListener(::onCreateClick)
        }
        val btnFinish = view.findViewById<Button>(R.id.btn_finish).apply {
            setOnClickListener(::onFinishClick)
        }
        Log.d("dev", "onViewCreated: $taskId")
        // Both observer branches below dismiss this loading indicator; the error branch also
        // closes the sheet.
        UiCompat.showLoading(requireActivity())
        viewModel.taskInfo.observe(this, {
            UiCompat.dismiss()
            // Undo keeps the button text from the layout. Finish and Uploaded relabel the create
            // button and hide finish. Any other state leaves the buttons untouched.
            when (it.state) {
                TaskState.Undo.name -> {
                    btnCreate.visible(true)
                    btnFinish.visible(true)

                }
                TaskState.Finish.name -> {
                    btnCreate.text = "追加问题"
                    btnCreate.visible(true)
                    btnFinish.visible(false)
                }
                TaskState.Uploaded.name -> {
                    btnCreate.text = "追加问题"
                    btnCreate.visible(true)
                    btnFinish.visible(false)
                }
            }

            // Every new taskInfo value, including the one posted after finishing, triggers a fresh
            // trace query.
            viewModel.queryTaskTrace(it)
        }, {
            UiCompat.dismiss()
            UiCompat.showToast(it)
            dismiss()
        })
        // Only the tab whose title starts with "问题列表" is renamed with the list size; for example,
        // 3 items give "问题列表(3)".
        viewModel.taskTbList.observe(this) {
            val size = binding.tabLayout.tabCount
            if (size > 0) {
                for (i in 0 until size) {
                    val tabAt = binding.tabLayout.getTabAt(i)
                    if (tabAt != null && tabAt.text!!.startsWith("问题列表")) {
                        tabAt.text = "问题列表(${it.size})"
                    }
                }
            }
        }
        viewModel.taskTracePoints.observe(this) {
            onLoadTaskTrace(it)
        }
        viewModel.queryTaskInfo(taskId)

        MapTools.getVectorLayer(mapView, layerName)?.let {
            val ds = it.dataSource as GeoVectorDataSource
            // 单引号转义，避免破坏过滤条件
            ds.sqLfilter = "rwbh='${taskId.replace("'", "''")}'"
            ds.notifyElementsChanged()
            it.refresh()
        }
    }

    private var layer: VectorLayer? = null

    private fun onLoadTaskTrace(tps: List<TrackPointBean>) {
        layer?.let {
            (it.dataSource as LocalVectorDataSource).apply {
                // Earlier lines are cleared first, so each load leaves a single polyline through
                // the points in list order, using longitude as x and latitude as y.
                clear()
                val mapPosVector = MapPosVector()
                tps.forEach {
                    mapPosVector.add(MapPos(it.longitude, it.latitude))
                }
                add(Line(mapPosVector, StyleTools.getLineStyle(Color.YELLOW, 2f)))
                notifyElementsChanged()
                it.refresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layer?.let {
            mapView.layers.remove(it)
            layer = null
        }
        // 未进入新建图斑时，清除图层上的任务过滤条件
        if (!isCreateTb) {
            MapTools.getVectorLayer(mapView, layerName)?.let {
                val ds = it.dataSource as GeoVectorDataSource
                ds.sqLfilter = null
                ds.notifyElementsChanged()
                it.refresh()
            }
        }
    }


    private fun onCreateClick(view: View) {
        // Uses the last loaded task; before the first result arrives the click only shows a toast.
        val tzzTab = viewModel.taskInfo.value
        if (tzzTab == null) {
            UiCompat.showToast("数据尚未加载完毕")
            return
        }
        EventBus.getDefault()
            .post(CreateTzzTbEvent(layerName, tzzTab.taskId, tzzTab.state))
        // Set before dismiss so that onDestroyView, which runs during the dismissal, already sees
        // it.
        isCreateTb = true
        dismiss(false)
    }

    private fun onFinishClick(view: View) {
        UiCompat.showConfirm(
            this,
            "完成任务将结束本次任务并结算巡查时长和巡查距离，是否确定完成？"
        ) {
            UiCompat.showLoading(requireActivity(), "正在操作，请勿操作..")
            // On success the returned task is posted to taskInfo, so the observer hides loading,
            // switches the buttons and re-queries the trace. On failure the loading is dismissed,
            // and an alert is shown only if the fragment still has a context.
            viewModel.tzzApi.finishTask(taskId).compose(uiThread()).subscribe(object :
                GeoObserver<TzzTaskTable>() {
                override fun onError(message: String) {
                    UiCompat.dismiss()
                    context?.let { UiCompat.showAlert(it, message) }
                }

                override fun onNext(t: TzzTaskTable) {
                    viewModel.taskInfo.postValue(t)
                }

            })
        }
    }
}
