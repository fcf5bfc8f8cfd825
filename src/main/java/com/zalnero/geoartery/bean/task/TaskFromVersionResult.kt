package com.zalnero.geoartery.bean.task

/** Current form versions of every project. */
class TaskFromVersionResult(val projDataVerList: List<ProjDataVer>?) {
    /** Form versions of one project. */
    class ProjDataVer(
        val projId: String,
        val projName: String,
        val projAttributeFormVer: FormVer?,
        val projSearchFormVer: FormVer?,
        val projListFormVer: FormVer?
    )

    /** A form page id and its version. */
    class FormVer(val pageId: String?, val pageVersion: String?)
}
