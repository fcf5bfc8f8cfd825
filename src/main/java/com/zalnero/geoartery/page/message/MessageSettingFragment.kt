/*
 * Shows the logged-in user's stored messages and passes list actions to MessageSettingModel.
 * dataLoad first reads every message for the current user straight from the database on the
 * calling thread. It converts each MessageBean into a BaseMessageBean and displays that snapshot.
 * It then observes the model's LiveData, so each later query result replaces the list. Filter
 * changes, "mark all read" and item clicks go to the model, which writes the database and pushes
 * fresh rows into that same LiveData. Every method dereferences mViewModel with !!, so it must
 * already be set when they run.
 */
package com.zalnero.geoartery.page.message

import android.content.Context
import android.os.Bundle

import com.zalnero.base.base.BaseViewModel
import com.zalnero.base.bean.BaseMessageBean
import com.zalnero.business.bean.BaseMessageFilterBean
import com.zalnero.business.page.message.BaseMessageSettingConfig
import com.zalnero.business.page.message.BaseMessageSettingFragment
import com.zalnero.geoartery.greendao.db.MessageBean

class MessageSettingFragment : BaseMessageSettingFragment<MessageSettingModel>(),
    BaseMessageSettingConfig {

    companion object {
        /**
         * Builds the fragment with an empty argument Bundle, since nothing needs to be passed in.
         */
        fun newInstance(): MessageSettingFragment {
            val args = Bundle()
            val fragment = MessageSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Hands back this fragment itself as the BaseMessageSettingConfig it implements.
     */
    override fun rejectBusinessConfig(): BaseMessageSettingConfig {
        return this
    }

    override fun dataLoad() {
        //获取本地数据库数据
        val message = mViewModel!!.queryMessageDB(null, "")
        // A null condition list and an empty type code make queryMessageDB filter only by user
        // account, newest PushTime first.
        val messageBeanList: MutableList<BaseMessageBean> = mutableListOf()
        message.forEach {
            // Arguments are positional, so the thirteen fields must stay in the same order as the
            // BaseMessageBean constructor.
            val bookDbBean = BaseMessageBean(
                it.id,
                it.userId,
                it.type,
                it.taskBusinessClassification,
                it.taskDataSource,
                it.taskDataType,
                it.taskNumber,
                it.taskName,
                it.taskAssignedTime,
                it.taskRemark,
                it.cameraId,
                it.cameraName,
                it.pushTime
            )
            messageBeanList.add(bookDbBean)
        }
        // Shows the initial snapshot before any observed result arrives.
        loadMessageData(messageBeanList, false)

        //监听数据库数据
        mViewModel!!.messageSettingModel.observe(viewLifecycleOwner) {
            // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
            // Each emission rebuilds and replaces the whole list.
            val messageInfo: MutableList<BaseMessageBean> = mutableListOf()
            it.forEach { msg ->
                val bookDbBean = BaseMessageBean(
                    msg.id,
                    msg.userId,
                    msg.type,
                    msg.taskBusinessClassification,
                    msg.taskDataSource,
                    msg.taskDataType,
                    msg.taskNumber,
                    msg.taskName,
                    msg.taskAssignedTime,
                    msg.taskRemark,
                    msg.cameraId,
                    msg.cameraName,
                    msg.pushTime
                )
                messageInfo.add(bookDbBean)
            }
            loadMessageData(messageInfo, false)

        }
    }

    override fun injectViewModel(): BaseViewModel {
        // Creates the model whose queries and LiveData the other methods here use.
        return MessageSettingModel()
    }

    override fun updateMessageData(list: MutableList<BaseMessageFilterBean>?, messageType: String) {
        // Runs the filtered query through Rx. The result reaches the screen only through the
        // messageSettingModel observer set up in dataLoad. requireActivity throws if the fragment
        // is detached.
        mViewModel!!.getMessageListData(requireActivity() as Context, list, messageType)

    }

    override fun cleanAllNewMessageData() {
        // Runs synchronously and sets the LiveData directly when any NewTask rows exist.
        mViewModel!!.updateAllNewMessage()
    }

    override fun onMessageAdapterItemClickListener(
        bean: BaseMessageBean,
        list: MutableList<BaseMessageFilterBean>?,
        messageType: String
    ): Boolean {
        // Converts back to the database entity in the same field order. The id is carried over so
        // the update addresses the existing row.
        val msg = MessageBean(
            bean.id,
            bean.userId,
            bean.type,
            bean.taskBusinessClassification,
            bean.taskDataSource,
            bean.taskDataType,
            bean.taskNumber,
            bean.taskName,
            bean.taskAssignedTime,
            bean.taskRemark,
            bean.cameraId,
            bean.cameraName,
            bean.pushTime
        )

        //更新数据库数据
        mViewModel!!.updateMessageList(msg)

        //刷新列表
        mViewModel!!.getMessageListData(requireContext(), list, messageType)

        return true
    }

}
