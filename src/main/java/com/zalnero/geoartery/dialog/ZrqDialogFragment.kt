/*
 * Shows a left-anchored side dialog that loads a tree of ZrqBean items through TzzViewModel, sorts
 * every level by zrqdm, and displays them in an expandable tree list. EventBus registration starts
 * in onCreateView and ends in onDismiss. While registered, a TzzZrqQueryDetailEvent makes the view
 * model fetch that item's detail. When zrqDetailInfo emits, the detail is re-posted as
 * ZrqDetailEvent and the dialog closes. Window size and animation are applied in onCreateDialog
 * and again in onViewCreated.
 */
package com.zalnero.geoartery.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baozi.treerecyclerview.adpater.TreeRecyclerType
import com.baozi.treerecyclerview.factory.ItemHelperFactory
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.base.util.EventBusUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.tzz.ZrqBean
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.dictionaries.treedictionaries.TreeRecyclerAdapterNew
import com.zalnero.geoartery.event.TzzZrqQueryDetailEvent
import com.zalnero.geoartery.event.ZrqDetailEvent
import com.zalnero.geoartery.page.task.tzz.TzzViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ZrqDialogFragment : DialogFragment() {
    private lateinit var treeAdapter: TreeRecyclerAdapterNew
    private lateinit var viewModel: TzzViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registering here and unregistering in onDismiss limits delivery of
        // TzzZrqQueryDetailEvent to the time the dialog exists.
        EventBusUtils.register(this)
        return inflater.inflate(R.layout.fm_zrq_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! requires the fragment to be shown as a dialog; when it is used as an embedded
        // fragment, dialog is null and this throws.
        initDialog(dialog!!)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        treeAdapter = TreeRecyclerAdapterNew(TreeRecyclerType.SHOW_EXPAND)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = treeAdapter
        // initData must come after the adapter is set, because the zrqList observer writes into
        // treeAdapter.
        initData()
    }

    private fun initData() {
        viewModel = ViewModelProviders.create(this, TzzViewModel::class.java)
        /** 自然区查询结果 */
        viewModel.zrqList.observe(this, Observer {
            // The emitted list is reordered in place before it is turned into tree items, so the
            // rows appear in zrqdm order.
            sortZrq(it)
            /**
             * ItemHelperFactory创建一系列有层级结构的TreeItem
             * adapter根据TrrItem显示数据
             */
            treeAdapter.itemManager.replaceAllItem(ItemHelperFactory.createItems(it))
        })
        /** 自然区详情 */
        viewModel.zrqDetailInfo.observe(this, Observer {
            EventBus.getDefault().post(ZrqDetailEvent(it))
            // Dismissing leads to onDismiss, which unregisters from EventBus, so no further detail
            // queries are accepted.
            dismiss()
        })
        // The query starts only after both observers are attached, so its results reach them.
        viewModel.queryZrqList()
    }

    /**
     * 从小到大
     */
    private fun sortZrq(list: MutableList<ZrqBean>) {
        // The comparator uses zrqdm's natural compareTo: for "110" and "120" the result is
        // negative, so it returns -1 and "110" stays first. If either code is null, it returns 0.
        list.sortWith { o1, o2 ->
            val code1 = o1?.zrqdm
            val code2 = o2?.zrqdm
            if (code1 != null && code2 != null) {
                if (code1.compareTo(code2) > 0) {
                    1
                } else {
                    -1
                }
            } else {
                0
            }
        }
        // Recursing into every non-empty childList sorts all depths of the tree, not only the top
        // level.
        for (zrqBean in list) {
            if (zrqBean.childList.isNullOrEmpty().not()) {
                sortZrq(zrqBean.childList!!)
            }
        }
    }

    /**
     * EventBus calls this on the thread that posted the event, because no thread mode is given.
     */
    @Subscribe
    fun queryZrqDetail(event: TzzZrqQueryDetailEvent) {
        // The result comes back through the zrqDetailInfo observer set in initData, not as a
        // return value here.
        viewModel.queryZrqDetail(event.zrqBean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initDialog(dialog)
        return dialog
    }

    private fun initDialog(dialog: Dialog) {
        dialog.window?.run {
            setGravity(Gravity.LEFT)
            // Width is 70% of the app screen width, truncated to an int: for 1080 px this gives
            // 756 px, with full height.
            setLayout((ScreenUtils.getAppScreenWidth() * 0.7).toInt(), WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(R.color.transparent)
            setWindowAnimations(R.style.Animation_left_Dialog)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        EventBusUtils.unregister(this)
        super.onDismiss(dialog)
    }
}
