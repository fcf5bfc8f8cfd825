/*
 * Shows a dialog with one tab per vector layer from the project's element-show data. Each tab
 * holds an ElementShowItemFragment built from that layer's model. Tab titles come from layerName,
 * in the same order as the pages.
 */
package com.zalnero.business.page.elementshow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalnero.base.GeoArteryConfig
import com.zalnero.base.adapter.CommonPagerAdapter
import com.zalnero.base.bean.VectorElementShowModel
import com.zalnero.business.databinding.FragmentDialogElementShowBinding

class ElementShowDialogFragment : DialogFragment() {
    /**
     * Null until onCreateView inflates it. onActivityCreated runs after that, so its non-null
     * assertion relies on this order.
     */
    private var binding: FragmentDialogElementShowBinding? = null

    companion object {
        fun newInstance(): ElementShowDialogFragment {
            val args = Bundle()
            val fragment = ElementShowDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated from the fragment's context and is not attached to container.
        binding = FragmentDialogElementShowBinding.inflate(LayoutInflater.from(context))
        return binding?.root!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If this list is empty, the pager gets no pages and the tab strip stays empty.
        val dataList: List<VectorElementShowModel> = GeoArteryConfig.projectConfigInterface.projectElementShowData
        val pageTitles = ArrayList<String>()
        val pageItems = ArrayList<ElementShowItemFragment>()
        for (data in dataList) {
            pageTitles.add(data.layerName)
            pageItems.add(ElementShowItemFragment.newInstance(data))
        }
        with(binding!!) {
            // Child fragments go to childFragmentManager, so their lifecycle follows this dialog
            // rather than the host activity.
            vpElementDialogType.adapter = CommonPagerAdapter(childFragmentManager,pageItems.toList(), pageTitles)
            // Builds the tabs from the adapter's page titles, so it has to run after the adapter
            // is set.
            tabElementDialogType.setupWithViewPager(vpElementDialogType)
        }
    }
}
