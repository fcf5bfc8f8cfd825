/*
 * Shows the project's legend as a dialog with one tab per layer. onCreateView creates the binding.
 * onActivityCreated runs after it and turns each projectLegendData entry into a LegendItemFragment
 * page titled with its layer name, then links the pager to the tab bar.
 */
package com.zalnero.business.page.legend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.adapter.CommonPagerAdapter
import com.zalnero.base.databinding.FragmentDialogLegendBinding
import androidx.fragment.app.DialogFragment

/**
 * @Description: 图例显示界面
 */
class LegendDialogFragment : DialogFragment() {
    /**
     * Null until onCreateView runs; later steps dereference it with !!, relying on that order.
     */
    private var binding: FragmentDialogLegendBinding? = null

    companion object {
        fun newInstance(): LegendDialogFragment {
            val args = Bundle()
            val fragment = LegendDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding =
                FragmentDialogLegendBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val allConfigs =
                GeoArteryConfig.projectConfigInterface.projectLegendData
        // titles and fragments are filled together, so index i of each belongs to the same layer;
        // an empty config gives a pager with no pages.
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<LegendItemFragment>()
        allConfigs.forEach {
            titles.add(it.layerName)
            fragments.add(LegendItemFragment.newInstance(it.legendItemModels))
        }
        binding!!.vpLegendDialogType.adapter =
                CommonPagerAdapter(
                        this@LegendDialogFragment.childFragmentManager, fragments.toList(), titles
                )
        // Called after the adapter is set, so the tab bar builds its tabs from the adapter's
        // pages.
        binding!!.tabLegendDialogType.setupWithViewPager(binding!!.vpLegendDialogType)
    }
}
