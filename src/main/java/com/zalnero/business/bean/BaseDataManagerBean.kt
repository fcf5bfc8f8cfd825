/*
 * Pairs one parent data-source item with its list of child items.
 */
package com.zalnero.business.bean

data class BaseDataManagerBean(
    val dataManagerDataSourceBean: DataManagerDataSourceBean, //父Item
    val childModels: List<DataManageItemModel>,                       //子Item列表
)
