/*
 * Expandable list node holding a title, its child nodes and an optional footer.
 */
package com.zalnero.business.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import java.io.Serializable

/**
 * Serializing it needs every child and footer node to be serializable as well.
 */
data class BaseHandyPatBean(
    val titleName: String,                                    // 标题
    override val childNode: MutableList<BaseNode>,         // 详情
    override val footerNode: BaseNode?,                          // footer
) : BaseExpandNode(), Serializable, NodeFooterImp
