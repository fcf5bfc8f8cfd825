/*
 * Keeps the local dictionary tables in step with the server's dictionary version list.
 * matchDicVersionMatch compares the server's codes and versions against the local main table. It
 * deletes local dictionaries the server no longer lists and returns the codes whose content must
 * be fetched. updateDic takes downloaded dictionaries and replaces their main rows and value rows,
 * deleting each code's old rows before inserting the new ones.
 */
package com.zalnero.geoartery.helper

import com.zalnero.base.util.GLogUtils
import com.zalnero.geoartery.bean.task.DicMainModelResp
import com.zalnero.geoartery.bean.task.DicVersionInfo
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dic.dao.DicMainTableBeanDao
import com.zalnero.geoartery.greendao.dic.dao.DicValueTableBeanDao
import com.zalnero.geoartery.greendao.dic.db.DicMainTableBean
import com.zalnero.geoartery.greendao.dic.db.DicValueTableBean

object DicManager {

    /**
     *	获取需要更新的字典，并删除服务端已不存在的本地字典
     *  @param serverDicList 服务端字典列表
     */
    fun matchDicVersionMatch(serverDicList: List<DicVersionInfo>) : List<String> {
        // All local main rows are loaded once and scanned for every server entry, so the cost
        // grows with server count times local count.
        val localDic: List<DicMainTableBean> = MainDbDao.getAllDicTable()
        val updateList = ArrayList<String>() //更新列表
        val serverDicCodeList = ArrayList<String>()//服务端字典列表
        serverDicList.forEach {
            // Positional destructuring: dicCode is the first component of DicVersionInfo and
            // dicVersion the fourth; reordering that class's properties changes what these hold.
            val (dicCode, _, _, dicVersion) = it
            serverDicCodeList.add(dicCode)
            var isExist = false
            for (local in localDic) {
                //当前字典在本地存在
                if(dicCode == local.dic_code){
                    // Versions are compared only for inequality, not order, so local "3" against
                    // server "2" is still queued for update.
                    if(dicVersion != local.dic_version){
                        //字典版本不一致，添加到更新队列里
                        updateList.add(dicCode)
                    }
                    // The scan stops at the first local row with this code, so any duplicate local
                    // rows for the same code are never compared.
                    isExist = true
                    break//结束本地字典循环
                }
            }
            //本地不存在的字典也需要更新
            if (!isExist) {
                // A server code with no local row is queued too, so a first sync returns every
                // server code.
                updateList.add(dicCode)
            }
        }
        //取出需要被删除的字典
        val deleteList = localDic.filter {
           val localDicCode = it.dic_code
            !serverDicCodeList.contains(localDicCode)
        }.map { it.dic_code }
        GLogUtils.tag("ZALNERO_TEST", 3, "需要更新的字典", updateList)
        GLogUtils.tag("ZALNERO_TEST", 3, "需要删除的字典", deleteList)
        if(deleteList.isNotEmpty()) {
            // Value rows are deleted by the same codes so no items remain for a removed main row.
            MainDbDao.syncDeleteDicMainTable(DicMainTableBeanDao.Properties.Dic_code.`in`(deleteList))
            MainDbDao.syncDeleteDicValueTable(DicValueTableBeanDao.Properties.Dic_code.`in`(deleteList))
        }
        return updateList
    }

    /**
     *  更新字典
     */
    fun updateDic(result: List<DicMainModelResp>?) {
        val dicTables = ArrayList<DicMainTableBean>()
        val dicvlueTables = ArrayList<DicValueTableBean>()
        val deleteTables = ArrayList<String>()
        // A null result leaves all three lists empty, and the delete and insert calls below still
        // run with them.
        result?.forEach {
            deleteTables.add(it.DIC_CODE)
            val mTable = DicMainTableBean(
                null,
                it.id,
                it.DIC_CODE,
                it.DIC_NAME,
                it.DIC_TYPE,
                it.DIC_SYSNAME,
                it.DIC_SORTNUM,
                it.DIC_STATE,
                it.DIC_NOTE,
                it.DIC_PARENTCODE,
                it.DIC_VERSION,
                it.DIC_TABLENAME
            )
            dicTables.add(mTable)

            //处理子表
            it.dicItemList.forEach {
                val vTable = DicValueTableBean(
                    null,
                    it.ITEM_ID,
                    it.DIC_CODE,
                    it.ITEM_NAME,
                    it.ITEM_VALUE,
                    it.ITEM_NOTE,
                    it.ITEM_SORTNUM,
                    it.ITEM_PARENTID,
                    it.ITEM_VALUE2,
                    it.ITEM_VALUE3,
                    it.ITEM_VALUE4,
                    it.ITEM_VALUE5,
                    it.ITEM_VALUE6,
                    it.ITEM_VALUE7,
                    it.ITEM_VALUE8,
                    it.ITEM_VALUE9,
                    it.ITEM_VALUE10,
                    it.ITEM_TYPE
                )
                dicvlueTables.add(vTable)
            }

        }
        GLogUtils.tag("ZALNERO_TEST", 3, "需要新增的字典主表", dicTables.map{it.dic_code})
        GLogUtils.tag("ZALNERO_TEST", 3, "需要新增的字典子表", dicvlueTables.map { "${it.dic_code}_${it.item_value}" })
        GLogUtils.tag("ZALNERO_TEST", 3, "需要刪除的字典", deleteTables)

        //删除原有的字典
        MainDbDao.syncDeleteDicMainTable(DicMainTableBeanDao.Properties.Dic_code.`in`(deleteTables))
        MainDbDao.syncDeleteDicValueTable(DicValueTableBeanDao.Properties.Dic_code.`in`(deleteTables))

        //更新字典
        MainDbDao.syncInsertDicMainTable(dicTables)
        MainDbDao.syncInsertDicValueTable(dicvlueTables)
    }


}
