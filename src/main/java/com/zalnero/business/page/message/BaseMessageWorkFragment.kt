/*
 * Shows a work-message list in a RecyclerView that displays an empty view when there are no rows.
 * Loading starts from initData through dataLoad, and this class posts and receives no events.
 */
package com.zalnero.business.page.message

import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.R
import com.zalnero.business.databinding.FragmentMessageWorkBinding

abstract class BaseMessageWorkFragment<VM : BaseMessageWorkModel> :
    BaseBusinessFragment<FragmentMessageWorkBinding, VM, BaseMessageWorkConfig>() {

    /**
     * Created in initView, so it must not be touched before initView runs.
     */
    private lateinit var mBaseMessageAdapter: BaseMessageAdapter


    override fun injectViewBinding(): FragmentMessageWorkBinding =
        FragmentMessageWorkBinding.inflate(layoutInflater)

    override fun initView() {
        mBaseMessageAdapter = BaseMessageAdapter()
        binding?.rvMessageWork?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mBaseMessageAdapter
        }
        mBaseMessageAdapter.setEmptyView(R.layout.emtpy_view)
    }

    override fun initData() {
        dataLoad()
    }

    /**
     * No listeners are attached, so taps on rows are not handled here.
     */
    override fun initListener() {
    }

    override fun injectViewModel(): BaseViewModel = BaseMessageWorkModel()



}
