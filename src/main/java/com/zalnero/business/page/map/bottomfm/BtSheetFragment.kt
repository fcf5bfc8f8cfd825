/*
 * Fragment whose view, data and listener hooks are all empty. It inflates FragmentBtSheetBinding
 * and pairs it with a fresh BtSheetModel.
 */
package com.zalnero.business.page.map.bottomfm

import android.os.Bundle
import com.zalnero.base.base.BaseFragment
import com.zalnero.business.databinding.FragmentBtSheetBinding

class BtSheetFragment : BaseFragment<FragmentBtSheetBinding, BtSheetModel>() {

    override fun injectViewBinding() = FragmentBtSheetBinding.inflate(layoutInflater)

    override fun injectViewModel() = BtSheetModel()

    override fun initView() {

    }

    override fun initData() {
    }

    override fun initListener() {

    }

    companion object {
        /**
         * The factory attaches an empty arguments Bundle, so arguments is non-null even though
         * nothing is read from it.
         */
        fun newInstance() =
            BtSheetFragment().apply {
                val bundle = Bundle()
                arguments = bundle
            }
    }
}
