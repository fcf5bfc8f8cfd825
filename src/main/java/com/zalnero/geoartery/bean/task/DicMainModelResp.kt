package com.zalnero.geoartery.bean.task

/** A dictionary with its items, as the server sends it (column names as fields). */
@Suppress("PropertyName")
class DicMainModelResp(
    val id: String?,
    val DIC_CODE: String,
    val DIC_NAME: String?,
    val DIC_TYPE: String?,
    val DIC_SYSNAME: String?,
    val DIC_SORTNUM: Int?,
    val DIC_STATE: String?,
    val DIC_NOTE: String?,
    val DIC_PARENTCODE: String?,
    val DIC_VERSION: String?,
    val DIC_TABLENAME: String?,
    val dicItemList: List<Item>
) {
    /** One item of a dictionary; ITEM_VALUE2..10 are extra values. */
    class Item(
        val ITEM_ID: String?,
        val DIC_CODE: String?,
        val ITEM_NAME: String?,
        val ITEM_VALUE: String?,
        val ITEM_NOTE: String?,
        val ITEM_SORTNUM: Int?,
        val ITEM_PARENTID: String?,
        val ITEM_VALUE2: String?,
        val ITEM_VALUE3: String?,
        val ITEM_VALUE4: String?,
        val ITEM_VALUE5: String?,
        val ITEM_VALUE6: String?,
        val ITEM_VALUE7: String?,
        val ITEM_VALUE8: String?,
        val ITEM_VALUE9: String?,
        val ITEM_VALUE10: String?,
        val ITEM_TYPE: String?
    )
}
