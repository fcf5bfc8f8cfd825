/*
 * Shows one layer's inspection attributes as a grouped, editable list. The layer name comes from
 * the arguments. updateAttribute stores the attribute and error maps, then asks
 * BaseHandyPatInfoModel for that layer's field groups. When the groups arrive through LiveData,
 * the observer passes them and both stored maps to the adapter's second-level provider.
 * updateAttribute needs initView to have run first, so that the layer name is set and the observer
 * is registered.
 */
package com.zalnero.business.page.handypat.handypatinfo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseFragment
import com.zalnero.business.databinding.FragmentHandyPatInfoBinding

/**
 * desc:核查属性显示和编辑
 */
class BaseHandyPatInfoFragment :
    BaseFragment<FragmentHandyPatInfoBinding, BaseHandyPatInfoModel>() {
    private lateinit var mBaseHandyPatInfoAdapter: BaseHandyPatInfoAdapter
    private var layerName = ""
    /**
     * These maps are held until the model's groups arrive, then given to the adapter together.
     */
    private var attributeMap = hashMapOf<String, Any>()
    private var errMap = hashMapOf<String, String>()

    override fun injectViewBinding() = FragmentHandyPatInfoBinding.inflate(layoutInflater)
    override fun injectViewModel() = BaseHandyPatInfoModel()
    override fun initView() {
        mBaseHandyPatInfoAdapter = BaseHandyPatInfoAdapter()
        binding?.apply {
            rvHandyPatInfo?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = mBaseHandyPatInfoAdapter
            }
        }
        if (arguments != null) {
            layerName = requireArguments().getString("layerName") ?: ""
        }
        // The observer is tied to the view lifecycle; a null list leaves the adapter unchanged.
        mViewModel!!.baseTaskHandleInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                mBaseHandyPatInfoAdapter.secondNodeProvider.mList = it
                mBaseHandyPatInfoAdapter.secondNodeProvider.oldList = it
                mBaseHandyPatInfoAdapter.setAttribute(attributeMap)
                mBaseHandyPatInfoAdapter.setErrMessageDescription(errMap)
            }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    /**
     * 更新属性，实现初始化
     */
    fun updateAttribute(
        map: HashMap<String, Any>,
        errMap: HashMap<String, String>
    ) {
        attributeMap = map
        this.errMap = errMap
        mViewModel!!.getData(layerName)
    }


    companion object {
        //通过动态传参方式
        fun newInstance(layerName: String) =
            BaseHandyPatInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("layerName", layerName)
                }
            }
    }
}
