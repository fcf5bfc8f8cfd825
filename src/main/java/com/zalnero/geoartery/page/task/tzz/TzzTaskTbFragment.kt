/*
 * Lists the patches of the current task in a RecyclerView, using TzzViewModel obtained with the
 * parent fragment as owner. Data flows in a chain: a taskInfo value triggers queryTaskTbList, and
 * the resulting taskTbList value replaces the adapter's list. A GeoEvent with
 * EVENT_TAKE_TASK_SUCCESS runs the same query again for the current task. Tapping a row opens
 * TzzTbDetailFragment for that patch. Tapping its location icon centers the geometry on the map
 * and collapses the parent bottom sheet. EventBus registration spans onCreate to onDestroy, but
 * onEvent reads viewModel, which is only assigned in onViewCreated.
 */
package com.zalnero.geoartery.page.task.tzz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnero.base.util.visible
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.RaeAdapter
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.data.model.TzzTbTable
import com.zalnero.geoartery.databinding.FragmentTzzUndoBinding
import com.zalnero.geoartery.dialog.MagicalBottomSheetFragment
import com.zalnero.geoartery.event.EventCode
import com.zalnero.geoartery.event.GeoEvent
import com.zalnero.geoartery.util.MapUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 图斑列表
 */
class TzzTaskTbFragment : Fragment() {

    private lateinit var binding: FragmentTzzUndoBinding
    private lateinit var viewModel: TzzViewModel
    /**
     * Created with the fragment, so it outlives a recreated view and is reattached in
     * onViewCreated.
     */
    private val tbAdapter = TbAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTzzUndoBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy, so events arrive for the whole
        // fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.create(requireParentFragment(), TzzViewModel::class.java)
        binding.viewDivider.visible(false)
        binding.recyclerView.also {
            it.adapter = tbAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }

        tbAdapter.also {
            // Child clicks reach setOnItemChildClickListener only for ids registered here, so the
            // icon tap is handled apart from the row tap.
            it.addChildClickViewIds(R.id.img_location)
            it.setOnItemClickListener { _, _, position ->
                val tbbh = tbAdapter.getItem(position).tbbh
                // layerName is lateinit in the view model and must already be assigned, or this
                // tap throws.
                TzzTbDetailFragment.newInstance(viewModel.layerName, tbbh)
                    .show(requireActivity(), "tbDetail")
            }
            it.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.img_location) {
                    val geojson = tbAdapter.getItem(position).geometryJson
                    // A patch without geometry skips centering, but the sheet is still collapsed
                    // below.
                    geojson?.also { geo -> MapUtils.centerGeometryInMap(this, geo) }

                    //定位后收起
                    val bottomSheetFragment = parentFragment as MagicalBottomSheetFragment
                    // The cast assumes the parent is a MagicalBottomSheetFragment; any other
                    // parent throws ClassCastException.
                    if (bottomSheetFragment.isExpanded()) {
                        bottomSheetFragment.collapsed()
                    }
                }
            }
        }
        viewModel.taskTbList.observe(this) { tbAdapter.setList(it) }
        // Each new task, including the first, triggers a list query whose result arrives through
        // the observer above.
        viewModel.taskInfo.observe(this) { task -> viewModel.queryTaskTbList(task.taskId) }
    }

    //事件码为 65670 时重新查询当前任务的图斑列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeoEvent) {
        // Other event codes are ignored.
        when (event.code) {
            EventCode.EVENT_TAKE_TASK_SUCCESS -> {
                val task = viewModel.taskInfo.value
                // If no task has been loaded yet, nothing is queried.
                task?.also { viewModel.queryTaskTbList(it.taskId) }
            }
        }
    }


    private class TbAdapter : RaeAdapter<TzzTbTable>() {
        override fun getLayoutId() = R.layout.tzz_item_question_task

        override fun convert(holder: BaseViewHolder, item: TzzTbTable) {
            // The row number is 1-based, so adapter position 0 shows "1".
            holder.setText(R.id.tv_order, (holder.bindingAdapterPosition + 1).toString())
            holder.setText(R.id.tv_id, item.tbbh)
            holder.setText(R.id.tv_title, item.wtllmc)
            holder.setText(R.id.tv_desc, item.wtms)
            holder.setText(R.id.tv_date, item.createTime)

            holder.setText(R.id.tv_number, item.taskNumber)
            // The task number shows only when the state string equals TaskState.Uploaded's name;
            // any other or null state hides it.
            holder.setGone(R.id.tv_number, item.state != TaskState.Uploaded.name)

            holder.getView<ImageView>(R.id.img_thumb).also { view ->
                item.thumbFile?.also {
                    Glide.with(view).load(it).placeholder(R.drawable.icon_task_img).centerCrop()
                        .error(R.drawable.icon_task_img).into(view)
                } ?: run {
                    // Without a thumbnail, any pending load is cleared so a recycled view does not
                    // later receive an earlier row's image.
                    Glide.with(view).clear(view)
                    view.setImageResource(R.drawable.icon_task_img)
                }
            }
        }
    }
}
