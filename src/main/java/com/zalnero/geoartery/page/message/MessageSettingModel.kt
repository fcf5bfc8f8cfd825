/*
 * Reads and updates the local greenDAO message table for the logged-in user and publishes results
 * through one MutableLiveData. getMessageListData turns the active filter entries into
 * TaskDataSource equality conditions. It runs queryMessageDB inside an Observable composed with
 * RxSchedulers.observableIO2Main and assigns the emitted list to the LiveData. updateAllNewMessage
 * instead runs synchronously and sets the LiveData with setValue, which Android allows only on the
 * main thread. queryMessageDB always restricts rows to the current user account and orders them by
 * PushTime descending. It ORs the source conditions together and adds the type code when that code
 * is non-empty.
 */
package com.zalnero.geoartery.page.message

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.bean.BaseMessageFilterBean
import com.zalnero.business.page.message.BaseMessageNewFilterBean
import com.zalnero.business.page.message.BaseMessageSettingModel
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MessageBeanDao
import com.zalnero.geoartery.greendao.db.MessageBean
import com.zalnero.geoartery.manager.UserManager

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

class MessageSettingModel : BaseMessageSettingModel() {
    /**
     * Holds the latest query result for the fragment's observer. It is written both by the Rx
     * subscriber and by updateAllNewMessage.
     */
    val messageSettingModel = MutableLiveData<MutableList<MessageBean>>()

    //获取本地数据库消息数据
    fun getMessageListData(
        context: Context,
        filterList: MutableList<BaseMessageFilterBean>?,
        newCode: String
    ) {
        // Emits exactly one list per call; each call starts a new query.
        Observable.create { emitter: ObservableEmitter<MutableList<MessageBean>> ->
            if (filterList == null) {
                // A null filter list means no source restriction, only the user and the optional
                // type.
                emitter.onNext(queryMessageDB(null, newCode))
            } else {
                // If every entry is inactive or has an empty code, the list is empty, and
                // queryMessageDB treats it the same as null.
                val ifto: MutableList<WhereCondition> = setWhereCondition(filterList)
                emitter.onNext(queryMessageDB(ifto, newCode))
            }
        }.compose(RxSchedulers.observableIO2Main(context))
            .subscribe({
                // Replaces the whole list seen by observers.
                messageSettingModel.value = it
            }) {}
    }

    //更新本地数据库信息
    fun updateMessageList(item: MessageBean) {
        // Writes the single entity back to the message table.
        MainDbDao.syncUpdateMessage(item)
    }

    fun updateAllNewMessage() {
        // Selects only the current user's rows whose type is "NewTask".
        val messages = MainDbDao.syncQueryMessage(
            MessageBeanDao.Properties.Type.eq("NewTask"),
            MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
        )
        if (messages.size > 0) {
            val mListIterator: MutableListIterator<MessageBean> = messages.listIterator()
            while (mListIterator.hasNext()) {
                // Changing type here only alters the in-memory objects; syncUpdateMessageList
                // below persists them.
                val next = mListIterator.next()
                //将new消息改为HaveRead
                next.type = "HaveRead"
            }
            MainDbDao.syncUpdateMessageList(messages)
            // Refreshes with no source filter and no type code, so the list shows all of the
            // user's messages whatever filter was active.
            messageSettingModel.value = queryMessageDB(null, "")
        } else {
            // When nothing is unread, the LiveData is left unchanged and only a toast appears.
            ToastUtils.showLong("当前没有未读数据哦~")
        }
    }

    /**
     * 根据条件查询消息记录
     */
    fun queryMessageDB(
        condList: MutableList<WhereCondition>?,
        newCode: String
    ): MutableList<MessageBean> {
        // Example: sources A and B with newCode "NewTask" give (TaskDataSource=A OR
        // TaskDataSource=B) AND Type=NewTask AND UserId=current user.
        val messageQ: QueryBuilder<MessageBean> =
            MainDbDao.getMessageQueryBuilder()
        if (condList != null && condList.size > 0) {
            when (condList.size) {
                0 -> {
                    Log.e("","getMessageDB: ")
                }
                1 -> {
                    //查询new代办
                    if (newCode.isNotEmpty()) {
                        messageQ.where(
                            condList[0],
                            messageQ.and(
                                MessageBeanDao.Properties.Type.eq(newCode),
                                MessageBeanDao.Properties.Type.eq(newCode)
                            ),
                            MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
                        )
                    } else {
                        messageQ.where(
                            condList[0],
                            MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
                        )
                    }
                }
                else -> {
                    // QueryBuilder.or needs at least two conditions plus a vararg tail, which is
                    // why a single condition takes the branch above. Three sources A, B, C become
                    // or(A, B, [C]).
                    val sourceCond: WhereCondition = messageQ.or(
                        condList[0], condList[1], *condList.subList(2, condList.size).toTypedArray()
                    )
                    //查询new代办
                    if (newCode.isNotEmpty()) {
                        messageQ.where(
                            sourceCond,
                            MessageBeanDao.Properties.Type.eq(newCode),
                            MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
                        )
                    } else {
                        messageQ.where(
                            sourceCond,
                            MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
                        )
                    }
                }
            }
        } else {
            //查询new代办
            if (newCode.isNotEmpty()) {
                messageQ.where(
                    MessageBeanDao.Properties.Type.eq(newCode),
                    MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
                )
            } else {
                messageQ.where(
                    MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
                )
            }
        }
        // Newest push time comes first.
        messageQ.orderDesc(MessageBeanDao.Properties.PushTime)
        // list() runs the query and loads every matching row at once.
        return messageQ.list()
    }

    /**
     * 获取搜索条件
     */
    private fun setWhereCondition(filterList: MutableList<BaseMessageFilterBean>): MutableList<WhereCondition> {
        // Keeps entries that are switched on and have a code. For example, {A,on}, {B,off},
        // {"",on} gives only TaskDataSource=A.
        val tempList: MutableList<BaseMessageFilterBean> = filterList.asSequence().filter { it.filterState && it.filterCode.isNotEmpty()}.toList().toMutableList()
        val maps: MutableList<WhereCondition> = mutableListOf()
        tempList.forEach {
            maps.add(MessageBeanDao.Properties.TaskDataSource.eq(it.filterCode))
        }
        return maps
    }

    private fun setNewWhereCondition(filterList: MutableList<BaseMessageNewFilterBean>): MutableList<WhereCondition> {
        // Same selection as setWhereCondition, but for BaseMessageNewFilterBean entries.
        val tempList: MutableList<BaseMessageNewFilterBean> = filterList.asSequence().filter { it.filterState && it.filterCode.isNotEmpty()}.toList().toMutableList()
        val maps: MutableList<WhereCondition> = mutableListOf()
        tempList.forEach {
            maps.add(MessageBeanDao.Properties.TaskDataSource.eq(it.filterCode))
        }
        return maps
    }

}
