package com.zalnero.geoartery.bean.task

/** Current form versions of every project, and of the shared data (xzqh: administrative divisions). */
class TaskFromVersionResult(val projDataVerList: List<ProjDataVer>?, val commonDataVerList: CommonDataVer?) {
    /** Versions of the shared data. */
    class CommonDataVer(val xzqh: String?)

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
