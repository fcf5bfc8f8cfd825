/*
 * Shows one responsibility area's detail (its name and its users) as a plain fragment. newInstance
 * stores the bean as JSON in the fragment arguments. onViewCreated parses the JSON back and fills
 * the title and a RecyclerView through ZrqDetailAdapter. onDestroy posts CloseZrqDetailEvent on
 * the default EventBus so subscribers learn the fragment is gone.
 */
package com.zalnero.geoartery.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.base.adapter.BaseBindingAdapter
import com.zalnero.base.base.VBViewHolder
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.tzz.ZrqDetailBean
import com.zalnero.geoartery.bean.tzz.ZrqItem
import com.zalnero.geoartery.databinding.ItemViewZrqDetailBinding
import com.zalnero.geoartery.event.CloseZrqDetailEvent
import org.greenrobot.eventbus.EventBus

class ZrqDetailDialogFragment : Fragment() {

    companion object {
        fun newInstance(zrqDetailBean: ZrqDetailBean): ZrqDetailDialogFragment {
            val bundle = Bundle()
            // Because the bean is stored as a string in the arguments bundle, it is restored with
            // the fragment when the system recreates it.
            bundle.putString("bean", GsonUtils.toJson(zrqDetailBean))
            val dialogFragment = ZrqDetailDialogFragment()
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fm_zrq_detail_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //arguments 为null，表示没有任何可显示的信息，直接返回
        arguments?:return
        // requireArguments cannot throw here, since the null check above has already returned when
        // arguments are absent.
        val bean = GsonUtils.fromJson(requireArguments().getString("bean"), ZrqDetailBean::class.java)
        view.findViewById<TextView>(R.id.tv_zrq_fw).text = bean.responsibilityname
        val adapter = ZrqDetailAdapter()
        view.findViewById<RecyclerView>(R.id.recycler_zrq_detail).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // Replaces the adapter's data with the bean's user list after the adapter has been
            // attached to the RecyclerView.
            adapter.setNewInstance(bean.users)
        }
    }

    private fun initDialog(dialog:Dialog){
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(-1, (ScreenUtils.getAppScreenHeight()*0.35).toInt())
            setBackgroundDrawableResource(R.color.transparent)
            setWindowAnimations(R.style.Animation_Bottom_Dialog)
        }
    }

    override fun onDestroy() {
        // Posted every time onDestroy runs, before super, so subscribers also receive it when the
        // fragment is destroyed only to be recreated.
        EventBus.getDefault().post(CloseZrqDetailEvent())
        super.onDestroy()
    }

    /**
     * Binds each ZrqItem to one row showing the user's real name, roles and mobile number.
     */
    class ZrqDetailAdapter : BaseBindingAdapter<ItemViewZrqDetailBinding, ZrqItem>() {

        override fun convert(holder: VBViewHolder<ItemViewZrqDetailBinding>, item: ZrqItem) {
            holder.vb.tvTzName.text = item.userRealName
            // The string template converts roleNames with toString, so a null value shows as the
            // text "null".
            holder.vb.tvTzRole.text = "${item.roleNames}"
            holder.vb.tvTzPhone.text = item.mobile

        }

    }
}
