/*
 * Shows a filterable list of stored data records, grouped by data type, over a date range. The
 * user picks types, picks dates and can delete records. Each type's DataManagerDataSourceBean
 * carries a DataManageEngine, which is kept in dataManageEngineMap by dataType. Queries run on IO
 * coroutines and write into queryResultMap; setAdapterData then rebuilds the list on Main in the
 * configured type order and hands each group back to its engine. initView must run before
 * initData, because initData uses the lateinit adapters created there, and pageConfig supplies the
 * initial dates, the day limit and the data sources.
 */
package com.zalnero.business.page.datamanager

import android.graphics.Color
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.android.core.geometry.Geometry
import com.zalnero.android.core.geometry.PointGeometry
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.base.ProgressEasyObserver
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.helper.SelectCallback
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.R
import com.zalnero.business.bean.BaseDataManagerBean
import com.zalnero.business.bean.DataManagerDataSourceBean
import com.zalnero.business.databinding.FragmentBaseDataManagerBinding
import com.zalnero.map.MapApplication
import com.zalnero.map.event.LocationStateChangeEvent
import com.zalnero.map.manager.HighlightMgr
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.StyleTools
import com.zalnero.map.view.GeoLocationView
import io.reactivex.Observable
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

abstract class BaseDataManagerFragment<VM : BaseDataManagerViewModel> :
    BaseBusinessFragment<FragmentBaseDataManagerBinding, VM, BaseDataManagerConfig>() {
    /**
     * Horizontal type bar; its `data` holds the same bean objects as queryDataSourceList, and
     * their isSelected flags decide which types refreshQueryData queries.
     */
    lateinit var mSearchTypeAdapter: BaseDataManagerTypeAdapter
    private lateinit var resultListAdapter: BaseDataManagerListAdapter

    /**
     * Appended to the date strings from the picker, so a start date counts from the first second
     * of its day and an end date through the last second.
     */
    private val beginTime = " 00:00:00"
    private val endTimes = " 23:59:59"

    /**
     * Configured data sources in display order; setAdapterData uses this order to sort results,
     * whatever order the queries finished in.
     */
    private var queryDataSourceList: MutableList<DataManagerDataSourceBean> = arrayListOf()

    /**
     * Written by IO coroutines in queryData and callBack, read and iterated on Main in
     * setAdapterData, hence the synchronized wrapper; keyed by dataType, one result bean per type.
     */
    val queryResultMap: MutableMap<String, BaseDataManagerBean> =
        Collections.synchronizedMap(ArrayMap())

    private var startTime = ""
    private var endTime = ""
    /**
     * Default only; initSearchTime replaces it with the page config value before any date check
     * runs.
     */
    private var queryMaxDay = 31L//最大可查询天数
    /**
     * dataType to engine, filled in initData; if two sources share a dataType, the later one's
     * engine wins.
     */
    var dataManageEngineMap = mutableMapOf<String, DataManageEngine>()

    override fun injectViewBinding() = FragmentBaseDataManagerBinding.inflate(layoutInflater)

    override fun injectViewModel(): BaseViewModel = BaseDataManagerViewModel()

    /**
     * 描述 界面初始化
     */
    override fun initView() {
        initSearchTime()
        initRecyclerView()
    }

    private fun initSearchTime() {
        // Both dates come from the page config and are shown unchanged; the picker later receives
        // these strings as its initial values.
        endTime = pageConfig.setInitEndTime()
        startTime = pageConfig.setInitStartTime()
        queryMaxDay = pageConfig.setQueryMaxDay()
        binding?.tvDataManagerStartTime?.text = startTime
        binding?.tvDataManagerEndTime?.text = endTime
    }

    private fun initRecyclerView() {
        mSearchTypeAdapter = BaseDataManagerTypeAdapter()
        binding?.rVDataManagerType?.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = mSearchTypeAdapter
        }

        resultListAdapter = BaseDataManagerListAdapter(requireContext())
        binding?.eLDataManagerResultList?.setAdapter(resultListAdapter)
    }

    override fun initData() {
        // Builds the engine lookup before the first refresh, because setAdapterData and
        // deleteClick find engines only through dataManageEngineMap.
        queryDataSourceList = pageConfig.injectDataManagerDataSource()
        for (data in queryDataSourceList) {
            dataManageEngineMap[data.dataType] = data.dataManageEngine
        }
        mSearchTypeAdapter.setNewInstance(queryDataSourceList)
        refreshQueryData()
    }

    /**
     * 描述 界面监听
     */
    override fun initListener() {
        onViewListener()
        onAdapterListener()
        onQueryResultClickListener()
    }

    /**
     * 删除操作
     */
    private fun deleteClick() {
        // The same map-view check guards the highlight code below; without a map nothing is
        // deleted and no refresh happens.
        if (MapApplication.mapView == null) {
            showToast("删除失败！")
            return
        }
        // Runs on IO through observableIO2Main. Within each result group only the checked child
        // models go to that group's engine, and groups whose type has no engine are skipped. A
        // throw from delete goes to onFailure instead of onNext.
        val observable = Observable.create<Boolean> { emitter ->
            for (dataBean in resultListAdapter.getData()) {
                val deleteDataModels = dataBean.childModels.filter {
                    return@filter it.selected
                }
                if (deleteDataModels.isNotEmpty()) {
                    val dataManageEngine =
                        dataManageEngineMap[dataBean.dataManagerDataSourceBean.dataType] ?: continue
                    dataManageEngine.delete(dataBean.dataManagerDataSourceBean, deleteDataModels)
                }
            }

            emitter.onNext(true)
            emitter.onComplete()
        }.compose(RxSchedulers.observableIO2Main(this))

        // Success and failure both re-query, so the list and the counter match what is still
        // stored after a partial delete.
        observable.subscribe(object : ProgressEasyObserver<Boolean>(context) {
            override fun onSuccess(success: Boolean) {
                refreshQueryData()
                showToast("删除成功")
            }

            override fun onFailure(e: Throwable, errorMsg: String?) {
                showToast(errorMsg)
                e.printStackTrace()
                refreshQueryData()
            }
        })
    }

    private fun onQueryResultClickListener() {
        resultListAdapter.setOnQueryResultClickListener(object :
            BaseDataManagerListAdapter.OnQueryResultClickListener {
            override fun queryClick(geometry: Geometry) {
                if (MapApplication.mapView == null) return
                // Switches location tracking off first, so the map is not pulled back to the
                // device after it moves to the tapped geometry.
                EventBus.getDefault()
                    .post(LocationStateChangeEvent((GeoLocationView.LocationState.LOCATION_STATE_OFF)))
                // Fits the geometry into a box the full screen width wide and half the screen
                // height tall, starting at the top-left corner.
                MapTools.moveToGeometry(
                    MapApplication.mapView!!,
                    geometry,
                    0f,
                    0f,
                    ScreenUtils.getAppScreenWidth().toFloat(),
                    ScreenUtils.getAppScreenHeight() / 2f
                )
                // Points get an explicit red style with size 20; every other geometry type uses
                // HighlightMgr's default style.
                if (geometry is PointGeometry) {
                    HighlightMgr.getInstance()!!.highlight(
                        MapApplication.mapView!!,
                        geometry,
                        StyleTools.getPointStyle(Color.RED, 20f)
                    )
                } else {
                    HighlightMgr.getInstance()!!.highlight(MapApplication.mapView!!, geometry)
                }
            }

            override fun itemSelected(isSelected: Boolean) {
                updateSelectedCount()
            }
        })
    }

    /**
     * Blocking call; callers run it on Dispatchers.IO. Each call replaces that type's previous
     * result.
     */
    fun queryData(dataManagerDataSourceBean: DataManagerDataSourceBean) {
        queryResultMap[dataManagerDataSourceBean.dataType] =
            dataManagerDataSourceBean.dataManageEngine.query(
                dataManagerDataSourceBean, startTime, endTime
            )
    }

    /**
     * 刷新选择的数据（如首次加载界面或选择数据类型、查询时间改变时调用）
     */
    fun refreshQueryData() {
        showLoading(true)
        // The async inherits the IO dispatcher and is awaited at once, so every selected type is
        // queried one after another before the switch to Main. Types that are not selected keep
        // whatever result is already in the map.
        lifecycleScope.launch(Dispatchers.IO) {
            async {
                for (dataBean in mSearchTypeAdapter.data) {
                    if (dataBean.isSelected) {
                        queryData(dataBean)
                    }
                }

            }.await()

            // Adapter updates and hiding the loading view must happen on the main thread.
            withContext(Dispatchers.Main) {
                setAdapterData()
                showLoading(false)
            }
        }
    }

    /**
     * 设置列表数据（为了保持列表排序和顺序一致）
     */
    fun setAdapterData() {
        // An empty map means no type has a result, so the else branch clears every engine's map
        // data as well as the list.
        if (queryResultMap.isNotEmpty()) {
            val list = arrayListOf<BaseDataManagerBean>()
            for (data in queryDataSourceList) {
                // continue skips source types with no stored result, so the list holds only
                // queried types, in configuration order.
                list.add(
                    queryResultMap[data.dataType] ?: continue
                )
            }
            resultListAdapter.updateData(list)
            // Hands each displayed group to its engine on IO after the list is updated; the list
            // does not wait for this.
            lifecycleScope.launch(Dispatchers.IO) {
                for (data in list) {
                    dataManageEngineMap[data.dataManagerDataSourceBean.dataType]
                        ?.update(data.dataManagerDataSourceBean, data.childModels)
                }
            }
        } else {
            val emptyList = arrayListOf<BaseDataManagerBean>()
            resultListAdapter.updateData(emptyList)
            lifecycleScope.launch(Dispatchers.IO) {
                for (engine in dataManageEngineMap) {
                    engine.value.clearMapQueryData()
                }
            }
        }
        // Recounted on each rebuild, because new result beans replace the old selections.
        updateSelectedCount()
    }

    /**
     * 描述 RecyclerView点击事件
     */
    private fun onAdapterListener() {
        mSearchTypeAdapter.setOnSelectTypeClickListener(object :
            BaseDataManagerTypeAdapter.OnSelectTypeClickListener {
            override fun callBack(bean: DataManagerDataSourceBean) {
                showLoading(true)
                lifecycleScope.launch(Dispatchers.IO) {
                    // Clears only the toggled type's map data. A deselected type's result is then
                    // dropped from the map, so setAdapterData leaves it out of the list.
                    async {
                        if (MapApplication.mapView != null) {
                            dataManageEngineMap[bean.dataType]?.clearMapQueryData()
                        }
                        if (bean.isSelected) {
                            queryData(bean)
                        } else {
                            queryResultMap.remove(bean.dataType)
                        }
                    }.await()

                    // Rebuilds the whole list, not only the toggled group, to keep the configured
                    // order.
                    withContext(Dispatchers.Main) {
                        setAdapterData()
                        showLoading(false)
                    }
                }
            }
        })
    }

    /**
     * 描述 View点击事件
     */
    private fun onViewListener() {
        RxUtils.clicks(
            {
                when (it) {
                    binding?.llDataManagerStartTime -> {
                        getStartDataDialog()
                    }
                    binding?.llDataManagerEndTime -> {
                        getEndDataDialog()
                    }
                    // Marks every type selected, pushes the same list back into the type adapter
                    // to redraw the checks, then queries all types.
                    binding?.tvDataManagerTypeAll -> {
                        for (bean in queryDataSourceList) {
                            bean.isSelected = true
                        }
                        mSearchTypeAdapter.setList(queryDataSourceList)
                        refreshQueryData()
                    }
                    binding?.btnDataManagerDelete -> {
                        // deleteClick runs only after the user confirms; dismissing the dialog
                        // deletes nothing.
                        DialogUtil.showPositiveDialog(
                            requireContext(),
                            resources.getString(R.string.deleteDialogTitle),
                            resources.getString(R.string.deleteDialogMessage)
                        ) { dialog, _ ->
                            dialog.dismiss()
                            deleteClick()
                        }
                    }
                    else -> {

                    }
                }
            },
            binding?.llDataManagerStartTime, binding?.llDataManagerEndTime,
            binding?.tvDataManagerTypeAll, binding?.btnDataManagerDelete
        )
        // Checking selects only children whose canDelete is true; unchecking clears every child,
        // including ones that cannot be deleted.
        binding?.ckDataManagerAllSelect?.setOnCheckedChangeListener { _, isChecked ->
            for (dataModel in resultListAdapter.getData()) {
                for (data in dataModel.childModels) {
                    data.selected = data.canDelete && isChecked
                    updateSelectedCount()
                }
            }
            resultListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 查询日期
     */
    private fun getStartDataDialog() {
        DialogUtil.dateSelectDialog(context, startTime, object : SelectCallback<String> {
            override fun onSelect(values: String) {
                when {
                    // Checks run in order and the first failure shows its toast; the new start is
                    // kept only if all three pass. The start may be today, but not a later day.
                    TimeUtils.string2Millis(values + beginTime) > TimeUtils.string2Millis(
                        endTime + endTimes
                    ) -> {
                        ToastUtils.showLong("查询的开始时间不能大于结束时间！")
                    }
                    TimeUtils.string2Millis(values + beginTime) > TimeUtils.string2Millis(
                        TimeUtils.getNowString(
                            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
                        )
                    ) -> {
                        ToastUtils.showLong("查询的开始时间不能超过当天！")
                    }
                    // getTimeSpan gives the absolute difference cut down to whole days. Example
                    // with queryMaxDay 31: start at 00:00:00 on day 0 and end at 23:59:59 on day
                    // 31 gives 31.99 days, which becomes 31 and passes, while an end on day 32
                    // gives 32 and is rejected.
                    TimeUtils.getTimeSpan(
                        TimeUtils.string2Millis(endTime + endTimes),
                        TimeUtils.string2Millis(values + beginTime),
                        TimeConstants.DAY
                    ) > queryMaxDay -> {
                        ToastUtils.showLong("查询的时间不能超过${queryMaxDay}天！")
                    }
                    else -> {
                        startTime = values
                        binding?.tvDataManagerStartTime?.text = values
                        pageConfig.onDialogSelectStartTimeCallBackListener(values)
                        refreshQueryData()
                    }
                }
            }
        })
    }

    private fun getEndDataDialog() {
        DialogUtil.dateSelectDialog(context, endTime, object : SelectCallback<String> {
            override fun onSelect(values: String) {
                when {
                    // Mirrors the start-date checks: the end-of-day of the chosen date is compared
                    // with the start-of-day of startTime, so start and end may be the same day.
                    TimeUtils.string2Millis(values + endTimes) < TimeUtils.string2Millis(
                        startTime + beginTime
                    ) -> {
                        ToastUtils.showLong("查询的结束时间不能小于开始时间！")
                    }
                    // Uses the start of the chosen day, so today is still a valid end date even
                    // though its 23:59:59 is in the future.
                    TimeUtils.string2Millis(values + beginTime) > TimeUtils.string2Millis(
                        TimeUtils.getNowString(
                            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
                        )
                    ) -> {
                        ToastUtils.showLong("查询的结束时间不能超过当天！")
                    }
                    TimeUtils.getTimeSpan(
                        TimeUtils.string2Millis(values + endTimes),
                        TimeUtils.string2Millis(startTime + beginTime),
                        TimeConstants.DAY
                    ) > queryMaxDay -> {
                        ToastUtils.showLong("查询的时间不能超过${queryMaxDay}天！")
                    }
                    else -> {
                        endTime = values
                        binding?.tvDataManagerEndTime?.text = values
                        pageConfig.onDialogSelectEndTimeCallBackListener(values)
                        refreshQueryData()
                    }
                }
            }
        })
    }

    /**
     * 销毁控件
     */
    override fun onDestroy() {
        super.onDestroy()
        // Every engine is destroyed before the map is cleared, so no engine is referenced once
        // destroyed.
        for (engine in dataManageEngineMap) {
            engine.value.destroy()
        }
        dataManageEngineMap.clear()
    }

    /**
     * Counts checked child models across all result groups and writes the total into the delete
     * button label.
     */
    private fun updateSelectedCount() {
        var count = 0
        for (data in resultListAdapter.getData()) {
            for (dataModel in data.childModels) {
                if (dataModel.selected) {
                    count++
                }
            }
        }
        binding?.btnDataManagerDelete?.text = "删除${count}"
    }
}
