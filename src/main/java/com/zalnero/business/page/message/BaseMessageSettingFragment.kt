/*
 * Shows a message list in a RecyclerView and keeps it in step with EventBus events. The fragment
 * registers on the bus in initView and unregisters in onDestroyView. It keeps the last filter list
 * and newCode from filter events, and each filter, new-code or update event passes both to
 * pageConfig.updateMessageData. loadMessageData replaces the rows and can post an Update event,
 * while an item click marks the bean as read, hands it to the config and posts Update and JumpTask
 * events.
 */
package com.zalnero.business.page.message

import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnero.base.base.BaseBusinessFragment
import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.BaseMessageBean
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.business.R
import com.zalnero.business.bean.BaseMessageFilterBean
import com.zalnero.business.databinding.FragmentMessageSettingBinding
import com.zalnero.business.event.MessageEvent
import com.zalnero.business.event.MessageFilterEvent
import com.zalnero.business.event.MessageNewFilterEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseMessageSettingFragment<VM : BaseMessageSettingModel> :
    BaseBusinessFragment<FragmentMessageSettingBinding, VM, BaseMessageSettingConfig>() {

    private lateinit var mBaseMessageAdapter: BaseMessageAdapter

    /**
     * Null until the first MessageFilterEvent arrives, and passed to the config as it stands, null
     * included.
     */
    private var messageList: List<BaseMessageFilterBean>? = null

    /**
     * Empty until a MessageNewFilterEvent arrives; together with messageList it is the filter
     * state reused by every later refresh.
     */
    private var newCode = ""

    override fun injectViewBinding(): FragmentMessageSettingBinding =
        FragmentMessageSettingBinding.inflate(layoutInflater)

    override fun initView() {
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
        mBaseMessageAdapter = BaseMessageAdapter()
        binding?.rvMessageSetting?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mBaseMessageAdapter
        }
        // Shown whenever the adapter's list is empty, for example after loadMessageData with an
        // empty list.
        mBaseMessageAdapter.setEmptyView(R.layout.emtpy_view)
    }

    override fun initData() {
        dataLoad()
    }

    override fun initListener() {
        mBaseMessageAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as BaseMessageBean).run {
                // Set before the config call, so the config already sees the item as read.
                type = "HaveRead"
                pageConfig.onMessageAdapterItemClickListener(this, messageList, newCode)

                // Posted only after the config has handled the click, Update first and then
                // JumpTask.
                EventBus.getDefault().post(MessageEvent.Update())
                EventBus.getDefault().post(MessageEvent.JumpTask(this))
            }
        }
    }

    override fun injectViewModel(): BaseViewModel = BaseMessageSettingModel()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: MessageFilterEvent) {
        messageList = event.messageFilterBeanList
        // Only the filter list changes; the stored newCode is reused.
        pageConfig.updateMessageData(messageList, newCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageNewEventBus(event: MessageNewFilterEvent) {
        newCode = event.newCode
        // Only the code changes; the stored filter list, possibly still null, is reused.
        pageConfig.updateMessageData(messageList, newCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cleanAllNewMessageEventBus(event: MessageEvent.CleanAllNewMessage) {
        // The config clears new messages only when the positive button is pressed; cancelling
        // changes nothing.
        DialogUtil.showPositiveDialog(requireContext(), "提示", "是否将未读消息设为已读？") { _, _ ->
            pageConfig.cleanAllNewMessageData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageUpdateEventBus(event: MessageEvent.UpdateMessageData) {
        pageConfig.updateMessageData(messageList, newCode)
    }

    override fun onDestroyView() {
        // Unregistering before super stops further events from reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    fun loadMessageData(list: List<BaseMessageBean>, isUpdate: Boolean) {
        mBaseMessageAdapter.setList(list)
        if (isUpdate) {
            //发送跟新消息
            EventBus.getDefault().post(MessageEvent.Update())
        }
    }


}
