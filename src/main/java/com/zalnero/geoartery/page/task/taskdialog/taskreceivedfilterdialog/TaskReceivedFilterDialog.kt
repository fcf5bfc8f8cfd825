/*
 * A dialog fragment that collects task-list filters: a return state from a fixed two-option list,
 * an administrative region chain from a cascading picker, and the layer's search fields shown in a
 * RecyclerView. Arguments from newInstance seed the initial selection in initView, and initData
 * then loads the search fields of the matching layer from CurrencyConfigHelper.layerConfig. Each
 * change of return state or region is reported at once through SubmitFilterListener, while
 * submitFilter runs only on submit or reset, just before the dialog dismisses. Without a listener
 * set through setSubmitFilterListener, selections only change the dialog's own views and fields.
 */
package com.zalnero.geoartery.page.task.taskdialog.taskreceivedfilterdialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.base.dialog.citydialog.LinkageDialog
import com.zalnero.base.dialog.citydialog.SelectBean
import com.zalnero.base.dialog.citydialog.adapter.BaseLinkageItemAdapter
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TaskSearchBean
import com.zalnero.geoartery.bean.task.TaskOperateBean
import com.zalnero.geoartery.bean.xzq.RegionAndChildInfoResult
import com.zalnero.geoartery.databinding.DialogTaskReceivedBinding
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.OnTaskOperateDialogListener
import com.zalnero.geoartery.page.task.taskdialog.taskoperate.TaskOperateDialog
import java.util.Collections

/**
 * 我收到的——筛选弹窗
 */
class TaskReceivedFilterDialog(val layerName: String) : DialogFragment() {

