/*
 * Shows one feature's attributes as a centered dialog list of label and value rows. newInstance
 * puts an id into the arguments. onViewCreated sizes the window, builds the adapter, looks up the
 * matching feature through FcsHandleHelper.getFeature and passes its attribute map to setData.
 * setData turns fifteen fixed keys into rows, replacing blank values with "-", and hands them to
 * the adapter, which stripes the rows by position.
 */
package com.zalnero.geoartery.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.databinding.ItemViewJkmDetailBinding
import com.zalnero.geoartery.helper.FcsHandleHelper
import com.zalnero.map.bean.FeatureModel

class JkmDetailFragment : DialogFragment() {

    /**
     * Assigned in onViewCreated. setData reads it, so setData has to run after the view is created
     * or the lateinit access throws.
     */
    private lateinit var mAdapter: JkmDetailAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fm_jkm_detail_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog(dialog!!)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_jkm_detail)
        val close = view.findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener { dismiss() }
        mAdapter = JkmDetailAdapter()
        recycler.layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = mAdapter
        // With no arguments, or when getFeature finds nothing for the id, the list stays empty.
        // The lookup passes "ywid" as the attribute name and the argument as its value.
        if (arguments != null) {
            val ywid: String = requireArguments().getString("ywid")!!
            val feature: FeatureModel? = FcsHandleHelper.getFeature("ywid", ywid, "耕地地块")
            if (feature != null) {
                val map: HashMap<String, Any> = feature.attributes
                setData(map)
            }
        }
    }

    /**
     * Builds rows in a fixed order, each label paired with the value under its key. A missing key
     * becomes "" through the elvis fallback and then "-" through getValue. setNewInstance replaces
     * any list the adapter already held.
     */
    fun setData(map: HashMap<String, Any>) {
        val adds = arrayListOf<JkmDetailListBean>()
        adds.add(JkmDetailListBean("标识码：", getValue(map["bsm"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("地类编号：", getValue(map["dlbh"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("地类名称：", getValue(map["dlmc"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("图斑面积（平方米）：", getValue(map["tbmj"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("图斑地类面积（平方米）：", getValue(map["tbdlmj"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("耕地坡度等级：", getValue(map["gdpdjb"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("种植属性名称：", getValue(map["zzsxmc"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("坐落单位名称：", getValue(map["zldwmc"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("是否为永久基本农田：", getValue(map["yjjbnt"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("是否涉及垦造水田：", getValue(map["kzst"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("涉及垦造水田项目（平方米）：", getValue(map["kzstmj"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("是否涉及补充耕地：", getValue(map["bcgd"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("补充耕地面积（平方米）：", getValue(map["bcgdmj"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("责任区代码：", getValue(map["zrqdm"]?.toString() ?: "")))
        adds.add(JkmDetailListBean("健康码状态：", getValue(map["jkmztname"]?.toString() ?: "")))
        mAdapter.setNewInstance(adds)
    }

    /**
     * Compares text, not numbers: "" and "0.0" both give "-", while "0" or "12.5" are shown
     * unchanged.
     */
    private fun getValue(elementValue: String): String {
        return if (TextUtils.isEmpty(elementValue) || elementValue == "0.0") "-" else elementValue
    }

    /**
     * Centers the window at 85% of the app screen width and 70% of its height, truncated to int. A
     * 1080 by 2340 screen gives 918 by 1638 px.
     */
    private fun initDialog(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            //设置Dialog的宽高
            window.setLayout(
                (ScreenUtils.getAppScreenWidth() * 0.85).toInt(),
                (ScreenUtils.getAppScreenHeight() * 0.7).toInt()
            )
            window.setBackgroundDrawableResource(R.color.transparent)
            //设置动画
            window.setWindowAnimations(R.style.Animation_Bottom_Dialog)
        }
    }

    /**
     * Fills the two text views of each row and shades rows by their position in the data: indices
     * 0, 2, 4… get dialog_green and odd indices get white.
     */
    class JkmDetailAdapter : BaseBindingAdapter<ItemViewJkmDetailBinding, JkmDetailListBean>() {
        override fun convert(
            holder: VBViewHolder<ItemViewJkmDetailBinding>,
            item: JkmDetailListBean
        ) {
            holder.setText(R.id.tv_jkm_name, item.name)
            holder.setText(R.id.tv_jkm_value, item.value)
            if (getItemPosition(item) % 2 == 0) {
                holder.vb.llRoot.setBackgroundColor(context.getColor(R.color.dialog_green))
            } else {
                holder.vb.llRoot.setBackgroundColor(Color.WHITE)
            }
        }
    }

    data class JkmDetailListBean(val name: String, val value: String)

    companion object {
        /**
         * Stores the id under the "ywid" key that onViewCreated reads back. A fragment built
         * without this has no arguments, so no lookup runs.
         */
        fun newInstance(ywid: String): JkmDetailFragment {
            val arg = Bundle()
            arg.putString("ywid", ywid)
            val f = JkmDetailFragment()
            f.arguments = arg
            return f
        }
    }

}
