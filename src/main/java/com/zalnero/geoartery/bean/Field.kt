package com.zalnero.geoartery.bean

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * One attribute field of a project form, as sent by the server form JSON or added locally. It is
 * also a content node of the task handle list.
 */
class Field(
    var aliasName: String,
    var fieldName: String,
    var dicName: String?,
    var isEditable: Boolean,
    var fieldCheck: String?,
    var hintText: String?,
    var length: String?,
    var scale: String?,
    var isGone: Boolean,
    var titleType: String?,
    var isCheckType: Boolean,
    var isMustFill: Boolean,
    var isTreeDictionariesShowAll: Boolean,
    var isTreeDictionariesOnlySelectLast: Boolean,
    var attributesData: AttributesData?,
    var dictionariesType: String?,
    var dicNameShowType: String?,
    var dicNameAboutFields: String?,
    var dicNameReportType: String?,
    var compareCurrentDate: String?,
    var sysgen: String?,
    var section: String?,
    var check: AttributesCheck?,
    var fieldDataType: Int,
    override val childNode: MutableList<BaseNode>?
) : BaseNode() {

    var mustFill: Boolean
        get() = isMustFill
        @JvmName("setMustFillValue") set(value) {
            isMustFill = value
        }

    fun isNotGone(): Boolean = !isGone
}
