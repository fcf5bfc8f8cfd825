/*
 * Runs a raw SELECT for chosen columns against a greenDAO session's database and returns each row
 * as an ordered map from column name to string. getSpecifyData joins the column names with commas,
 * inserts the table name and condition text into the SQL as given, then walks the cursor.
 */
package com.zalnero.base.manager

import android.database.Cursor
import org.greenrobot.greendao.AbstractDaoSession

/**
 * Des: GreenDao管理类
 */
object GreenDaoManager{

    /**
     * 获取指定表指定过滤条件的结果Map集合
     * @param daoSession AbstractDaoSession 所操作的表格内容
     * @param tableName String 需要筛选的表名称
     * @param columnNameList Array<String> 需要查询的字段名，当为空则返回空列表
     * @param conditionStr String 过滤条件
     * @return List<Map<String, String>> Map的key值为列名，value为列名对应的字段
     */
    fun getSpecifyData(daoSession: AbstractDaoSession, tableName: String, columnNameList: Array<String>, conditionStr: String): List<Map<String, String>> {
        //拼接字段名称
        var index = 0
        val columnNames = StringBuilder()
        // Commas go between names only, so ["id","name"] becomes "id,name".
        columnNameList.forEach {
            columnNames.append(it)
            if (index != columnNameList.size - 1) {
                columnNames.append(",")
            }
            index++
        }
        // An empty column array produces no query and returns an empty list.
        if (columnNames.isEmpty()) {
            return ArrayList()
        }

        // conditionStr follows WHERE as written, so it must be a complete SQL expression.
        val sql = "SELECT $columnNames from $tableName where $conditionStr"
        val cursor: Cursor? = daoSession.database.rawQuery(sql, null) ?: return ArrayList()

        val resultList: MutableList<Map<String, String>> = ArrayList()
        while (cursor!!.moveToNext()) {
            val map: MutableMap<String, String> = LinkedHashMap()
            for (i in 0 until columnNameList.size) {
                // Index i matches the column order because the SELECT lists the columns in array
                // order; a NULL cell yields a null value in the map.
                map[columnNameList[i]] = cursor.getString(i)
            }
            resultList.add(map)
        }
        // The cursor is closed only after every row has been read.
        cursor.close()
        return resultList
    }
}
