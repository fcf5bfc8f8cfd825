/*
 * Shows a dialog anchored to the left edge that lists JkmBean entries from TzzViewModel and
 * reports the user's choice over EventBus. On attach it fills two shared tables that map status
 * codes to drawable and color resources, and the tables are handed to JkmAdapter. onViewCreated
 * observes viewModel.jkmList and then calls queryLocalJkm, so the list fills when the query
 * publishes. Picking an entry posts JkmShowEvent and closes the dialog. Any other dismissal posts
 * CloseJkmEvent, and isDetail tells the two cases apart.
 */
package com.zalnero.geoartery.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.tzz.JkmBean
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.event.CloseJkmEvent
import com.zalnero.geoartery.event.JkmShowEvent
import com.zalnero.geoartery.page.task.tzz.TzzViewModel
import org.greenrobot.eventbus.EventBus

class JkmDialogFragment : DialogFragment() {

    /**
     * Stays false unless an item is picked.
     */
    var isDetail = false
    lateinit var viewModel: TzzViewModel
    /**
     * The tables live in the companion, so all instances share them. Each attach rewrites the same
     * four codes, which leaves their contents unchanged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mapDrawable["01"] = R.drawable.ic_jkm_red
        mapDrawable["02"] = R.drawable.ic_jkm_yellow
        mapDrawable["03"] = R.drawable.ic_jkm_blue
        mapDrawable["04"] = R.drawable.ic_jkm_green
        textMap["01"] = R.color.jkm_red
        textMap["02"] = R.color.jkm_yellow
        textMap["03"] = R.color.jkm_blue
        textMap["04"] = R.color.jkm_green
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fm_zrq_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog(dialog!!)
        viewModel = ViewModelProviders.create(this, TzzViewModel::class.java)
        val title = view.findViewById<TextView>(R.id.tv_title)
        title.text = "耕地健康码"
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = JkmAdapter(mapDrawable, textMap)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        // Each emission replaces the adapter's whole data list.
        viewModel.jkmList.observe(this) {
            adapter.setNewInstance(it)
        }
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val jkmBean: JkmBean = adapter.data[position] as JkmBean
            EventBus.getDefault().post(JkmShowEvent(jkmBean))
            // Must be set before dismiss(), because onDismiss reads it to decide whether to post
            // CloseJkmEvent.
            isDetail = true
            dismiss()
        }
        viewModel.queryLocalJkm()
    }

    private fun initDialog(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            // Width is 70% of the app screen width at full height. A 1080 px wide screen gives 756
            // px.
            window.setGravity(Gravity.LEFT)
            //设置Dialog的宽高
            window.setLayout((ScreenUtils.getAppScreenWidth() * 0.7).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawableResource(R.color.transparent)
            //设置动画
            window.setWindowAnimations(R.style.Animation_left_Dialog)
        }
    }

    /**
     * The window is set up here on the new dialog and set up again from onViewCreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        initDialog(dialog)
        return dialog
    }

    companion object {
        private  val mapDrawable = HashMap<String?, Int>()
        private val textMap = HashMap<String?, Int>()
    }



    /**
     * The close event is posted before the base class completes the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!isDetail)
            EventBus.getDefault().post(CloseJkmEvent())
        super.onDismiss(dialog)
    }
}