    companion object {
        /**
         * Placeholder shown whenever no return state or region is selected; getAddressStr also
         * returns it for an empty selection.
         */
        const val DEFAULT_CONTENT = "请选择"

        /**退回状态*/
        const val EXTRA_RETURN_STATE = "EXTRA_RETURN_STATE"

        /**行政区*/
        const val EXTRA_XZQ = "EXTRA_XZQ"

        /**
         * Private key, read back only by layerNameArg.
         */
        private const val EXTRA_LAYER_NAME = "EXTRA_LAYER_NAME"

        /**
         * layerName goes through the constructor and is also placed in the Bundle.
         */
        fun newInstance(
            layerName: String,
            returnState: Int,
            selectedAddressList: List<SelectBean>
        ): TaskReceivedFilterDialog {
            val args = Bundle()
            args.putInt(EXTRA_RETURN_STATE, returnState)
            args.putString(EXTRA_LAYER_NAME, layerName)
            // The region selection travels as a Parcelable array, which initView turns back into a
            // mutable list.
            args.putParcelableArray(EXTRA_XZQ, selectedAddressList.toTypedArray())
            val fragment = TaskReceivedFilterDialog(layerName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * No-argument constructor, usable by the framework when re-creating the fragment; layerName is
     * then empty and layerNameArg falls back to the bundled value.
     */
    constructor() : this("")

    /**
     * The bundled name wins over the constructor value, so an instance built through the empty
     * constructor still finds its layer config.
     */
    private fun layerNameArg(): String = arguments?.getString(EXTRA_LAYER_NAME) ?: layerName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so the style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogTaskReceivedBinding

    /**
     * Created in initView, which must run before initData calls setNewInstance on it.
     */
    lateinit var taskReceivedFilterAdapter: TaskReceivedFilterAdapter
    /**
     * Search fields of this layer, excluding the searchBox type; this is the adapter's data.
     */
    private val filterList: MutableList<TaskSearchBean> = mutableListOf()

    /**退回状态*/
    private var selectedReturnState: TaskOperateBean<Int>? = null
    /**
     * The Int payloads 1 and 2 are what initSelectedData matches against the EXTRA_RETURN_STATE
     * argument.
     */
    private val returnStatusOperateList: ArrayList<TaskOperateBean<Int>> =
        arrayListOf(
            TaskOperateBean("正常任务", 1),
            TaskOperateBean("退回任务", 2)
        )

    /**行政区*/
    private var selectedAddressList: MutableList<SelectBean> = mutableListOf()

    /**
     * Null until setSubmitFilterListener is called; every use is a safe call, so selections still
     * update the views without a listener.
     */
    private var mListener: SubmitFilterListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTaskReceivedBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initView builds the adapter and restores the selection, initData fills
        // the adapter, and initListener wires the clicks.
        initWindow()
        initView()
        initData()
        initListener()
    }

    private fun initWindow() {
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        // Both reads take the same window attributes: centered, and as wide as the app screen.
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.CENTER

        val wlp = dialog?.window?.attributes
        wlp?.width = ScreenUtils.getAppScreenWidth()
    }

    private fun initView() {
        // -1 means no state was passed; initSelectedData treats any negative value as no filter.
        val returnStatus = arguments?.getInt(EXTRA_RETURN_STATE, -1) ?: -1
        val addressSelectList: MutableList<SelectBean> =
            (arguments?.getParcelableArray(EXTRA_XZQ)?.toMutableList()
                ?: mutableListOf()) as MutableList<SelectBean>

        taskReceivedFilterAdapter = TaskReceivedFilterAdapter(requireContext() as AppCompatActivity)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.searchRecycler.layoutManager = linearLayoutManager
        binding.searchRecycler.adapter = taskReceivedFilterAdapter

        initSelectedData(returnStatus, addressSelectList)
    }

    private fun initData() {
        filterList.clear()
        // Only the first config whose layerName equals layerNameArg() is used, then the loop
        // breaks; if none matches, filterList stays empty.
        for (bean in CurrencyConfigHelper.layerConfig.config) {
            if (bean.layerName != layerNameArg()) {
                continue
            }
            bean.searchData?.search?.forEach { searchBean ->
                if (searchBean.searchType != "searchBox") {
                    filterList.add(searchBean)
                }
            }
            break
        }
        taskReceivedFilterAdapter.setNewInstance(filterList)
    }

    private fun initSelectedData(returnState: Int, addressSelectList: List<SelectBean>?) {
        // Example: returnState 2 picks the second option and shows its name; -1 leaves the
        // selection null and shows the placeholder.
        if (returnState < 0) {
            //无筛选项
            selectedReturnState = null
        } else {
            returnStatusOperateList.forEach { operateBean ->
                if (operateBean.operateResult != null && operateBean.operateResult == returnState) {
                    selectedReturnState = operateBean
                    return@forEach
                }
            }
        }
        binding.tvReturnContent.text = selectedReturnState?.operateName ?: DEFAULT_CONTENT

        // The passed list itself becomes selectedAddressList, so later clear and add calls mutate
        // that instance.
        selectedAddressList = (addressSelectList ?: mutableListOf()) as MutableList<SelectBean>
        binding.tvAddress.text = getAddressStr()
    }

    private fun initListener() {
        binding.apply {

            //重置
            tvReset.setOnClickListener {
                // Reset clears both selections and notifies the listener of each, restores the
                // placeholders, blanks the field values, then calls submitFilter, so the listener
                // sees the cleared state before submitting.
                selectedReturnState = null
                mListener?.selectReturnState(null)

                selectedAddressList.clear()
                mListener?.onXzqChanged(selectedAddressList)

                tvReturnContent.text = DEFAULT_CONTENT
                tvAddress.text = DEFAULT_CONTENT

                clearEditContent()
                mListener?.submitFilter()

                dismiss()
            }

            //提交
            tvSubmit.setOnClickListener {
                // Submit only notifies; the selections were already reported as they changed.
                mListener?.submitFilter()
                dismiss()
            }


            // One handler serves four views, dispatched by view identity inside the when.
            RxUtils.clicks({ view ->
                when (view) {
                    //退回状态
                    tvReturnContent -> {
                        TaskOperateDialog<Int>(requireContext())
                            .setDialogTitle("请选择任意一种状态")
                            .setData(returnStatusOperateList)
                            .setOnTaskOperateDialogListener(object :
                                OnTaskOperateDialogListener<Int> {
                                override fun onDoActionClick(
                                    operateBean: TaskOperateBean<Int>?,
                                    arrayPosition: Int,
                                ) {
                                    // A null operateBean falls back to the placeholder text and
                                    // also clears the selection.
                                    binding.tvReturnContent.text =
                                        operateBean?.operateName ?: DEFAULT_CONTENT
                                    selectedReturnState = operateBean
                                    mListener?.selectReturnState(selectedReturnState)
                                }
                            })
                            .show()
                    }
                    //退回状态删除按钮
                    ivClearBackState -> {
                        binding.tvReturnContent.text = DEFAULT_CONTENT
                        selectedReturnState = null
                        mListener?.selectReturnState(null)
                    }
                    //行政区
                    tvAddress -> {     //联动弹窗自定义布局
                        showAddressDialogX()
                    }
                    ivClearSelectAddress -> {
                        binding.tvAddress.text = DEFAULT_CONTENT
                        selectedAddressList.clear()

                        mListener?.onXzqChanged(selectedAddressList)
                    }
                }
            }, tvReturnContent, ivClearBackState, tvAddress, ivClearSelectAddress)
        }
    }


    /**
     * 显示地址联动选择弹窗
     */
    private fun showAddressDialogX() {
        // Holds at most one root region parsed from preferences; an empty list leads to the toast
        // instead of the picker.
        val cityList = getCityList()
        //行政区
        if (cityList.size > 0) {
            // maxNd of the root gives the picker its number of levels.
            val builder: LinkageDialog.Builder = LinkageDialog.Builder(
                context,
                maxNd(cityList[0]),
            )
                .setLinkageData(cityList)
                .setSelectData(selectedAddressList)
                .setOnLinkageSelectListener { linkageItemAdapters: Collection<BaseLinkageItemAdapter<*>?>? ->
                    selectedAddressList.clear()
                    // Adapters are read level by level, stopping at the first level with no
                    // selection, so the result is a contiguous prefix, for example province and
                    // city without district.
                    for (itemAdapter in linkageItemAdapters!!) {
                        if (itemAdapter!!.selectLinkageItem == null) {
                            break
                        }
                        val nSelectBean = SelectBean(
                            itemAdapter.selectPosition,
                            itemAdapter.selectLinkageItem?.linkageName,
                            itemAdapter.selectLinkageItem?.linkageId,
                            itemAdapter.selectLinkageItem?.linkageCode,
                            itemAdapter.selectLinkageItem?.linkageLevel!!
                        )
                        selectedAddressList.add(nSelectBean)
                    }

                    // Switches the text from the placeholder style to the normal content color
                    // once a region is chosen.
                    binding.tvAddress.setTextColor(resources.getColor(R.color.color_333333))
                    binding.tvAddress.text = getAddressStr()

                    // Passes the live list, which later clear calls in this dialog will also
                    // empty.
                    mListener?.onXzqChanged(selectedAddressList)
                }
            val dialog: LinkageDialog = builder.build()
            dialog.show()
        } else {
            ToastUtils.showLong("行政区信息获取失败~")
        }
    }

    /**
     * Depth of the region tree counting the root as 1; null gives 0. Example: a root whose only
     * child has one leaf child gives leaf 1, child 2, root 3.
     */
    private fun maxNd(root: RegionAndChildInfoResult?): Int {
        if (root == null) return 0
        if (root.childList.isNullOrEmpty()) return 1
        val res: MutableList<Int> = ArrayList()
        root.childList.forEach {
            res.add(maxNd(it))
        }
        // childList is non-empty here, so Collections.max has at least one element.
        return Collections.max(res) + 1
    }

    /**
     * Joins the selected names with "-": names A and B give "A-B"; an empty selection gives the
     * placeholder.
     */
    private fun getAddressStr(): String {
        var address: String = ""
        val stringBuilder = StringBuilder()
        if (!selectedAddressList.isNullOrEmpty()) {
            for (s in selectedAddressList.indices) {
                if (s == 0) {
                    stringBuilder.append(selectedAddressList[s].selectName)
                } else {
                    stringBuilder.append("-" + selectedAddressList[s].selectName)
                }
            }
            address = stringBuilder.toString()
        }
        if (address.isEmpty()) {
            return DEFAULT_CONTENT
        }
        return address
    }

    private fun getCityList(): List<RegionAndChildInfoResult> {
        // Reads the JSON stored under "xzq_address"; an empty string or the literal "null" yields
        // an empty list.
        val linkageInfoJson: String = SPUtils.getInstance().getString("xzq_address")
        //json字符串转bean
        val xzqBeans: MutableList<RegionAndChildInfoResult> =
            mutableListOf<RegionAndChildInfoResult>()
        if (linkageInfoJson.isNotEmpty() && !TextUtils.equals(linkageInfoJson, "null")) {
            // The whole JSON is parsed as a single root region.
            val xzqBean = GsonUtils.jsonToBean(
                linkageInfoJson,
                RegionAndChildInfoResult::class.java
            )
            xzqBeans.add(xzqBean)
        }
        return xzqBeans
    }

    /**
     * 清空所有筛选内容
     */
    fun clearEditContent() {
        // For the matching layer, every non-searchBox field gets an empty value; these are the
        // config's own bean objects, so the reset is visible wherever that config is read.
        for (bean in CurrencyConfigHelper.layerConfig.config) {
            if (bean.layerName != layerNameArg()) {
                continue
            }
            bean.searchData?.search?.forEach { searchBean ->
                if (searchBean.searchType != "searchBox") {
                    searchBean.value = ""
                    filterList.add(searchBean)
                }
            }
            break
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setSubmitFilterListener(listener: SubmitFilterListener) {
        mListener = listener
    }

    /**
     * selectReturnState receives null when the state is cleared or reset, and onXzqChanged may
     * receive an empty list.
     */
    interface SubmitFilterListener {
        fun onXzqChanged(addressSelectList: List<SelectBean>)

        fun selectReturnState(data: TaskOperateBean<Int>?)

        fun submitFilter()
    }

}
