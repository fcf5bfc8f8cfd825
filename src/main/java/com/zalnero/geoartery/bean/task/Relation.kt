package com.zalnero.geoartery.bean.task

import com.chad.library.adapter.base.entity.node.BaseNode

/** A related task row: task number, project and relation number. */
class Relation(val rwbh: String?, val projName: String?, val relationNo: String?) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
