/*
 * Lists one layer's legend symbols in a vertical RecyclerView. newInstance stores the symbols in
 * the arguments under a key, and initView reads them back from there, so both places must use the
 * same key.
 */
package com.zalnero.business.page.legend

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalnero.base.base.BaseFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.LegendItemModel
import com.zalnero.base.databinding.FragmentLegendBinding

class LegendItemFragment : BaseFragment<FragmentLegendBinding, BaseViewModel>() {

    companion object {

        fun newInstance(symbols: List<LegendItemModel>): LegendItemFragment {
            val args = Bundle()
            // Copied into an ArrayList because this Bundle call takes that type; each
            // LegendItemModel is stored as a Parcelable.
            args.putParcelableArrayList(
                    "EXTRA_DATA", ArrayList(symbols)
            )
            val fragment = LegendItemFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun injectViewBinding(): FragmentLegendBinding {
        return FragmentLegendBinding.inflate(layoutInflater)
    }

    override fun injectViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        val args = arguments
        // A fragment created without newInstance has no arguments, so no list or adapter is set
        // up.
        if (args != null) {
            val legends = args.get(
                    "EXTRA_DATA"
            )
            binding?.rvLegendFragment?.layoutManager = LinearLayoutManager(context)
            val adapter = LegendItemAdapter(legends as MutableList<LegendItemModel>?)
            binding?.rvLegendFragment?.adapter = adapter
        }
    }

    override fun initData() {

    }

    override fun initListener() {

    }
}
