/*
 * Shows the details of the task held by TzzViewModel, which is obtained with the parent fragment
 * as owner. Each taskInfo value goes through fillModel, which writes the name, patrol time,
 * distance, planned dates and actual patrol dates into the bound views. Tapping tvRule opens an
 * alert that explains how trace duration and distance are counted. The binding is set in
 * onCreateView, before onViewCreated uses it.
 */
package com.zalnero.geoartery.page.task.tzz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.data.model.TzzTaskTable
import com.zalnero.geoartery.databinding.FmTzzTaskInfoBinding
import com.zalnero.geoartery.util.UiCompat

/**
 * 任务详情
 */
class TzzTaskInfoFragment : Fragment() {

    private lateinit var binding: FmTzzTaskInfoBinding
    private lateinit var viewModel: TzzViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FmTzzTaskInfoBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireParentFragment throws if this fragment is not nested in another fragment.
        viewModel = ViewModelProviders.create(requireParentFragment(), TzzViewModel::class.java)
        // Every new task value refills all five fields.
        viewModel.taskInfo.observe(this) { fillModel(it) }

        binding.tvRule.setOnClickListener {
            UiCompat.showAlert(
                it.context,
                "APP启动时候自动记录轨迹，无需人工干预，若有多个任务同时进行时将共享同一巡查时长和距离。\n\n【约束规则】：两个位置点时间相距>5分钟视为无效时长和距离。\n\n【时长计算规则】：计算所有位置点加起来的总时长。\n\n【距离计算规则】：将所有位置点按时间进行排序后，计算位置点相加的总长度。"
            )
        }
    }

    /**
     * Text formatting is done by TzzTaskTable's format methods; this method only assigns the
     * results.
     */
    private fun fillModel(model: TzzTaskTable) {
        binding.tvTitle.text = model.taskName
        binding.tvXunchaTime.text = model.formatXunChaTime()
        binding.tvDistance.text = model.formatDistance()
        binding.tvDate.text = model.formatStartAndEndDate()
        binding.tvXunchaDate.text = model.formatRealDate()
    }

}
