/*
 * Lists the tasks that are not yet taken for one layer, using the api from DataProvider for that
 * layer. Each row has a take button. Taking a task asks for confirmation, shows a loading dialog
 * and stamps the item with the host activity's projectId. It then calls takeTask. On success it
 * posts EVENT_TAKE_TASK_SUCCESS, reloads the list and opens the task detail. If a load returns
 * nothing, the host TzzTaskActivity pager moves to page 1.
 */
package com.zalnero.geoartery.page.task.tzz

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.geoartery.AppManager
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.GeoBaseFragment
import com.zalnero.geoartery.base.GeoObserver
import com.zalnero.geoartery.base.RaeAdapter
import com.zalnero.geoartery.data.DataProvider
import com.zalnero.geoartery.data.api.TzzXunChaDataApi
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.databinding.FragmentTzzUndoBinding
import com.zalnero.geoartery.event.EventCode
import com.zalnero.geoartery.util.UiCompat
import com.zalnero.geoartery.data.uiThread

class TzzTakeTaskFragment : GeoBaseFragment<FragmentTzzUndoBinding>() {

  private lateinit var api: TzzXunChaDataApi
  lateinit var layerName: String

  override fun injectViewBinding(): FragmentTzzUndoBinding {
    return FragmentTzzUndoBinding.inflate(layoutInflater)
  }

  override fun initView() {
    layerName = requireArguments().getString("layerName")!!
    api = DataProvider.getXunChaApi(layerName)
    binding!!.recyclerView.run {
      adapter = taskAdapter
      // The child click listener below fires only for view ids registered here.
      taskAdapter.addChildClickViewIds(R.id.btn_take)
      taskAdapter.setOnItemChildClickListener { _, view, position ->
        when (view.id) {
          R.id.btn_take -> {
            onTakeTaskClick(taskAdapter.getItem(position))
          }
          else -> {}
        }
      }
      layoutManager = LinearLayoutManager(context)
    }

    loadData()
  }

  private fun onTakeTaskClick(item: TzzTaskTable) {
    UiCompat.showConfirm(this, "是否确定领取？") {
      UiCompat.showLoading(requireContext(), "正在领取")

      // getStringExtra gives null when the host intent has no "projectId", and that null is sent
      // as is.
      item.projectId = requireActivity().intent.getStringExtra("projectId")
      api.takeTask(item).compose(uiThread()).subscribe(object : GeoObserver<TzzTaskTable>() {
        // Both callbacks dismiss the loading dialog, so it closes whether the take fails or
        // succeeds.
        override fun onError(msg: String) {
          UiCompat.dismiss()
          UiCompat.showAlert(requireContext(), msg)
        }

        override fun onNext(data: TzzTaskTable) {
          UiCompat.dismiss()
          UiCompat.showToast("领取成功")
          AppManager.postEvent(EventCode.EVENT_TAKE_TASK_SUCCESS)
          
          // The list is reloaded before the detail page opens for the returned taskId.
          loadData()
          AppRouter.routeToTzzTaskDetail(requireActivity(), data.taskId, layerName) { }
        }
      })
    }
  }


  fun loadData() {
    // Rows are cleared first so old tasks do not stay visible while the query runs.
    taskAdapter.clear()
    api.queryUnDoTask().compose(uiThread()).subscribe(object : GeoObserver<List<TzzTaskTable>>() {
      // The flag belongs to this observer, and each loadData call makes a new one. So it only
      // stops a second switch within the same subscription.
      private var theFirstTime = true

      override fun onError(msg: String) {
        // A failed query shows its message in the adapter's empty view.
        taskAdapter.showEmpty(msg)
      }

      override fun onNext(data: List<TzzTaskTable>) {
        taskAdapter.setList(data)
        if (data.isNullOrEmpty() && theFirstTime) {
          theFirstTime = false
          // This cast needs the host activity to be a TzzTaskActivity.
          val taskActivity = requireActivity() as TzzTaskActivity
          taskActivity.tzzBinding.viewPager.currentItem = 1
        }
      }
    })

  }

  /**
   * The property is set when the fragment is constructed, so it is ready before initView runs,
   * even though it is declared below.
   */
  private val taskAdapter = UndoTaskAdapter()

  private class UndoTaskAdapter : RaeAdapter<TzzTaskTable>() {
    private val layoutId = R.layout.tzz_item_undo_task

    override fun getLayoutId(): Int {
      return layoutId
    }

    override fun convert(holder: BaseViewHolder, item: TzzTaskTable) {
      holder.setText(R.id.tv_title, item.taskName)
      // The date range text comes from formatStartAndEndDate on the task table.
      holder.setText(R.id.tv_desc, item.formatStartAndEndDate())
    }
  }

  companion object {
    fun newInstance(layerName: String): TzzTakeTaskFragment {
      val bundle = Bundle()
      bundle.putString("layerName", layerName)
      val fragment = TzzTakeTaskFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
